/*
 * Shows the detail of one message: the id and type taken from the launching Intent's extras choose
 * which server request fetches it, and the title, hint and content of the returned data object
 * fill three text views. onCreate runs findViewById before initView, so id, type and the server
 * handle are all set before any request is made. Types "mian" and "xuan" share one request whose
 * text has its commas stripped. Type "bi" uses another request that shows the text unchanged, and
 * any other type sets no header and starts no request.
 */
package com.norlavio.ent.pro.ui.intermsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情界面
 */
public class PreachNewsDetailsActiivity extends BaseActivity implements View.OnClickListener {

	/**
	 * show_class_name is the header naming the kind of message; the other three views receive the
	 * title, hint and content of the response.
	 */
	private TextView show_class_name,preach_news_details_title,preach_news_details_type,preach_news_details_content;
	private ImageButton but_msg_back;
	/**
	 * Both start empty and are replaced from the extras in findViewById, which must run before
	 * initView compares type.
	 */
	private String id = "";
	private String type = "";
	private UserSetting userSetting ;
	/**
	 * Shared handle from AsyncWebServer.getInstance, used by both detail requests.
	 */
	public AsyncWebServer mAWs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.preach_news_details_activity);
		// This order matters: findViewById reads the extras and creates the server handle that the
		// requests in initView need.
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		preach_news_details_title = (TextView) findViewById(R.id.preach_news_details_title);
		preach_news_details_type = (TextView) findViewById(R.id.preach_news_details_type);
		preach_news_details_content = (TextView) findViewById(R.id.preach_news_details_content);
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
		
		// The keys "Id" and "type" match the extras that InterviewNewsAdapter puts on its Intent,
		// which always sends type "mian".
		Bundle b = this.getIntent().getExtras();
		id = b.getString("Id");
		type = b.getString("type");
	}

	@Override
	protected void initView() {
		// These are three separate ifs, but the strings differ, so at most one of them matches.
		if (type.equals("mian")) {
			show_class_name.setText("面试消息详情");
			getViewMessageNotice();
		}
		if (type.equals("xuan")) {
			show_class_name.setText("宣讲会消息详情");
			getViewMessageNotice();
		}
		if (type.equals("bi")) {
			show_class_name.setText("笔试消息详情");
			getWritetestMessageInfo();
		}
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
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



	/**
	 * 宣讲会和面试消息详情
	 */
	public void getViewMessageNotice() {
		// The callback expects a response like {"data":{"title":...,"hint":...,"content":...}}; a
		// missing key throws JSONException, which is printed and leaves the views unchanged.
		mAWs.getViewMessageNotice(id,userSetting.token,new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(String result) {
				if (result!=null&& !result.equals("")) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						JSONObject dataObj = jsonObj.getJSONObject("data");
						String title = dataObj.getString("title");
						String hint = dataObj.getString("hint");
						String content = dataObj.getString("content");
						// Every comma is removed, so "a,b" shows as "ab"; the empty check only
						// skips a replace that would change nothing.
						if (!title.equals("")) {
							title = title.replace(",", "");
						}
						if (!hint.equals("")) {
							hint = hint.replace(",", "");
						}
						if (!content.equals("")) {
							content = content.replace(",", "");
						}
						preach_news_details_title.setText(title);
						preach_news_details_type.setText(hint);
						preach_news_details_content.setText(content);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onWebserviceException(HttpException e, String msg) {
				// On a network failure the user sees a toast and the views keep the text they had
				// before.
				Util.showToast(mContext, "加载失败，请重试");
			}
		});
	}
	
	/**
	 * 笔试消息详情
	 */
	public void getWritetestMessageInfo() {
		// The response has the same data shape, but the text is shown as it arrives, commas kept.
		mAWs.getWritetestMessageInfo(id, userSetting.token, new AsyncWebServer.ResponseHandler() {
			
			@Override
			public void onWebserviceSucceed(String result) {
				if (result!=null&& !result.equals("")) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						JSONObject dataObj = jsonObj.getJSONObject("data");
						preach_news_details_title.setText(dataObj.getString("title"));
						preach_news_details_type.setText(dataObj.getString("hint"));
						preach_news_details_content.setText(dataObj.getString("content"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
			
			@Override
			public void onWebserviceException(HttpException e, String msg) {
				Util.showToast(mContext, "加载失败，请重试");
			}
		});
		
	}
}
