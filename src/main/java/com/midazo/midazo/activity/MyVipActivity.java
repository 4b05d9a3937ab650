/*
 * Lists the user's membership cards and opens a card's detail screen when a row is tapped.
 * initialise binds a VipAdapter to a list that this class shares with the adapter and then starts
 * the fetch; the handler parses the JSON reply into cards and appends them to that shared list, so
 * the adapter shows them after a notify call.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.VipAdapter;
import com.midazo.midazo.bean.Card;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends BaseActivity{

	@InjectView(R.id.lv_vip)
	private ListView lv;
	private VipAdapter adapter;
	private List<Card> list;
	private Gson gson = new Gson();
	
	
	/**
	 * what 0 carries a JSON array of cards; what 1 and 2 carry a message that is shown as a toast.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<Card> data = gson.fromJson(msg.obj.toString(), new TypeToken<List<Card>>(){}.getType());
				initValue(data);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_vip);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.vip);
		
		// The adapter is given this same list object, so the rows appended later by initValue
		// appear without creating a new adapter.
		list = new ArrayList<Card>();
		adapter = new VipAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		    	Intent intent = new Intent(MyVipActivity.this,MyVipBindingPapersOkActivity.class);
		    	// Only the tapped card's erp_cardid is passed to the detail screen.
		    	intent.putExtra("erp_cardid", list.get(position).getErp_cardid());
		    	AnimationUtil.startActivityAnimation(MyVipActivity.this, intent);
		    }
		});
		
		obtainData();
	}
	
	public void obtainData(){
		String url = "mobi/customer/customer!getCardsByUserid.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("userid", BMApplication.getUserData().getmUserInfo().getErp_userid());
		new HttpHelper(url, params, this, true, handler);
	}
	
	/**
	 * Appends the cards to the existing list instead of replacing it, and notifies the adapter
	 * after each card.
	 */
	private void initValue(List<Card> data){
		for(Card c:data){
			list.add(c);
			adapter.notifyDataSetChanged();
		}
	}
}
