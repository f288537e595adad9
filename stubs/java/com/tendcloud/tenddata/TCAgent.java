// Stand-in for the TalkingData analytics TCAgent: records nothing; the device id is made once and
// kept in shared preferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TCAgent {
    private static final String PREFS = "talkingdata_stand_in";

    public static void init(Context context) {
        getDeviceId(context);
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
