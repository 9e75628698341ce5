package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model.IndexProduct;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;

import java.util.List;

import gallerex.protocol.RPCException;

/**
 * Product listing. getProduct takes paging values as strings, while getRecomList takes ints, so
 * callers must convert.
 */
public interface ProductInter {
	
	/**获取应用列表
	 * @param categoryId 应用分类id
	 * @param pageNo 当前第几页
	 * @param pageSize 每页多少条
	 * @return
	 * @throws RPCException
	 */
	public List<_Product> getProduct(String categoryId,String pageNo,String pageSize)throws RPCException;
	/**获取推荐列表
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws RPCException
	 */
	public List<_Product> getRecomList(int pageNo,int pageSize)throws RPCException;
	
	/**获取首页列表
	 * @return
	 * @throws Exception
	 */
	public IndexProduct getIndexList()throws Exception;
	
	/**
	 * 获取更多页列表
	 * @return
	 * @throws RPCException
	 */
	public MoreProduct getMoreList()throws RPCException;
	
	
	/*****广告*************/
	/**
	 * 获取广告类型列表
	 * @return
	 * @throws RPCException
	 */
	public List<_Aitype> getAitype() throws RPCException;
	
}
