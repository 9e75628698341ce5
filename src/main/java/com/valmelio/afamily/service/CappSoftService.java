/*
 * Fetches the newest software version record from CappSoftInterface on a BackgroundExecutor thread
 * and passes the CappSoft_ result, or an RPC failure, to the AsyncResponseHandler, closing the
 * proxy afterward.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.app.remote.CappSoftInterface;
import com.valmelio.app.remote.model.CappSoft_;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class CappSoftService {

	/**
	 * 获取最新版本
	 * 
	 * @param handler
	 */
	public void getNewVersion(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {

				CappSoftInterface inter = GlobalRPCTools.openCappSoftServicesInterProxy();
				try {
					CappSoft_ result = inter.getNewVersion();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					// Uses getLocalizedMessage rather than getMessage, unlike the other services
					// here.
					handler.sendFailureMessage(e, e.getLocalizedMessage(), e.getCode());
					return;
				} finally {
					GlobalRPCTools.closeProxy(inter);
				}
			}
		});
	}
}
