/*
 * Shows the resumes received for one position: it reads the position id and name from the
 * launching intent, titles the screen with the name, requests that position's list and binds each
 * entry's name to a SimpleAdapter. The same list of maps keeps each entry's id, so a tap opens
 * ResumeActivity with the tapped resume's id under "id". A failed request or an unparsable answer
 * shows no rows.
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
 * 一个职位收到的简历（extra "id" = 职位 id，"name" = 职位名），点击简历进入 ResumeActivity。
 */
public class ResumeAdminDataActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton but_msg_back;
	private TextView show_class_name;
	private ListView resume_admin_list_data;
	private AsyncWebServer mAWs;
	private UserSetting userSetting;
	/**
	 * Position id from the launching intent's "id" extra; null if the extra is absent, and then
	 * sent to the request as is.
	 */
	private String id;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.resume_admin_data_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		resume_admin_list_data = (ListView) findViewById(R.id.resume_admin_list_data);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		// Read here, before initView, because getPositionData sends it.
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void initView() {
		// A missing "name" extra gives null, which setText shows as an empty title.
		show_class_name.setText(getIntent().getStringExtra("name"));
		getPositionData();
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		resume_admin_list_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The row id parameter is named itemId so it does not hide the field id, which holds
			// the position id.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				Intent intent = new Intent();
				// Rows map one to one onto list entries, so position picks the tapped resume's
				// map.
				intent.putExtra("id", (String) list.get(position).get("id"));
				intent.setClass(mContext, ResumeActivity.class);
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

	// 获取该职位收到的简历
	public void getPositionData() {
		mAWs.getPositionData(userSetting.token, id, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String response) {
				if (response != null && !response.equals("")) {
					try {
						// Expects an object with a "list" array; a missing key throws
						// JSONException and no adapter is set.
						JSONArray array = new JSONObject(response).getJSONArray("list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", obj.getString("id"));
							map.put("name", obj.getString("name"));
							// Only id and name are kept; the id is not shown but is what the click
							// handler reads.
							list.add(map);
						}
						resume_admin_list_data.setAdapter(new SimpleAdapter(mContext, list, R.layout.resume_admin_list_data_item,
								new String[] { "name" }, new int[] { R.id.resume_admin_list_data_item_name }));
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
