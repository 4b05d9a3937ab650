/*
 * Binds a list of per-metric measurement histories to list rows, each showing a title, a GraphView
 * and a GraphYScaleView. getView reuses a ViewHolder stored in the row's tag and reads the metric
 * name from the first Body of the row's list. It then picks one of six fixed scales: a descending
 * array of six levels from a maximum down to 0, that maximum, and an x interval. The same scale is
 * given to both graph views. The title gets a unit suffix for every metric except the score, and
 * the whole list is then passed to the graph with setDate.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.view.GraphView;
import com.midazo.midazo.view.GraphYScaleView;

import java.util.List;

/**
 * 历史页面体检Listview Adapter 里面只设置了GraphYScaleView和GraphView的
 * 段数.
 */
public class BEHistory2Adapter extends BaseAdapter {

	/**
	 * Each inner list holds the entries of one metric and becomes one row; its first element's
	 * name picks the scale, so an empty inner list makes getView throw at get(0).
	 */
	private List<List<Body>> dateList;
	private Context context;
	/**
	 * Holder of the row currently being bound; getView overwrites it on every call, so it refers
	 * to the right row only during that call.
	 */
	private ViewHolder viewHolder;
	/**
	 * 体重
	 */
	private float[] weight = new float[] { 151, 120.8f, 90.6f, 60.4f, 30.2f,
			0 };
	/**
	 * 骨骼肌
	 */
	private float[] skeletalMuscle = new float[] { 63, 50.4f, 37.8f, 25.2f,
			12.6f, 0 };
	/**
	 * 体脂肪
	 */
	private float[] bodyFat = new float[] { 57, 45.6f, 34.2f, 22.8f, 11.4f, 0 };
	/**
	 * 体脂百分比
	 */
	private float[] PBF = new float[] { 50, 40, 30, 20, 10, 0 };
	/**
	 * BMI
	 */
	private float[] BMI = new float[] { 55, 44, 33, 22, 11, 0 };
	/**
	 * score
	 */
	private float[] score = new float[] { 100, 80, 60, 40, 20, 0 };

	public BEHistory2Adapter(Context context, List<List<Body>> dateList) {
		this.context = context;
		this.dateList = dateList;

	}

	@Override
	public int getCount() {
		// One row per metric list, not one per Body entry.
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
		// A null convertView means a new row must be inflated; otherwise the holder stored in its
		// tag is reused, so the findViewById lookups run once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_body_examine_history, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.ghy = (GraphYScaleView) convertView.findViewById(R.id.ghy);
			viewHolder.gh = (GraphView) convertView.findViewById(R.id.gh);
			viewHolder.hscrollView = (HorizontalScrollView) convertView.findViewById(R.id.hscrollView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Title and scale come from the first entry only; names of later entries in the same list
		// are not checked.
		String name = dateList.get(position).get(0).getName();
		List<Body> list= dateList.get(position);
		// Names are matched against string resources, so they must equal that text exactly; a name
		// matching none of the six branches leaves scale and title as they were, which on a
		// recycled row means the previous row's.
		if (name.equals(context.getResources().getString(R.string.body_fat_percent))) {
			viewHolder.gh.setyLineArray(PBF);
			// Integer division makes 50 / 10 equal 5, so this is 6.0, the same value the scale
			// view gets from 50 / 10.0f * 1.2f; in every branch interval times maximum comes to
			// about 300, e.g. 6 × 50 or 1.986755 × 151.
			viewHolder.gh.setxInterval(50 / 10 * 1.2f);
			viewHolder.gh.setxMaxValue(50);
			// The scale view receives the same array, maximum and interval as the graph; changing
			// one without the other gives the two views different scales.
			viewHolder.ghy.setyLineArray(PBF);
			viewHolder.ghy.setxMaxValue(50);
			viewHolder.ghy.setxInterval(50 / 10.0f * 1.2f);
			viewHolder.tv_name.setText(name+"("+"%"+")");
		} else if (name.equals(context.getResources().getString(R.string.BMI))) {
			viewHolder.gh.setyLineArray(BMI);
			viewHolder.gh.setxInterval(60 / 11.0f * 1.0f);
			viewHolder.gh.setxMaxValue(55);
			viewHolder.ghy.setyLineArray(BMI);
			viewHolder.ghy.setxMaxValue(55);
			viewHolder.ghy.setxInterval(60 / 11.0f * 1.0f);
			viewHolder.tv_name.setText(name+"("+"kg/m\u00B2"+")");
		} else if (name.equals(context.getResources().getString(R.string.weight))) {
			// Every array here has six levels stepping down by a fifth of its maximum, e.g. 151,
			// 120.8, 90.6, 60.4, 30.2, 0 in steps of 30.2.
			viewHolder.gh.setyLineArray(weight);
			viewHolder.gh.setxInterval(1.986755f);
			viewHolder.gh.setxMaxValue(151);
			viewHolder.ghy.setyLineArray(weight);
			viewHolder.ghy.setxMaxValue(151);
			viewHolder.ghy.setxInterval(1.986755f);
			viewHolder.tv_name.setText(name+"("+"kg"+")");
		} else if (name.equals(context.getResources().getString(R.string.skeletal_muscle))) {
			viewHolder.gh.setyLineArray(skeletalMuscle);
			viewHolder.gh.setxInterval(4.7619047f);
			viewHolder.gh.setxMaxValue(63);
			viewHolder.ghy.setyLineArray(skeletalMuscle);
			viewHolder.ghy.setxMaxValue(63);
			viewHolder.ghy.setxInterval(4.7619047f);
			viewHolder.tv_name.setText(name+"("+"kg"+")");
		} else if (name.equals(context.getResources().getString(R.string.body_fat))) {
			viewHolder.gh.setyLineArray(bodyFat);
			viewHolder.gh.setxInterval(5.263158f);
			viewHolder.gh.setxMaxValue(57);
			viewHolder.ghy.setyLineArray(bodyFat);
			viewHolder.ghy.setxMaxValue(57);
			viewHolder.ghy.setxInterval(5.263158f);
			viewHolder.tv_name.setText(name+"("+"kg"+")");
		}else if (name.equals(context.getResources().getString(R.string.scores))) {
			viewHolder.gh.setyLineArray(score);
			viewHolder.gh.setxInterval(3.0f);
			viewHolder.gh.setxMaxValue(100);
			viewHolder.ghy.setyLineArray(score);
			viewHolder.ghy.setxMaxValue(100);
			viewHolder.ghy.setxInterval(3.0f);
			viewHolder.tv_name.setText(name);
		}
		// Data is handed over only after the scale is set, and this happens for every row,
		// including rows whose name matched no branch.
		viewHolder.gh.setDate(list);
		
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;

		public GraphYScaleView ghy;

		public GraphView gh;

		public HorizontalScrollView hscrollView;
	}

}
