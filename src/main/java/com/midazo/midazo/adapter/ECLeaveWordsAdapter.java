/*
 * Binds a list of LeaveWords messages to a chat-style list, drawing each row as a service bubble
 * (state 1) with the logged-in user's avatar or as a client bubble, and labelling it with how long
 * ago it was sent. A date header shows on the first row and wherever judgeTime finds a large
 * enough gap from the previous message. For rows flagged as currently sent, positionArray keeps a
 * per-position send status: setIsSuccess and setIsFail write it, and getView reads it to choose
 * between the progress bar and the status icon. initPositionArray moves every recorded position
 * down by one, matching rows that each shift one place later in the list.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.LeaveWords;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ECLeaveWordsAdapter extends BaseAdapter {
	private Context context;
	private List<LeaveWords> dataList;

	private BitmapDisplayConfig displayConfig;
	private BitmapUtils bitmapUtils;

	/**
	 * Each entry has a "position" key and an optional "isSuccess" key ("0" or "1"). getView stores
	 * position as an Integer while setIsSuccess/setIsFail store it as a String, so every read
	 * turns it into text and then parses it with Integer.parseInt.
	 */
	private List<HashMap<String, Object>> positionArray = new ArrayList<HashMap<String, Object>>();

	public ECLeaveWordsAdapter(Context context, List<LeaveWords> dataList) {
		this.context = context;
		this.dataList = dataList;
		// The same default face drawable is used while the avatar loads and when loading fails.
		Drawable	 drawable = context.getResources().getDrawable(R.drawable.sec_face);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(drawable);
		displayConfig.setLoadFailedDrawable(drawable);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the findViewById lookups run only for a new row view; a recycled view gets
		// its holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_words, null);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			
			viewHolder.ll_service = (LinearLayout) convertView.findViewById(R.id.ll_service);
			viewHolder.iv_img = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.tv_content_service = (TextView) convertView.findViewById(R.id.tv_content_service);
			viewHolder.tv_date_service = (TextView) convertView.findViewById(R.id.tv_date_service);
			
			viewHolder.ll_client = (LinearLayout) convertView.findViewById(R.id.ll_client);
			viewHolder.tv_content_client = (TextView) convertView.findViewById(R.id.tv_content_client);
			viewHolder.tv_date_client = (TextView) convertView.findViewById(R.id.tv_date_client);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.iv_send_success = (ImageView) convertView.findViewById(R.id.iv_send_success);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String time = dataList.get(position).getMessage_time();
		// When the stored time is the literal text "null", the label falls back to "0" plus the
		// suffix instead of computing an elapsed time.
		String differenceTime="0";
		if(!time.equals("null")){
			differenceTime = obtaindifferenceTime(time);
		}
		
		// The first row always shows a header; later rows show one only when judgeTime reports
		// enough time since the row above. GONE is set explicitly because a recycled view may
		// still show a header.
		if(position==0){
			viewHolder.tv_date.setVisibility(View.VISIBLE);
			viewHolder.tv_date.setText(dataList.get(position).getMessage_time());
		}else{
			String time1 = dataList.get(position).getMessage_time();
			String time2 = dataList.get(position - 1).getMessage_time();
			if (judgeTime(time1, time2)) {
				viewHolder.tv_date.setVisibility(View.VISIBLE);
				viewHolder.tv_date.setText(dataList.get(position).getMessage_time());
			} else {
				viewHolder.tv_date.setVisibility(View.GONE);
			}
	
		}
		
		boolean isService = false;
		// Only state 1 counts as a service message; any other value is drawn as a client message.
		if (dataList.get(position).getState() == 1) {
			isService = true;
		}

		// Both branches set both layouts, so a recycled view never keeps the bubble from its
		// previous row.
		if (isService) {
			viewHolder.ll_service.setVisibility(View.VISIBLE);
			viewHolder.ll_client.setVisibility(View.GONE);
			// The avatar comes from the current user's info, not from the message, so every
			// service row shows the same image.
			String url = BMApplication.getUserData().getmUserInfo().getWxheadimg();
			bitmapUtils.display(viewHolder.iv_img,HttpHelper.httpUrl + url,displayConfig);
			viewHolder.tv_content_service.setText(dataList.get(position).getMessage_cotent());
			viewHolder.tv_date_service.setText(differenceTime+"前");
		} else {
			viewHolder.ll_client.setVisibility(View.VISIBLE);
			viewHolder.ll_service.setVisibility(View.GONE);
			viewHolder.tv_content_client.setText(dataList.get(position).getMessage_cotent());
			viewHolder.tv_date_client.setText(differenceTime+"前");
		}
		
		//当前发的状态
		if(dataList.get(position).getIsCurrentSend()==1){
			// The position is registered at most once and without a status, so until a result is
			// recorded, isSuccess reads as the text "null" and the progress bar shows.
			boolean isHave = false;
			for(HashMap<String, Object> map: positionArray){
				String p= map.get("position")+"";
				if(Integer.parseInt(p) == position){
					isHave = true;
				}
			}
			if(!isHave){
				HashMap<String, Object> maps = new HashMap<String, Object>();
				maps.put("position", position);
				positionArray.add(maps);
			}
			
			//设置状态
			for(HashMap<String, Object> map: positionArray){
				String p= map.get("position")+"";
				if(Integer.parseInt(p) == position){
					// A missing status becomes "null" and shows the progress bar. "0", written by
					// setIsSuccess, shows iv_send_success. "1", written by setIsFail, hides both
					// indicators.
					String isSuccess = map.get("isSuccess")+"";
					if(isSuccess.equals("0")){
						viewHolder.iv_send_success.setVisibility(View.VISIBLE);
						viewHolder.progressBar.setVisibility(View.GONE);
					}else if(isSuccess.equals("1")){
						viewHolder.iv_send_success.setVisibility(View.GONE);
						viewHolder.progressBar.setVisibility(View.GONE);
					}else{
						viewHolder.iv_send_success.setVisibility(View.GONE);
						viewHolder.progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
			
		}else{
			// Rows that are not currently sent hide both indicators, clearing any state left on a
			// recycled view.
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.iv_send_success.setVisibility(View.GONE);
		}
				
		return convertView;
	}
	/**
	 * Sets "0" on every entry whose position matches, or adds a new entry if none matches, then
	 * redraws through notifyDataSetChanged.
	 */
	public void setIsSuccess(int position) {
		boolean ishave=false;
		for(HashMap<String, Object> map: positionArray){
			String p= map.get("position")+"";
			if(Integer.parseInt(p) == position){
				map.put("isSuccess", "0");
				ishave = true;
			}
		}
		if(!ishave){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("position", position+"");
			map.put("isSuccess", "0");
			positionArray.add(map);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Works like setIsSuccess but records "1", which getView shows with both indicators hidden.
	 */
	public void setIsFail(int position) {
		boolean ishave=false;
		for(HashMap<String, Object> map: positionArray){
			String p= map.get("position")+"";
			if(Integer.parseInt(p) == position){
				map.put("isSuccess", "1");
				ishave = true;
			}
		}
		if(!ishave){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("position", position+"");
			map.put("isSuccess", "1");
			positionArray.add(map);
		}
		notifyDataSetChanged();
	}
	/**
	 * Picks the first positive dash-separated field and labels it by index as days, hours, minutes
	 * or seconds. For example, "0-3-15-20" gives "3小时". If every field is zero the result is "0秒",
	 * and a positive field past index 3 gets no unit.
	 */
	public String obtaindifferenceTime(String time){
		String differenceTime="0秒";
		String timeString = MyUtil.compareWithCurrentTime(time);
		String[] times = timeString.split("-");
		for (int i = 0; i < times.length; i++) {
			if (Integer.parseInt(times[i]) > 0) {
				String str = "";
				if(i==0){
					str="天";
				}else if(i==1){
					str="小时";
				}else if(i==2){
					str="分";
				}else if(i==3){
					str="秒";
				}
				differenceTime=times[i]+str;
				break;
			}
		}
		return differenceTime;
	}

	/**
	 * Returns true when the first positive field is days or hours, or is minutes with a value of
	 * at least 5; seconds alone or all zeros give false. For example, "0-0-7-30" gives true and
	 * "0-0-3-10" gives false.
	 */
	public boolean judgeTime(String time1, String time2) {
		String timeString = MyUtil.getTwoTime(time1, time2);
		String[] times = timeString.split("-");
		for (int i = 0; i < times.length; i++) {
			if (Integer.parseInt(times[i]) > 0) {
				switch (i) {
				case 0:
					return true;
				case 1:
					return true;
				case 2:
					if (Integer.parseInt(times[i]) >= 5) {
						return true;
					} else {
						return false;
					}
				case 3:
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * Scratch reference to the holder of the row currently being bound; getView overwrites it on
	 * every call.
	 */
	private ViewHolder viewHolder;
	public class ViewHolder {
		public TextView tv_date;
		
		public LinearLayout ll_service;
		public RoundedCornerImageView iv_img;
		public TextView tv_content_service;
		public TextView tv_date_service;
		
		
		public LinearLayout ll_client;
		public TextView tv_content_client;
		public TextView tv_date_client;
		
		public ProgressBar progressBar;
		public ImageView iv_send_success;
		

	}
	/**
	 * Adds one to every stored position and writes it back as a String, keeping each status with
	 * its message after all rows move down one place.
	 */
	public void initPositionArray() {
		for(HashMap<String, Object> map: positionArray){
			String p= map.get("position")+"";
			map.put("position", (Integer.parseInt(p)+1)+"");
		}
	}

}
