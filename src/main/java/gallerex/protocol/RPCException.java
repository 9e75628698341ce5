/*
 * Checked exception that carries a numeric error code next to its message, covering the JSON-RPC
 * reserved codes and protocol codes from -10001 down. Constructors given no code use -32603, the
 * internal-error code.
 */
package gallerex.protocol;

/**
 * 异常类
 */
public class RPCException extends Exception {

	/** 遵循协议的异常定义 */
	// 解析错误。服务端接收到无效的json。服务端在解析json文本时发生错误。
	public static final long PREDEFINED_ERROR_PARSE_ERROR = -32700;
	// 无效请求。发送的json不是一个有效的请求对象。
	public static final long PREDEFINED_ERROR_INVALID_REQUEST = -32600;
	//找不到方法。该方法不存在或无效
	public static final long PREDEFINED_ERROR_METHOD_NOT_FOUND = -32601;
	// 无效参数。无效的方法参数。
	public static final long PREDEFINED_ERROR_INVALID_PARAMS = -32602;
	// 内部错误。JSON-RPC内部错误。
	public static final long PREDEFINED_ERROR_INTERNAL_ERROR = -32603;

	/** MixServer协议中定义的异常 */
	public static final long ERROR_CODE_INVALID_SESSION = -10001; // 无效SESSIONKEY。 需要重新login。或需要设置Cookie上的JSESSIONID
	public static final long ERROR_CODE_REMOTE_ERROR = -10002; // 远程服务请求发生错误，当前无法处理这里的错误类型，只能再次包装然后抛出来。比如说，密码错误，连接不上第三方系统等。
	public static final long ERROR_CODE_NETWORK_ERROR = -10003; // 服务器网络连接错误。在内网中无法访问某个服务。

	/**
	 * Not range-checked: any long passed in is kept as is.
	 */
	private long code;

	public RPCException() {
		setCode(PREDEFINED_ERROR_INTERNAL_ERROR);
	}

	public RPCException(String msg) {
		super(msg);
		setCode(PREDEFINED_ERROR_INTERNAL_ERROR);
	}

	/**
	 * Needed to raise codes other than -32603, such as -10001 for an invalid session.
	 */
	public RPCException(String msg, long errorCode) {
		super(msg);
		this.setCode(errorCode);
	}

	public void setCode(long code) {
		this.code = code;
	}

	public long getCode() {
		return code;
	}
}
