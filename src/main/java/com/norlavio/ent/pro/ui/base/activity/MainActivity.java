/*
 * Home screen: on creation it sends three independent requests (account, meeting count, version
 * check), and only the account answer starts the position total, because that request needs the
 * company id. The account is kept in the static mUserInfo, which the side-panel and
 * campus-position buttons wait for and which ResumeAdminActivity reads for its company id. The
 * side panel is opened for a result, with a snapshot of this window left in the static bmp, and a
 * logout result sends the user back to Login.
 */
package com.norlavio.ent.pro.ui.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.config.UserInfo;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.intermsg.MessgeActivity;
import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.position.SchoolPositionActivity;
import com.norlavio.ent.pro.ui.preach.PreachActivity;
import com.norlavio.ent.pro.ui.preach.PreachNoticeActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.pro.ui.update.MainApp;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.CircleImageView;
import com.norlavio.ent.utils.AppManager;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页: the company of the signed-in account with its figures (talks, positions), and the ways to
 * the talks, talk notices, campus positions, message centre and side panel.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/** The signed-in account, filled from getUserInfo. */
	public static UserInfo mUserInfo;
	/** A picture of this screen, taken before the side panel opens (it shows it blurred). */
	public static Bitmap bmp;

	private ImageButton show_person_menu;
	private ImageButton show_person_messge;
	private ImageButton show_smss_messge;
	private CircleImageView home_company_logo;
	private TextView home_company_ent_name;
	private TextView company_data_metting_count;
	private TextView main_position_total;
	private Button btn_goto_preach;
	private Button btn_goto_campus_recruitment;
	private UserSetting userSetting;
	public AsyncWebServer mAWs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager, whose AppExit BaseActivity calls when the token times out.
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.main_activity);
		// Order matters: findViewById also sets mAWs and userSetting, which initView's requests
		// use, and the requests write into the views found here.
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		show_person_menu = (ImageButton) findViewById(R.id.show_person_menu);
		show_person_messge = (ImageButton) findViewById(R.id.show_person_messge);
		show_smss_messge = (ImageButton) findViewById(R.id.show_smss_messge);
		home_company_logo = (CircleImageView) findViewById(R.id.home_company_logo);
		home_company_ent_name = (TextView) findViewById(R.id.home_company_ent_name);
		company_data_metting_count = (TextView) findViewById(R.id.company_data_metting_count);
		main_position_total = (TextView) findViewById(R.id.main_position_total);
		btn_goto_preach = (Button) findViewById(R.id.btn_goto_preach);
		btn_goto_campus_recruitment = (Button) findViewById(R.id.btn_goto_campus_recruitment);
		// The userId and token read from this instance are passed to every request below.
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		getUserInfo();
		getCompanyIndexNumber();
		updateVersion();
	}

	@Override
	protected void setListener() {
		show_person_menu.setOnClickListener(this);
		show_person_messge.setOnClickListener(this);
		show_smss_messge.setOnClickListener(this);
		btn_goto_preach.setOnClickListener(this);
		btn_goto_campus_recruitment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_person_menu://侧边栏
			// Until getUserInfo has succeeded the tap does nothing and the panel stays closed.
			if (mUserInfo == null) {
				break;
			}
			View view = getWindow().getDecorView();
			// Math.max keeps a not-yet-laid-out window from asking for a zero-sized bitmap, which
			// createBitmap rejects; a 0x0 view gives a 1x1 bitmap.
			bmp = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
					Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bmp));
			// outLogin is also the request code, but onActivityResult checks only the result code.
			startActivityForResult(new Intent(this, SlidecutActivity.class), Constants.outLogin);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_ont);
			break;
		case R.id.show_person_messge://消息中心
			openActivity(MessgeActivity.class);
			break;
		case R.id.show_smss_messge://宣讲会预告
			openActivity(PreachNoticeActivity.class);
			break;
		case R.id.btn_goto_preach://宣讲会
			openActivity(PreachActivity.class);
			break;
		case R.id.btn_goto_campus_recruitment://校招岗位
			// The position screen needs the company id, so the tap is ignored until the account
			// has arrived.
			if (mUserInfo != null) {
				Intent intent = new Intent(this, SchoolPositionActivity.class);
				intent.putExtra("id", mUserInfo.getEnt_id());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the side panel logged out: back to Login
		if (resultCode == Constants.outLogin) {
			startActivity(new Intent(this, Login.class));
			// Finishing takes the home screen off the back stack, so going back from Login does
			// not return to it.
			finish();
		}
	}

	/** The account, then the company's position total (it needs the company id). */
	private void getUserInfo() {
		// Failures are ignored: the name, logo and position total stay as the layout set them.
		mAWs.getUserInfo(userSetting.userId, userSetting.token, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					// code 0 marks success; any other code or a parse error leaves the screen
					// unchanged and starts no position request.
					if (obj.getInt("code") == 0) {
						mUserInfo = new UserInfo(obj.getJSONObject("user"));
						// The logo URL is copied into Constants so other screens can show it
						// without this object.
						Constants.HEAD_URL = mUserInfo.getHead_url();
						home_company_ent_name.setText(mUserInfo.getEnt_name());
						new AsynImageLoader().showImageAsyn(home_company_logo,
								mUserInfo.getHead_url(), R.drawable.head_pic);
						// Chained here rather than in initView because it needs mUserInfo's
						// company id, which is only set on the line above.
						getPositionTotal();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
	}

	private void getCompanyIndexNumber() {
		mAWs.getCompanyIndexNumber(userSetting.token, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 0) {
						// A missing metting_count key throws JSONException, caught below, and the
						// count stays as it was.
						company_data_metting_count.setText(String.valueOf(obj.getInt("metting_count")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
	}

	private void getPositionTotal() {
		// mUserInfo is non-null here because this method is only called from getUserInfo's success
		// path.
		mAWs.positionTotal(userSetting.token, mUserInfo.getEnt_id(), new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 0) {
						main_position_total.setText(String.valueOf(obj.getInt("total")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
	}

	/** A newer version on the server offers its download. */
	private void updateVersion() {
		// Example: local code 5 and server v_code 6 show the dialog; a server v_code of 5 or lower
		// shows nothing.
		final int versionCode = getResources().getInteger(R.integer.app_version_code);
		mAWs.updateVersion(userSetting.token, versionCode, new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					// isFinishing keeps a late answer from opening a dialog on a screen that is
					// already closing.
					if (obj.getInt("code") == 0 && obj.getInt("v_code") > versionCode && !isFinishing()) {
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("版本更新")
								.setMessage("发现新版本，是否下载更新？")
								.setPositiveButton("更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The download itself is left to MainApp; this screen only
										// asks the user.
										new MainApp(MainActivity.this).doDownload();
									}
								})
								.setNegativeButton("以后再说", null)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
	}
}
