/*
 * Loads a province → city → area tree from the asset region.json into three linked wheel pickers
 * and returns the chosen names as the result. The fields province, city and area hold the selected
 * indices. cities() and areas() walk the JSON again through these indices on every call, so the
 * indices must always be in range for the arrays currently shown. Turning a wheel resets the
 * indices below it and rebuilds the lower wheels through updateCities, which calls updateAreas.
 * Pressing confirm joins the three names with spaces and returns them with RESULT_OK.
 */
package com.midazo.midazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.view.ArrayWheelAdapter;
import com.midazo.midazo.view.OnWheelChangedListener;
import com.midazo.midazo.view.WheelView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区选择：三个滚轮联动，确定后以 "省 市 区"（空格分隔）放在 extra "address" 里返回。
 * 地区数据在 assets/region.json：[{name, city:[{name, area:[区名]}]}]
 */
public class TwoActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

	/**
	 * Filled by Injector in onCreate; the fields are null before inject() runs.
	 */
	@InjectView(R.id.wv_province)
	private WheelView wv_province;
	@InjectView(R.id.wv_city)
	private WheelView wv_city;
	@InjectView(R.id.wv_area)
	private WheelView wv_area;
	@InjectView(R.id.bt_two_confirm)
	private Button bt_two_confirm;

	/**
	 * Top-level province array. It becomes an empty array if the asset cannot be read or parsed.
	 */
	private JSONArray provinces;
	// 三个滚轮当前选中的下标
	private int province, city, area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_two);
		// Must come before initialise(), which uses the injected wheels and button.
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.two_title);
		try {
			InputStream in = getAssets().open("region.json");
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			provinces = new JSONArray(new String(data, "UTF-8"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			provinces = new JSONArray();
		}
		String[] names = new String[provinces.length()];
		for (int i = 0; i < names.length; i++) {
			// optString gives "" when an entry has no "name", so the wheel shows a blank item.
			names[i] = provinces.optJSONObject(i).optString("name");
		}
		wv_province.setAdapter(new ArrayWheelAdapter<String>(names));
		wv_province.addChangingListener(this);
		wv_city.addChangingListener(this);
		wv_area.addChangingListener(this);
		// Fills the city and area wheels for the starting province, index 0.
		updateCities();
		bt_two_confirm.setOnClickListener(this);
	}

	/**
	 * Looked up again on every call, so the result follows the current province index.
	 */
	private JSONArray cities() {
		return provinces.optJSONObject(province).optJSONArray("city");
	}

	private JSONArray areas() {
		return cities().optJSONObject(city).optJSONArray("area");
	}

	/**
	 * 省变了：换市的滚轮，回到第一个市
	 */
	private void updateCities() {
		JSONArray cities = cities();
		String[] names = new String[cities.length()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.optJSONObject(i).optString("name");
		}
		// Reset before updateAreas, because areas() reads city. For example, moving from a
		// province at city 7 to one with 3 cities would otherwise index past the end.
		city = 0;
		wv_city.setAdapter(new ArrayWheelAdapter<String>(names));
		wv_city.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 市变了：换区的滚轮，回到第一个区
	 */
	private void updateAreas() {
		JSONArray areas = areas();
		String[] names = new String[areas.length()];
		for (int i = 0; i < names.length; i++) {
			names[i] = areas.optString(i);
		}
		// Area index goes back to 0 together with the wheel, so onClick reads an area that exists.
		area = 0;
		wv_area.setAdapter(new ArrayWheelAdapter<String>(names));
		wv_area.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds both lower wheels, a city change rebuilds only the area
		// wheel, and an area change only records the index.
		if (wheel == wv_province) {
			province = newValue;
			updateCities();
		} else if (wheel == wv_city) {
			city = newValue;
			updateAreas();
		} else if (wheel == wv_area) {
			area = newValue;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_two_confirm:
			// Names are joined with single spaces: province "A", city "B" and area "C" give "A B
			// C".
			String address = provinces.optJSONObject(province).optString("name") + " "
					+ cities().optJSONObject(city).optString("name") + " " + areas().optString(area);
			Intent intent = new Intent();
			intent.putExtra("address", address);
			// The caller receives the address string through the "address" extra.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
