package com.norlavio.ent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Screen, file and text helpers shared by the screens.
 */
public class Util {

	/** The app's folder name on the storage. */
	public static final String APP_NAME = "KaiPin";

	public static void finishActivity(Activity activity) {
		activity.finish();
	}

	/** Starts cls for a result, with the bundle as extras (an empty one when null). */
	public static void changeActivityForResult(Activity activity, Class<?> cls, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle != null ? bundle : new Bundle());
		activity.startActivityForResult(intent, requestCode);
	}

	/** Lets the user pick a picture from the gallery; the answer comes with request code 10001. */
	public static void selectPicFromLocal(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 10001);
	}

	/**
	 * The app's folder on the storage for a kind of file (0: pictures), created if missing.
	 */
	public static String getFileAddress(int type, String appName, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), appName
				+ (type == 0 ? "/image" : ""));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
