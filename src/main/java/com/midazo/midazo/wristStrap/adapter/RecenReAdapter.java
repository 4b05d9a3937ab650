/*
 * Feeds a list of health report summaries into a list view, one row per HealthReportBean. getView
 * reuses recycled rows through a Holder kept in the row's tag. It then picks an icon, a title
 * string, a second-column label and three number strings from the bean's type code, and writes
 * them into the row. Types 0 to 3 show total, average and maximum, while types 4 and 5 show total,
 * minimum and maximum. getFormatTime turns the sleep values, read as seconds, into hours and
 * minutes.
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
import com.midazo.midazo.wristStrap.bean.HealthReportBean;
import com.midazo.midazo.wristStrap.utils.MyMath;

import java.util.ArrayList;

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class RecenReAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // Held by reference, not copied, so changes to the caller's list show up after
    // notifyDataSetChanged; getCount reads its size on every call.
    private ArrayList<HealthReportBean> list;
    private Context context;

    public RecenReAdapter(Context c, ArrayList<HealthReportBean> mDatas) {
        context = c;
        inflater = LayoutInflater.from(c);
        list = mDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are cached in a Holder; later reuse then skips every findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recen_re, null);
            holder = new Holder();
            holder.max = (TextView) convertView.findViewById(R.id.max);
            holder.pj = (TextView) convertView.findViewById(R.id.pj);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.time_f = (TextView) convertView.findViewById(R.id.time_f);
            holder.tv_pj = (TextView) convertView.findViewById(R.id.tv_pj);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //已知使用类型
        HealthReportBean healthReportBean = list.get(position);
        // The resource ids start at 0 and the strings at "0", and only a case for types 0 to 5
        // replaces them, so the bean's type is expected to be in that range.
        int DrawableId = 0, hint_id = 0, hint_av_id = 0;
        String total_num = "0", av_num = "0", max_num = "0";
        switch (healthReportBean.getType()) {
            case 0:    //睡眠
                DrawableId = R.drawable.hr_sleep_1;
                hint_id = R.string.sleep_hint;
                hint_av_id = R.string.average;
                // Sleep values go through getFormatTime, so 5430 becomes 1:30.
                total_num = getFormatTime(healthReportBean.getTotal_num());
                av_num = getFormatTime(healthReportBean.getAv_num());
                max_num = getFormatTime(healthReportBean.getMax_num());
                break;
            case 1: //运动
                DrawableId = R.drawable.hr_sport_1;
                hint_id = R.string.step_hint;
                hint_av_id = R.string.average;
                // The int cast truncates the double, so 1234.9 steps display as 1234.
                total_num = (int) healthReportBean.getTotal_num() + "";
                av_num = (int) healthReportBean.getAv_num() + "";
                max_num = (int) healthReportBean.getMax_num() + "";
                break;
            case 2: //路程
                DrawableId = R.drawable.licheng;
                hint_id = R.string.run_hint;
                hint_av_id = R.string.average;
                total_num = (int) healthReportBean.getTotal_num() + "";
                av_num = (int) healthReportBean.getAv_num() + "";
                max_num = (int) healthReportBean.getMax_num() + "";
                break;
            case 3: //消耗
                DrawableId = R.drawable.hr_heat_1;
                hint_id = R.string.heat_hint;
                hint_av_id = R.string.average;
                total_num = (int) healthReportBean.getTotal_num() + "";
                av_num = (int) healthReportBean.getAv_num() + "";
                max_num = (int) healthReportBean.getMax_num() + "";
                break;
            case 4: //心率
                DrawableId = R.drawable.hr_heart_rate_1;
                hint_id = R.string.heart_rate_hint;
                // Heart rate shows the minimum in place of the average, and the second label
                // switches from average to min to match.
                hint_av_id = R.string.min;
                total_num = (int) healthReportBean.getTotal_num() + "";
                av_num = (int) healthReportBean.getMin_num() + "";
                max_num = (int) healthReportBean.getMax_num() + "";
                break;
            case 5: //体温
                DrawableId = R.drawable.hr_temperature_1;
                hint_id = R.string.temperature_hint;
                hint_av_id = R.string.min;
                // Temperature keeps its fraction, formatted through MyMath.keep1point instead of
                // the int cast used by the other types.
                total_num = MyMath.keep1point(healthReportBean.getTotal_num());
                av_num = MyMath.keep1point(healthReportBean.getMin_num());
                max_num = MyMath.keep1point(healthReportBean.getMax_num());
                break;
        }
        // All six views are written on every call, so a recycled row never keeps text or an icon
        // from its previous position.
        holder.img.setImageDrawable(context.getResources().getDrawable(DrawableId));
        holder.time_f.setText(context.getResources().getString(hint_id));
        holder.time.setText(total_num);
        holder.pj.setText(av_num);
        holder.max.setText(max_num);
        holder.tv_pj.setText(context.getResources().getString(hint_av_id));
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; the row data is read only from list inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Casts the seconds to int first and then divides. For 5430, that gives 90 minutes, so hours
    // is 1 and mins is 30, returned as 1:30. Minutes are not zero-padded, so 3660 gives 1:1, and
    // fractions of a second are dropped.
    private String getFormatTime(double times) {
        int hours = (int) times / 60 / 60;
        int mins = (int) times / 60 % 60;
        return hours + ":" + mins;
    }

    // Row view cache stored as the row's tag. time holds the total, pj the average or minimum, and
    // max the maximum.
    class Holder {
        TextView time_f, time, max, pj, tv_pj;
        ImageView img;
    }
}
