/*
 * Shows a screen of interview invitations built from fixed in-memory data. onCreate registers the
 * activity with AppManager and sets the layout, then calls findViewById, initView and setListener
 * in that order, because the last two use the views the first one looks up. initView turns five
 * parallel string arrays into one WrittenInterviewBean per index and gives the list to a
 * WrittenInterviewAdapter on the pull-to-refresh list. A click on the back title button closes the
 * activity through Util.finishActivity.
 */
package com.norlavio.ent.pro.ui.writteninterview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.writteninterview.adapter.WrittenInterviewAdapter;
import com.norlavio.ent.pro.ui.writteninterview.bean.WrittenInterviewBean;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔试面试
 */
public class WrittenInterview extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener {
	private PullToRefreshListView writteninter_list;
	private WrittenInterviewAdapter adapter;
	private ImageButton but_user_title_back,but_user_title_go;
	private TextView but_user_title_text,but_user_title_go_text;

	/**
	 * 数据
	 */
	String[] type = new String[] { "实习助理工程师第1次面试邀请", "实习Android工程师第2次面试邀请" };
	/**
	 * Each array lines up with the others by index: entry i of type, name, time, state and method
	 * together describe one invitation.
	 */
	String[] name = new String[] { "王明—金融分析师", "陈华—技术经理" };
	String[] time = new String[] { "面试时间：2015-9-30 15：30", "面试时间：2015-12-24 17：30" };
	String[] state = new String[] { "状态：等待面试", "状态：等待面试" };
	String[] method = new String[] { "面试方式：视频面试", "面试方式：网络答题笔试" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.writteninter_activity);
		// This must run before initView and setListener, which would otherwise call methods on
		// null fields.
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		writteninter_list = (PullToRefreshListView) findViewById(R.id.writteninter_list);
		but_user_title_text = (TextView) findViewById(R.id.but_user_title_text);
		but_user_title_go_text = (TextView) findViewById(R.id.but_user_title_go_text);
		but_user_title_back = (ImageButton) findViewById(R.id.but_user_title_back);
		but_user_title_go = (ImageButton) findViewById(R.id.but_user_title_go);
	}

	@Override
	protected void initView() {
		but_user_title_text.setText("笔试面试");
		but_user_title_go_text.setText("+发起新面试");
		List<WrittenInterviewBean> list = new ArrayList<WrittenInterviewBean>();
		// The loop runs name.length times, which is 2 here, and reads index i of every array. Each
		// of the other four arrays therefore needs at least as many entries as name, or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < name.length; i++) {
			WrittenInterviewBean bean = new WrittenInterviewBean();
			bean.setName(name[i]);
			bean.setType(type[i]);
			bean.setTime(time[i]);
			bean.setMethod(method[i]);
			bean.setState(state[i]);
			list.add(bean);
		}
		// The adapter keeps this list, so the rows on screen are exactly the two beans built
		// above.
		adapter = new WrittenInterviewAdapter(mContext, list);
		writteninter_list.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		but_user_title_back.setOnClickListener(this);
		but_user_title_go.setOnClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a case. A click on the go button also reaches this method,
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.but_user_title_back:
			Util.finishActivity(this);
			break;

		default:
			break;
		}
	}

}
