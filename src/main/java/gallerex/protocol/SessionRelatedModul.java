package gallerex.protocol;

/**
 * MixServer中每个Module收到sessionkey时通过HTTP的session将相关数据进行保存。<br>
 * 提供这个接口就是为了在下次访问之前传入模块一个session对象。<br>
 * 模块实现时，就可以调用这个session来读取和存储自己的属性了。
 * 
 * @method setSession
 * 
 */
public interface SessionRelatedModul {
	/**
	 * 在调用后可以继续执行后续操作
	 * @param session
	 */
	void setSession(SessionAttributes session);
}
