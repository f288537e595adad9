package com.dorvezo.bookfree.bean.base;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request parameters: the stored uid ("0" when nobody is logged in), token and channel id.
 * Each call returns a new map, so callers add their own keys without touching other requests.
 */
public abstract class AbsHashParams {

    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtil.getInstance().getString("uid", "0"));
        map.put("token", SharedPreferencesUtil.getInstance().getString("token", ""));
        map.put("channel_id", SharedPreferencesUtil.getInstance().getString("channel_id", ""));
        return (Map<String, V>) (Map) map;
    }
}
