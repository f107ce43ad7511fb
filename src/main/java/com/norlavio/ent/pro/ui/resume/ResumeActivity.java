/*
 * Shows the detail of one résumé that is fetched from the web service, and offers a back button,
 * an invite action and an offer action. onCreate binds the views and prepares state in
 * findViewById, then calls getResumeData, which sends the "id" from the launching Intent together
 * with the saved token. Only the success callback parses the JSON into the static resumeInfo and
 * then calls initView, which fills the text views and starts the head picture load. findViewById
 * must run before getResumeData, because it creates the id, userSetting, mAWs and the lists that
 * the request and the parser use. Clicks go through onClick, which either finishes the screen or
 * opens SendOfferActivity with a resume_invite flag.
 */
package com.norlavio.ent.pro.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.ResumeInfo;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.XLog;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.util.tools.image.AsynImageLoader;
import com.norlavio.ent.util.tools.image.CircleImageView;
import com.norlavio.ent.utils.AppManager;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：ResumeActivity.java 
 * 描述：简历详细页面
 */
public class ResumeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton but_msg_back;
	/**
	 * Static, so it belongs to the class rather than to one screen and other classes can reach it.
	 * findViewById replaces it with a fresh object on each creation.
	 */
	public static ResumeInfo resumeInfo;
	private TextView resume_name;
	private TextView resume_school_name;
	private TextView resume_major_name;
	private TextView resume_surname;
	private TextView resume_miss_surname;
	private TextView resume_email;
	private TextView resume_live_city;
	private TextView resume_live_address;
	private TextView resume_post_code;
	private TextView resume_birth_date;
	private TextView resume_sex;
	private TextView resume_height;
	private TextView resume_keywords;
	private TextView resume_edu_info;
	private TextView resume_job_info;
	private TextView resume_job_industry_info;
	private TextView resume_language;
	private TextView resume_job_type_info;
	private TextView resume_phone;
	private CircleImageView my_circleImageView;
	private TextView show_class_name;
	private String id;
	private UserSetting userSetting;
	public AsyncWebServer mAWs;
	private LinearLayout resume_invite;
	private LinearLayout resume_send_notbyr;
	private LinearLayout resume_send_offer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.resume_activity);
		findViewById();
		getResumeData();
		setListener();
	}

	@Override
	protected void findViewById() {
		this.resume_name = (TextView) this.findViewById(R.id.resume_name);
		this.resume_school_name = (TextView) this
				.findViewById(R.id.resume_school_name);
		this.resume_major_name = (TextView) this
				.findViewById(R.id.resume_major_name);
		this.resume_surname = (TextView) this.findViewById(R.id.resume_surname);
		this.resume_miss_surname = (TextView) this
				.findViewById(R.id.resume_miss_surname);
		this.resume_email = (TextView) this.findViewById(R.id.resume_email);
		this.resume_live_city = (TextView) this
				.findViewById(R.id.resume_live_city);
		this.resume_live_address = (TextView) this
				.findViewById(R.id.resume_live_address);
		this.resume_post_code = (TextView) this
				.findViewById(R.id.resume_post_code);
		this.resume_birth_date = (TextView) this
				.findViewById(R.id.resume_birth_date);
		this.resume_sex = (TextView) this.findViewById(R.id.resume_sex);
		this.resume_height = (TextView) this.findViewById(R.id.resume_height);
		this.resume_edu_info = (TextView) this
				.findViewById(R.id.resume_edu_info);
		this.resume_job_info = (TextView) this
				.findViewById(R.id.resume_job_info);
		this.resume_job_industry_info = (TextView) this
				.findViewById(R.id.resume_job_industry_info);
		this.resume_keywords = (TextView) this
				.findViewById(R.id.resume_keywords);
		this.resume_language = (TextView) this
				.findViewById(R.id.resume_language);
		this.resume_job_type_info = (TextView) this
				.findViewById(R.id.resume_job_type_info);
		this.resume_phone = (TextView) this.findViewById(R.id.resume_phone);
		this.my_circleImageView = (CircleImageView) this
				.findViewById(R.id.my_circleImageView);
		
		// The five lists start empty and non-null so that the parser in getResumeData can append
		// to them directly. A new object per onCreate means entries from an earlier screen never
		// carry over into this one.
		resumeInfo = new ResumeInfo();
		resumeInfo.job_city_info = new ArrayList<String>();
		resumeInfo.job_type_info = new ArrayList<String>();
		resumeInfo.job_industry_info = new ArrayList<String>();
		resumeInfo.language = new ArrayList<String>();
		resumeInfo.job_position_info = new ArrayList<Object>();
		this.but_msg_back = (ImageButton) this.findViewById(R.id.but_msg_back);
		this.show_class_name = (TextView) this.findViewById(R.id.show_class_name);
		this.resume_invite = (LinearLayout) this.findViewById(R.id.resume_invite);
		this.resume_send_notbyr = (LinearLayout) this.findViewById(R.id.resume_send_notbyr);
		this.resume_send_offer = (LinearLayout) this.findViewById(R.id.resume_send_offer);
		
		// Precondition: the starting Intent must carry extras with an "id" string. If getExtras()
		// returns null, this line throws before the request is ever sent.
		id = getIntent().getExtras().getString("id");
		userSetting = new UserSetting();
		mAWs = AsyncWebServer.getInstance();
	}

	@Override
	protected void initView() {
		// Java string concatenation prints "null" for any unset part, so the title reads correctly
		// only after both name parts have been set by the parser.
		show_class_name.setText(resumeInfo.getSurname() + resumeInfo.getMiss_surname() + "的简历");
		resume_name.setText(resumeInfo.getSurname() + resumeInfo.getMiss_surname());
		resume_phone.setText(resumeInfo.getPhone());
		resume_school_name.setText(resumeInfo.getSchool_name());
		resume_major_name.setText(resumeInfo.getMajor_name());
		resume_surname.setText(resumeInfo.getSurname());
		resume_miss_surname.setText(resumeInfo.getMiss_surname());
		resume_email.setText(resumeInfo.getEmail());
		resume_live_city.setText(resumeInfo.getLive_city());
		resume_live_address.setText(resumeInfo.getLive_address());
		resume_post_code.setText(resumeInfo.getPost_code());
		resume_birth_date.setText(resumeInfo.getBirth_date());
		resume_sex.setText(resumeInfo.getSex());
		resume_height.setText(resumeInfo.getHeight());
		resume_keywords.setText(resumeInfo.getKeywords());
		
        // The label defaults to the first literal for any is_grad value other than 1, 2 or 3,
        // including 0. Only the three exact values override it; for example, is_grad 2 yields
        // "休学中".
        String is_grad = "已毕业 ";
    	if(resumeInfo.getIs_grad() == 3){
    		is_grad = "已结业";
    	}
    	if(resumeInfo.getIs_grad() == 2){
    		is_grad = "休学中";
    	}
    	if(resumeInfo.getIs_grad() == 1){
    		is_grad = "未毕业 ";
    	}
		// A null school name is the only test for whether an education entry was parsed. The name
		// is set only inside the edu_info loop, so an empty array leaves the placeholder text.
		if (resumeInfo.getSchool_name() == null) {
			resume_edu_info.setText("未填写");
		}else{
			// Produces "start — end label school major degree" from the single stored education
			// entry, which is the last element of edu_info.
			resume_edu_info.setText(resumeInfo.getStart_date() + " — "
					+ resumeInfo.getEnd_date() + " " + is_grad + " "
					+ resumeInfo.getSchool_name() + " "
					+ resumeInfo.getMajor_name() + " "
					+ resumeInfo.getDegree());
		}
		// Employer is set only inside the job_info loop, so its null state marks an empty job
		// history.
		if (resumeInfo.getEmployer() == null) {
			resume_job_info.setText("未填写");
		}else{
			resume_job_info.setText("曾于" + resumeInfo.getJob_info_start_date()
					+ " — " + resumeInfo.getJob_info_end_date() + " "
					+ resumeInfo.getEmployer() + "担任"
					+ resumeInfo.getPosition());
		}
		// Each list below uses the same join: append every item followed by "、", then cut at the
		// last "、". For example, ["A","B"] becomes "A、B、" and then "A、B"; an empty list stays "".
		String mJob_position_info = "";
		if(resumeInfo.job_position_info != null){
			for (int i = 0, len = resumeInfo.job_position_info.size(); i < len; i++) {
				mJob_position_info = mJob_position_info + resumeInfo.job_position_info.get(i) + "、";
			}
			if(!mJob_position_info.equals("")){
				mJob_position_info = mJob_position_info.substring(0, mJob_position_info.lastIndexOf("、"));
			}
			// The prefix and the newline are added even when the list is empty, so the line still
			// appears with nothing after the colon.
			mJob_position_info = "意向职位：" + mJob_position_info + "\n";
		}
		String mJob_city_info = "";
		if(resumeInfo.job_city_info != null){
			for (int i = 0, len = resumeInfo.job_city_info.size(); i < len; i++) {
				mJob_city_info = mJob_city_info + resumeInfo.job_city_info.get(i) + "、";
			}
			if(!mJob_city_info.equals("")){
				mJob_city_info = mJob_city_info.substring(0, mJob_city_info.lastIndexOf("、"));
			}
			mJob_city_info = "意向工作地区：" + mJob_city_info + "\n";
		}
		String mJob_industry_info = "";
		if(resumeInfo.job_industry_info != null){
			for (int i = 0, len = resumeInfo.job_industry_info.size(); i < len; i++) {
				mJob_industry_info = mJob_industry_info + resumeInfo.job_industry_info.get(i) + "、";
			}
			if(!mJob_industry_info.equals("")){
				mJob_industry_info = mJob_industry_info.substring(0, mJob_industry_info.lastIndexOf("、"));
			}
			// No trailing newline here, because this is the last of the three lines combined into
			// resume_job_industry_info.
			mJob_industry_info = "意向工作领域：" + mJob_industry_info;
		}
		resume_job_industry_info.setText(mJob_position_info + mJob_city_info
				+ mJob_industry_info);
		
		String language = "";
		if(resumeInfo.language != null){
			for (int i = 0, len = resumeInfo.language.size(); i < len; i++) {
				language = language + resumeInfo.language.get(i) + "、";
			}
			if(!language.equals("")){
				language = language.substring(0, language.lastIndexOf("、"));
			}
			// The text is set only inside the null check, so a null list leaves the layout's text
			// in place.
			resume_language.setText(language);
		}
		String job_type_info = "";
		if(resumeInfo.job_type_info != null){
			for (int i = 0, len = resumeInfo.job_type_info.size(); i < len; i++) {
				job_type_info = job_type_info + resumeInfo.job_type_info.get(i) + "、";
			}
			if(!job_type_info.equals("")){
				job_type_info = job_type_info.substring(0, job_type_info.lastIndexOf("、"));
			}
			resume_job_type_info.setText(job_type_info);
		}
		// Runs last, once the text is filled. The picture load is independent of the parsed résumé
		// data.
		getHeadPic();
	}

	@Override
	protected void setListener() {
		this.but_msg_back.setOnClickListener(this);
		this.resume_invite.setOnClickListener(this);
		this.resume_send_notbyr.setOnClickListener(this);
		this.resume_send_offer.setOnClickListener(this);
	}

	/**
	 * resume_send_notbyr also has this listener but has no case of its own, so its clicks fall
	 * through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_msg_back:
			Util.finishActivity(ResumeActivity.this);
			break;
		case R.id.resume_invite:
			Intent mIntent = new Intent();
			// The flag is passed as the string "true" or "false", not a boolean. Both this branch
			// and the offer branch open the same activity and differ only in that value.
			mIntent.putExtra("resume_invite", "true");
			mIntent.setClass ( mContext, SendOfferActivity.class);
			startActivity(mIntent);
			break;
		case R.id.resume_send_offer:
			Intent mIt = new Intent();
			mIt.putExtra("resume_invite", "false");
			mIt.setClass ( mContext, SendOfferActivity.class);
			startActivity(mIt);
			break;
		default:
			break;
		}
	}
	
	// 获取简历数据
	public void getResumeData() {
		// The call returns before any data arrives. All parsing and view updates happen later,
		// inside the handler's callbacks.
		mAWs.getResumeData(id, userSetting.token,
				new AsyncWebServer.ResponseHandler() {

					@Override
					public void onWebserviceSucceed(String responseinfo) {
						XLog.d("TEST", responseinfo);
						// A null or empty body is ignored, so the views keep their layout defaults
						// and initView is never called.
						if (null != responseinfo && !responseinfo.equals("")) {
							try {
								JSONObject obj = new JSONObject(responseinfo);
								
								String user_info = obj.getString("user_info");
								JSONObject user_info_obj = new JSONObject(user_info);
								String miss_surname = user_info_obj.getString("miss_surname");
								String surname = user_info_obj.getString("surname");
								// Maps the sex code to a label: 1 gives "女", 2 gives "男", and any
								// other value gives "未知". Unlike most fields, it is stored right
								// away, before the remaining keys are read.
								int sex = user_info_obj.getInt("sex");
								final String mSex;
								mSex = sex == 2 ? "男" : "未知";
								resumeInfo.setSex(sex == 1 ? "女" : mSex);
								String birth_date = user_info_obj.getString("birth_date");
								String height = user_info_obj.getString("height");
								
								String contact_info = obj.getString("contact_info");
								JSONObject contact_info_obj = new JSONObject(contact_info);
								String live_city = contact_info_obj.getString("live_city");
								String phone = contact_info_obj.getString("phone");
								String live_address = contact_info_obj.getString("live_address");
								String post_code = contact_info_obj.getString("post_code");
								String email = contact_info_obj.getString("email");
								
								JSONArray edu_info = obj.getJSONArray("edu_info");
								// Every entry is written into the same single set of fields, so
								// each iteration overwrites the previous one. For example, with
								// three entries only the third is kept and shown.
								for (int i = 0; i < edu_info.length(); i++) { 
									JSONObject edu_info_obj = edu_info.getJSONObject(i);
									String major_name = edu_info_obj.getString("major_name");
									String degree = edu_info_obj.getString("degree");
									String school_name = edu_info_obj.getString("school_name");
									String start_date = edu_info_obj.getString("start_date");
									String end_date = edu_info_obj.getString("end_date");
									String edu_info_id = edu_info_obj.getString("id");
									int edu_info_type = edu_info_obj.getInt("type");
									int is_grad = edu_info_obj.getInt("is_grad");
									
									resumeInfo.setMajor_name(major_name);
									resumeInfo.setDegree(degree);
									resumeInfo.setSchool_name(school_name);
									resumeInfo.setStart_date(start_date);
									resumeInfo.setEnd_date(end_date);
									resumeInfo.setEdu_info_id(edu_info_id);
									resumeInfo.setEdu_info_type(edu_info_type);
									resumeInfo.setIs_grad(is_grad);
								} 
								
								JSONArray job_info = obj.getJSONArray("job_info");
								// Same overwrite pattern as edu_info: only the last job entry
								// survives in resumeInfo.
								for (int i = 0; i < job_info.length(); i++) { 
									JSONObject job_info_obj = job_info.getJSONObject(i);
									String employer = job_info_obj.getString("employer");
									String position = job_info_obj.getString("position");
									String start_date = job_info_obj.getString("start_date");
									String end_date = job_info_obj.getString("end_date");
									String job_info_id = job_info_obj.getString("id");
									int is_work = job_info_obj.getInt("is_work");
									int job_info_type = job_info_obj.getInt("type");
									
									resumeInfo.setEmployer(employer);
									resumeInfo.setPosition(position);
									resumeInfo.setJob_info_start_date(start_date);
									resumeInfo.setJob_info_end_date(end_date);
									resumeInfo.setJob_info_id(job_info_id);
									resumeInfo.setIs_work(is_work);
									resumeInfo.setJob_info_type(job_info_type);
								}
								
								// 求职类型
								JSONArray job_type_info = obj.getJSONArray("job_type_info");
								// Elements are cast to String, so these arrays are expected to
								// hold JSON strings. Items are appended to the lists created in
								// findViewById.
								for (int i = 0; i < job_type_info.length(); i++) { 
									resumeInfo.job_type_info.add( (String) job_type_info.get(i));
								}
								// 意向工作领域
								JSONArray job_industry_info = obj.getJSONArray("job_industry_info");
								for (int i = 0; i < job_industry_info.length(); i++) { 
									resumeInfo.job_industry_info.add( (String) job_industry_info.get(i));
								}
								// 意向工作城市
								JSONArray job_city_info = obj.getJSONArray("job_city_info");
								for (int i = 0; i < job_city_info.length(); i++) { 
									resumeInfo.job_city_info.add( (String) job_city_info.get(i));
								}
								// 意向工作职位
								JSONArray job_position_info = obj.getJSONArray("job_position_info");
								for (int i = 0; i < job_position_info.length(); i++) { 
									// Position items are stored as plain Objects without a cast.
									// initView turns them into text through string concatenation.
									resumeInfo.job_position_info.add( job_position_info.get(i));
								}
								JSONArray language = obj.getJSONArray("language");
								for (int i = 0; i < language.length(); i++) { 
									resumeInfo.language.add((String) language.get(i));
								}
								String letter = obj.getString("letter");
								String keywords = obj.getString("keywords");
								
								// The contact, personal and text fields are stored only after
								// every array has been parsed. If any key is missing, a
								// JSONException skips these setters, while sex, education and job
								// data may already have been written.
								resumeInfo.setEmail(email);
								resumeInfo.setPost_code(post_code);
								resumeInfo.setLive_address(live_address);
								resumeInfo.setPhone(phone);
								resumeInfo.setLive_city(live_city);
								resumeInfo.setHeight(height);
								resumeInfo.setBirth_date(birth_date);
								resumeInfo.setSurname(surname);
								resumeInfo.setMiss_surname(miss_surname);
								resumeInfo.setLetter(letter);
								resumeInfo.setKeywords(keywords);
								
								// initView is called from here only, which guarantees resumeInfo
								// is fully populated before any view is filled.
								initView();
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
	
	/**
	 * The image comes from userSetting.headPic, not from the parsed résumé. R.drawable.head_pic is
	 * passed as the fallback image to show in the circle view.
	 */
	public void getHeadPic() {
		AsynImageLoader asynImageLoader = new AsynImageLoader();
		asynImageLoader.showImageAsyn(my_circleImageView, userSetting.headPic,
				R.drawable.head_pic);
	}
}
