/*
 * Adds no fields or methods to SetInterviewTopBean; its fixed serialVersionUID pins its own
 * serialized form.
 */
package com.norlavio.ent.pro.ui.writteninterview.bean;

/**
 * 设置面试页的一个面试对象（头像和名字），与面试官同样随 Intent 传给 DeleteMemberActivity。
 */
public class SetInterviewDownBean extends SetInterviewTopBean {
	private static final long serialVersionUID = 1L;
}
