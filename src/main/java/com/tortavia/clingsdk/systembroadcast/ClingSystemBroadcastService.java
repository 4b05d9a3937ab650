/*
 * Bound service that, while it exists, listens for incoming-SMS and phone-state system broadcasts
 * and turns each into a ClingCallSmsModel. Each model is added to ClingMessageManager and re-sent
 * inside the app through SmsBroadcastHelper under one of the ACTION_CLING_SN_MSG_* actions.
 * onCreate registers the receiver and onDestroy unregisters it. Calls are tracked by a small state
 * machine over incomingCallPending and callerNumber: RINGING with a number sets both, OFFHOOK
 * clears the flag, and IDLE reports a missed call only while the flag is still set, then clears
 * the number. Types used are 4 for SMS, 1 for incoming call and 2 for missed call.
 */
package com.tortavia.clingsdk.systembroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tortavia.clingsdk.c.BaseBleService;
import com.tortavia.clingsdk.c.ClingMessageManager;
import com.tortavia.clingsdk.c.ClingUtils2;
import com.tortavia.clingsdk.c.ClingLog;
import com.tortavia.clingsdk.model.ClingCallSmsModel;

public final class ClingSystemBroadcastService extends BaseBleService {
   	private static String logTag = ClingSystemBroadcastService.class.getSimpleName();
	
	/**
	 * This class sends only the SMS, INCOMING_CALL, INCOMING_CALL_OFFHOOK and MISSED_CALL actions;
	 * receivers match on these exact strings.
	 */
	public static String ACTION_CLING_SN_MSG_SMS = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS";
	public static String ACTION_CLING_SN_MSG_INCOMING_CALL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL";
	public static String ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK";
	public static String ACTION_CLING_SN_MSG_MISSED_CALL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL";
	public static String ACTION_CLING_SN_MSG_VOICE_MAIL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_VOICE_MAIL";
	public static String ACTION_CLING_SN_MSG_CALENDAR = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_CALENDAR";
	public static String ACTION_CLING_SN_MSG_EMAIL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_EMAIL";
	public static String ACTION_CLING_SN_MSG_NEWS = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_NEWS";
	public static String ACTION_CLING_SN_MSG_FITNESS_HEALTH = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_FITNESS_HEALTH";
	public static String ACTION_CLING_SN_MSG_BUSSNESS_FINANCE = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_BUSSNESS_FINANCE";
	public static String ACTION_CLING_SN_MSG_LOCATION = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_LOCATION";
	public static String ACTION_CLING_SN_MSG_ENTERTAINMENT = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_ENTERTAINMENT";
	
	private String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	private String phoneStateAction = "android.intent.action.PHONE_STATE"; 
	
	/**
	 * Kept between phone-state broadcasts: true from a ringing call with a number until the next
	 * OFFHOOK or IDLE.
	 */
	private boolean incomingCallPending = false;
	private String callerNumber = null;
	
	// returns the contact name for the number if one is found, else the number itself
	private static String resolveDisplayName(String sourcePhoneNumber)
	{
		// Falls back to the raw number when no contact name is found and to "unknown" when the
		// number is null.
		String name;
		if(sourcePhoneNumber != null)
		{
			String checkName = ClingUtils2.getContactName(sourcePhoneNumber);
			if(checkName != null && checkName.length() > 0)	name = checkName;
			else name = sourcePhoneNumber;
		}
		else
		{
			name = "unknown";
		}
		return name;
	}
	
