/*
 * Feeds a ListView with guardian rows taken from a list of PersonListBean.DataBean. Each row shows
 * the name, relationship and phone, plus a head image that Glide loads from wristUrls.picUrl
 * joined to the headimg value. The delete label in a row only hands that guardian's id to the
 * Callback given to setCallback. Removing the entry and refreshing the list is left to the caller.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.PersonListBean;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.weight.CircleImageView;

import java.util.ArrayList;

/**
 * 监护人列表：头像、姓名、关系、手机号，点删除交给回调
 */
public class GuardianListAdapter extends BaseAdapter {

    /**
     * 删除监护人，参数是监护人 id
     */
    public interface Callback {
        /**
         * Receives the id of the row whose delete label was tapped; nothing is called while no
         * callback is set.
         */
        void onDelete(String id);
    }

    private ArrayList<PersonListBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    private Callback callback;

    /**
     * The caller's list is stored by reference, so edits to it show after notifyDataSetChanged; it
     * must not be null, because getCount reads its size.
     */
    public GuardianListAdapter(ArrayList<PersonListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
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
        // A recycled row reuses the Holder kept in its view tag, so findViewById runs only when a
        // row is first inflated.
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_guardian, parent, false);
            holder = new Holder();
            holder.iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_relation = (TextView) view.findViewById(R.id.tv_relation);
            holder.tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final PersonListBean.DataBean bean = list.get(position);
        holder.tv_name.setText(bean.getSosname());
        holder.tv_relation.setText(bean.getRelationship());
        holder.tv_tel.setText(bean.getSosphone());
        // The image URL is picUrl, a slash and headimg joined as they are; the placeholder
        // drawable shows until the load finishes.
        Glide.with(context).load(wristUrls.picUrl + "/" + bean.getHeadimg()).placeholder(R.drawable.sec_def_face).into(holder.iv_head);
        // The listener is set again on every bind, so a recycled row deletes the bean it shows now
        // and not the one it was built for; callback is read at click time, so a callback set
        // later still takes effect.
        holder.tv_delete.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDelete(bean.getId());
            }
        });
        return view;
    }

    class Holder {
        CircleImageView iv_head;
        TextView tv_name, tv_relation, tv_tel, tv_delete;
    }
}
