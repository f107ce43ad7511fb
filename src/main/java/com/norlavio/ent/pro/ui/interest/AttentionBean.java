/*
 * Mutable holder of one followed-company row; its int image and two strings are set and read only
 * through the paired accessors.
 */
package com.norlavio.ent.pro.ui.interest;

/**
 * 我的关注列表的一项：公司图标、名称和时间。
 */
public class AttentionBean {
	private int image;
	private String name;
	private String time;

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
