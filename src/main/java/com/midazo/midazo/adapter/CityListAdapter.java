/*
 * Shows a list of areas; each row can expand an inner list of the clubs in that area, and the club
 * the user taps is reported through a callback. Each area's club list and its adapter sit in
 * parallel lists indexed by area position and are created once, so clubs fetched for a row stay
 * cached. positionArray records which rows are expanded, so getView can redraw them correctly
 * after recycling. Tapping a row runs MyOnClickListener, which collapses the row or expands it,
 * fetching the clubs by area name on the first expansion and filling the cached list in initValue.
 * Tapping a club calls onItemClick, which stores that club's fields for the getters and then runs
 * the callback.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Area;
import com.midazo.midazo.bean.Club;
import com.midazo.midazo.second.bean.MapListBean2;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.ListviewExpandAnimation;
import com.midazo.midazo.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表适配器，点击地区展开该地区下的俱乐部列表
 */
@SuppressLint("InflateParams")
public class CityListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private List<Area> dateList;
	/**
	 * Positions are stored as strings such as "3", so contains and remove compare by value;
	 * remove(String) removes the matching element, not an index.
	 */
	private List<String> positionArray = new ArrayList<>(); //其子项tag被点击的位置position
	/**
	 * Indexed by area position; an empty inner list means that area's clubs have not been loaded
	 * yet.
	 */
	private List<List<Club>> areaListArray = new ArrayList<>(); // 批量数组，用于存放每个item的区域数据集合
	/**
	 * Each adapter wraps the list at the same index in areaListArray, so filling that list and
	 * notifying the adapter updates the inner ListView.
	 */
	private List<AreaClubListAdapter> adapterArray = new ArrayList<>(); // 批量适配器
	/**
	 * Shared by getView and onClick; it holds whichever row was bound or clicked last.
	 */
	private ViewHolder viewHolder;
	private String areaName;
	private int aid;
	/**
	 * The club fields below are set by onItemClick from the tapped club and are read through the
	 * getters once the callback runs.
	 */
	private String clubTel;
	private String clubAdd;
	private String aName;
	private String clubName;
	private int clubid;
	private int  page=1;
	private int rows=200;
	private Gson gson = new Gson();
    private CallBack callBack;

	/**
	 * Creates one empty club list and adapter for each area present now. Areas added to dateList
	 * later get none, because notifyDataSetChanged only builds them while adapterArray is empty.
	 */
	public CityListAdapter(Context context, List<Area> dateList, CallBack callBack) {
		this.context = context;
		this.dateList = dateList;
		this.callBack = callBack;

		if (adapterArray.size() == 0) {
			for (int i = 0; i < dateList.size(); i++) {
				List<Club> areaDataList = new ArrayList<>();
				areaListArray.add(areaDataList);
				AreaClubListAdapter AreaAdapter = new AreaClubListAdapter(context, areaDataList);
				adapterArray.add(AreaAdapter);
			}
		}
	}

	public String getClubTel() {
		return clubTel;
	}

	public String getClubAdd() {
		return clubAdd;
	}

	public String getClubName() {
		return clubName;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getClubid() {
		return clubid;
	}

	@Override
	public void notifyDataSetChanged() {
		// Builds the per-area lists only when none exist, for example when dateList was empty at
		// construction and has since been filled; club lists that are already cached are kept.
		if (adapterArray.size() == 0) {
			for (int i = 0; i < dateList.size(); i++) {
				List<Club> AreaDataList = new ArrayList<>();
				areaListArray.add(AreaDataList);
				AreaClubListAdapter AreaAdapter = new AreaClubListAdapter(context, AreaDataList);
				adapterArray.add(AreaAdapter);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_use_club_query_pw, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.lv_listView = (ListView) convertView.findViewById(R.id.lv_listView);
			viewHolder.ll_listView = (LinearLayout) convertView.findViewById(R.id.ll_listView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		/*
		 * 控制二级ListView显示或者隐藏的代码逻辑
		 */
		if (positionArray.contains("" + position)) {
			viewHolder.ll_listView.setVisibility(View.VISIBLE);
			viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_red_club_xia_arrows);
			viewHolder.lv_listView.setAdapter(adapterArray.get(position));
			MyUtil.setListViewHeightBasedOnChildren(viewHolder.lv_listView);
			viewHolder.lv_listView.setOnItemClickListener(this);
		} else {
			viewHolder.ll_listView.setVisibility(View.GONE);
			viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_red_club_zuo_arrows);
		}
		viewHolder.tv_name.setText(dateList.get(position).getName());
		// The tag is the area position: onItemClick reads it to pick the club list, and initValue
		// compares it to tell whether the row now shows another area.
		viewHolder.lv_listView.setTag(position);
		// A new listener on each bind carries the position this row currently shows.
		convertView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	/*
	 * 一级地区的点击事件 作用：初始化参数 请求数据，更新视图
	 */

	@SuppressLint("HandlerLeak")
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The fields below are set in onClick and read later by initValue when the response
		 * arrives.
		 */
		private int position;
		private List<Club> areaDataList;
		private AreaClubListAdapter AreaAdapter;
		private ViewHolder holder;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					/*
					 * 获取二级地区列表
					 */
					List<Club> areas = gson.fromJson(msg.obj.toString(), new TypeToken<List<Club>>() {}.getType());
					initValue(areas);
					break;
				case 1:
					/*
					 * 获取二级地区列表失败
					 */
					positionArray.remove("" + position);
					notifyDataSetChanged();
					break;
				case 2:
					/*
					 * 返回数据错误
					 */
					positionArray.remove("" + position);
					notifyDataSetChanged();
					break;
				}
			}
		};

		/*
		 * 给地区结构数据元赋值
		 */
		private void initValue(List<Club> areas) {
			// Requires onClick to have set areaDataList, AreaAdapter and holder; the list's
			// contents are replaced in place, so the adapter sharing it sees them.
			areaDataList.clear();
			for (Club c : areas) {
				areaDataList.add(c);
				AreaAdapter.notifyDataSetChanged();
				MyUtil.setListViewHeightBasedOnChildren(holder.lv_listView);
			}
			// If the row was reused for another area while the request ran, only a full redraw is
			// done. For example, clicking position 2 and scrolling until the holder's tag is 7
			// makes Integer 2 unequal to 7, and getView shows position 2's clubs if it is still
			// expanded.
			if (!Integer.valueOf(position).equals(holder.lv_listView.getTag())) {
				notifyDataSetChanged();
				return;
			}
			holder.lv_listView.setAnimation(AnimationUtil.getListAnimEnter());
			holder.lv_listView.setVisibility(View.VISIBLE);
			holder.ll_listView.startAnimation(new ListviewExpandAnimation(holder.ll_listView, 300, true));
		}

		@Override
		public void onClick(View v) {
			// v is the row's convertView, whose tag is its ViewHolder; it is kept in this
			// listener so a later initValue uses this row.
			viewHolder = (ViewHolder) v.getTag();
			holder = viewHolder;
			// 点击的一级地区的name;
			areaName = viewHolder.tv_name.getText().toString();
			// 点击的一级地区的id;
			aid = dateList.get(position).getId();
			aName = dateList.get(position).getName();
	        ListviewExpandAnimation listviewExpandAnimation;

			// Collapsing keeps the cached clubs, so expanding again shows them without a new
			// request.
			if (viewHolder.ll_listView.getVisibility() == View.VISIBLE) {
				listviewExpandAnimation = new ListviewExpandAnimation(viewHolder.ll_listView, 300, false);
				viewHolder.ll_listView.startAnimation(listviewExpandAnimation);
	
				viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_red_club_zuo_arrows);
				positionArray.remove(position + "");
			} else {
				/*
				 * 取得当前position下对应的AreaData 适配器和items 给二级地区列表初始化数据
				 */
				areaDataList = areaListArray.get(position);
				AreaAdapter = adapterArray.get(position);

				viewHolder.lv_listView.setAdapter(AreaAdapter);
				viewHolder.lv_listView.setOnItemClickListener(CityListAdapter.this);

				// An empty list triggers a fetch. The position is still marked as expanded right
				// away, so a redraw during the request shows the row open with no clubs.
				if (areaDataList.size() == 0) {
					obtainAreaData();
					
				} else {
		            viewHolder.lv_listView.setAnimation(AnimationUtil.getListAnimEnter());
					viewHolder.lv_listView.setVisibility(View.VISIBLE);
					viewHolder.ll_listView.startAnimation(new ListviewExpandAnimation(viewHolder.ll_listView, 300, true));
				}
				viewHolder.iv_icon.setBackgroundResource(R.drawable.icon_red_club_xia_arrows);
				// The guard keeps duplicates out, so a single remove on collapse clears the entry.
				if (!positionArray.contains(position + "")) {
					positionArray.add(position + "");
				}

			}

		}

		/*
		 * 获取二级地区数据
		 */
		public void obtainAreaData() {
			// Sends a POST with fixed "0" coordinates and level "3", filtered by the area name
			// stored in onClick.
			OkHttpUtils.post().url(Urls.getMapClubList).tag(this).
			// parameter
			addParams("x_lat", "0").
			addParams("y_lng", "0").
			addParams("level", "3").
			addParams("name", aName).
			// 请求报文
			build().execute(new ResultCallback<MapListBean2>(context) {
				@Override
				public void onResponse(MapListBean2 bean, int internetId) {
					// Runs only when Block.verifyBean accepts the response. A null or empty club
					// list gives an empty list, so initValue clears the cache and still opens the
					// row.
					if (Block.verifyBean(context, bean)) {
						List<Club> areas = new ArrayList<>();
						if (bean.getErpclublist()!=null&&bean.getErpclublist().size()>0) {
							for (int i = 0; i < bean.getErpclublist().size(); i++) {
								Club club=new Club();
								club.setName(bean.getErpclublist().get(i).getName());
								club.setId(bean.getErpclublist().get(i).getId());
								club.setPid(bean.getErpclublist().get(i).getPid());
								club.setAddress(bean.getErpclublist().get(i).getAddress());
								club.setPhone(bean.getErpclublist().get(i).getPhone());
								areas.add(club);
							}
						}
						initValue(areas);

					}
				}
			});
		}
	}

	/**
	 * Holds one outer row's views and is stored in the row's tag; onClick reads it back from the
	 * clicked view.
	 */
	public class ViewHolder {
        public ImageView iv_icon;
		public TextView tv_name;
		public ListView lv_listView;
		public LinearLayout ll_listView;

	}

	/**
	 * The parent's tag is the area index set in getView, and position indexes that area's club
	 * list. For example, tag 1 with position 0 picks the first club of the second area.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = (Integer) parent.getTag();
		clubName = areaListArray.get(i).get(position).getName();
		clubid = areaListArray.get(i).get(position).getId();
		clubAdd = areaListArray.get(i).get(position).getAddress();
		clubTel = areaListArray.get(i).get(position).getPhone();

		callBack.callBackFunction();
    }
}
