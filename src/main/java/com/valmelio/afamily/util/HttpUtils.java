/*
 * Sends one JSON POST and returns the response body as text. Each name-value pair becomes a field
 * of a JSON object sent as UTF-8. A new client is made for each call, and its connection manager
 * is shut down in finally whatever the outcome.
 */
package com.valmelio.afamily.util;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {

	private static final String TAG = "HttpUtils";
	public static String post(String url,NameValuePair... params){
		StringBuffer result = new StringBuffer();
		HttpPost request;
		HttpResponse response;
		HttpClient client = null;
		try {

			request = new HttpPost(url);
			request.addHeader("Content-Type", "application/json");
			JSONObject obj = new JSONObject();
			for (NameValuePair p : params) {
				obj.put(p.getName(),p.getValue());
			}
			request.setEntity(new StringEntity(obj.toString(), "UTF-8"));
			client = new DefaultHttpClient();
			response = client.execute(request);
			// A non-200 status throws a RuntimeException that the general catch below turns into a
			// logged warning and a null return; only an IOException escapes, wrapped as a
			// RuntimeException.
			if (response.getStatusLine().getStatusCode() == 200) {
				result.append(EntityUtils.toString(response.getEntity(), "UTF-8"));
			} else {
				throw new RuntimeException("请求失败");
			}
		} catch (IOException e) {
			throw new RuntimeException("连接失败",e);
		} catch(Exception e){
			Log.w(TAG, e.getMessage());
			return null;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return result.toString();
	}
}
