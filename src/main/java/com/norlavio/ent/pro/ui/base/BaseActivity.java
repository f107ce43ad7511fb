package com.norlavio.ent.pro.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;

/**
 * Base of the app's screens: finds its views, fills them and sets its listeners, and answers the
 * broadcasts AsyncWebServer sends: "token超时" (back to Login) and "noNetworkShow" (a toast).
 */
public abstract class BaseActivity extends Activity {

	protected final String TAG = getClass().getSimpleName();
	protected Activity mContext;
	/** true between onResume and onPause: only the screen in front shows the toast or opens Login */
	private boolean isShowing;
	/** how many screens are between onResume and onPause */
	private static int showing;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("token超时".equals(intent.getAction())) {
				// Every open screen hears it (once per answer) and closes itself. The screen in
				// front, or with none in front the first one while the token is still set, opens
				// Login once and closes the other screens.
				if (!isFinishing() && (isShowing || showing == 0 && !"".equals(UserSetting.current().token))) {
					startActivity(new Intent(mContext, Login.class));
					AppManager.getInstance().AppExit(mContext);
				}
				UserSetting.updateToken("");
				finish();
			} else if ("noNetworkShow".equals(intent.getAction()) && isShowing) {
				Toast.makeText(mContext, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("token超时");
		filter.addAction("noNetworkShow");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing = true;
		showing++;
	}

	@Override
	protected void onPause() {
		isShowing = false;
		showing--;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/** 获取控件 */
	protected abstract void findViewById();

	/** 初始化控件 */
	protected abstract void initView();

	/** 设置监听器 */
	protected abstract void setListener();

	/** Opens the screen of the given class. */
	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}
