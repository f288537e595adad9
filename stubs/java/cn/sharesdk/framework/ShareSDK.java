// Stand-in for ShareSDK's ShareSDK: hands out one Platform per platform name.
package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();
    private static boolean sRemoveCookieOnAuthorize;

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        // The flag is kept but never read, whereas ShareSDK clears cookies before authorizing when
        // it is set.
        sRemoveCookieOnAuthorize = remove;
    }
}