	/**
	 * Builds an SMS-type model with a fixed number and text and sends it through the same queue
	 * and broadcast path as a real SMS.
	 */
	public static void testSmsNotification()
	{
		ClingCallSmsModel ccsm = new ClingCallSmsModel();
		ccsm.mnType = 4;
		String phoneNo = "13000000000";
		ccsm.mstrNameOrPhoneNo = resolveDisplayName(phoneNo);
		ccsm.mstrText = "SOS";
    	ClingMessageManager.getInstance().addMessage(ccsm);
		
		ClingLog.log(logTag, "SNS Test: from(%s): %s", ccsm.mstrNameOrPhoneNo, ccsm.mstrText);
		SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS, ccsm);
	}
	
	/**
     * Binder returned to clients that bind to this service.
     */
    public class LocalBinder extends Binder {
    }
    
    // This is the object that receives interactions from clients
    private final IBinder mBinder = new LocalBinder();
    
	/**
	 * The LocalBinder exposes no methods, so binding only keeps the service alive.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;

	}
    
	@Override
    public void onCreate()
    {
    	// The receiver is registered here and unregistered in onDestroy, so events are caught only
    	// while the service exists.
    	super.onCreate();
    	ClingLog.logEntry(logTag);
    	ClingLog.log(logTag, "ClingSystemBroadcastService onCreate");
    	//register phone, sms
    	this.registerPhoneReceiver();
    }
    
    @Override
    public void onDestroy()
    {
    	// Unregisters before super.onDestroy, matching the registration made in onCreate.
    	unregisterPhoneReceiver();
    	ClingLog.log(logTag, "ClingSystemBroadcastService onDestroy");
    	super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	ClingLog.log(logTag, "ClingSystemBroadcastService onStartCommand");
    	return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
    	return super.onUnbind(intent);
    }

	protected final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			// A null intent is dropped before getAction is read.
			if (intent == null) return;
			String action = intent.getAction();
			ClingLog.log(logTag, "got system broadcast: " + action);
			if (action.equals(smsReceivedAction))
			{
				// A long SMS arrives as several PDUs; the bodies are joined in order, so PDUs
				// "Hello " and "world" give mstrText "Hello world".
				Object[] pdus = (Object[]) intent.getExtras().get("pdus"); 
				if(pdus != null)
				{
					ClingCallSmsModel ccsm = new ClingCallSmsModel();
					ccsm.mnType = 4;
					ccsm.mstrText = "";
					for (Object pdu : pdus) 
					{
						SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu); 
						// Only the first PDU's sender is resolved; later PDUs just add text.
						if(TextUtils.isEmpty(ccsm.mstrNameOrPhoneNo))
						{
							String phoneNo = message.getOriginatingAddress();
							ccsm.mstrNameOrPhoneNo = resolveDisplayName(phoneNo);
						}
						ccsm.mstrText += message.getMessageBody();
					}
					ClingLog.log(logTag, "SNS: from(%s): %s", ccsm.mstrNameOrPhoneNo, ccsm.mstrText);
			    	ClingMessageManager.getInstance().addMessage(ccsm);
					SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS, ccsm);
				}
			}
			else if(action.equals(phoneStateAction))
			{
				// The state comes from TelephonyManager at the time this broadcast is handled, not
				// from the intent.
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				ClingCallSmsModel ccsm = new ClingCallSmsModel();
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					ClingLog.log(logTag, "got phone ringing");
					ClingUtils2.notifyPhoneRinging(3);
					String incomingNumber = intent.getStringExtra("incoming_number");
			        // A ring with no number queues and sends nothing and leaves
			        // incomingCallPending as it was.
			        if ((incomingNumber != null) && (incomingNumber.length() > 0))
			        {
			        	callerNumber = incomingNumber;
			        	ccsm.mnType = 1;
			        	ccsm.mstrText = ClingCallSmsModel.STRING_PHONE_STATE_INCOMING_CALL;
						ClingMessageManager.getInstance().addMessage(ccsm);
			        	incomingCallPending = true;
			        	// callerNumber now holds the display name, so a later missed call reports
			        	// the name rather than the number.
			        	callerNumber = resolveDisplayName(callerNumber);
						ccsm.mstrNameOrPhoneNo = callerNumber;
						SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL, ccsm);
			        }
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					ClingLog.log(logTag, "got phone offhook");
					// Clearing the flag makes the next IDLE count as the end of a call rather than
					// a missed call.
					if (incomingCallPending) {
						incomingCallPending = false;
					}

					// Sends the manager's current model; if that is null the broadcast goes out
					// with no extras.
					SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK, ClingMessageManager.getInstance().getCurrentModel());
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					ClingLog.log(logTag, "got phone idle");
					// RINGING with a number followed by IDLE and no OFFHOOK becomes a type 2
					// missed-call model carrying the caller's display name.
					if (incomingCallPending) {
						// the call rang but was never picked up
						if(callerNumber != null)
						{
							ccsm.mnType = 2;
				        	ccsm.mstrText = ClingCallSmsModel.STRING_PHONE_STATE_MISSED_CALL;
							ccsm.mstrNameOrPhoneNo = new String(callerNumber);
							
					    	ClingMessageManager.getInstance().addMessage(ccsm);
							SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL, ccsm);
						}
						incomingCallPending = false;
					}
					else
					{
						// An IDLE with no pending ring sends the OFFHOOK action again with the
						// manager's current model.
						SmsBroadcastHelper.sendBroadcast(ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK, ClingMessageManager.getInstance().getCurrentModel());
					}
					// Cleared on every IDLE so the next call starts with no caller.
					callerNumber = null;
					break;
				default:
					ClingLog.log(logTag, "got unknown phone state: " + tm.getCallState());
					break;
				}
	        }
		}
	};
	
	/**
	 * Registered at runtime on the service, so these events are received only while the service is
	 * running.
	 */
	void registerPhoneReceiver() {
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction(smsReceivedAction);  
		intentFilter.addAction(phoneStateAction);  
		
		this.registerReceiver(phoneReceiver, intentFilter); 
	}
	
	void unregisterPhoneReceiver() {
		this.unregisterReceiver(phoneReceiver);
	}

}
