package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model._BuyFlowType;
import com.valmelio.cmappafamily.app.model._BuyVType;

import java.util.List;

import gallerex.protocol.RPCException;

/**
 * Broadband and data-plan ordering. Most methods return a string result and take unhevi, the user
 * number's home region.
 */
public interface OrderInter {
	
	/**
	 * 宽带类型列表
	 * @return
	 * @throws RPCException
	 */
	public _BuyVType findVType()throws RPCException;
	
	/**
	 * 流量套餐家族列表
	 * @return
	 * @throws RPCException
	 */
	public List<_BuyFlowType> findFlowType()throws RPCException;
	
	/**
	 * 立即共享流量
	 * @param memid
	 * @param flowid
	 * @param phoneno
	 * @param unhevi 用户号码归属地
	 * @throws RPCException
	 */
	public String orderShareFlow(String memid,String flowid,String phoneno,String unhevi)throws RPCException;
	
	/**
	 * 新增宽带帐号
	 * @param vtypeid 宽带类型id
	 * @param account 宽带帐号名
	 * @param pwd 密码
	 * @param unhevi 用户号码归属地
	 * @return
	 * @throws RPCException
	 */
	public String openUser(String vtypeid,String account,String pwd,String unhevi)throws RPCException;
	
	/**
	 * 删除宽带帐号
	 * @param account
	 * @return
	 * @throws RPCException
	 */
	public String closeUser(String account)throws RPCException;
	
	/**
	 * 向宽带帐号买流量
	 * @param effdate 生效时间
	 * @param flowid 流量包id
	 * @param memid
	 * @param unhevi 用户号码归属地
	 * @return
	 * @throws RPCException
	 */
	public String memOrderFlow(String effdate,String flowid,String memid,String unhevi)throws RPCException;
	
	/**
	 * 宽带帐号的家庭成员管理 
	 * @param memid
	 * @param name
	 * @param code
	 * @param effdate 生效时间
	 * @param unhevi 用户号码归属地
	 * @return
	 * @throws RPCException
	 */
	public String addMember(String memid,String name,String code,String effdate,String unhevi)throws RPCException;
	
	/**
	 * Removes a family member from the broadband account memid; the argument keeps its name
	 * membferid.
	 */
	public String delMember(String memid,String membferid,String unhevi)throws RPCException;
}
