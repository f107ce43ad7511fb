/*
 * Shows two grids, interviewers on top and interviewees below, built from the fixed name and name1
 * arrays; the last two tiles of each grid are the add and delete actions. getData turns each array
 * into beans that all carry the user's head picture. The item listeners open DeleteMemberActivity
 * with a "type" extra and only the member entries. The title's forward button sets tUtil.QAVTYPE
 * and opens StartAvActivity.
 */
package com.norlavio.ent.pro.ui.writteninterview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.BaseActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.pro.ui.writteninterview.adapter.SetInterviewDownAdapter;
import com.norlavio.ent.pro.ui.writteninterview.adapter.SetInterviewTopAdapter;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewDownBean;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewTopBean;
import com.norlavio.ent.utils.Util;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import java.util.ArrayList;

/**
 * 联系人-设置面试对象/删除与添加面试
 */
public class SetInterviewActivity extends BaseActivity implements View.OnClickListener {
    private GridView mGridView_top;
    private GridView mGridView_down;
    private ImageButton but_user_title_back;
    private ImageButton but_user_title_go;

    private ArrayList<SetInterviewTopBean> list_top;
    private ArrayList<SetInterviewDownBean> list_down;
    private SetInterviewTopAdapter adapter_top;
    private SetInterviewDownAdapter adapter_down;

    private UserSetting userSetting;
    public AsyncWebServer mAWs;


    /**
     * The two trailing blank names are the add and delete tiles. setListener finds them by
     * position counted from the end, so the members must stay before them.
     */
    public String[] name = {"福田一郎", "我", "小白", "", "",};
    public int[] img = {R.drawable.qy_new, R.drawable.qy_msg, R.drawable.qy_qzz, R.drawable.interview_add, R.drawable.interview_del,};

    /**
     * Follows the same layout as name, members first and then the add and delete tiles, so here
     * the actions sit at positions 4 and 5.
     */
    public String[] name1 = {"思密达", "福田一郎", "我", "小白", "", "",};
    public int[] img1 = {R.drawable.live_weixin, R.drawable.qy_new, R.drawable.qy_msg, R.drawable.qy_qzz, R.drawable.interview_add, R.drawable.interview_del,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_interview_activity);
        // findViewById creates userSetting before getData reads its headPic. The listeners set
        // earlier only read list_top and list_down when a tile is tapped, which is after getData
        // has filled them.
        findViewById();
        initView();
        setListener();
        getData();
    }

    @Override
    protected void findViewById() {
        but_user_title_back = (ImageButton) findViewById(R.id.but_user_title_back);
        but_user_title_go = (ImageButton) findViewById(R.id.but_user_title_go);
        mGridView_top = (GridView) findViewById(R.id.set_interviewer);
        mGridView_down = (GridView) findViewById(R.id.set_interviewer_object);
        userSetting = new UserSetting();
        mAWs = AsyncWebServer.getInstance();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
        but_user_title_back.setOnClickListener(this);
        but_user_title_go.setOnClickListener(this);
        mGridView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 删除
                if (position == name.length - 1) {
                    Log.d("TEST", "点击了删除");
                    Intent intent = new Intent();
                    intent.setClass(SetInterviewActivity.this, DeleteMemberActivity.class);
                    intent.putExtra("type", "del_top");
                    // Only the members are passed, without the two blank-named action tiles.
                    intent.putExtra("list", new ArrayList<SetInterviewTopBean>(list_top.subList(0, list_top.size() - 2)));
                    startActivity(intent);
                }
                // 添加面试官
                if (position == name.length - 2) {
                    Intent intent = new Intent();
                    intent.setClass(SetInterviewActivity.this, DeleteMemberActivity.class);
                    intent.putExtra("type", "add_top");
                    intent.putExtra("list", new ArrayList<SetInterviewTopBean>(list_top.subList(0, list_top.size() - 2)));
                    startActivity(intent);
                }
            }
        });
        // The lower grid counts positions from name1's length, since list_down is built from
        // name1.
        mGridView_down.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 删除面试对象
                if (position == name1.length - 1) {
                    Intent intent = new Intent();
                    intent.setClass(SetInterviewActivity.this, DeleteMemberActivity.class);
                    intent.putExtra("type", "del_down");
                    intent.putExtra("list", new ArrayList<SetInterviewDownBean>(list_down.subList(0, list_down.size() - 2)));
                    startActivity(intent);
                }
                // 添加面试对象
                if (position == name1.length - 2) {
                    Intent intent = new Intent();
                    intent.setClass(SetInterviewActivity.this, DeleteMemberActivity.class);
                    intent.putExtra("type", "add_down");
                    intent.putExtra("list", new ArrayList<SetInterviewDownBean>(list_down.subList(0, list_down.size() - 2)));
                    startActivity(intent);
                }
            }
        });
    }

    public void getData() {
        list_top = new ArrayList<SetInterviewTopBean>();
        // Each bean gets the same head picture from userSetting and a name in array order, so the
        // list order follows the array indexes.
        for (int i = 0; i < name.length; i++) {
            SetInterviewTopBean item = new SetInterviewTopBean();
            item.setPic(userSetting.headPic);
            item.setName(name[i]);
            list_top.add(item);
        }
        adapter_top = new SetInterviewTopAdapter(mContext, list_top);
        mGridView_top.setAdapter(adapter_top);

        list_down = new ArrayList<SetInterviewDownBean>();
        for (int i = 0; i < name1.length; i++) {
            SetInterviewDownBean item = new SetInterviewDownBean();
            item.setPic(userSetting.headPic);
            item.setName(name1[i]);
            list_down.add(item);
        }
        adapter_down = new SetInterviewDownAdapter(mContext, list_down);
        mGridView_down.setAdapter(adapter_down);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.but_user_title_back: {
                Util.finishActivity(this);
            }
            break;
            case R.id.but_user_title_go: {
                // The value is stored in a static field of tUtil rather than passed in the Intent,
                // so it stays set after this screen closes.
                tUtil.QAVTYPE = "100";
                openActivity(StartAvActivity.class);
            }
            break;
        }
    }
}
