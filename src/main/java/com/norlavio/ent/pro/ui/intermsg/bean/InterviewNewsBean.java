/*
 * Mutable holder of one interview message, filled field by field through its setters, with an int
 * read flag alongside its text fields.
 */
package com.norlavio.ent.pro.ui.intermsg.bean;

/**
 * 面试消息：/ent/message/view 的一条
 */
public class InterviewNewsBean {

	private String id;
	private String title;
	private String hint;
	private String time;
	private String msg_type;
	/** 1 已读，0 未读 */
	private int read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public int getRead() {
		return read;
	}

	/**
	 * The value is stored as given; nothing here limits it to the 1 and 0 documented on the field.
	 */
	public void setRead(int read) {
		this.read = read;
	}
}
