/*
 * Binds a list of Course objects to list rows that show the course time, coach, course name, site,
 * seats left and a logo. Every view is looked up by id on each call to getView. The logo is loaded
 * with Glide from HttpHelper.httpUrl plus the course's logo path. A caller registers a ClickButton
 * through setClickButton, and tapping a row's button passes that row's Course to it; while no
 * listener is set, the tap does nothing.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.utils.HttpHelper;

import java.util.List;

@SuppressLint("InflateParams")
public class ClubQueryResultAdapter1 extends BaseAdapter {
	private Context context;
	private List<Course> dataList;
	private ClubQueryResultAdapter1.ViewHolder viewHolder;
	private ClickButton clickButton;

	/**
	 * The list is kept as passed, not copied, so later changes to it show only after the list is
	 * notified.
	 */
	public ClubQueryResultAdapter1(Context context,List<Course> dataList2) {
		this.context = context;
		this.dataList = dataList2;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has none to recycle, and the new holder is stored
		// as its tag so a recycled row can be recognised.
		if (convertView == null) {
			viewHolder = new ClubQueryResultAdapter1.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_club_query_result1, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClubQueryResultAdapter1.ViewHolder) convertView
					.getTag();
		}
		TextView title = (TextView) convertView.findViewById(R.id.text_title);
		TextView type = (TextView) convertView.findViewById(R.id.text_type);
		TextView name = (TextView) convertView.findViewById(R.id.text_name);
		TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		TextView time = (TextView) convertView.findViewById(R.id.text_time);
		final TextView price = (TextView) convertView.findViewById(R.id.button1);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		ImageView iv_is_charge = (ImageView) convertView.findViewById(R.id.iv_is_charge);

		// The click listener below captures this course, and each bind replaces it, so a recycled
		// row always reports the course it currently shows.
		Course course = dataList.get(position);
		time.setText(course.getCoursetime());
		name.setText(course.getCoachname());
		title.setText(course.getCoursename());
		type.setText(course.getSite());
		// The seat count sits between the "only" and "seats" label text, e.g. a count of 5 shows
		// that 5 seats remain.
		tv_count.setText("仅剩：" + course.getCan_new_cnt() + "席");
		price.setText("预约");

		// A payment type of "0" hides the charge icon and any other value shows it; a null payment
		// type throws here.
		if(course.getCoursePaymentType().equals("0")){
			iv_is_charge.setVisibility(View.GONE);
		}else{
			iv_is_charge.setVisibility(View.VISIBLE);
		}

		// The URL is the base address with the logo path appended, and club_img is shown until the
		// image arrives.
		Glide.with(context).load(HttpHelper.httpUrl+dataList.get(position)
				.getLogo_path()).placeholder(R.drawable.club_img).into(imageView);
		price .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickButton != null){
					clickButton.clickYuYue(course);
				}
			}
		});
		return convertView;
	}

	public void setClickButton(ClickButton clickButton) {
		this.clickButton = clickButton;
	}

	/**
	 * Grades A, B and C colour the first 1, 2 or 3 stars, ignoring case, and other grades colour
	 * none; stars beyond the level are left as they were, and a null grade throws.
	 */
	private void estimateStartLevel(List<ImageView> ImageViewList,
			String evaluateStart) {
		int level = 0;
		if (evaluateStart.equalsIgnoreCase("A")) {
			level = 1;
		} else if (evaluateStart.equalsIgnoreCase("B")) {
			level = 2;
		} else if (evaluateStart.equalsIgnoreCase("C")) {
			level = 3;
		}
		for (int i = 0; i < level; i++) {
			ImageViewList.get(i).setImageResource(R.drawable.icon_red_shop_star);
		}
	}

	public class ViewHolder {
		public ImageView item_club_chat;
		public ImageView item_club_sign;
		public TextView tv_coach_hint;
		public TextView tv_long_hint;
		public TextView tv_strength_hint;
		public TextView tv_site_hint;
		public TextView tv_name;
		public TextView tv_time_hint;
		public TextView tv_course_time;
		public TextView tv_course_coach;
		public TextView tv_course_long;
		public TextView tv_course_site;
		public ImageView iv_start_one;
		public ImageView iv_start_two;
		public ImageView iv_start_three;
		public LinearLayout ll_more;
	}

	/**
	 * The row callback that getView's booking button invokes with the tapped Course.
	 */
	public interface ClickButton{
		void clickYuYue(Course course);
	}
}
