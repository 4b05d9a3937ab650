/*
 * Binds each donation history record to a row showing its creation time, calorie amount and money
 * amount, with a unit string from resources after each amount. The text views are cached in a
 * Holder kept as the row's tag.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.DonateHistoryBean;

import java.util.ArrayList;

/**
 * 捐赠记录：时间、捐出的热量和折合的金额
 */
public class DonateListAdapter extends BaseAdapter {

    private ArrayList<DonateHistoryBean.DataBean.ListBean> list;
    /**
     * The context is kept so that the unit strings can be read on each bind.
     */
    private Context context;
    private LayoutInflater inflater;

    public DonateListAdapter(ArrayList<DonateHistoryBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A row and its Holder are created only when no recycled view is offered; otherwise the
        // Holder comes back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_donate, parent, false);
            holder = new Holder();
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_calorie = (TextView) view.findViewById(R.id.tv_calorie);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        DonateHistoryBean.DataBean.ListBean bean = list.get(position);
        holder.tv_time.setText(bean.getCreatetime());
        // Each value is joined to its unit by string concatenation, so whatever the getter returns
        // is shown as it is, followed by the unit text.
        holder.tv_calorie.setText(bean.getCalorie() + context.getString(R.string.heat_unit));
        holder.tv_money.setText(bean.getMoney() + context.getString(R.string.money_unit));
        return view;
    }

    /**
     * Holds one row's three text views, looked up once when the row is inflated and reused on
     * every later bind.
     */
    class Holder {
        TextView tv_time, tv_calorie, tv_money;
    }
}
