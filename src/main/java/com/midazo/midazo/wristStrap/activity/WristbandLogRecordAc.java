/*
 * Builds a timeline of wristband activity records from the shared sorted set LogDetailAc.sb_set
 * and shows a detail fragment for the selected record. onCreate inflates the layout, injects views
 * and calls initialise, which hooks up the report button and then fills the timeline. initTimeline
 * adds one time-stamped icon label per visible record and opens the record at the intent's "index"
 * extra. Each label's tag holds its record, so both that first selection and later taps go through
 * toFragment. toFragment packs the record's fields into a Bundle and hands a type-specific
 * fragment to startFragmentAdd, which swaps it into R.id.content_frame.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavia.clingsdk.model.TimeActivityModel;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.fragment.ClockRecordFragment;
import com.midazo.midazo.wristStrap.fragment.RunRecordFragment;
import com.midazo.midazo.wristStrap.fragment.SetAerobicRecordFragment;
import com.midazo.midazo.wristStrap.fragment.SetStepRecordFragment;
import com.midazo.midazo.wristStrap.fragment.SleepRecordFragment;
import com.midazo.midazo.wristStrap.fragment.WalkRecordFragment;
import com.midazo.midazo.wristStrap.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

public class WristbandLogRecordAc extends BaseActivity implements OnClickListener{
	/**
	 * Container for the timeline labels, filled by the Injector through this annotation rather
	 * than by findViewById.
	 */
	@InjectView(R.id.ll_viewGroup)
	private LinearLayout ll_viewGroup;
	/**
	 * Last fragment passed to startFragmentAdd.
	 */
	private Fragment currentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wristband_log_record);
		// Must run before initialise, because initTimeline uses ll_viewGroup, which only the
		// injection sets.
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		findViewById(R.id.ll_examination_report).setOnClickListener(this);
		initTimeline();
	}

	private void initTimeline() {
		// Static set shared with LogDetailAc; labels are added in the set's iteration order. If it
		// is null or empty, the existing children are left as they are.
		TreeSet<TimeActivityModel> set = LogDetailAc.sb_set;
		if (set != null && set.size() > 0) {
			// Clears earlier labels so that building the timeline again does not duplicate them.
			ll_viewGroup.removeAllViews();
			// One formatter serves every label and gives hour and minute in the device's default
			// time zone.
			SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
			for (TimeActivityModel t : set) {
				// Types 2 and 4 and any unlisted value keep this icon, since their cases break
				// without changing it.
				int icon_id = R.drawable.wr_timeline_step_default_icon;
				switch (t.miSporttype) {
				case 0: // 睡眠
					icon_id = R.drawable.wr_timeline_sleep_icon;
					break;
				case 1: // 走路
					icon_id = R.drawable.wr_timeline_step_default_icon;
					break;
				case 2:
					break;
				case 3: // 闹钟
					icon_id = R.drawable.wr_timeline_clock_icon;
					break;
				case 4:
					break;
				case 5:
					icon_id = R.drawable.wr_timeline_run_default_icon;
					// 默认跑步
					break;
				case 6: // 设定走路
					icon_id = R.drawable.wr_timeline_step_icon;
					break;
				case 7: // 设定跑步
					icon_id = R.drawable.wr_timeline_run_icon;
					break;
				case 8: // 骑车
					icon_id = R.drawable.wr_timeline_bicycle_icon;
					break;
				case 9: // 椭圆机
					icon_id = R.drawable.wr_timeline_elliptical_icon;
					break;
				case 10: // 爬楼
					icon_id = R.drawable.wr_timeline_stairs_icon;
					break;
				case 11: // 燃脂
					icon_id = R.drawable.wr_timeline_aerobic_icon;
					break;
				case 12: // 划船
					icon_id = R.drawable.wr_timeline_rowing_icon;
					break;
				case 13: // 普拉提
					icon_id = R.drawable.wr_timeline_piloxing_icon;
					break;
				// continue skips the rest of the loop body, so this record gets no label at all.
				case 14: // 快速走神隐去
					continue;
				case 15: // 快速跑步神隐去
					break;
				default:
					icon_id = R.drawable.wr_timeline_step_default_icon;
					break;
				}
				// Only types up to 13 get a label, so type 15 and every value above 13 never
				// appear, despite the icon chosen above; a negative type passes and shows the
				// default step icon.
				if (t.miSporttype <= 13) {
					Date date = new Date();
					// The record time is in seconds and Date takes milliseconds; for example 90
					// becomes 90000 ms.
					date.setTime(t.mlStartTime * 1000L);
					TextView view = new TextView(this);
					// The tag carries the record so the click listener and the initial selection
					// can recover it from the view.
					view.setTag(t);
					view.setGravity(Gravity.CENTER);
					view.setText(sf.format(date));
					view.setTextColor(getResources().getColor(R.color.gray_light));
					// The unit is pixels because dp2px has already converted 14 dp for this
					// screen.
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(14));
					// The icon sits in the top slot, above the time text.
					view.setCompoundDrawablesWithIntrinsicBounds(0, icon_id, 0, 0);
					ll_viewGroup.addView(view);
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							TimeActivityModel bean = (TimeActivityModel) v.getTag();
							toFragment(bean);
						}
					});
				}
			}
		}
		// The index counts added labels only, not set entries; with types [0, 14, 1], index 1
		// picks the type 1 record because type 14 added no view. Without the extra, the first
		// label is used.
		TextView view = (TextView) ll_viewGroup.getChildAt(getIntent().getIntExtra("index", 0));
		TimeActivityModel bean = (TimeActivityModel) view.getTag();
		toFragment(bean);
	}

	private void toFragment(TimeActivityModel bean) {
		Bundle bundle = new Bundle();
		// Every fragment gets these three entries; the cases below add type-specific values.
		bundle.putLong("start_time", bean.mlStartTime);
		bundle.putLong("end_time", bean.mlEndTime);
		bundle.putInt("type", bean.miSporttype);
		// A type with no case here, such as 2 or 4, builds the bundle but shows nothing, so the
		// previous fragment stays in place.
		switch (bean.miSporttype) {
		case 0: // 睡眠

			bundle.putFloat("totalSleepTimes", bean.mfTotalSleepTime);
			bundle.putInt("heartRate", bean.miAvgHr);
			bundle.putFloat("temperature", bean.mfAvgSkinTemperature);
			SleepRecordFragment sleepRecordFragment = new SleepRecordFragment();
			sleepRecordFragment.setArguments(bundle);
			startFragmentAdd(sleepRecordFragment, R.id.content_frame, false);
			break;
		case 1: // 走路
			bundle.putInt("walkSteps", bean.miTotalWSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			WalkRecordFragment stepFragment = new WalkRecordFragment();
			stepFragment.setArguments(bundle);
			startFragmentAdd(stepFragment, R.id.content_frame, false);
			break;
		

		case 3: // 闹钟
			ClockRecordFragment clockFragment = new ClockRecordFragment();
			clockFragment.setArguments(bundle);
			startFragmentAdd(clockFragment, R.id.content_frame, false);
			break;
		case 5: // 默认跑步
			bundle.putInt("runSteps", bean.miTotalRSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			RunRecordFragment runFragment = new RunRecordFragment();
			runFragment.setArguments(bundle);
			startFragmentAdd(runFragment, R.id.content_frame, false);
			break;
		// Types 6, 7, 9 and 10 put the same keys into the same fragment class, so only the "type"
		// entry tells them apart.
		case 6: // 设定走路
			bundle.putInt("steps", bean.miTotalSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			bundle.putInt("heartRate", bean.miAvgHr);
			SetStepRecordFragment setWalkFragment = new SetStepRecordFragment();
			setWalkFragment.setArguments(bundle);
			startFragmentAdd(setWalkFragment, R.id.content_frame, false);
			break;
		case 7: // 设定跑步
			bundle.putInt("steps", bean.miTotalSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			bundle.putInt("heartRate", bean.miAvgHr);
			SetStepRecordFragment setRunFragment = new SetStepRecordFragment();
			setRunFragment.setArguments(bundle);
			startFragmentAdd(setRunFragment, R.id.content_frame, false);
			break;
		// Types 8, 11, 12 and 13 share SetAerobicRecordFragment with heart rate and calories,
		// distinguished again only by "type".
		case 8: // 骑车
			bundle.putInt("heartRate", bean.miAvgHr);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			SetAerobicRecordFragment cyclingFragment = new SetAerobicRecordFragment();
			cyclingFragment.setArguments(bundle);
			startFragmentAdd(cyclingFragment, R.id.content_frame, false);
			break;
		case 9: // 椭圆机
			bundle.putInt("steps", bean.miTotalSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			bundle.putInt("heartRate", bean.miAvgHr);
			SetStepRecordFragment setEllipticalFragment = new SetStepRecordFragment();
			setEllipticalFragment.setArguments(bundle);
			startFragmentAdd(setEllipticalFragment, R.id.content_frame, false);
			break;
		case 10: // 爬楼
			bundle.putInt("steps", bean.miTotalSteps);
			bundle.putFloat("distance", bean.mfTotalDistance);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			bundle.putInt("heartRate", bean.miAvgHr);
			SetStepRecordFragment setStairsFragment = new SetStepRecordFragment();
			setStairsFragment.setArguments(bundle);
			startFragmentAdd(setStairsFragment, R.id.content_frame, false);
			break;
		case 11: // 燃脂
			bundle.putInt("heartRate", bean.miAvgHr);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			SetAerobicRecordFragment aerobicFragment = new SetAerobicRecordFragment();
			aerobicFragment.setArguments(bundle);
			startFragmentAdd(aerobicFragment, R.id.content_frame, false);
			break;
		case 12: // 划船
			bundle.putInt("heartRate", bean.miAvgHr);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			SetAerobicRecordFragment rowingFragment = new SetAerobicRecordFragment();
			rowingFragment.setArguments(bundle);
			startFragmentAdd(rowingFragment, R.id.content_frame, false);
			break;
		case 13: // 普拉提
			bundle.putInt("heartRate", bean.miAvgHr);
			bundle.putFloat("totalCalories", bean.mfTotalCalories);
			SetAerobicRecordFragment piloxingFragment = new SetAerobicRecordFragment();
			piloxingFragment.setArguments(bundle);
			startFragmentAdd(piloxingFragment, R.id.content_frame, false);
			break;

		}

	}

	@Override
	public void onClick(View v) {
		// Only the report button is registered with this listener; timeline labels use their own
		// anonymous listeners.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_examination_report:
			intent = new Intent(this, HealthReportsAc.class);
			break;
		}
		AnimationUtil.startActivityAnimation(this, intent);
	}

	/**
	 * Every call in this activity passes addToBackStack as false, so this method itself never adds
	 * back stack entries.
	 */
	private void startFragmentAdd(Fragment fragment, int containerId, boolean addToBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Fragments are tagged with their class name, so this finds an earlier instance of the
		// same class.
		Fragment to_fragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
		if (to_fragment != null) {
			// When such an instance exists, back stack entries named after the class are popped
			// together with everything above them, since the pop is inclusive.
			for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
				BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
				if (fragment.getClass().getName().equals(entry.getName())) {
					fragmentManager.popBackStack(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			}
		}
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(fragment.getClass().getName());
		}
		// replace removes whatever the container holds, and tagging with the class name lets the
		// lookup above find it next time. commitAllowingStateLoss lets this run even after state
		// has been saved, but the change may then be lost if the activity is restored.
		fragmentTransaction.replace(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
		currentFragment = fragment;
	}
	
}
