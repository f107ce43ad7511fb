/*
 * Registration screen with two buttons. Back opens Login. Confirm writes a fixed login_state
 * string into the private "SP" preferences and opens MainActivity. Both paths finish this activity
 * so that it does not stay under the next screen.
 */
package com.norlavio.ent.pro.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;

/**
 * 注册页面
 */
public class Enroll extends Activity implements View.OnClickListener{

	ImageButton enroll_ok,enroll_back;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll_activity);
		// The "SP" file is private to the app, and onClick writes into it.
		sp=this.getSharedPreferences("SP", MODE_PRIVATE);
		initView();
	}
	
	public void initView() {
		enroll_back = (ImageButton)findViewById(R.id.enroll_back);
		enroll_ok = (ImageButton)findViewById(R.id.enroll_ok);
		enroll_back.setOnClickListener(this);
		enroll_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enroll_back:
			startActivity(new Intent(this, Login.class));
			this.finish();
			break;
		case R.id.enroll_ok:
			
			//以下代码是为了保存登陆的状态
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("login_state", "34sad32e23e2e234e");
			// commit() writes synchronously before MainActivity is started; its boolean result is
			// ignored.
			editor.commit();
			startActivity(new Intent(this, MainActivity.class));
			this.finish();
			break;

		default:
			break;
		}
	}



	
}
