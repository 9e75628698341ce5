/*
 * Wraps three BindInter remote calls so they run on a BackgroundExecutor thread and report through
 * an AsyncResponseHandler. Each method opens its own proxy, makes one call that returns a _Bind,
 * hands that object to sendSuccessMessage and closes the proxy in finally. Unlike AppleService,
 * only RPCException is caught and turned into a failure message.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.BindInter;
import com.valmelio.cmappafamily.app.model.Drivinglicense;
import com.valmelio.cmappafamily.app.model.Vehicle;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class BindService {
	
	/**
	 * 查询绑定信息
	 * @param phone
	 * @param handler
	 */
	public void searchBind(final String phone,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The proxy is local to this run, and finally closes it whether the call succeeds
				// or throws.
				BindInter proxy = GlobalRPCTools.openBindInterProxy();
				try {
					_Bind result = proxy.searchBind(phone);
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					// The failure carries the RPCException itself, its message and its server
					// code; return exits run after finally has closed the proxy.
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
	
	/**
	 * 违章绑定
	 * @param phone
	 * @param city
	 * @param drivinglicense
	 * @param vehicle
	 * @param handler
	 */
	public void illegalBind(final String phone,final String city,final Drivinglicense drivinglicense,final Vehicle vehicle,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				BindInter proxy = GlobalRPCTools.openBindInterProxy();
				try {
					// All four arguments go to the server as given; this class does no validation
					// of the city, licence or vehicle objects.
					_Bind result = proxy.illegalBind(phone, city, drivinglicense, vehicle);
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
	
	/**
	 * 一卡通绑定 
	 * @param phone
	 * @param no
	 * @param handler
	 */
	public void echargeBind(final String phone,final String no,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				BindInter proxy = GlobalRPCTools.openBindInterProxy();
				try {
					_Bind result = proxy.echargeBind(phone, no);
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
