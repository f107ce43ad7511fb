/*
 * Shows a "我的关注" screen whose pull-to-refresh list holds entries built from the parallel img and
 * text arrays through AttentionAdapter, all with the same fixed date. The two tab labels act as a
 * toggle: tapping one paints it blue with white text and the other gray with dark text. The tap
 * changes only how they look, not the list. The back button closes the screen, and the
 * pull-refresh callbacks do nothing.
 */
package com.norlavio.ent.pro.ui.interest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class Attention extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> ,View.OnClickListener{

	private PullToRefreshListView attention_list;
	private ImageButton but_msg_back;
	private AttentionAdapter adapter;
	private TextView show_class_name;
	TextView attention_school_recruit,attention_company;
	/**
	 * These arrays are parallel: row i pairs img[i] with text[i]. img sets the row count, so text
	 * must be at least as long as img.
	 */
	int[] img = {R.drawable.test_mi,R.drawable.test_baidu,R.drawable.test_google,R.drawable.test_qq,R.drawable.test_sain};
	String[] text = {"小米公司","百度公司","谷歌公司","腾讯科技","新浪博客"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.attention_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		attention_list = (PullToRefreshListView) findViewById(R.id.attention_list);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		attention_school_recruit = (TextView) findViewById(R.id.attention_school_recruit);
		attention_company = (TextView) findViewById(R.id.attention_company);
	}

	@Override
	protected void initView() {
		show_class_name.setText("我的关注");
		List<AttentionBean> list = new ArrayList<AttentionBean>();
		// The loop runs over img.length, building five beans from these arrays; for example, i = 0
		// pairs the first logo with the first name.
		for (int i = 0; i < img.length; i++) {
			AttentionBean bean = new AttentionBean();
			bean.setImage(img[i]);
			bean.setName(text[i]);
			bean.setTime("2015-12-06");
			list.add(bean);
			
		}
		// The adapter keeps this list, and the rows come only from it.
		adapter = new AttentionAdapter(mContext, list);
		attention_list.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		attention_school_recruit.setOnClickListener(this);
		attention_company.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attention_school_recruit:
			attention_school_recruit.setBackgroundResource(R.drawable.interest_btn_blue);
			attention_school_recruit.setTextColor(Color.parseColor("#FFFFFF"));
			attention_company.setBackgroundResource(R.drawable.interest_btn_gray);
			attention_company.setTextColor(Color.parseColor("#404d52"));
			break;
		case R.id.attention_company:
			attention_school_recruit.setBackgroundResource(R.drawable.interest_btn_gray);
			attention_school_recruit.setTextColor(Color.parseColor("#404d52"));
			attention_company.setBackgroundResource(R.drawable.interest_btn_blue);
			attention_company.setTextColor(Color.parseColor("#FFFFFF"));
			break;
		case R.id.but_msg_back:
			Util.finishActivity(this);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

}
