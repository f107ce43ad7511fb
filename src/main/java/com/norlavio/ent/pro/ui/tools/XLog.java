package com.norlavio.ent.pro.ui.tools;

import android.util.Log;

/***
 * 日志工具
 * 
 */
public class XLog {

	/**
	 * Off by default, so every method in this class prints nothing until this is set to true.
	 */
	public static boolean mNeedLog = false;
	public static String TAG = "XLog";

	public static void v(String tag, String msg) {
		if (mNeedLog)
			Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (mNeedLog)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (mNeedLog)
			Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (mNeedLog)
			Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (mNeedLog)
			Log.e(tag, msg);
	}

	/**
	 * System print
	 * 
	 * @param format
	 *            String
	 * @param args
	 *            Object
	 */
	public static void format(String format, Object... args) {
		if (mNeedLog)
			System.out.format(format, args);
	}

	/**
	 * System print
	 * 
	 * @param msg
	 */
	public static void println(String msg) {
		if (mNeedLog)
			System.out.println(msg);
	}

	/**
	 * print error, at most the first 100 characters of the message
	 * 
	 * @param tr
	 */
	public static void e(final Throwable tr) {
		// A throwable with no message is dropped. Longer messages are cut to 100 characters, so a
		// 250-character message logs its first 100.
		if (mNeedLog) {
			if (tr.getMessage() == null)
				return;
			Log.e(TAG, tr.getMessage().substring(0, Math.min(100, tr.getMessage().length())));
		}
	}

}
