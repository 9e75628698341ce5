package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

/**
 * Click and download counters. The methods ending in 2 also take a category id. None of them
 * return a value; a failure is reported only as RPCException.
 */
public interface CountInter {
	/**按类别点击计数 type需要计数的类别的key
	 */
	public void appClicks2(String type)throws RPCException;
	/**按App点击计数
	 */
	public void appClicks()throws RPCException;
	/**
	 * 按产品点击计数
	 * @param cateId
	 * @param productId 产品id
	 * @param fromType 来源类型
	 * @throws RPCException
	 */
	public void productClicks2(String cateId,String productId,String fromType)throws RPCException;
	/**
	 * 按产品id查产品点率计数 
	 * @param productId 产品id
	 * @param fromType 产品来源类型
	 */
	public void productClicks(String productId,String fromType)throws RPCException;
	/**
	 * 下载计数 /按产品id查下载计数 productId 产品id
	 * @param cateId
	 * @throws RPCException
	 */
	public void downProduct2(String cateId,String productId)throws RPCException;
	/**
	 * 下载计数 /按产品id查下载计数 productId 产品id
	 * @param productId
	 * @throws RPCException
	 */
	public void downProduct(String productId)throws RPCException;
	
}
