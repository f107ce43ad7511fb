package com.norlavio.ent.pro.ui.intermsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.intermsg.adapter.PreachNewsAdapter;
import com.norlavio.ent.pro.ui.intermsg.bean.MessgePreachBean;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 宣讲会消息
 * @use PreachNewsActivity
 */
public class PreachNewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

	private PullToRefreshListView preach_list;
	private ImageButton but_msg_back;
	private TextView show_class_name;
	private PreachNewsAdapter adapter;
	private List<MessgePreachBean> list = new ArrayList<MessgePreachBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.preach_news_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		preach_list = (PullToRefreshListView) findViewById(R.id.preach_list);
		preach_list.setEmptyView(findViewById(R.id.my_empty));
	}

	@Override
	protected void initView() {
		show_class_name.setText("宣讲会消息");
		//模拟数据
		for (int i = 0; i < 0; i++) {
			MessgePreachBean bean = new MessgePreachBean();
			if (i == 0) {
				bean.setImage(R.drawable.resume_point);
				bean.setCompanly_name("美国苹果公司重庆宣讲会专场");
				bean.setComplany_type("冬季中国重庆专场");
				bean.setSurplus_time("2015-12-03");
			}
			if (i == 1) {
				bean.setImage(R.drawable.resume_point_n);
				bean.setCompanly_name("小米公司重庆宣讲会专场");
				bean.setComplany_type("秋季中国成都专场");
				bean.setSurplus_time("2015-10-12");
			}
			list.add(bean);
		}
		adapter = new PreachNewsAdapter(mContext, list);
		preach_list.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back://返回
			Util.finishActivity(this);
			break;
		}
	}
}
