/*
 * Holds the signed-in account read from one JSON object; every field is set once in the
 * constructor and only read afterwards, so fresh data means a new instance.
 */
package com.norlavio.ent.pro.config;

import org.json.JSONObject;

/**
 * The signed-in account, as /ent/account/{uid} answers it ("user").
 */
public class UserInfo {

	private String user_name;
	private String ent_id;
	private String ent_name;
	private String ent_simple_name;
	private String position_name;
	private String head_url;
	private String sex;
	private String phone;
	private String area;
	private int age;

	/**
	 * optString gives "" and optInt gives 0 for a missing key, so an incomplete answer never
	 * throws here; the text fields end up empty rather than null.
	 */
	public UserInfo(JSONObject user) {
		user_name = user.optString("user_name");
		ent_id = user.optString("ent_id");
		ent_name = user.optString("ent_name");
		ent_simple_name = user.optString("ent_simple_name");
		position_name = user.optString("position_name");
		head_url = user.optString("head_url");
		// sex: "1" 女, "2" 男; a missing key stays null (shown as 未填写)
		sex = user.isNull("sex") ? null : user.optString("sex");
		// Like sex, a missing or JSON-null phone stays null rather than "", so readers must check
		// for null.
		phone = user.isNull("phone") ? null : user.optString("phone");
		area = user.optString("area");
		// A missing or non-numeric age reads as 0.
		age = user.optInt("age");
	}

	public String getUser_name() {
		return user_name;
	}

	/** The company's id. */
	public String getEnt_id() {
		return ent_id;
	}

	public String getEnt_name() {
		return ent_name;
	}

	public String getEnt_simple_name() {
		return ent_simple_name;
	}

	public String getPosition_name() {
		return position_name;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getArea() {
		return area;
	}

	public int getAge() {
		return age;
	}
}
