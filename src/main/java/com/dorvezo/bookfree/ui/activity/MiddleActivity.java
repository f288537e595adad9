/*
 * Acts as a transit screen that shows no UI of its own. It reads control parameters from the link
 * extra, stores channel, ref and invite data in SharedPreferences, and may open the reader or a
 * book detail page. It then starts system initialisation and finishes itself. The hasOpen flag
 * links the two phases: once onCreate has opened a page, showInit ignores the init data, so a
 * second page is not opened. Errors while parsing the link are only printed and do not stop
 * initialisation. The inner finally makes finish() run even if building the device parameters
 * throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.GetSystemInfoUtil;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.microquation.linkedme.android.util.LinkProperties;
import com.umeng.commonsdk.UMConfigure;
import com.dorvezo.bookfree.bean.SysData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.SysinitContract;
import com.dorvezo.bookfree.ui.presenter.SysInitPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 中转activity
 * 处理链接携带的控制参数（渠道、来源、书籍、邀请码），随后进行系统初始化并结束自身
 */
public class MiddleActivity extends AppCompatActivity implements SysinitContract.View {
    /**
     * 是否已根据链接参数打开了目标页面
     */
    private boolean hasOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Without this extra the whole link block is skipped, and only initialisation runs.
            LinkProperties linkData = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkData != null) {
                HashMap<String, String> controlParams = linkData.getControlParams();
                //点击的类型、书本id、章id
                String action = "";
                String bid = "";
                String cid = "";
                if (controlParams.containsKey("channel_name") && controlParams.containsKey("channel_id")) {
                    String channelName = controlParams.get("channel_name");
                    String channelId = controlParams.get("channel_id");
                    // The channel is saved and analytics are configured only when no channel_id is
                    // stored yet, so the first link's channel sticks and later links do not
                    // replace it.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("channel_id"))) {
                        SharedPreferencesUtil.getInstance().putString("channel_id", channelId);
                        SharedPreferencesUtil.getInstance().putString("channel_name", channelName);
                        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channelName, 1, null);
                        UMConfigure.setLogEnabled(false);
                    }
                }

                //当控制参数为ref时，设置来源ref
                if (controlParams.containsKey("ref")) {
                    String colRef = controlParams.get("ref");
                    // Unlike the channel, ref is overwritten by every link that carries it.
                    SharedPreferencesUtil.getInstance().putString("ref", colRef);
                }
                if (controlParams.containsKey("type"))
                    action = controlParams.get("type");
                if (controlParams.containsKey("bid"))
                    bid = controlParams.get("bid");
                if (controlParams.containsKey("cid"))
                    cid = controlParams.get("cid");
                // The else-if further down pairs with this type check, not with the cid check
                // inside it, so type 2 is still handled. With type 0, a cid of "0" or an empty cid
                // opens the detail page, and a cid of "12" opens the reader.
                if ("0".equals(action))
                    //type=0时，进一步判断cid。为空或为0，则跳转详情。cid不为空且不为0，直接跳转阅读
                    if (!TextUtils.isEmpty(cid) && !"0".equals(cid)) {
                        hasOpen = true;
                        //结束已有的阅读界面后重新打开
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                        Intent intent = new Intent(this, ReadActivity.class);
                        intent.putExtra("BookId", bid);
                        intent.putExtra("BookCid", cid);
                        startActivity(intent);
                    } else {
                        hasOpen = true;
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("BookId", bid);
                        startActivity(intent);
                    }

                else if ("2".equals(action)) {
                    //邀请码处理
                    String inviteCode = controlParams.get("inviteCode");
                    SharedPreferencesUtil.getInstance().putString(Constant.INVITE_CODE, inviteCode);
                }
                // Written for every link, so a link whose type is not 0 stores false.
                SharedPreferencesUtil.getInstance().putBoolean("hasOpen", hasOpen);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Placed in finally so initialisation runs whether or not link parsing threw.
                SysInitPresenter sysInitPresenter = new SysInitPresenter(this);
                Map<String, String> params = AbsHashParams.getMap();
                String macAddress = AppUtils.getMacAddressFromIp(this);
                // Falls back to AppUtils.getNewMac only when the first lookup gives null or blank.
                if (macAddress == null || macAddress.trim().length() == 0) {
                    macAddress = AppUtils.getNewMac();
                }
                // A non-empty address is sent as the MD5 of its text with colons removed, so
                // "AA:BB" is hashed as "AABB". A null or empty address is put as it is.
                params.put("mac", macAddress == null || macAddress.length() <= 0 ? macAddress : MD5Utils.getMD5String(macAddress.replace(":", "")));
                String imeiStr = GetSystemInfoUtil.getImei(this);
                // A comma-separated value holds several IMEIs. A value such as "x," splits into
                // one element, so neither imei key is added.
                if (imeiStr != null && imeiStr.contains(",")) {
                    String[] imeis = imeiStr.split(",");
                    if (imeis.length > 1)
                        for (int i = 0; i < imeis.length; i++) {
                            String imei = imeis[i];
                            if (imei != null && imei.trim().length() != 0) {
                                imei = MD5Utils.getMD5String(imei);
                            } else {
                                imei = "";
                            }
                            // The first IMEI goes to "imei". Every later one is written to
                            // "imei2", so for "a,b,c" imei2 ends up as the hash of c. Blank
                            // entries are sent as "".
                            if (i == 0)
                                params.put("imei", imei);
                            else
                                params.put("imei2", imei);
                        }
                } else {
                    // A single IMEI is hashed, and a missing or blank one is sent as an empty
                    // string.
                    if (imeiStr == null || imeiStr.trim().length() == 0) {
                        imeiStr = "";
                    } else {
                        imeiStr = MD5Utils.getMD5String(imeiStr);
                    }
                    params.put("imei", imeiStr);
                }
                sysInitPresenter.sysInit(params);
            } catch (Exception e) {
                Log.e("middle_activity_error", String.valueOf(e.getMessage()), e);
            } finally {
                // Always reached, so this screen closes whatever happened above.
                finish();
            }
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showInit(SysData data) {
        // A page already opened from the link takes priority over any target in the init data.
        if (hasOpen) return;
        if (data.getType() == 0) return; //没内容
        String intentData = data.getExtendData();
        if (intentData == null) return;
        // Split drops trailing empty strings. "100,,7" gives three parts with an empty cid, while
        // "100,5," gives only two and is ignored.
        String[] intentDataArray = intentData.split(",");
        /*
         * 0：bid
         * 1：cid
         * 2: channelId
         * */
        if (intentDataArray.length > 2) {
            String bid = intentDataArray[0];
            String cid = intentDataArray[1];
            String channelId = intentDataArray[2];
            String channelName = "Channel_" + channelId;
            //缓存渠道
            SharedPreferencesUtil.getInstance().putString("channel_id", channelId);
            SharedPreferencesUtil.getInstance().putString("channel_name", channelName);
            UMConfigure.init(this, "YOUR_UMENG_APPKEY_2", channelName, 1, null);
            UMConfigure.setLogEnabled(false);
            // An empty bid opens nothing. An empty cid opens the detail page, so "100,,7" opens
            // book 100's details under "Channel_7".
            if (!TextUtils.isEmpty(bid)) {
                if (TextUtils.isEmpty(cid)) {
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("BookId", bid);
                    startActivity(intent);
                } else {
                    //结束已有的阅读界面后重新打开
                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    Intent intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("BookId", bid);
                    intent.putExtra("BookCid", cid);
                    startActivity(intent);
                }
            }
        }
    }
}
