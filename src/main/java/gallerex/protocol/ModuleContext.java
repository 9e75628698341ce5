/*
 * Keeps the Spring application context in a static field when Spring calls setApplicationContext,
 * so static getBean can look up beans by type from anywhere. Before that callback, or when no
 * single bean matches the type, getBean returns null rather than throwing.
 */
package gallerex.protocol;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 模块管理器
 */
public class ModuleContext implements ApplicationContextAware {

	/**
	 * Static and shared, so the most recent callback replaces any earlier context.
	 */
	private static ApplicationContext applicationContext; // Spring应用上下文环境

	public static Logger logger = LoggerFactory.getLogger(ModuleContext.class);

	/*
	 * 实现ApplicationContextAware接口的回调方法，设置上下文环境
	 */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		logger.debug("setApplicationContext");
		ModuleContext.applicationContext = applicationContext;
	}

	/*
	 * 根据类型从applicationContext中获取Bean，找不到时返回null
	 */
	public static Object getBean(Class<?> cls) {
		Object moduleObj = null;
		if (ModuleContext.applicationContext != null) {
			try {
				moduleObj = ModuleContext.applicationContext.getBean(cls);
			} catch (BeansException beanError) {
				// 允许找不到Bean，并不报错。
			}
		}
		return moduleObj;
	}
}
