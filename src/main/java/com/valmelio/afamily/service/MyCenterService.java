/*
 * Submits a user opinion object through CappOpinionInterface on a BackgroundExecutor thread and
 * reports the server's Boolean reply or an RPC failure to the AsyncResponseHandler.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.app.remote.CappOpinionInterface;
import com.valmelio.app.remote.model.CappOpinion_;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class MyCenterService {
	public void getNewVersion(final AsyncResponseHandler handler)
	{
	}
	/**
	 * 提交用户意见
	 * @param o
	 * @param handler
	 */
	public void submitOpomon(final CappOpinion_ o,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Runs before the proxy is opened, so any GlobalRPCTools state it sets is already
				// in place when openMoreOpomonServiceInterProxy runs.
				GlobalRPCTools.setupIgnoreDemoMode();
				CappOpinionInterface proxy = GlobalRPCTools.openMoreOpomonServiceInterProxy();
				try {
					Boolean result = proxy.submitOpinion(o);
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
}
