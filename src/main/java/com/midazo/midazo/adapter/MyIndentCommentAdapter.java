/*
 * Shows one row per ordered item with order details, a picture, five star check boxes and a
 * comment box, and posts a rating and text to the server. Star picks are kept per position in
 * scores, so a recycled row shows its own rating. The shared checkBoxlist is refilled with one
 * row's five boxes just before startNum marks them. Items whose goods number matches an entry in
 * evaluates are shown read-only with their stored score and text. A commit must pass judgeContent
 * before the request is sent, and on success the handler asks the activity to reload evaluations.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.MyIndentCommentActivity;
import com.midazo.midazo.activity.MyIndentDetailsActivity;
import com.midazo.midazo.bean.Evaluate;
import com.midazo.midazo.bean.IndentGoods;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
@SuppressLint("InflateParams")
public class MyIndentCommentAdapter extends BaseAdapter implements View.OnClickListener {

	private List<IndentGoods> list;
	/**
	 * Evaluations already stored on the server, matched to items by goods number in getView.
	 */
	private List<Evaluate> evaluates;
	private Context context;
	private LayoutInflater inflater;
	private BitmapDisplayConfig displayConfig;
	/**
	 * Scratch list holding the five boxes of whichever row startNum works on; getView and onClick
	 * refill it before each call.
	 */
	private List<CheckBox> checkBoxlist;
	/**
	 * Chosen star count per list position, 0 meaning none; it is sized to list in the constructor,
	 * so list must keep that length.
	 */
	private List<Integer> scores;
	/**
	 * Lets the order state update in getView run only once for this adapter.
	 */
	private boolean isCompleteComments;
	private DialogHelper dialogHelper;

	public MyIndentCommentAdapter(List<IndentGoods> list,List<Evaluate> evaluates, Context context) {
		this.scores = new ArrayList<>();
		this.isCompleteComments = true;
		this.list = list;
		this.evaluates=evaluates;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The same placeholder drawable is shown while loading and when loading fails.
		WeakReference<Drawable> weak = new WeakReference<>(context.getResources()
				.getDrawable(R.drawable.photo_indent));
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		checkBoxlist = new ArrayList<>();
		// Every item starts at 0 stars, which judgeContent rejects until a star is picked.
		for (int i = 0; i < list.size(); i++) {
			scores.add(0);
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_indent_comment, null);
			holder = new Holder();

			holder.indent = (TextView) convertView.findViewById(R.id.tv_my_indent_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_my_indent_time);
			holder.name = (TextView) convertView.findViewById(R.id.tv_my_indent_name_shop);
			holder.code = (TextView) convertView.findViewById(R.id.tv_my_indent_shop_num);
			holder.spec1 = (TextView) convertView.findViewById(R.id.tv_spec1);
			holder.spec2 = (TextView) convertView.findViewById(R.id.tv_spec2);
			holder.money = (TextView) convertView.findViewById(R.id.tv_my_indent_money_num);
			holder.number = (TextView) convertView.findViewById(R.id.tv_my_indent_number);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_my_indent);

			// Measures the image unconstrained and sets its height to the measured width, so the
			// image is square.
			holder.image.measure(0, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.height = holder.image.getMeasuredWidth();
			holder.image.setLayoutParams(params);

			holder.cb_one = (CheckBox) convertView.findViewById(R.id.cb_one);
			holder.cb_two = (CheckBox) convertView.findViewById(R.id.cb_two);
			holder.cb_three = (CheckBox) convertView.findViewById(R.id.cb_three);
			holder.cb_four = (CheckBox) convertView.findViewById(R.id.cb_four);
			holder.cb_five = (CheckBox) convertView.findViewById(R.id.cb_five);
			
			holder.my_indent_comment = (EditText) convertView.findViewById(R.id.my_indent_comment);
			holder.bt_my_indent_commit=(Button)convertView.findViewById(R.id.bt_my_indent_comment);

			convertView.setTag(holder);
		}

		// When every item has an evaluation, the detail screen's static order_state is set, and
		// isCompleteComments keeps that to the first such call.
		if(list.size()==evaluates.size()){
			if(isCompleteComments){
				isCompleteComments=false;
				MyIndentDetailsActivity.order_state="10704";
			}
		} 

		holder = (Holder) convertView.getTag();
		IndentGoods my = list.get(position);
		holder.indent.setText(my.getOrder_no());
		holder.time.setText(MyIndentCommentActivity.ORDER_TIME);
		holder.name.setText(my.getGoods_name());
		holder.code.setText(my.getGoods_no());
		holder.spec1.setText(my.getSpec1());
		holder.spec2.setText(my.getSpec2());
		holder.money.setText(my.getGoods_price());
		holder.number.setText(my.getGoods_num()+"");		

		// Each box and the button carry the holder as their tag so onClick can reach this row's
		// other views.
		holder.cb_one.setOnClickListener(this);
		holder.cb_one.setTag(holder);
		holder.cb_two.setOnClickListener(this);
		holder.cb_two.setTag(holder);
		holder.cb_three.setOnClickListener(this);
		holder.cb_three.setTag(holder);
		holder.cb_four.setOnClickListener(this);
		holder.cb_four.setTag(holder);
		holder.cb_five.setOnClickListener(this);
		holder.cb_five.setTag(holder);
		// Stars and text are made editable first because a recycled row may have been locked; the
		// evaluated branch below locks them again.
		setStartClickable(holder,true);

		holder.my_indent_comment.setEnabled(true);
		// Text typed for this item stays; a row recycled from another item is emptied.
		if (!Integer.valueOf(position).equals(holder.my_indent_comment.getTag())) {
			holder.my_indent_comment.setText("");
		}
		// This position tag is how onClick and the recycle check above learn which item the row
		// shows.
		holder.my_indent_comment.setTag(position);
		// Example: a stored score of 3 checks the first three boxes and clears the other two.
		int score = scores.get(position);
		holder.cb_one.setChecked(score >= 1);
		holder.cb_two.setChecked(score >= 2);
		holder.cb_three.setChecked(score >= 3);
		holder.cb_four.setChecked(score >= 4);
		holder.cb_five.setChecked(score >= 5);

		holder.bt_my_indent_commit.setVisibility(View.VISIBLE);
		holder.bt_my_indent_commit.setOnClickListener(this);		
		holder.bt_my_indent_commit.setTag(holder);

		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.image, HttpHelper.httpUrl + my.getGoods_admip(), displayConfig);

		// A matching evaluation overrides the row: startNum shows its score and also writes it
		// into scores, then the boxes, text and button are locked or hidden.
		for (Evaluate e : evaluates) {
			if(e.getGoods_code().equals(my.getGoods_no())){
				checkBoxlist.clear();
				checkBoxlist.add(holder.cb_one);
				checkBoxlist.add(holder.cb_two);
				checkBoxlist.add(holder.cb_three);
				checkBoxlist.add(holder.cb_four);
				checkBoxlist.add(holder.cb_five);
				startNum(e.getScore(),position);
				setStartClickable(holder,false);
				holder.my_indent_comment.setText(e.getEvaluation_content());
				holder.my_indent_comment.setEnabled(false);
				holder.bt_my_indent_commit.setVisibility(View.GONE);
			}
		}			
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every view that uses this listener was tagged with its Holder in getView.
		Holder holder = (Holder) v.getTag();
		int position =(int)holder.my_indent_comment.getTag();
		// The commit button leaves the stars alone, so only star clicks load this row's boxes for
		// startNum.
		if(v.getId()!=R.id.bt_my_indent_comment){
			checkBoxlist.clear();
			checkBoxlist.add(holder.cb_one);
			checkBoxlist.add(holder.cb_two);
			checkBoxlist.add(holder.cb_three);
			checkBoxlist.add(holder.cb_four);
			checkBoxlist.add(holder.cb_five);
		}
		switch (v.getId()) {
		case R.id.cb_one:
			startNum(1,position);
			break;
		case R.id.cb_two:
			startNum(2,position);
			break;
		case R.id.cb_three:
			startNum(3,position);
			break;
		case R.id.cb_four:
			startNum(4,position);
			break;
		case R.id.cb_five:
			startNum(5,position);
			break;
		case R.id.bt_my_indent_comment:
			commitEvaluation(position,holder.my_indent_comment);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择星级
	 */
	public int startNum(int num,int position) {
		// Clears all five boxes, then checks the first num; num must lie from 0 to 5, the size of
		// checkBoxlist. Example: num 4 checks boxes one to four and stores 4 at position; num
		// itself is returned.
		for (CheckBox checkBox : checkBoxlist) {
			checkBox.setChecked(false);
		}
		int value=0;
		for (int i = 0; i <num; i++) {
			checkBoxlist.get(i).setChecked(true);
			value=i+1;
		}
		scores.set(position, value);
		return num;
	}

	/**
	 * Reads the row's star count and text and, if judgeContent passes, posts them with the user
	 * id, phone, goods number and order number; the reply goes to handler.
	 */
	private void commitEvaluation(int position, EditText et) {
		int userId = BMApplication.getUserData().mUserInfo.getId();
		String phone = BMApplication.getUserData().mUserInfo.getTelephone();
		String content = et.getText().toString();
		int score = scores.get(position);
		if (judgeContent(score, content)) {
			IndentGoods goods = list.get(position);

			String url = "mobi/evaluation/evaluation!add.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("cid", "" + userId);
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("code", goods.getGoods_no());
			params.addBodyParameter("score", "" + score);
			params.addBodyParameter("content", content);
			params.addBodyParameter("orderno", goods.getOrder_no());
			new HttpHelper(url,params,context,true,handler);
		} 
	}

	/**
	 * Returns true only with a score above 0 and non-empty text, otherwise shows the matching
	 * hint. Example: score 2 with empty text shows the second hint and returns false; score 0
	 * shows the first hint whatever the text.
	 */
	private boolean judgeContent(int score,String content){
		boolean sign=false;
		if (score == 0) {
			showHint(context.getResources().getString(R.string.my_indent_comment_hint));
		}else if(content.equals("")){
			showHint(context.getResources().getString(R.string.my_indent_comment_hint2));
		}else{
			sign=true;
		}
		return sign;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				((BaseActivity)context).showToast("提交成功");
				((MyIndentCommentActivity)context).obtainEvaluated();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Turns clicks on all five star boxes on or off together.
	 */
	public void setStartClickable(Holder holder,boolean istTrue){
		holder.cb_one.setClickable(istTrue);
		holder.cb_two.setClickable(istTrue);
		holder.cb_three.setClickable(istTrue);
		holder.cb_four.setClickable(istTrue);
		holder.cb_five.setClickable(istTrue);
	}

	private void showHint(String content) {
		// The callback is empty, so the dialog only informs and closing it does nothing else.
		dialogHelper = new DialogHelper(context, new CallBack() {
			@Override
			public void callBackFunction() {
			}
		});
		dialogHelper.showDialog(context.getResources().getString(R.string.hint), content,true,false);
	}

	class Holder {
		TextView indent;
		TextView time;
		TextView name;
		TextView code;
		TextView spec1;
		TextView spec2;
		TextView money;
		TextView number;
		ImageView image;
		CheckBox cb_one;
		CheckBox cb_two;
		CheckBox cb_three;
		CheckBox cb_four;
		CheckBox cb_five;
		EditText my_indent_comment;
		Button bt_my_indent_commit;
	}

}
