/*
 * Plain holder of one list row's name and content, read through its two getters.
 */
package com.norlavio.ent.pro.ui.base.bean;

/**
 * 直播/视频列表的一行（ShowVodeAdapter）：公司名称和内容。
 */
public class ShowVodeBean {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
