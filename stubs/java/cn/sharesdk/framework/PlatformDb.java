// Stand-in for ShareSDK's PlatformDb: the signed-in account stored for one platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final String mPlatformName;
    /**
     * Values live only in memory for this object, unlike ShareSDK, which keeps the signed-in
     * account in storage across restarts.
     */
    private final HashMap<String, String> mValues = new HashMap<>();

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    public String getPlatformNname() {
        return mPlatformName;
    }

    public String getUserId() {
        return mValues.get("userID");
    }

    public String getToken() {
        return mValues.get("token");
    }

    public String getUserIcon() {
        return mValues.get("icon");
    }

    public String getUserName() {
        return mValues.get("nickname");
    }

    public String getUserGender() {
        return mValues.get("gender");
    }

    public String get(String key) {
        return mValues.get(key);
    }

    void put(String key, String value) {
        mValues.put(key, value);
    }

    HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(mValues);
    }

    void clear() {
        mValues.clear();
    }
}
