package gallerex.protocol.jsonrpc.client;

import gallerex.protocol.RPCException;

/**
 * 进行访问控制需要的Session类。控制侧实现本Session，并发送和获取JSONRPC数据。
 * 
 * 
 */
public interface Session {
	/**
	 * 得到远程访问时在Header头上添加的Session Key
	 * 
	 * @function getSessionKey
	 * @return 取出作为Session Key的字符串
	 */
	public String getSessionKey();

	/**
	 * 向远程URL地址发送JSONRPC请求，并获取返回信息数据
	 * 
	 * @function sendAndReceive
	 * @param msg 需要借助POST方法发送出去的信息
	 * @return 得到的返回信息，还是JSON RPC格式的文本
	 * @throws RPCException 进行网络传输时肯定需要捕获异常
	 */
	public String sendAndReceive(String msg) throws RPCException;

	/**
	 * 设置Session中的某个属性到Session中
	 * 
	 * @function setAttribute
	 * @param key
	 * @param value
	 */
	public void setAttribute(String key, Object value);

	/**
	 * 从Session中得到某个属性值
	 * 
	 * @function getAttribute
	 * @param key
	 * @return
	 */
	public Object getAttribute(String key);

	/**
	 * 从Session中删除某个属性
	 * 
	 * @function removeAttribute
	 * @param key
	 */
	public void removeAttribute(String key);

	/**
	 * 清除Session中的所有属性
	 * 
	 * @function removeAllAttribute
	 */
	public void removeAllAttribute();

	/**
	 * 关闭Session
	 * 
	 * @function close
	 */
	public void close();

	/**
	 * @function setCookie
	 * @param key
	 * @param value
	 */
	public void setCookie(String key, String value);

	/**
	 * @function getSessionId
	 * @return
	 */
	public String getSessionId();
}
