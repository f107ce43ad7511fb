/*
 * Binds each PreachNoticeBean to a row showing title, start time and a cover image sized from the
 * screen width, and turns taps into opening a live session. Tapping the go button, when the
 * network is up, stores the item's ID and room in tUtil's static fields, opens StartAvActivity and
 * then asks the server to start that live. Tapping the row itself opens StartAvActivity only for
 * items of type 2, with no server call. The list is held by reference, so items the activity
 * appends appear once it calls notifyDataSetChanged.
 */
package com.norlavio.ent.pro.ui.preach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.Function;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.ImageUtil;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "ViewHolder" })
public class PreachNoticeAdapter extends BaseAdapter {
	AsynImageLoader asynImageLoader = new AsynImageLoader();
	private List<PreachNoticeBean> list;
	private Context mContext;
	private UserSetting userSetting = new UserSetting();
	private AsyncWebServer mAWs = AsyncWebServer.getInstance();
	private Function mFunction = new Function();
	
	public PreachNoticeAdapter(Context mContext, List<PreachNoticeBean> list) {
		this.mContext = mContext;
		// Kept by reference, not copied; with a null list getItem returns null but getCount would
		// throw.
		this.list = list ;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list==null?null:list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the ID, so an item's ID shifts whenever items before it are
		// removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		Holder holder ;
		// A recycled row already carries its Holder in the tag, so the view lookups only run when
		// a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_preach_trailer, arg2, false);
			holder = new Holder();
			holder.look_live = (TextView) convertView.findViewById(R.id.listItem_preach_look_live);
			holder.title = (TextView) convertView.findViewById(R.id.listItem_preach_tlite);
			holder.time = (TextView) convertView.findViewById(R.id.listItem_preach_time);
			holder.img = (ImageView) convertView.findViewById(R.id.image_bg);
			holder.live_go = (TextView) convertView.findViewById(R.id.list_btn_live_go);
			holder.state_text = (TextView) convertView.findViewById(R.id.listItem_preach_look_live_text);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		final PreachNoticeBean info = list.get(arg0);
		//隐藏选项
		holder.look_live.setVisibility(View.GONE);
		holder.state_text.setVisibility(View.GONE);
		
		holder.title.setText(info.getSubject());//设置标题
		holder.time.setText(info.getStrat_time());
		//设置图片高为屏宽的25分之17
		ViewGroup.LayoutParams para;
		// Integer maths: on a 1080-pixel-wide screen the height is 1080*17/25 = 18360/25 = 734
		// pixels, the fraction dropped.
		para = holder.img.getLayoutParams();
		para.height = Constants.W_X*17/25;
		holder.img.setLayoutParams(para);
		// The same placeholder drawable is shown while loading and if the image fails.
		ImageLoader.getInstance().displayImage(info.getCover_image_path(), holder.img, ImageUtil.setOptions(R.drawable.index_guanzhu, R.drawable.index_guanzhu));
		// Listeners are set again on every bind, replacing those left by the row's previous item,
		// so each tap acts on the item now shown.
		holder.live_go.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				if(mFunction.isNetworkOK(mContext)){
					Intent intent = new Intent();
					// The session is passed through static fields rather than the intent; the
					// activity's stopLive() later reads QAVLive_ID from here.
					tUtil.QAVLive_ID = info.getId();
					tUtil.ROOM_ID = info.getRoom_id();
					intent.setClass(mContext, StartAvActivity.class);
					mContext.startActivity(intent);
					// The start request is sent after the session screen is launched; its reply is
					// only logged.
					startLive(info.getId());
				}else{
					Toast.makeText(mContext, "请检查网络是否连接正确！", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only items of type 2 open the session on a row tap; every other type ignores the
				// tap.
				if(info.getType()==2){
					Intent intent = new Intent();
					tUtil.QAVLive_ID = info.getId();
					tUtil.ROOM_ID = info.getRoom_id();
					intent.setClass(mContext, StartAvActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public class Holder {
		private TextView look_live, title, time, live_go,state_text;
		private ImageView img;
	}
	
	// Only a reply with code "0" is logged; other codes, unparsable replies and network errors are
	// dropped without notice.
	public void startLive(final String id) {
		mAWs.startLive(userSetting.token, id, new AsyncWebServer.ResponseHandler() {
			
			@Override
			public void onWebserviceSucceed(String str) {
				if (str != null && !str.equals("")) {
					try {
						JSONObject obj = new JSONObject(str);
						if(obj.getString("code").equals("0")){
							XLog.d("TEST", "启用直播成功");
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
