/*
 * Handles push broadcasts from the JPush library, choosing a branch by the intent action. A
 * registration broadcast uploads the device's registration ID for a logged-in user. A received
 * notification whose extra JSON has type "0" is stored at the head of the cached push list through
 * CollectionsManager. An opened notification starts MainActivity plus a reader or web screen
 * chosen by the same JSON's type. The cached list is reloaded into the pushInfos field at the
 * start of every broadcast, so each call works on a fresh copy read from storage.
 */
package com.dorvezo.bookfree.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.bean.PushInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    /**
     * Reloaded on every broadcast; holds the stored push history with the newest entry first.
     */
    private List<PushInfo> pushInfos;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or empty cached list is replaced by a new list, so the received-notification
        // branch can always insert into it.
        pushInfos = CollectionsManager.getInstance().getPushList(context, "pushList");
        if (pushInfos == null || pushInfos.isEmpty()) {
            pushInfos = new ArrayList<>();
        }
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush" + "用户注册成功");
            String uid = SharedPreferencesUtil.getInstance().getString("uid");
            // The upload runs only for a known user: an empty uid or the value "0" skips it.
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("registerid", JPushInterface.getRegistrationID(context));
                UserInfoPresenter presenter = new UserInfoPresenter(null);
                presenter.uploadRegisterId(map);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages are only logged; nothing is stored or shown.
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            PushInfo pushInfo = new PushInfo();
            String jsonValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String contentTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String contentAlert = bundle.getString(JPushInterface.EXTRA_ALERT);

            // Any exception while parsing, such as a malformed extra, is caught and printed, and
            // the notification is then simply not recorded.
            try {
                JSONObject jsonObject = new JSONObject(jsonValue);
                if (jsonObject.has("type")) {
                    String type = jsonObject.getString("type");
                    // Only type "0" notifications, which carry a book and chapter, are recorded;
                    // other types are not kept in the history.
                    if ("0".equals(type)) {
                        String bid = null;
                        if (jsonObject.has("bid")) {
                            bid = jsonObject.getString("bid");
                        }
                        String cid = null;
                        if (jsonObject.has("cid")) {
                            cid = jsonObject.getString("cid");
                        }

                        String value = null;
                        if (jsonObject.has("value")) {
                            value = jsonObject.getString("value");
                        }
                        pushInfo.setTitle(contentTitle);
                        pushInfo.setContent(contentAlert);
                        pushInfo.setBid(bid);
                        pushInfo.setCid(cid);
                        pushInfo.setType(type);
                        pushInfo.setValue(value);
                        pushInfo.setTime(FormatUtils.getDate(new Date()));
                        // Inserting at index 0 keeps the newest entry first; the whole list is
                        // then written back under the "pushList" key, replacing the stored copy.
                        pushInfos.add(0, pushInfo);
                        CollectionsManager.getInstance().putPushList(context, pushInfos, "pushList");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            String jsonValue = null;
            if (bundle != null) {
                jsonValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
            }
            // With no bundle or no extra JSON there is nothing to route, so the tap does nothing
            // here.
            if (jsonValue == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(jsonValue);
                String type = null;
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }
                String value = null;
                if (jsonObject.has("value")) {
                    value = jsonObject.getString("value");
                }

                // MainActivity is passed first to startActivities so it sits under the target
                // screen and back navigation returns to it; FLAG_ACTIVITY_NEW_TASK is needed
                // because a receiver's context is not an Activity.
                Intent homeIntent = new Intent(context, MainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(type)) {
                    if ("0".equals(type)) {
                        // If the reader is already in front it is finished first, so the new
                        // intent opens the notified book rather than leaving the old reader on
                        // top.
                        if (ReadActivity.getInstance() != null) {
                            if (ActivityManager.getInstance().currentActivity() == ReadActivity.getInstance()) {
                                ActivityManager.getInstance().finishActivity(ReadActivity.class);
                            }
                        }

                        // getString throws JSONException when bid or cid is missing; the catch
                        // below then launches nothing.
                        String bid = jsonObject.getString("bid");
                        String cid = jsonObject.getString("cid");
                        Intent readIntent = new Intent(context, ReadActivity.class);
                        readIntent.putExtra("BookId", bid);
                        readIntent.putExtra("BookCid", cid);
                        context.startActivities(new Intent[]{homeIntent, readIntent});
                    } else if ("1".equals(type)) {
                        // For type "1" the "value" field holds the page address; if it is absent
                        // the extra is null.
                        Intent webIntent = new Intent(context, WebH5Activity.class);
                        webIntent.putExtra("url", value);
                        context.startActivities(new Intent[]{homeIntent, webIntent});
                    } else if ("2".equals(type)) {
                        // Type "2" opens only the main screen; an empty or unknown type launches
                        // nothing.
                        context.startActivity(homeIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one line per extra; the notification ID is read as an int and
        // the connection-change flag as a boolean, because Bundle.getString returns null for
        // values of other types.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra adds no line, only an info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each key of the extra JSON gets its own line; optString turns nested
                        // values into text.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
