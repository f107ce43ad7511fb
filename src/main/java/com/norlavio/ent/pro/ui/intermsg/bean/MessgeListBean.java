/*
 * Read-only holder of one message-list row, exposing its four text fields through getters only.
 */
package com.norlavio.ent.pro.ui.intermsg.bean;

/**
 * 消息列表的一项（MessgeListAdapter）：名称、类型、开始时间和提交时间。
 */
public class MessgeListBean {
	private String messge_name;
	private String messge_type;
	private String start_time;
	private String sub_time;

	public String getMessge_name() {
		return messge_name;
	}

	public String getMessge_type() {
		return messge_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getSub_time() {
		return sub_time;
	}
}
