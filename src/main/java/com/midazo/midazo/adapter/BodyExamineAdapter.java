/*
 * Shows one row per measured value with its name, the value with a unit, and a horizontal bar
 * whose color and width place the value against two thresholds. getView computes the bar's full
 * width from the screen width and reuses a ViewHolder kept in the row's tag. For five named
 * metrics it then parses a number and maps it onto three equal thirds of that width: below the
 * first threshold, between the two, and above the second up to a third cap value. The resulting
 * width is applied with new FrameLayout parameters.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.utils.ScreenUtils;

import java.util.List;

/**体检Listview Adapter
 */
public class BodyExamineAdapter extends BaseAdapter {

	/**
	 * One Body per row; the text always shows getRealValue, while the weight, skeletal_muscle and
	 * body_fat branches place the bar using getRate instead.
	 */
	private List<Body> dataList;
	private Context context;
	/**
	 * Overwritten on every getView call, so it is valid only while that row is being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * 体重
	 */
	private Float[] weight = new Float[] { 85f, 115f, 205f };
	/**
	 * 骨骼肌
	 */
	private Float[] skeletalMuscle = new Float[] { 90f, 110f, 170f };
	/**
	 * 体脂肪
	 */
	private Float[] bodyFat = new Float[] {80f, 160f, 520f };
	/**
	 * 体脂百分比
	 */
	private Float[] PBF = new Float[] { 10f, 20f, 50f };
	/**
	 * BMI
	 */
	private Float[] BMI = new Float[] { 18.5f, 24f, 55f };

