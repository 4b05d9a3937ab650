/*
 * Lists calorie ranking entries in order, each row showing a rank, a calorie total, a nickname and
 * an avatar. The rank is the list position plus one, and the first three positions get their own
 * badge backgrounds. Tapping a row's layout opens FriendHomeActivity for that entry's user through
 * AnimationUtil. Rows are recycled through a Holder kept in the view tag, so every text,
 * background, image and listener is set again on each call.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.activity.FriendHomeActivity;
import com.midazo.midazo.wristStrap.bean.HotRankingBean;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.weight.CircleImageView;

import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class HeatListAdapter extends BaseAdapter {

	private ArrayList<HotRankingBean.DataBean.RankListBean> list;
	private LayoutInflater inflater;
	private Context context;

	public HeatListAdapter(	ArrayList<HotRankingBean.DataBean.RankListBean> list, Context context
						  ) {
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
	public View getView(final int position, View view, ViewGroup parent) {
		HeatListAdapter.Holder holder;
		// The entry is fetched before the recycle check but only read once the holder is ready.
		HotRankingBean.DataBean.RankListBean itme=list.get(position);
		if (view == null) {

			view =inflater.inflate(R.layout.item_heat_ranking,null) ;
			holder = new HeatListAdapter.Holder();

            holder.tv_ranking_num = (TextView) view.findViewById(R.id.tv_ranking_num) ;
			holder.tv_heat_num = (TextView) view.findViewById(R.id.tv_heat_num) ;
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name) ;
            holder.iv_img = (CircleImageView) view.findViewById(R.id.iv_img) ;
            holder.ll = (LinearLayout) view.findViewById(R.id.ll) ;
			view.setTag(holder);

		}else {
			holder = (HeatListAdapter.Holder) view.getTag();
		}

		// Position 0 shows "1": the sum is done first and the +"" turns it into text, so setText
		// does not take the int as a string resource id.
		holder.tv_ranking_num.setText(position+1+"");
		// Every branch sets a background, so a recycled top-three row never keeps its badge
		// further down; for example position 5 gets heat_rank_other_bg.
		if(position==0){
			holder.tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_one_bg));
		}else if(position==1){
			holder.tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_two_bg));
		}else if(position==2){
			holder.tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_three_bg));
		}else{
			holder.tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_other_bg));
		}
        holder.tv_heat_num.setText(itme.getMCaloriesTotal()+"");
        holder.tv_name.setText(itme.getNickname()+"");

        if (list.get(position).getAvatar() != null) {
            Glide.with(context).load(wristUrls.picUrl+"/"+list.get(position).getAvatar()).placeholder(R.drawable.sec_def_face).into(holder.iv_img);
        } else {
            // No avatar: cancel any earlier load on this recycled view and show the default face.
            Glide.with(context).load((String) null).placeholder(R.drawable.sec_def_face).into(holder.iv_img);
        }
		// The lambda captures this call's position and is installed again on each bind, so a click
		// opens the user of the entry now shown, sending its userid as a String extra named
		// "friendId".
		holder.ll.setOnClickListener(v -> {
			Intent intent = new Intent(context, FriendHomeActivity.class);
			intent.putExtra("friendId", list.get(position).getUserid() + "");
			AnimationUtil.startActivityAnimation(context, intent);
		});
		return view;
	}

	class Holder{
		TextView tv_ranking_num,tv_heat_num,tv_name ;
		CircleImageView iv_img ;
		LinearLayout ll;
	}
}
