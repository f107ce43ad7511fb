/*
 * Mutable holder of one pending interview, filled field by field through its setters, pairing the
 * display texts with the ids and status a screen needs to act on it.
 */
package com.norlavio.ent.pro.ui.intermsg.bean;

/**
 * 待面试：/ent/view/ready 的一条
 */
public class InterviewNewsDataBean {

	private String id;
	private String title;
	private String hint;
	private String type;
	private String time;
	private String user_id;
	/** 5 已接受，6 已拒绝 */
	private int status;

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

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Stored unchecked, so any int, not just the documented 5 or 6, can come back from getStatus.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
