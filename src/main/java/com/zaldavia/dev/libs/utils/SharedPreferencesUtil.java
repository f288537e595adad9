/*
 * Wraps the "reader_config" SharedPreferences file as a lazily created singleton. Typed getters
 * default to false, 0 or "" unless a default is given, and setters write with apply(). readObject
 * decodes the Base64 text of a Java-serialized object and is package-private, so
 * ReadSharedPreferencesUtil can read its stored objects the same way.
 */
package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * 应用配置 (用户、token、开关等). init runs in ReaderApplication; before that getInstance falls
 * back to the context given to AppUtils.init.
 */
public class SharedPreferencesUtil {
    private static final String PREF_NAME = "reader_config";
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shares its lock with getInstance, so init cannot race the lazy fallback; a later init
     * replaces the instance.
     */
    public static synchronized void init(Context context) {
        instance = new SharedPreferencesUtil(context);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            // Uses AppUtils' context when init has not run yet.
            init(AppUtils.getAppContext());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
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
     * A Serializable value stored as Base64 text; null when missing, unreadable or of another
     * type.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        return readObject(prefs.getString(key, null), clazz);
    }

    static <T> T readObject(String base64, Class<T> clazz) {
        // A missing key or empty text gives null before any decoding is tried.
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            // Base64.DEFAULT matches the flag ReadSharedPreferencesUtil.putObject writes with, and
            // the inner finally closes the stream whether or not readObject succeeds.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
            try {
                Object value = in.readObject();
                // The isInstance check turns a value of the wrong class into null rather than a
                // ClassCastException at the caller; e.g. reading a stored String as Integer gives
                // null.
                return clazz.isInstance(value) ? clazz.cast(value) : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Bad Base64, a corrupt stream or a class that can't be loaded all end here and give
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
