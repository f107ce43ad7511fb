package com.norlavio.ent.pro.ui.base;

import android.app.Application;
import android.content.Context;

import com.norlavio.ent.pro.ui.tools.setting.Setting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.avsdk.control.QavsdkControl;

/**
 * The application: sets up the settings, the image loader and the AV control every screen shares.
 */
public class BaseApplication extends Application {

	/** Set first in onCreate: the preference definitions read their keys through it. */
	public static Context applicationContext;
	private static BaseApplication instance;
	private QavsdkControl mQavsdkControl;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;
		Setting.init(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		mQavsdkControl = new QavsdkControl(this);
	}

	public QavsdkControl getQavsdkControl() {
		return mQavsdkControl;
	}
}
