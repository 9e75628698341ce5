/*
 * Minimal key-value view of a session, holding module state by string key.
 */
package gallerex.protocol;

public interface SessionAttributes {
	void setAttribute(String key, Object value);

	void removeAttribute(String key);

	Object getAttribute(String key);

}
