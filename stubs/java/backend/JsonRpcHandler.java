/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the JSON-RPC 2.0
 * endpoint. Request {"jsonrpc":"2.0","id":N,"method":"<interface name>.<method>","params":[...]};
 * the method is found on the interface by name and parameter count, the params are converted with
 * Gson to its declared types and the call goes through ModulProxy with the caller's session.
 * Answer {"jsonrpc":"2.0","id":N,"result":...} or {"jsonrpc":"2.0","id":N,"error":{"code":C,"message":"..."}}.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import gallerex.protocol.ModulProxy;
import gallerex.protocol.RPCException;
import gallerex.protocol.SessionAttributes;

public class JsonRpcHandler implements HttpHandler {

	/** The Gson of the wire (Dates as epoch millis, byte[] as arrays of numbers). */
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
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

	// The envelope keeps "result": null and "id": null.
	private static final Gson ENVELOPE = GSON.newBuilder().serializeNulls().create();

	private final Sessions sessions;
	private final ModulProxy modulProxy;

	public JsonRpcHandler(Sessions sessions, ModulProxy modulProxy) {
		this.sessions = sessions;
		this.modulProxy = modulProxy;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		SessionAttributes session = sessions.of(exchange);
		String body = read(exchange.getRequestBody());

		JsonElement id = JsonNull.INSTANCE;
		JsonElement result = null;
		RPCException failure = null;
		try {
			JsonObject request;
			try {
				request = JsonParser.parseString(body).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new RPCException("无法解析请求：" + e.getMessage(), RPCException.PREDEFINED_ERROR_PARSE_ERROR);
			}
			if (request.has("id")) {
				id = request.get("id");
			}
			JsonElement name = request.get("method");
			if (name == null || !name.isJsonPrimitive() || name.getAsString().lastIndexOf('.') < 1) {
				throw new RPCException("无效的请求", RPCException.PREDEFINED_ERROR_INVALID_REQUEST);
			}
			String method = name.getAsString();
			String moduleName = method.substring(0, method.lastIndexOf('.'));
			String methodName = method.substring(method.lastIndexOf('.') + 1);
			JsonArray params = request.has("params") ? request.getAsJsonArray("params") : new JsonArray();

			Method target = find(moduleName, methodName, params.size());
			Type[] types = target.getGenericParameterTypes();
			Object[] args = new Object[types.length];
			try {
				for (int i = 0; i < types.length; i++) {
					args[i] = GSON.fromJson(params.get(i), types[i]);
				}
			} catch (RuntimeException e) {
				throw new RPCException("参数无效：" + e.getMessage(), RPCException.PREDEFINED_ERROR_INVALID_PARAMS);
			}
			Object value = modulProxy.invoke(moduleName, methodName, target.getParameterTypes(), args, session);
			// Gson cannot write the type void: a void method answers "result": null.
			result = target.getReturnType() == void.class ? JsonNull.INSTANCE : GSON.toJsonTree(value, target.getGenericReturnType());
		} catch (RPCException e) {
			failure = e;
		}

		JsonObject response = new JsonObject();
		response.addProperty("jsonrpc", "2.0");
		response.add("id", id);
		if (failure == null) {
			response.add("result", result);
		} else {
			JsonObject error = new JsonObject();
			error.addProperty("code", failure.getCode());
			error.addProperty("message", failure.getMessage());
			response.add("error", error);
		}
		byte[] out = ENVELOPE.toJson(response).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The interface method named by the request (by name and parameter count). */
	private static Method find(String moduleName, String methodName, int paramCount) throws RPCException {
		try {
			Class<?> inter = Class.forName(moduleName, false, JsonRpcHandler.class.getClassLoader());
			if (inter.isInterface()) {
				for (Method m : inter.getMethods()) {
					if (m.getName().equals(methodName) && m.getParameterTypes().length == paramCount) {
						return m;
					}
				}
			}
		} catch (ClassNotFoundException e) {
			// reported below
		}
		throw new RPCException("找不到方法：" + moduleName + "." + methodName, RPCException.PREDEFINED_ERROR_METHOD_NOT_FOUND);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
