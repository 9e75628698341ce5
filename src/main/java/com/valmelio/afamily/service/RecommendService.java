/*
 * Requests one page of recommended products from ProductInter on a BackgroundExecutor thread and
 * forwards the List<_Product> to the AsyncResponseHandler, closing the proxy in finally.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.ProductInter;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;

import java.util.List;

import gallerex.protocol.RPCException;

public class RecommendService {

	/**
	 * 获取推荐信息
	 */
	public void getrecommend(final int page, final int pagesize, final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ProductInter proxy = GlobalRPCTools.openProductInterProxy();
				try {
					// page and pagesize reach getRecomList unchecked, so page 2 with pagesize 10
					// becomes getRecomList(2, 10), and zero or negative values are not caught
					// here.
					List<_Product> result = proxy.getRecomList(page, pagesize);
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
