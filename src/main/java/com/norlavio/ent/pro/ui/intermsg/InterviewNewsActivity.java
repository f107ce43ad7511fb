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
import com.norlavio.ent.pro.ui.intermsg.adapter.InterviewNewsAdapter;
import com.norlavio.ent.pro.ui.intermsg.bean.InterviewNewsBean;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 面试消息界面
 * @use InterviewNewsActivity
 */
public class InterviewNewsActivity extends BaseActivity implements View.OnClickListener {

	public AsyncWebServer mAWs;
	private ImageButton but_msg_back;
	private PullToRefreshListView interview_news_list;
	private TextView show_class_name;
	private UserSetting userSetting;

	private InterviewNewsAdapter adapter;
	private int page = 1;
	private int count = 20;
	private int listTag = 0;
	/** the list is scrolled to its end */
	private boolean atBottom;
	List<InterviewNewsBean> list = new ArrayList<InterviewNewsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.interview_news_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		interview_news_list = (PullToRefreshListView) findViewById(R.id.interview_news_list);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		interview_news_list.setEmptyView(findViewById(R.id.my_empty));
	}

	@Override
	protected void initView() {
		viewMessageList();
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		interview_news_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Told once each time a list longer than the screen is scrolled to its end.
				boolean bottom = firstVisibleItem > 0 && (visibleItemCount + firstVisibleItem) == totalItemCount;
				if (bottom && !atBottom) {//滑到底部
					XLog.d("TEST", "滑到底部");
					Toast.makeText(InterviewNewsActivity.this, "已经到最底部啦！", Toast.LENGTH_SHORT).show();
				}
				atBottom = bottom;
			}
		});
		interview_news_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				XLog.d("TEST", "下拉");
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				listTag = 0;
				page = 1;
				count = 20;
				viewMessageList();
				new FinishRefreshDown().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back://返回
			Util.finishActivity(InterviewNewsActivity.this);
			break;

		}
	}

	public void viewMessageList() {
		mAWs.viewMessageList(userSetting.token, new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String response) {
				if (response != null && !response.equals("")) {
					try {
						JSONObject object = new JSONObject(response);
						JSONArray json_array = object.getJSONArray("message_list");
						int len = json_array.length();
						for (int i = 0; i < len; i++) {
							InterviewNewsBean bean = new InterviewNewsBean();
							JSONObject json_obj = json_array.getJSONObject(i);
							String id = json_obj.getString("id");
							String title = json_obj.getString("title");
							int read = json_obj.getInt("read");
							if (!title.equals("")) {
								title = title.replace(",", "");
							}
							String hint = json_obj.getString("hint");
							if (!hint.equals("")) {
								hint = hint.replace(",", "");
							}
							String time = json_obj.getString("time");
							String msg_type = json_obj.getString("msg_type");
							bean.setMsg_type(msg_type);
							bean.setId(id);
							bean.setRead(read);
							bean.setTitle(title);
							bean.setTime(time);
							bean.setHint(hint);
							bean.setHint(hint);
							list.add(bean);
						}
						adapter = new InterviewNewsAdapter(InterviewNewsActivity.this, list);
						interview_news_list.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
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
			interview_news_list.onRefreshComplete();
		}

	}
}
