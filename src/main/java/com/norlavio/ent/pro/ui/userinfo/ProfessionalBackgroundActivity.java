/*
 * Presents one step of a multi-screen form, and its only logic is navigation. onCreate inflates
 * the layout, finds the views, marks the step dot and then attaches listeners, in that order
 * because each stage uses fields the one before it set. Back finishes the screen with a slide-out
 * animation. Next opens InterestActivity for a result with request code 1000 and slides it in from
 * the right.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.Util;

public class ProfessionalBackgroundActivity extends BaseActivity implements View.OnClickListener{
	ImageView layout_user_title_or_next_step4;//圆点
	ImageButton but_user_title_or_next_back,but_user_title_or_next_go;//返回,下一步

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.professional_background_activity);
		findViewById();// 获取控件
		initView();// 初始化控件
		setListener();// 设置监听器
	}
	@Override
	protected void findViewById() {
		layout_user_title_or_next_step4=(ImageView) findViewById(R.id.layout_user_title_or_next_step4);
		but_user_title_or_next_back=(ImageButton) findViewById(R.id.but_user_title_or_next_back);
		but_user_title_or_next_go=(ImageButton) findViewById(R.id.but_user_title_or_next_go);
	}

	@Override
	protected void initView() {
		// Only dot 4 is fetched and switched to resume_point, which marks this as the current
		// step.
		layout_user_title_or_next_step4.setImageResource(R.drawable.resume_point);
	}

	@Override
	protected void setListener() {
		but_user_title_or_next_go.setOnClickListener(this);
		but_user_title_or_next_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle=null;
		switch (v.getId()) {
			case R.id.but_user_title_or_next_back://返回
				Util.finishActivity(this);
				this.overridePendingTransition(R.anim.slide_ont, R.anim.slide_right_out);
				break;
			case R.id.but_user_title_or_next_go://下一步
				// bundle is never assigned, so null is what is passed on.
				Util.changeActivityForResult(mContext,InterestActivity.class,bundle,1000);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_ont);
				break;
		}
	}
	
}
