// Stand-in for the Tencent AV SDK demo's com.tencent.avsdk.activity.CreateRoomActivity (not served
// by any registry): the room, without video. Shows the room number, invites the student to an
// interview room, and hangs up.
package com.tencent.avsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.tencent.avsdk.tUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频房间：显示房间号；面试（QAVTYPE "100"）时邀请学生进房；“挂断”关闭房间。
 */
public class CreateRoomActivity extends Activity {

	private TextView mStateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		TextView roomText = new TextView(this);
		roomText.setText("房间号：" + tUtil.ROOM_ID);
		layout.addView(roomText);

		mStateText = new TextView(this);
		layout.addView(mStateText);

		Button hangUp = new Button(this);
		hangUp.setText("挂断");
		hangUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		layout.addView(hangUp);
		setContentView(layout);

		if ("100".equals(tUtil.QAVTYPE)) {
			callStudent();
		}
	}

	/**
	 * 邀请面试的学生进入房间
	 */
	private void callStudent() {
		UserSetting userSetting = new UserSetting();
		List<String> manage = new ArrayList<String>();
		manage.add(userSetting.userId);
		List<String> student = new ArrayList<String>();
		if (!TextUtils.isEmpty(Constants.STUDENT_ID)) {
			student.add(Constants.STUDENT_ID);
		}
		mStateText.setText("正在邀请学生...");
		AsyncWebServer.getInstance().call(userSetting.token, tUtil.ROOM_ID, manage, student,
				new AsyncWebServer.ResponseHandler() {

					@Override
					public void onWebserviceSucceed(String result) {
						int code = -1;
						try {
							code = new JSONObject(result).getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mStateText.setText(code == 0 ? "已邀请学生" : "邀请失败");
					}

					@Override
					public void onWebserviceException(HttpException error, String msg) {
						mStateText.setText("邀请失败");
					}
				});
	}
}
