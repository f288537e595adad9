/*
 * Wraps the "reader_read_config" SharedPreferences file as a lazily built singleton with typed
 * getters and setters. Writes use apply(), so they reach memory at once and disk in the
 * background. Objects are stored as Java-serialized bytes in Base64 text and read back through
 * SharedPreferencesUtil.readObject, which both classes share.
 */
package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 阅读设置 (字号、翻页、夜间模式) and the cached ad configuration, kept apart from the account
 * settings in SharedPreferencesUtil.
 */
public class ReadSharedPreferencesUtil {
    private static final String PREF_NAME = "reader_read_config";
    private static ReadSharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private ReadSharedPreferencesUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper and replaces the shared instance, but the preferences file
     * underneath is the same.
     */
    public static synchronized void init(Context context) {
        instance = new ReadSharedPreferencesUtil(context);
    }

    public static synchronized ReadSharedPreferencesUtil getInstance() {
        if (instance == null) {
            // Falls back to the context held by AppUtils when init has not been called yet.
            init(AppUtils.getAppContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores a Serializable value as Base64 text; null removes the key.
     */
    public void putObject(String key, Serializable value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream into the byte buffer, so it must come before
            // toByteArray.
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T getObject(String key, Class<T> clazz) {
        // Unlike getString, a missing key gives null here, and readObject then returns null.
        return SharedPreferencesUtil.readObject(prefs.getString(key, null), clazz);
    }
}
