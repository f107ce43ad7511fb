/*
 * Supplies the rows for the interview list from the List handed to the constructor. getCount and
 * getItem read that list. getView inflates writteninter_list_item only when ListView has no view
 * to recycle, caches the row's five TextViews in a Holder stored as the view's tag, and fills them
 * from the bean at the requested position.
 */
package com.norlavio.ent.pro.ui.writteninterview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.writteninterview.bean.WrittenInterviewBean;

import java.util.List;

public class WrittenInterviewAdapter extends BaseAdapter {
	private List<WrittenInterviewBean> list;
	private Context mContext;

	public WrittenInterviewAdapter(Context mContext, List<WrittenInterviewBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is simply the position, so an entry's id changes if items before it are inserted
		// or removed.
		return arg0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			// attachToRoot is false because ListView adds the returned row to the parent itself.
			view = LayoutInflater.from(mContext).inflate(R.layout.writteninter_list_item, parent,false);
			holder = new Holder();
			holder.type = (TextView) view.findViewById(R.id.writteninter_list_item_type);
			holder.name = (TextView) view.findViewById(R.id.writteninter_list_item_name);
			holder.time = (TextView) view.findViewById(R.id.writteninter_list_item_time);
			holder.method = (TextView) view.findViewById(R.id.writteninter_list_item_method);
			holder.state=(TextView) view.findViewById(R.id.writteninter_list_item_state);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// A recycled view still shows its previous entry's text, so all five fields are set on
		// every call.
		WrittenInterviewBean info=list.get(arg0);
		holder.name.setText(info.getName());
		holder.time.setText(info.getTime());
		holder.type.setText(info.getType());
		holder.method.setText(info.getMethod());
		holder.state.setText(info.getState());
		return view;
	}

	public class Holder {
		private TextView type, name, time, method,state;
	}
}
