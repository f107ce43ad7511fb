/*
 * Enters an audio/video room. If tUtil.QAVTYPE is "100", onCreate first asks AsyncWebServer to
 * create a room and logs in only after a nonzero room id comes back; otherwise it logs in at once.
 * Login starts the SDK context, and the outcome arrives as a broadcast that either opens
 * CreateRoomActivity for a result or shows the error dialog. When that activity returns, the SDK
 * context is stopped and this screen closes after a delay. The receiver is registered in
 * findViewById and unregistered in onDestroy, so broadcasts are only handled while this activity
 * exists.
 */
package com.tencent.avsdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.base.BaseApplication;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.avsdk.control.QavsdkControl;
import com.tencent.avsdk.tUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StartAvActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "StartContextActivity";

	private static final int REQUEST_CODE_CREATE_ACTIVITY = 0;
	private static final int REQUEST_CODE_ADD = 1;

	private int mPosition;
	/**
	 * Zero means success; it holds the code from startContext or from the completion broadcast,
	 * whichever came last.
	 */
	private int mLoginErrorCode = 0;

	private QavsdkControl mQavsdkControl;
	private UserSetting userSetting;

	static final private int DIALOG_LOGIN = 0;
	static final private int DIALOG_LOGOUT = 1;
	static final private int DIALOG_LOGIN_ERROR = 2;
	public AsyncWebServer mAWs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_av_activity);

		findViewById();
		initView();
		setListener();

		// Any other value, including the one cleared in onActivityResult, skips room creation and
		// logs in directly.
		if (tUtil.QAVTYPE.equals("100")) {
			createRoom();
		} else {
			login();
		}
	}

	private void login() {
		mLoginErrorCode = mQavsdkControl.startContext(userSetting.userId,
				userSetting.sign);
		// A nonzero return shows the error at once; otherwise the outcome is awaited through
		// ACTION_START_CONTEXT_COMPLETE in mBroadcastReceiver.
		if (mLoginErrorCode != 0) {
			showDialog(DIALOG_LOGIN_ERROR);
		}
	}

	public void createRoom() {
		mAWs.createRoom(userSetting.token, new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String result) {
				// A null or empty result returns silently, with no dialog and no login, leaving
				// this screen open.
				if (result != null) {
					if (result.equals("")) {
						return;
					}
					try {
						JSONObject json = new JSONObject(result);
						int serialNum = json.getInt("room_id");
						// A room id of 0 skips login. A missing "room_id" throws JSONException,
						// and the error dialog tells the user.
						if (serialNum != 0) {
							// The id is stored in shared static state before login() starts the
							// context.
							tUtil.ROOM_ID = serialNum;
							login();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showDialog(DIALOG_LOGIN_ERROR);
					}
				}
			}

			@Override
			public void onWebserviceException(HttpException e, String strMsg) {
				showDialog(DIALOG_LOGIN_ERROR);
			}

		});
	}

	/** DIALOG_LOGIN_ERROR: the room could not be entered; its button closes this screen. */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setMessage("进入房间失败，请重试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in findViewById; the receiver stays registered until this
		// point.
		unregisterReceiver(mBroadcastReceiver);
		android.util.Log.e(TAG, "WL_DEBUG onDestroy");
	}

	@Override
	protected void findViewById() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE");
		intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE");
		// Both actions go to the same receiver, which branches on the action string.
		registerReceiver(mBroadcastReceiver, intentFilter);

		mQavsdkControl = ((BaseApplication) getApplication())
				.getQavsdkControl();
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			android.util.Log.e(TAG, "WL_DEBUG onReceive action = " + action);
			android.util.Log.e(TAG, "WL_DEBUG ANR " + TAG + " onReceive action = " + action + " In");

			if (action.equals("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE")) {
				// A missing extra defaults to 0 and is treated as success.
				mLoginErrorCode = intent.getIntExtra("av_error_result", 0);
				if (mLoginErrorCode == 0) {
					// The result of this launch is handled by the REQUEST_CODE_CREATE_ACTIVITY
					// case in onActivityResult.
					startActivityForResult(
							new Intent(StartAvActivity.this,
									CreateRoomActivity.class).putExtra(
									"QQIdentifier", mPosition),
							REQUEST_CODE_CREATE_ACTIVITY);
				} else {
					showDialog(DIALOG_LOGIN_ERROR);
				}
			} else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE")) {
				// Clears the SDK control's in-stop flag once the close has completed.
				mQavsdkControl.setIsInStopContext(false);
			}

			android.util.Log.e(TAG, "WL_DEBUG ANR " + TAG + " onReceive action = " + action + " Out");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		android.util.Log.e(TAG, "WL_DEBUG onActivityResult requestCode = " + requestCode);
		android.util.Log.e(TAG, "WL_DEBUG onActivityResult resultCode = " + resultCode);

		// Only REQUEST_CODE_CREATE_ACTIVITY is handled; any other request code does nothing,
		// whatever resultCode is.
		switch (requestCode) {
		case REQUEST_CODE_CREATE_ACTIVITY:
			// 面试房间已结束：下一次进房（宣讲会）不再按面试建房
			tUtil.QAVTYPE = "";
			// A Handler created here is bound to the calling thread's looper, so the Runnable runs
			// on that same thread.
			Handler handler = new Handler();
			// stopContext and finish run 3000 ms after the activity returns, not immediately;
			// stopping the context later leads to ACTION_CLOSE_CONTEXT_COMPLETE only while the
			// receiver is still registered.
			handler.postDelayed(new Runnable() {
				public void run() {
					mQavsdkControl.stopContext();
					finish();
					XLog.d("TEST", "关闭SDK");
				}
			}, 3000);
			break;
		}
	}
}
