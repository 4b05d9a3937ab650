/*
 * Draws a fixed grid of 64 timetable cells. A cell is painted red when the ColorfulSquareBean at
 * the same position has a non-empty start time. Tapping a red cell shows that start time through
 * NfmomoAc.toast, so the context passed in must be an NfmomoAc. A divider line appears under every
 * fourth cell, and always on busy cells.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemCourseTimetableBinding;
import com.midazo.midazo.second.activity.NfmomoAc;
import com.midazo.midazo.second.bean.ColorfulSquareBean;

import java.util.ArrayList;

public class CTMomentAdaoter extends BaseAdapter{
	
	private ItemCourseTimetableBinding binding;
	private Context context;
	private ArrayList<ColorfulSquareBean>col=new ArrayList<>();

	public CTMomentAdaoter(Context context,ArrayList<ColorfulSquareBean> col) {
		this.context = context;
		this.col=col;
	}

	@Override
	public int getCount() {
		// The grid always has 64 cells, so the list must hold at least 64 entries because getView
		// reads it by position.
		return 64;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_course_timetable, parent, false);
			convertView = binding.getRoot();
			convertView.setTag(binding);
		} else {
			binding = (ItemCourseTimetableBinding) convertView.getTag();
		}
		// Positions 3, 7, 11 and so on end each group of four, which gives 16 groups of four
		// across the 64 cells.
		if(position%4==3){
			binding.line.setVisibility(View.VISIBLE);
		}else{
			binding.line.setVisibility(View.GONE);
		}
		// A busy cell overrides the every-fourth rule: its line is always shown and painted red.
		if(col!=null&&!col.get(position).getStartTime().isEmpty()){
			binding.item.setBackgroundColor(context.getResources().getColor(R.color.red));
			binding.line.setBackgroundColor(context.getResources().getColor(R.color.red));
			binding.line.setVisibility(View.VISIBLE);
			// The context is cast to NfmomoAc on tap, so a different host activity would fail with
			// ClassCastException at that point.
			binding.item.setOnClickListener(view -> {
				((NfmomoAc)context).toast(col.get(position).getStartTime());
			});
		}else{
			binding.item.setBackgroundColor(context.getResources().getColor(R.color.white));
			// A free cell drops the line background but keeps the visibility set by the
			// every-fourth rule above.
			binding.line.setBackground(null);
			binding.item.setOnClickListener(view -> {
			});
		}

		return convertView;
	}

}
