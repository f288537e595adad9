// Stand-in for the TalkingData ad-tracking TalkingDataAppCpa: login and pay events are dropped.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onPay(String accountId, String orderId, int amount, String currencyType, String payType) {
    }
}
