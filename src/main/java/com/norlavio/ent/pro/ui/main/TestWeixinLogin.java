/*
 * Login screen offering two tappable views: back opens Login, and the login text opens Enroll.
 * Each path finishes this activity.
 */
package com.norlavio.ent.pro.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;

/**
 * 登录页面
 * 
 */
public class TestWeixinLogin extends Activity implements View.OnClickListener{

	private ImageButton weinxin_back;
	private TextView weixin_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_weixin_login_activity);
		initView();
	}

	public void initView() {
		weixin_login = (TextView)findViewById(R.id.weixin_login);
		weinxin_back = (ImageButton)findViewById(R.id.weinxin_back);
		weixin_login.setOnClickListener(this);
		weinxin_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both branches finish after starting the next screen, so Back does not return here.
		switch (v.getId()) {
		case R.id.weinxin_back:
			startActivity(new Intent(this, Login.class));
			this.finish();
			break;
		case R.id.weixin_login:
			startActivity(new Intent(this, Enroll.class));
			this.finish();
			break;
		}
	}
}
