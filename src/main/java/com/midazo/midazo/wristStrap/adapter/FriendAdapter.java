/*
 * Binds a list of user search results to rows that show an avatar, a nickname and an add button
 * whose look depends on each entry's rstype. Rows are recycled through a Holder kept in the view
 * tag, so the child views are looked up only when a row is first inflated. Every add button shares
 * the one listener passed in at construction, and the row position stored as the button's tag is
 * what tells the rows apart.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.bean.SeachFBean;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.weight.CircleImageView;

import java.util.ArrayList;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class FriendAdapter extends BaseAdapter {

	// Kept by reference, so getCount and getView always read the caller's current list.
	private ArrayList<SeachFBean.DataBean.RankListBean> list;
	private LayoutInflater inflater;
	private Context context;
	private View.OnClickListener mOnClickLis;

	public FriendAdapter(	ArrayList<SeachFBean.DataBean.RankListBean> list, Context context,
						 View.OnClickListener OnClickLis) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		mOnClickLis = OnClickLis;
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
	public View getView(final int position, View view, ViewGroup parent) {
		FriendAdapter.Holder holder;
		if (view == null) {
			view =inflater.inflate(R.layout.item_friend,null) ;
			holder = new FriendAdapter.Holder();
			holder.tv_heat_unit = (TextView) view.findViewById(R.id.tv_heat_unit);// 添加按钮，tag 为位置
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);//名字
			holder.iv_img = (CircleImageView) view.findViewById(R.id.iv_img);//头像

			view.setTag(holder);
		}else {
			holder = (FriendAdapter.Holder) view.getTag();
		}
		SeachFBean.DataBean.RankListBean itme=list.get(position);
		// The listener and tag are set again on every bind because a recycled row may still hold
		// another position, so the view handed to the shared listener carries the position of the
		// entry now shown.
		holder.tv_heat_unit.setOnClickListener(mOnClickLis);
		holder.tv_heat_unit.setTag(position);
		// An rstype of "1" gets the no-add background and text; any other value gets the add
		// style.
		if(itme.getRstype().equals("1")){
			holder.tv_heat_unit.setBackgroundResource(R.drawable.noadd_bg);
			holder.tv_heat_unit.setText(R.string.noadd);
		}else {
			holder.tv_heat_unit.setBackgroundResource(R.drawable.add_bg);
			holder.tv_heat_unit.setText(R.string.add);
		}
		holder.tv_name.setText(itme.getNickname()+"");

		// A non-null avatar is joined to wristUrls.picUrl with a slash and loaded with the default
		// face as placeholder; otherwise the default face itself is loaded, which replaces any
		// image left by a recycled row.
		if (list.get(position).getAvatar() != null) {
			Glide.with(context).load(wristUrls.picUrl+"/"+list.get(position).getAvatar()).placeholder(R.drawable.sec_def_face).into(holder.iv_img);
		} else {
			Glide.with(context).load(R.drawable.sec_def_face).into(holder.iv_img);
		}
		return view;
	}

	class Holder{
		TextView tv_heat_unit,tv_name;
		CircleImageView iv_img;
	}
}
