/*
 * isNotEmpty is true for any non-null string of length above zero, spaces included.
 */
package com.norlavio.ent.utils;

/**
 * String length checks.
 */
public class LengthUtil {

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
