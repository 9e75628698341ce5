/*
 * Loads three lists from the ImgrollInter remote service: the rolling images, the dialog images
 * and the activities. Each method runs on a BackgroundExecutor thread with its own proxy, hands
 * the returned list to the AsyncResponseHandler on success, reports RPCException with its code and
 * closes the proxy in finally.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.ImgrollInter;
import com.valmelio.cmappafamily.app.model._Activity;
import com.valmelio.cmappafamily.app.model._Imgroll;
import com.valmelio.common.tool.AsyncResponseHandler;

import java.util.List;

import gallerex.protocol.RPCException;

public class ImageRollService {
	
	
	/***
	 * this method is query get Imgroll
	 * @param handler
	 */
	public void getImgroll(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ImgrollInter proxy = GlobalRPCTools.openImgrollInterProxy();
				try {
					// The list from getImgroll2 is forwarded as returned, so an empty list is
					// still reported as success.
					List<_Imgroll> result = proxy.getImgroll2();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					// Other exceptions are only printed; finally still closes the proxy.
					e.printStackTrace();
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}

	/**
	 * getdialog imgs
	 * 
	 * @param handler
	 */
	public void getdialogImgroll(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ImgrollInter proxy = GlobalRPCTools.openImgrollInterProxy();
				try {
					// Dialog images share the _Imgroll element type with the rolling images, so
					// the same handler code can read both.
					List<_Imgroll> result = proxy.getDialogImgs();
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
	 * get Movement
	 * 
	 * @param handler
	 */
	public void getMovement(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ImgrollInter proxy = GlobalRPCTools.openImgrollInterProxy();
				try {
					// Unlike the other two, this returns _Activity items rather than _Imgroll.
					List<_Activity> result = proxy.getActivities();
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
