/*
 * Reads package details of the running app from PackageManager and compares dotted version
 * strings. One shared instance is reached through getInstance. The version, package-name and
 * meta-data lookups each query the package manager with the context's own package name.
 * compareVersion is pure string arithmetic and needs no context.
 */
package com.zaldavia.dev.libs.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaldavia.dev.libs.services.UpdateDataTask;

public class ApkManager {

    private boolean isDown = true;
    private String mFilePath;
    private UpdateDataTask updateDataTask;
    private Dialog dialog;

    private ApkManager() {

    }

    public static ApkManager getInstance() {
        return ApkManagerHolder.instance;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class ApkManagerHolder {
        private static final ApkManager instance = new ApkManager();
    }


    /**
     * 获取当前版本号
     */
    public String getVersionName(Context context) {
        // A null context yields the empty string instead of a lookup.
        String versionName = "";

        if (context != null) {
            versionName = getPackageInfo(context).versionName;
        }

        return versionName;
    }

    public int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Returns null if the lookup throws; the exception is only printed.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取包名
     */
    public String getPackageName(Context context) {
        // Stays null when the context is null or the lookup fails.
        String pkName = null;
        if (context != null) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                pkName = info.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkName;
    }

    /**
     * 比较版本号
     */
    public int compareVersion(String version0, String version1) {
        // Returns 1, 0 or -1. Segments are compared as numbers, not text, so 1.10 against 1.9
        // gives a first difference of 10 - 9 = 1 and returns 1. Every segment must parse as an
        // int, or parseInt throws.
        if (version0.equals(version1)) {
            return 0;
        }
        if (version0.trim().equals("") && !version1.trim().equals("")) {
            return -1;
        }
        String[] versionArr0 = version0.split("\\.");
        String[] versionArr1 = version1.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr0.length, versionArr1.length);
        int diff = 0;
        // Stops at the first unequal segment and leaves its difference in diff. If the shorter
        // array runs out first, diff stays 0.
        while (idx < minLength
                && (diff = Integer.parseInt(versionArr0[idx])
                - Integer.parseInt(versionArr1[idx]))
                == 0) {
            idx++;
        }
        if (diff == 0) {
            for (int i = idx; i < versionArr0.length; i++) {
                if (Integer.parseInt(versionArr0[i]) > 0) {
                    return 1;
                }
            }

            for (int i = idx; i < versionArr1.length; i++) {
                if (Integer.parseInt(versionArr1[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return (diff > 0) ? 1 : -1;
        }
    }

    /**
     * 获取application中指定的meta-data
     * 从Manifest中定义的meta-data
     * @param key 要获取的值对应的key
     */
    public String getMetaDataValue(Context context, String key) {
        // Null when the key is absent, when there is no meta-data bundle, or when the package
        // lookup throws NameNotFoundException.
        String value = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return value;
    }
}
