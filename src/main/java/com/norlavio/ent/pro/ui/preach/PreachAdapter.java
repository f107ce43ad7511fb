/*
 * Binds PreachBean rows for PreachActivity's list, reusing row views through a Holder stored in
 * the view tag. The bean type picks which controls show: type 1 shows the start button, type 2 the
 * watch button and a live label, and type 3 only a replay label. Cover images are sized from the
 * screen width that PreachActivity stored. Watching a type-2 session, or starting one, puts its id
 * and room id into tUtil's static fields and then opens StartAvActivity. Starting also sends
 * startLive first.
 */
package com.norlavio.ent.pro.ui.preach;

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

public class PreachAdapter extends BaseAdapter{
	private Context mContext;
	private List<PreachBean> list;
	AsynImageLoader asynImageLoader = new AsynImageLoader();
	private UserSetting userSetting = new UserSetting();
	private AsyncWebServer mAWs = AsyncWebServer.getInstance();
	private Function mFunction = new Function();
	
	public PreachAdapter(Context context,List<PreachBean> list){
		this.mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// Reads the shared list's size each time, so rows PreachActivity appends show up after it
		// notifies.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View view, ViewGroup arg2) {
		Holder holder;
		// Only a fresh inflate looks up the child views; a recycled view reuses the Holder kept in
		// its tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_preach_trailer, arg2, false);
			holder = new Holder();
			holder.look_live = (TextView) view.findViewById(R.id.listItem_preach_look_live);
			holder.title = (TextView) view.findViewById(R.id.listItem_preach_tlite);
			holder.time = (TextView) view.findViewById(R.id.listItem_preach_time);
			holder.img =(ImageView) view.findViewById(R.id.image_bg);
			holder.live_go =(TextView) view.findViewById(R.id.list_btn_live_go);
			holder.state_text=(TextView) view.findViewById(R.id.listItem_preach_look_live_text);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}		
		final PreachBean info = list.get(arg0);
		// Each branch sets all three controls' visibility because a recycled row can still carry
		// another type's settings.
		if(info.getType()==1){
			holder.look_live.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.GONE);
			holder.live_go.setVisibility(View.VISIBLE);
		}
		if(info.getType()==2){
			holder.live_go.setVisibility(View.GONE);
			holder.look_live.setVisibility(View.VISIBLE);
			holder.state_text.setVisibility(View.VISIBLE);
			holder.state_text.setText("直播中");
		}
		if(info.getType()==3){
			holder.look_live.setVisibility(View.GONE);
			holder.live_go.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
			holder.state_text.setText(" 点播");
		}
		
		holder.title.setText(info.getSubject());
		holder.time.setText(info.getStrat_time());
		
        ViewGroup.LayoutParams para = holder.img.getLayoutParams();
        int item_width = Constants.W_X;
        // Height is 17/25 of the screen width with integer division, e.g. 1080 * 17 / 25 = 734
        // pixels.
        para.height = item_width*17/25;
        holder.img.setLayoutParams(para);
        
        // The same drawable is passed for both ImageUtil.setOptions arguments.
        ImageLoader.getInstance().displayImage(info.getCover_image_path(),holder.img,ImageUtil.setOptions(R.drawable.index_guanzhu, R.drawable.index_guanzhu));
		
      
		holder.look_live.setOnClickListener(new View.OnClickListener() { //观看直播
			@Override
			public void onClick(View v) {
				// Only type 2 reacts; for other types the tap does nothing.
				if(info.getType()==2){
					Intent intent = new Intent();
					// The live id and room id go into static fields on tUtil before
					// StartAvActivity is launched.
					tUtil.QAVLive_ID=info.getId();
					tUtil.ROOM_ID=info.getRoom_id();
				    intent.setClass(mContext, StartAvActivity.class);
				    mContext.startActivity(intent);
				}
			}
		});
		
		holder.live_go.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			   // With no network, the start request is not sent and StartAvActivity is not opened;
			   // only a toast appears.
			   if(Function.isNetworkOK(mContext)){
				   tUtil.QAVLive_ID=info.getId();
				   // startLive returns before its response arrives, so StartAvActivity is opened
				   // without waiting for the service to confirm.
				   startLive(info.getId()); //顺便启用直播
				   tUtil.ROOM_ID=info.getRoom_id();
				   Intent intent = new Intent();
				   intent.setClass(mContext, StartAvActivity.class);
				   mContext.startActivity(intent);
			   }else{
				   Toast.makeText(mContext, "请检查网络是否连接正确！",Toast.LENGTH_LONG).show();
			   }
		    }
		});
		
		view.setOnClickListener(new View.OnClickListener() { //点击条目
			@Override
			public void onClick(View v) {
				// Same rule as the watch button: only a type-2 row opens StartAvActivity when
				// tapped.
				if(info.getType()==2){
					Intent intent = new Intent();
					tUtil.QAVLive_ID=info.getId();
					tUtil.ROOM_ID=info.getRoom_id();
				    intent.setClass(mContext, StartAvActivity.class);
				    mContext.startActivity(intent);
				}
			}
		});
		return view;
	}
	
	//启用直播请求
	public void startLive(String id){
		mAWs.startLive(userSetting.token, id, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String str) {
				if(str!=null && !str.equals("")){
					try {
						JSONObject obj = new JSONObject(str);
						String code=obj.getString("code");
						// A "0" code is only logged; any other code, a parse error or a network
						// failure is ignored and does not affect the activity already started.
						if(code.equals("0")){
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
	
	public class Holder{
		private TextView look_live,title,time,state_text,live_go;
		private ImageView img;
	}
}
