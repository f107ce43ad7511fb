/*
 * Shows a pull-to-refresh list of upcoming talk notices loaded from the web service, and also
 * offers calls that stop a live session. onCreate stores the screen size in Constants, then binds
 * views, loads the first batch and wires listeners, in that order, because initView already needs
 * the server and settings objects made while binding. Each successful reply is parsed into
 * PreachNoticeBean items appended to one shared list. listTag then decides whether a new
 * PreachNoticeAdapter is built over that list (0) or the reply is only checked for emptiness (1).
 * Pull-down resets list, page and listTag before fetching again; pull-up only advances page and
 * refreshes the view after a one-second pause.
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
import com.tencent.avsdk.tUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreachNoticeActivity extends BaseActivity implements View.OnClickListener{
	
	private PullToRefreshListView preach_notice_list;
	private TextView show_class_name;
	private ImageButton but_msg_back;
	/**
	 * Paging state: pull-down resets these to 1 and 20 and pull-up raises page by one, but
	 * getLiveForcastList sends only the token, so neither value reaches the request.
	 */
	private int page = 1 , count = 20 ;
	private PreachNoticeAdapter adapter;
	private UserSetting userSetting;
	public AsyncWebServer mAWs;
	public static ExecutorService pool = Executors
			.newSingleThreadExecutor();
	
	/**
	 * 0 means the next successful reply builds a new adapter over the list; 1 marks a pull-up,
	 * where only an empty reply has an effect, the end-of-list toast.
	 */
	private int listTag = 0;
	/**
	 * The same list object is handed to the adapter, so items appended here show up after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<PreachNoticeBean> list = new ArrayList<PreachNoticeBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// The width is stored globally because the adapter reads W_X to size every cover image, so
		// it has to be set before the first row is drawn.
		Constants.W_X = dm.widthPixels; 
		Constants.W_Y = dm.heightPixels; 
		
		setContentView(R.layout.preach_notice_activity);
		// Must run before initView, which uses show_class_name, mAWs and userSetting set up here.
		findViewById();
		initView();
		setListener();
	}
	@Override
	protected void findViewById() {
		preach_notice_list = (PullToRefreshListView) findViewById(R.id.preach_notice_list);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		//空数据显示
		preach_notice_list.setEmptyView(findViewById(R.id.my_empty));
		// BOTH is what makes the list call both onPullDownToRefresh and onPullUpToRefresh in
		// setListener.
		preach_notice_list.setMode(PullToRefreshBase.Mode.BOTH);//既可以上拉也可以下拉
	}

	@Override
	protected void initView() {
		show_class_name.setText("宣讲会预告");
		
		getLiveForcastList();
		
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		preach_notice_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
 			@Override
 			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
 			{
 				XLog.d("TEST", "下拉");
 				//调接口获取数据
 				list.clear();//刷新前清空集合，防止重复添加
 				// Notifying right after clearing keeps the ListView from drawing rows for items
 				// that were just removed while the new reply is still pending.
 				if (adapter != null) {
 					adapter.notifyDataSetChanged();
 				}
 				// Setting listTag back to 0 makes the coming reply build a fresh adapter over the
 				// refilled list.
 				listTag = 0;
 				page = 1 ;
 				count = 20;
 				getLiveForcastList();
 				// The spinner is dismissed after a fixed one-second delay, whether or not the
 				// fetch reply has come back by then.
 				new FinishRefreshDown().execute();
 			}
 
 			@Override
 			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
 			{
 				XLog.d("TEST", "上拉");
 				listTag = 1;
 				// For example, the first pull-up moves page from 1 to 2; no request is sent here,
 				// so the list contents stay the same.
 				page = page + 1;
 				XLog.d("TEST", "page = " + page);
 				new FinishRefreshUp().execute();
 				//提示已经拉到底部
 				Toast.makeText(PreachNoticeActivity.this, "已经到最底部啦！", Toast.LENGTH_LONG).show();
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
	//下拉刷新
		private class FinishRefreshDown extends AsyncTask<Void, Void, Void> {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The fixed pause keeps the refresh indicator visible for a moment; an
					// interrupt just ends the wait early.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				return null;
			}
 			@Override
 			protected void onPostExecute(Void result)
 			{
 				// onPostExecute runs on the UI thread, which is where the list view has to be told
 				// the refresh is over.
 				preach_notice_list.onRefreshComplete();
 			}
 		}
 
 		//上拉刷新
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
				// adapter is still null if no reply has built one yet, so the check avoids calling
				// into a missing adapter.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				preach_notice_list.onRefreshComplete();
			}
		}
		//获取直播预告列表
		public void getLiveForcastList() {
			// A null or empty reply leaves the list as it was; a network error is told to the user.
			mAWs.getLiveForcastList(userSetting.token, new AsyncWebServer.ResponseHandler() {
				@Override
				public void onWebserviceSucceed(String str) {
					if (str != null && !str.equals("")) {
						try {
							JSONObject obj = new JSONObject(str);
							XLog.d("TEST", str);
							// A missing key or wrong type throws JSONException and stops the loop;
							// beans already added for earlier entries stay in the list.
							JSONArray data = obj.getJSONArray("data");
							int len = data.length();

							for (int i = 0; i < len; i++) {
								PreachNoticeBean bean = new PreachNoticeBean();
								JSONObject data_obj = data.getJSONObject(i);
								
								String id = data_obj.getString("id");
								String cover_image_path = data_obj.getString("cover_image_path");
								String memo = data_obj.getString("memo");
								String strat_time = data_obj.getString("strat_time");
								String subject = data_obj.getString("subject");
								int type = data_obj.getInt("type");
								int room_id = data_obj.getInt("room_id");
								
								bean.setId(id);
								bean.setCover_image_path(cover_image_path);
								bean.setMemo(memo);
								bean.setStrat_time(strat_time);
								bean.setSubject(subject);
								bean.setType(type);
								bean.setRoom_id(room_id);
								
								list.add(bean);
							}
							// On a fresh load the adapter is rebuilt over the same list, so after
							// a pull-down that returns 5 items the view shows exactly those 5.
							if (listTag == 0) {
								adapter = new PreachNoticeAdapter(
										PreachNoticeActivity.this, list);
								preach_notice_list.setAdapter(adapter);
							}
							if (listTag == 1) {
								// A pull-up reply with an empty data array means nothing more to
								// load, so the user is told the bottom was reached.
								if (data.length() == 0) {
									Toast.makeText(PreachNoticeActivity.this,
											"已经到最底部啦！", Toast.LENGTH_LONG)
											.show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Notifying here makes the view show whatever entries were added
							// before the parse stopped.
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
		//停止直播
		public void stopLive() {
			// Uses the ID last stored in tUtil.QAVLive_ID, which the adapter sets when a session
			// is opened; only a reply with code "0" is logged, other codes and network errors pass
			// silently.
			mAWs.stopLive(userSetting.token, tUtil.QAVLive_ID, new AsyncWebServer.ResponseHandler() {
				
				@Override
				public void onWebserviceSucceed(String str) {
					if (str != null && !str.equals("")) {
						try {
							JSONObject obj = new JSONObject(str);
							if(obj.getString("code").equals("0")){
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
		//停止直播
		public void stopLive(String live_id) {
			// Same request as stopLive(), but for the live ID the caller passes instead of the
			// stored one.
			mAWs.stopLive(userSetting.token, live_id, new AsyncWebServer.ResponseHandler() {
				
				@Override
				public void onWebserviceSucceed(String str) {
					if (str != null && !str.equals("")) {
						try {
							JSONObject obj = new JSONObject(str);
							if(obj.getString("code").equals("0")){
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
