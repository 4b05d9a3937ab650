/*
 * Lists top-level goods types that expand on tap into a nested list of their subtypes. The first
 * call to notifyDataSetChanged creates one empty subtype list and one SecondTypeListAdapter per
 * top-level type, so it must run before any row is expanded. A tap toggles expansion and records
 * the position in positionArray so getView redraws the row open. Choosing a subtype stores it in
 * goodsType and fires the callback.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.GoodsType;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.ListviewExpandAnimation;
import com.midazo.midazo.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型列表适配器（可展开二级类型）
 */
public class TypeListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private ViewHolder viewHolder;
	private List<GoodsType> dateList;
	/**
	 * Every candidate subtype; it is filtered by super_type when a row is first expanded.
	 */
	private List<GoodsType> GoodsTypes;
	private Context context;
	private CallBack callBack;
	/**
	 * Expanded row positions, stored as strings such as "3".
	 */
	private List<String> positionArray = new ArrayList<String>();
	/**
	 * Kept parallel to dateList by index: secondType.get(i) and adapterArray.get(i) belong to row
	 * i.
	 */
	private List<List<GoodsType>> secondType = new ArrayList<List<GoodsType>>();
	private List<SecondTypeListAdapter> adapterArray = new ArrayList<SecondTypeListAdapter>();

	private GoodsType goodsType;

	public GoodsType getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(GoodsType goodsType) {
		this.goodsType = goodsType;
	}

	public TypeListAdapter(Context context, List<GoodsType> dateList,
			List<GoodsType> GoodsTypes, CallBack callBack) {
		this.context = context;
		this.dateList = dateList;
		this.GoodsTypes = GoodsTypes;
		this.callBack = callBack;
	}

	/**
	 * 首次刷新时为每个一级类型创建二级类型列表及其适配器
	 */
	@Override
	public void notifyDataSetChanged() {
		// Runs only on the first call, so rows added to dateList later get no subtype list or
		// adapter.
		if (adapterArray.size() == 0) {
			for (int i = 0; i < dateList.size(); i++) {
				List<GoodsType> secondTypeList = new ArrayList<GoodsType>(); // 创建二级类型数据
				// 加入到二级类型的二维集合
				secondType.add(secondTypeList);
				// 创建二级类型适配器
				SecondTypeListAdapter secondTypeAdapter = new SecondTypeListAdapter(
						context, secondTypeList);
				adapterArray.add(secondTypeAdapter);
			}
		}
		super.notifyDataSetChanged();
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
		// 得到的是Item的下标值
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 利用历史缓存View
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_use_club_query_pw, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.lv_listView = (ListView) convertView
					.findViewById(R.id.lv_listView);
			viewHolder.ll_listView = (LinearLayout) convertView
					.findViewById(R.id.ll_listView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A reused row may have shown another position, so the expansion state is reapplied from
		// positionArray on every bind.
		if (positionArray.contains("" + position)) {
			viewHolder.ll_listView.setVisibility(View.VISIBLE);
			viewHolder.iv_icon
					.setBackgroundResource(R.drawable.icon_red_club_xia_arrows);
			// Attaching this position's adapter keeps a recycled row from showing another type's
			// subtypes.
			viewHolder.lv_listView.setAdapter(adapterArray.get(position));
			viewHolder.lv_listView.setOnItemClickListener(this);
			MyUtil.setListViewHeightBasedOnChildren(viewHolder.lv_listView);
		} else {
			viewHolder.ll_listView.setVisibility(View.GONE);
			viewHolder.iv_icon
					.setBackgroundResource(R.drawable.icon_red_club_zuo_arrows);
		}

		// 输出类型名称
		viewHolder.tv_name.setText(dateList.get(position).getType_name());
		// The nested list carries its row position so onItemClick and the click listener know
		// which subtype list to use.
		viewHolder.lv_listView.setTag(position);
		convertView.setOnClickListener(new MyOnClickListener());

		// 返回获取的View
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// parent is the nested ListView whose tag holds the top-level position; index counts the
		// "全部" entry as 0.
		int position = (Integer) parent.getTag();
		goodsType = (GoodsType) secondType.get(position).get(index);
		// goodsType is set before the callback so the callback can read it through getGoodsType().
		callBack.callBackFunction();
	}

	// ViewHolder封装类
	public class ViewHolder {
		public TextView tv_name;
		public ImageView iv_icon;
		public LinearLayout ll_listView;
		public ListView lv_listView;
	}

	@SuppressLint("HandlerLeak")
	public class MyOnClickListener implements View.OnClickListener {
		private List<GoodsType> secondTypeList;
		private SecondTypeListAdapter secondTypeAdapter;

		@Override
		public void onClick(View v) {
			// Overwrites the adapter's shared viewHolder with the tapped row's holder, which both
			// the toggle and obtainAreaData then use.
			viewHolder = (ViewHolder) v.getTag();
			final int position = (Integer) viewHolder.lv_listView.getTag();
			// Collapsing keeps the adapter and the subtype data for the next expansion.
			if (viewHolder.ll_listView.getVisibility() == View.VISIBLE) {
				viewHolder.ll_listView
						.startAnimation(new ListviewExpandAnimation(
								viewHolder.ll_listView, 300, false));
				viewHolder.iv_icon
						.setBackgroundResource(R.drawable.icon_red_club_zuo_arrows);
				positionArray.remove("" + position);
			} else {
				// 得到二级类型数据和适配器
				secondTypeList = secondType.get(position);
				secondTypeAdapter = adapterArray.get(position);
				viewHolder.lv_listView.setAdapter(secondTypeAdapter);
				viewHolder.lv_listView.setOnItemClickListener(TypeListAdapter.this);

				// 二级类型数据为空时填充
				if (secondTypeList.size() == 0) {
					obtainAreaData(position);
				}
				viewHolder.iv_icon
						.setBackgroundResource(R.drawable.icon_red_club_xia_arrows);
				viewHolder.lv_listView
						.startAnimation(new ListviewExpandAnimation(
								viewHolder.ll_listView, 300, true));
				viewHolder.ll_listView.setAnimation(AnimationUtil
						.getListAnimEnter());
				viewHolder.ll_listView.setVisibility(View.VISIBLE);
				positionArray.add("" + position);
			}
		}

		public void obtainAreaData(int position) {
			// First entry standing for the whole parent type; it copies the parent's goods_type
			// and super_type.
			GoodsType all = new GoodsType();
			all.setType_name("全部");
			all.setGoods_type(dateList.get(position).getGoods_type());
			all.setSuper_type(dateList.get(position).getSuper_type());
			secondTypeList.add(all);

			for (GoodsType g : GoodsTypes) {
				// Keeps the types whose super_type equals the parent's goods_type, in GoodsTypes
				// order.
				if (g.getSuper_type() == dateList.get(position).getGoods_type()) {
					secondTypeList.add(g);
				}
			}
			// The subtype list changed after the adapter was attached, so the adapter is notified
			// before the nested list is sized.
			secondTypeAdapter.notifyDataSetChanged();
			MyUtil.setListViewHeightBasedOnChildren(viewHolder.lv_listView);
		}

	}
}
