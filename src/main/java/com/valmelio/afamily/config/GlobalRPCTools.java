/*
 * Holds one JSON-RPC client over a single HTTP session and hands out typed proxies for the service
 * interfaces, so every call shares that session. setSessionSync copies the session's id into the
 * WebView cookie store, letting web pages use the same server session. closeProxy and
 * setupIgnoreDemoMode have empty bodies, so calling them has no effect.
 */
package com.valmelio.afamily.config;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valmelio.app.remote.CappOpinionInterface;
import com.valmelio.app.remote.CappSoftInterface;
import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.inter.AppleInter;
import com.valmelio.cmappafamily.app.inter.BindInter;
import com.valmelio.cmappafamily.app.inter.CountInter;
import com.valmelio.cmappafamily.app.inter.ImgrollInter;
import com.valmelio.cmappafamily.app.inter.LoginInter;
import com.valmelio.cmappafamily.app.inter.MemberInter;
import com.valmelio.cmappafamily.app.inter.OrderInter;
import com.valmelio.cmappafamily.app.inter.ProductInter;
import com.valmelio.cmappafamily.app.inter.SPFeeQryInter;
import com.valmelio.cmappafamily.app.inter.ShareYouInter;
import com.valmelio.cmappafamily.app.inter.WeatherInter;

import gallerex.protocol.jsonrpc.client.HttpSession;
import gallerex.protocol.jsonrpc.client.JsonRpcClient;
import gallerex.protocol.jsonrpc.client.Session;

/**
 * 远程调用工具：全局唯一的JSONRPC客户端（Session在所有代理间共用）及各接口代理
 */
public class GlobalRPCTools {

	/** JSONRPC服务地址 */
	public static final String RPC_URL = "http://203.0.113.10/aFamily2/jsonrpc";

	/**
	 * Created when the class is first loaded and never replaced; getClient and every proxy share
	 * it, and so share its session.
	 */
	private static final JsonRpcClient client = new JsonRpcClient(new HttpSession(RPC_URL));

	public static JsonRpcClient getClient() {
		return client;
	}

	public static AppleInter openAppleInterProxy() {
		// Each call returns a proxy from openProxy for the interface; callers need not close it,
		// since closeProxy does nothing.
		return client.openProxy(AppleInter.class);
	}

	public static BindInter openBindInterProxy() {
		return client.openProxy(BindInter.class);
	}

	public static OrderInter openOrderInterProxy() {
		return client.openProxy(OrderInter.class);
	}

	public static CappSoftInterface openCappSoftServicesInterProxy() {
		return client.openProxy(CappSoftInterface.class);
	}

	public static CountInter openCountInterProxy() {
		return client.openProxy(CountInter.class);
	}

	public static ImgrollInter openImgrollInterProxy() {
		return client.openProxy(ImgrollInter.class);
	}

	public static CappOpinionInterface openMoreOpomonServiceInterProxy() {
		return client.openProxy(CappOpinionInterface.class);
	}

	public static ProductInter openProductInterProxy() {
		return client.openProxy(ProductInter.class);
	}

	public static ShareYouInter openShareYouInterProxy() {
		return client.openProxy(ShareYouInter.class);
	}

	public static SPFeeQryInter openSpfeeQryInterProxy() {
		return client.openProxy(SPFeeQryInter.class);
	}

	public static LoginInter openUserLoginInterProxy() {
		return client.openProxy(LoginInter.class);
	}

	public static MemberInter openUserMemberInterProxy() {
		return client.openProxy(MemberInter.class);
	}

	public static WeatherInter openWeatherInterProxy() {
		return client.openProxy(WeatherInter.class);
	}

	/**
	 * 代理不占用连接（每次调用各自发送一次请求），关闭时无事可做
	 */
	public static void closeProxy(Object proxy) {
	}

	/**
	 * 把RPC会话的Cookie同步给WebView，使页面与客户端使用同一会话
	 */
	public static void setSessionSync(String url) {
		Session session = client.getSession();
		String sessionId = session.getSessionId();
		// A null id means there is no session to share, so the cookie store is left untouched.
		if (sessionId == null) {
			return;
		}
		// createInstance must run before CookieSyncManager.getInstance below, which otherwise
		// throws; it is given the application context.
		CookieSyncManager.createInstance(BaseApplication.getAppContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The cookie is written for the given URL as key=id; for example, key JSESSIONID and id
		// abc give JSESSIONID=abc.
		cookieManager.setCookie(url, session.getSessionKey() + "=" + sessionId);
		// sync flushes the cookie to storage, so a WebView created afterwards sees it.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 客户端没有本地演示模式（isLocalDemoMode从未被打开），调用总是发往服务器，这里无需设置
	 */
	public static void setupIgnoreDemoMode() {
	}
}
