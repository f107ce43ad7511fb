package com.norlavio.ent.pro.ui.intermsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.intermsg.adapter.InterviewNewsDataAdapter;
import com.norlavio.ent.pro.ui.intermsg.bean.InterviewNewsDataBean;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 面试数据界面
 * @use InterviewNewsDataActivity
 */
public class InterviewNewsDataActivity extends BaseActivity implements View.OnClickListener, InterviewNewsDataAdapter.INotifyCancleFollow {

	private PullToRefreshListView interview_news_data_list;
	private TextView but_user_title_text;
	private TextView but_user_title_go_text;
	private ImageButton but_user_title_back;
	private ImageButton but_user_title_go;
	private InterviewNewsDataAdapter adapter;
	public AsyncWebServer mAWs;
	private UserSetting userSetting;

	private List<InterviewNewsDataBean> list = new ArrayList<InterviewNewsDataBean>();
	private int page = 1;
	private int count = 20;
	private int listTag = 0;
	/** the list is scrolled to its end */
	private boolean atBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interview_news_data_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_user_title_back:
			Util.finishActivity(InterviewNewsDataActivity.this);
			break;

		}
	}

	@Override
	protected void findViewById() {
		interview_news_data_list = (PullToRefreshListView) findViewById(R.id.interview_news_data_list);
		but_user_title_text = (TextView) findViewById(R.id.but_user_title_text);
		but_user_title_go_text = (TextView) findViewById(R.id.but_user_title_go_text);
		but_user_title_back = (ImageButton) findViewById(R.id.but_user_title_back);
		but_user_title_go = (ImageButton) findViewById(R.id.but_user_title_go);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		interview_news_data_list.setEmptyView(findViewById(R.id.my_empty));
	}

	@Override
	protected void initView() {
		but_user_title_text.setText("面试");
		but_user_title_go_text.setText("+发起新面试");
		but_user_title_go.setVisibility(View.GONE);
		but_user_title_go_text.setVisibility(View.GONE);
		adapter = new InterviewNewsDataAdapter(this, list);
		interview_news_data_list.setAdapter(adapter);
		viewReadyList();
	}

	@Override
	protected void setListener() {
		but_user_title_back.setOnClickListener(this);
		but_user_title_go.setOnClickListener(this);
		interview_news_data_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Told once each time a list longer than the screen is scrolled to its end.
				boolean bottom = firstVisibleItem > 0 && (visibleItemCount + firstVisibleItem) == totalItemCount;
				if (bottom && !atBottom) {//滑到底部
					XLog.d("TEST", "滑到底部");
					Toast.makeText(InterviewNewsDataActivity.this, "已经到最底部啦！", Toast.LENGTH_SHORT).show();
				}
				atBottom = bottom;
			}
		});
		interview_news_data_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				XLog.d("TEST", "下拉");
				list.clear();
				adapter.notifyDataSetChanged();
				listTag = 0;
				page = 1;
				count = 20;
				viewReadyList();
				new FinishRefreshDown().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
	}

	public void viewReadyList() {
		mAWs.viewReadyList(userSetting.token, new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String response) {
				if (response != null && !response.equals("")) {
					try {
						JSONObject object = new JSONObject(response);
						JSONArray json_array = object.getJSONArray("message_list");
						int len = json_array.length();
						for (int i = 0; i < len; i++) {
							InterviewNewsDataBean bean = new InterviewNewsDataBean();
							JSONObject json_obj = json_array.getJSONObject(i);
							String id = json_obj.getString("id");
							String title = json_obj.getString("title");
							if (!title.equals("")) {
								title = title.replace(",", "");
							}
							String hint = json_obj.getString("hint");
							String type = json_obj.getString("type");
							String time = json_obj.getString("time");
							String user_id = json_obj.getString("user_id");
							int status = json_obj.getInt("status");
							bean.setType(type);
							bean.setId(id);
							bean.setTitle(title);
							bean.setTime(time);
							bean.setStatus(status);
							bean.setHint(hint);
							bean.setUser_id(user_id);
							list.add(bean);
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
						Util.showToast(mContext, "加载失败，请重试");
					}
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
				Util.showToast(mContext, "加载失败，请重试");
			}
		});
	}

	/**
	 * use:实现适配器接口方法，刷新数据
	 */

	@Override
	public void callBackNotify() {
		if (adapter != null) {
			// 重新加载前清空旧数据，避免重复
			list.clear();
			adapter.notifyDataSetChanged();
			viewReadyList();
			XLog.d("TEST", "执行了刷新");
		}
	}

	/**
	 * @Desc 下拉刷新
	 */
	private class FinishRefreshDown extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			interview_news_data_list.onRefreshComplete();
		}

	}

	/****************************
	 * 定义监听
	 * 
	 *****************************/
	public static abstract class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

}
