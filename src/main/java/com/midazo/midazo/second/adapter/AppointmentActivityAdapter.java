/*
 * Binds a list of activity entries to list rows and opens the matching event screen when a row is
 * tapped. Each row shows a banner image that Glide loads from a URL built by Block.getImgUrl, the
 * pay status in a colour chosen by its text, the activity name and a start date formatted by
 * Block.parseTime. A row's binding is stored on its view under a keyed tag, so a recycled view can
 * reuse it instead of inflating again.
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

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.MatchEventActivity;
import com.midazo.midazo.databinding.ItemAppointmentActivityBinding;
import com.midazo.midazo.second.bean.AppointmentActivityListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivityAdapter extends BaseAdapter {

	/**
	 * Overwritten on every getView call, so it only ever refers to the row bound most recently.
	 */
	private ItemAppointmentActivityBinding binding;
	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so items the
	 * caller adds show up after notifyDataSetChanged.
	 */
	private List<AppointmentActivityListBean.DataBean.ActivelistBean>col=new ArrayList<>();

	public AppointmentActivityAdapter(Context context,List<AppointmentActivityListBean.DataBean.ActivelistBean>col) {
		this.context = context;
		this.col=col;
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
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_appointment_activity, parent, false);
			convertView = binding.getRoot();
			// The tag is stored under a resource-id key, so the read in the else branch must use
			// the same key to get the binding back.
			convertView.setTag(R.string.app_name, binding);
		} else {
			binding = (ItemAppointmentActivityBinding) convertView.getTag(R.string.app_name);
		}
		Log.e("图片地址", Block.getImgUrl(col.get(position).getAdmap()));
		Glide.with(context).load(Block.getImgUrl(col.get(position).getAdmap())).dontTransform().dontAnimate().centerCrop().placeholder(R.drawable.sec_def_banner).into(binding.image);
		binding.state.setText(col.get(position).getPaystatus());
		// Only the exact text 待付款 turns the status orange, and every other status is white. A
		// recycled row gets its colour reset either way.
		if(col.get(position).getPaystatus().equals("待付款")){
			binding.state.setTextColor(context.getResources().getColor(R.color.word_orange));
		}else{
			binding.state.setTextColor(context.getResources().getColor(R.color.white));
		}
		binding.title.setText(col.get(position).getActiveName());
		binding.time.setText(Block.parseTime(col.get(position).getBegindate()));
		// The listener is replaced on each bind, so a recycled row opens the entry at its current
		// position and not at the one it showed before.
		binding.item.setOnClickListener(view -> {
			Intent intent = new Intent(context, MatchEventActivity.class);
			intent.putExtra("id", col.get(position).getId());
			AnimationUtil.startActivityAnimation(context, intent);
		});
		return convertView;
	}

}
