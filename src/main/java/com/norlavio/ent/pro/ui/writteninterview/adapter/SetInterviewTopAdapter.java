/*
 * Grid adapter over a list whose last two entries are drawn as add and delete icons by position;
 * all earlier entries show the bean's picture through ImageLoader and its name. The list is kept
 * as given, so the caller must keep two trailing entries in it. For example, with four entries,
 * positions 2 and 3 are the add and delete cells.
 */
package com.norlavio.ent.pro.ui.writteninterview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewTopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 设置面试页的面试官表格：每格头像和名字，最后两格是添加和删除图标。
 */
public class SetInterviewTopAdapter extends BaseAdapter {
	/**
	 * The wildcard lets SetInterviewDownAdapter pass a list of the subclass.
	 */
	private List<? extends SetInterviewTopBean> list;
	private Context mContext;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.head_pic).showImageForEmptyUri(R.drawable.head_pic)
			.showImageOnFail(R.drawable.head_pic).build();

	public SetInterviewTopAdapter(Context mContext, List<? extends SetInterviewTopBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.my_gridview, parent, false);
			holder = new Holder();
			holder.pic = (ImageView) view.findViewById(R.id.my_gridview_pic);
			holder.name = (TextView) view.findViewById(R.id.my_gridview_name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		SetInterviewTopBean info = list.get(position);
		// Set for every cell, then overwritten below for the two icon cells.
		holder.name.setText(info.getName());
		if (position == list.size() - 2) {
			// A local resource here replaces whatever picture the recycled view last showed.
			holder.pic.setImageResource(R.drawable.interview_add);
			holder.name.setText("添加");
		} else if (position == list.size() - 1) {
			holder.pic.setImageResource(R.drawable.interview_del);
			holder.name.setText("删除");
		} else {
			// A null or empty address shows head_pic through options.
			ImageLoader.getInstance().displayImage(info.getPic(), holder.pic, options);
		}
		return view;
	}

	class Holder {
		ImageView pic;
		TextView name;
	}
}
