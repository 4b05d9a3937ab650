/*
 * Binds per-metric measurement histories to list rows made of a title, a GraphView and a
 * GraphYScaleView. Each row's name, read from the first Body of its list, is shown as it is. The
 * name is also compared with literal strings to choose a scale. Each scale array runs from a
 * maximum through two intermediate levels down to 0, e.g. 205, 115, 85, 0. Lists with fewer than
 * 10 entries also get a yInterval derived from the screen width before the list is passed to the
 * graph.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.GraphView;
import com.midazo.midazo.view.GraphYScaleView;

import java.util.List;

/**
 * @description:历史页面体检Listview Adapter 
 */
public class BEHistoryAdapter extends BaseAdapter {

	/**
	 * One inner list per row; an empty inner list makes getView throw at get(0).
	 */
	private List<List<Body>> dateList;
	private Context context;
	/**
	 * Overwritten on every getView call, so it is valid only while that row is being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * 体重
	 */
	private float[] weight = new float[] { 205, 115, 85, 0};
	/**
	 * 骨骼肌
	 */
	private float[] skeletalMuscle = new float[] { 170, 110, 90, 0 };
	/**
	 * 体脂肪
	 */
	private float[] bodyFat = new float[] { 520, 160, 80, 0 };
	/**
	 * 体脂百分比
	 */
	private float[] PBF = new float[] { 50, 20, 10, 0 };
	/**
	 * BMI
	 */
	private float[] BMI = new float[] { 55, 24, 18.5f, 0};
	/**
	 * score
	 */
	private float[] score = new float[] { 100, 80, 60, 0 };

	public BEHistoryAdapter(Context context, List<List<Body>> dateList) {
		this.context = context;
		this.dateList = dateList;

	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their holder stored in the tag; recycled rows reuse it, so the
		// views are looked up once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_body_examine_history, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.ghy = (GraphYScaleView) convertView.findViewById(R.id.ghy);
			viewHolder.gh = (GraphView) convertView.findViewById(R.id.gh);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String name = dateList.get(position).get(0).getName();
		// The title is the plain name with no unit suffix.
		viewHolder.tv_name.setText(name);
		List<Body> list= dateList.get(position);
		//数据少于10条时按屏幕宽度均分间距
		if(list.size() < 10){
			// yInterval is the screen width divided by entry count plus 2, using integer division,
			// e.g. 1080 / (4 + 2) = 180; lists of 10 or more leave whatever value the GraphView
			// already holds, which on a recycled row is the previous row's.
			viewHolder.gh.setyInterval(ScreenUtils.getScreenWidth(context)/(list.size()+2));
		}
		// Names are compared with fixed literals rather than string resources, so only text
		// exactly equal to them matches; an unmatched name leaves the previous scale in place.
		if (name.equals("体脂百分比")) {
			viewHolder.gh.setyLineArray(PBF);
			// 60 / 10 is integer division giving 6, so the interval is 6.0; in every branch
			// interval times maximum is about 300, e.g. 6 × 50, 1.4634147 × 205 or 0.5769231 ×
			// 520.
			viewHolder.gh.setxInterval(60 / 10 * 1.0f);
			viewHolder.gh.setxMaxValue(50);
			viewHolder.ghy.setxInterval(60 / 10 * 1.0f);
			viewHolder.ghy.setyLineArray(PBF);
			viewHolder.ghy.setxMaxValue(50);
		} else if (name.equals("BMI")) {
			viewHolder.gh.setyLineArray(BMI);
			viewHolder.gh.setxInterval(60 / 11.0f * 1.0f);
			viewHolder.gh.setxMaxValue(55);
			viewHolder.ghy.setyLineArray(BMI);
			viewHolder.ghy.setxInterval(60 / 11.0f * 1.0f);
			viewHolder.ghy.setxMaxValue(55);
		} else if (name.equals("体重")) {
			viewHolder.gh.setyLineArray(weight);
			viewHolder.gh.setxInterval(1.4634147f);
			viewHolder.gh.setxMaxValue(205);
			viewHolder.ghy.setyLineArray(weight);
			viewHolder.ghy.setxInterval(1.4634147f);
			viewHolder.ghy.setxMaxValue(205);
		} else if (name.equals("骨骼肌")) {
			viewHolder.gh.setyLineArray(skeletalMuscle);
			viewHolder.gh.setxInterval(1.7647059f);
			viewHolder.gh.setxMaxValue(170);
			viewHolder.ghy.setyLineArray(skeletalMuscle);
			viewHolder.ghy.setxInterval(1.7647059f);
			viewHolder.ghy.setxMaxValue(170);
		} else if (name.equals("体脂肪")) {
			viewHolder.gh.setyLineArray(bodyFat);
			viewHolder.gh.setxInterval(0.5769231f);
			viewHolder.gh.setxMaxValue(520);
			viewHolder.ghy.setyLineArray(bodyFat);
			viewHolder.ghy.setxInterval(0.5769231f);
			viewHolder.ghy.setxMaxValue(520);
		}else if (name.equals("总得分")) {
			viewHolder.gh.setyLineArray(score);
			viewHolder.gh.setxInterval(3.0f);
			viewHolder.gh.setxMaxValue(100);
			viewHolder.ghy.setyLineArray(score);
			viewHolder.ghy.setxInterval(3.0f);
			viewHolder.ghy.setxMaxValue(100);
		}
		// The list goes to the graph after the scale, for matched and unmatched names alike.
		viewHolder.gh.setDate(list);
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;

		public GraphYScaleView ghy;

		public GraphView gh;

	}

}
