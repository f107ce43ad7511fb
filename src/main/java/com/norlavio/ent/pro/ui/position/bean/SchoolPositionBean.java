/*
 * Mutable holder of one campus position from the position list answer, every field a string set
 * and read through paired accessors.
 */
package com.norlavio.ent.pro.ui.position.bean;

/**
 * 校招岗位列表的一项（/ent/position 的 position_list 元素）。
 */
public class SchoolPositionBean {
	/**
	 * The id is kept as a string, so comparisons must use equals.
	 */
	private String id;
	private String positon_name;
	private String city;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPositon_name() {
		return positon_name;
	}

	public void setPositon_name(String positon_name) {
		this.positon_name = positon_name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
