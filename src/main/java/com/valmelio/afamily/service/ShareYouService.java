/*
 * Runs the share-data RPC call on a background thread and reports to the caller's
 * AsyncResponseHandler: the returned string as success, or an RPCException's message and code as
 * failure.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.ShareYouInter;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class ShareYouService {


    public void getShareData(final AsyncResponseHandler handler){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ShareYouInter shareYouInter = GlobalRPCTools.openShareYouInterProxy();
                try {
                    String  shareData = shareYouInter.getShareData();
                    handler.sendSuccessMessage(shareData);
                } catch (RPCException e) {
                    handler.sendFailureMessage(e, e.getMessage(), e.getCode());
                } finally {
                    // Runs after success or failure, so the proxy opened for this call is released
                    // either way.
                    GlobalRPCTools.closeProxy(shareYouInter);
                }
            }
        });
    }
}
