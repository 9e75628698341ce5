/*
 * Runs three calls on the AppleInter remote interface off the calling thread and reports each
 * outcome through an AsyncResponseHandler. Every method queues a Runnable on BackgroundExecutor,
 * opens a fresh proxy from GlobalRPCTools, makes one call, passes the String result to
 * sendSuccessMessage, maps failures to sendFailureMessage and closes the proxy in finally. Callers
 * get no return value and must read results in the handler.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.AppleInter;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class AppleService {
	
	/**
	 * 获取任务列表
	 * @param phone
	 * @param taskid
	 * @param handler
	 */
	public void getTasks(final String phone,final String taskid,final AsyncResponseHandler handler) {
		// The method returns at once; the handler is the only channel for the result.
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AppleInter proxy = GlobalRPCTools.openAppleInterProxy();
				try {
					String result = proxy.getTasks(phone, taskid);
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					// RPC errors keep the server's own code; the return still lets the finally
					// block close the proxy.
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					e.printStackTrace();
					// Any other exception is reported with the predefined internal-error code, so
					// the handler gets a code even for non-RPC failures.
					handler.sendFailureMessage(e, e.getMessage(), RPCException.PREDEFINED_ERROR_INTERNAL_ERROR);
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
	
	/**
	 * 获取密钥
	 * @param handler
	 */
	public void keyOfApple(final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AppleInter proxy = GlobalRPCTools.openAppleInterProxy();
				try {
					String result = proxy.keyOfApple();
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendFailureMessage(e, e.getMessage(), RPCException.PREDEFINED_ERROR_INTERNAL_ERROR);
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
	
	/**
	 * 同步任务
	 * @param taskId
	 * @param phone
	 * @param status
	 * @param handler
	 */
	public void synchroTask(final String taskId,final String phone,final String status,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				AppleInter proxy = GlobalRPCTools.openAppleInterProxy();
				try {
					String result = proxy.synchroTask(taskId, phone, status);
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
					return;
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendFailureMessage(e, e.getMessage(), RPCException.PREDEFINED_ERROR_INTERNAL_ERROR);
				} finally {
					GlobalRPCTools.closeProxy(proxy);
				}
			}
		});
	}
}
