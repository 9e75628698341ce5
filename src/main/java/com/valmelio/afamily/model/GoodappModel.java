/*
 * Plain mutable holder for one entry: image URL, title, content text and the int field istuijian,
 * with getters, setters and no other logic.
 */
package com.valmelio.afamily.model;

public class GoodappModel {
	private String imgurl;
	private int istuijian;
	private String title;
	private String content;
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public int getIstuijian() {
		return istuijian;
	}
	public void setIstuijian(int istuijian) {
		this.istuijian = istuijian;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public GoodappModel(String imgurl, int istuijian, String title,
			String content) {
		super();
		this.imgurl = imgurl;
		this.istuijian = istuijian;
		this.title = title;
		this.content = content;
	}
	/**
	 * Leaves the three strings null and istuijian at 0 until the setters are called.
	 */
	public GoodappModel() {
		super();
	}
}
