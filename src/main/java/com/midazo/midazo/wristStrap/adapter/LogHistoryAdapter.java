/*
 * Builds a day-by-day history, each row showing week and day labels and a grid of up to six
 * activity icons. The icons come from the day's boolean flags, checked in a fixed order, and the
 * grid is then filled to exactly six cells with a transparent image. Future days get the
 * transparent background instead of the white-to-transparent one. Each bind builds a new
 * LogHistoryItmeAdapter for the grid and then calls Util.setGridViewHeightBasedOnChildren on it.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.LogHistoryBean;
import com.midazo.midazo.wristStrap.utils.Util;
import com.midazo.midazo.wristStrap.weight.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class LogHistoryAdapter extends BaseAdapter {

	private List<LogHistoryBean> data;
	private Context context;
	private LayoutInflater inflater;

	public LogHistoryAdapter(List<LogHistoryBean> data, Context context) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view =inflater.inflate(R.layout.item_log_history,null) ;
			holder = new Holder();
			holder.tv_week = (TextView) view.findViewById(R.id.tv_week) ;
			holder.tv_day = (TextView) view.findViewById(R.id.tv_day) ;
			holder.gv_gridView=(GridView) view.findViewById(R.id.gv_gridView) ;
			holder.ll_all=(MyLinearLayout) view.findViewById(R.id.ll_all) ;
			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}
		LogHistoryBean itme=data.get(position);
		// Both branches set a background, so a recycled row from a future day does not pass its
		// look to a past one.
		if(itme.isFuture()){
			holder.ll_all.setBackgroundResource(R.drawable.grid_view_trans);
		}else{
			holder.ll_all.setBackgroundResource(R.drawable.grid_view_click_white2trans);
		}
		holder.tv_week.setText(itme.getWeek_time());
		holder.tv_day.setText(itme.getDay_time());
		// 最多显示6个图标，不足的用透明图补齐
		ArrayList<Integer> list=new ArrayList<>();
		// Flags are checked in this order and each check stops once six icons are held, so earlier
		// flags win; a day with all thirteen flags set keeps sleep through manual run only. The
		// step icon can appear twice, once from action_walk and once from manual_action_walk, and
		// the run icon likewise.
		if(itme.isSleep() && list.size()<6){
			list.add(R.drawable.wr_timeline_sleep_icon);
		}
		if(itme.isAction_walk() && list.size()<6){
			list.add(R.drawable.wr_timeline_step_default_icon);
		}
		if(itme.isRemind() && list.size()<6){
			list.add(R.drawable.wr_timeline_clock_icon);
		}

		if(itme.isAction_run() && list.size()<6){
			list.add(R.drawable.wr_timeline_run_default_icon);
		}
		if(itme.isManual_action_walk()  && list.size()<6){
			list.add(R.drawable.wr_timeline_step_default_icon);
		}
		if(itme.isManual_action_run() && list.size()<6){
			list.add(R.drawable.wr_timeline_run_default_icon);
		}
		if(itme.isManual_action_cycling() && list.size()<6){
			list.add(R.drawable.wr_timeline_bicycle_icon);
		}
		if(itme.isManual_action_elliptical()  && list.size()<6){
			list.add(R.drawable.wr_timeline_elliptical_icon);
		}
		if(itme.isManual_action_stairs()  && list.size()<6){
			list.add(R.drawable.wr_timeline_stairs_icon);
		}
		if(itme.isManual_action_aerobic() && list.size()<6){
			list.add(R.drawable.wr_timeline_aerobic_icon);
		}

		if(itme.isManual_action_rowing() && list.size()<6){
			list.add(R.drawable.wr_timeline_rowing_icon);
		}
		if(itme.isManual_action_piloxing() && list.size()<6){
			list.add(R.drawable.wr_timeline_piloxing_icon);
		}
		if(itme.isManual_action_misc() && list.size()<6){
			list.add(R.drawable.wr_timeline_misc_icon);
		}
		// With only sleep and remind set, the list holds 2 icons and the loop adds 4
		// grid_view_trans1 entries to reach 6.
		if(list.size()<6){
			for(int i=list.size();i<6;i++){
				list.add(R.drawable.grid_view_trans1);
			}
		}
		// The grid gets a fresh adapter on each bind, and the height call comes after setAdapter
		// so it works on this day's six cells.
		LogHistoryItmeAdapter adapter=new LogHistoryItmeAdapter(list,context) ;
		holder.gv_gridView.setAdapter(adapter);
		Util.setGridViewHeightBasedOnChildren(holder.gv_gridView);

		return view;
	}

	class Holder {
		TextView tv_week,tv_day;
		GridView gv_gridView;
		MyLinearLayout ll_all;
	}
}
