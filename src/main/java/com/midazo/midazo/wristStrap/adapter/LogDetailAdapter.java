/*
 * Renders log entries as rows of a start time and a times text, with an icon drawn left of the
 * time that is chosen from the entry's type code. Rows reuse a Holder stored in the view tag.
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
import com.midazo.midazo.wristStrap.bean.LogBean;

import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class LogDetailAdapter extends BaseAdapter {

	private ArrayList<LogBean> list;
    private Context context;
	private LayoutInflater inflater;

	public LogDetailAdapter(ArrayList<LogBean> list, Context context) {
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
			view =inflater.inflate(R.layout.item_log_detail,null) ;
			holder = new Holder();

        	holder.tv_time = (TextView) view.findViewById(R.id.tv_time) ;
			holder.tv_times = (TextView) view.findViewById(R.id.tv_times) ;
			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}

		// The position is always below list.size(), since getCount reports that size.
		LogBean itme=list.get(position) ;

		holder.tv_time.setText(itme.getStart_time());
		holder.tv_times.setText(itme.getTimes());
		// The clock icon is the fallback: codes with no case below, such as 2 or 4, keep it, and
		// code 3 sets the same icon.
		int res_id=R.drawable.wr_timeline_clock_icon;
		//根据type显示不一样的icon
		switch (itme.getType()){
			//睡眠
			case 0:
				res_id=R.drawable.wr_timeline_sleep_icon;
				break;
			//计步
			case 1:
				res_id=R.drawable.wr_timeline_step_default_icon;
				break;
			//闹钟提醒
			case 3:
				res_id=R.drawable.wr_timeline_clock_icon;
				break;
			//运动点
			case 5:
				res_id=R.drawable.wr_timeline_run_default_icon;
				break;
			//走动
			case 6:
				res_id=R.drawable.wr_timeline_step_icon;
				break;
			//跑步
			case 7:
				res_id=R.drawable.wr_timeline_run_icon;
				break;
			//单车
			case 8:
				res_id=R.drawable.wr_timeline_bicycle_icon;
				break;
			//椭圆
			case 9:
				res_id=R.drawable.wr_timeline_elliptical_icon;
				break;
			//爬楼梯
			case 10:
				res_id=R.drawable.wr_timeline_stairs_icon;
				break;
			//有氧
			case 11:
				res_id=R.drawable.wr_timeline_aerobic_icon;
				break;
			//划船
			case 12:
				res_id=R.drawable.wr_timeline_rowing_icon;
				 break;
			//普拉提
			case 13:
				res_id=R.drawable.wr_timeline_piloxing_icon;
				break;
			//其他
			case 14:
				res_id=R.drawable.wr_timeline_misc_icon;
				 break;
		}
		// The icon is set on every bind, so a recycled row always switches to this entry's icon.
		// The zeros leave top, right and bottom empty, and intrinsic bounds size it to the
		// drawable's own dimensions; for example type 8 puts the bicycle icon left of the time.
		holder.tv_time.setCompoundDrawablesWithIntrinsicBounds(res_id, 0, 0, 0);

		return view;
	}

	class Holder {
		TextView tv_time, tv_times;
	}
}
