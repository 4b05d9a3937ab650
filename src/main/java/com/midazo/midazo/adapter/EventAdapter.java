/*
 * Binds Event items to rows that each show a banner image, the event name and its creation date.
 * The banner height is set to the screen width divided by 2.2 when a row view is inflated, and
 * BitmapUtils is created lazily on the first bind. The date text is re-parsed and reformatted to
 * keep only the day part.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.second.view.TopCircleImageview;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class EventAdapter extends BaseAdapter{

	private Context context;
	private List<Event> dateList;
	private int screenWidth;
	
	private BitmapDisplayConfig displayConfig;
	private BitmapUtils bitmapUtils;

	public EventAdapter(Context context, List<Event> list) {
		this.context = context;
		dateList = list;
			WeakReference<Drawable> weak = new WeakReference<Drawable>(context.getResources().getDrawable(R.drawable.photo_find_club));
			// The loading and failure placeholders both take the photo_find_club drawable from the
			// weak reference.
			displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadingDrawable(weak.get());
			displayConfig.setLoadFailedDrawable(weak.get());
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xlistview_event, null);
			viewHolder.iv_event_img = (TopCircleImageview) convertView.findViewById(R.id.iv_event_img);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			
			// The cast requires the image's parent in item_xlistview_event to be a LinearLayout.
			// With a 1080-pixel screen width, the height becomes (int)(1080 / 2.2) = 490.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.iv_event_img.getLayoutParams();
			params.height = (int) (screenWidth / 2.2f);
			viewHolder.iv_event_img.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Created on first bind and then reused for every row.
		if(bitmapUtils==null){
			bitmapUtils = new BitmapUtils(context);
		}
		bitmapUtils.display(viewHolder.iv_event_img, HttpHelper.httpUrl+dateList.get(position).getAdmap(), displayConfig);
		viewHolder.tv_name.setText(dateList.get(position).getActive_name());
		
			// parse reads only the leading yyyy-MM-dd and ignores any time after it; if parsing
			// throws, date keeps the current date set just above.
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(); 
			try {
				date = myFormatter.parse(dateList.get(position).getCreate_date());
			} catch (ParseException e) {
				e.printStackTrace();
			}  
		viewHolder.tv_date.setText(""+myFormatter.format(date));
		
		return convertView;
	}
	private ViewHolder viewHolder;
	public class ViewHolder{
		public TopCircleImageview iv_event_img;
		
		public TextView tv_name;
		public TextView tv_date;
	}

}
