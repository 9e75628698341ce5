/*
 * Searches products by keyword through ProductInter on a BackgroundExecutor thread and forwards
 * the List<_Product> to the AsyncResponseHandler, reporting RPC failures with their code.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.ProductInter;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;

import java.util.List;

import gallerex.protocol.RPCException;

public class SearchService {
	
	public void getlistBykey(final String key,final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ProductInter proxy = GlobalRPCTools.openProductInterProxy();
				try {
					// The key is the only caller-supplied argument and is passed as given; the
					// other two arguments are fixed empty strings.
					List<_Product> result = proxy.getProduct(key, "", "");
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
