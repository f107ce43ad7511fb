/*
 * Binds AttentionBean items to rows showing a name, a logo image, a time and a checkbox, reusing
 * inflated rows through a Holder kept in each view's tag. A checkbox click only logs the position
 * of its row.
 */
package com.norlavio.ent.pro.ui.interest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {
	private Context mContext;
	private List<AttentionBean> list;

	public AttentionAdapter(Context mContext, List<AttentionBean> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because size() is called on it directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final int pos = position;
		Holder holder = null;
		// A null view means a new row: it is inflated against parent without being attached, and
		// its child views are cached in a Holder stored as the tag. A recycled row just reads that
		// Holder back.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.attention_list_item, parent, false);
			holder = new Holder();
			holder.companly_name = (TextView) view.findViewById(R.id.attention_list_item_name);
			holder.surplus_time = (TextView) view.findViewById(R.id.attention_list_item_time);
			holder.companly_logo = (ImageView) view.findViewById(R.id.attention_list_item_img);
			holder.checkbox = (CheckBox) view.findViewById(R.id.attention_list_item_checkbox);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		AttentionBean info = list.get(position);
		holder.companly_name.setText(info.getName());
		holder.companly_logo.setImageResource(info.getImage());
		holder.surplus_time.setText(info.getTime());
		// A new listener is set on every bind, so a recycled checkbox logs the position of the
		// bean it now shows, not the one it was first made for.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				Log.d("TEST", "关注" + pos);
			}
		});
		
		return view;
	}

	public class Holder {
		private TextView companly_name;
		private ImageView companly_logo;
		private TextView surplus_time;
		private CheckBox checkbox;
	}

}
