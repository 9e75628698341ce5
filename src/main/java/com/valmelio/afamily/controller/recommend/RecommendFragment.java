/*
 * Shows a sliding-menu page with up to six banner images above a paged pull-to-refresh product
 * list. afterViews fills the banners from the product types cached in ProductUtil, or fetches them
 * through ProductService when that cache is empty, then builds the list and asks RecommendService
 * for the first page. Tapping a banner or a row does one of three things: it shows a "coming soon"
 * toast, hands the product to OpenApk, or, for the share-you product, checks login, checks that
 * the app is installed, requests a validation code and launches that app's activity. The static
 * apk* and AiP* fields carry the chosen product across the login screen, which returns through
 * onActivityResult.
 */
package com.valmelio.afamily.controller.recommend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.service.RecommendService;
import com.valmelio.afamily.service.ShareYouService;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.OpenApk;
import com.valmelio.afamily.util.ProductUtil;
import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.image.ImageManager;
import com.valmelio.common.tool.phone.PhoneManager;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import gallerex.protocol.jsonrpc.client.Session;

/**
 * 推荐首页
 *
 */

@EFragment(R.layout.fragment_recommend)
public class RecommendFragment extends Fragment {
	/**
	 * Every call to getShareYouRPC_validcode uses this service to request the validation code.
	 */
	private ShareYouService shareYouService = new ShareYouService();// 和你分享的service
	
	public static final int SET_NEWSLIST = 0;
	public static final int LOAD_MORE = 1;
	/**
	 * Passed to the login screen and matched in onActivityResult. It is static and not final, so a
	 * change to it affects both ends.
	 */
	public static int REQUEST_SHAREYOU_CODE=100;// 验证用户是否登录
	/**
	 * These static fields are set by toShareYou from the tapped product and the session.
	 * isInstalled_ShareYou and showShareYou read them after login returns. Being static, they are
	 * shared by all instances, and the last tap wins.
	 */
	public static String apkSourceId = "";
	public static String apkPackageName = "";
	public static String apkActivityName = "";
	public static Long AiPid ;
	public static String AiPname="";// 和你分享单点登陆需要字段
	public static String AiPpassurl="";
	
	
	@ViewById
	PullToRefreshListView listview;
	@ViewById
	LinearLayout rl_log_return;
	@ViewById
	TextView tv_log_head;
	/**
	 * A new one is created for each validation request, and both callbacks dismiss it.
	 */
	private ProgressHUD progressHUD;
	/**
	 * Backing data for the list, which the adapter reads directly. initListView creates it, so
	 * initListView must run before loadData.
	 */
	private List<_Product> list;
	private Context context;
	@ViewById
	ImageView topimg1, topimg2, topimg3, topimg4, topimg5, topimg6;
	private RecommendItemAdapter adapter;
	RecommendService recommendservice;
	/**
	 * Holds the last page requested. loadData increments it before each request, so a value of 0
	 * makes the next request page 1.
	 */
	int pageNum = 0;
	int pageSize = 10;
	/**
	 * Banner candidates. Only the first six get an image slot.
	 */
	private List<_Product> bigimglist = new ArrayList<_Product>();

