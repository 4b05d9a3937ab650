/*
 * Lists either course records or sport records in one row layout, chosen once by the tag passed to
 * the constructor: 0 for courses, 1 for sports. Each row shows an icon cycling with position, the
 * club name, a year and a month/day cut from the begin date, and a participant count for courses
 * or a duration for sports.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.CourseRecord;
import com.midazo.midazo.bean.SportRecord;

import java.util.List;

/**
 * 运动或上课记录适配器
 */
public class SportOrClassesAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private List<SportRecord> sportRecord;
	private Context context;
	private List<CourseRecord> courseRecord;

	private Integer[] imgs = new Integer[] { R.drawable.icon_green_class_run,
			R.drawable.icon_blue_class_run,
			R.drawable.icon_green_class_strong,
			R.drawable.icon_red_class_run };

	/**
	 * Must be 0 or 1: every method reads any value other than 0 as sport records, but the
	 * constructor stores the sport list only for 1.
	 */
	private int tag = 0;

	@SuppressWarnings("unchecked")
	public <T> SportOrClassesAdapter(Context context, List<T> dataList, int tag) {
		this.context = context;
		this.tag = tag;
		if (tag == 0) {
			this.courseRecord = (List<CourseRecord>) dataList;
		} else if (tag == 1) {
			this.sportRecord = (List<SportRecord>) dataList;
		}
	}

	@Override
	public int getCount() {
		return tag == 0 ? courseRecord.size() : sportRecord.size();
	}

	@Override
	public Object getItem(int position) {
		return tag == 0 ? courseRecord.get(position) : sportRecord.get(position);
	}

	@Override
	public long getItemId(int position) {
		// 得到的是Item的下标值
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 利用历史缓存View
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sport_or_classes, null);
			viewHolder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			viewHolder.tv_club_name = (TextView) convertView
					.findViewById(R.id.tv_club_name);
			viewHolder.tv_year = (TextView) convertView
					.findViewById(R.id.tv_year);
			viewHolder.tv_month_day = (TextView) convertView
					.findViewById(R.id.tv_month_day);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//输出图片
		int i = position % 4;
		viewHolder.iv_img.setBackgroundResource(imgs[i]);

		String date;
		//输出会所名称
		//输出人数或时长
		if (tag == 0) {
			viewHolder.tv_club_name.setText(courseRecord.get(position)
					.getCludname());
			date = courseRecord.get(position).getBegindate();
			viewHolder.tv_num.setText(courseRecord.get(position).getPartnum());
		} else {
			viewHolder.tv_club_name.setText(sportRecord.get(position)
					.getCludname());
			date = sportRecord.get(position).getBegindate();
			viewHolder.tv_num.setText(sportRecord.get(position).getDuation());
		}

		//输出时间
		viewHolder.tv_year.setText(date.substring(0, 4));
		viewHolder.tv_month_day.setText(date.substring(5, 7) + "/"
				+ date.substring(8, 10));
		// 返回获取的View
		return convertView;
	}

	// ViewHolder封装类
	public class ViewHolder {
		public ImageView iv_img;
		public TextView tv_club_name, tv_year, tv_month_day, tv_num;
	}
}
