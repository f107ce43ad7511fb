/*
 * Helpers for toasts, a network check, simple dialogs, a POST request and a screen wake lock.
 * keepScreenOn keeps one static wake lock shared by all callers. Passing true releases any lock
 * already held and acquires a fresh one, while false releases it and clears the reference. The
 * dialog buttons have empty listeners, so a click only closes the dialog.
 */
package com.norlavio.ent.pro.ui.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class Function {
	private static PowerManager.WakeLock wl = null;
	public void Ltoast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	public void Stoast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	public static boolean isNetworkOK(Context context) {
		ConnectivityManager mgrConn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgrConn.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null and this returns false;
		// otherwise the result is the network's isAvailable.
		return info != null ? info.isAvailable() : false;
	}
	/**
	 *
	 * @param cxt
	 *            上下文对象
	 * @param Url
	 *            url地址
	 */
	private void getJson(Context cxt, String Url) {
		HttpUtils http = new HttpUtils();
		// Cache expiry is 1000 * 10 = 10000 ms, which is ten seconds.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		// The request parameters are null, so the POST carries no body. Both outcomes are only
		// printed to standard output.
		http.send(HttpRequest.HttpMethod.POST, Url, null,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("返回的json字符串：" + responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("请求数据失败！！");
					}
				});
	}
	@SuppressWarnings("deprecation")
	protected void liveOutDialog(Context cxt,String message, String title,
			String left) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);

		builder.setMessage(message);

		builder.setTitle(title);
		builder.setPositiveButton(left, new DialogInterface.OnClickListener() {

			// An AlertDialog closes itself after a button click, so this empty handler just lets
			// the dialog close.
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.create().show();
	}
	@SuppressWarnings("deprecation")
	protected void dialog(Context cxt,String message, String title, String left, String right) {
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);

		builder.setMessage(message);

		builder.setTitle(title);
		builder.setPositiveButton(left, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNegativeButton(right,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();
	}

	public static void keepScreenOn(Context context, boolean keepOn) {
		if (keepOn) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A lock still held from an earlier call is released first, so only one is ever held.
			if (wl != null) {
				wl.release();
			}
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. ON_AFTER_RELEASE
			// keeps it lit a little longer after release by resetting the user-activity timer.
			wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					"==KeepScreenOn==");
			wl.acquire();
		} else {
			if (wl != null) {
				wl.release();
				// Clearing the field means a second false call skips release. Releasing a
				// reference-counted lock that is not held throws a RuntimeException.
				wl = null;
			}
		}
	}

	
}
