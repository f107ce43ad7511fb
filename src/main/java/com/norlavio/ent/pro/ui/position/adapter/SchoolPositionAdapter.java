/*
 * Backs the position list with the list object the activity passes in, recycling row views through
 * a Holder kept in each view's tag. Each row shows a bean's city, time and position name, and
 * shows a bottom line only on the last row. Tapping a row opens JobDataActivity with that bean's
 * id as the "id" extra.
 */
package com.norlavio.ent.pro.ui.position.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.position.bean.SchoolPositionBean;
import com.norlavio.ent.pro.ui.view.JobDataActivity;

import java.util.List;

public class SchoolPositionAdapter extends BaseAdapter {
	private Context mContext;
	private List<SchoolPositionBean> list;
	public SchoolPositionAdapter(Context context, List<SchoolPositionBean> list){
		this.mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// Reads the size of the shared list each time, so rows the activity appends appear after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list == null ? null : list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View view, ViewGroup arg2) {
		Holder holder;
		// A null view means nothing can be recycled, so the row is inflated and its child views
		// are looked up once and kept in the tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.position_collection_list_item, arg2, false);
			holder = new Holder();
			holder.companly_name=(TextView)view.findViewById(R.id.position_collection_list_item_name);
			holder.surplus_time=(TextView)view.findViewById(R.id.position_collection_list_item_time);
			holder.companly_type=(TextView)view.findViewById(R.id.position_collection_list_item_type);
			holder.list_end_line = view.findViewById(R.id.position_collection_list_item_end_line);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		final SchoolPositionBean info = list.get(arg0);
		// The first text view gets the city and the third gets the position name.
		holder.companly_name.setText(info.getCity());
		holder.surplus_time.setText(info.getTime());
		holder.companly_type.setText(info.getPositon_name());
		// Shown only on the last row, e.g. row 19 when the list has 20; the else branch matters
		// because a recycled view may come from a former last row.
		if (arg0 + 1 == list.size()) {
			holder.list_end_line.setVisibility(View.VISIBLE);
		} else {
			holder.list_end_line.setVisibility(View.GONE);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		        // The id is looked up by position when the row is tapped, so it comes from
		        // whatever the shared list holds at that index then.
		        intent.putExtra("id", list.get(arg0).getId());
			    intent.setClass(mContext, JobDataActivity.class);
			    mContext.startActivity(intent);
			}
		});
		return view;
	}
	
	public class Holder{
		private TextView companly_name,surplus_time,companly_type;
		private View list_end_line;
	}
}
