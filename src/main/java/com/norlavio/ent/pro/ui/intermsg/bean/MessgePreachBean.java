/*
 * Mutable holder of one preach-message row as PreachNewsAdapter draws it: an int image for the
 * read state plus three display strings.
 */
package com.norlavio.ent.pro.ui.intermsg.bean;

/**
 * 宣讲会消息的一条
 */
public class MessgePreachBean {

	/** 已读/未读图标 */
	private int image;
	private String companly_name;
	private String complany_type;
	private String surplus_time;

	public int getImage() {
		return image;
	}

	/**
	 * PreachNewsAdapter passes this value straight to ImageView.setImageResource, so it must be a
	 * drawable resource id.
	 */
	public void setImage(int image) {
		this.image = image;
	}

	public String getCompanly_name() {
		return companly_name;
	}

	public void setCompanly_name(String companly_name) {
		this.companly_name = companly_name;
	}

	public String getComplany_type() {
		return complany_type;
	}

	public void setComplany_type(String complany_type) {
		this.complany_type = complany_type;
	}

	public String getSurplus_time() {
		return surplus_time;
	}

	public void setSurplus_time(String surplus_time) {
		this.surplus_time = surplus_time;
	}
}
