/*
 * Shows the "more" menu inside a sliding-menu activity: the header button toggles the menu, a
 * label shows the installed version name, and onClick opens a screen or starts an update check for
 * each of the six rows. On every resume, initDataBoss reads the username from the RPC client
 * session. When a username is present it queries the phone balance and the free-minute allowance
 * asynchronously, stores each result in static fields of IFamilyApplication and pushes it to the
 * UI through EAppUtils. When it is absent it sets both displays to their logged-out state.
 */
package com.valmelio.afamily.controller.more;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.SpfeeQryService;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.phone.PhoneManager;

@EFragment(R.layout.fragment_more)
public class MoreFragment extends Fragment implements View.OnClickListener {
@ViewById
LinearLayout rl_log_return;//头部左侧按钮
@ViewById
TextView tv_log_head;//头部标题
/**
 * afterViews registers this fragment as the click listener for all six rows, and onClick
 * dispatches on their view ids.
 */
@ViewById
RelativeLayout changeuser,goodapp,opinion,newversion,aboutus,more_share;
@ViewById
TextView version_code;
    private SpfeeQryService spfeeQryService=new SpfeeQryService();

    @AfterViews
    void afterViews(){
      tv_log_head.setText("更多");
  rl_log_return.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The cast assumes the host activity is a SlidingFragmentActivity; any other host throws
      // ClassCastException when the header button is tapped.
      SlidingFragmentActivity sfa = (SlidingFragmentActivity)getActivity();
      sfa.toggle();
    }

  });
      version_code.setText(PhoneManager.getVerName(getActivity()));
      changeuser.setOnClickListener(this);
      goodapp.setOnClickListener(this);
      newversion.setOnClickListener(this);
      opinion.setOnClickListener(this);
      aboutus.setOnClickListener(this);
      more_share.setOnClickListener(this);
    }

  @Override
  public void onClick(View v) {
    // One empty Intent is shared by all cases; each case sets its target class before starting it.
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.more_share:
        intent.setClass(getActivity(), ShareActivity_.class);
        startActivity(intent);
        break;
      case R.id.changeuser:
        intent.setClass(getActivity(), UserLoginActivity.class);
        // The login screen receives backOnSuccess set to 1 as an extra; what it does with that
        // value is decided in UserLoginActivity.
        intent.putExtra("backOnSuccess", 1);
        startActivity(intent);
        break;
      case R.id.goodapp:
        intent.setClass(getActivity(), MoreappActivity_.class);
        startActivity(intent);
        break;
      case R.id.newversion:
        // All four callbacks have empty bodies, so this fragment itself does nothing with the
        // latest-version, failure, progress or download outcomes.
        VersionUpdateTools.OnReInstallListener listener = new VersionUpdateTools.OnReInstallListener() {

          @Override
          public void onApkLatest(int errorCode, String message) {
          }

          @Override
          public void onFailure(int errorCode, String message) {
          }

          @Override
          public void onProgressUpdate(int progress) {
          }

          @Override
          public void onApkDown() {
          }

        };
        // comeFrom "0" selects the check that takes no URL, and any other value checks against the
        // fixed JSON address. comeFrom must be non-null here, or equals throws
        // NullPointerException.
        if (ConstantTools.comeFrom.equals("0")) {
          //通过系统版本检测更新
          VersionUpdateTools_.getInstance_(getActivity()).excute(listener, false);
        } else {
          //通过固定url检测更新
          VersionUpdateTools_.getInstance_(getActivity()).excute(
              "http://203.0.113.10/aFamily2/app/360/aFamily360.json", listener, false);
        }
        break;
      case R.id.opinion:
        intent.setClass(getActivity(), OpomonActivity_.class);

        startActivity(intent);

        break;
      case R.id.aboutus:
        intent.setClass(getActivity(), AboutActivity_.class);
        startActivity(intent);
        break;
        default:

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Running the refresh in onResume reloads the figures each time the fragment returns to the
    // foreground, for example after coming back from the login screen opened by changeuser.
    initDataBoss();
  }

  public void initDataBoss() {
    // The session attribute is cast to String. A null or blank name takes the logged-out branch.
    String username=(String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
    if(StringUtils.isNotBlank(username))
    {
      // The two queries start independently, so their callbacks can arrive in either order.
      updatesPFeeQry();
      updatesFreeMinQry();
    }else
    {
      EAppUtils.updateUserUI_sPFeeQry_login();
      EAppUtils.updateUserUI_sFreeMinQry(null);
    }
  }

  public void updatesPFeeQry() {
  //话费余额查询
    spfeeQryService.getsPFeeQry(new AsyncResponseHandler() {

      @Override
      public void onSuccess(Object response) {
        String tmp=(String)response;
        // The value is stored globally before the UI update, so other readers of
        // IFamilyApplication see the same balance that is displayed.
        IFamilyApplication.user_sPFeeQry = tmp;
        EAppUtils.updateUserUI_sPFeeQry(tmp);
      }

      @Override
      public void onFailure(Throwable error, String content, long resultCode) {
        // On failure the stored and displayed balance both become an empty string, which replaces
        // any earlier value.
        IFamilyApplication.user_sPFeeQry = "";
        EAppUtils.updateUserUI_sPFeeQry("");
      }
    });
  }

  public void updatesFreeMinQry() {
    //免费分钟数查询
    spfeeQryService.getsFreeMinQry(new AsyncResponseHandler() {

      @Override
      public void onSuccess(Object response) {

        AsFreeMinqry obj = (AsFreeMinqry) response;
        IFamilyApplication.user_sFreeMinqry = obj;
        EAppUtils.updateUserUI_sFreeMinQry(obj);

      }

      @Override
      public void onFailure(Throwable error, String content, long resultCode) {
        // On failure a new AsFreeMinqry replaces the stored one, with each of the seven fields set
        // here to "0". The UI then shows zeros instead of stale figures.
        IFamilyApplication.user_sFreeMinqry=new AsFreeMinqry();
        IFamilyApplication.user_sFreeMinqry.setFeeMain("0");
        IFamilyApplication.user_sFreeMinqry.setRemainCallMinutes("0");
        IFamilyApplication.user_sFreeMinqry.setRemainFlow("0");
        IFamilyApplication.user_sFreeMinqry.setTotalCallMinutes("0");
        IFamilyApplication.user_sFreeMinqry.setTotalFlow("0");
        IFamilyApplication.user_sFreeMinqry.setUsedCallMinutes("0");
        IFamilyApplication.user_sFreeMinqry.setUsedFlow("0");
        EAppUtils.updateUserUI_sFreeMinQry(IFamilyApplication.user_sFreeMinqry);
      }
    });
  }

}
