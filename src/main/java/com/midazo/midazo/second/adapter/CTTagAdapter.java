/*
 * Supplies 16 hour labels for the timetable's side column. Even positions show an hour and odd
 * positions are left blank. The list given to the constructor is stored, but the labels are
 * computed from the position alone.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemCourseTimetableTagBinding;
import com.midazo.midazo.second.bean.ColorfulSquareBean;

import java.util.ArrayList;

public class CTTagAdapter extends BaseAdapter{
	
	private ItemCourseTimetableTagBinding binding;
	private Context context;
	private ArrayList<ColorfulSquareBean>col=new ArrayList<>();

	public CTTagAdapter(Context context, ArrayList<ColorfulSquareBean> col) {
		this.context = context;
		this.col=col;
	}

	@Override
	public int getCount() {
		// The row count is fixed at 16 and does not depend on the list.
		return 16;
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
	public View getView(int position, View convertView, ViewGroup parent){

		if (convertView == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_course_timetable_tag, parent, false);
			convertView = binding.getRoot();
			convertView.setTag(binding);
		} else {
			binding = (ItemCourseTimetableTagBinding) convertView.getTag();
		}
		if(position%2==0){
			// 7+position is added as integers before ":00" is appended, so position 0 gives
			// "7:00", 2 gives "9:00" and 14 gives "21:00".
			binding.item.setText(7+position+":00");
			binding.item.setTextSize(16);
		}else{
			// Odd rows are cleared explicitly so a recycled view does not keep an hour label from
			// an earlier row.
			binding.item.setText("");
			binding.item.setTextSize(16);
		}
		return convertView;
	}



}
