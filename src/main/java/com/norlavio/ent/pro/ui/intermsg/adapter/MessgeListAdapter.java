/*
 * Binds message list beans to messge_list_item rows: a fixed icon, a name, a type and two time
 * strings per row. Rows are recycled through a Holder stored in the view's tag, and every bind
 * sets all five views, so nothing from a previous bean carries over.
 */
package com.norlavio.ent.pro.ui.intermsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.intermsg.bean.MessgeListBean;
import com.norlavio.ent.util.tools.image.CircleImageView;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessgeListAdapter extends BaseAdapter{
	
	private Context mContext; 
	/**
	 * Used as passed in; getCount reads its size on every call.
	 */
	private List<MessgeListBean> list ;


	public MessgeListAdapter(Context mContext, List<MessgeListBean> list) {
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
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.messge_list_item, parent, false);
			// 节约资源，只查找一次,使用时直接使用，而不用孜孜不倦地查找，提高了效率
			holder = new Holder();
			holder.circleImageView = (CircleImageView)convertView.findViewById(R.id.circleImageView);
			holder.messge_name = (TextView)convertView.findViewById(R.id.messge_name);
			holder.messge_type = (TextView)convertView.findViewById(R.id.messge_type);
			holder.start_time = (TextView)convertView.findViewById(R.id.start_time);
			holder.sub_time = (TextView)convertView.findViewById(R.id.sub_time);
			// 将holder对象放置在转换视图中
			convertView.setTag(holder);
		}else{
			// 将转换视图的holder标签对象赋给holder，能够节约取得这个标签的资源
			holder = (Holder) convertView.getTag();
		}
		MessgeListBean info = list.get(position);
		// Every row gets the same drawable, set as the view's background.
		holder.circleImageView.setBackgroundResource(R.drawable.ic_category_7);
		holder.messge_name.setText(info.getMessge_name());
		holder.messge_type.setText(info.getMessge_type());
		// Both times are shown exactly as the bean holds them, with no parsing or formatting here.
		holder.start_time.setText(info.getStart_time());
		holder.sub_time.setText(info.getSub_time());
		return convertView ;
		
	}
	/**
	 * Filled once when a row is inflated, then read back from the tag when the row is recycled.
	 */
	public class Holder {
		private CircleImageView circleImageView;
		private TextView messge_name,messge_type,start_time,sub_time;
	}
	
	
}
