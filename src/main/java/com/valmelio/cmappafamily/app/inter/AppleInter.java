package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

/**
 * Remote task service: fetches tasks for a phone number, reports their results back, and reads a
 * key.
 */
public interface AppleInter {
	
	/**
	 * 获取任务
	 * @param phoneno
	 * @param type
	 * @return
	 * @throws RPCException
	 */
	public String getTasks(String phoneno,String type)throws RPCException;
	
	/**
	 * 同步任务结果
	 * @param taskid
	 * @param phoneno
	 * @param resultmsg
	 * @return
	 * @throws RPCException
	 */
	public String synchroTask(String taskid,String phoneno,String resultmsg)throws RPCException;
	
	/**取备案密钥
	 * @return
	 * @throws RPCException
	 */
	public String keyOfApple()throws RPCException;
	
}
