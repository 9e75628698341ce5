/*
 * Keeps process-wide state in static fields. These hold cached server data such as weather, home
 * products, fee and package results, and family-network and data-sharing details. They also hold
 * references to views on the home and menu screens, so other code can update those views. onCreate
 * stores the running instance in app, so app is null until the Application has been created. All
 * fields live as long as the process, are shared by every screen without synchronization, and are
 * never reset here.
 */
package com.valmelio.afamily.application;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model.IndexProduct;
import com.valmelio.cmappafamily.app.model._BuyFlowType;
import com.valmelio.cmappafamily.app.model._BuyVType;
import com.valmelio.cmappafamily.app.model._Imgroll;
import com.valmelio.cmappafamily.app.model._Weather;

import java.util.List;

/**
 * 家庭助手 App：holds the data and views the screens share while the process lives.
 */
public class IFamilyApplication extends BaseApplication {

	/**
	 * Static handle to the running instance, set in onCreate.
	 */
	public static IFamilyApplication app;

	/** 专题弹框的轮播列表 */
	public List<_Imgroll> dialoglist;

	/** 当前城市（百度城市代码），定位前为太原 "176"，同 CoverActivity 的缺省值 */
	public static String curCity = "176";
	public static _Weather weather;

	/** 首页产品缓存 */
	public static IndexProduct indexProduct;

	/* 当前用户的话费和套餐 */
	public static String user_sPFeeQry;
	public static AsFreeMinqry user_sFreeMinqry;

	/* 家庭网 */
	public static AsFreeMinqry familyFreeMinqry;
	/**
	 * These family-network fields stay null until some screen assigns them, so readers must handle
	 * null.
	 */
	public static String groupid;
	public static String parentTraiff;
	public static String FlowTraiff;
	public static String OpenFlowStates;
	public static _BuyVType buyVType;
	public static List<_BuyFlowType> buyFlowType;

	/* 首页账单区域的控件，由 ContentNewFragment 设置 */
	public static TextView main_head_hf_r1;
	/**
	 * Static view references keep these views, and through them their Activity, alive until they
	 * are overwritten or the process ends.
	 */
	public static TextView main_head_hf_r2;
	public static TextView main_head_hf_r3;
	public static TextView main_top_text;
	public static ImageView main_top_refresh;
	public static ImageView imgclose;
	public static LinearLayout main_content_yesData;

	public static TextView main_content_textonenum1;
	public static TextView main_content_textonenum2;
	public static TextView main_content_texttwonum1;
	public static TextView main_content_texttwonum2;
	public static TextView main_content_textthreenum1;
	public static TextView main_content_textthreenum2;
	public static TextView main_content_textfournum1;
	public static TextView main_content_textfournum2;

	public static RelativeLayout main_content_nobindone;
	public static RelativeLayout main_content_nobindtwo;
	public static RelativeLayout main_content_nobindthree1;
	public static RelativeLayout main_content_nobindthree2;
	public static RelativeLayout main_content_nobindfour;
	public static ImageView main_content_edit3;
	public static ImageView main_content_edit4;

	public static RelativeLayout main_content_bindone;
	public static RelativeLayout main_content_bindtwo;
	public static RelativeLayout main_content_bindthree1;
	public static RelativeLayout main_content_bindthree2;
	public static RelativeLayout main_content_bindfour;

	/* 左侧菜单的头像和用户名，由 MenuFragment 设置 */
	public static ImageView menu_user_image;
	public static TextView menu_user_name;

	@Override
	public void onCreate() {
		// The base class's onCreate runs first, and only then is this instance published in app.
		super.onCreate();
		app = this;
	}
}
