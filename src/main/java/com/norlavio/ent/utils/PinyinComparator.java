/*
 * Compares SortModel sortLetters as strings, except that "#" sorts after every other value. Equal
 * letters give 0, so a stable sort keeps their input order. compareTo is case-sensitive, so
 * lower-case letters sort after upper-case ones.
 */
package com.norlavio.ent.utils;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		} else if (o1.sortLetters.equals("#")) {
			return 1;
		} else if (o2.sortLetters.equals("#")) {
			return -1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}
}
