/*
 * Serializable bean describing an app release: a version code, version name, path, release time
 * text and app name, each with a getter and setter; getNewVersion returns one of these.
 */
package com.valmelio.app.remote.model;

import java.io.Serializable;

/**
 * APP版本信息
 *
 */
public class CappSoft_ implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Being a primitive int, it reads 0 when never set, while the String fields read null.
	 */
	private int verCode;//版本号
	private String verName;//版本号名称
	private String verPath;//版本地址
	private String verRelease;//版本发布时间
	
	private String appName;

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getVerPath() {
		return verPath;
	}

	public void setVerPath(String verPath) {
		this.verPath = verPath;
	}

	public String getVerRelease() {
		return verRelease;
	}

	public void setVerRelease(String verRelease) {
		this.verRelease = verRelease;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	
	

}
