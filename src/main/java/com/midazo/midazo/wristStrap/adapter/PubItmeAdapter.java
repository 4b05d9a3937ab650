/*
 * Shows weekly detail rows of a time label and a value, highlighting the checked row, marking rows
 * whose target field is not empty and hiding the divider on the last row. The caller sets unit and
 * type through the setters, and type 1 formats the value as hours and minutes. Tapping a row
 * passes its WeekData to the TabOnclinckCall given at construction.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.TabOnclinckCall;

import java.util.List;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class PubItmeAdapter extends BaseAdapter {

	private List<WristbandDataForDetailBean.WeekData> list;
    private Context context;
	private LayoutInflater inflater;
	// Appended to the value as given; set it with setUnit before the list draws.
	private String unit;
	// Stays 0 until setType is called, which selects the plain value branch.
	private int type;
	private TabOnclinckCall clinckCall;

	public PubItmeAdapter(List<WristbandDataForDetailBean.WeekData> list, Context context, TabOnclinckCall clinckCall) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.clinckCall=clinckCall;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder ;
		if (view == null) {
			view =inflater.inflate(R.layout.pub_itme_adapter,null) ;
			holder = new Holder();

        	holder.tv_value = (TextView) view.findViewById(R.id.tv_value) ;
			holder.iv_target_img=(ImageView) view.findViewById(R.id.iv_target_img) ;
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time) ;
			view.setTag(holder);
			// Looked up after setTag, but the tag holds this same holder object, so the tagged
			// holder still gets it.
			holder.tv_line=(TextView) view.findViewById(R.id.tv_line) ;
		}else {
			holder = (Holder) view.getTag();
		}
		WristbandDataForDetailBean.WeekData itme=list.get(position) ;
		if(itme.isChecked()){
			view.setBackgroundResource(R.drawable.item_click_checked);
		}else {
			view.setBackgroundResource(R.drawable.item_click_pale2trans);
		}
		holder.tv_time.setText(itme.getTime());
		if(type==1){//睡眠需要小时分钟
			int hour;// 总时间换算成小时
			int min;// 总时间换算成分钟
			// The value is parsed as whole seconds; 7260 gives hour 2 and min 121 % 60 = 1. A
			// non-numeric value makes parseInt throw NumberFormatException.
			int time =Integer.parseInt(itme.getValue());
			hour = time / 3600;
			min = (time / 60) % 60;
			holder.tv_value.setText(hour + context.getString(R.string.sleep_unit_hour) + min
					+ unit);
		}else{
			holder.tv_value.setText(itme.getValue()+unit);
		}

		// Any non-empty isTarget string shows the target icon and an orange value; an empty one
		// hides the icon and uses gray.
		if(!itme.getIsTarget().isEmpty()){
			holder.iv_target_img.setVisibility(View.VISIBLE);
			holder.tv_value.setTextColor(context.getResources().getColor(R.color.orange));
		}else {
			holder.iv_target_img.setVisibility(View.GONE);
			holder.tv_value.setTextColor(context.getResources().getColor(R.color.gray_deep));
		}
		// Only the last position hides the divider; the else brings it back for recycled rows.
		if(position+1==list.size())holder.tv_line.setVisibility(View.GONE);
		else holder.tv_line.setVisibility(View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clinckCall.TabOnclinckCall(list.get(position));
			}
		});

		return view;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setType(int type) {
		this.type = type;
	}

	class Holder {
		TextView tv_value,tv_time,tv_line;
		ImageView iv_target_img;
	}
}
