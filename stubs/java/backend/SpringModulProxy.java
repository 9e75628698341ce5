/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the project's
 * gallerex.protocol.ModulProxy, dispatching to the module bean that ModuleContext (Spring) holds
 * for the interface named by moduleName, after handing it the caller's session.
 */
package backend;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import gallerex.protocol.ModulProxy;
import gallerex.protocol.ModuleContext;
import gallerex.protocol.RPCException;
import gallerex.protocol.SessionAttributes;
import gallerex.protocol.SessionRelatedModul;

public class SpringModulProxy implements ModulProxy {

	@Override
	public Object invoke(String moduleName, String methodName, Class[] parameterTypes, Object[] parameters,
			SessionAttributes session) throws RPCException {
		Object module = null;
		Method method = null;
		try {
			Class<?> inter = Class.forName(moduleName, false, SpringModulProxy.class.getClassLoader());
			module = ModuleContext.getBean(inter);
			method = inter.getMethod(methodName, parameterTypes);
		} catch (ClassNotFoundException e) {
			// reported below
		} catch (NoSuchMethodException e) {
			// reported below
		}
		if (module == null || method == null) {
			throw new RPCException("找不到模块：" + moduleName + "." + methodName, RPCException.PREDEFINED_ERROR_METHOD_NOT_FOUND);
		}
		if (module instanceof SessionRelatedModul) {
			((SessionRelatedModul) module).setSession(session);
		}
		try {
			return method.invoke(module, parameters);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RPCException) {
				throw (RPCException) e.getCause();
			}
			throw new RPCException(String.valueOf(e.getCause()), RPCException.PREDEFINED_ERROR_INTERNAL_ERROR);
		} catch (IllegalAccessException e) {
			throw new RPCException(e.toString(), RPCException.PREDEFINED_ERROR_INTERNAL_ERROR);
		}
	}
}
