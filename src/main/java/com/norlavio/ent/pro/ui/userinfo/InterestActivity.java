/*
 * Presents one step of a multi-screen form, and its only logic is navigation. onCreate inflates
 * the layout and then calls findViewById, initView and setListener in that order, because the last
 * two use the fields the first fills. Back finishes the screen and plays a slide-out animation.
 * Next opens HireTypeActivity for a result with request code 1000 and slides it in from the right.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.Util;

public class InterestActivity extends BaseActivity implements View.OnClickListener{
	ImageView layout_user_title_or_next_step5;//圆点
	ImageButton but_user_title_or_next_back,but_user_title_or_next_go;//返回,下一步

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_activity);
		findViewById();// 获取控件
		initView();// 初始化控件
		setListener();// 设置监听器
	}
	@Override
	protected void findViewById() {
		layout_user_title_or_next_step5=(ImageView) findViewById(R.id.layout_user_title_or_next_step5);
		but_user_title_or_next_back=(ImageButton) findViewById(R.id.but_user_title_or_next_back);
		but_user_title_or_next_go=(ImageButton) findViewById(R.id.but_user_title_or_next_go);
	}

	@Override
	protected void initView() {
		// Switches this screen's indicator dot to resume_point to mark it as the current step.
		layout_user_title_or_next_step5.setImageResource(R.drawable.resume_point);
	}

	@Override
	protected void setListener() {
		but_user_title_or_next_go.setOnClickListener(this);
		but_user_title_or_next_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// bundle is never assigned, so null is what reaches changeActivityForResult.
		Bundle bundle=null;
		switch (v.getId()) {
			case R.id.but_user_title_or_next_back://返回
				Util.finishActivity(this);
				// The transition is set right after the screen is finished so that it applies to
				// this exit.
				this.overridePendingTransition(R.anim.slide_ont, R.anim.slide_right_out);
				break;
			case R.id.but_user_title_or_next_go://下一步
				Util.changeActivityForResult(mContext,HireTypeActivity.class,bundle,1000);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_ont);
				break;
		}
	}
}
