// Stand-in for the Baidu ad SDK's AdSettings: global ad settings, only kept in memory.
package com.baidu.mobads;

public class AdSettings {
    private static boolean sSupportHttps;

    public static void setSupportHttps(boolean supportHttps) {
        sSupportHttps = supportHttps;
    }
}
