/*
 * Sends three counting events to the CountInter remote service from a BackgroundExecutor thread: a
 * product click, an app click and a product download. Each call adds ConstantTools.comeFrom as the
 * final argument, opens and closes its own proxy, and on success hands the handler a fixed marker
 * string, since the remote call's result is not read.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.CountInter;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class CountService {
	/**
	 * 商品点击
	 * 
	 * @param aiCstatus
	 * @param prodId
	 * @param handler
	 */
	public void productClicks(final String aiCstatus, final String prodId, final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CountInter proxy = GlobalRPCTools.openCountInterProxy();
				try {
					// aiCstatus and prodId are forwarded unchanged; ConstantTools.comeFrom is a
					// static read when the task runs, not captured when productClicks is called.
					proxy.productClicks2(aiCstatus, prodId, ConstantTools.comeFrom);
					handler.sendSuccessMessage("sucess");
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					// Other exceptions are printed to the stack trace; finally still closes the
					// proxy.
					e.printStackTrace();
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}

	public void appClicks(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CountInter proxy = GlobalRPCTools.openCountInterProxy();
				try {
					// appClicks sends no product id; its only argument is comeFrom.
					proxy.appClicks2(ConstantTools.comeFrom);
					handler.sendSuccessMessage("sucess");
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
	 * 商品下载
	 * 
	 * @param prodId
	 * @param handler
	 */
	public void downProduct(final String prodId, final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				CountInter proxy = GlobalRPCTools.openCountInterProxy();
				try {
					proxy.downProduct2(prodId, ConstantTools.comeFrom);
					handler.sendSuccessMessage("sucess");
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
