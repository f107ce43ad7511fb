/*
 * Plain mutable holder of five free-form strings with no parsing or checks. Time is kept as text,
 * so any ordering or formatting is left to whoever fills and reads it.
 */
package com.norlavio.ent.pro.ui.writteninterview.bean;

/**
 * 笔试面试列表的一项：名称、类型、时间、方式和状态。
 */
public class WrittenInterviewBean {
	private String name;
	private String type;
	private String time;
	private String method;
	private String state;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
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

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
