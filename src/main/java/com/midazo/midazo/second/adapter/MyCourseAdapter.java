/*
 * Lists the user's booked group classes with club, date, coach, length, start time and room. Each
 * row has a sign button whose look and action depend on the item's issigned flag. Only rows whose
 * flag is "Y" report a tap, passing the class id and reservation id to the Sign set through
 * setSign.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemMyCourseBinding;
import com.midazo.midazo.second.bean.SignListBean;
import com.midazo.midazo.second.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor. Rows map to it by index.
     */
    private List<SignListBean.DataBean.GroupoplistBean> col = new ArrayList<>();

    private Context context;

    private ItemMyCourseBinding binding;

    public MyCourseAdapter(Context context, List<SignListBean.DataBean.GroupoplistBean> col) {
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
    public View getView(final int position, View contentView, ViewGroup vg) {
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_my_course,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemMyCourseBinding) contentView.getTag();
        }

        //会所
        binding.address.setText(col.get(position).getClubName());
        //时间
        binding.time.setText(col.get(position).getBegindate());
        //名字
        binding.name.setText(col.get(position).getCoachName());
        //时长
        binding.length.setText(col.get(position).getDuation());

        //课程
        binding.course.setText(Util.parseTime(col.get(position).getBegintime()));
        //教练
        binding.coach.setText(col.get(position).getCoachName());
        //教室
        binding.room.setText(col.get(position).getSite());

        // An issigned of exactly "Y" gives the red outlined button that reports taps. Any other
        // value gives the grey filled button.
        if (col.get(position).getIssigned().equals("Y")) {
            //签到
            binding.sign.setText("签到");
            binding.sign.setTextColor(context.getResources().getColor(R.color.red));
            binding.sign.setBackground(context.getResources().getDrawable(R.drawable.sec_red_corner_empty));
            binding.sign.setOnClickListener(view -> {
                if (sign != null) {
                    // Passes both ids of the tapped row. Does nothing until setSign has supplied a
                    // handler.
                    sign.onClickSign(col.get(position).getId(), col.get(position).getReservation_id());
                }
            });
        } else {
            //已签到
            binding.sign.setText("已签到");
            binding.sign.setTextColor(context.getResources().getColor(R.color.grey));
            binding.sign.setBackground(context.getResources().getDrawable(R.drawable.sec_gray_corner_round));
            // An empty listener replaces the one a recycled row may still have, so a grey button
            // never fires the callback.
            binding.sign.setOnClickListener(view -> {

            });
        }

        return contentView;
    }

    private Sign sign;

    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /**
     * Receives the class id and the reservation id of the row whose sign button was tapped.
     */
    public interface Sign {
        void onClickSign(String id, String reservationId);
    }
}
