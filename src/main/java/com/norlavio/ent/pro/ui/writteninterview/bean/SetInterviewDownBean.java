package com.norlavio.ent.pro.ui.writteninterview.bean;

import java.io.Serializable;

/**
 * 设置面试页的一个面试对象（头像和名字）；随 Intent 传给 DeleteMemberActivity，故可序列化。
 */
public class SetInterviewDownBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pic;
	private String name;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
