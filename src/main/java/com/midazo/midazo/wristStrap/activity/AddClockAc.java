/*
 * Edits an alarm entry: two non-cyclic wheels pick a zero-padded hour and minute, and a text field
 * holds the label, filled in from the incoming label extra. Saving with a non-empty label returns
 * result code 999 with the time, the label and the incoming index extra, then finishes.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

import java.util.ArrayList;

public class AddClockAc extends BaseActivity implements OnClickListener {

	@InjectView(R.id.wv_one)
	private WheelView wv_one;
	
	@InjectView(R.id.wv_two)
	private WheelView wv_two;
	
	@InjectView(R.id.et_label)
	private EditText et_label;
	
	private ArrayList<String> hour = new ArrayList<String>();
	private ArrayList<String> minute = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_add_clock);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.clock_remind_set);
		setBt_rightText("保存");
		
		String label = getIntent().getStringExtra("label");
		if(label !=null || label !=""){
			et_label.setText(label);
		}
		
		Bt_rightOnClickListener(this);
		
		initData();
	}

	/**
	 * Entries are zero-padded so each wheel position equals its numeric value: hours run 00 to 23
	 * and minutes 00 to 59.
	 */
	private void initData() {
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hour.add("0"+i);
			} else {
				hour.add(""+i);
			}
		}

		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minute.add("0"+i);
			} else {
				minute.add(""+i);
			}
		}

		wv_one.setCyclic(false);
		wv_two.setCyclic(false);
		wv_one.setAdapter(new ArrayWheelAdapter<String>(hour, 4));
		wv_two.setAdapter(new ArrayWheelAdapter<String>(minute, 4));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
              String lable =  et_label.getText().toString();
              // An empty label only shows a toast; the activity stays open and no result is set.
              if(lable.isEmpty()){
            	  showToast("请填写标注");
            	  break;
              }
               // Sends the caller's index back, or -1 when the launching intent carried none.
               int index = getIntent().getIntExtra("index", -1);
		       Intent intent = new Intent();
		       // Builds HH:mm from the selected positions, so items 7 and 5 give 07:05.
		       intent.putExtra("time", hour.get(wv_one.getCurrentItem()) + ":"+ minute.get(wv_two.getCurrentItem()));
		       intent.putExtra("label",et_label.getText().toString());
		       intent.putExtra("index", index);
		       setResult(999, intent);
               finish();
			break;

		default:
			break;
		}
	}

}
