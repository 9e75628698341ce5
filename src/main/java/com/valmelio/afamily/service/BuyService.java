/*
 * Client for the OrderInter remote service: two lookups, findVType and findFlowType, and six
 * operations that each send a password, for opening and closing the user, adding and deleting
 * members, and two flow-order calls. Each method queues a Runnable on BackgroundExecutor, opens a
 * new OrderInter proxy from GlobalRPCTools, makes one call, forwards the result to the
 * AsyncResponseHandler and closes the proxy in finally. Only RPCException becomes a failure
 * message, with the server's code. Nothing is stored between calls, so any order the server needs
 * among open, add, delete and close is the caller's to keep.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.OrderInter;
import com.valmelio.cmappafamily.app.model._BuyFlowType;
import com.valmelio.cmappafamily.app.model._BuyVType;
import com.valmelio.common.tool.AsyncResponseHandler;

import java.util.List;

import gallerex.protocol.RPCException;

public class BuyService {
	
	/**
	 * 获取V网类型
	 * @param handler
	 */
	public void getVType(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// A fresh proxy per run, held in a local, so it is never shared with other
				// BuyService calls.
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// The findVType result is a single _BuyVType object, passed to the handler as
					// returned.
					_BuyVType result = proxy.findVType();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					// The return inside catch still runs finally, so the proxy is closed on the
					// failure path as well.
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
	
	/**
	 * 获取流量类型列表
	 * @param handler
	 */
	public void getFlowType(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// The list is forwarded as returned, and an empty list is still reported as
					// success.
					List<_BuyFlowType> result = proxy.findFlowType();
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
	 * 开通
	 * @param mainPlans
	 * @param memberPlans
	 * @param shortNo
	 * @param password
	 * @param handler
	 */
	public void openUserV(final String mainPlans,final String memberPlans,final String shortNo,final String password,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// The server's String reply goes to the handler unparsed; interpreting it is
					// up to the caller.
					String result = proxy.openUser(mainPlans, memberPlans, shortNo, password);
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
	 * 添加成员
	 * @param phoneNo
	 * @param memberPlans
	 * @param shortNo
	 * @param password
	 * @param groupId
	 * @param handler
	 */
	public void addMember(final String phoneNo,final String memberPlans,final String shortNo,final String password,final String groupId,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// Of the six password-taking calls, only addMember sends a groupId.
					String result = proxy.addMember(phoneNo, memberPlans, shortNo, password, groupId);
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
	 * 删除成员
	 * @param phoneNo
	 * @param memberPlans
	 * @param password
	 * @param handler
	 */
	public void delMember(final String phoneNo,final String memberPlans,final String password,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// delMember sends no short number or group id, only the phone, the plans
					// string and the password.
					String result = proxy.delMember(phoneNo, memberPlans, password);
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
	 * 关闭
	 * @param password
	 * @param handler
	 */
	public void closeUser(final String password,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// closeUser passes only the password, with no phone number argument.
					String result = proxy.closeUser(password);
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
	 * 更改共享流量
	 * @param phoneNo
	 * @param tariffMarking
	 * @param operationState
	 * @param password
	 * @param handler
	 */
	public void orderShareFlow(final String phoneNo,final String tariffMarking,final String operationState,final String password,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// operationState is passed through as a String; this class neither checks nor
					// maps its value.
					String result = proxy.orderShareFlow(phoneNo, tariffMarking, operationState, password);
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
	 * 开关成员
	 * @param mainPhone
	 * @param phoneNo
	 * @param operationState
	 * @param password
	 * @param handler
	 */
	public void memOrderFlow(final String mainPhone,final String phoneNo,final String operationState,final String password,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OrderInter proxy = GlobalRPCTools.openOrderInterProxy();
				try {
					// memOrderFlow names both the main phone and the member phone, unlike
					// orderShareFlow, which takes one phoneNo.
					String result = proxy.memOrderFlow(mainPhone, phoneNo, operationState, password);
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
