/*
 * Shows activity types as a RecyclerView of text items and reports the id of a tapped type to a
 * ChooseType callback registered with setChoose. Taps made before a callback is set are ignored.
 */
package com.midazo.midazo.second.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.second.bean.TypeBean;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    private List<TypeBean.DataBean.ActivetypeListBean> typeList;
    private ChooseType chooseType;

    public TypeAdapter(List<TypeBean.DataBean.ActivetypeListBean> typeList) {
        this.typeList = typeList;
    }

    public void setChoose(ChooseType chooseType) {
        this.chooseType = chooseType;
    }

    @Override
    public int getItemCount() {
        // Yields the list size either way; an empty list gives 0.
        return typeList.isEmpty() ? 0 : typeList.size();
    }

    @Override
    @SuppressLint("InflateParams")
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null root, so the item's root layout params are not resolved against the
        // parent; the lint warning for this is suppressed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.type = (TextView) view.findViewById(R.id.type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.type.setText(typeList.get(position).getActive_type_name());

        // The callback field is read when the tap happens, so setChoose may be called after items
        // are bound.
        holder.type.setOnClickListener(view -> {
            if (chooseType != null) {
                chooseType.choose(typeList.get(position).getId());
            }
        });
    }

    /**
     * Holds the type TextView, found once in onCreateViewHolder, so binding needs no repeated
     * lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private TextView type;

    }

    public interface ChooseType {
        void choose(String id);
    }
}
