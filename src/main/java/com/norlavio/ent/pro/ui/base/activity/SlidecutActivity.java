/*
 * Shows a slide-in panel with the signed-in user's company short name, position and avatar over a
 * blurred copy of the main screen's bitmap, and sends its buttons to the résumé, résumé
 * management, interview and share screens or to logout. onCreate runs the hooks in a fixed order:
 * findViewById binds views and helpers, initView fills them from MainActivity.mUserInfo, and
 * setListener registers this class as the single click handler; each step needs the fields the one
 * before it set. Logout clears the stored tokens and nickname, sets the Constants.outLogin result
 * and finishes. Closing by button or back key plays the same slide-out animation.
 */
package com.norlavio.ent.pro.ui.base.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.config.UserInfo;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.intermsg.InterviewNewsDataActivity;
import com.norlavio.ent.pro.ui.resume.ResumeAdminActivity;
import com.norlavio.ent.pro.ui.show.LoadingDialog;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.Function;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.pro.ui.userinfo.UserInfoActivity;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.CircleImageView;
import com.norlavio.ent.util.tools.image.FastBlur;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.android.tpush.XGPushManager;

public class SlidecutActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout slidecut_data_layout;
	private CircleImageView user_head_image;
	private ImageButton cancel_operation;
	private ImageButton share_app;
	private RelativeLayout mail_list;
	private RelativeLayout cancellation;
	private RelativeLayout goto_resume;
	private RelativeLayout goto_resume_management;
	private RelativeLayout person_examination;
	private TextView user_position_name,user_name;
	private UserSetting userSetting;
	/**
	 * Shared AsyncWebServer instance, fetched in findViewById and used in this class only to send
	 * the logout request.
	 */
	public AsyncWebServer mAWs;
	public static UserInfo mUserInfo;
	private LoadingDialog dialog;
	private Function mFunction = new Function();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.slidecut_data_activity);
		findViewById();
		initView();
		setListener();
		// The Handler is created on the UI thread, so the blur runs there about 100 ms after
		// onCreate, once setContentView has created slidecut_data_layout; it reads the static
		// MainActivity.bmp at that moment.
		new Handler().postDelayed(new Runnable() {
                   // View.setBackground exists only from API level 16, and this annotation
                   // silences the lint warning for older targets.
                   @SuppressLint("NewApi")
				@Override
                    	public void run() {
                            BitmapDrawable bd = new BitmapDrawable(FastBlur.doBlur(MainActivity.bmp, 50, true));
                            slidecut_data_layout.setBackground(bd);
                        }
                    },100);
	}
	
	@Override
	protected void findViewById() {
		slidecut_data_layout = (LinearLayout) findViewById(R.id.slidecut_data_layout);
		user_position_name = (TextView) findViewById(R.id.user_position_name);
		user_name = (TextView) findViewById(R.id.user_name);
		user_head_image = (CircleImageView)findViewById(R.id.user_head_image);
		cancel_operation = (ImageButton) findViewById(R.id.cancel_operation);
		goto_resume = (RelativeLayout) findViewById(R.id.goto_resume);
		person_examination = (RelativeLayout) findViewById(R.id.person_examination);
		share_app = (ImageButton) findViewById(R.id.share_app);
		cancellation = (RelativeLayout) findViewById(R.id.cancellation);
		mail_list = (RelativeLayout) findViewById(R.id.mail_list);
		goto_resume_management = (RelativeLayout) findViewById(R.id.goto_resume_management);
		// This instance is kept so that its token field can be read when the logout request is
		// sent.
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		dialog = new LoadingDialog(this);
	}

	@Override
	protected void initView() {
		// The company short name goes into user_name, and user_position_name gets the user's own
		// name, prefixed by the position when one is set: position "P" and user "U" give "P-U",
		// while a null or empty position leaves just "U".
		user_name.setText(MainActivity.mUserInfo.getEnt_simple_name());
		String position_name_str = MainActivity.mUserInfo.getUser_name();
		if(MainActivity.mUserInfo.getPosition_name() != null && !(MainActivity.mUserInfo.getPosition_name().equals(""))){
			position_name_str = MainActivity.mUserInfo.getPosition_name() + "-" + MainActivity.mUserInfo.getUser_name();
		}
		user_position_name.setText(position_name_str);
		getHeadPic(MainActivity.mUserInfo.getHead_url());
	}

	@Override
	protected void setListener() {
		cancel_operation.setOnClickListener(this);
		goto_resume.setOnClickListener(this);
		person_examination.setOnClickListener(this);
		share_app.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		mail_list.setOnClickListener(this);
		goto_resume_management.setOnClickListener(this);
	}

	/**
	 * 一键分享
	 */
	private void showShare() {
		// ShareSDK is initialised on every share tap, before the one-key share panel is built with
		// fixed title, text, image and link values and shown over this activity.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("分享");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://m.share.example/xssm/");
		// text是分享文本
		oks.setText("示例校招分享");
		// imageUrl是图片的网络地址
		oks.setImageUrl("http://img1.share.example/000/Android/icon_ent.png");
		// url是分享链接
		oks.setUrl("http://m.share.example/xssm/");
		// comment是我对这条分享的评论
		oks.setComment("请输入你的评论");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://m.share.example/xssm/");

		// 启动分享GUI
		oks.show(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_operation:
			Util.finishActivity(this);
			overridePendingTransition(R.anim.slide_ont, R.anim.slide_bottom_out);
			break;
		case R.id.goto_resume:
			openActivity(UserInfoActivity.class);//简历
			break;
		case R.id.goto_resume_management:
			openActivity(ResumeAdminActivity.class);//简历管理
			break;
		case R.id.person_examination://我的面试
			openActivity(InterviewNewsDataActivity.class);
			break;
		case R.id.mail_list:
			Toast.makeText(this, "通讯录功能暂未开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.cancellation:
			dialog.setText("注销中...");
			dialog.show();
			// The remote logout is tried only when the network check passes, and any exception
			// from unregistering push or starting the request is swallowed. The token, Weixin
			// token and nickname are cleared in every case, so the user is signed out locally even
			// when offline.
			if (Function.isNetworkOK(this)) {
				try {
					XGPushManager.unregisterPush(this);
					mAWs.onLoginOut(userSetting.token,  new AsyncWebServer.ResponseHandler() {

						@Override
						public void onWebserviceSucceed(String result) {
							// A successful logout is only logged; a failure shows the message it
							// was given in a toast.
							XLog.d("TEST", "注销成功");
						}

						@Override
						public void onWebserviceException(HttpException error, String msg) {
							Toast.makeText(SlidecutActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
				}
			}
			UserSetting.updateToken("");
			UserSetting.updateWeixinToken("");
			UserSetting.updateNickName("");
			// The result code is set before finish so that the activity that started this one can
			// tell a logout from a plain close.
			setResult(Constants.outLogin);
			dialog.dismiss();
			finish();
			break;
		case R.id.share_app:
			showShare();
			break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here, closing with the same slide-out animation
		// as the cancel button; repeats from a held key and all other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.slide_ont, R.anim.slide_bottom_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * get Head_pic
	 * 设置头像
	 * */
	public void getHeadPic(String url) {
		// Each call makes a new AsynImageLoader and hands it the round avatar view, the URL and
		// the head_pic drawable resource.
		AsynImageLoader asynImageLoader = new AsynImageLoader();
		asynImageLoader.showImageAsyn(user_head_image,url, R.drawable.head_pic);
	}
}
