/*
 * Video playback screen with company info, a viewer count, a grid of head images, and a bottom bar
 * of interaction, barrage, praise and share buttons. onCreate registers with AppManager, binds
 * views, calls an empty initView and attaches listeners. Only back and interaction are handled:
 * interaction swaps the bottom bar for the ll_barrage input row.
 */
package com.norlavio.ent.pro.ui.show;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

public class ShowVodeActivity extends BaseActivity implements View.OnClickListener {
	private VideoView show_video;
	private ImageView complany_icon;
	private TextView complany_name;
	private TextView complany_content;
	private TextView look_num;
	private ImageView go_back;
	private GridView head_image;
	private RelativeLayout rl_bottom;
	private TextView position_num;
	private ImageButton interaction;
	private ImageButton barrage;
	private ImageButton praise;
	private ImageButton share;
	private LinearLayout ll_barrage;
	private EditText et_interaction;
	private ImageView iv_go_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.show_vode_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		// Each cast must match the view type in show_vode_activity, or it throws
		// ClassCastException.
		show_video = (VideoView) findViewById(R.id.show_video);
		complany_icon = (ImageView) findViewById(R.id.complany_icon);
		complany_name = (TextView) findViewById(R.id.complany_name);
		complany_content = (TextView) findViewById(R.id.complany_content);
		look_num = (TextView) findViewById(R.id.look_num);
		go_back = (ImageView) findViewById(R.id.go_back);
		head_image = (GridView) findViewById(R.id.head_image);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		position_num = (TextView) findViewById(R.id.position_num);
		interaction = (ImageButton) findViewById(R.id.interaction);
		barrage = (ImageButton) findViewById(R.id.barrage);
		praise = (ImageButton) findViewById(R.id.praise);
		share = (ImageButton) findViewById(R.id.share);
		ll_barrage = (LinearLayout) findViewById(R.id.ll_barrage);
		et_interaction = (EditText) findViewById(R.id.et_interaction);
		iv_go_back = (ImageView) findViewById(R.id.iv_go_back);
	}

	@Override
	protected void initView() {
		
		
	}

	@Override
	protected void setListener() {
		// Six views get this listener, but taps on position_num, barrage, praise and share fall
		// into the default branch and do nothing. iv_go_back and et_interaction get no listener
		// here.
		go_back.setOnClickListener(this);
		position_num.setOnClickListener(this);
		interaction.setOnClickListener(this);
		barrage.setOnClickListener(this);
		praise.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			Util.finishActivity(this);
			break;
		case R.id.interaction:
			// GONE frees rl_bottom's layout space, and ll_barrage takes its place. Nothing in this
			// class makes rl_bottom visible again.
			rl_bottom.setVisibility(View.GONE);
			ll_barrage.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
		
	}
}
