/*
 * Shows the signed-in user's shopping cart and keeps its item-count and total-money labels in step
 * with server changes. onResume clears the list and asks the server for the cart; handler turns
 * the reply into items and checks them all. The adapter calls back through the Shop interface to
 * change a quantity or to recompute the checked total. Quantity changes and deletions go to the
 * server first, and only handler3 and handler2 change local state once the reply arrives. The
 * fields car and tag carry the item being edited and the direction of the change from the request
 * to that reply.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ShopCarAdapter;
import com.midazo.midazo.bean.ShopCar;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Totals use the promotion price (cx_price) when it is non-empty and the plain price otherwise,
 * parsed as float.
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener {
	//商品
	private List<ShopCar> list;
	private Gson gson = new Gson();
	private ShopCarAdapter adapter;
	/**
	 * Item whose quantity change is in flight; set by jianNum or addNum and read when handler3 or
	 * a stock dialog applies the change.
	 */
	private ShopCar car;
	//商品种类
	@InjectView(R.id.tv_shop_num)
	private TextView num;
	//商品总价
	@InjectView(R.id.tv_shop_money_all)
	private TextView money;
	//结算
	@InjectView(R.id.bt_shop_car)
	private Button bt;
	//整个商品列表
	@InjectView(R.id.lv_shop_car)
	private ListView lv;
	private DialogHelper dialog;
	/**TextView*/
	private TextView right,tvRight;
	/**整个界面的加减以及全选加载*/
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// What 0 carries the cart as JSON and is parsed into items; what 1 loads an empty list, so
		// the labels still reset to zero.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					List<ShopCar> list = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<ShopCar>>() {}.getType());
					initAttribute(list);
					break;
				case 1:
					List<ShopCar> listcar = new ArrayList<ShopCar>();
					initAttribute(listcar);
					break;
			}
		};
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		// Reply to the delete request from deleteGoods; what 0 means the server removed the
		// checked items, so they are dropped locally too.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					deleteNativeData();
					float count2 = 0;
					int totalQuantity = 0;
					// Recomputes the count and money over the items left after the local removal,
					// at the promotion price where there is one.
					for (ShopCar shop : list) {
						String price =(shop.getCx_price() == null || shop.getCx_price().equals("")) ? shop.getPrice() : shop.getCx_price();
						float f =shop.getQuantity()*Float.parseFloat(price);
						count2+=f;
						totalQuantity += shop.getQuantity();
					}
					num.setText(""+totalQuantity);
					money.setText(""+count2);
				case 1:
					showToast(msg.obj.toString());
					break;
				case 2:
					showToast(getResources().getString(R.string.hint5));
					break;
			}
		};
	};
	
	/**调整数量*/
	private int tag;
	@SuppressLint("HandlerLeak")
	Handler handler3 = new Handler() {
		// What 0 confirms the change and applies tag to car; what 1 carries the stock limit as a
		// number string, e.g. "3", shown in a dialog.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					if(tag==0){
						car.setQuantity(car.getQuantity()+1);
					}else if(tag==1){
						car.setQuantity(car.getQuantity()-1);
					}
					updateNative();
					break;
				case 1:
					//弹出对话框提示用户修改数量时库存不足
					int counts = Integer.parseInt(msg.obj.toString());
					showDialogHint(counts);
					break;
			}
		};
	};
	
	/**
	 * Callbacks the adapter uses for its minus and plus buttons and for check-state changes.
	 */
	Shop shop = new Shop() {
		@Override
		public void jianNum(int position) {
			car = list.get(position);
			// A quantity of 1 cannot go lower, so only a hint is shown and no request is sent.
			if (car.getQuantity() == 1) {
				showToast(getResources().getString(R.string.hint2));
			} else {
				tag=1;
				String cx_price = car.getCx_price();
				String flag="";
				if(cx_price!=null && !cx_price.equals("")){
					flag="cx";
				}
				// Asks for quantity minus one; the local quantity only changes after the server
				// confirms through handler3.
				changeGoodsNum(car.getQuantity() - 1, flag);
			}
		}

		@Override
		public void addNum(int position) {
			car = list.get(position);
			tag=0;
			String cx_price = car.getCx_price();
			String flag="";
			// The flag "cx" tells the server the item is priced by promotion; an empty flag is
			// sent otherwise.
			if(cx_price!=null && !cx_price.equals("")){
				flag="cx";
			}
			changeGoodsNum(car.getQuantity() + 1, flag);
		}
		@Override
		public void checkStatus() {
			int totalQuantity=0;
			float count = 0;
			List<Integer> pList = adapter.getNum();
			for (Integer integer : pList) {
				String price =list.get(integer).getCx_price();
				if(price==null||price.equals("")){
					price =list.get(integer).getPrice();
					count += (list.get(integer).getQuantity())*Float.parseFloat(price);
				}else{
					count += (list.get(integer).getQuantity())*Float.parseFloat(price);
				}
				totalQuantity+=list.get(integer).getQuantity();
			}
			num.setText(""+totalQuantity);
			money.setText(""+count);
		}
	};
	
	public interface Shop {
		public void jianNum(int position);
		public void addNum(int position);
		public void checkStatus();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_car);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.shop_car);
		setBt_rightText(R.string.all_checkrd);
		setBt_right_viceImg(R.drawable.icon_white_shop_car_remove);
		right = getBt_right();
		right.setOnClickListener(this);
		tvRight = getBt_right_vice();
		tvRight.setOnClickListener(this);
		bt.setOnClickListener(this);
		list = new ArrayList<ShopCar>();
		adapter = new ShopCarAdapter(list, this, shop,false);
		lv.setAdapter(adapter);
		adapter.setFlag(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before refetching stops items returning from another screen from being added
		// twice.
		list.clear();
		obtainData();
		
		
	}
	
	/**
	 * num is the requested new quantity for car; handler3 receives the reply.
	 */
	private void changeGoodsNum(int num ,String flag) {
		String url = "mobi/shoppingcart/shoppingcart!update.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid",
				"" + BMApplication.getUserData().getmUserInfo().getId());
		params.addBodyParameter("i", "" + car.getId());
		params.addBodyParameter("quantity", "" + num);
		params.addBodyParameter("flag", flag);
		new HttpHelper(url, params, this, true, handler3);
	}
	
	/**
	 * Sums over all items, not just checked ones, then refreshes the list; called after loading
	 * and after each confirmed quantity change.
	 */
	private void updateNative() {
		int totalQuantity=0;
		float count = 0;
		for (ShopCar shop : list) {
			String cx_price = shop.getCx_price();
			if(cx_price!=null && !cx_price.equals("")){
				count += shop.getQuantity()*Float.parseFloat(cx_price);
			}else{
				String price =shop.getPrice();
				count += shop.getQuantity()*Float.parseFloat(price);
			}
			totalQuantity += shop.getQuantity();
		}
		num.setText(""+totalQuantity);
		money.setText(""+count);
		adapter.notifyDataSetChanged();
	}

	private void initAttribute(List<ShopCar> countList) {
		for (ShopCar shop: countList) {
			list.add(shop);
			adapter.initmap();
			adapter.notifyDataSetChanged();
		}
		// Every loaded item is then marked checked, so the labels and the checked set match right
		// after loading.
		updateNative();
		adapter.allChecked();
		adapter.notifyDataSetChanged();
	}

	private void obtainData() {
		String url = "mobi/shoppingcart/shoppingcart!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid",
				"" + BMApplication.getUserData().getmUserInfo().getId());
		new HttpHelper(url, params, this, true, handler);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_right:
				// Toggles between checking all items and clearing all checks.
				adapter.allCheckedAllUnChecked();
				adapter.notifyDataSetChanged();
				break;
			case R.id.bt_right_vice:
				List<Integer> mList = adapter.getNum();
				// With nothing checked, only a notice appears; otherwise a confirm dialog leads to
				// deletion.
				if (mList.size() == 0) {
					showDialogHint3(getResources().getString(R.string.hint8));
				} else {
					showDialogHint2(getResources().getString(R.string.hint7));
				}
				break;
			case R.id.bt_shop_car:
				obtainCheckedGoods();
				break;
		}
	}

	/**
	 * 获取选中的商品并且跳转页面到结账界面
	 */
	private void obtainCheckedGoods() {
		// Collects the checked items in the order the adapter lists their positions; an ArrayList
		// can be passed as Serializable under the key "data".
		List<ShopCar> list = new ArrayList<ShopCar>();
		List<Integer> mList = adapter.getNum();
		for (int i = 0; i < mList.size(); i++) {
			 list.add(this.list.get(mList.get(i)));
		}
		if(list.size()>0){
			Intent intent = new Intent(this, ShopAccountActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", (Serializable) list);
			intent.putExtras(bundle);
			startActivity(intent);
		}else{
			showDialogHint3(getResources().getString(R.string.hint8));
		}
		
	}

	/**
	 * 删除选中的商品 输入参数：选中商品在列表中的位置
	 */

	private void deleteGoods(List<Integer> mList) {
		// Joins the checked item ids with commas, e.g. ids 5 and 9 give "5,9", with no leading
		// comma.
		String code = "";
		for (int i = 0; i < mList.size(); i++) {
			int c=list.get(mList.get(i)).getId();
			if(code.equals("")){
				code=code+c;
			}else{
				code = code+","+c;
			}
		}
		String url = "mobi/shoppingcart/shoppingcart!del.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid",
		"" + BMApplication.getUserData().getmUserInfo().getId());
		params.addBodyParameter("ids", code);
				Log.i("ids", code);
		new HttpHelper(url, params, this, true, handler2);
	}

	/**
	 * 删除商品之后,点击删除按钮删除选中的商品，更新本地数据
	 */
	private void deleteNativeData() {
		// Removing an item shifts later positions down, so each checked position after the removed
		// one is lowered by one. E.g. checked [1,3]: index 1 is removed, 3 becomes 2, and index 2
		// (the old item 3) goes next.
		List<Integer> mList = adapter.getNum();
		for (int i = 0; i < mList.size(); i++) {
			if (list.size() == 0) {
				showToast(getResources().getString(R.string.hint6));
			} else {
					list.remove(list.get(mList.get(i)));
					for (int j = i + 1; j < mList.size(); j++) {
						int a = mList.get(i);
						int b = mList.get(j);
						if (a < b) {
							mList.remove(j);
							mList.add(j, b - 1);
						}
					}
					adapter.notifyDataSetChanged();
			}
		}
		// The checked set is then reset and the position list emptied, since its indices no longer
		// match the list.
		adapter.initmap();
		mList.clear();
	}
	
	public void showDialogHint(final int counts){
		
		/* 第二个参数回调	代码部分 */
		dialog = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {
				car.setQuantity(counts);
				updateNative();
			}
		});
		// Message is hint4, then the stock count, then the stock unit text.
		String content = getResources().getString(R.string.hint4)+counts+getResources().getString(R.string.stock_unit);
		dialog.showDialog(getResources().getString(R.string.hint),
		content,
		/* 第五个参数，true单按钮，false双按钮 */true,
		false);
	}
	
	public void showDialogHint2(String content){
		
		/* 第二个参数回调	代码部分 */
		dialog = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {
				// Deletion runs only if the user pressed confirm in the two-button dialog.
				if(dialog.isConfirm()){
					List<Integer> mList = adapter.getNum();
					deleteGoods(mList);
				}
			}
		});
		dialog.showDialog(getResources().getString(R.string.hint),
		content,
		/* 第五个参数，true单按钮，false双按钮 */false,
		false);
	}
	
	public void showDialogHint3(String content){
		
		/* 第二个参数回调	代码部分 */
		dialog = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {
				
			}
		});
		
		dialog.showDialog(getResources().getString(R.string.hint),
		content,
		/* 第五个参数，true单按钮，false双按钮 */true,
		false);
	}
}
