// Stand-in for the MSA device-identifier SDK's MdidSdkHelper: answers on the main looper with a
// supplier whose OAID is made once and kept in shared preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    private static final String PREFS = "msa_mdid_stand_in";

    /**
     * Unlike the MSA SDK, which asks the device maker's service for the OAID, this stub always
     * reports support and returns a random UUID saved in shared preferences.
     */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        final String oaid = oaid(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return 0;
    }

    private static synchronized String oaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
