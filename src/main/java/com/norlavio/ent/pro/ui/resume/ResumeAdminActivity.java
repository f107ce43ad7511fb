/*
 * Lists the company's positions with their resume counts: on creation it requests the list for the
 * signed-in company's id, turns each entry into a map of id, name and a "N份简历" label, and binds
 * name and label to a SimpleAdapter. A tap on a row reads that row's map back from the same list
 * and passes its id and name to ResumeAdminDataActivity. The company id comes from
 * MainActivity.mUserInfo, so this screen relies on the home screen having loaded the account.
 */
package com.norlavio.ent.pro.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历管理：本公司的职位及各职位收到的简历数，点击职位进入 ResumeAdminDataActivity 查看其简历。
 */
public class ResumeAdminActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton but_msg_back;
	private TextView show_class_name;
	private ListView resume_admin_list;
	private AsyncWebServer mAWs;
	private UserSetting userSetting;
	/**
	 * Backs both the adapter and the click handler: row i in the ListView is entry i here, so the
	 * two must stay in step.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.resume_admin_activity);
		// Views and services are found first because initView starts the request that uses mAWs
		// and userSetting.
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		resume_admin_list = (ListView) findViewById(R.id.resume_admin_list);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		show_class_name.setText("简历管理");
		getPositionList();
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		resume_admin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Values are cast back from Object; getPositionList stored both as strings.
				intent.putExtra("id", (String) list.get(position).get("id"));
				intent.putExtra("name", (String) list.get(position).get("name"));
				intent.setClass(mContext, ResumeAdminDataActivity.class);
				startActivity(intent);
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

	// 获取职位及其简历数
	public void getPositionList() {
		// Precondition: MainActivity.mUserInfo must already be set by the home screen's account
		// request, since its company id is read here.
		mAWs.getPositionList(userSetting.token, MainActivity.mUserInfo.getEnt_id(), new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String response) {
				// A null or empty answer leaves the list empty and sets no adapter.
				if (response != null && !response.equals("")) {
					try {
						JSONArray array = new JSONObject(response).getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", obj.getString("id"));
							map.put("name", obj.getString("name"));
							// Example: a number of 3 becomes the label "3份简历".
							map.put("number", obj.getInt("number") + "份简历");
							list.add(map);
						}
						// The adapter is set only after every entry parsed; a JSONException
						// part-way leaves the earlier entries in list but shows no rows.
						resume_admin_list.setAdapter(new SimpleAdapter(mContext, list, R.layout.resume_admin_list_item,
								new String[] { "name", "number" },
								new int[] { R.id.resume_admin_list_item_name, R.id.resume_admin_list_item_number }));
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
