/*
 * Shows one job posting fetched from the server and lets the user share it. onCreate calls
 * findViewById, initView and setListener in that order. findViewById binds views, reads the intent
 * extras and gets the AsyncWebServer instance, all of which initView needs when it sends the
 * request through getPositionInfo. The reply callback parses the JSON, fills the text views and
 * stores title and share_url, which the share button later hands to Share.showShare; before a
 * successful reply both are still null.
 */
package com.norlavio.ent.pro.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.Function;
import com.norlavio.ent.pro.ui.tools.Share;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDataActivity extends BaseActivity implements View.OnClickListener {
    private AsyncWebServer mAWs;
    private ImageButton but_msg_back;
    private TextView show_class_name;
    /**
     * Posting id from the "id" intent extra, sent as the first request argument; getStringExtra
     * gives null when the extra is absent.
     */
    private String id;
    private ImageView but_user_title_go_text;
    private TextView job_data_salary;
    private TextView job_data_salary_type;
    private TextView job_data_age;
    private TextView job_data_working_exp;
    private TextView job_data_number;
    private TextView job_data_education;
    private TextView job_data_name;
    private TextView job_data_time;
    private TextView job_data_work_city;
    private TextView job_data_post_duty;
    private TextView job_data_work_req;
    private TextView job_data_summary;

    private TextView job_data_other_req;
    private TextView job_data_other_info;
    private TextView job_data_company_info;
    private TextView job_data_companly_name;
    /**
     * Created in findViewById; its token goes along with the request.
     */
    private UserSetting userSetting;
    private String resume_id;
    private String companly_name;
    /**
     * Both title and share_url are set only inside a successful parse, so a share tap before the
     * reply or after a failed one passes null for them.
     */
    private String title;
    private String share_url;
    private String imageUrl;
    /**
     * text, comment and imageUrl are reassigned with fixed values on every share tap.
     */
    private String text;
    private String comment;

    private Function mFunction = new Function();
    private List mWork_city = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_data_activity);


        findViewById();
        initView();
        setListener();
    }

    @Override
    protected void findViewById() {
        job_data_salary = (TextView) findViewById(R.id.job_data_salary);
        job_data_salary_type = (TextView) findViewById(R.id.job_data_salary_type);
        job_data_age = (TextView) findViewById(R.id.job_data_age);
        job_data_working_exp = (TextView) findViewById(R.id.job_data_working_exp);
        job_data_number = (TextView) findViewById(R.id.job_data_number);
        job_data_education = (TextView) findViewById(R.id.job_data_education);
        job_data_name = (TextView) findViewById(R.id.job_data_name);
        job_data_time = (TextView) findViewById(R.id.job_data_time);
        job_data_work_city = (TextView) findViewById(R.id.job_data_work_city); //工作地点
        job_data_post_duty = (TextView) findViewById(R.id.job_data_post_duty);//岗位职责
        job_data_work_req = (TextView) findViewById(R.id.job_data_work_req);//任职要求
        job_data_summary = (TextView) findViewById(R.id.job_data_summary);//职位摘要
        job_data_other_req = (TextView) findViewById(R.id.job_data_other_req);//其他要求
        job_data_other_info = (TextView) findViewById(R.id.job_data_other_info);//其他信息
        job_data_company_info = (TextView) findViewById(R.id.job_data_company_info);//企业介绍
        job_data_companly_name=(TextView) findViewById(R.id.job_data_companly_name); //企业名称

        //标题
        but_msg_back = (ImageButton) findViewById(R.id.but_user_title_back);
        show_class_name = (TextView) findViewById(R.id.but_user_title_text);
        but_user_title_go_text = (ImageView) findViewById(R.id.but_user_title_go_text);


        // Must run before initView, because getPositionInfo reads userSetting.token and mAWs.
        userSetting = new UserSetting();
        mAWs = AsyncWebServer.getInstance();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        resume_id = intent.getStringExtra("resume_id");
        companly_name = intent.getStringExtra("companly_name");

    }

    @Override
    protected void initView() {
        show_class_name.setText("职位详情");
        // One request per onCreate, since initView runs once there.
        getPositionInfo();
    }

    @Override
    protected void setListener() {
        but_msg_back.setOnClickListener(this);
        but_user_title_go_text.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_user_title_back:
                Util.finishActivity(this);
                break;
            case R.id.but_user_title_go_text:
                //职位
                imageUrl = "http://img1.app.example/000/Android/icon.png";
                text = "这个职位分享给你，感觉你会感兴趣，或转发给别的朋友。点击查看>>";
                comment = "请输入你的评论";
                // share_url fills three of showShare's parameter positions, alongside title, the
                // fixed text, the icon and the comment hint.
                Share.showShare(mContext, title, share_url, text, imageUrl, share_url, comment, share_url);
                break;
        }
    }


    public void getPositionInfo() {
        // The handler runs when the reply arrives, after onCreate has returned, so the views first
        // show their layout text.
        mAWs.getPositionInfo(id, userSetting.token, new AsyncWebServer.ResponseHandler() {
            @Override
            public void onWebserviceSucceed(String response) {
                // A null or empty reply is ignored without a message, leaving every view as laid
                // out.
                if (response != null && !response.equals("")) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        // getString throws JSONException for a missing key, and the catch skips
                        // every remaining setText and tells the user. Fields set before the
                        // missing key stay filled, and the rest keep their layout text.
                        share_url = obj.getString("share_url");
                        // Every later field comes from the nested "position_info" object, so a
                        // reply without it fills nothing past this point.
                        JSONObject position_info = obj.getJSONObject("position_info");

                        String name = position_info.getString("name");
                        String work_city = position_info.getString("work_city");
                        // For example name "Engineer" and work_city "Shanghai" give the fixed
                        // prefix, then "Engineer", then the area label, then "Shanghai".
                        title = "【示例校招职位】" + name + "工作地区：" + work_city;
                        job_data_name.setText(name);
                        job_data_work_city.setText("工作地区:" + work_city);
                        String salary_start = position_info.getString("salary_start");
                        String salary_end = position_info.getString("salary_end");
                        String salary_type = position_info.getString("salary_type");
                        // Built before the type is checked; salary_start "3000" and salary_end
                        // "5000" give "3000 - 5000元", which a type of "0" then replaces.
                        String temp = salary_start + " - " + salary_end + "元";
                        // Type "0" means negotiable: the range text is replaced and the label
                        // becomes the generic salary word. The new label is neither "1" nor "2",
                        // so the next two checks cannot fire again.
                        if (salary_type.equals("0")) {
                            temp = "面议";
                            salary_type = "薪资";
                        }
                        // "1" shows a monthly label and "2" a yearly one; any other code is shown
                        // as the raw value.
                        if (salary_type.equals("1")) {
                            salary_type = "月薪";
                        }
                        if (salary_type.equals("2")) {
                            salary_type = "年薪";
                        }
                        job_data_salary_type.setText(salary_type);
                        job_data_salary.setText(temp);
                        job_data_time.setText("发布时期：" + position_info.getString("start_time"));
                        job_data_education.setText(position_info.getString("education"));
                        // The count and the age get the unit suffixes for people and years
                        // appended to the raw values.
                        job_data_number.setText(position_info.getString("number") + "人");
                        job_data_working_exp.setText(position_info.getString("working_exp"));
                        job_data_age.setText(position_info.getString("age") + "岁");
                        job_data_companly_name.setText(position_info.getString("ent_name"));

                        // Each long section is a heading, a blank line, then the server text.
                        job_data_post_duty.setText("岗位职责" + "\n\n" + position_info.getString("post_duty"));
                        job_data_work_req.setText("任职要求" + "\n\n" + position_info.getString("work_req"));
                        job_data_summary.setText("职位摘要" + "\n\n" + position_info.getString("summary"));
                        job_data_other_req.setText("其他要求" + "\n\n" + position_info.getString("other_req"));


                        // "1" maps to male and "2" to female; any other value keeps the
                        // no-restriction default.
                        String sex = position_info.getString("sex");
                        String mSex = "不限";
                        if (sex.equals("1")) {
                            mSex = "男";
                        }
                        if (sex.equals("2")) {
                            mSex = "女";
                        }
                        // The whole block is built before setText, so a missing key anywhere in it
                        // leaves job_data_other_info untouched. The annual-salary line always
                        // reads the fixed "无", while salary_year appears under the
                        // pay-and-benefits label.
                        String other_info = "其他信息" + "\n\n" +
                                "汇报对象:" + position_info.getString("superiors") + "\n" +
                                "下属人数:" + position_info.getString("department_number") + "\n" +
                                "所属行业:" + position_info.getString("industry") + "\n" +
                                "所属部门:" + position_info.getString("department") + "\n" +
                                "性别要求:" + mSex + "\n" +
                                "专业要求:" + position_info.getString("major") + "\n" +
                                "薪酬福利:" + position_info.getString("salary_year") + "\n" +
                                "职位年薪:" + "无" + "\n" +
                                "薪资构成:" + position_info.getString("salary_structure") + "\n" +
                                "年假福利:" + position_info.getString("annual_leave_welfare") + "\n" +
                                "社保福利:" + position_info.getString("social_security_welfare") + "\n" +
                                "居住福利:" + position_info.getString("live_welfare") + "\n" +
                                "通讯交通:" + position_info.getString("traffic_communication_welfare");
                        job_data_other_info.setText(other_info);
                        job_data_company_info.setText("企业介绍" + "\n\n" + position_info.getString("company_info"));

                    } catch (JSONException e) {
                        // The JSONObject constructor also throws on a reply that is not valid
                        // JSON, which lands here too and shows the incomplete-information toast.
                        e.printStackTrace();
                        Util.showToast(mContext, "职位信息不完整");
                    }
                }
            }

            @Override
            public void onWebserviceException(HttpException error, String msg) {

            }
        });
    }


}
