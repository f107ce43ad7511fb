/*
 * Adapts written-test messages to the same preach_list_item row, reusing its name, type and time
 * text views for title, hint and time and leaving its state image as the layout sets it. Each row
 * opens PreachNewsDetailsActiivity with the message id under "Id" and the type "bi".
 */
package com.norlavio.ent.pro.ui.intermsg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.intermsg.PreachNewsDetailsActiivity;
import com.norlavio.ent.pro.ui.intermsg.bean.WritetestMsgListBean;

import java.util.List;

/**
 * 笔试消息列表适配器：一行点开笔试消息详情
 */
public class WritetestMsgListAdapter extends BaseAdapter {

	private Context mContext;
	private List<WritetestMsgListBean> list;

	public WritetestMsgListAdapter(Context mContext, List<WritetestMsgListBean> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated rows get a Holder in their tag and recycled rows reuse it, so the three
			// lookups run once per row view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.preach_list_item, parent, false);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.list_msg_xuan_companly_name);
			holder.hint = (TextView) convertView.findViewById(R.id.list_msg_xuan_complany_type);
			holder.time = (TextView) convertView.findViewById(R.id.list_msg_xuan_surplus_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// final so the click listener below can read this row's bean.
		final WritetestMsgListBean info = list.get(position);
		holder.title.setText(info.getTitle());
		holder.hint.setText(info.getHint());
		holder.time.setText(info.getTime());
		// The listener is replaced on every bind, so a recycled view always opens the bean it
		// currently shows, not the one it was first made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The extra key is "Id" with a capital I; the details screen must read that exact
				// key.
				intent.putExtra("Id", info.getId());
				intent.putExtra("type", "bi");
				intent.setClass(mContext, PreachNewsDetailsActiivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class Holder {
		private TextView title, hint, time;
	}
}
