package com.norlavio.ent.pro.ui.intermsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 消息中心
 * @use MessgeActivity
 */
public class MessgeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton but_msg_back;
	private TextView show_class_name;
	private TextView message_yuan_text_writetest;
	private TextView message_yuan_xuan_text;
	private TextView message_yuan_mian_text;
	private UserSetting userSetting;
	public AsyncWebServer mAWs;
	ImageButton msg_goto_mian;
	ImageButton msg_goto_xuan;
	ImageButton msg_goto_writetest;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Constants.openMsgActivity == requestCode) {
			messageNumber();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.messge_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		message_yuan_text_writetest = (TextView) findViewById(R.id.message_yuan_text_writetest);
		message_yuan_xuan_text = (TextView) findViewById(R.id.message_yuan_xuan_text);
		message_yuan_mian_text = (TextView) findViewById(R.id.message_yuan_mian_text);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		msg_goto_mian = (ImageButton) findViewById(R.id.msg_goto_mian);
		msg_goto_xuan = (ImageButton) findViewById(R.id.msg_goto_xuan);
		msg_goto_writetest = (ImageButton) findViewById(R.id.msg_goto_writetest);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		show_class_name.setText("消息中心");
		messageNumber();

	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		msg_goto_xuan.setOnClickListener(this);
		msg_goto_mian.setOnClickListener(this);
		msg_goto_writetest.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent its;
		switch (v.getId()) {
		case R.id.but_msg_back://返回
			Util.finishActivity(this);
			break;
		case R.id.msg_goto_mian://面试消息
			its = new Intent();
			its.setClass(this, InterviewNewsActivity.class);
			startActivityForResult(its, Constants.openMsgActivity);
			break;
		case R.id.msg_goto_xuan://宣讲会消息
			its = new Intent();
			its.setClass(this, PreachNewsActivity.class);
			startActivityForResult(its, Constants.openMsgActivity);
			break;
		case R.id.msg_goto_writetest://笔试消息
			Intent intent = new Intent();
			intent.setClass(this, WritetestMsgListActivity.class);
			startActivityForResult(intent, Constants.openMsgActivity);
			break;
		}
	}

	public void messageNumber() {
		mAWs.messageNumber(userSetting.token, new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String response) {
				if (response != null && !response.equals("")) {
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						int view_count = obj.getInt("view_count");
						int metting_count = obj.getInt("metting_count");
						int test_count = obj.getInt("test_count");
						message_yuan_mian_text.setText(String.valueOf(view_count));
						message_yuan_xuan_text.setText(String.valueOf(metting_count));
						message_yuan_text_writetest.setText(String.valueOf(test_count));

						if (view_count != 0) {
							message_yuan_mian_text.setVisibility(View.VISIBLE);
						} else {
							message_yuan_mian_text.setVisibility(View.GONE);
						}

						if (metting_count != 0) {
							message_yuan_xuan_text.setVisibility(View.VISIBLE);
						} else {
							message_yuan_xuan_text.setVisibility(View.GONE);
						}

						if (test_count != 0) {
							message_yuan_text_writetest.setVisibility(View.VISIBLE);
						} else {
							message_yuan_text_writetest.setVisibility(View.GONE);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {

			}
		});
	}
}
