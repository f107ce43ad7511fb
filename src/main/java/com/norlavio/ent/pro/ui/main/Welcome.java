/*
 * Splash screen. It goes fullscreen and records the display size in Constants. A background thread
 * then waits two seconds and posts message 1 to a main-thread Handler. That handler opens Login
 * when "isFirst" in "guide_data" is "true"; otherwise it opens GuideActivity and sets the flag, so
 * the guide appears once. isNetworkOK is a separate connectivity check.
 */
package com.norlavio.ent.pro.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;

/**
 * 欢迎页面
 * 
 */
public class Welcome extends Activity {

	Handler timeHandler;
	private boolean isRun = true;
	private SharedPreferences sharedPreferences;
	private int Upstart;
	private int Upover;

	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		findViewsInit();
	}

	@SuppressLint("HandlerLeak") 
	private void findViewsInit() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The pixel size goes into static Constants fields for other screens to read.
		Constants.W_X = dm.widthPixels; 
		Constants.W_Y = dm.heightPixels;

		sharedPreferences = getSharedPreferences("guide_data", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Created on the main thread, so handleMessage and its startActivity calls run there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// A splash already left with Back opens nothing.
				if (msg.what == 1 && !isFinishing()) {

					// Putting the literal first avoids a null check. The default "" marks a first
					// launch, which goes to the guide.
					if ("true"
							.equals(sharedPreferences.getString("isFirst", ""))) {
						startActivity(new Intent(Welcome.this, Login.class));
					} else {
						startActivity(new Intent(Welcome.this,
								GuideActivity.class));
						// The flag is set only after the guide has been started, and commit()
						// writes it at once.
						editor.putString("isFirst", "true").commit();
					}

					finish();
				}
			}

		};

		// 延时两秒后发送跳转消息
		new Thread() {
			@Override
			public void run() {
				// The loop body normally runs once, because isRun is cleared after sending. If
				// sleep throws, isRun stays true and a full two-second wait starts again.
				while (isRun) {

					try {
						Thread.sleep(2000);
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);

						isRun = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public boolean isNetworkOK(Context context) {

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// getActiveNetworkInfo() returns null when no network is active, and that case yields
		// false.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}

		return false;
	}

}
