/*
 * Binds a list of News items to rows with an image, title and time. It uses the view-holder
 * pattern: the views are found once per inflated row. Each adapter creates its own xUtils
 * BitmapUtils to load the images.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.News;
import com.midazo.midazo.utils.HttpHelper;

import java.util.List;

/**
 * 资讯列表：图片、标题、日期
 */
@SuppressLint("InflateParams")
public class NewAdapter extends BaseAdapter {

	private List<News> list;
	private Context context;
	/**
	 * Created in the constructor from the context and used for every row's image.
	 */
	private BitmapUtils bitmapUtils;

	public NewAdapter(List<News> list, Context context) {
		this.list = list;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_new, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			// The cast assumes the recycled view came from this adapter and carries a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		News news = list.get(position);
		// The image address is HttpHelper.httpUrl with the item's img value appended, so img is
		// used as a path relative to that base.
		bitmapUtils.display(holder.iv_img, HttpHelper.httpUrl + news.getImg());
		holder.tv_title.setText(news.getTitle());
		holder.tv_time.setText(news.getTime());
		return convertView;
	}

	/**
	 * Caches the image and text views of one inflated row.
	 */
	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_time;
	}
}
