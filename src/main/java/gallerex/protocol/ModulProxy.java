/*
 * Server-side dispatch of a named module method with its argument types and session.
 */
package gallerex.protocol;

/**
 * 需要服务端实现的根据会话的代理接口，实现对会话的存储等
 */
public interface ModulProxy {
	Object invoke(String moduleName, String methodName, Class[] parameterTypes, Object[] parameters, SessionAttributes session) throws RPCException;
}
