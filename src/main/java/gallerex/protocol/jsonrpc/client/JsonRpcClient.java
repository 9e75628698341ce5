/*
 * Turns calls on a Java interface into JSON-RPC 2.0 requests. openProxy wraps the interface;
 * call() builds the request with Gson, sends it through the Session and converts the response's
 * result back to the method's return type. Request ids come from one counter shared by all proxies
 * of a client.
 */
package gallerex.protocol.jsonrpc.client;

import gallerex.protocol.RPCException;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * JSONRPC客户端：为远程接口生成代理，每次方法调用即一次JSONRPC 2.0请求，
 * 经同一个Session发送。method为“接口全名.方法名”，params按参数顺序排列。
 */
public class JsonRpcClient {

	private final Session session;

	/**
	 * The counter starts at 0, so the first request has id 1; incrementAndGet keeps ids unique
	 * across threads.
	 */
	private final AtomicLong ids = new AtomicLong();

	// 日期以毫秒数传输
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
		@Override
		public void write(JsonWriter out, Date value) throws IOException {
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value.getTime());
			}
		}

		@Override
		public Date read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			return new Date(in.nextLong());
		}
	}).create();

	public JsonRpcClient(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * 得到远程接口的代理
	 */
	public <T> T openProxy(Class<T> inter) {
		return inter.cast(Proxy.newProxyInstance(inter.getClassLoader(), new Class<?>[] { inter },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							// Methods declared by Object, such as hashCode and toString, run on
							// the invocation handler itself and never reach the server.
							return method.invoke(this, args);
						}
						return call(method, args);
					}
				}));
	}

	private Object call(Method method, Object[] args) throws RPCException {
		JsonObject request = new JsonObject();
		request.addProperty("jsonrpc", "2.0");
		request.addProperty("id", ids.incrementAndGet());
		request.addProperty("method", method.getDeclaringClass().getName() + "." + method.getName());
		JsonArray params = new JsonArray();
		Type[] types = method.getGenericParameterTypes();
		// args is null for a method without parameters; the generic parameter types let Gson
		// write, e.g., a List<Date> with the date adapter.
		for (int i = 0; args != null && i < args.length; i++) {
			params.add(gson.toJsonTree(args[i], types[i]));
		}
		// E.g. method m of interface a.B called with ("x", 2) sends
		// {"jsonrpc":"2.0","id":1,"method":"a.B.m","params":["x",2]}.
		request.add("params", params);

		String text = session.sendAndReceive(gson.toJson(request));

		Object result;
		try {
			JsonObject response = JsonParser.parseString(text).getAsJsonObject();
			JsonElement error = response.get("error");
			if (error != null && !error.isJsonNull()) {
				JsonObject e = error.getAsJsonObject();
				JsonElement message = e.get("message");
				throw new RPCException(message == null || message.isJsonNull() ? null : message.getAsString(),
						e.get("code").getAsLong());
			}
			if (method.getReturnType() == void.class) {
				return null;
			}
			result = gson.fromJson(response.get("result"), method.getGenericReturnType());
		} catch (RuntimeException e) {
			// Gson and JsonParser failures, such as response text that is not a JSON object,
			// become a parse-error RPCException.
			throw new RPCException("无法解析服务器返回：" + e.getMessage(), RPCException.PREDEFINED_ERROR_PARSE_ERROR);
		}
		// Returning null through the proxy for a primitive return type would make unboxing throw
		// NullPointerException, so a missing result is reported here instead.
		if (result == null && method.getReturnType().isPrimitive()) {
			throw new RPCException("服务器未返回结果", RPCException.PREDEFINED_ERROR_PARSE_ERROR);
		}
		return result;
	}
}
