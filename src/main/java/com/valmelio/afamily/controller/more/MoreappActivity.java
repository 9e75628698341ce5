/*
 * Lists the product categories of the family-apps screen in an expandable list with every group
 * expanded. AfterViews registers the activity, then copies categories from the ProductUtil
 * singleton if it already holds any. Otherwise initAllData fetches them through ProductService,
 * loads them into ProductUtil, and rebuilds the adapter when the response arrives. In both paths
 * only categories whose getAiTsing1 is null or "0" go into apptypeList.
 */
package com.valmelio.afamily.controller.more;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.MoreappExpandableAdapter;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.model.AppModel;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.util.ProductUtil;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_more_moreapp)
public class MoreappActivity extends BaseActivity {
    @ViewById(R.id.expand_listview)
    public ExpandableListView expand_listview;
    private MoreappExpandableAdapter adapter;
    private List<_Aitype> apptypeList;
    private List<AppModel> applList;

    @AfterViews
    void AfterViews() {
        BadHandler.getInstance().init(this);
        // Adds this activity to the static ConstantTools.activityList, which other screens in this
        // package also add themselves to.
        ConstantTools.activityList.add(this);
        apptypeList = new ArrayList<_Aitype>();
        // An empty cache starts the network load. init below still runs at once with the empty
        // apptypeList, so the list shows nothing until the callback fills it.
        if (ProductUtil.getInstance().getProductTypeList().size() == 0) {
            initAllData();
        } else {
            for (_Aitype one : ProductUtil.getInstance().getProductTypeList()) {
                // The null check comes first because calling equals on a null getAiTsing1 would
                // throw; any value other than null or "0" leaves the category out.
                if (one.getAiTsing1() == null) {
                    apptypeList.add(one);
                } else if (one.getAiTsing1().equals("0")) {
                    apptypeList.add(one);
                }
            }
        }
        initActionBar();
        init();
    }


    private void init() {
        // Passing null removes the default expand and collapse arrow from each group row.
        expand_listview.setGroupIndicator(null);
        adapter = new MoreappExpandableAdapter(apptypeList, this);
        expand_listview.setAdapter(adapter);

        // Right after setAdapter no group is expanded, so getCount equals the number of groups.
        // For example, three categories give 3, and groups 0, 1 and 2 are expanded.
        int groupCount = expand_listview.getCount();
        for (int i = 0; i < groupCount; i++) {
            expand_listview.expandGroup(i);
        }
    }

    private void initActionBar() {
        // Replaces the action bar with the info_title layout and then looks up its title text and
        // back button inside that custom view.
        ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
        View titleView = getSupportActionBar().getCustomView();
        TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
        LinearLayout info_return_btn = (LinearLayout) titleView.findViewById(R.id.rl_log_return);
        title_name.setText("家庭应用");
        info_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreappActivity.this.finish();
            }
        });
    }

    /**
     * 得到更多产品列表 初始化数据
     */
    private void initAllData() {
        ProductService productService = new ProductService();
        productService.getMoreList(new AsyncResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                MoreProduct moreProduct = (MoreProduct) response;
                // A null response changes nothing, so the list stays empty.
                if (moreProduct != null) {
                    // Loads both the category list and the product list into the singleton, so a
                    // later opening of this screen takes the cached branch in AfterViews.
                    ProductUtil.getInstance().initProducts(moreProduct.getAtlist(), moreProduct.getPlist());
                    for (_Aitype one : ProductUtil.getInstance().getProductTypeList()) {
                        if (one.getAiTsing1() == null) {
                            apptypeList.add(one);
                        } else if (one.getAiTsing1().equals("0")) {
                            apptypeList.add(one);
                        }
                    }
                    expand_listview.setGroupIndicator(null);
                    // A new adapter over the same apptypeList replaces the empty one that init
                    // installed. Every group is then expanded again, because a new adapter starts
                    // collapsed.
                    adapter = new MoreappExpandableAdapter(apptypeList, getApplicationContext());
                    expand_listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    int groupCount = expand_listview.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        expand_listview.expandGroup(i);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long resultCode) {
                // On failure the server's content text is shown in a dialog and the list stays
                // empty.
                DialogUtils.showCustomConfirmAlert(MoreappActivity.this, content);
            }
        });
    }

}
