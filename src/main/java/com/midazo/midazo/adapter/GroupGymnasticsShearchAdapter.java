/*
 * Binds Club search results to rows that each show an image loaded through Glide, the club name, a
 * formatted distance and the address. Each new row view sizes its image to the screen width
 * divided by 2.2, and the distance is converted to whole metres before choosing between a metre
 * and a kilometre label.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Club;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class GroupGymnasticsShearchAdapter extends BaseAdapter{

	private Context context;
	private List<Club> dateList;
	private int screenWidth;

	public GroupGymnasticsShearchAdapter(Context context, List<Club> list) {
		this.context = context;
		dateList = list;
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xlistview_group_gymnastics, null);
			viewHolder.iv_club_img = (ImageView) convertView.findViewById(R.id.iv_club_img);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			viewHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			
			// The cast requires the image's parent in item_xlistview_group_gymnastics to be a
			// FrameLayout.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.iv_club_img.getLayoutParams();
			params.height = (int) (screenWidth / 2.2f);
			viewHolder.iv_club_img.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// club_img stays visible until the image at HttpHelper.httpUrl plus the detail path loads.
		Glide.with(context)
        .load(HttpHelper.httpUrl+dateList.get(position).getDetailpath())
        .placeholder(R.drawable.club_img)
        .into(viewHolder.iv_club_img);
				viewHolder.tv_name.setText(dateList.get(position).getName());
				
		// An empty distance is treated as 0, which shows "0m"; text that is not a number makes
		// Float.parseFloat throw.
		String s = dateList.get(position).getDistance();
		if(s.isEmpty())
			s="0";
		float f = Float.parseFloat(s);
		// The value is multiplied by 1000 and truncated, not rounded. For example, "0.9996" gives
		// 999 and shows "999m", while "2.5" gives 2500 and shows "2.50Km".
		int distance = (int) (f * 1000);
		if(distance<1000){
			viewHolder.tv_distance.setText(distance+"m");
		}else{
			// Two decimal places are always shown. For example, 1234 metres becomes 1.234 and
			// formats as "1.23Km".
			DecimalFormat df = new DecimalFormat("0.00");  
			Double result = Double.valueOf(distance)/ 1000;
			viewHolder.tv_distance.setText(df.format(result)+"Km");
		}
		viewHolder.tv_add.setText(dateList.get(position).getAddress());
		
		return convertView;
	}
	private ViewHolder viewHolder;
	public class ViewHolder{
		public ImageView iv_club_img;
		
		public TextView tv_name;
		public TextView tv_distance;
		public TextView tv_add;
	}

}
