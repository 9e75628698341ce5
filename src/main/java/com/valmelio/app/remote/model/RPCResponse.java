/*
 * Serializable holder of string key/value pairs, read and written one entry at a time through the
 * attribute methods.
 */
package com.valmelio.app.remote.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RPCResponse implements Serializable {
    private static final long serialVersionUID = 1L;
	
    private Map<String, String> loginResponse = new HashMap<String, String>();

	public Map<String, String> getLoginResponse() {
		return loginResponse;
	}

	/**
	 * Swaps in the given map itself, so later setAttribute calls write into it; a null map makes
	 * both attribute methods throw NullPointerException.
	 */
	public void setLoginResponse(Map<String, String> loginResponse) {
		this.loginResponse = loginResponse;
	}
    
    public void setAttribute(String key, String value) {
        loginResponse.put(key, value);
    }

    /**
     * Yields null for an absent key.
     */
    public String getAttribute(String key) {
        return loginResponse.get(key);
    }
}
