/*
 * Binds Course objects to rows showing name, start time, date, duration, site, club, a star grade,
 * a distance, and an address line the user can toggle. When a row is first inflated, the five
 * left-hand hint labels are measured and all set to the widest width so the value columns line up;
 * the views are kept in a ViewHolder stored as the row tag. positionVisible records which
 * positions have their address expanded, and getView reapplies it because rows are recycled. The
 * location, phone and more buttons read the row position from their own tag, which is reset on
 * every bind. The chat and sign-up actions first check the login state through
 * MyUtil.judgeLoginState.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.activity.CourseQueryResultActivity;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.second.activity.CourseSignupAc;
import com.midazo.midazo.second.activity.DiscussAc;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.MyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class CoachQueryResultAdapter extends BaseAdapter {
	private Context context;
	private List<Course> dataList;
	private CoachQueryResultAdapter.ViewHolder viewHolder;
	/**
	 * Each entry is a row position as text, e.g. "3", so contains and remove compare by string
	 * equality.
	 */
	private List<String> positionVisible;

	public CoachQueryResultAdapter(Context context, List<Course> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.positionVisible = new ArrayList<String>();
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
		if (convertView == null) {
			viewHolder = new CoachQueryResultAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coach_query_result, null);
			viewHolder.tv_hint = (TextView) convertView
					.findViewById(R.id.tv_hint);
			viewHolder.tv_club_name_hint = (TextView) convertView
					.findViewById(R.id.tv_club_name_hint);
			viewHolder.tv_course_long_hint = (TextView) convertView
					.findViewById(R.id.tv_course_long_hint);
			viewHolder.tv_start_one_hint = (TextView) convertView
					.findViewById(R.id.tv_start_one_hint);
			viewHolder.tv_course_site_hint = (TextView) convertView
					.findViewById(R.id.tv_course_site_hint);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.ll_more = (LinearLayout) convertView
					.findViewById(R.id.ll_more);
			viewHolder.tv_course_time = (TextView) convertView
					.findViewById(R.id.tv_course_time);
			viewHolder.tv_course_date = (TextView) convertView
					.findViewById(R.id.tv_course_date);
			viewHolder.tv_course_long = (TextView) convertView
					.findViewById(R.id.tv_course_long);
			viewHolder.tv_course_site = (TextView) convertView
					.findViewById(R.id.tv_course_site);
			viewHolder.tv_club_name = (TextView) convertView
					.findViewById(R.id.tv_club_name);
			viewHolder.iv_start_one = (ImageView) convertView
					.findViewById(R.id.iv_start_one);
			viewHolder.iv_start_two = (ImageView) convertView
					.findViewById(R.id.iv_start_two);
			viewHolder.iv_start_three = (ImageView) convertView
					.findViewById(R.id.iv_start_three);
			// Each star keeps the drawable it had in the layout as its tag, so estimateStartLevel
			// can restore it when a recycled row shows fewer red stars.
			viewHolder.iv_start_one.setTag(viewHolder.iv_start_one.getDrawable());
			viewHolder.iv_start_two.setTag(viewHolder.iv_start_two.getDrawable());
			viewHolder.iv_start_three.setTag(viewHolder.iv_start_three.getDrawable());
			viewHolder.iv_location = (ImageView) convertView
					.findViewById(R.id.iv_location);
			viewHolder.iv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone);
			viewHolder.tv_club_add = (TextView)convertView.findViewById(R.id.tv_club_add);
			viewHolder.tv_course_distance = (TextView) convertView
					.findViewById(R.id.tv_course_distance);
			viewHolder.iv_chat = (ImageView)convertView.findViewById(R.id.iv_chat);
			viewHolder.iv_sign = (ImageView)convertView.findViewById(R.id.iv_sign);
			//重新设置左侧描述文字的宽度
			viewHolder.tv_hint.measure(0,0);
			viewHolder.tv_club_name_hint.measure(0,0);
			viewHolder.tv_course_long_hint.measure(0,0);
			viewHolder.tv_start_one_hint.measure(0,0);
			viewHolder.tv_course_site_hint.measure(0,0);
			// This keeps the widest of the five widths, e.g. widths 120, 150, 90, 130 and 110 give
			// 150 for every label.
			int width = viewHolder.tv_hint.getMeasuredWidth();
			if(viewHolder.tv_club_name_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_club_name_hint.getMeasuredWidth();
			}
			if(viewHolder.tv_course_long_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_course_long_hint.getMeasuredWidth();
			}
			if(viewHolder.tv_start_one_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_start_one_hint.getMeasuredWidth();
			}
			if(viewHolder.tv_course_site_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_course_site_hint.getMeasuredWidth();
			}
			// The cast assumes each hint label sits in a LinearLayout; another parent type would
			// throw ClassCastException.
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewHolder.tv_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_hint.setLayoutParams(params);
			params=(LinearLayout.LayoutParams) viewHolder.tv_club_name_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_club_name_hint.setLayoutParams(params);
			params=(LinearLayout.LayoutParams) viewHolder.tv_course_long_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_course_long_hint.setLayoutParams(params);
			params=(LinearLayout.LayoutParams) viewHolder.tv_start_one_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_start_one_hint.setLayoutParams(params);
			params=(LinearLayout.LayoutParams) viewHolder.tv_course_site_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_course_site_hint.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CoachQueryResultAdapter.ViewHolder) convertView
					.getTag();
		}
		viewHolder.tv_name.setText(dataList.get(position).getCoursename());
		String beginTime = dataList.get(position).getBegintime();
		// Only hours and minutes are shown, e.g. "09:30:00" becomes "09:30"; a time with no colon
		// throws when s[1] is read.
		String[] s = beginTime.split("\\:");
		viewHolder.tv_course_time
				.setText(s[0] + ":" + s[1]);
		viewHolder.tv_course_date.setText(dataList.get(position).getBegindate());
		viewHolder.tv_course_long.setText(dataList.get(position)
				.getDuation() + "Min");
		viewHolder.tv_course_site.setText(dataList.get(position).getSite());
		viewHolder.tv_club_name.setText(dataList.get(position).getClubname());
		List<ImageView> ImageViewList = new ArrayList<ImageView>();
		ImageViewList.add(viewHolder.iv_start_one);
		ImageViewList.add(viewHolder.iv_start_two);
		ImageViewList.add(viewHolder.iv_start_three);
		String evaluateStart = dataList.get(position).getCourselevel();
		estimateStartLevel(ImageViewList,evaluateStart);
		String hint = context.getResources().getString(R.string.vip_binding_site);
		viewHolder.tv_club_add.setText(hint +dataList.get(position).getAddress());
		// position + "" produces the same text that the location listener stores, so the expanded
		// state survives recycling.
		if(positionVisible.contains(position + "")){
			viewHolder.tv_club_add.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_club_add.setVisibility(View.GONE);
		}
		//获取距离
		String dis = dataList.get(position).getDistance();
		
		// The distance string is read as kilometres and truncated to whole metres, e.g. "0.35"
		// gives 350 and shows "350m", while "2.5" gives 2500 and shows "2.50Km"; a null or
		// non-numeric value throws.
		float f = Float.parseFloat(dis);
		int distance  = (int) (f*1000);
		
		if(distance < 1000){
			viewHolder.tv_course_distance.setText(distance + "m");
		}else{
			DecimalFormat df = new DecimalFormat("0.00");  
			Double d = distance / 1000.0;
			viewHolder.tv_course_distance.setText(df.format(d) + "Km");
		}
		// A null discuss flag shows chat. A flag of "1" or a payment type of "true" shows it too.
		// A flag of "0" or a payment type of "false" hides it. The payment type is read only when
		// the flag is not "1", and a null payment type throws there.
		if(dataList.get(position).getIsDiscuss() == null){
			viewHolder.iv_chat.setVisibility(View.VISIBLE);
			viewHolder.iv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (MyUtil.judgeLoginState(context)) {
						Intent intent = new Intent(context, DiscussAc.class);
						intent.putExtra("type", "0");
						intent.putExtra("id", dataList.get(position).getId()+"");
						context.startActivity(intent);
					}
				}
			});
		}else if(dataList.get(position).getIsDiscuss().equals("1") || dataList.get(position).getCourse_payment_type().equals("true")){
			viewHolder.iv_chat.setVisibility(View.VISIBLE);
			viewHolder.iv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (MyUtil.judgeLoginState(context)) {
						Intent intent = new Intent(context, DiscussAc.class);
						intent.putExtra("type", "0");
						intent.putExtra("id", dataList.get(position).getId()+"");
						context.startActivity(intent);
					}
				}
			});
		}else if(dataList.get(position).getIsDiscuss().equals("0") || dataList.get(position).getCourse_payment_type().equals("false")){
			viewHolder.iv_chat.setVisibility(View.GONE);
			// The empty listener replaces one left by an earlier bind of this recycled view.
			viewHolder.iv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
		} else {
			Log.e("一兆韦德","是否聊天字段为空");
			viewHolder.iv_chat.setVisibility(View.GONE);
			viewHolder.iv_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
		}
		
		// Sign-up receives the course id and source id as text, with an empty type.
		viewHolder.iv_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (MyUtil.judgeLoginState(context)) {
					Intent intent = new Intent(context, CourseSignupAc.class);
					intent.putExtra("id", dataList.get(position).getId() + "");
					intent.putExtra("sourceid", dataList.get(position).getSourceId() + "");
					intent.putExtra("type", "");
					context.startActivity(intent);
				}
			}
		});
		viewHolder.iv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) v.getTag();
				String position = map.get("position").toString();
				ViewHolder viewHolder = (ViewHolder) map.get("viewHolder");
				TextView textView = viewHolder.tv_club_add;
				if(textView.getVisibility() == View.VISIBLE){
					textView.setVisibility(View.GONE);
					// Removing the position text takes out its first matching entry, so the
					// address stays collapsed when the row is bound again.
					positionVisible.remove(position);
				}else{
					textView.setVisibility(View.VISIBLE);
					positionVisible.add(position);
				}
			}
		});
		// The tag is set after the listener and rebuilt on every bind, so a click always sees this
		// bind's position.
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("position", position);
		map.put("viewHolder", viewHolder);
		viewHolder.iv_location.setTag(map);
		viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Integer tag set just below this listener gives the position; a missing or
				// empty phone number does nothing.
				int position = (Integer) v.getTag();
				String tel = dataList.get(position).getPhone();
				if (tel != null && !tel.equals("")) {
					MyUtil.dialTel(context, tel);
				}
			}
		});
		viewHolder.iv_phone.setTag(position);
		viewHolder.ll_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// The more button opens the course query screen for this course's name and course
				// id through AnimationUtil.
				Intent intent = new Intent(context, CourseQueryResultActivity.class);
				intent.putExtra("name", dataList.get(position).getCoursename());
				intent.putExtra("courseId", dataList.get(position).getCourseid());
				AnimationUtil.startActivityAnimation(context, intent);
			}
		});
		viewHolder.ll_more.setTag(position);
		return convertView;
	}

	/**
	 * A, B and C map to 1, 2 and 3 red stars, ignoring case. Any other value gives 0. A null grade
	 * throws. Stars above the level get back the image they had when the row was inflated.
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
		// The loop indexes the list directly, so it needs at least level entries; getView always
		// passes three.
		for (int i = 0; i < level; i++) {
			ImageViewList.get(i).setImageResource(
					R.drawable.icon_red_shop_star);
		}
		for (int i = level; i < ImageViewList.size(); i++) {
			ImageViewList.get(i).setImageDrawable((Drawable) ImageViewList.get(i).getTag());
		}
	}

	public class ViewHolder {
		public TextView tv_hint;
		public TextView tv_club_name_hint;
		public TextView tv_course_long_hint;
		public TextView tv_start_one_hint;
		public TextView tv_course_site_hint;
		public TextView tv_name;
		public LinearLayout ll_more;
		public TextView tv_course_time;
		public TextView tv_course_date;
		public TextView tv_course_long;
		public TextView tv_course_site;
		public TextView tv_club_name;
		public ImageView iv_start_one;
		public ImageView iv_start_two;
		public ImageView iv_start_three;
		public ImageView iv_location;
		public ImageView iv_phone;
		public TextView tv_club_add;
		public TextView tv_course_distance;
		public ImageView iv_chat;
		public ImageView iv_sign;
	}
}
