/*
 * Mutable holder of one written-test message filled through setters; WritetestMsgListAdapter shows
 * its title, hint and time and passes its id on a tap.
 */
package com.norlavio.ent.pro.ui.intermsg.bean;

/**
 * 笔试消息：/ent/message/test 的一条
 */
public class WritetestMsgListBean {

	private String id;
	private String invite_id;
	private String title;
	private String hint;
	private String msg_type;
	private String time;

	/**
	 * This id, not invite_id, is what a row tap sends to the details screen as the extra "Id".
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvite_id(String invite_id) {
		this.invite_id = invite_id;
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

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
