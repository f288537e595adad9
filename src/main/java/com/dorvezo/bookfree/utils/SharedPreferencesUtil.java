package com.dorvezo.bookfree.utils;

/**
 * The app's preferences, kept in the same store as the library's
 * {@link com.zaldavia.dev.libs.utils.SharedPreferencesUtil}.
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        com.zaldavia.dev.libs.utils.SharedPreferencesUtil.getInstance().putString(key, value);
    }
}
