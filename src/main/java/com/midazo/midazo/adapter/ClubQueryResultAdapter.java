/*
 * Binds course records to rows that show the course name, start time, duration, coach, site and a
 * level of zero to three stars, with buttons for details, discussion and sign-up. Each newly
 * inflated row measures its five label views once and gives them all the widest width, so the
 * values line up. The star images' initial drawables are saved in their tags, so a reused row can
 * reset stars left over from an earlier course. Chat and sign-up act only when
 * MyUtil.judgeLoginState returns true. Sign-up first posts an appointment check and opens the
 * sign-up screen only if Block.verifyBeanShowAlert accepts the reply.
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

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.CourseQueryResultActivity;
import com.midazo.midazo.bean.Course;
import com.midazo.midazo.second.activity.CourseSignupAc;
import com.midazo.midazo.second.activity.DiscussAc;
import com.midazo.midazo.second.bean.CheckYuYueBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部课程查询结果列表的适配器
 */
@SuppressLint("InflateParams")
public class ClubQueryResultAdapter extends BaseAdapter {
	private Context context;
	private List<Course> dataList;
	/**
	 * Shared across getView calls; it holds the holder of the row currently being bound.
	 */
	private ViewHolder viewHolder;

	/**
	 * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public ClubQueryResultAdapter(Context context, List<Course> dateList) {
		this.context = context;
		this.dataList = dateList;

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
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_club_query_result, null);
			viewHolder.tv_time_hint = (TextView) convertView.findViewById(R.id.tv_time_hint);
			viewHolder.tv_long_hint = (TextView) convertView.findViewById(R.id.tv_long_hint);
			viewHolder.tv_coach_hint = (TextView) convertView.findViewById(R.id.tv_coach_hint);
			viewHolder.tv_site_hint = (TextView) convertView.findViewById(R.id.tv_site_hint);
			viewHolder.tv_strength_hint = (TextView) convertView.findViewById(R.id.tv_strength_hint);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
			viewHolder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
			viewHolder.tv_course_long = (TextView) convertView.findViewById(R.id.tv_course_long);
			viewHolder.tv_course_coach = (TextView) convertView.findViewById(R.id.tv_course_coach);
			viewHolder.tv_course_site = (TextView) convertView.findViewById(R.id.tv_course_site);
			viewHolder.iv_start_one = (ImageView) convertView.findViewById(R.id.iv_start_one);
			viewHolder.iv_start_two = (ImageView) convertView.findViewById(R.id.iv_start_two);
			viewHolder.iv_start_three = (ImageView) convertView.findViewById(R.id.iv_start_three);
			// 保存星星的初始图片，以便复用时恢复
			viewHolder.iv_start_one.setTag(viewHolder.iv_start_one.getDrawable());
			viewHolder.iv_start_two.setTag(viewHolder.iv_start_two.getDrawable());
			viewHolder.iv_start_three.setTag(viewHolder.iv_start_three.getDrawable());
			viewHolder.item_club_chat = (ImageView) convertView.findViewById(R.id.item_club_chat);
			viewHolder.item_club_sign = (ImageView) convertView.findViewById(R.id.item_club_sign);
			// 取各提示文字的最大宽度，使其对齐
			viewHolder.tv_time_hint.measure(0, 0);
			viewHolder.tv_long_hint.measure(0, 0);
			viewHolder.tv_coach_hint.measure(0, 0);
			viewHolder.tv_site_hint.measure(0, 0);
			viewHolder.tv_strength_hint.measure(0, 0);
			// measure(0, 0) passes UNSPECIFIED specs, so each label reports its natural text
			// width. For example, widths 60, 80, 72, 64 and 70 give all five labels a width of 80.
			int width = viewHolder.tv_time_hint.getMeasuredWidth();
			if (viewHolder.tv_long_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_long_hint.getMeasuredWidth();
			}
			if (viewHolder.tv_coach_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_coach_hint.getMeasuredWidth();
			}
			if (viewHolder.tv_site_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_site_hint.getMeasuredWidth();
			}
			if (viewHolder.tv_strength_hint.getMeasuredWidth() > width) {
				width = viewHolder.tv_strength_hint.getMeasuredWidth();
			}
			// The cast requires each label to sit inside a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.tv_time_hint.getLayoutParams();
			params.width = width;
			viewHolder.tv_time_hint.setLayoutParams(params);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) viewHolder.tv_long_hint.getLayoutParams();
			params1.width = width;
			viewHolder.tv_long_hint.setLayoutParams(params1);
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewHolder.tv_coach_hint.getLayoutParams();
			params2.width = width;
			viewHolder.tv_coach_hint.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) viewHolder.tv_site_hint.getLayoutParams();
			params3.width = width;
			viewHolder.tv_site_hint.setLayoutParams(params3);
			LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) viewHolder.tv_strength_hint.getLayoutParams();
			params4.width = width;
			viewHolder.tv_strength_hint.setLayoutParams(params4);
			// The label widths are set only here, when the row is created; reused rows keep them.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final String name;
		// getIspublic must not be null; only an exact "Y" adds the public-course suffix.
		if(dataList.get(position).getIspublic().equals("Y")){
			name=String.format("%s(公开课)" , dataList.get(position).getCoursename());
		}else{
			name=dataList.get(position).getCoursename();
		}
		viewHolder.tv_name.setText(name);
		// Shows only the hours and minutes, so "09:30:00" becomes "09:30". The value must contain
		// at least one colon.
		String[] s = dataList.get(position).getBegintime().split("\\:");
		viewHolder.tv_course_time.setText(s[0] + ":" + s[1]);
		viewHolder.tv_course_long.setText(dataList.get(position).getDuation() + "Min");
		viewHolder.tv_course_coach.setText(dataList.get(position).getCoachname());
		viewHolder.tv_course_site.setText(dataList.get(position).getSite());
		// The list order decides which images light up: a level of n fills the first n images.
		List<ImageView> ImageViewList = new ArrayList<>();
		ImageViewList.add(viewHolder.iv_start_one);
		ImageViewList.add(viewHolder.iv_start_two);
		ImageViewList.add(viewHolder.iv_start_three);
		String evaluateStart = dataList.get(position).getCourselevel();
		estimateStartLevel(ImageViewList, evaluateStart);
		viewHolder.ll_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is read from the tag that getView sets on every bind, so the click
				// uses the course the row shows now.
				int i = (Integer) v.getTag();
				Intent intent = new Intent(context, CourseQueryResultActivity.class);
				intent.putExtra("name", dataList.get(i).getCoursename());
				intent.putExtra("courseId", dataList.get(i).getCourseid());
				AnimationUtil.startActivityAnimation(context,intent);
			}
		});
		
		//根据字段数据设置“聊天”按钮的显示
        if(dataList.get(position).getIsDiscuss() == null){
            // Chat shows when isDiscuss is null, is "1", or the payment type is "true"; the checks
            // run in order. isDiscuss "0" with payment type "true" matches the second branch, so
            // chat is shown.
            viewHolder.item_club_chat.setVisibility(View.VISIBLE);
            viewHolder.item_club_chat.setOnClickListener(v->{
                if (MyUtil.judgeLoginState(context)) {
                    Intent i = new Intent(context, DiscussAc.class);
                    // Passes type "0" and the course id as a string to the discussion screen.
                    i.putExtra("type", "0");
                    i.putExtra("id",dataList.get(position).getId()+"");
                    context.startActivity(i);
                }
            });
        }else if(dataList.get(position).getIsDiscuss().equals("1") || dataList.get(position).getCourse_payment_type().equals("true")){
            viewHolder.item_club_chat.setVisibility(View.VISIBLE);
            viewHolder.item_club_chat.setOnClickListener(v->{
                if (MyUtil.judgeLoginState(context)) {
                    Intent i = new Intent(context, DiscussAc.class);
                    i.putExtra("type", "0");
                    i.putExtra("id",dataList.get(position).getId()+"");
                    context.startActivity(i);
                }
            });
        }else if(dataList.get(position).getIsDiscuss().equals("0") || dataList.get(position).getCourse_payment_type().equals("false")){
            // The empty listener replaces one left over from an earlier binding of this reused
            // row.
            viewHolder.item_club_chat.setVisibility(View.GONE);
            viewHolder.item_club_chat.setOnClickListener(v->{
            });
        }else{
            Log.e("DemoClub","是否聊天字段为空");
            viewHolder.item_club_chat.setVisibility(View.GONE);
            viewHolder.item_club_chat.setOnClickListener(v->{
            });
        }
		
		// Unlike ll_more, this lambda captures the position from when the row was bound.
		viewHolder.item_club_sign.setOnClickListener(v->{
            if (MyUtil.judgeLoginState(context)) {
                Log.e("param","opid"+dataList.get(position).getId());
                Log.e("param","userId"+BMApplication.getUserData().getmUserInfo().getId());
                // Inside a lambda, this is the adapter, so the request is tagged with the adapter.
                // It sends course type "1", the course id and the logged-in user's id.
                OkHttpUtils.post().url(Urls.isReadyAppointment).tag(this)
                        .addParams("coursetype","1")
                        .addParams("opid", dataList.get(position).getId() + "")
                        .addParams("userid", BMApplication.getUserData().getmUserInfo().getId() + "").build().execute(new ResultCallback<CheckYuYueBean>(context) {
                    @Override
                    public void onResponse(CheckYuYueBean bean, int internetId) {
                        boolean isSuccess = Block.verifyBeanShowAlert(context, bean);
                        // Opens sign-up with the id, source id, an empty type and the course level
                        // as extras.
                        if (isSuccess) {
                            Intent i = new Intent(context, CourseSignupAc.class);
                            i.putExtra("id", dataList.get(position).getId()+"");
                            i.putExtra("sourceid", dataList.get(position).getSourceId()+"");
                            i.putExtra("type", "");
                            i.putExtra("level", dataList.get(position).getCourselevel());
                            context.startActivity(i);
                        }
                    }
                });

            }
		});
		// This tag is refreshed on every bind; the ll_more listener reads it to find the current
		// course.
		viewHolder.ll_more.setTag(position);
		return convertView;
	}

	/*
	 * 评价几颗星星
	 * @param ImageViewList
	 * @param evaluateStart 课程等级 A/B/C，对应一到三颗星
	 */
	private void estimateStartLevel(List<ImageView> ImageViewList, String evaluateStart) {
		// A, B and C (any case) map to 1, 2 and 3 stars; any other value gives 0 and shows the
		// initial images. evaluateStart must not be null, and the list needs at least three
		// images.
		int level=0;
		if (evaluateStart.equalsIgnoreCase("A")) {
			level=1;
		}else if (evaluateStart.equalsIgnoreCase("B")) {
			level=2;
		}else if (evaluateStart.equalsIgnoreCase("C")) {
			level=3;
		}
		// The first level images are set here; images beyond that get back their initial image.
		for (int i = 0; i < level; i++) {
			// For example, "b" gives level 2: the first two images become red stars, and the third
			// gets its saved image back.
			ImageViewList.get(i).setImageResource(R.drawable.icon_red_shop_star);
		}
		for (int i = level; i < ImageViewList.size(); i++) {
			// The tag holds the drawable saved when the row was created in getView.
			ImageViewList.get(i).setImageDrawable((Drawable) ImageViewList.get(i).getTag());
		}
	}

	/**
	 * Holds one row's views and is stored in the row's tag, so a reused row skips the lookups and
	 * the label measurement.
	 */
	public class ViewHolder {
		public TextView tv_time_hint;
		public TextView tv_long_hint;
		public TextView tv_coach_hint;
		public TextView tv_site_hint;
		public TextView tv_strength_hint;
		public TextView tv_name;
		public LinearLayout ll_more;
		public TextView tv_course_time;
		public TextView tv_course_long;
		public TextView tv_course_coach;
		public TextView tv_course_site;
		//星星
		public ImageView iv_start_one;
		public ImageView iv_start_two;
		public ImageView iv_start_three;
		//聊天
		public ImageView item_club_chat;
		//立即报名
		public ImageView item_club_sign;

	}
}
