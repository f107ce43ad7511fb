/*
 * Adapts a list of ShowVodeBean items to list rows, taking each row's company name and content
 * text from the bean. The icon, the picture and the recommend count come from fixed resources and
 * text. A null list yields zero rows.
 */
package com.norlavio.ent.pro.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.bean.ShowVodeBean;

import java.util.List;

public class ShowVodeAdapter  extends BaseAdapter {

	
	LayoutInflater inflater;
	TextView tex;
	LinearLayout linearLayout = null;
	Context mContext;
	List<ShowVodeBean> ls;
	

	public ShowVodeAdapter(Context mContext, List<ShowVodeBean> ls) {
		super();
		this.mContext = mContext;
		this.ls = ls;
	}


	@Override
	public int getCount() {
		
		// A null list counts as empty, so the list view never asks getView for a row.
		return ls == null ? 0 : ls.size();
	}


	@Override
	public Object getItem(int position) {
		return ls==null?null:ls.get(position);
	}


	@Override
	public long getItemId(int position) {
		
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the passed-in view is overwritten, so rows are
		// not recycled and a new holder is built each time.
		view= LayoutInflater.from(mContext).inflate(R.layout.show_vode_item, null);
		HolderLive holder = new HolderLive();
		holder.company_name= (TextView) view.findViewById(R.id.company_name);
		holder.company_icon= (ImageView) view.findViewById(R.id.company_icon);
		holder.live_content= (TextView) view.findViewById(R.id.live_content);
		holder.live_vode= (ImageView) view.findViewById(R.id.live_vode);
		holder.recommend_num= (TextView) view.findViewById(R.id.recommend_num);
		ShowVodeBean bean = ls.get(position);
		holder.company_name.setText(bean.getName());
		holder.company_icon.setBackgroundResource(R.drawable.ic_category_7);
		holder.live_content.setText(bean.getContent());
		holder.live_vode.setBackgroundResource(R.drawable.test_listview_bg);
		// The recommend count always shows the literal "1245" rather than a value from the bean.
		holder.recommend_num.setText("1245");
		view.setTag(view);
		return view;
	}
	

	public class HolderLive {
		private TextView company_name;
		private ImageView company_icon;
		private TextView live_content;
		private ImageView live_vode;
		private TextView recommend_num;
	}

}
