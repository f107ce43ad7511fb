/*
 * Reuses SetInterviewTopAdapter's grid unchanged for interviewee beans. SetInterviewDownBean
 * extends SetInterviewTopBean, so the parent's wildcard list type accepts this list as it is.
 */
package com.norlavio.ent.pro.ui.writteninterview.adapter;

import android.content.Context;

import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewDownBean;

import java.util.List;

/**
 * 设置面试页的面试对象表格：与面试官表格相同，每格头像和名字，最后两格是添加和删除图标。
 */
public class SetInterviewDownAdapter extends SetInterviewTopAdapter {

	public SetInterviewDownAdapter(Context mContext, List<SetInterviewDownBean> list) {
		super(mContext, list);
	}
}
