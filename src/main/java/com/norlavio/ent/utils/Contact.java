/*
 * Public-field holder filled through the constructor. simpleNumber is not set there, so it stays
 * null until assigned.
 */
package com.norlavio.ent.utils;

/**
 * 联系人：头像、姓名、号码和排序用的拼音（sortKey）。
 */
public class Contact {
	public String pic;
	public String name;
	public String number;
	/** 去掉空格和横线的号码，用于按号码搜索 */
	public String simpleNumber;
	public String sortKey;

	public Contact(String pic, String name, String phoneNumber, String pinyinName) {
		this.pic = pic;
		this.name = name;
		this.number = phoneNumber;
		this.sortKey = pinyinName;
	}
}
