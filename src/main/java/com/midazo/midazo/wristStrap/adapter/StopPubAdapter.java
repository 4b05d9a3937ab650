/*
 * Builds one row per WristbandDataForDetailBean: a time-range label, the average value with its
 * unit, and a nested MyListView of that entry's WeekData items. getView first calls judgeUnit to
 * set the shared unit_resID field from the bean's type, then turns that id into text. It formats
 * the average, showing sleep as hours and minutes. Finally it attaches a fresh PubItmeAdapter that
 * carries the unit, the type and the click callback.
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
import com.midazo.midazo.wristStrap.bean.WristbandDataForDetailBean;
import com.midazo.midazo.wristStrap.clingSdkUtils.TabOnclinckCall;
import com.midazo.midazo.wristStrap.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class StopPubAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WristbandDataForDetailBean> list;
    private LayoutInflater inflater;
    // Passed on unchanged to every nested PubItmeAdapter.
    private TabOnclinckCall mclinckCall;
    // Set by judgeUnit for the row being built and read right after. Because it is shared across
    // rows, a type outside 0 to 4 reuses the previous row's unit, or 0 before any row has been
    // built.
    private int unit_resID;

    public StopPubAdapter(ArrayList<WristbandDataForDetailBean> mDatas, Context c, TabOnclinckCall clinckCall) {
        list = mDatas;
        context = c;
        inflater = LayoutInflater.from(c);
        mclinckCall = clinckCall;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_number, null);
            holder = new Holder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.listView = (MyListView) convertView.findViewById(R.id.publistView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        WristbandDataForDetailBean detailBean = list.get(position);
        int type = detailBean.getType();
        //判断单位
        judgeUnit(type);

        holder.tv_time.setText(detailBean.getTime_quantum());

        // Must come after judgeUnit, which sets unit_resID for this row's type.
        String unit = context.getResources().getString(unit_resID);

        switch (type) {
            case 1:
                // Type 1 holds seconds as a string, and a non-numeric value throws
                // NumberFormatException. For 5430, this gives 1 hour and 30 minutes, shown as 1,
                // the hour unit, 30, then the minute unit.
                long l = Long.parseLong(detailBean.getAv_value());
                int hours = (int) (l / 60 / 60);
                int mins = (int) (l / 60 % 60);
                holder.tv_num.setText(hours + context.getResources().getString(R.string.sleep_unit_hour) + mins + unit);
                break;
            default:
                holder.tv_num.setText(detailBean.getAv_value() + unit);
                break;
        }

        List<WristbandDataForDetailBean.WeekData> data = detailBean.getItems();
        // A new nested adapter is built on every getView, recycled rows included, so the nested
        // list always shows this position's items.
        PubItmeAdapter pubItmeAdapter = new PubItmeAdapter(data, context, mclinckCall);
        pubItmeAdapter.setUnit(unit);
        pubItmeAdapter.setType(type);
        holder.listView.setAdapter(pubItmeAdapter);
        return convertView;
    }

    // Maps type codes to unit strings: 0 steps, 1 sleep minutes, 2 heat, 3 heart rate and 4
    // temperature. This numbering differs from the one RecenReAdapter switches on.
    private void judgeUnit(int type) {
        switch (type) {
            case 0:
                unit_resID = R.string.step_unit;
                break;
            case 1:
                unit_resID = R.string.sleep_unit_min;
                break;
            case 2:
                unit_resID = R.string.heat_unit;
                break;
            case 3:
                unit_resID = R.string.heart_rate_unit;
                break;
            case 4:
                unit_resID = R.string.temperature_unit;
                break;
        }
    }

    // tv_time is bound to the R.id.tv_week view.
    class Holder {
        private MyListView listView;
        private TextView tv_time, tv_num;

    }

}
