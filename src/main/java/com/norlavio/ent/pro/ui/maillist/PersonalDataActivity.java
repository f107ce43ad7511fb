/*
 * Shows another user's profile and a local add/remove toggle. onCreate binds the views, sets the
 * title, wires the clicks, then asks the server for the user whose id came in the launching
 * intent, sending the saved token with it. The "user" object in the JSON reply fills the nickname,
 * phone and round avatar. The add/remove button only swaps its own label and colour through the
 * state flag and sends no request. The back button closes the screen through Util.
 */
package com.norlavio.ent.pro.ui.maillist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.CircleImageView;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
	private CircleImageView my_circleImageView;
	private ImageButton but_msg_back;
	private TextView show_class_name;
	private TextView personal_data_phone, personal_data_age,
			personal_data_sex, personal_data_nick_name, personal_data_cty;
	private AsyncWebServer mAWs;
	private UserSetting userSetting;
	private String id;
	/**
	 * Clickable row whose label, the next field, onClick switches between two captions, with the
	 * state field recording which caption is showing.
	 */
	private RelativeLayout personal_add_or_del_btn;
	private TextView personal_add_or_del_btn_text;
	//true 通讯录 ， false点击后
	private boolean state=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data_activity);
		// The order matters: findViewById sets the views, id, mAWs and userSetting that initView,
		// setListener and getResumeUserInfo all use.
		findViewById();
		initView();
		setListener();
		getResumeUserInfo();
	}

	@Override
	protected void findViewById() {
		
		personal_data_phone = (TextView) findViewById(R.id.personal_data_phone);
		personal_data_age = (TextView) findViewById(R.id.personal_data_age);
		personal_data_sex = (TextView) findViewById(R.id.personal_data_sex);
		personal_data_nick_name = (TextView) findViewById(R.id.personal_data_nick_name);
		personal_data_cty = (TextView) findViewById(R.id.personal_data_cty);

		my_circleImageView = (CircleImageView) findViewById(R.id.my_circleImageView);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		personal_add_or_del_btn=(RelativeLayout)findViewById(R.id.personal_add_or_del_btn);
		personal_add_or_del_btn_text=(TextView)findViewById(R.id.personal_add_or_del_btn_text);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		// The launching intent must carry extras. getExtras() returns null when there are none,
		// and then this call throws before the screen is filled.
		id = this.getIntent().getExtras().getString("id");
	}

	@Override
	protected void initView() {
		show_class_name.setText("个人中心");
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		personal_add_or_del_btn.setOnClickListener(this);
	}

	// 获取其他人信息
	public void getResumeUserInfo() {
		// A new UserSetting supplies the stored token that goes with the id. The handler below
		// receives the result.
		mAWs.getResumeUserInfo(id, userSetting.token,
				new AsyncWebServer.ResponseHandler() {
					@Override
					public void onWebserviceSucceed(String response) {
						// A null or empty reply is dropped, so the fields keep their layout
						// defaults.
						if (response != null && !(response.equals(""))) {
							JSONObject jsonObj;
							try {
								jsonObj = new JSONObject(response);
								// getString and getInt throw JSONException when a key is missing.
								// The reads whose values are discarded therefore still act as
								// presence checks: if any one key is absent, no view is updated
								// and the stack trace is printed.
								JSONObject user = jsonObj.getJSONObject("user");
								user.getString("id");
								String mobile = user.getString("mobile");
								String nick_name = user.getString("nick_name");
								String head_url = user.getString("head_url");
								user.getString("source");
								user.getString("avatar");
								user.getInt("follow_status");
								// The avatar load starts before the nickname and phone are set.
								getHeadPic(head_url);
								
								personal_data_nick_name.setText(nick_name);
								personal_data_phone.setText(mobile);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// Request failures are ignored, and the screen stays as the layout drew it.
					@Override
					public void onWebserviceException(HttpException error,
							String msg) {
					}
				});
	}

	// 获取头像
	public void getHeadPic(String url) {
		// Each call makes its own loader, which is given the target view, the URL and the head_pic
		// drawable.
		AsynImageLoader asynImageLoader = new AsynImageLoader();
		asynImageLoader.showImageAsyn(my_circleImageView, url,
				R.drawable.head_pic);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.but_msg_back:
			Util.finishActivity(this);
			break;
		case R.id.personal_add_or_del_btn:
			// The label, colour and state flip together. After two taps the button shows its first
			// caption in black again.
			if(state==true){
				personal_add_or_del_btn_text.setText("删除");
				personal_add_or_del_btn_text.setTextColor(Color.RED);
				state=false;
			}else{
				personal_add_or_del_btn_text.setText("添加到通讯录");
				personal_add_or_del_btn_text.setTextColor(Color.BLACK);
				state=true;
			}
			
			break;
		}
	}
}
