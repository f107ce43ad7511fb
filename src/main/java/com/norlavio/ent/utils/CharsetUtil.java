package com.norlavio.ent.utils;

/**
 * Text encoding for request bodies.
 */
public class CharsetUtil {

	/** Writes every non-ASCII character as \\uXXXX (e.g. "张a" → "\\u5f20a"); null stays null. */
	public static String encodeUnicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
