package com.valmelio.afamily.config;

import android.app.Activity;
import android.content.Context;

import com.valmelio.afamily.service.AppleService;
import com.valmelio.afamily.service.CountService;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.cmappafamily.app.model._Jxhd;
import com.valmelio.common.tool.AsyncResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量和状态。Strings that screens compare with equals start non-null.
 */
public class ConstantTools {

	/** 打开过的界面，退出时逐个关闭 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/** 渠道："0" 为默认渠道（版本检测走 RPC），其他渠道读 360 的版本文件 */
	public static String comeFrom = "0";

	/** 从其他应用启动时带来的来源（如 "hnfx"）和手机号 */
	public static String appComeFrom = "";
	public static String appComeFromPhone = "";

	/* 业务开通、绑定状态："1" 已开通/已绑定 */
	public static String Vflag = "0";// 家庭网
	public static String Wflag = "0";// 流量共享
	public static String carflag = "0";// 车辆
	public static String cardflag = "0";// 驾照
	public static String powerflag = "0";// 电费

	/** 绑定信息缓存及其是否已加载（"1"） */
	public static _Bind bindInfo;
	/**
	 * Stays "0" until the bind info has been loaded.
	 */
	public static String showflag = "0";

	/** 选中的号牌种类代码 */
	public static String plateType = "";

	/** 家校互动页面 */
	public static _Jxhd jxhd;

	/* 活动开关（"0" 开启），由 ImgrollInter.getActivities 更新 */
	public static String openQpgActivity = "1";
	public static String openCXOActivity = "1";
	public static String openDialogActivity = "1";
	public static String openBannerActivity = "1";
	public static String openDialogFlag = "1";

	/* 巧拍购 */
	/** 登录后继续打开巧拍购页面 */
	public static boolean flagQpg = false;
	/**
	 * Starts true: the home tab then fetches the task popup (getTasks) for a logged-in user
	 * instead of pushing the login/和家欢 page on every start.
	 */
	public static boolean flagOpenQpg = true;
	public static boolean flagOpenQpg1 = false;
	/** 首页是否调起任务弹框；其他页面进入后置为 false */
	public static boolean flagOpenMainQpg = true;
	public static boolean flagRefreshQpg = false;
	public static boolean finishQpgMain = false;
	public static String finishQpg = "0";
	public static int qpgSumFinish = 0;
	public static int qpgSumUnfinish = 0;
	public static String title = "";
	public static String url = "";
	public static String url2 = "";
	/** 登录后得到的巧拍购参数，附加在页面地址后 */
	public static String parmQpg = "";
	/** 和家欢页面地址类型（"1"、"2"） */
	public static String dataurl = "2";
	/** 参加活动的手机号 */
	public static String mobile = "";

	/** 启动次数统计 */
	public static void appClicks() {
		// The plain handler ignores the reply, so counting never blocks or reports to the caller.
		// Each call uses a new CountService.
		new CountService().appClicks(new AsyncResponseHandler());
	}

	/** 产品点击统计 */
	public static void productClicks(String productId) {
		new CountService().productClicks("1", productId, new AsyncResponseHandler());
	}

	/** 产品下载统计 */
	public static void downProduct(String productId) {
		new CountService().downProduct(productId, new AsyncResponseHandler());
	}

	/** 同步任务完成（结果 "1"） */
	public static void synchroTask(Context context, String mobile, String taskId) {
		// AppleService takes the task id before the mobile number, the reverse of this method's
		// parameters.
		new AppleService().synchroTask(taskId, mobile, "1", new AsyncResponseHandler());
	}

	/** 退出程序：关闭所有打开过的界面 */
	public static void doExit() {
		// finish does not run onDestroy at once, so no lifecycle callback runs during the loop.
		// Clearing the list afterwards drops the finished activities.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
