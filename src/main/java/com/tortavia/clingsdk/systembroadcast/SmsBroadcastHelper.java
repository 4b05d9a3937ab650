/*
 * Packs a ClingCallSmsModel into intent extras and sends it as a broadcast limited to this app's
 * package; parseModel turns such an intent back into a model. Both sides use the same EXTRA_*
 * keys: the type is always written, while name and text are written only when non-empty and read
 * back as null when absent.
 */
package com.tortavia.clingsdk.systembroadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortavia.clingsdk.c.ClingUtils2;
import com.tortavia.clingsdk.c.ClingLog;
import com.tortavia.clingsdk.model.ClingCallSmsModel;

public class SmsBroadcastHelper {
	private static final String logTag = SmsBroadcastHelper.class.getSimpleName();
	
	public static String EXTRA_MSG = "com.tortavia.clingsdk.systembroadcast.CLING_SMS_UTIL_BUNDLE_NAME_MSG";
	public static String EXTRA_TYPE= "com.tortavia.clingsdk.systembroadcast.CLING_SMS_UTIL_BUNDLE_NAME_TYPE";
	public static String EXTRA_NAME_OR_PHONE = "com.tortavia.clingsdk.systembroadcast.CLING_SMS_UTIL_BUNDLE_NAME_TITLE";
	public static String EXTRA_TEXT = "com.tortavia.clingsdk.systembroadcast.CLING_SMS_UTIL_BUNDLE_NAME_CONTENT";
	
	public static ClingCallSmsModel parseModel(Intent intent)
	{
		// A null intent gives null; an intent with no extras gives a model with its default field
		// values.
		ClingCallSmsModel ccsm = null;
		if(intent != null)
		{
			ccsm = new ClingCallSmsModel();
			Bundle b = intent.getExtras();
			if(b != null && b.size() > 0)
			{
				ccsm.mnType = b.getInt(EXTRA_TYPE, 0);
				ccsm.mstrNameOrPhoneNo = b.getString(EXTRA_NAME_OR_PHONE, null);
				ccsm.mstrText = b.getString(EXTRA_TEXT, null);
				
				ClingLog.log(logTag, "got ccsm: " + ccsm);
			}
		}
		return ccsm;
	}
	
	public static void sendBroadcast(String action, ClingCallSmsModel ccsm)
	{
		ClingLog.logEntry(logTag);
		// An empty or null action sends nothing.
		if(!TextUtils.isEmpty(action))
		{
			Intent intent = new Intent(action);
	   		  
	   		// put the model's fields into the extras if a model is given
	   		Context context = ClingUtils2.getContext();
	   		if(ccsm != null)
	   		{
		   		Bundle extras = new Bundle();
		   		extras.putInt(EXTRA_TYPE, ccsm.mnType);
		   		if(!TextUtils.isEmpty(ccsm.mstrNameOrPhoneNo))
		   			extras.putString(EXTRA_NAME_OR_PHONE, ccsm.mstrNameOrPhoneNo);
		   		if(!TextUtils.isEmpty(ccsm.mstrText))
		   			extras.putString(EXTRA_TEXT, ccsm.mstrText);
		   		intent.putExtras(extras);
	   		}
	   	    // setPackage limits delivery to receivers in this app; with no context from
	   	    // ClingUtils2 nothing is sent.
	   	    if(context != null)
	   	    {
	   	    	intent.setPackage(context.getPackageName());
	   	    	context.sendBroadcast(intent);
	   	    }
		}

	}
	
}
