/*
 * Binds a list of courses to list rows, one row per course, showing club name, start time and
 * date, duration, coach, site, a star rating, an expandable club address and a distance. getView
 * inflates a row only when no recycled view is given, caches its child views in a ViewHolder
 * stored as the row's tag, and then rebinds every field and click handler from dataList on each
 * call. The positionVisible list is the shared state that remembers which rows have their address
 * expanded, so recycled rows show the right state. Click handlers open discussion, sign-up, club
 * detail or dialer screens, and the sign-up handler first checks the booking state over HTTP.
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
import com.midazo.midazo.activity.ClubQueryResultActivity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseQueryResultAdapter extends BaseAdapter
{
    private Context context;
    private List<Course> dataList;
    /**
     * Overwritten on every getView call, so it only points at the holder of the row bound most
     * recently; the location handler reads its holder from the view tag instead.
     */
    private ViewHolder viewHolder;
    /**
     * Holds row positions as decimal strings, e.g. "3"; a position is added when its address is
     * shown and removed when hidden, which lets the state outlive view recycling.
     */
    private List<String> positionVisible; //记录地址是否被展开

    /**
     * Keeps the given list itself, so later changes to it appear on the next getView call.
     */
    public CourseQueryResultAdapter(Context context, List<Course> courseList)
    {
        this.context = context;
        this.dataList = courseList;
        positionVisible = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the item id.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Lookups and width alignment run only for a newly inflated row; a recycled row reuses its
        // tagged holder.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // A null parent means the root's layout attributes from XML get no parent params at
            // inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_query_result, null);
            //关联控件和组件
            viewHolder.tv_time_hint = (TextView) convertView.findViewById(R.id.tv_time_hint);
            viewHolder.tv_long_hint = (TextView) convertView.findViewById(R.id.tv_long_hint);
            viewHolder.tv_coach_hint = (TextView) convertView.findViewById(R.id.tv_coach_hint);
            viewHolder.tv_site_hint = (TextView) convertView.findViewById(R.id.tv_site_hint);
            viewHolder.tv_strength_hint = (TextView) convertView.findViewById(R.id.tv_strength_hint);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
            viewHolder.tv_course_time = (TextView) convertView.findViewById(R.id.tv_course_time);
            viewHolder.tv_course_date = (TextView) convertView.findViewById(R.id.tv_course_date);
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

            //设置提示语显示的最大值
            //计算控件的宽高
            viewHolder.tv_time_hint.measure(0, 0);
            viewHolder.tv_long_hint.measure(0, 0);
            viewHolder.tv_coach_hint.measure(0, 0);
            viewHolder.tv_site_hint.measure(0, 0);
            viewHolder.tv_strength_hint.measure(0, 0);

            // Keeps the widest of the five labels, e.g. widths 90, 120, 100, 110, 95 give 120.
            int width = viewHolder.tv_time_hint.getMeasuredWidth();

            if (viewHolder.tv_long_hint.getMeasuredWidth() > width)
            {
                width = viewHolder.tv_long_hint.getMeasuredWidth();
            }
            if (viewHolder.tv_coach_hint.getMeasuredWidth() > width)
            {
                width = viewHolder.tv_coach_hint.getMeasuredWidth();
            }
            if (viewHolder.tv_site_hint.getMeasuredWidth() > width)
            {
                width = viewHolder.tv_site_hint.getMeasuredWidth();
            }
            if (viewHolder.tv_strength_hint.getMeasuredWidth() > width)
            {
                width = viewHolder.tv_strength_hint.getMeasuredWidth();
            }
            //设置控件的宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.tv_time_hint.getLayoutParams();
            params.width = width;
            viewHolder.tv_time_hint.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.tv_long_hint.getLayoutParams();
            params.width = width;
            viewHolder.tv_long_hint.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.tv_coach_hint.getLayoutParams();
            params.width = width;
            viewHolder.tv_coach_hint.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.tv_site_hint.getLayoutParams();
            params.width = width;
            viewHolder.tv_site_hint.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) viewHolder.tv_strength_hint.getLayoutParams();
            params.width = width;
            viewHolder.tv_strength_hint.setLayoutParams(params);

            // The width is computed once per inflated row because it is stored with the holder's
            // views.
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Each of the four branches below sets its own listener, so this one is always replaced.
        viewHolder.iv_chat.setOnClickListener(view -> {


        });

        // The null check must come before the equals calls on the flag; a null flag shows the chat
        // button.
        if (dataList.get(position).getIsDiscuss() == null){
            viewHolder.iv_chat.setVisibility(View.VISIBLE);
            viewHolder.iv_chat.setOnClickListener(view -> {
                if (MyUtil.judgeLoginState(context))
                {
                    Intent i1 = new Intent(context, DiscussAc.class);
                    i1.putExtra("type","0");
                    i1.putExtra("id",""+dataList.get(position).getId());
                    context.startActivity(i1);
                }
            });
        }else if (dataList.get(position).getIsDiscuss().equals("1")||
                dataList.get(position).getCourse_payment_type().equals("true")){
            viewHolder.iv_chat.setVisibility(View.VISIBLE);
            viewHolder.iv_chat.setOnClickListener(view -> {
                if (MyUtil.judgeLoginState(context))
                {
                    Intent i1 = new Intent(context, DiscussAc.class);
                    i1.putExtra("type","0");
                    i1.putExtra("id",""+dataList.get(position).getId());
                    context.startActivity(i1);
                }
            });
        }else if (dataList.get(position).getIsDiscuss().equals("0")||
                dataList.get(position).getCourse_payment_type().equals("false")){
            // Hides the button and installs an empty listener so a recycled row drops any handler
            // from its previous course.
            viewHolder.iv_chat.setVisibility(View.GONE);
            viewHolder.iv_chat.setOnClickListener(view -> {


            });
        }else {
            // Reached for any other flag value combined with a payment type other than "true" or
            // "false".
            Log.e("示例俱乐部","是否聊天字段为空");
            viewHolder.iv_chat.setVisibility(View.GONE);
            viewHolder.iv_chat.setOnClickListener(view -> {


            });
        }


        // Sign-up only proceeds when MyUtil.judgeLoginState returns true.
        viewHolder.iv_sign.setOnClickListener(view -> {


            if (MyUtil.judgeLoginState(context))
            {
                // Asks the server about booking state for this course, sending course type "1",
                // the course id as opid and the logged-in user's id; the request is tagged with
                // the adapter.
                OkHttpUtils.post().url(Urls.isReadyAppointment).tag(this)
                        .addParams("coursetype", "1")
                        .addParams("opid", "" + dataList.get(position).getId())
                        .addParams("userid", "" + BMApplication.getUserData().getmUserInfo()
                                .getId())
                        .build()
                        .execute(new ResultCallback<CheckYuYueBean>(context)
                        {

                            @Override
                            public void onResponse(CheckYuYueBean response,
                                                   int internetId)
                            {

                                // The sign-up screen opens only when Block.verifyBeanShowAlert
                                // accepts the response.
                                if (Block.verifyBeanShowAlert(context, response))
                                {
                                    String oneCourseId = "" + dataList.get(position).getId();
                                    Intent intent = new Intent(context, CourseSignupAc.class);
                                    intent.putExtra("id", oneCourseId);
                                    intent.putExtra("sourceid", "" + dataList.get(position).getSourceId());
                                    // Sends an empty type together with the course id, source id
                                    // and course level.
                                    intent.putExtra("type", "");
                                    intent.putExtra("level", dataList.get
                                            (position).getCourselevel());
                                    context.startActivity(intent);
                                }

                            }
                        });
            }

        });

        // The name text is the club_hint string followed by the club name.
        String hint = context.getResources().getString(R.string.club_hint);
        viewHolder.tv_name.setText(hint + dataList.get(position).getClubname());
        String beginTime = dataList.get(position).getBegintime();
        // Keeps hours and minutes of the start time, e.g. "08:30:00" shows "08:30"; the value
        // needs at least one colon.
        String[] s = beginTime.split("\\:");
        viewHolder.tv_course_time.setText(s[0] + ":" + s[1]);
        viewHolder.tv_course_date.setText(dataList.get(position).getBegindate());
        // Duration is shown with a "Min" suffix, e.g. 45 gives "45Min".
        viewHolder.tv_course_long.setText(dataList.get(position).getDuation() + "Min");
        viewHolder.tv_course_coach.setText(dataList.get(position).getCoachname());
        viewHolder.tv_course_site.setText(dataList.get(position).getSite());

        //评级星星
        List<ImageView> ImageViewList = new ArrayList<>();
        ImageViewList.add(viewHolder.iv_start_one);
        ImageViewList.add(viewHolder.iv_start_two);
        ImageViewList.add(viewHolder.iv_start_three);

        String evaluateStart = dataList.get(position).getCourselevel();
        estimateStartLevel(ImageViewList, evaluateStart);

        String hint1 = context.getResources().getString(R.string.vip_binding_site);
        viewHolder.tv_club_add.setText(hint1 + dataList.get(position).getAddress());

        //判断是否需要展开地址详情
        if (positionVisible.contains(position + ""))
        {
            viewHolder.tv_club_add.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.tv_club_add.setVisibility(View.GONE);
        }


        //处理当前俱乐部的距离信息
        String dis = dataList.get(position).getDistance();
        float f = Float.parseFloat(dis);
        int i = (int) (f * 1000);

        // Under one kilometre shows metres, e.g. "0.25" gives 250 and "250m".
        if (i < 1000)
        {
            viewHolder.tv_course_distance.setText(i + "m");
        } else
        {
            // From 1000 metres up shows kilometres with two decimals, e.g. "1.5" gives 1500, then
            // 1.5 and "1.50Km".
            DecimalFormat df = new DecimalFormat("0.00");
            Double d = (double) i / 1000;

            viewHolder.tv_course_distance.setText(df.format(d) + "Km");
        }


        // Toggles the address line and keeps positionVisible in step, so the choice survives
        // scrolling.
        viewHolder.iv_location.setOnClickListener(v -> {

            HashMap<String, Object> map1 = (HashMap<String, Object>) v.getTag();
            // The stored position is an Integer; toString makes it match the strings kept in
            // positionVisible.
            String position1 = (String) map1.get("position").toString();
            ViewHolder viewHolder1 = (ViewHolder) map1.get("viewHolder");

            TextView textView = viewHolder1.tv_club_add;
            if (textView.getVisibility() == View.VISIBLE)
            {
                textView.setVisibility(View.GONE);
                positionVisible.remove(position1);
            } else
            {
                textView.setVisibility(View.VISIBLE);
                positionVisible.add(position1);
            }
        });

        //提交要传入的参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("position", position);
        map.put("viewHolder", viewHolder);
        viewHolder.iv_location.setTag(map);


        viewHolder.iv_phone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the position from the tag set after binding, so a recycled view dials its
                // current course's number.
                int i = (Integer) v.getTag();

                String tel = dataList.get(i).getPhone();

                // Null or empty numbers are ignored and nothing is dialled.
                if (tel != null && !tel.equals(""))
                {
                    MyUtil.dialTel(context, tel);
                }
            }
        });

        //设置电话按钮的标签
        viewHolder.iv_phone.setTag(position);


        //加载更多点击
        viewHolder.ll_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tag set below holds the row position current at click time.
                int i = (Integer) v.getTag();
                Intent intent = new Intent(context, ClubQueryResultActivity.class);
                intent.putExtra("name", dataList.get(i).getClubname());
                intent.putExtra("clubId", dataList.get(i).getClubid());
                intent.putExtra("clubAdd", dataList.get(i).getAddress());
                intent.putExtra("clubTel", dataList.get(i).getPhone());
                // Passes club name, id, address and phone to the club screen.
                AnimationUtil.startActivityAnimation(context, intent);
            }
        });

        // Re-tagged on every bind so the handler follows recycled rows.
        viewHolder.ll_more.setTag(position);


        return convertView;
    }

    //评级星星
    private void estimateStartLevel(List<ImageView> ImageViewList, String evaluateStart)

    {
        // "A", "B" and "C" (any case) map to 1, 2 and 3 lit stars; any other value lights none.
        int level = 0;
        if (evaluateStart.equalsIgnoreCase("A"))
        {
            level = 1;
        } else if (evaluateStart.equalsIgnoreCase("B"))
        {
            level = 2;
        } else if (evaluateStart.equalsIgnoreCase("C"))
        {
            level = 3;
        }


        for (int i = 0; i < ImageViewList.size(); i++)
        {
            ImageView star = ImageViewList.get(i);
            // On first use each star saves its original drawable in its tag, so unlit stars can be
            // restored after a recycled row showed red ones.
            if (star.getTag() == null)
            {
                star.setTag(new Drawable[]{star.getDrawable()});
            }
            // Stars before the level are red, e.g. level 2 lights the first two and restores the
            // third.
            if (i < level)
            {
                star.setImageResource(R.drawable.icon_red_shop_star);
            } else
            {
                star.setImageDrawable(((Drawable[]) star.getTag())[0]);
            }
        }


    }


    /**
     * Caches the row's child views; one instance is created per inflated row and stored as its
     * tag.
     */
    public class ViewHolder
    {
        public TextView tv_time_hint, tv_long_hint, tv_coach_hint, tv_site_hint, tv_strength_hint;  //提示语
        public TextView tv_name, tv_course_time, tv_course_date, tv_course_long, tv_course_coach;    //课程的各项介绍信息
        public TextView tv_course_site, tv_club_add, tv_course_distance;  //课程的上课地址
        public LinearLayout ll_more;  //查看更多课程信息
        public ImageView iv_start_one, iv_start_two, iv_start_three, iv_location, iv_phone;  //课程的评级星星,地址定位和电话按钮


        /**
         * Sign-up and chat buttons; their handlers are reassigned on every bind.
         */
        public ImageView iv_sign, iv_chat;
    }
}
