/*
 * Shows one company's live-talk details, passed in through the launching Intent's extras, and lets
 * the user start that live session. onCreate runs three steps in order: findViewById reads the
 * views and extras, initView sizes the background and fills the text and images, and setListener
 * attaches the clicks. Pressing start saves the id in tUtil.QAVLive_ID, opens StartAvActivity,
 * then posts a start-live request through AsyncWebServer with the user token. Replies only produce
 * a debug log or a failure toast.
 */
package com.norlavio.ent.pro.ui.show;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.ImageUtil;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 公司详情及发起直播页面
 *
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {
	private String url;
	private String memo;
	private String time;
	private String subject;
	private String id;
	private TextView launch_company_time;
	private TextView launch_company_title;
	private TextView launch_company_memo;
	private TextView but_start_live;
	private ImageButton but_msg_back;
	private ImageView launch_company_background;
	private ImageView launch_company_logo;
	private UserSetting userSetting;
	public AsyncWebServer mAWs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_activity);
		// This order is required because initView reads the views and extras that findViewById
		// stores in the fields.
		findViewById();
		initView();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back:
			Util.finishActivity(this);
			break;
		case R.id.but_start_live:
			// The id is saved to the static field first, because startLive sends tUtil.QAVLive_ID,
			// not the local id field.
			tUtil.QAVLive_ID = id;
			openActivity(StartAvActivity.class);
			startLive();
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		launch_company_time = (TextView) findViewById(R.id.launch_company_time);
		launch_company_title = (TextView) findViewById(R.id.launch_company_title);
		launch_company_memo = (TextView) findViewById(R.id.launch_company_memo);
		but_start_live = (TextView) findViewById(R.id.but_start_live);
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		launch_company_background = (ImageView) findViewById(R.id.launch_company_background);
		launch_company_logo = (ImageView) findViewById(R.id.launch_company_logo);
		// The launching intent must carry an extras bundle, since getExtras() returns null when it
		// has none. Each key it lacks leaves that field null.
		url = getIntent().getExtras().getString("url");
		memo = getIntent().getExtras().getString("memo");
		time = getIntent().getExtras().getString("time");
		subject = getIntent().getExtras().getString("subject");
		id = getIntent().getExtras().getString("id");
		userSetting=new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		ViewGroup.LayoutParams para = launch_company_background.getLayoutParams();
		// The height is Constants.W_X times 17/25, multiplied before dividing so integer division
		// loses less. For example, 1080 * 17 = 18360, and 18360 / 25 = 734.
		para.height = Constants.W_X * 17 / 25;
		launch_company_background.setLayoutParams(para);
		getHeadPic();
		getCompanyBg();
		launch_company_time.setText(time);
		launch_company_title.setText(subject);
		launch_company_memo.setText(memo);
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		but_start_live.setOnClickListener(this);

	}

	AsynImageLoader asynImageLoader = new AsynImageLoader();

	/**
	 * Loads the logo from Constants.HEAD_URL through a new AsynImageLoader, passing
	 * R.drawable.head_pic along with it.
	 */
	public void getHeadPic() {
		AsynImageLoader asynImageLoader = new AsynImageLoader();
		asynImageLoader.showImageAsyn(launch_company_logo, Constants.HEAD_URL,
				R.drawable.head_pic);
	}

	/**
	 * The background comes from the "url" extra through Universal Image Loader, with
	 * index_guanzhu_info given for both option slots.
	 */
	public void getCompanyBg() {
		ImageLoader.getInstance().displayImage(
				url,
				launch_company_background,
				ImageUtil.setOptions(R.drawable.index_guanzhu_info,
						R.drawable.index_guanzhu_info));
	}
	/***
	 * 网络访问，发起直播
	 */
	public void startLive() {
		// Sends the stored user token and the saved live id. Both callbacks show their toast on
		// this activity.
		mAWs.startLive(userSetting.token,tUtil.QAVLive_ID, new AsyncWebServer.ResponseHandler() {
			
			@Override
			public void onWebserviceSucceed(String result) {
				// A null or empty body is skipped. Any other code than "0", or a body without one,
				// tells the user that the talk did not go live.
				if(result!=null&&!result.equals("")){
					try {
						JSONObject jb=new JSONObject(result);
						if(jb.getString("code").equals("0")){
							XLog.d("TEST", "启用直播成功");
						} else {
							Util.showToast(LaunchActivity.this, "开启直播失败，请重试");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						Util.showToast(LaunchActivity.this, "开启直播失败，请重试");
					}
				}
			}
			
			@Override
			public void onWebserviceException(HttpException error, String Message) {
				Util.showToast(LaunchActivity.this, "开启直播失败，请重试");
			}
		});
	}
}
