/*
 * Contact with two public extra fields: sortLetters, null until assigned, and a SortToken created
 * empty for each instance.
 */
package com.norlavio.ent.utils;

public class SortModel extends Contact {

	public SortModel(String pic, String name, String phoneNumber,
			String pinyinName) {
		super(pic, name, phoneNumber, pinyinName);
	}

	/**
	 * 显示数据拼音的首字母
	 */
	public String sortLetters;
	/**
	 * 显示拼音的强化类，相关信息见该类中注释
	 */
	public SortToken sortToken = new SortToken();
}
