/*
 * Keeps the signed-in user's profile, token and subscription flag in shared preferences.
 * saveUserInfo writes these after login, and clearUserInfo wipes them on logout along with caches,
 * collections, and the bookcase and reading-record databases. Both post the "BookShelf" and
 * "intentSign" events on the default EventBus. Both set "isHasExpired" under the same rule: a
 * positive "leave_data" count forces it to false. The single instance is reached through
 * getInstance.
 */
package com.dorvezo.bookfree.manager;

import android.text.TextUtils;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return LoginManagerHolder.instance;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class LoginManagerHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfoEntity userInfo) {
        // userInfo itself must be non-null; a null getData() skips the profile fields, but the
        // token is still stored and the events are still posted.
        if (userInfo.getData() != null) {
            // When a different account logs in over a stored one (stored uid non-empty and not
            // equal to the new uid), the cache is cleared first. This check must come before the
            // uid write below, because after that write the two values would always match.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("uid")) &&
                    !SharedPreferencesUtil.getInstance().getString("uid").equals(userInfo.getData().getUid())) {
                CacheManager.getInstance().clearCache(false, true);
            }
            MobclickAgent.onProfileSignIn("cangsu_uid_" + userInfo.getData().getUid());

            SharedPreferencesUtil.getInstance().putBoolean("IS_NEW_VERSION", false);
            // Login marks the guide as shown, and clearUserInfo sets it back to false.
            SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
            SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.getData().isGender());
            SharedPreferencesUtil.getInstance().putString("nickName", userInfo.getData().getNickName());
            SharedPreferencesUtil.getInstance().putString("uid", userInfo.getData().getUid());
            SharedPreferencesUtil.getInstance().putString("avatar", userInfo.getData().getAvatar());
            SharedPreferencesUtil.getInstance().putString("account", userInfo.getData().getAccount());
            SharedPreferencesUtil.getInstance().putString("phone", userInfo.getData().getMob());
        }
        // The token is written even when getData() is null, replacing any earlier token with
        // whatever the response holds.
        SharedPreferencesUtil.getInstance().putString("token", userInfo.getToken());
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        EventBus.getDefault().post(new MessageEvent("intentSign"));

        // A positive "leave_data" count short-circuits the order check: the flag becomes false and
        // the order info is never read.
        if (SharedPreferencesUtil.getInstance().getInt("leave_data", 0) > 0) {
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
            return;
        }
        if (userInfo.getData() != null && userInfo.getData().getOrderInfo() != null) {
            UserInfo.OrderInfo orderInfo = userInfo.getData().getOrderInfo();
            // Order type "0" or an order flagged expired both mark the user expired, while type
            // "1" with no expiry gives false. A missing data or order object falls to the else
            // branch and also counts as expired.
            if ("0".equals(orderInfo.getOrderType()) || orderInfo.isHasExpired()) {
                SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", true);
            } else {
                SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
            }
        } else {
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", true);
        }
    }


    public void clearUserInfo() {
        // Local data and databases are cleared before the preferences reset, and the uid becomes
        // empty, so the next saveUserInfo sees no stored uid and skips its account-switch cache
        // clear.
        CollectionsManager.getInstance().clear();
        CacheManager.getInstance().clearBookContent();
        CacheManager.getInstance().clearCache(true, true);
        SharedPreferencesUtil.getInstance().putBoolean(Constant.SHOW_INVITE_CODE, true);

        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();

        SharedPreferencesUtil.getInstance().putBoolean("IS_NEW_VERSION", false);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", false);
        SharedPreferencesUtil.getInstance().putString("nickName", "");
        SharedPreferencesUtil.getInstance().putString("uid", "");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("account", "");
        SharedPreferencesUtil.getInstance().putString("phone", "");
        SharedPreferencesUtil.getInstance().putString("token", "");
        SharedPreferencesUtil.getInstance().putString("platformName", "");
        SharedPreferencesUtil.getInstance().putString("preference", "");
        // Same rule as in saveUserInfo without the order check: with no positive "leave_data", a
        // logged-out user counts as expired.
        if (SharedPreferencesUtil.getInstance().getInt("leave_data", 0) > 0)
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
        else
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", true);
        // Posted after every preference has been reset, so listeners that read preferences on
        // these events see the logged-out values.
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        EventBus.getDefault().post(new MessageEvent("intentSign"));

    }
}
