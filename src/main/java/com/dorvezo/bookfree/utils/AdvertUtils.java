/*
 * Keeps per-key counters in shared preferences as "date@count", where the date is the current date
 * in the caller's format. Because of this, a count restarts whenever that formatted date changes.
 */
package com.dorvezo.bookfree.utils;

import android.util.Log;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdvertUtils {

    public static boolean hasExpired() {
        // Returns true when the flag was never stored.
        return SharedPreferencesUtil.getInstance().getBoolean("isHasExpired",true);
    }

    public static void addCount(String key, SimpleDateFormat sdf) {
        int a = 1;
        String value = SharedPreferencesUtil.getInstance().getString(key, null);
        String now = DateUtils.getNowDate(sdf);

        if (value != null) {
            String[] values = value.split("@");
            String date = values[0];
            int cou = Integer.parseInt(values[1]);
            // On the same date the count goes up by one, and on a new date it restarts at 1. For
            // example, "D@4" stored today becomes "D@5".
            if (date.equals(now)) {
                a = cou + 1;
            } else {
                a = 1;
            }
        }

        String result = String.format(Locale.CHINESE, "%s@%d", now, a);
        SharedPreferencesUtil.getInstance().putString(key, result);
    }

    public static boolean hasMax(String key, int max, SimpleDateFormat sdf) {
        String value = SharedPreferencesUtil.getInstance().getString(key, null);
        String now = DateUtils.getNowDate(sdf);

        if (value == null) {
            return false;
        }

        String[] values = value.split("@");
        String date = values[0];
        int cou = Integer.parseInt(values[1]);
        Log.e(key, String.format("%s-%d-max:%d", date, cou, max));
        // Only today's record can reach max; a stale or missing record never does.
        if (date.equals(now)) {
            return cou >= max;
        }
        return false;
    }

    /**
     * Returns what is left today: max minus the count, e.g. max 5 with count 2 gives 3. With no
     * record or a stale record it returns max - 1.
     */
    public static int getCount(String key, int max, SimpleDateFormat sdf) {
        String value = SharedPreferencesUtil.getInstance().getString(key, null);
        String now = DateUtils.getNowDate(sdf);

        if (value == null) {
            return max - 1;
        }

        String[] values = value.split("@");
        String date = values[0];
        int cou = Integer.parseInt(values[1]);
        if (date.equals(now)) {
            return max - cou;
        }
        return max - 1;
    }

}