	public BodyExamineAdapter(Context context, List<Body> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//进度条的最大长度
		int maxLeng = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20);
		// Full bar width is two thirds of the screen width less 20 dp, minus another 10 dp; e.g.
		// if the screen is 1080 and the dp conversions give 60 and 30, (1020 / 3) × 2 − 30 = 650,
		// with integer division dropping any remainder before doubling.
		maxLeng = (maxLeng/3)*2 - ScreenUtils.dip2px(context, 10);
		// New rows are inflated and their holder stored in the tag; recycled rows reuse it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_body_examine, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_value = (TextView) convertView
					.findViewById(R.id.tv_value);
			viewHolder.iv_exceed_standard = (ImageView) convertView
					.findViewById(R.id.iv_exceed_standard);
			viewHolder.iv_standard = (ImageView) convertView
					.findViewById(R.id.iv_standard);
			viewHolder.iv_value = (ImageView) convertView
					.findViewById(R.id.iv_value);
			//测量Imageview的宽度
			viewHolder.iv_exceed_standard.measure(0, 0);
			viewHolder.iv_exceed_standard.getMeasuredWidth();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String name = dataList.get(position).getName();
		viewHolder.tv_name.setText(name);
		// For a name matching none of the branches, length stays 0 and the unit stays kg, so the
		// row shows an empty bar.
		int length = 0;
		String value = "kg";
		if (name.equals(context.getResources().getString(R.string.body_fat_percent))) {
			value = "%";
			String realValue = dataList.get(position).getRealValue();
			// parseFloat throws on null or non-numeric text, so every row with these names needs a
			// numeric value.
			float f = Float.parseFloat(realValue);
			// Each threshold array holds a lower bound, an upper bound and the value at which the
			// bar reaches full width; values below the lower bound fill the first third in
			// proportion, e.g. 5 with maxLeng 650 gives 650 / 3 × 0.5 ≈ 108.
			if(f < PBF[0]){
				viewHolder.iv_value.setImageResource(R.drawable.line_peachpuff);
				length = (int) (maxLeng/3.0f*(f/PBF[0]));
			}else if(f > PBF[1]){
				viewHolder.iv_value.setImageResource(R.drawable.line_red);
				f = (f-PBF[1])/(PBF[2]-PBF[1]);
				length = (int) (maxLeng/3.0f*(2+f));
				if(length > maxLeng){
					length = maxLeng;
				}
			}else{
				// Values from PBF[0] to PBF[1] inclusive are green and fill the second third, e.g.
				// 15 gives 0.5 and length ≈ 325, while exactly 20 reaches the full two thirds.
				viewHolder.iv_value.setImageResource(R.drawable.line_green);
				f = (f-PBF[0])/(PBF[1]-PBF[0]);
				length = (int) (maxLeng/3.0f*(1+f));
			}
		} else if (name.equals(context.getResources().getString(R.string.BMI))) {
			// Same three-segment mapping with bounds 18.5 and 24 and full width at 55; e.g.
			// exactly 24 is not above the bound, so it is green at two thirds.
			value = "Kg/m\u00B2";
			String realValue = dataList.get(position).getRealValue();
			float f = Float.parseFloat(realValue);
			if(f < BMI[0]){
				viewHolder.iv_value.setImageResource(R.drawable.line_peachpuff);
				length = (int) (maxLeng/3.0f*(f/BMI[0]));
			}else if(f > BMI[1]){
				viewHolder.iv_value.setImageResource(R.drawable.line_red);
				f = (f-BMI[1])/(BMI[2]-BMI[1]);
				length = (int) (maxLeng/3.0f*(2+f));
				if(length > maxLeng){
					length = maxLeng;
				}
			}else{
				viewHolder.iv_value.setImageResource(R.drawable.line_green);
				f = (f-BMI[0])/(BMI[1]-BMI[0]);
				length = (int) (maxLeng/3.0f*(1+f));
			}
		} else if (name.equals(context.getResources().getString(R.string.weight))) {
			// This branch and the next two read getRate for the bar position, while the text below
			// still shows getRealValue.
			String realValue = dataList.get(position).getRate();
			float f = Float.parseFloat(realValue);
			if(f < weight[0]){
				viewHolder.iv_value.setImageResource(R.drawable.line_peachpuff);
				length = (int) (maxLeng/3.0f*(f/weight[0]));
			}else if(f > weight[1]){
				viewHolder.iv_value.setImageResource(R.drawable.line_red);
				f = (f-weight[1])/(weight[2]-weight[1]);
				length = (int) (maxLeng/3.0f*(2+f));
				if(length > maxLeng){
					length = maxLeng;
				}
			}else{
				viewHolder.iv_value.setImageResource(R.drawable.line_green);
				f = (f-weight[0])/(weight[1]-weight[0]);
				length = (int) (maxLeng/3.0f*(1+f));
			}
		} else if (name.equals(context.getResources().getString(R.string.skeletal_muscle))) {
			String realValue = dataList.get(position).getRate();
			float f = Float.parseFloat(realValue);
			if(f < skeletalMuscle[0]){
				viewHolder.iv_value.setImageResource(R.drawable.line_peachpuff);
				length = (int) (maxLeng/3.0f*(f/skeletalMuscle[0]));
			}else if(f > skeletalMuscle[1]){
				viewHolder.iv_value.setImageResource(R.drawable.line_red);
				f = (f-skeletalMuscle[1])/(skeletalMuscle[2]-skeletalMuscle[1]);
				length = (int) (maxLeng/3.0f*(2+f));
				if(length > maxLeng){
					length = maxLeng;
				}
			}else{
				viewHolder.iv_value.setImageResource(R.drawable.line_green);
				f = (f-skeletalMuscle[0])/(skeletalMuscle[1]-skeletalMuscle[0]);
				length = (int) (maxLeng/3.0f*(1+f));
			}
		} else if (name.equals(context.getResources().getString(R.string.body_fat))) {
			String realValue = dataList.get(position).getRate();
			float f = Float.parseFloat(realValue);
			if(f < bodyFat[0]){
				viewHolder.iv_value.setImageResource(R.drawable.line_peachpuff);
				length = (int) (maxLeng/3.0f*(f/bodyFat[0]));
			}else if(f > bodyFat[1]){
				viewHolder.iv_value.setImageResource(R.drawable.line_red);
				f = (f-bodyFat[1])/(bodyFat[2]-bodyFat[1]);
				length = (int) (maxLeng/3.0f*(2+f));
				if(length > maxLeng){
					length = maxLeng;
				}
			}else{
				viewHolder.iv_value.setImageResource(R.drawable.line_green);
				f = (f-bodyFat[0])/(bodyFat[1]-bodyFat[0]);
				length = (int) (maxLeng/3.0f*(1+f));
			}
		}
		// The unit is appended directly after the raw value, with no space.
		viewHolder.tv_value.setText(dataList.get(position).getRealValue()
				+ value);
		// Width is set on every bind, so a recycled row never keeps another item's bar length; the
		// height always matches the parent.
		viewHolder.iv_value.setLayoutParams(new FrameLayout.LayoutParams(length, FrameLayout.LayoutParams.MATCH_PARENT));
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_name;

		public TextView tv_value;

		public ImageView iv_exceed_standard;

		public ImageView iv_standard;

		public ImageView iv_value;

	}

}
