/*
 * Lists presentation sessions from the live-list service in a pull-to-refresh view. onCreate
 * registers the activity with AppManager and stores the screen size in Constants before any rows
 * are bound, then binds views, loads page 1 and installs the listeners. getLiveList parses the
 * "data" array into PreachBean objects and appends them to the list shared with PreachAdapter. A
 * pull-down clears the list and reloads page 1, while a pull-up advances the page and appends.
 * One-second AsyncTasks close the refresh indicator. stopLive sends a stop request for a given
 * live id and only logs a "0" result code.
 */
package com.norlavio.ent.pro.ui.preach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 宣讲会
 ***/
public class PreachActivity extends BaseActivity implements View.OnClickListener {
	public AsyncWebServer mAWs;
	private UserSetting userSetting;
	
	private PullToRefreshListView preach_list;
	private TextView show_class_name;
	private ImageButton but_msg_back;
	private PreachAdapter adapter;
	
	private String outlive_id;
	
	/**
	 * page is 1-based and count stays 20; listTag decides whether a response builds a new adapter
	 * (0) or notifies the existing one (1).
	 */
	private int page = 1 ,count = 20 ,listTag = 0;  //0表示第一次加载或者下拉，1表示上拉
	
	/**
	 * Shared by reference with PreachAdapter: pull-down clears it and every successful response
	 * appends to it.
	 */
	private List<PreachBean> list = new ArrayList<PreachBean>();
	
	public static ExecutorService pool = Executors.newSingleThreadExecutor();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppManager.getInstance().addActivity(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		// PreachAdapter derives cover-image height from Constants.W_X, so these values must be set
		// before the first rows are bound.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constants.W_X = dm.widthPixels;
		Constants.W_Y = dm.heightPixels;
		
		setContentView(R.layout.preach_activity);
		
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		preach_list = (PullToRefreshListView) this.findViewById(R.id.preach_list);
		show_class_name = (TextView) this.findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) this.findViewById(R.id.but_msg_back);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		
		preach_list.setEmptyView(findViewById(R.id.my_empty));
		preach_list.setMode(PullToRefreshBase.Mode.BOTH);  //设置上拉加载刷新
	}

	@Override
	protected void initView() {
		show_class_name.setText("宣讲会");
		// Initial request with page 1 and listTag 0, so a successful response creates and sets the
		// adapter.
		getLiveList();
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

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		preach_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { //下拉刷新、上拉加载
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "下拉");
				// Cleared before the request so page 1 replaces the old rows; notifying keeps the
				// list view from showing removed rows.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				listTag = 0;
				page = 1;
				count = 20;
				getLiveList();
				// Closes the indicator after one second, whether or not getLiveList's response has
				// arrived.
				new FinishRefreshDown().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "上拉");
				listTag = 1;
				// Incremented before the request so it fetches the following page; a failed request
				// steps it back.
				page++;
				XLog.d("TEST","page = " + page);
				getLiveList();
				// Appended rows appear when their response arrives; FinishRefreshUp closes the
				// indicator one second later.
				new FinishRefreshUp().execute();
			}
		});
	}

	//完成下拉异步
	private class FinishRefreshDown extends AsyncTask<Void, Void, Void> {
		@Override
        protected Void doInBackground(Void... params) {
            try {
                // Fixed one-second wait; an interrupt simply ends it early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	preach_list.onRefreshComplete();
        }
	}
	
	//完成上拉异步
	private class FinishRefreshUp extends AsyncTask<Void, Void, Void> {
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
            // The adapter shares this list object, so this shows whatever the response has
            // appended so far. It is null while no load has succeeded.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            preach_list.onRefreshComplete();
        }
	}
	
	
	public void getLiveList() {
		mAWs.getLiveList(userSetting.token, page, count, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String str) {
				// A null or empty body leaves the list as it is and shows no message.
				if (str != null && !str.equals("")) {
					try {
						JSONObject mgetLiveList = new JSONObject(str);
						JSONArray data = mgetLiveList.getJSONArray("data"); 
						XLog.d("TEST","长度：" + data.length());
						int len = data.length();
						for (int i = 0; i < len; i++) {
							PreachBean bean = new PreachBean();
							JSONObject data_obj = data.getJSONObject(i);
							String id=data_obj.getString("id");
							String cover_image_path=data_obj.getString("cover_image_path");
							String memo=data_obj.getString("memo");
							String strat_time=data_obj.getString("strat_time");
							String subject=data_obj.getString("subject");
							// getInt throws JSONException when a value cannot be read as a number,
							// which ends the loop at that element.
							int status = data_obj.getInt("status");
							int type = data_obj.getInt("type");
							int room_id = data_obj.getInt("room_id");
							
							bean.setId(id);
							bean.setCover_image_path(cover_image_path);
							bean.setMemo(memo);
							bean.setStrat_time(strat_time);
							bean.setSubject(subject);
							bean.setStatus(status);
							bean.setType(type);
							bean.setRoom_id(room_id);
							list.add(bean);
						}
						// The adapter is also created when a pull-up succeeds before any earlier
						// load has succeeded, because adapter is still null then.
						if(listTag==0 || adapter == null){
							adapter = new PreachAdapter(PreachActivity.this,list);
							preach_list.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// An empty page on pull-up means the end was reached, and page keeps its
						// increment: after page 3 returns nothing, the next pull-up requests page
						// 4.
						if(listTag==1 && data.length() == 0){
							Toast.makeText(PreachActivity.this, "已经到最底部啦！", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						// Beans parsed before the failing element are already in the list, so the
						// notify shows that partial page.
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
				if (listTag == 1) {
					// Only a pull-up advanced page, so only it is stepped back; a failed page 2
					// leaves page at 1 and the next pull-up requests 2 again.
					page--;
				}
				Util.showToast(mContext, "加载失败，请重试");
			}
		});
	}
	
	
	/**
	 * Fire-and-forget: a "0" code is only logged, and any other code, a parse error or a network
	 * failure changes nothing on screen.
	 */
	public void stopLive(String live_id){
		mAWs.stopLive(userSetting.token, live_id, new AsyncWebServer.ResponseHandler() {	
			@Override
			public void onWebserviceSucceed(String str) {
				if(str!=null && !str.equals("")){
					try {
						JSONObject stopLive = new JSONObject(str);
						String code=stopLive.getString("code");
						
						if(code.equals("0")){
							XLog.d("TEST", "停止直播");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}	
			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
	}
	
	
}
