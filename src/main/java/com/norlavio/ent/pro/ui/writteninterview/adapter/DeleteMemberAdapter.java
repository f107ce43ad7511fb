/*
 * Adapter for a list of SortModel rows grouped by letter. Each row shows a letter header, a check
 * box, an avatar loaded through ImageLoader, a name and a number. Check marks live in the
 * adapter's own set rather than in the views, so they survive row recycling: toggleChecked changes
 * a mark and getView reads it back. updateListView swaps the list and redraws but does not clear
 * the marks.
 */
package com.norlavio.ent.pro.ui.writteninterview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.utils.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择成员列表：按拼音首字母分组（每组第一行显示字母），每行可勾选。
 */
public class DeleteMemberAdapter extends BaseAdapter {
	private List<SortModel> list;
	private Context mContext;
	/**
	 * Checked rows, compared as HashSet compares SortModel objects. A model that leaves the list
	 * keeps its mark until it is toggled again.
	 */
	private Set<SortModel> checked = new HashSet<SortModel>();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.head_pic).showImageForEmptyUri(R.drawable.head_pic)
			.showImageOnFail(R.drawable.head_pic).build();

	public DeleteMemberAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 列表数据变化时（搜索、加载）调用
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 切换该行的勾选状态
	 */
	public void toggleChecked(int position) {
		SortModel model = list.get(position);
		// remove returns false when the model was not checked, so one call both unchecks a checked
		// row and checks an unchecked one. Nothing is redrawn here; the caller must refresh the
		// list to show the change.
		if (!checked.remove(model)) {
			checked.add(model);
		}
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
		ViewHolder holder;
		// A recycled row already carries its holder as its tag, so the five lookups run only when
		// a row is first inflated.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.delete_member_item_contact, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) view.findViewById(R.id.delete_member_catalog);
			holder.cbChecked = (CheckBox) view.findViewById(R.id.delete_member_cbChecked);
			holder.ivPic = (ImageView) view.findViewById(R.id.delete_member_pic);
			holder.tvTitle = (TextView) view.findViewById(R.id.delete_member_title);
			holder.tvNumber = (TextView) view.findViewById(R.id.delete_member_number);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SortModel model = list.get(position);
		// 该组第一行显示首字母
		if (position == getPositionForSection(model.sortLetters.charAt(0))) {
			// Only the first row of a letter shows the header, e.g. with letters A, A, B on rows 0
			// and 2. Every other row hides it, which matters because recycled rows keep their old
			// visibility.
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.sortLetters);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(model.name);
		holder.tvNumber.setText(model.number);
		// Set on every bind because a recycled check box still shows the previous row's state.
		holder.cbChecked.setChecked(checked.contains(model));
		ImageLoader.getInstance().displayImage(model.pic, holder.ivPic, options);
		return view;
	}

	/**
	 * 首字母为 section 的第一行的位置，没有则 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			// Linear scan from the top, so the first row with that letter wins; section is
			// compared with the upper-cased first character.
			if (list.get(i).sortLetters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public static class ViewHolder {
		public TextView tvLetter;
		public CheckBox cbChecked;
		public ImageView ivPic;
		public TextView tvTitle;
		public TextView tvNumber;
	}
}
