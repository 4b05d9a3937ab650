/*
 * Binds a list of Course records to rows of a date query result list, keeping each row's child
 * views in a ViewHolder stored as the row's tag so that recycled rows skip the lookups and the
 * label width measuring. getView fills in the texts, the star level through estimateStartLevel and
 * the distance, and it attaches click handlers that open the discussion, sign-up, course detail
 * and dialer screens. The location, phone and more handlers get their row's data from view tags
 * instead of the shared viewHolder field, which each getView call overwrites. Between rebinds,
 * positionVisible holds which rows have their address line expanded.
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

/**
 * 日期查询结果
 */
@SuppressLint("InflateParams")
public class DateQueryResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by index on every bind and again inside click handlers when they fire, so a handler
     * sees the list as it is at click time.
     */
    private List<Course> dataList;
    /**
     * Scratch reference reassigned by every getView call, so it points at whichever row was bound
     * last; this is why the click handlers take their holder or position from view tags.
     */
    private ViewHolder viewHolder;
    /**
     * Positions are stored as decimal strings (position + ""). getView restores the address
     * visibility from this list, and the location handler adds or removes entries.
     */
    private List<String> positionVisible;        //地址显示/隐藏

    public DateQueryResultAdapter(Context context, List<Course> dataList) {
        this.context = context;
        this.dataList = dataList;
        positionVisible = new ArrayList<>();
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // On a row's first use, the layout is inflated, its child views are cached in a new
        // ViewHolder and the label widths are fixed; recycled rows only fetch the holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date_query_result, null);
            viewHolder.tv_time_hint = (TextView) convertView.findViewById(R.id.tv_time_hint);
            viewHolder.tv_long_hint = (TextView) convertView.findViewById(R.id.tv_long_hint);
            viewHolder.tv_coach_hint = (TextView) convertView.findViewById(R.id.tv_coach_hint);
            viewHolder.tv_site_hint = (TextView) convertView.findViewById(R.id.tv_site_hint);
            viewHolder.tv_strength_hint = (TextView) convertView.findViewById(R.id.tv_strength_hint);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
            viewHolder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
            viewHolder.tv_club_name = (TextView) convertView.findViewById(R.id.tv_club_name);
            viewHolder.tv_course_long = (TextView) convertView.findViewById(R.id.tv_course_long);
            viewHolder.tv_course_coach = (TextView) convertView.findViewById(R.id.tv_course_coach);
            viewHolder.tv_course_site = (TextView) convertView.findViewById(R.id.tv_course_site);
            viewHolder.iv_start_one = (ImageView) convertView.findViewById(R.id.iv_start_one);
            viewHolder.iv_start_two = (ImageView) convertView.findViewById(R.id.iv_start_two);
            viewHolder.iv_start_three = (ImageView) convertView.findViewById(R.id.iv_start_three);
            viewHolder.iv_location = (ImageView) convertView.findViewById(R.id.iv_location);
            viewHolder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
            viewHolder.tv_club_add = (TextView) convertView.findViewById(R.id.tv_club_add);
            viewHolder.tv_course_distance = (TextView) convertView.findViewById(R.id.tv_course_distance);
            viewHolder.iv_chat = (ImageView) convertView.findViewById(R.id.iv_chat);
            viewHolder.iv_sign = (ImageView) convertView.findViewById(R.id.iv_sign);

            // measure(0, 0) passes an UNSPECIFIED spec in both dimensions, so each hint label
            // reports the width its own text needs before layout runs.
            viewHolder.tv_time_hint.measure(0, 0);
            viewHolder.tv_long_hint.measure(0, 0);
            viewHolder.tv_coach_hint.measure(0, 0);
            viewHolder.tv_site_hint.measure(0, 0);
            viewHolder.tv_strength_hint.measure(0, 0);

            // Keeps the widest of the five label widths (for example 120, 90 and 150 px give 150)
            // and applies it to every label, so that the value texts beside them line up.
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
            // The cast needs the labels' layout params to be LinearLayout ones; any other parent
            // type throws ClassCastException here.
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

            // Storing the holder is what lets the else branch below reuse it for recycled rows.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null discuss flag shows the chat icon. Otherwise a flag of "1" or a payment type of
        // "true" shows it, "0" or "false" hides it, and anything else is logged and hidden. Every
        // branch sets both the visibility and the listener, because a recycled row keeps whatever
        // state its previous row left.
        if (dataList.get(position).getIsDiscuss() == null) {
            viewHolder.iv_chat.setVisibility(View.VISIBLE);
            // Opens the discussion screen only when MyUtil.judgeLoginState returns true, sending
            // type "0" and the course id as a string.
            viewHolder.iv_chat.setOnClickListener((v) -> {
                if (MyUtil.judgeLoginState(context)) {
                    Intent intent = new Intent(context, DiscussAc.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("id", dataList.get(position).getId() + "");
                    context.startActivity(intent);
                }
            });
        } else if (dataList.get(position).getIsDiscuss().equals("1") || dataList.get(position).getCourse_payment_type().equals("true")) {
            viewHolder.iv_chat.setVisibility(View.VISIBLE);
            viewHolder.iv_chat.setOnClickListener((v) -> {
                if (MyUtil.judgeLoginState(context)) {
                    Intent intent = new Intent(context, DiscussAc.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("id", dataList.get(position).getId() + "");
                    context.startActivity(intent);
                }
            });
        } else if (dataList.get(position).getIsDiscuss().equals("0") || dataList.get(position).getCourse_payment_type().equals("false")) {
            viewHolder.iv_chat.setVisibility(View.GONE);
            // The empty listener replaces any handler left over from an earlier row.
            viewHolder.iv_chat.setOnClickListener((v) -> {
            });
        } else {
            Log.e("DemoClub", "是否聊天字段为空");
            viewHolder.iv_chat.setVisibility(View.GONE);
            viewHolder.iv_chat.setOnClickListener((v) -> {
            });
        }
        // Opens CourseSignupAc with the course and source ids as strings and an empty type,
        // checked with MyUtil.judgeLoginState like the chat handler.
        viewHolder.iv_sign.setOnClickListener((v) -> {
            if (MyUtil.judgeLoginState(context)) {
                Intent intent = new Intent(context, CourseSignupAc.class);
                intent.putExtra("id", dataList.get(position).getId() + "");
                intent.putExtra("sourceid", dataList.get(position).getSourceId() + "");
                intent.putExtra("type", "");
                context.startActivity(intent);
            }
        });

        viewHolder.tv_name.setText(dataList.get(position).getCoursename());
        String beginTime = dataList.get(position).getBegintime();
        // The begin time is cut to its first two colon-separated fields, so "08:30:00" shows
        // "08:30". A value without a colon leaves only one element, and s[1] throws.
        String[] s = beginTime.split("\\:");

        viewHolder.tv_course_time.setText(s[0] + ":" + s[1]);
        viewHolder.tv_club_name.setText(dataList.get(position).getClubname());
        viewHolder.tv_course_long.setText(dataList.get(position).getDuation() + "Min");
        viewHolder.tv_course_coach.setText(dataList.get(position).getCoachname());
        viewHolder.tv_course_site.setText(dataList.get(position).getSite());

        List<ImageView> ImageViewList = new ArrayList<>();

        ImageViewList.add(viewHolder.iv_start_one);
        ImageViewList.add(viewHolder.iv_start_two);
        ImageViewList.add(viewHolder.iv_start_three);

        // The course level letter decides how many of the three star icons turn red.
        String evaluateStart = dataList.get(position).getCourselevel();
        estimateStartLevel(ImageViewList, evaluateStart);

        String hint = context.getResources().getString(R.string.vip_binding_site);
        viewHolder.tv_club_add.setText(hint + dataList.get(position).getAddress());

        // Visibility is restored from positionVisible on every bind, because the recycled TextView
        // may still be in another row's state.
        if (positionVisible.contains(position + "")) {
            viewHolder.tv_club_add.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_club_add.setVisibility(View.GONE);
        }

        viewHolder.iv_location.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the position and holder from this icon's tag, which is reset on every
                // bind, so the click acts on the row the icon shows now. The Integer position
                // becomes a string to match the form stored in positionVisible.
                HashMap<String, Object> map = (HashMap<String, Object>) v.getTag();
                String position = map.get("position").toString();
                ViewHolder viewHolder = (ViewHolder) map.get("viewHolder");
                TextView textView = viewHolder.tv_club_add;
                // Toggles the address line and keeps positionVisible in step. remove drops the
                // first matching string, and add only happens from the hidden state, so a position
                // normally appears once.
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    positionVisible.remove(position);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    positionVisible.add(position);
                }
            }
        });

        //获取距离
        float f = Float.parseFloat(dataList.get(position).getDistance());

        // The distance is read as kilometres and truncated to whole metres. "0.4567" gives 456 and
        // shows "456m"; "1.2345" gives 1234 and shows "1.23Km" through the two-decimal format. A
        // string Float.parseFloat cannot read throws NumberFormatException.
        int i = (int) (f * 1000);

        if (i < 1000) {
            viewHolder.tv_course_distance.setText(i + "m");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            Double d = i / 1000.00;
            viewHolder.tv_course_distance.setText(df.format(d) + "Km");
        }

        // The map is rebuilt on each bind so the location handler always sees the current position
        // and holder.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("position", position);
        map.put("viewHolder", viewHolder);
        viewHolder.iv_location.setTag(map);


        viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position comes from the tag set just after this listener. An empty or null
                // phone does nothing.
                int i = (Integer) v.getTag();
                String tel = dataList.get(i).getPhone();
                if (tel != null && !tel.equals("")) {
                    MyUtil.dialTel(context, tel);
                }
            }
        });
        viewHolder.iv_phone.setTag(position);
        viewHolder.ll_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the course query result screen with this row's course name and id, through
                // AnimationUtil.
                int i = (Integer) v.getTag();
                Intent intent = new Intent(context, CourseQueryResultActivity.class);
                intent.putExtra("name", dataList.get(i).getCoursename());
                intent.putExtra("courseId", dataList.get(i).getCourseid());
                AnimationUtil.startActivityAnimation(context, intent);
            }
        });
        viewHolder.ll_more.setTag(position);

        return convertView;
    }

    //评估星级
    private void estimateStartLevel(List<ImageView> ImageViewList, String evaluateStart) {
        // "A", "B" and "C", matched case-insensitively, give one, two and three red stars. Any
        // other letter leaves level 0 and shows no red star, and a null level throws.
        int level = 0;
        if (evaluateStart.equalsIgnoreCase("A")) {
            level = 1;
        } else if (evaluateStart.equalsIgnoreCase("B")) {
            level = 2;
        } else if (evaluateStart.equalsIgnoreCase("C")) {
            level = 3;
        }
        // A star's drawable is saved in its tag the first time it is seen, so stars past the level
        // get that drawable back even when a recycled row had more red stars before.
        for (int i = 0; i < ImageViewList.size(); i++) {
            ImageView star = ImageViewList.get(i);
            if (star.getTag() == null) {
                star.setTag(star.getDrawable());
            }
            if (i < level) {
                star.setImageResource(R.drawable.icon_red_shop_star);
            } else {
                star.setImageDrawable((Drawable) star.getTag());
            }
        }
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated and kept as the row's
     * tag.
     */
    public class ViewHolder {
        public TextView tv_time_hint;
        public TextView tv_long_hint;
        public TextView tv_coach_hint;
        public TextView tv_site_hint;
        public TextView tv_strength_hint;
        public ImageView iv_chat;
        public ImageView iv_sign;

        public TextView tv_name;
        public LinearLayout ll_more;
        public TextView tv_course_time;
        public TextView tv_club_name;
        public TextView tv_course_long;
        public TextView tv_course_coach;
        public TextView tv_course_site;
        public ImageView iv_start_one;
        public ImageView iv_start_two;
        public ImageView iv_start_three;
        public ImageView iv_location;
        public ImageView iv_phone;
        public TextView tv_club_add;
        public TextView tv_course_distance;
    }

}
