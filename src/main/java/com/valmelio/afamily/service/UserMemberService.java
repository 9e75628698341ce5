/*
 * Uploads a user's picture over RPC on a background thread: the Bitmap is converted to bytes and
 * sent with the user name, and the server's String reply, or an RPCException's message and code,
 * goes to the handler.
 */
package com.valmelio.afamily.service;

import android.graphics.Bitmap;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.MemberInter;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.image.BitmapUtil;

import gallerex.protocol.RPCException;

public class UserMemberService {

	public void sendUserImage(final String userName, final Bitmap bm,
			final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				MemberInter memberInter = GlobalRPCTools
						.openUserMemberInterProxy();
				try {
					// Encoding happens inside the task, so the bitmap is not converted on the
					// calling thread.
					byte[] picStream = BitmapUtil.Bitmap2Bytes(bm);
					String result = memberInter
							.sendUserImage(picStream, userName);
					handler.sendSuccessMessage(result);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
				} finally {
					GlobalRPCTools.closeProxy(memberInter);
				}
			}
		});
	}
}
