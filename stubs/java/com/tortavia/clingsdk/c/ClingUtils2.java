/*
 * Stand-in for the Cling wristband SDK (not served here): the SDK's context, the phone's contacts,
 * and the ring on the band.
 */
package com.tortavia.clingsdk.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tortavia.clingsdk.SimulatedBand;

public class ClingUtils2 {

    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** the contact's display name for a phone number, or null when no contact has it */
    public static String getContactName(String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** the band vibrates the given number of times */
    public static void notifyPhoneRinging(int times) {
        SimulatedBand.ring(times);
    }
}
