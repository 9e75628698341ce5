/*
 * Wraps three fee and free-minute RPC queries so each runs on a background thread and reports to
 * an AsyncResponseHandler. Every method opens a proxy and sends the call's result as a success
 * message, or an RPCException's message and code as a failure. It then closes that proxy in
 * finally, whatever the outcome.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.SPFeeQryInter;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class SpfeeQryService {
	/**
	 * Success payload is the raw String from sPFeeQry.
	 */
	public void getsPFeeQry(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SPFeeQryInter spFeeQryInter = GlobalRPCTools
						.openSpfeeQryInterProxy();
				try {
					String result = spFeeQryInter.sPFeeQry();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
				} finally {
					GlobalRPCTools.closeProxy(spFeeQryInter);
				}
			}
		});
	}

	/**
	 * Success payload is an AsFreeMinqry object, so the handler must expect that type rather than
	 * a String.
	 */
	public void getsFreeMinQry(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SPFeeQryInter spFeeQryInter = GlobalRPCTools
						.openSpfeeQryInterProxy();
				try {
					AsFreeMinqry result = spFeeQryInter.sFreeMinQry();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
				} finally {
					GlobalRPCTools.closeProxy(spFeeQryInter);
				}
			}
		});
	}
	
	
/**
 * Same as getsFreeMinQry but calls sFreeMinQrymembers; the payload is also an AsFreeMinqry.
 */
public void getsFreeMinQryFamily(final AsyncResponseHandler handler) {
		
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SPFeeQryInter spFeeQryInter = GlobalRPCTools
						.openSpfeeQryInterProxy();
				try {
					AsFreeMinqry result = spFeeQryInter.sFreeMinQrymembers();
				
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
				} finally {
					GlobalRPCTools.closeProxy(spFeeQryInter);
				}
			}
		});
	}

}
