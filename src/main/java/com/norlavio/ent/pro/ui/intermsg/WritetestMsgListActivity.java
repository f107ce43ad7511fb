/*
 * Shows a paged, pull-to-refresh list of written-test messages. Pulling down clears the list and
 * reloads page 1, and pulling up requests the next page and appends it. Both paths share the list,
 * the page counter and listTag, which tells the response handler to build a fresh adapter (0) or
 * to notify the existing one (1). Each pull also starts a one-second AsyncTask that ends the
 * refresh animation, whenever the server actually replies.
 */
package com.norlavio.ent.pro.ui.intermsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.intermsg.adapter.WritetestMsgListAdapter;
import com.norlavio.ent.pro.ui.intermsg.bean.WritetestMsgListBean;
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
 * 笔试消息界面
 */
public class WritetestMsgListActivity extends BaseActivity implements View.OnClickListener {
	private TextView show_class_name;
	private ImageButton but_msg_back;
	private PullToRefreshListView writetest_msg_list;
	private AsyncWebServer mAWs;
	/**
	 * The rows on screen: each new adapter is given this list, responses append beans to it, and
	 * pull-down clears it.
	 */
	List<WritetestMsgListBean> list = new ArrayList<WritetestMsgListBean>();
	private WritetestMsgListAdapter adapter;
	/**
	 * page is 1-based and count is the page size sent with every request; pull-down resets both to
	 * 1 and 20.
	 */
	private int page = 1;
	private int count = 20;
	/**
	 * 0 marks a fresh load and 1 an appended page; the response callback reads it later, so it
	 * reflects whichever pull started last.
	 */
	private int listTag = 0;
	private UserSetting userSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.writetest_msg_list_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		writetest_msg_list = (PullToRefreshListView) findViewById(R.id.writetest_msg_list);
		// BOTH turns on the pull-down and pull-up gestures, which reach the two OnRefreshListener2
		// callbacks below.
		writetest_msg_list.setMode(PullToRefreshBase.Mode.BOTH);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		// my_empty is shown in place of the list while the adapter has no rows.
		writetest_msg_list.setEmptyView(findViewById(R.id.my_empty));
	}

	@Override
	protected void initView() {
		show_class_name.setText("笔试消息");
		getWritetestMessageList();
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		writetest_msg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "下拉");
				// Clearing and notifying before the request empties the screen at once; the reply
				// then gets a new adapter because listTag is 0.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				listTag = 0;
				page = 1;
				count = 20;
				getWritetestMessageList();
				// Stops the refresh indicator after one second, whether or not the request has
				// finished.
				new FinishRefreshDown().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "上拉");
				// Set before the request so that the callback notifies the current adapter instead
				// of rebuilding it.
				listTag = 1;
				// The page number advances before the request and is kept if the page comes back
				// empty; a failed call steps it back, so the next pull asks for that page again.
				page++;
				getWritetestMessageList();
				new FinishRefreshUp().execute();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back:
			Util.finishActivity(this);
			break;

		default:
			break;
		}
	}

	private class FinishRefreshDown extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The sleep only keeps the indicator visible for a moment; an interruption is
				// ignored and onPostExecute still runs.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			writetest_msg_list.onRefreshComplete();
		}
	}
	private class FinishRefreshUp extends
			AsyncTask<Void, Void, Void> {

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
			try {
				// Before the first successful load the adapter is null; the catch takes the
				// exception so that onRefreshComplete still runs.
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			writetest_msg_list.onRefreshComplete();
		}
	}

	
	/**
	 * 笔试消息列表
	 */
	public void getWritetestMessageList() {
		// Expects {"message_list":[{id, invite_id, title, hint, msg_type, time}, ...]}, and each
		// entry becomes a bean appended to list. For example, pulling up to page 2 with 20 entries
		// grows a 20-row list to 40.
		mAWs.getWritetestMessageList(userSetting.token, page, count, new AsyncWebServer.ResponseHandler() {
			
			@Override
			public void onWebserviceSucceed(String result) {
				if (result!=null&& !result.equals("")) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						JSONArray message_list = jsonObj.getJSONArray("message_list");
						for (int i = 0; i < message_list.length(); i++) {
							WritetestMsgListBean bean = new WritetestMsgListBean();
							JSONObject message_list_obj = message_list.getJSONObject(i);
							String id = message_list_obj.getString("id");
							String invite_id = message_list_obj.getString("invite_id");
							String title = message_list_obj.getString("title");
							String hint = message_list_obj.getString("hint");
							String msg_type = message_list_obj.getString("msg_type");
							String time = message_list_obj.getString("time");
							bean.setMsg_type(msg_type);
							bean.setId(id);
							bean.setInvite_id(invite_id);
							bean.setTitle(title);
							bean.setTime(time);
							bean.setHint(hint);
							list.add(bean);
						}
						// A fresh load, or a page when no load has succeeded yet, creates and
						// attaches an adapter. An appended page shows as soon as it arrives.
						if (listTag == 0 || adapter == null) {
							adapter = new WritetestMsgListAdapter(mContext , list);
							writetest_msg_list.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Only a pull-up that returns zero entries shows the end notice; an empty
						// fresh load shows the empty view instead.
						if ( (listTag == 1) && (message_list.length() == 0)  ) {
							Toast.makeText(WritetestMsgListActivity.this, "已经拉倒最底部啦！", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						// A parse error partway through the array keeps the beans added before it,
						// and notifying makes those rows visible.
						e.printStackTrace();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						Util.showToast(mContext, "加载失败，请重试");
					}
					
				}
			}
			@Override
			public void onWebserviceException(HttpException e, String msg) {
				// A failed fresh load leaves page at 1, so only a pull-up needs stepping back.
				if (listTag == 1) {
					page--;
				}
				Util.showToast(mContext, "加载失败，请重试");
			}
		});
	}
	
	
	
	
}
