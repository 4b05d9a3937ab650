/*
 * Lists the current user's collected items in a paged, pull-to-refresh XListView, 10 per request,
 * using the same page counter scheme as the other list screens. The right title-bar button deletes
 * the entries the adapter reports as selected. With nothing selected it only shows an information
 * dialog; otherwise it asks for confirmation first. On confirm, the rows are removed locally and
 * their ids are posted in one request, whose result handler1 reports as a toast.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CollectAdapter;
import com.midazo.midazo.bean.Collect;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
@SuppressLint("HandlerLeak")
public class CollectActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	@InjectView(R.id.lv_collect)
	private XListView lv;
	private TextView right;
	private CollectAdapter adapter;
	/**
	 * Read when the activity object is constructed, before onCreate, so the logged-in user's data
	 * must already be loaded by then. It is sent as cid in both the list and delete requests.
	 */
	private int id=BMApplication.getUserData().mUserInfo.getId();
	private DialogHelper dialogHelper;
	private List<Collect> list=null;
	private Gson gson=new Gson();
    private String ids="";
	private int page = 0;
	private int rows = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_collect);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.collect);
		setBt_rightImg(R.drawable.icon_white_shop_car_remove);
		right = getBt_right();
		list = new ArrayList<Collect>();
		// This sends the first list request; the method shares its name with the Handler field
		// handler, which receives the reply.
		handler(true);
		adapter = new CollectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		right.setOnClickListener(this);
	}

	private void handler(boolean b) {
		String action = "mobi/collection/collection!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", id+"");
		params.addBodyParameter("page", page + 1 + "");
		params.addBodyParameter("rows", rows + "");
		new HttpHelper(action, params, this, b, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			// The adapter returns the positions of the selected rows; an empty result means
			// nothing is selected, so only the hint dialog appears.
			List<Integer> mList =adapter.getNum();
			if(mList.size()==0){
				showDialogHint2(getResources().getString(R.string.hint8));
			}else{
			showDialogHint(getResources().getString(R.string.hint7));
			}
			break;
		}
	}
    private void deleteCollections(String ids){
    	String action = "mobi/collection/collection!del.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", id+"");
		params.addBodyParameter("ids", ids);
		new HttpHelper(action, params, this, true, handler1);
    }
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This handler only shows a toast. The rows were already taken out of the local list
			// in showDialogHint before the request was sent, and no case here reloads them.
			onLoadOver();
			switch (msg.what) {
			case 0:
				showToast(getResources().getString(R.string.hint6));
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(getResources().getString(R.string.hint5));
				break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onLoadOver();
			List<Collect> data=new ArrayList<Collect>();
			switch (msg.what) {
			case 0:
				page++;
				data=gson.fromJson(msg.obj.toString(), new TypeToken<List<Collect>>() {}.getType());
				init(data);
				// As on the other list screens, exactly 10 results keep load-more on, and fewer
				// mark the end of the data.
				if (data.size() == rows) {
					lv.setPullLoadEnable(true);
				} else {
					lv.setPullLoadEnable(false);
				}
				break;
			case 1:
				showToast(msg.obj.toString());
				lv.setPullLoadEnable(false);
			}
		}
		};
	/**
	 * Each item is appended to the shared list and the adapter is handed that same list again, so
	 * rows accumulate across pages until onRefresh clears them.
	 */
	protected void init(List<Collect> data2) {
		for (Collect collect:data2) {
			list.add(collect);
			adapter.setChanged(list);
		}
	}
	@Override
	public void onRefresh() {
		list.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		lv.setPullLoadEnable(false);
		handler(false);
	}
	@Override
	public void onLoadMore() {
		handler(false);
	}
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();

	}
	/**
	 * On confirm, each selected entry is removed from the local list and its id is appended to
	 * ids. deleteCollections runs once after the loop and sends all the gathered ids together, e.g. "7,9".
	 */
	public void showDialogHint(String str) {
		dialogHelper = new DialogHelper(this, new CallBack() {

			@Override
			public void callBackFunction() {
				if (dialogHelper.isConfirm()) {
					List<Integer> mList =adapter.getNum();
					// ids is reset here so that a second deletion does not resend ids from an
					// earlier one.
					ids="";
					for(int i=0;i<mList.size();i++){
						// If the local list is already empty, this only shows a toast and gathers
						// no id for that position.
						if(list.size()==0){
							showToast(getResources().getString(R.string.hint6));
						}else{
					// mList.get(i) is the row's current position, already shifted down by earlier
					// removals in this loop.
					Collect c=list.get(mList.get(i));
					list.remove(c);
					int s=c.getId();
						if(i==0){
							ids=ids+s;
						}else{
							ids=ids+","+s;
						}
					// 删除后，后面的下标依次前移
					for(int j=i+1;j<mList.size();j++){
						// Only positions after the removed one move down by one. For example,
						// selected [2,5,3]: removing 2 makes the list [4,2], so the next pass
						// removes the row that was at 5 and then the one that was at 3.
						if(mList.get(i)<mList.get(j)){
							int t=mList.get(j);
							mList.remove(j);
							mList.add(j, t-1);
						}
					}
					adapter.notifyDataSetChanged();
						}
					}
					// The delete request is sent only when at least one id was gathered, so an
					// all-empty pass makes no network call.
					if(ids.length()>0){
						deleteCollections(ids);
					}
					adapter.setCheck(true);
					mList.clear();
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), str,
				false, false);
	}
	/**
	 * Used when nothing is selected. Its callback is empty, so closing this dialog changes
	 * nothing.
	 */
	public void showDialogHint2(String str) {
		dialogHelper = new DialogHelper(this, new CallBack() {

			@Override
			public void callBackFunction() {
				
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), str,
				true, false);
	}
}
