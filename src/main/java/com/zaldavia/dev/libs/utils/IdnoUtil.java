/*
 * Checks a string against one precompiled mainland mobile-number regular expression; null or empty
 * input gives false without matching.
 */
package com.zaldavia.dev.libs.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 号码校验
 */
public class IdnoUtil {
    /** 中国大陆手机号: 11位, 1开头, 第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhone(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
