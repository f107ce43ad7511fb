/*
 * Company trailer screen with a back button and a follow button, shown above company icon, name,
 * type and start-time views. onCreate registers the activity with AppManager, then binds views and
 * listeners in that order. initView leaves the info views empty, so only the two buttons respond.
 */
package com.norlavio.ent.pro.ui.show;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

public class ShowPhototActivity extends BaseActivity implements View.OnClickListener {
	private Button go_back;
	private ImageView companly_icon;
	private TextView companly_name;
	private TextView complany_type;
	private TextView start_time;
	private Button add_attention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.show_photo_trailer_activity);
		findViewById();
		initView();
		setListener();
	}

	
	@Override
	protected void findViewById() {
		go_back = (Button) findViewById(R.id.go_back);
		companly_icon = (ImageView) findViewById(R.id.companly_icon);
		companly_name = (TextView) findViewById(R.id.companly_name);
		complany_type = (TextView) findViewById(R.id.complany_type);
		start_time = (TextView) findViewById(R.id.start_time);
		add_attention = (Button) findViewById(R.id.add_attention);
	}

	@Override
	protected void initView() {
		
		
	}

	@Override
	protected void setListener() {
		go_back.setOnClickListener(this);
		add_attention.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			Util.finishActivity(this);
			break;
		case R.id.add_attention:
			// Following only relabels the button to "-关注". No request is sent, and repeated taps
			// keep the same text.
			add_attention.setText("-关注");
			break;
		default:
			break;
		}
	}

	

}
