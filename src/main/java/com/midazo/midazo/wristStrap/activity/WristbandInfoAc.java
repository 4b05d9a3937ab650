/*
 * Shows the stored details of the bound wristband, checks for newer firmware, opens the upgrade
 * screen and removes the device binding. Each onResume refills the labels from
 * BMApplication.device_info and requests the latest firmware version. When that version arrives it
 * is stored, and judgeIsUpdata decides whether the new-firmware dot shows. The update tap reuses
 * judgeIsUpdata to open a confirmation dialog that starts WristbandFirmwareUpdataAc for a result,
 * and a "success" result hides the dot. The remove dialog calls deregisterDevice, whose callbacks
 * post message 1 on success or 0 on failure to handler, which ends the progress display and
 * finishes the screen once unbinding is confirmed.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavia.clingsdk.ClingSdk;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.DeregisterDeviceCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareInfoCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingUtils;
import com.midazo.midazo.wristStrap.clingSdkUtils.HintCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.FirmwareUpgrade;
import com.midazo.midazo.wristStrap.pop.HintDialog;

import java.text.SimpleDateFormat;

/**
 * 手环信息页面
 */

public class WristbandInfoAc extends BaseActivity implements View.OnClickListener {
	public static final int REQUEST_CODE_UPDATE = 101;
	@InjectView(R.id.tv_updata_firmware)
	private TextView tv_updata_firmware;
	@InjectView(R.id.iv_img_point)
	private ImageView iv_img_point;// 是否有最新的固件版本小圆点
	@InjectView(R.id.tv_remove)
	private TextView tv_remove;
	@InjectView(R.id.tv_device_register_time)
	private TextView tv_device_register_time;
	@InjectView(R.id.tv_device_id)
	private TextView tv_device_id;
	@InjectView(R.id.tv_device_version)
	private TextView tv_device_version;
	@InjectView(R.id.tv_device_model_number)
	private TextView tv_device_model_number;
	@InjectView(R.id.tv_device_serial_number)
	private TextView tv_device_serial_number;
	@InjectView(R.id.tv_device_touch_version)
	private TextView tv_device_touch_version;
	/**
	 * Stays empty until onFirmwareInfoReceived, and judgeIsUpdata treats empty as no upgrade
	 * available.
	 */
	private String firmwareVersion = "";

	/**
	 * Created as an activity field, so it is bound to the main thread and handleMessage may touch
	 * views; the deregistration callbacks reach the UI only through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the progress shown in showDigRemove for either outcome.
			dismissProgress();
			switch (msg.what) {
				case 0:
					//如果解除失败，通过isAccountBondWithCling 判断，是否解绑成功
					if (!ClingSdk.isAccountBondWithCling()) {
						showToast(getString(R.string.wr_deregister_success));
						ClingUtils.getInstance().isConnectSuccess = false;
						ClingUtils.getInstance().isBondWithCling = false;
						finish();
					} else {
						showToast(getString(R.string.wr_deregister_failed));
					}
					break;
				case 1:
					showToast(getString(R.string.wr_deregister_success));
					ClingUtils.getInstance().isBondWithCling = false;
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_wristband_info);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.wristband_info_title);
		tv_updata_firmware.setOnClickListener(this);
		tv_remove.setOnClickListener(this);
	}

	private Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_updata_firmware:
				// Checked in order: an unknown version, then an available upgrade, then the
				// isUpdata_cling flag. When the flag is false, hint4 covers the remaining cases,
				// such as the latest version not yet received or the versions being equal.
				if (BMApplication.device_info.softwareVersion.equals(getString(R.string.Unknown))) {
					showToast(getString(R.string.wristband_title2));
					return;
				} else if (judgeIsUpdata()) {
					showDigUpgrade();
				} else if (BMApplication.isUpdata_cling) {
					showToast(getString(R.string.wristband_firmware_update_hint3));
				} else {
					showToast(getString(R.string.wristband_firmware_update_hint4));
				}
				break;
			case R.id.tv_remove:
				showDigRemove();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the labels and dot refresh after returning from the upgrade
		// screen.
		updataDeviceInfo();
		ObtainFirmwareVersion();
	}

	/**
	 * 固件是否需要升级
	 */
	private boolean judgeIsUpdata() {
		boolean isUpdata = false;
		if (BMApplication.device_info.softwareVersion.equals(getString(R.string.Unknown))
				|| TextUtils.isEmpty(firmwareVersion)) {
			isUpdata = false;
		} else {
			// The comparison is numeric, so "1.10" and "1.1" count as equal. Any difference,
			// including a remote version lower than the current one, counts as an upgrade.
			float current_ver = Float.parseFloat(BMApplication.device_info.softwareVersion);
			float new_ver = Float.parseFloat(firmwareVersion);
			if (current_ver != new_ver && !BMApplication.isUpdata_cling) {//版本更新
				isUpdata = true;
			} else {
				isUpdata = false;
			}
		}
		return isUpdata;
	}

