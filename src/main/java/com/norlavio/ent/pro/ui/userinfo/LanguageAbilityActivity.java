/*
 * Presents the last step of a multi-screen form, set up in the same order as the other steps:
 * inflate, find the views, fill them, then attach listeners. Its forward button is relabelled 完成
 * (finish) and opens ResumeActivity for a result with request code 1000. Back finishes the screen
 * with a slide-out animation. Unlike the earlier steps, moving forward sets no custom transition.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.resume.ResumeActivity;
import com.norlavio.ent.utils.Util;

public class LanguageAbilityActivity extends BaseActivity implements View.OnClickListener{
	ImageView layout_user_title_or_next_step9;//圆点
	ImageButton but_user_title_or_next_back,but_user_title_or_next_go;//返回,提交
	TextView but_user_title_or_next_go_text;//完成

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_ability_activity);
		findViewById();// 获取控件
		initView();// 初始化控件
		setListener();// 设置监听器
	}
	@Override
	protected void findViewById() {
		layout_user_title_or_next_step9=(ImageView) findViewById(R.id.layout_user_title_or_next_step9);
		but_user_title_or_next_back=(ImageButton) findViewById(R.id.but_user_title_or_next_back);
		but_user_title_or_next_go=(ImageButton) findViewById(R.id.but_user_title_or_next_go);

		// This text view sits over the forward button, and initView changes its label to mark the
		// final step.
		but_user_title_or_next_go_text=(TextView) findViewById(R.id.but_user_title_or_next_go_text);

	}

	@Override
	protected void initView() {
		layout_user_title_or_next_step9.setImageResource(R.drawable.resume_point);
		but_user_title_or_next_go_text.setText("完成");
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
			case R.id.but_user_title_or_next_go://完成
				// No overridePendingTransition follows, so the platform's default animation is
				// used.
				Util.changeActivityForResult(mContext,ResumeActivity.class,bundle,1000);
				break;
		}
	}
	
	
}
