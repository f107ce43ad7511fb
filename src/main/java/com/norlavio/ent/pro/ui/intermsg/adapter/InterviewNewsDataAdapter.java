/*
 * Binds interview schedule beans to rows showing a title, hint, time and a start button, and
 * reports accept or reject choices to the server. Starting an interview stores the bean's user id
 * and title in static fields of tUtil and Constants, posts status 5 and launches StartAvActivity;
 * the reject view posts status 6. When the server answers with code "0", the owning
 * InterviewNewsDataActivity's callBackNotify is called. The activity is kept only for that
 * callback, while the application context is used for inflating rows and starting activities.
 */
package com.norlavio.ent.pro.ui.intermsg.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.intermsg.InterviewNewsDataActivity;
import com.norlavio.ent.pro.ui.intermsg.bean.InterviewNewsDataBean;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewNewsDataAdapter extends BaseAdapter {

	private Context mContext;
	private List<InterviewNewsDataBean> list;
	/**
	 * Supplies the token sent with each status update.
	 */
	private UserSetting userSetting = new UserSetting();
	private AsyncWebServer mAWs = AsyncWebServer.getInstance();
	/**
	 * Receives callBackNotify after a successful status update.
	 */
	private InterviewNewsDataActivity mInterviewNewsDataActivity;

	public InterviewNewsDataAdapter(InterviewNewsDataActivity activity,
			List<InterviewNewsDataBean> list) {
		super();
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which
		// the start button sets on its Intent.
		this.mContext = activity.getApplicationContext();
		this.mInterviewNewsDataActivity = activity;
		this.list = list;
	}

	/**
	 * Replaces only the list reference and does not notify; the caller has to call
	 * notifyDataSetChanged for the rows to change.
	 */
	public void setList(List<InterviewNewsDataBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A local holder, while pos and info are final so that the click listeners can capture
		// this row's values.
		Holder holder = null;
		final int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.interview_news_data_item, parent, false);
			// 节约资源，只查找一次,使用时直接使用，而不用孜孜不倦地查找
			holder = new Holder();
			holder.companly_name = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_companly_name);

			holder.complany_type = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_complany_type);

			holder.surplus_time = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_surplus_time);

			holder.btn_pass = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_btn_pass);

			holder.btn_notpass = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_not_pass);

			holder.text = (TextView) convertView
					.findViewById(R.id.list_msg_mian_data_state_msg);
			
			// 将holder对象放置在转换视图中
			convertView.setTag(holder);
		} else {
			// 将转换视图的holder标签对象赋给holder，能够节约取得这个标签的资源
			holder = (Holder) convertView.getTag();
		}
		// A reused row starts as a pending one: start button shown, no status text.
		holder.btn_notpass.setVisibility(View.GONE);
		holder.btn_pass.setVisibility(View.VISIBLE);
		holder.btn_pass.setText("开始面试");
		holder.text.setText("");
		final InterviewNewsDataBean info = list.get(position);
		holder.companly_name.setText(info.getTitle());
		holder.complany_type.setText(info.getHint());
		holder.surplus_time.setText("面试时间："+info.getTime());

		// Statuses 5 and 6 replace the buttons with a status text; any other status keeps the
		// reset state set above.
		if (info.getStatus() == 5) {//已接受
			holder.btn_pass.setVisibility(View.GONE);
			holder.btn_notpass.setVisibility(View.GONE);
			holder.text.setText("已接受");
		} 
		if (info.getStatus() == 6) {//已拒绝
			holder.btn_pass.setVisibility(View.GONE);
			holder.btn_notpass.setVisibility(View.GONE);
			holder.text.setText("已拒绝");
		}
		holder.btn_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XLog.d("TEST", "开始面试" + pos);

				// These are static fields shared across the process, so each tap overwrites them
				// with its own row's user id and title.
				tUtil.QAVLive_USER_ID = info.getUser_id() ;
				Constants.STUDENT_ID = info.getUser_id() ;
				Constants.USER_NAME = info.getTitle() ;
				/**
				 * 发消息给邀请人，并且更新消息状态 5=接受，6=拒绝
				 */
				onMessageState(info.getId(),5);
				
				Intent intent = new Intent();
				intent.setClass(mContext, StartAvActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				mContext.startActivity(intent);
				tUtil.QAVTYPE = "100";

			}
		});
		holder.btn_notpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TEST", "点击了拒绝" + pos);
				/**
				 * 发消息给邀请人，并且更新消息状态 5=接受，6=拒绝
				 */
				onMessageState(info.getId(),6);
				
			}
		});
		return convertView;
	}

	/**
	 * Only a response with code "0" triggers callBackNotify. Other codes, empty responses and parse
	 * errors do nothing; a network failure is told to the user.
	 */
	public void onMessageState(String id,int status) {
		// The server call takes token, id, status, which is a different order from this method's
		// parameters.
		mAWs.updateViewMessageState(userSetting.token, id, status,
				new AsyncWebServer.ResponseHandler() {

					@Override
					public void onWebserviceSucceed(String result) {
						if (result != null && !result.equals("")) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String code = jsonObject.getString("code");
								if (code.equals("0")) {
									mInterviewNewsDataActivity.callBackNotify();
									XLog.d("TEST", "接受/拒绝成功" );
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onWebserviceException(HttpException e,
							String msg) {
						Util.showToast(mContext, "面试状态更新失败");
					}
				});
	}

	/**
	 * Filled once per inflated row and then reused through the view's tag.
	 */
	public class Holder {
		private TextView companly_name, complany_type, surplus_time, text,btn_pass,btn_notpass;
	}

	/**
	 * The adapter calls callBackNotify directly on its InterviewNewsDataActivity field.
	 */
	public interface INotifyCancleFollow {
		void callBackNotify();
	}

}
