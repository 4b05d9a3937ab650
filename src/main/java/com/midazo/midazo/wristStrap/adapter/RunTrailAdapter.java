/*
 * Lists recorded runs, one row per RuningList.DataBean, showing distance, duration and the run's
 * title. getView reuses rows through a Holder kept in the row tag. It builds the duration text
 * with timesFormat from the bean's start and end time strings.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.RuningList;

import java.util.List;

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class RunTrailAdapter extends BaseAdapter{
    private List<RuningList.DataBean> list;
    private LayoutInflater inflater;
    private Context context;

    public RunTrailAdapter(List<RuningList.DataBean> data, Context c) {
        list = data;
        context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_his_runing, null);
            holder = new Holder();
            holder.tv_num_km = (TextView) convertView.findViewById(R.id.tv_num_km);
            holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The distance is shown as-is through string concatenation, with no unit or rounding.
        holder.tv_num_km.setText(list.get(position).getDistance()+"");
        holder.tv_times.setText(timesFormat(list.get(position).getStarttime().getTime(),list.get(position).getEndtime().getTime()));
        holder.tv_date.setText(list.get(position).getRun_title());
        return convertView;
    }

    // Both strings must parse as longs in milliseconds, or Long.parseLong throws
    // NumberFormatException. The difference is split into hours, minutes and seconds without
    // padding, so 3723000 ms gives 1:2:3. An end time before the start time gives negative parts.
    private String timesFormat(String starttime,String endtime) {
        long start=Long.parseLong(starttime);
        long end=Long.parseLong(endtime);
        long times=end-start;
        int hour= (int) (times/(60 * 60 * 1000));
        int min= (int) ((times%(60 * 60 * 1000))/(60 * 1000));
        int sec= (int) ((times%(60 * 1000))/1000);
        return hour+":"+min+":"+sec;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, this returns the actual bean at that position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

 	class Holder {
        TextView tv_num_km,tv_times,tv_date;
    }
}
