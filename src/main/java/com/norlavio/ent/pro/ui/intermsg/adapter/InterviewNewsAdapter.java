/*
 * Binds interview message beans to preach_list_item rows, showing a title, a hint and a read or
 * unread dot, and opens PreachNewsDetailsActiivity when a row is tapped. getCount and getView read
 * the list that was passed in directly. A tap switches that row's dot to the read image and sends
 * the bean's id with type "mian", which makes the detail screen use its interview request.
 */
package com.norlavio.ent.pro.ui.intermsg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.intermsg.PreachNewsDetailsActiivity;
import com.norlavio.ent.pro.ui.intermsg.bean.InterviewNewsBean;

import java.util.List;

/**
 * 面试消息
 */
public class InterviewNewsAdapter extends BaseAdapter {

	private Context mContext;
	private List<InterviewNewsBean> list;
	/**
	 * A single field that getView reassigns on every call; it only refers to the row being bound
	 * during that call.
	 */
	Holder holder = null;

	public InterviewNewsAdapter(Context mContext,
			List<InterviewNewsBean> list) {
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
		// The row position serves as the item id, so ids move if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.preach_list_item, parent, false);
			// 节约资源，只查找一次,使用时直接使用，而不用孜孜不倦地查找
			holder = new Holder();
			
			holder.xuan_state_img = (ImageView) convertView
					.findViewById(R.id.list_msg_xuan_state_img);
			
			holder.companly_name = (TextView) convertView
					.findViewById(R.id.list_msg_xuan_companly_name);
			
			holder.complany_type = (TextView) convertView
					.findViewById(R.id.list_msg_xuan_complany_type);
			
			holder.surplus_time = (TextView) convertView
					.findViewById(R.id.list_msg_xuan_surplus_time);

			// 将holder对象放置在转换视图中
			convertView.setTag(holder);
		} else {
			// 将转换视图的holder标签对象赋给holder，能够节约取得这个标签的资源
			holder = (Holder) convertView.getTag();
		}
		// 不显示剩余时间
		holder.surplus_time.setVisibility(View.GONE);
		
		final InterviewNewsBean info = list.get(position);
		holder.companly_name.setText(info.getTitle());
		holder.complany_type.setText(info.getHint());
		
		// Any value other than 1 draws the unread dot.
		if (info.getRead() == 1) {//1是已读，0是未读
			holder.xuan_state_img.setImageResource(R.drawable.resume_point_n);
		} else {
			holder.xuan_state_img.setImageResource(R.drawable.resume_point);
		}
		
		// A new listener is set on each bind and captures this position's bean, so a recycled row
		// opens the bean it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView imageView = (ImageView) v.findViewById(R.id.list_msg_xuan_state_img);
				// The dot changes only on the view; a later bind draws the dot from getRead again.
				imageView.setImageResource(R.drawable.resume_point_n);
				Intent intent = new Intent();
				intent.putExtra("Id", info.getId());
				intent.putExtra("type", "mian");
				intent.setClass(mContext, PreachNewsDetailsActiivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class Holder {
		private ImageView xuan_state_img ; 
		private TextView companly_name, complany_type, surplus_time;
	}

}
