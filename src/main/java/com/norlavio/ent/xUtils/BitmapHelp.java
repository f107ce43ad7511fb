package com.norlavio.ent.xUtils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	private static BitmapUtils bitmapUtils;

	private BitmapHelp() {
	}

	/**
	 * Returns the shared BitmapUtils instance, creating it on first use.
	 * 
	 * @param ctx
	 * @return
	 */
	public static BitmapUtils getBitmapUtils(Context ctx) {
		// The first caller's context is kept; later calls ignore theirs.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(ctx);
		}
		return bitmapUtils;
	}

}
