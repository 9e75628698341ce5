/*
 * Fetches the two product listings from ProductInter, the index list as an IndexProduct and the
 * more list as a MoreProduct, each on a BackgroundExecutor thread with its own proxy. Results go
 * to the AsyncResponseHandler; RPCException is reported with its code, other exceptions are
 * printed, and finally closes the proxy on every path.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.ProductInter;
import com.valmelio.cmappafamily.app.model.IndexProduct;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class ProductService {
	/**
	 * 获取首页推荐列表
	 * @param handler
	 */
	public void getIndexList(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ProductInter proxy = GlobalRPCTools.openProductInterProxy();
				try {
					// The whole IndexProduct object goes to the handler; splitting it into
					// sections is left to the caller.
					IndexProduct result = proxy.getIndexList();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
	
	/**
	 * 获取更多列表推荐列表
	 * @param handler
	 */
	public void getMoreList(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ProductInter proxy = GlobalRPCTools.openProductInterProxy();
				try {
					MoreProduct result = proxy.getMoreList();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
}
