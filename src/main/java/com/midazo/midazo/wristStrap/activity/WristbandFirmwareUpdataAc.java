/*
 * Runs a firmware upgrade on the connected wristband and shows its status and progress. initialise
 * builds a FirmwareUpgrade, attaches a callback, then starts the upgrade from the device's current
 * software version to the version passed in the "version" extra. Each callback method that touches
 * the views posts its work with runOnUiThread. A failure to get firmware info or to download
 * closes the screen without setting a result. Upgrade success or failure sets result code 101 with
 * a "result" extra of "success" or "fail" before finishing.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.wristStrap.clingSdkUtils.ClingCallBack.FirmwareUpgradeCallBack;
import com.midazo.midazo.wristStrap.clingSdkUtils.clingRequestData.FirmwareUpgrade;

/**
 * 固件升级页面
 */
public class WristbandFirmwareUpdataAc extends BaseActivity {
	@InjectView(R.id.tv_content)
	private TextView statusLabel;
	@InjectView(R.id.progress)
	private ProgressBar progress;
	@InjectView(R.id.tv_progress)
	private TextView progressLabel;
	private static final String TAG = WristbandFirmwareUpdataAc.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_wristband_firmware_updata);
		// Runs after addChildView so the annotated fields can be bound to views of that layout
		// before initialise uses them.
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
        setTitle(R.string.wristband_firmware_update_title);

		FirmwareUpgrade firmwareUpgrade = new FirmwareUpgrade();
		firmwareUpgrade.setCallBack(new FirmwareUpgradeCallBack() {
			@Override
			public void onFirmwareInfoReceived(String s) {
				Log.e(TAG,"onFirmwareInfoReceived:"+s);
			}

			@Override
			public void onFirmwareInfoFailed(String s) {
				Log.e(TAG,"onFirmwareInfoFailed:"+s);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件信息获取失败");
						finish();
					}
				});
			}

			@Override
			public void onFirmwareDownloadFailed(String s) {
				Log.e(TAG,"onFirmwareDownloadFailed:"+s);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件下载失败");
						finish();
					}
				});
			}

			@Override
			public void onFirmwareDownloadProgress(long l) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件下载中");
					}
				});
			}

			@Override
			public void onFirmwareDownloadSucceeded() {
				Log.e(TAG,"onFirmwareDownloadSucceeded:");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件下载成功");
					}
				});
			}

			@Override
			public void onFirmwareSpaceNotEnough() {
				Log.e(TAG,"onFirmwareSpaceNotEnough:");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("设备空间不足");
					}
				});
			}

			@Override
			public void onFirmwareUpgradeProgress(final double percent) {

				Log.e(TAG,"onFirmwareUpgradeProgress:"+ percent);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件升级中");
                        //最终进度, 乘以100以转换为百分比
                        int intProgress = (int)(percent * 100);
                        int curProgress = progress.getProgress();
                        //避免进度逆向
                        if(intProgress > curProgress) {
                            progress.setProgress(intProgress);
                            progressLabel.setText(intProgress+"%");
                        }
					}
				});
			}

			@Override
			public void onFirmwareUpgradeSucceeded() {
				Log.e(TAG,"onFirmwareUpgradeSucceeded:");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件升级成功");
						Intent mIntent = new Intent();
						mIntent.putExtra("result", "success");
						// 101 matches WristbandInfoAc.REQUEST_CODE_UPDATE, but that caller checks
						// only the request code and reads the "result" extra.
						setResult(101, mIntent);
						finish();
					}
				});
			}

			@Override
			public void onFirmwareUpgradeFailed(int i) {
				Log.e(TAG,"onFirmwareUpgradeFailed:"+i);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						statusLabel.setText("固件升级失败");
						Intent mIntent = new Intent();
						mIntent.putExtra("result", "fail");
						setResult(101, mIntent);
						finish();
					}
				});
			}
		});
		// The target version comes from the extra that WristbandInfoAc.showDigUpgrade sets from
		// its fetched latest version.
		String current_ver =BMApplication.device_info.softwareVersion;
		String firmwareVersion=getIntent().getStringExtra("version");
		// Called only after setCallBack, so every event the upgrade reports reaches the handlers
		// above.
		firmwareUpgrade.firmwareUpgrad(current_ver,firmwareVersion);//升级至版本firmwareversion
	}
}
