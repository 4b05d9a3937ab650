/*
 * Checks whether every permission in a list is granted, and keeps the two location permissions as
 * a ready-made list to pass in.
 */
package com.midazo.midazo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具类---定位权限
 * 返回是否全部授权
 */
public class PermissionsUtil {
	public static String[] permissionsString = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

	/**
	 * 判断是否有该接口权限
	 * @param context   上下文
	 * @param permissionsStrings 需要校验的权限接口
	 * @return true:已授权 false：未授权
	 */
	public static boolean checkPermissionAllGranted(Context context,String[] permissionsStrings) {
		boolean isAllGranted = true;
		for (String permissionsString : permissionsStrings) {
			// Stops at the first permission not granted; an empty array yields true.
			if (ContextCompat.checkSelfPermission(context,permissionsString) !=  PackageManager.PERMISSION_GRANTED){
				isAllGranted = false;
				break;
			}
		}
		return isAllGranted;
	}
}
