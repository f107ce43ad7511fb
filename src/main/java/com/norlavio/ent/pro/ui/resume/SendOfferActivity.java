/*
 * Screen where the user types a subject and hands a mail addressed to the current resume's email
 * to the device's mail apps. onCreate calls findViewById, initView and setListener in that order.
 * The invite flag is read from the intent in findViewById, and initView needs it to pick the
 * header text. The send button later reuses that header text as the chooser title.
 */
package com.norlavio.ent.pro.ui.resume;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

/**
 * 发送面试邀请（extra "resume_invite" 为 "true"）或 offer（"false"）：填写标题后交给系统的邮件应用，
 * 收件人是 ResumeActivity.resumeInfo 的邮箱。
 */
public class SendOfferActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton but_msg_back;
	private TextView show_class_name;
	private EditText send_invite_title_edit;
	private Button send_offer_btn_goto;
	private boolean invite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.send_offer_activity);
		findViewById();
		initView();
		setListener();
	}

	@Override
	protected void findViewById() {
		but_msg_back = (ImageButton) findViewById(R.id.but_msg_back);
		show_class_name = (TextView) findViewById(R.id.show_class_name);
		send_invite_title_edit = (EditText) findViewById(R.id.send_invite_title_edit);
		send_offer_btn_goto = (Button) findViewById(R.id.send_offer_btn_goto);
		// Any value other than exactly "true", including a missing extra, means an offer.
		invite = "true".equals(getIntent().getStringExtra("resume_invite"));
	}

	@Override
	protected void initView() {
		show_class_name.setText(invite ? "发送面试邀请" : "发送Offer");
	}

	@Override
	protected void setListener() {
		but_msg_back.setOnClickListener(this);
		send_offer_btn_goto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back:
			Util.finishActivity(this);
			break;
		case R.id.send_offer_btn_goto:
			String title = send_invite_title_edit.getText().toString().trim();
			// The text was trimmed first, so a subject of only spaces is refused too and nothing
			// is sent.
			if (title.equals("")) {
				Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
				break;
			}
			// ACTION_SENDTO with a mailto address offers only mail apps. The address is read from
			// ResumeActivity's static resumeInfo at the moment of the click, so it must have been
			// set by then.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ResumeActivity.resumeInfo.getEmail()));
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// The chooser's title is the header text chosen in initView.
			startActivity(Intent.createChooser(intent, show_class_name.getText()));
			break;
		default:
			break;
		}
	}
}
