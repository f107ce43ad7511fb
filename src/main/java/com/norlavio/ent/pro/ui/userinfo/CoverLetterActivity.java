/*
 * Shows the cover-letter step of the form: it marks the step-7 indicator and wires the back and
 * next title buttons. Next opens IndividualKeywords for result with request code 1000. Back
 * finishes with a slide-out animation. Unlike ContactInformationActivity, this screen does not
 * register with AppManager.
 */
package com.norlavio.ent.pro.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.utils.Util;

public class CoverLetterActivity extends BaseActivity implements
		View.OnClickListener {
	ImageButton but_user_title_or_next_back, but_user_title_or_next_go;
	ImageView layout_user_title_or_next_step7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover_letter_activity);
		// Must run before initView and setListener, because both use the views it assigns.
		findViewById();
		initView();
		setListener();

	}

	@Override
	protected void findViewById() {
		layout_user_title_or_next_step7 = ((ImageView) findViewById(R.id.layout_user_title_or_next_step7));
		but_user_title_or_next_back = ((ImageButton) findViewById(R.id.but_user_title_or_next_back));
		but_user_title_or_next_go = ((ImageButton) findViewById(R.id.but_user_title_or_next_go));
	}

	@Override
	protected void initView() {
		// Only the step-7 indicator changes here; the other step images keep their layout
		// defaults.
		layout_user_title_or_next_step7
				.setImageResource(R.drawable.resume_point);

	}

	@Override
	protected void setListener() {
		but_user_title_or_next_go.setOnClickListener(this);
		but_user_title_or_next_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.but_user_title_or_next_back:
			Util.finishActivity(this);
			// Called after finishing so the slide-out replaces the default exit transition.
			overridePendingTransition(R.anim.slide_ont, R.anim.slide_right_out);

			break;
		case R.id.but_user_title_or_next_go:

			// Opens the next step with the same request code 1000 used by the other step screens.
			Util.changeActivityForResult(mContext,
					IndividualKeywords.class, null, 1000);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_ont);
			break;
		default:
			break;
		}
	}
}
