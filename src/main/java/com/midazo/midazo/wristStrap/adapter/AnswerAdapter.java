/*
 * Lists the answer options of one question. Each row shows a Question's answer text and is marked
 * selected when isSle() is true.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.Question;

import java.util.ArrayList;

/**
 * 健康评估一道题的选项，选中的一项高亮
 */
public class AnswerAdapter extends BaseAdapter {

    private ArrayList<Question> list;
    private LayoutInflater inflater;

    public AnswerAdapter(ArrayList<Question> list, Context context) {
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
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused when one is offered; a new row is inflated only when none is.
        if (view == null) {
            view = inflater.inflate(R.layout.item_answer, parent, false);
        }
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        Question question = list.get(position);
        tv_answer.setText(question.getAnswer());
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // item's highlight.
        tv_answer.setSelected(question.isSle());
        return view;
    }
}
