/*
 * Shows a menu of six resume sections, each a RelativeLayout row that opens its own screen for
 * result with request code 1002. The title bar's forward button and its text are hidden, so back
 * is the only title action. Rows map, as the code stands: pic to UserInfoActivity, name to
 * ContactInformationActivity, sex to EducationBackgroundActivity, age to
 * ProfessionalBackgroundActivity, number to InterestActivity and area to HireTypeActivity. The
 * screen registers itself with AppManager when created.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;

public class EditextResumeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton but_user_title_back, but_user_title_go;
	private TextView but_user_title_go_text;
	private RelativeLayout resume_pic_layout, resume_name_layout,
			resume_sex_layout, resume_age_layout, resume_number_layout,
			resume_area_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.editext_resume_activity);
		// Views must be found first; initView and setListener dereference them.
		findViewById();
		initView();
		setListener();

	}

	@Override
	protected void findViewById() {

		but_user_title_back = ((ImageButton) findViewById(R.id.but_user_title_back));
		but_user_title_go_text = ((TextView) findViewById(R.id.but_user_title_go_text));
		but_user_title_go = ((ImageButton) findViewById(R.id.but_user_title_go));
		resume_pic_layout = ((RelativeLayout) findViewById(R.id.resume_pic_layout));
		resume_name_layout = ((RelativeLayout) findViewById(R.id.resume_name_layout));
		resume_sex_layout = ((RelativeLayout) findViewById(R.id.resume_sex_layout));

		resume_age_layout = ((RelativeLayout) findViewById(R.id.resume_age_layout));
		resume_number_layout = ((RelativeLayout) findViewById(R.id.resume_number_layout));
		resume_area_layout = ((RelativeLayout) findViewById(R.id.resume_area_layout));
	}

	@Override
	protected void initView() {
		// Both forward controls are hidden, and no click listener is ever set on them.
		but_user_title_go_text.setVisibility(View.GONE);
		but_user_title_go.setVisibility(View.GONE);

	}

	@Override
	protected void setListener() {
		// All seven clickable views share this activity as listener, and onClick tells them apart
		// by view id.
		but_user_title_back.setOnClickListener(this);
		resume_pic_layout.setOnClickListener(this);
		resume_name_layout.setOnClickListener(this);
		resume_sex_layout.setOnClickListener(this);

		resume_age_layout.setOnClickListener(this);
		resume_number_layout.setOnClickListener(this);
		resume_area_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resume_pic_layout:
			// Request code 1002 distinguishes launches from this menu from the step screens' code
			// 1000.
			Util.changeActivityForResult(mContext, UserInfoActivity.class,
					null, 1002);
			break;
		case R.id.resume_name_layout:
			Util.changeActivityForResult(mContext,
					ContactInformationActivity.class, null, 1002);
			break;
		case R.id.resume_sex_layout:
			Util.changeActivityForResult(mContext,
					EducationBackgroundActivity.class, null, 1002);
			break;
		case R.id.resume_age_layout:
			Util.changeActivityForResult(mContext,
					ProfessionalBackgroundActivity.class, null, 1002);
			break;
		case R.id.resume_number_layout:
			Util.changeActivityForResult(mContext, InterestActivity.class,
					null, 1002);
			break;
		case R.id.resume_area_layout:
			Util.changeActivityForResult(mContext, HireTypeActivity.class,
					null, 1002);
			break;
		// 返回
		case R.id.but_user_title_back:
			// Unlike the step screens, this back action sets no custom transition animation.
			Util.finishActivity(this);
			break;
		default:
			break;
		}
	}
}