	@AfterViews
	void afterViews() {
		// Kept because OpenApk needs a Context when a row or banner is tapped.
		context = getActivity();
		tv_log_head.setText("宝库");
		// 关闭SlidingMenu
		rl_log_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes the hosting activity is a SlidingFragmentActivity, and toggle
				// closes the menu.
				SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
				sfa.toggle();
			}
		});
		// Reset before filling, so a repeated afterViews does not append to the old banners.
		bigimglist = new ArrayList<_Product>();
		// If the cache has types, banners are picked locally. Otherwise initAllData fetches them,
		// and the banners appear only when that asynchronous reply arrives.
		if(!(ProductUtil.getInstance().getProductTypeList().size()==0)){
		for (_Aitype one : ProductUtil.getInstance().getProductTypeList()) {
			// Only types whose AiTsing1 is "2" count, and within them only products whose AiPsing1
			// is "2".
			if (one.getAiTsing1().equals("2")) {
				List<_Product> topimglist = one.getPlist();
				for (_Product product : topimglist) {
					if (product.getAiPsing1().equals("2")) {
						bigimglist.add(product);
					}
				}
				// Called after each matching type, so the slots are redrawn from the list gathered
				// so far. A product past the sixth never gets a slot.
				initimglist();
			}
		}
		}else{
			initAllData();
		}
		recommendservice = new RecommendService();
		// initListView creates the list and the adapter that loadData's callback uses. With
		// pageNum at 0, the first load asks for page 1 and appends.
		initListView();// 初始化Listview
		// 初始化页码
		pageNum = 0;
		// 加载数据,注意，是加载第一页数据
		loadData(false);
	}

	private void initimglist() {
		// The index picks the slot: product 0 goes to topimg1 and product 5 to topimg6. Slots
		// beyond the list size keep their previous image and listener.
		for (int i = 0; i < bigimglist.size(); i++) {
			final _Product product = bigimglist.get(i);
			if (i == 0) {
				// The image is fetched by appending AiPimgurl as the fileId parameter of a fixed
				// download URL.
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg1);
				topimg1.setOnClickListener(new imgonclicklistener(product)); 
			} else if (i == 1) {
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg2);
				topimg2.setOnClickListener(new imgonclicklistener(product)); 
		
				
			} else if (i == 2) {
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg3);
				topimg3.setOnClickListener(new imgonclicklistener(product)); 
			} else if (i == 3) {
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg4);
				topimg4.setOnClickListener(new imgonclicklistener(product)); 
			} else if (i == 4) {
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg5);
				topimg5.setOnClickListener(new imgonclicklistener(product)); 
			} else if (i == 5) {
				ImageManager
						.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
								+ product.getAiPimgurl(),topimg6);
				topimg6.setOnClickListener(new imgonclicklistener(product)); 
			}
		}
	}

	/**
	 * Ties one banner to its product, so the click handler knows which product was tapped.
	 */
	class imgonclicklistener implements View.OnClickListener {
		private _Product productInfor;
		
		public imgonclicklistener(_Product product) {
			productInfor = product;
		}

		@Override
		public void onClick(View v) {
			String name = productInfor.getAiPname();
			String url = productInfor.getAiPpassurl();
			// A blank pass URL means the product is not available yet, so the handler shows a
			// toast and stops.
			if (StringUtils.isBlank(url)) {
				DialogUtils.showToast("敬请期待！");
				return;
			} else {
				// The share-you product needs a logged-in user and a validation code, so it takes
				// the toShareYou path. All other products go straight to OpenApk with AiPsing7 and
				// AiPsing6.
				if(name.equals("和你分享")){
					// 判读用户是否登录，登录以后跳转到真正的和你分享
					toShareYou(productInfor);
				}else{
					// 打开产品对应APK
					openApk = new OpenApk(productInfor.getAiPname(), productInfor.getAiPpassurl(),
							productInfor.getAiPid()+"", productInfor.getAiPsing7(),
							productInfor.getAiPsing6(), context);
					openApk.isInstalled_ShareYou();
					// Records the click under the product id as a string.
					ConstantTools.productClicks(productInfor.getAiPid()+"");
				}
			}
		}
		
	}
	private OpenApk openApk;
	/**
	 * 判断用户是否登录，登录以后跳转到真正的和你分享
	 */
	private void toShareYou(_Product productInfor) {
		// The username and share-you source id come from the RPC session. A blank username means
		// no one is logged in.
		Session session = GlobalRPCTools.getClient().getSession();
		String username = (String) session.getAttribute("_SESSION_USERNAME");// 用户登录后记住了用户名
		apkSourceId = (String) session.getAttribute("_SESSION_SHAREYOU_SOURCEID");
		// Copying into the static fields lets onActivityResult resume with this same product after
		// the login screen returns.
		apkPackageName = productInfor.getAiPsing6();
		apkActivityName = productInfor.getAiPsing7();
		AiPname=productInfor.getAiPname();
		AiPpassurl=productInfor.getAiPpassurl();
		AiPid=productInfor.getAiPid();
		
		// 判断用户是否有登录过，没有登录过，需要先登录
		if (StringUtils.isBlank(username)) {
			// Login starts for a result. The flow continues only if onActivityResult receives
			// RESULT_OK for this request code.
			EAppUtils.showUserLogin(getActivity(), REQUEST_SHAREYOU_CODE);			
			// 登录结束时间在onActivityResult()方法						
		} else {
			isInstalled_ShareYou();
		}
	}
	/**
	 * 和你分享单点登陆
	 * @param validcode
	 */
	private void showShareYou(String validcode) {
		// With a non-blank code, the app is opened with ACTION_VIEW and a bundle of source_id,
		// mobile and validcode for single sign-on. Otherwise it opens with ACTION_MAIN and no
		// extras. source_id goes through Integer.valueOf, so the session value must be a decimal
		// integer string.
		if (StringUtils.isNotBlank(validcode)) {
			Session session = GlobalRPCTools.getClient().getSession();
			String username = (String) session.getAttribute("_SESSION_USERNAME");// 用户登录后记住了用户名
			apkSourceId = (String) session.getAttribute("_SESSION_SHAREYOU_SOURCEID");
			Bundle bundle = new Bundle();
			bundle.putInt("source_id", Integer.valueOf(apkSourceId));
			bundle.putString("mobile", username);
			bundle.putString("validcode", validcode);

			ComponentName comp = new ComponentName(apkPackageName,
					apkActivityName);

			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			// NEW_TASK starts the target activity in its own task.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setComponent(comp);
			mIntent.setAction(Intent.ACTION_VIEW);
			getActivity().startActivity(mIntent);
		} else {
			ComponentName comp = new ComponentName(apkPackageName,apkActivityName);
			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setComponent(comp);
			mIntent.setAction(Intent.ACTION_MAIN);
			getActivity().startActivity(mIntent);
		}
	}
	/**
	 * 用户第一次登录完成会回到该方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from this login request continues the share-you flow. Any other
		// result is ignored.
		if (requestCode == REQUEST_SHAREYOU_CODE && resultCode == Activity.RESULT_OK) {
			// 到这里用户已经登陆自己的账号
			isInstalled_ShareYou();
		}
	}
	private void isInstalled_ShareYou() {
		// If the package is installed, the validation code is requested. If not, OtherActivity_
		// opens with the product's name, url and id.
		boolean flag = PhoneManager.isAppInstalled(BaseApplication.getAppContext(), apkPackageName);
		if (flag) {
			getShareYouRPC_validcode();
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), OtherActivity_.class);
			intent.putExtra("name", AiPname);
			intent.putExtra("url", AiPpassurl);
			intent.putExtra("id", AiPid);
			getActivity().startActivity(intent);
		}
	}
	/**
	 * 验证和你分享信息
	 */
	public void getShareYouRPC_validcode() {
		// The HUD is shown before the asynchronous call, and each callback dismisses it.
		progressHUD = DialogUtils.showProgressHUD(getActivity(), "正在申请,验证信息");
		shareYouService.getShareData(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				progressHUD.dismiss();
				String validcode = (String) response;
				showShareYou(validcode);
			}

			@Override
			public void onFailure(Throwable error, String message,long code) {
				progressHUD.dismiss();
				// An empty code on failure sends showShareYou to its plain-launch branch.
				showShareYou("");
			}
		});
	}

	private void initListView() {
		list = new ArrayList<_Product>();
		// getLoadingLayoutProxy(false, true) sets the labels of the bottom pull-up layout, and
		// (true, false) those of the top pull-down layout.
		listview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"加载中……");
		listview.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"释放开始加载");
		listview.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多");
		listview.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"加载中……");
		listview.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"释放开始刷新");
		listview.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新列表");
		adapter = new RecommendItemAdapter(getActivity());
		listview.setAdapter(adapter);
		// 不能下拉刷新
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		// 添加listview的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list's header, so rows are shifted by one. Tapping the first
				// product gives position 1, which is index 0.
				final _Product oneproduct = list.get(position - 1);// listview头部占据的位置
				if (oneproduct.getAiPpassurl() == null|| oneproduct.getAiPpassurl().equals("")) {
					// The value 2 is passed as the toast duration.
					Toast.makeText(getActivity(), "敬请期待！", 2).show();
				} else {
					// 启动apk对应包名的activity
					openApk = new OpenApk(oneproduct.getAiPname(),
							oneproduct.getAiPpassurl(), oneproduct.getAiPid()
									+ "", oneproduct.getAiPsing7(),
							oneproduct.getAiPsing6(), context);
					openApk.isInstalled_ShareYou();
					ConstantTools.productClicks(oneproduct.getAiPid() + "");
						
				}
			}
		});
		// 刷新设置
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// #1.设置标志位
				pageNum = 0;// 重新加载
				// #2.清空旧数据并重新加载
				loadData(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// #2.加载数据，把数据添加到尾部
				loadData(false);
			}
		});
	}

	/**
	 * 加载数据，并刷新列表
	 * 
	 * @param clear
	 *            true,清空旧列表数据。false,不清除旧数据
	 */
	private void loadData(final boolean clear) {
		// The increment comes first: from 0 the request is page 1, and after two pages a pull-up
		// asks for page 3.
		pageNum++;
		recommendservice.getrecommend(pageNum, pageSize,
				new AsyncResponseHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object response) {
						// 异步任务执行结束回调接口
						List<_Product> newlist = (List<_Product>) response;
						// The list is cleared only when the reply arrives, so the old rows stay
						// visible while a refresh runs.
						if (clear == true) {
							list.clear();
						}
						if (newlist != null) {
							list.addAll(newlist);
						}
						adapter.notifyDataSetChanged();
						// onRefreshComplete is called even when the page is empty, so the loading
						// footer or header is always released on success; onFailure releases it too.
						listview.onRefreshComplete();

						// A null or empty reply leaves the mode as it is. A short page means the
						// end was reached, so only pull-down remains: with pageSize 10, a reply of
						// 10 rows gives BOTH and a reply of 7 gives PULL_FROM_START.
						if (newlist != null && newlist.size() > 0) {
							if (newlist.size() < pageSize) {
								listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

							} else {
								listview.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String message,
							long code) {
						// 异步任务执行错误回调接口
						// pageNum goes back to the pages the list still holds, so the next pull-up
						// asks for the page after them.
						pageNum = (list.size() + pageSize - 1) / pageSize;
						listview.onRefreshComplete();
					}
				});
	}

	private void initAllData() {
		// 从服务端加载数据
		ProductService productService = new ProductService();
		productService.getMoreList(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				// A null reply is ignored, and onFailure does nothing, so in either case the
				// banners stay empty.
				MoreProduct moreProduct = (MoreProduct) response;
				if (moreProduct != null) {
					// Fills the shared cache, so later afterViews calls take the local path.
					ProductUtil.getInstance().initProducts(moreProduct.getAtlist(), moreProduct.getPlist());
					
					for (_Aitype one : ProductUtil.getInstance().getProductTypeList()) {
						if (one.getAiTsing1().equals("2")) {
							List<_Product> topimglist = one.getPlist();
							for (_Product product : topimglist) {
								if (product.getAiPsing1().equals("2")) {
									bigimglist.add(product);
								}
							}
							initimglist();
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String message, long code) {
			}
		});
	}

	class RecommendItemAdapter extends BaseAdapter {
		private Context _context;

		public RecommendItemAdapter(Context context) {
			this._context = context;

		}

		@Override
		public int getCount() {
			// The count and items come straight from the fragment's list, which is why loadData
			// calls notifyDataSetChanged after changing it.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			_Product one = (_Product) getItem(position);
			// Views are inflated and cached in a Holder only when there is no recycled view.
			// Recycled rows reuse the Holder from their tag.
			if (convertView == null) {
				convertView = View.inflate(_context,R.layout.recommend_item, null);
				holder = new Holder();

				holder.tuijian = (ImageView) convertView.findViewById(R.id.item_imgtuijian);
				holder.img = (ImageView) convertView.findViewById(R.id.item_img);
				holder.title = (TextView) convertView.findViewById(R.id.item_bigtext);
				holder.content = (TextView) convertView.findViewById(R.id.item_smalltext);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The badge shows only when AiPsing2 equals the recommend label. Otherwise it is set
			// to GONE, so a recycled row does not keep a badge from a previous item.
			if (one.getAiPsing2() != null
					&& one.getAiPsing2().equals("推荐")) {
				holder.tuijian.setVisibility(View.VISIBLE);
			} else {
				holder.tuijian.setVisibility(View.GONE);
			}
			holder.title.setText(one.getAiPname());
			holder.content.setText(one.getAiPcomment());
			
			// Uses the same fileId download scheme as the banners.
			ImageManager.Load("http://203.0.113.29/aFamily2/sys/file!download.action?fileId=" + one.getAiPimgurl(),
					holder.img);
			return convertView;
		}

		private class Holder {
			public ImageView img;
			public ImageView tuijian;
			public TextView title, content;
		}
	}
}