	/**
	 * 获取最新版本
	 */
	public void ObtainFirmwareVersion() {
		FirmwareUpgrade firmwareUpgrade = new FirmwareUpgrade();
		firmwareUpgrade.setInfoCallBack(new FirmwareInfoCallBack() {

			@Override
			public void onFirmwareInfoReceived(String firmwareinfo) {
				// Stored before judgeIsUpdata is called, because that method reads this field.
				firmwareVersion = firmwareinfo;//最新版本号
				Log.d("最新版本", firmwareinfo);
				if (judgeIsUpdata()) {//固件是否可以升级
					iv_img_point.setVisibility(View.VISIBLE);
				} else {
					iv_img_point.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFirmwareInfoFailed(String s) {

			}
		});
		firmwareUpgrade.obtainDeviceInfo();
	}

	/**
	 * 更新远端设备信息
	 */
	public void updataDeviceInfo() {
		String id = BMApplication.getDeviceInfo().clingId;

		// Ids of up to four characters are shown unchanged. Longer ones get a single backslash
		// (the Java literal "\\") before the last four, so "ABCDEF12" becomes "ABCD\EF12".
		if (id.length() < 5) {
			tv_device_id.setText(id);
		} else {
			// 在设备id的后四位前插入分隔符
			id = id.substring(0, (id.length() - 4)) + "\\" + id.substring((id.length() - 4), id.length());
			tv_device_id.setText(id);
		}
		tv_device_version.setText(BMApplication.device_info.softwareVersion);
		tv_device_model_number.setText(BMApplication.device_info.modelNumber);
		tv_device_serial_number.setText(BMApplication.device_info.clingId);
		tv_device_touch_version.setText(BMApplication.device_info.touchVersion);
		// bondEpoch is treated as seconds, and zero or negative shows as unknown. Multiplying by
		// the long literal 1000l gives milliseconds computed in long.
		if (BMApplication.device_info.bondEpoch <= 0) {
			tv_device_register_time.setText(getString(R.string.Unknown));

		} else {
			// 时间格式化
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// SimpleDateFormat uses the device's default time zone, so the same epoch can show a
			// different clock time on another device.
			tv_device_register_time.setText(sdf.format(BMApplication.device_info.bondEpoch * 1000l));
		}

	}

	/**
	 * 固件升级
	 */
	private void showDigUpgrade() {
		HintDialog hintDialog = new HintDialog(this, new HintCallBack() {
			@Override
			public void clickLeftBtn() {
			}

			@Override
			public void clickRightBtn() {
				// The fetched latest version is passed as the upgrade target.
				intent = new Intent(WristbandInfoAc.this, WristbandFirmwareUpdataAc.class);
				intent.putExtra("version",firmwareVersion);
				AnimationUtil.startActivityForResultAnimation(WristbandInfoAc.this, intent,
						REQUEST_CODE_UPDATE);//固件自动升级

			}
		});
		hintDialog.setLeftBtnText(R.string.cancel);
		hintDialog.setRightBtnText(R.string.upgrade);
		hintDialog.showDialog(getString(R.string.wristband_firmware_update_title), getString(R.string.dig_upgrade_content)+firmwareVersion+"?", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; only a "success" extra hides the dot, and "fail" or no data
		// leaves it unchanged.
		if (requestCode == REQUEST_CODE_UPDATE) {
			if (data != null) {
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result) && result.equals("success")) {
					iv_img_point.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 删除设备
	 */
	private void showDigRemove() {
		HintDialog hintDialog = new HintDialog(this, new HintCallBack() {
			@Override
			public void clickLeftBtn() {
			}

			@Override
			public void clickRightBtn() {
				// Shown before the asynchronous deregistration and dismissed in handler.
				showProgress();
				ClingUtils.getInstance().deregisterDevice(new DeregisterDeviceCallBack() {
					@Override
					public void onDeregisterDeviceSuccess() {
						// 1 and 0 select the matching cases in handler.
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onDeregisterDeviceFailed(String s) {
						handler.sendEmptyMessage(0);
					}
				});
			}
		});
		hintDialog.setLeftBtnText(R.string.cancel);
		hintDialog.setRightBtnText(R.string.remove);
		hintDialog.showDialog(R.string.wristband_equipment_remove, R.string.dig_remove_content, false);
	}

}
