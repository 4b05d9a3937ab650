/*
 * Binds booked group courses to list rows and decides what each row's action buttons allow. Each
 * bind fills the course name, duration, coach, a star rating capped at 3, the club and the
 * visibility of the marking and discussion buttons. It then joins the begin date and time to find
 * how long remains until the start. That time, with the display status and the unit price, sets
 * whether the cancel button is enabled and what it says. Cancel and pay taps are passed to the
 * host through CancelInterface, which must be set with setCancelInterface before taps have any
 * effect.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemAppointmentCourseBinding;
import com.midazo.midazo.second.activity.DiscussAc;
import com.midazo.midazo.second.activity.MarkingAc;
import com.midazo.midazo.second.bean.AppointmentCourseListBean;
import com.midazo.midazo.utils.MyUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentCourseAdapter extends BaseAdapter {

    private ItemAppointmentCourseBinding binding;
    private Context context;
    private List<AppointmentCourseListBean.DataBean.GroupoplistBean> col = new ArrayList<>();
    /**
     * Stays null until setCancelInterface is called. Both tap handlers check for null and do
     * nothing without it.
     */
    private CancelInterface cancelInterface;

    public void setCancelInterface(CancelInterface cancelInterface) {
        this.cancelInterface = cancelInterface;
    }

    public AppointmentCourseAdapter(Context context, List<AppointmentCourseListBean.DataBean.GroupoplistBean> col) {
        this.context = context;
        this.col = col;
    }

    @Override
    public int getCount() {
        return col.size();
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
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_appointment_course, parent, false);
            convertView = binding.getRoot();
            // The binding is kept as the view's plain tag, and the getTag in the else branch reads
            // it back for recycled rows.
            convertView.setTag(binding);
        } else {
            binding = (ItemAppointmentCourseBinding) convertView.getTag();
        }

        binding.title.setText(col.get(position).getCourseName());
        // The duration is shown as a raw number with a suffix, so a value of 45 reads "45min".
        binding.length.setText(col.get(position).getDuation() + "min");
        binding.coach.setText(col.get(position).getCoachName());
        try {
            // star_cnt arrives as a string. A null or non-numeric value is caught here, and the
            // rating is cleared to 0. Counts above 3 are capped, so 5 shows 3
            // stars.
            Integer cnt=Integer.valueOf(col.get(position).getStar_cnt());
            if(cnt>=3){
                binding.level.setRating(3);
            }else{
                binding.level.setRating(cnt);
            }
        }catch (Exception e){
            e.printStackTrace();
            binding.level.setRating(0);
        }

        binding.level.setIndicator(true);
        binding.address.setText(col.get(position).getClubName());
        // The marking button shows only when the score flag is exactly "Y". Any other value hides
        // it.
        if(col.get(position).getScore().equals("Y")){
            binding.modelMark.setVisibility(View.VISIBLE);
        }else{
            binding.modelMark.setVisibility(View.GONE);
        }
        // Opens MarkingAc with this booking's id, course id, coach id and erp user id taken from
        // the row's entry.
        binding.modelMark.setOnClickListener(view -> {
            binding.modelMark.setVisibility(View.VISIBLE);
            Intent i=new Intent(context,MarkingAc.class);
            i.putExtra("id",col.get(position).getId());
            i.putExtra("courseid",col.get(position).getCourseId());
            i.putExtra("coachid",col.get(position).getCoachId());
            i.putExtra("erpUserId",col.get(position).getErpuserid());
            context.startActivity(i);
        });
        // A null flag and "Y" both show the discussion button, which opens DiscussAc with type "0"
        // only after MyUtil.judgeLoginState passes. "N" and any other value hide it and install an
        // empty listener, so a recycled row does not keep the previous row's handler.
        if(col.get(position).getIsdiscuss()==null){
            binding.modelChat.setVisibility(View.VISIBLE);
            binding.modelChat.setOnClickListener(view -> {
                if (MyUtil.judgeLoginState(context)){
                    Intent i=new Intent(context, DiscussAc.class);
                    i.putExtra("type", "0");
                    i.putExtra("id",col.get(position).getId());
                    context.startActivity(i);
                }
            });
        }else if(col.get(position).getIsdiscuss().equals("Y")){
            binding.modelChat.setVisibility(View.VISIBLE);
            binding.modelChat.setOnClickListener(view -> {
                if (MyUtil.judgeLoginState(context)){
                    Intent i=new Intent(context, DiscussAc.class);
                    i.putExtra("type", "0");
                    i.putExtra("id",col.get(position).getId());
                    context.startActivity(i);
                }
            });
        }else if(col.get(position).getIsdiscuss().equals("N")){
            binding.modelChat.setVisibility(View.GONE);
            binding.modelChat.setOnClickListener(view -> {

            });
        }else{
            Log.e("示例健身","是否聊天字段为空");
            binding.modelChat.setVisibility(View.GONE);
            binding.modelChat.setOnClickListener(view -> {

            });
        }

        // The date and time are joined as "date time" to match the yyyyMMdd HH:mm pattern below.
        // Text in any other shape raises ParseException, and then none of the button setup in the
        // try block runs.
        String mDate = col.get(position).getBegindate();
        String mTime = col.get(position).getBegintime();
        String mDateStr = String.format("%s %s", mDate, mTime);
        try {
            DateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm");
            Date d = f.parse(mDateStr);
            // Milliseconds until the course starts. The value is negative once the start has
            // passed, which fails every "more than" threshold below.
            long delta = d.getTime()-System.currentTimeMillis();
            String displaystr = col.get(position).getDisplaystr();
            double courseUnitPrice = Double.valueOf(col.get(position).getCourseUnitPrice());
            // The pay button is hidden by default on every bind and is shown again only in the
            // awaiting-payment branch.
            binding.tvPay.setVisibility(View.GONE);
            if (displaystr.equals("已预约")) {
                // Paid courses can be cancelled up to 12 hours before start, free ones up to 1 hour before
                if (courseUnitPrice > 0 && delta > 1000 * 60 * 60 * 12) {
                    binding.cancel.setEnabled(true);
                    binding.cancel.setTextColor(context.getResources().getColor(R.color.orange));
                    binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
                    binding.cancel.setText("取消");
                } else if(courseUnitPrice <= 0 && delta > 1000 * 60 * 60){
                    binding.cancel.setEnabled(true);
                    binding.cancel.setTextColor(context.getResources().getColor(R.color.orange));
                    binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
                    binding.cancel.setText("取消");
                }else{
                    binding.cancel.setEnabled(false);
                    binding.cancel.setTextColor(context.getResources().getColor(R.color.word_gray));
                    binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_gray_corner_round));
                    binding.cancel.setText(displaystr);
                }
            } else if(displaystr.equals("排队中") && delta > 1000 * 60 * 60){
                binding.cancel.setEnabled(true);
                binding.cancel.setTextColor(context.getResources().getColor(R.color.orange));
                binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
                binding.cancel.setText("取消排队");
            }else if(displaystr.equals("排队中") && delta < 1000 * 60 * 60){
                binding.cancel.setEnabled(true);
                binding.cancel.setTextColor(context.getResources().getColor(R.color.orange));
                binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
                binding.cancel.setText("取消排队");
            } else if (displaystr.equals("待付款")) {
                binding.cancel.setEnabled(true);
                binding.cancel.setTextColor(context.getResources().getColor(R.color.orange));
                binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
                binding.cancel.setText("取消");
                binding.tvPay.setVisibility(View.VISIBLE);
                // The pay tap reports type 2 with this row's entry, and the host decides how to
                // handle payment.
                binding.tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelInterface != null){
                            cancelInterface.cancel(2,col.get(position));
                        }
                    }
                });
            } else {
                binding.cancel.setEnabled(false);
                binding.cancel.setTextColor(context.getResources().getColor(R.color.word_gray));
                binding.cancel.setBackground(context.getResources().getDrawable(R.drawable.sec_gray_corner_round));
                binding.cancel.setText(displaystr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The cancel tap reports type 1. A disabled view does not dispatch clicks, so this only
        // fires in the branches above that enabled the button.
        binding.cancel.setOnClickListener(view -> {
            if (cancelInterface!=null){
                cancelInterface.cancel(1,col.get(position));
            }
        });
        // Time and date are shown as received, without the parsing used for the cancel window.
        binding.time.setText(col.get(position).getBegintime());
        binding.date.setText(col.get(position).getBegindate());

        return convertView;
    }

    /**
     * Lets the host act on a row. Type 1 means the cancel button was tapped and type 2 means the
     * pay button was tapped, and each call carries the row's entry.
     */
    public interface CancelInterface {
        void cancel(int type,AppointmentCourseListBean.DataBean.GroupoplistBean groupoplistBean);
    }

}
