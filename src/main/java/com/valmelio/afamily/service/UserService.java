/*
 * Runs login and check-number RPC calls on a background thread. Each call opens a login proxy,
 * reports the result or an RPCException's message and code to an AsyncResponseHandler, and closes
 * the proxy in finally.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.LoginInter;
import com.valmelio.cmappafamily.app.model._Member;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class UserService {

    /**
     * The handler receives a _Member on success; ConstantTools.comeFrom is passed to login2 after
     * the caller's three arguments.
     */
    public void login(final String userName, final String password,final String flag, final AsyncResponseHandler handler) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoginInter loginInter = GlobalRPCTools.openUserLoginInterProxy();
                try {
                    _Member user = loginInter.login2(userName, password,flag, ConstantTools.comeFrom);
                    handler.sendSuccessMessage(user);
                } catch (RPCException e) {
                    handler.sendFailureMessage(e, e.getMessage(), e.getCode());
                } finally {
                    // Closing here covers both the success and the failure path.
                    GlobalRPCTools.closeProxy(loginInter);
                }
            }
        });
    }

    /**
     * Passes the String that getCheckNo returns for this phone to the handler unchanged.
     */
    public void queryCode(final String phone, final AsyncResponseHandler handler) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoginInter loginInter = GlobalRPCTools.openUserLoginInterProxy();
                try {
                    String  code = loginInter.getCheckNo(phone);
                    handler.sendSuccessMessage(code);
                } catch (RPCException e) {
                    handler.sendFailureMessage(e, e.getMessage(), e.getCode());
                } finally {
                    GlobalRPCTools.closeProxy(loginInter);
                }
            }
        });
    }
}
