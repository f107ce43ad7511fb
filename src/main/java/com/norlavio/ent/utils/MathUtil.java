package com.norlavio.ent.utils;

/**
 * Number helpers.
 */
public class MathUtil {

	/** value limited to [min, max]. */
	public static int adjust(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
