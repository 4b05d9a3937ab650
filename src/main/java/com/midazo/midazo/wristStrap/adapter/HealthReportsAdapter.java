/*
 * Shows history reports, one row per period with its time span, its average score and a nested
 * MyListView of that period's individual reports. Each bind builds a fresh HealthReportsLvAdapter
 * over the item's report list and sets it on the row's inner list, so a recycled row never keeps
 * the previous period's entries.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.HistoryReportBean;
import com.midazo.midazo.wristStrap.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class HealthReportsAdapter extends BaseAdapter {

	private ArrayList<HistoryReportBean> list;
    private Context context;
	private LayoutInflater inflater;

	public HealthReportsAdapter(ArrayList<HistoryReportBean> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder ;
		if (view == null) {
			view =inflater.inflate(R.layout.item_history_reports,null) ;
			holder = new Holder();

        	// The time text is found under the id tv_, not tv_time.
        	holder.tv_time = (TextView) view.findViewById(R.id.tv_) ;
			holder.tv_num = (TextView) view.findViewById(R.id.tv_num) ;
			holder.lv_itme=(MyListView) view.findViewById(R.id.lv_itme) ;
			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}
		HistoryReportBean itme=list.get(position) ;
		holder.tv_time.setText(itme.getTime_quantum());
		holder.tv_num.setText(itme.getAv_score());
		// The report list is passed to the inner adapter by reference, so it reads the same list
		// the bean holds.
		List<HistoryReportBean.Report> data=itme.getReports();
		HealthReportsLvAdapter adapter=new HealthReportsLvAdapter(data,context) ;
		holder.lv_itme.setAdapter(adapter);
		return view;
	}

	class Holder {
		TextView tv_time, tv_num;
		MyListView lv_itme;
	}
}
