package com.norlavio.ent.pro.im.ui.widget.photoview.PhotoView;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Calls View#postOnAnimation, which needs API 16 or newer.
 */
@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
