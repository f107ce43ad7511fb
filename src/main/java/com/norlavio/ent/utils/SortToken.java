package com.norlavio.ent.utils;

/**
 * 汉字转换成拼音的类
 */
public class SortToken {
	/**
	 * 简拼 如：长沙市 changshashi 简拼： cssi
	 */
	public String simpleSpell = "";
	/**
	 * 全拼 如：长沙市 changshashi
	 */
	public String wholeSpell = "";
	/**
	 * 中文名字
	 */
	public String chName = "";
}
