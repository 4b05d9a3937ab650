/*
 * Shows one row per HistoryReportBean.Report with its time and score, and reuses the row view the
 * ListView passes back when there is one.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.HistoryReportBean;

import java.util.List;

/**
 * 历史报告一周里每天的健康指数
 */
public class HealthReportsLvAdapter extends BaseAdapter {

    private List<HistoryReportBean.Report> list;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference; it must not be null, because getCount reads its size.
     */
    public HealthReportsLvAdapter(List<HistoryReportBean.Report> list, Context context) {
        this.list = list;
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
        if (view == null) {
            view = inflater.inflate(R.layout.item_history_report_day, parent, false);
        }
        // No holder is kept, so both TextViews are looked up on every bind; score is a String, so
        // setText shows it as text and does not treat it as a resource id.
        HistoryReportBean.Report report = list.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(report.getTime());
        ((TextView) view.findViewById(R.id.tv_score)).setText(report.getScore());
        return view;
    }
}
