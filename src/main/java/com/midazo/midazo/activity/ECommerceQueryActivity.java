/*
 * Search screen that keeps up to ten recent search terms, newest first, stored as JSON under the
 * "history" preference. A search first records the typed term through btnChange and writeDate,
 * then opens ECAllGoodsActivity with the term as "name". Tapping a history row opens the same
 * screen with that row's term.
 */
package com.midazo.midazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.util.JsonUtil;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ECommerceQueryAdapter;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.TextViewCenter;

import java.util.ArrayList;
import java.util.List;

public class ECommerceQueryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ECommerceQueryAdapter adapter;
	private List<String> dataList;
	@InjectView(R.id.lv_listView) private ListView lv_listView;
	@InjectView(R.id.et_search_content) private EditText et_search_content;
	@InjectView(R.id.tv_search)  private TextViewCenter tv_search;
	/**
	 * The largest number of search terms kept in the history.
	 */
	private int num = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_e_commerce_query);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.search_goods);
		tv_search.setOnClickListener(this);
		dataList = new ArrayList<String>();
		// This must run before the adapter is built, because addData may replace dataList with the
		// loaded list and the adapter is given whichever list dataList holds at that point.
		addData();
		adapter = new ECommerceQueryAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setOnItemClickListener(this);
		// At start this sets the button label; the input is still empty, so nothing is recorded.
		btnChange();
	}
	
	private void addData() {
		String data = MyUtil.readPreferences(this, "history");
		List<String> list =  (List<String>) JsonUtil.fromJson(data, List.class);
		if((list != null && list.size() != 0))
			dataList = list;
	}
	
	private void writeDate(String content){
		// Empty input and a single space are not recorded.
		if(!content.equals("") && content != null && !content.equals(" ")){
			// A repeated term is moved to the front rather than stored twice.
			if(dataList.contains(content)){
				dataList.remove(content);
			}
			// At the cap, the entry at index num - 1, the oldest, is dropped before the insert, so
			// ten entries stay ten. A repeated term has already been removed, so it never triggers
			// this drop.
			if(dataList.size() >= num){
				dataList.remove(num-1);
			}
			dataList.add(0, content);
			adapter.notifyDataSetChanged();
			String data = JsonUtil.toJson(dataList);
			MyUtil.writePreferences(this, "history", data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search://查询商品
			btnChange();
			String content = et_search_content.getText().toString();
			startActivity(content);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == lv_listView){
			startActivity(dataList.get(position));
		}
	}
	
	public void btnChange(){
		String content = et_search_content.getText().toString();
		writeDate(content);
		tv_search.setText(R.string.sreach);
	}
	
	public void startActivity(String content){
		Intent intent = new Intent(this,ECAllGoodsActivity.class);
		intent.putExtra("name", content);
		// With both flags, an ECAllGoodsActivity already in the task is brought forward with the
		// new term instead of a new one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AnimationUtil.startActivityAnimation(this, intent);
	}
}
