/*
 * Shows a pull-to-refresh list of school recruitment positions for the id passed in the launching
 * intent. onCreate binds views, loads page 1 and then installs the listeners, in that order.
 * getPositionList requests page and count, parses the "position_list" array into beans and appends
 * them to the list the adapter also holds. A pull-down clears that list and reloads page 1, while
 * a pull-up advances the page and appends to it. Two one-second AsyncTasks close the refresh
 * indicator whether or not the response has arrived.
 */
package com.norlavio.ent.pro.ui.position;

import android.content.Intent;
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
import com.norlavio.ent.pro.ui.position.adapter.SchoolPositionAdapter;
import com.norlavio.ent.pro.ui.position.bean.SchoolPositionBean;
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

public class SchoolPositionActivity extends BaseActivity implements View.OnClickListener{
	private AsyncWebServer mAWs;
	private UserSetting userSetting;
	private PullToRefreshListView position_list;
	private TextView show_class_name;
	private ImageButton but_msg_back; 
	
	/**
	 * page is 1-based and count stays 20. listTag tells the response handler whether to rebuild
	 * the adapter (0) or only notify it (1).
	 */
	private int page = 1,count = 20,listTag = 0;  //0表示第一次加载或者下拉，1表示上拉
	/**
	 * The adapter is given this same object, so clearing or appending here changes what it shows
	 * once it is notified.
	 */
	private List<SchoolPositionBean> list = new ArrayList<SchoolPositionBean>();
	
	private SchoolPositionAdapter adapter;
	
	/**
	 * Read from the intent's "id" extra and sent with every list request; it is null if the extra
	 * is absent.
	 */
	String id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_position_activity);
		findViewById();
		initView();
		setListener();
	}
	

	@Override
	protected void findViewById() {
		position_list = (PullToRefreshListView) this.findViewById(R.id.position_list);
		show_class_name = (TextView) this.findViewById(R.id.show_class_name);
		but_msg_back = (ImageButton) this.findViewById(R.id.but_msg_back);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		
		Intent intent =getIntent();
		id=intent.getStringExtra("id");
		
		// The my_empty view shows while the adapter is missing or has no rows.
		position_list.setEmptyView(findViewById(R.id.my_empty));
		position_list.setMode(PullToRefreshBase.Mode.BOTH);  //设置上拉加载刷新
	}


	@Override
	protected void initView() {
		 show_class_name.setText("校招岗位");
		 // First load runs with page 1 and listTag 0, so a successful response creates the
		 // adapter.
		 getPositionList();
		
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		position_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { //下拉刷新、上拉加载
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "下拉");
				// Cleared before the request so page 1 replaces the rows instead of following
				// them; the notify keeps the list view from drawing rows that are gone.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				listTag = 0;
				page = 1;
				count = 20;
				getPositionList();
				// The indicator closes one second later, independent of when getPositionList's
				// response comes back.
				new FinishRefreshDown().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				XLog.d("TEST", "上拉");
				listTag = 1;
				// Advanced before the request so that it asks for the next page; a failed request
				// steps it back.
				page++;
				XLog.d("TEST","page = " + page);
				getPositionList();
				// Appended rows show when their response arrives; FinishRefreshUp only closes the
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
                // Fixed one-second wait; an interrupt only ends it early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	position_list.onRefreshComplete();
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
            // The adapter holds the same list object, so this shows whatever the pull-up response
            // has appended by now. It is null while no load has succeeded.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            position_list.onRefreshComplete();
        }
	}
	

	//获取列表数据
	public void getPositionList(){
		mAWs.getPositionList(userSetting.token, id, page, count, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String str) {
				// A null or empty body leaves the list unchanged and shows no message.
				if (str != null && !str.equals("")) {
					try {
						JSONObject object = new JSONObject(str);
						JSONArray mPosition_list = object.getJSONArray("position_list");
						int len = mPosition_list.length();
						for (int i = 0; i < len; i++) {
							SchoolPositionBean bean = new SchoolPositionBean();
							JSONObject mPosition_list_obj = mPosition_list.getJSONObject(i);
							bean.setId(mPosition_list_obj.getString("id"));
							bean.setPositon_name(mPosition_list_obj.getString("positon_name"));
							bean.setCity(mPosition_list_obj.getString("city"));
							bean.setTime(mPosition_list_obj.getString("time"));
							list.add(bean);
						}
						// A pull-up that succeeds before any earlier load has succeeded still has
						// a null adapter, so it creates one here instead of notifying.
						if(listTag==0 || adapter == null){
							adapter = new SchoolPositionAdapter(mContext, list);
							position_list.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						 // An empty page on pull-up means the end was reached. page keeps its
						 // increment, so after page 3 comes back empty the next pull-up asks for
						 // page 4.
						 if(listTag==1 && mPosition_list.length() == 0){
							Toast.makeText(SchoolPositionActivity.this, "已经到最底部啦！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// Beans added before the bad element stay in the list, so the notify shows
						// that partial page.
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
					// Only a pull-up advanced page, so only it steps back: a failed page 2 returns
					// page to 1 and the next pull-up asks for 2 again.
					page--;
				}
				Util.showToast(mContext, "加载失败，请重试");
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
	

}
