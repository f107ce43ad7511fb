/*
 * Login screen. If a token is already stored, onCreate goes straight to MainActivity; otherwise it
 * prefills the saved username and makes each field scroll the form down when touched. It also
 * colours the web address in the notice text. Tapping the logo checks that both fields are filled
 * and the network is up, saves the username, calls getToken and shows a loading dialog. The reply
 * either stores token, uid, expiry and sign and opens MainActivity, or shows a toast.
 * matchingToken compares the stored expiry time with the current time.
 */
package com.norlavio.ent.pro.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.show.LoadingDialog;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.Function;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class Login extends Activity implements View.OnClickListener {
	private ImageButton bt_logo;
	private EditText login_username;
	private EditText login_password;
	private LoadingDialog dialog;
	public AsyncWebServer mAWs;
	private UserSetting userSetting;
	private Function mFunction = new Function();
	private String tag = "TEST";
	private ProgressDialog progressDialog;
	private TextView login_tv;
	private ScrollView mScrollView;
	/**
	 * Created during construction on the main thread, so the runnables posted from the touch
	 * listeners run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		bt_logo = (ImageButton) findViewById(R.id.bt_logo);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		mScrollView = (ScrollView) findViewById(R.id.scroll);
		login_tv = (TextView) findViewById(R.id.login_tv);

		bt_logo.setOnClickListener(this);
		userSetting = new UserSetting();
		dialog = new LoadingDialog(this);

		/* 初始化连接对象 */
		mAWs = AsyncWebServer.getInstance();

		// Any non-empty token counts here, with no expiry check. finish() does not leave onCreate,
		// so the setup below still runs.
		if (!userSetting.token.equals("")) {
			startActivity(new Intent(Login.this, MainActivity.class));
			finish();
		}
		login_username.setText(userSetting.userName);
		// The cursor goes after the last character; a saved name of length 5 puts it at index 5.
		login_username.setSelection(userSetting.userName.length());
		login_username.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The scroll runs 100 ms later, after the touch has been handled. Returning false
				// lets the EditText still process the touch itself.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
						login_username.requestFocus();
					}
				}, 100);
				return false;
			}
		});
		login_password.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
						login_password.requestFocus();
					}
				}, 100);
				return false;
			}
		});

		String string = "企业端APP目前主要用途是完成直播宣讲会、完成视频面试。企业用户账号注册、人才库、职位库等功能请访问网址www.recruit.example";
		SpannableStringBuilder style = new SpannableStringBuilder(string);

		// The string is a constant that contains the address, so indexOf never returns -1 here.
		// fend adds the address length of 19, so the span covers exactly that text.
		int fstart = string.indexOf("www.recruit.example");
		int fend = fstart + "www.recruit.example".length();
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#2698f0")),
				fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		login_tv.setText(style);
	}

	// 计算token有效期
	public void matchingToken() {
		// Both times pass through the same pattern, so tokenTime must be stored as "yyyy-MM-dd
		// HH:mm:ss". Formatting the current time first drops its milliseconds, so both dates
		// compare at whole seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String time = formatter.format(curDate);
		String tokenTime = userSetting.tokenTime;
		try {
			Date d1 = formatter.parse(userSetting.tokenTime);
			Date d2 = formatter.parse(time);
			// diff is the expiry minus now, in milliseconds. An expiry one minute ahead gives
			// 60000, which moves on to MainActivity. Zero or less leaves the user on Login, and an
			// unparsable stored time is caught and also stays here.
			long diff = d1.getTime() - d2.getTime();

			// The token still counts while its expiry time lies ahead.
			if (diff > 0) {
				startActivity(new Intent(Login.this, MainActivity.class));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取token
	public void getToken(String user_name, String password) {
		mAWs.getToken(user_name, password, new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String response) {
				// Every answer ends the wait, whatever it holds.
				dialog.dismiss();
				if (response != null && !(response.equals(""))) {
					try {
						JSONObject obj = new JSONObject(response);
						// Only code "0" counts as success. A missing key on either branch throws
						// and falls through to the generic failure toast.
						if (obj.getString("code").equals("0")) {
							String access_token = obj.getString("access_token");
							String expires_at = obj.getString("expires_at");
							String uid = obj.getString("uid");
							String sign = obj.getString("sign");
							// These static setters store the session. On the next launch the
							// non-empty token makes onCreate skip this screen.
							UserSetting.updateToken(access_token);
							UserSetting.updateUserId(uid);
							UserSetting.updateTokenTime(expires_at);
							UserSetting.updateSign(sign);
							startActivity(new Intent(Login.this,
									MainActivity.class));
							finish();
						} else {
							// On failure, the server's own msg text is shown.
							String msg = obj.getString("msg");

							Toast.makeText(Login.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(Login.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Login.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
				// The dialog is closed before the toast, the same as on the success path.
				dialog.dismiss();
				Toast.makeText(Login.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_logo:
			// toString() never returns null, so the real test is for empty text; whitespace-only
			// input passes.
			if (login_username.getText().toString() != null
					&& !login_username.getText().toString().equals("")) {
				if (login_password.getText().toString() != null
						&& !login_password.getText().toString().equals("")) {

					if (!Function.isNetworkOK(this)) {
						Toast.makeText(this, "请检查网络是否连接！", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The username is saved before the request, so it is prefilled next time
						// even if the login fails.
						UserSetting.updateUserName(login_username.getText()
								.toString());
						getToken(login_username.getText().toString(),
								login_password.getText().toString());
						// The dialog opens right after the request is sent. Both handler callbacks
						// dismiss it.
						dialog.setText("登录中...");
						dialog.show();
					}

				} else {
					Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// AppExit is called first, then the key still goes to the default handling.
			AppManager.getInstance().AppExit(Login.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
