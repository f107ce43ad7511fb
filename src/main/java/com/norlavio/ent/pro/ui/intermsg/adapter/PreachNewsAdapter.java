/*
 * Adapts a list of preach-message beans to a ListView, inflating preach_list_item and filling its
 * read-state image and three texts. Recycled row views carry a Holder in their tag, so the four
 * child lookups run once per inflated row rather than on every bind. The adapter keeps the
 * caller's list reference, so later changes to that list appear after notifyDataSetChanged.
 */
package com.norlavio.ent.pro.ui.intermsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.intermsg.bean.MessgePreachBean;

import java.util.List;

/**
 * 宣讲会消息列表适配器
 */
public class PreachNewsAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessgePreachBean> list;

	public PreachNewsAdapter(Context mContext, List<MessgePreachBean> list) {
		super();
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Passing the parent with false gives the row the list's layout params without
			// attaching it; the ListView attaches it itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.preach_list_item, parent, false);
			holder = new Holder();
			holder.state_img = (ImageView) convertView.findViewById(R.id.list_msg_xuan_state_img);
			holder.companly_name = (TextView) convertView.findViewById(R.id.list_msg_xuan_companly_name);
			holder.complany_type = (TextView) convertView.findViewById(R.id.list_msg_xuan_complany_type);
			holder.surplus_time = (TextView) convertView.findViewById(R.id.list_msg_xuan_surplus_time);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its Holder, so no lookups are repeated.
			holder = (Holder) convertView.getTag();
		}
		MessgePreachBean info = list.get(position);
		// The bean's image goes straight to setImageResource, so it must be a drawable resource
		// id.
		holder.state_img.setImageResource(info.getImage());
		holder.companly_name.setText(info.getCompanly_name());
		holder.complany_type.setText(info.getComplany_type());
		holder.surplus_time.setText(info.getSurplus_time());
		return convertView;
	}

	public class Holder {
		private ImageView state_img;
		private TextView companly_name, complany_type, surplus_time;
	}
}
