/*
 * Sets up process-wide services when the app starts, and holds app-wide ad settings and an ad-free
 * countdown that other screens reach through the static getInstance(). Startup runs in a fixed
 * order. attachBaseContext installs multidex and stops the finalizer watchdog. onCreate then sets
 * up preferences, a per-process WebView directory, the ad SDK with the cached ad config, and the
 * deep-link handler. It then starts the analytics, share and push SDKs on a pool thread, and
 * resumes any saved countdown. The ad config in advertConfigData is copied into static Constant
 * fields by initAdvertSdk and is read by the isOpen* and rate getters. The countdown is a
 * java.util.Timer that ticks every second, saves the remaining count under "leave_data", and
 * signals ReadActivity when the count reaches zero.
 */
package com.dorvezo.bookfree;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.microquation.linkedme.android.LinkedME;
import com.mob.MobSDK;
import com.myhayo.dsp.manager.MhAdManagerHolder;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dorvezo.bookfree.bean.AdvertFlow;
import com.dorvezo.bookfree.bean.AdvertInfoData;
import com.dorvezo.bookfree.ui.activity.LookVideoEndActivity;
import com.dorvezo.bookfree.ui.activity.MiddleActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.utils.DrawLotteryUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends MultiDexApplication, so the process gets one instance. The static getInstance() field is
 * assigned from that instance in onCreate.
 */
public class ReaderApplication extends MultiDexApplication {
    /**
     * The running countdown timer, or null when no countdown is active. reckonTime ignores new
     * requests while it is set. It is cleared by clearTimer or by the task itself when the count
     * reaches zero.
     */
    private Timer mTime;
    /**
     * Remaining tick count. After reckonTime seeds it, only the Timer thread changes it, and each
     * tick mirrors it into the "leave_data" preference.
     */
    private int leaveData;
    /**
     * Stays null until onCreate runs, so code that runs earlier, such as attachBaseContext and
     * fix, must not rely on getInstance().
     */
    private static ReaderApplication instance; //创建当前 Application 实例
    public int count = 0;
    /**
     * Device identifier filled in by setMac on the pool thread. It stays null until that
     * background task reaches setMac, or if every source fails.
     */
    private String mac = null;
    /**
     * Null until a cached or server config is loaded. While null, every isOpen* method returns
     * true, every rate getter returns 0 and getAdvertFlow returns null.
     */
    private AdvertInfoData advertConfigData = null;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because MultiDex.install reads the APK through
        // it.
        super.attachBaseContext(base);
        // This must run before any class that lives in a secondary dex is touched, so nothing but
        // the super call comes before it.
        MultiDex.install(this);
        // Runs before onCreate, so the watchdog is stopped before any SDK object with a finalizer
        // is created.
        fix();
    }


    // 通过反射停止 FinalizerWatchdogDaemon
    public void fix(){
        try {
            Class watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // stop is declared on the daemon's parent class, and getDeclaredMethod does not search
            // superclasses, so the lookup goes through getSuperclass().
            Method stop = watchdogClass.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            Field instanceField = watchdogClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            // INSTANCE is a static field, so the receiver passed to get is null.
            Object watchdog = instanceField.get(null);
            stop.invoke(watchdog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so the SDK setup below and the pool task can already use
        // getInstance().
        instance = this;
        AppUtils.init(this);
        // Must come before initAdvertSdk, the pool task and the "leave_data" read, because all of
        // them go through the preference helpers that this call sets up.
        initPrefs();
        // 非主进程的 WebView 使用单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, processes of the same app may not share a WebView data directory.
            // Each process other than the main package process therefore gets a suffix equal to
            // its own name. This has to happen before that process creates any WebView.
            String processName = getProcessName(this);
            if (!"com.dorvezo.bookfree".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Uses the fixed Constant.MY_APPID, which initAdvertSdk never changes, so calling it
        // before the config overlay does not matter.
        MhAdManagerHolder.init(this, Constant.MY_APPID);
        // At this point initAdvertSdk can only see the config cached by an earlier run. A fresh
        // config arrives later through setAdvertConfigData, which calls it again.
        initAdvertSdk();
        // The first call passes a Context to create the singleton, and the next two lines call the
        // no-argument getInstance() against it. They depend on this call coming first.
        LinkedME.getInstance(this);
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        //初始化
        TCAgent.init(getApplicationContext());
        LoadedApkHuaWei.hookHuaWeiVerifier(instance);
        // These SDK setups run off the main thread, so onCreate returns before they finish. Until
        // the task ends, getMac() returns null and the night mode default is not yet set.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The channel name is null when it was never stored. The two init calls below
                // differ only in whether that channel is passed.
                String channel = SharedPreferencesUtil.getInstance().getString("channel_name", null);
                if (channel != null) {
                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                } else {
                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APPKEY", null, UMConfigure.DEVICE_TYPE_PHONE, null);
                }
                UMConfigure.setLogEnabled(false);
                //shareSDk初始化
                MobSDK.init(getApplicationContext());

                //极光推送设置为false
                JPushInterface.setDebugMode(false);
                // JPush must be started before setMac, which may fall back to
                // JPushInterface.getUdid.
                JPushInterface.init(getApplicationContext());

                TalkingDataAppCpa.init(getApplicationContext(), "YOUR_TALKINGDATA_APPID", "channelId");
                // Runs on the pool thread, so nothing guarantees that the default night mode is
                // set before the first activity inflates its theme.
                initNightMode();
                // Comes last because its fallbacks need TCAgent, started on the main thread above,
                // and JPush, started just before.
                setMac();
            }
        });
        // A positive saved count means a countdown was still running when the last process ended,
        // so it resumes from that count. A value of 0 means no countdown is pending or the last
        // one already ran out.
        int timer = SharedPreferencesUtil.getInstance().getInt("leave_data", 0);
        if (timer > 0) {
            reckonTime(timer);
        }
    }

    /**
     * Returns null when no countdown is running. Callers can test for null to see whether an
     * ad-free period is active.
     */
    public Timer getTime() {
        return mTime;
    }

    /**
     * Starts the ad-free countdown only when no timer exists. A call made while one is running is
     * ignored, and its currentTime is discarded. Each call that does start a timer resets
     * "isHasExpired" to false.
     */
    public void reckonTime(int currentTime) {
        if (mTime == null) {
            leaveData = currentTime;
            // The timer is also held in a final local so the task can cancel its own timer even
            // after clearTimer and a new reckonTime have replaced mTime.
            final Timer timer = mTime = new Timer();
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The decrement happens before the test, and the first tick runs at once. A
                    // start of 3 therefore gives 2 at 0 s, 1 at 1 s and 0 at 2 s, so expiry comes
                    // currentTime − 1 seconds after the start. A start of 1 expires on the very
                    // first tick.
                    leaveData = leaveData - 1;
                    if (leaveData == 0) {
                        timer.cancel();
                        // Clears mTime only if it still points to this timer, so a newer countdown
                        // started in the meantime is not dropped.
                        if (mTime == timer) {
                            mTime = null;
                        }
                        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", true);
                        // The message is sent only when a ReadActivity instance exists. Otherwise
                        // the expiry is only recorded in "isHasExpired" for later reads.
                        if (ReadActivity.getInstance() != null) {
                            // The task runs on the Timer's own thread, so it reaches the reading
                            // screen through that screen's Handler rather than touching its views
                            // directly.
                            ReadActivity.getInstance().getAdExpiredHandler().sendMessage(Message.obtain());
                        }
                    }
                    // Also runs on the final tick, so "leave_data" ends at 0 and the next launch
                    // does not restart the countdown.
                    SharedPreferencesUtil.getInstance().putInt("leave_data", leaveData);
                    Log.e("ReadActivity", String.valueOf(leaveData));
                }
            };
            // Zero delay and a 1000 ms period: the first tick runs immediately, and later ones
            // follow about one second apart.
            mTime.schedule(task, 0, 1000);
        }
    }

    /**
     * Only opens LookVideoEndActivity and passes currentTime as "no_ads_time". It does not start
     * the countdown itself. No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity as the
     * context.
     */
    public void startNoAdView(Context context, int currentTime) {
        Intent intent = new Intent(context, LookVideoEndActivity.class);
        intent.putExtra("no_ads_time", currentTime);
        context.startActivity(intent);
    }

    /**
     * Stops the countdown without touching the preferences. "leave_data" keeps the last saved
     * count and "isHasExpired" is left as it was, so the next launch resumes from that count
     * unless a caller resets it.
     */
    public void clearTimer() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
    }

    // 拿到自身实例
    public static ReaderApplication getInstance() {
        return instance;
    }

    /**
     * Sets up both preference helpers before any read. It also resets "DOWNLOAD_STATUS" to false
     * on every process start, so a download flag never carries over from an earlier process.
     */
    protected void initPrefs() {
        SharedPreferencesUtil.init(getApplicationContext());
        ReadSharedPreferencesUtil.init(getApplicationContext());
        SharedPreferencesUtil.getInstance().putBoolean("DOWNLOAD_STATUS", false);
    }

    /**
     * A missing "isNight" key counts as false. Both branches set the mode explicitly, so the saved
     * choice always replaces the library's default mode.
     */
    protected void initNightMode() {
        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        LogUtils.d("isNight=" + isNight);
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Tries up to three sources in order: AppUtils.getMac, then the TalkingData device id, then
     * the JPush UDID. Each later source is used only when the value so far is null or "". Any
     * exception stops the chain and leaves mac as it was at that point. For example, if getMac
     * returns "" and the second call throws, mac stays "".
     */
    public void setMac() {
        try {
            mac = AppUtils.getMac();
            if (TextUtils.isEmpty(mac)) {
                mac = TCAgent.getDeviceId(this);
            }
            if (TextUtils.isEmpty(mac)) {
                mac = JPushInterface.getUdid(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null until the pool task started in onCreate has finished setMac.
     */
    public String getMac() {
        return mac;
    }

    /**
     * Reloads advertConfigData from the "AdvertConfigEntity" preference and overlays the ad slot
     * IDs and limits in Constant. When nothing is stored, the field stays null and every Constant
     * keeps its built-in value.
     */
    public void initAdvertSdk() {
        advertConfigData = ReadSharedPreferencesUtil.getInstance().getObject("AdvertConfigEntity", AdvertInfoData.class);
        // For each slot ID, the server value replaces the current Constant only when it is neither
        // empty nor "0". So "0" keeps the current ID and "123" becomes the new ID. Because the
        // current value is what gets kept, a later "0" does not bring back the built-in default
        // once an earlier config has overridden it. Numeric limits are applied only when they are
        // above 0, and VIDEO_TEXT only when the flow text is not null.
        if (advertConfigData != null) {
            // Unlike the slot IDs, the app id is copied with no empty or "0" check, so whatever
            // the config holds replaces the default.
            Constant.TT_APPID = advertConfigData.getBuadconf().getAppid();
            //穿山甲开屏ID
            Constant.TT_SplashPosID = (TextUtils.isEmpty(advertConfigData.getStart().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getStart().getAndroid().getBuad().getAd())) ? Constant.TT_SplashPosID : advertConfigData.getStart().getAndroid().getBuad().getAd();
            //穿山甲搜索页ID
            Constant.TT_Search = (TextUtils.isEmpty(advertConfigData.getSearch().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getSearch().getAndroid().getBuad().getAd())) ? Constant.TT_Search : advertConfigData.getSearch().getAndroid().getBuad().getAd();
            //穿山甲详情页ID
            Constant.TT_Details = (TextUtils.isEmpty(advertConfigData.getDetail().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getDetail().getAndroid().getBuad().getAd())) ? Constant.TT_Details : advertConfigData.getDetail().getAndroid().getBuad().getAd();
            //穿山甲目录插全屏
            Constant.TT_Catalog = (TextUtils.isEmpty(advertConfigData.getCatalogue().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getCatalogue().getAndroid().getBuad().getAd())) ? Constant.TT_Catalog : advertConfigData.getCatalogue().getAndroid().getBuad().getAd();
            //穿山甲阅读页插屏
            Constant.TT_SINGLEID = (TextUtils.isEmpty(advertConfigData.getSingle().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getSingle().getAndroid().getBuad().getAd())) ? Constant.TT_SINGLEID : advertConfigData.getSingle().getAndroid().getBuad().getAd();
            //穿山甲阅读页Banner广告
            Constant.TT_BannerNativePosID = (TextUtils.isEmpty(advertConfigData.getBottom().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getBottom().getAndroid().getBuad().getAd())) ? Constant.TT_BannerNativePosID : advertConfigData.getBottom().getAndroid().getBuad().getAd();
            //穿山甲视频ID
            Constant.TT_Video = (TextUtils.isEmpty(advertConfigData.getVideo().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getVideo().getAndroid().getBuad().getAd())) ? Constant.TT_Video : advertConfigData.getVideo().getAndroid().getBuad().getAd();
            //穿山甲中间广告ID
            Constant.TT_Middle = (TextUtils.isEmpty(advertConfigData.getMiddle().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getMiddle().getAndroid().getBuad().getAd())) ? Constant.TT_Middle : advertConfigData.getMiddle().getAndroid().getBuad().getAd();
            //穿山甲末页广告
            Constant.TT_BOTOOMID = (TextUtils.isEmpty(advertConfigData.getEnd().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getEnd().getAndroid().getBuad().getAd())) ? Constant.TT_BOTOOMID : advertConfigData.getEnd().getAndroid().getBuad().getAd();
            //穿山甲书架领福利ID
            Constant.TT_BookCase_Video = (TextUtils.isEmpty(advertConfigData.getShelf_jili_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getShelf_jili_video().getAndroid().getBuad().getAd())) ? Constant.TT_BookCase_Video : advertConfigData.getShelf_jili_video().getAndroid().getBuad().getAd();
            //穿山甲悬浮球ID
            Constant.TT_Main_Video = (TextUtils.isEmpty(advertConfigData.getXuanfu_jili_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getXuanfu_jili_video().getAndroid().getBuad().getAd())) ? Constant.TT_Main_Video : advertConfigData.getXuanfu_jili_video().getAndroid().getBuad().getAd();
            //穿山甲章节插积分奖励视频ID
            Constant.TT_Dialog_Video = (TextUtils.isEmpty(advertConfigData.getChapin_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getChapin_video().getAndroid().getBuad().getAd())) ? Constant.TT_Dialog_Video : advertConfigData.getChapin_video().getAndroid().getBuad().getAd();
            //穿山甲章节插页ID
            Constant.TT_Interaction = (TextUtils.isEmpty(advertConfigData.getChapin_danye().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getChapin_danye().getAndroid().getBuad().getAd())) ? Constant.TT_Interaction : advertConfigData.getChapin_danye().getAndroid().getBuad().getAd();
            //穿山甲章节末页视频ID
            Constant.TT_Chapter = (TextUtils.isEmpty(advertConfigData.getChapter_start_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getChapter_start_video().getAndroid().getBuad().getAd())) ? Constant.TT_Chapter : advertConfigData.getChapter_start_video().getAndroid().getBuad().getAd();
            //穿山甲签到奖励视频ID
            Constant.TT_Sign_Video = (TextUtils.isEmpty(advertConfigData.getSignin_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getSignin_video().getAndroid().getBuad().getAd())) ? Constant.TT_Sign_Video : advertConfigData.getSignin_video().getAndroid().getBuad().getAd();
            //穿山甲大转盘奖励格子奖励视频ID
            Constant.TT_DZP_Video = (TextUtils.isEmpty(advertConfigData.getLottery_video().getAndroid().getBuad().getAd()) || "0".equals(advertConfigData.getLottery_video().getAndroid().getBuad().getAd())) ? Constant.TT_DZP_Video : advertConfigData.getLottery_video().getAndroid().getBuad().getAd();

            //百度开屏
            Constant.BAIDU_Splash = (TextUtils.isEmpty(advertConfigData.getStart().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getStart().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Splash : advertConfigData.getStart().getAndroid().getBaidu().getAd();
            //百度搜索页ID
            Constant.BAIDU_Search = (TextUtils.isEmpty(advertConfigData.getSearch().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getSearch().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Search : advertConfigData.getSearch().getAndroid().getBaidu().getAd();
            //百度详情页ID
            Constant.BAIDU_Detail = (TextUtils.isEmpty(advertConfigData.getDetail().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getDetail().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Detail : advertConfigData.getDetail().getAndroid().getBaidu().getAd();
            //百度目录插全屏ID
            Constant.BAIDU_Catalog = (TextUtils.isEmpty(advertConfigData.getCatalogue().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getCatalogue().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Catalog : advertConfigData.getCatalogue().getAndroid().getBaidu().getAd();
            //百度阅读页Banner广告
            Constant.BAIDU_Banner = (TextUtils.isEmpty(advertConfigData.getBottom().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getBottom().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Banner : advertConfigData.getBottom().getAndroid().getBaidu().getAd();
            //百度视频ID
            Constant.BAIDU_Video = (TextUtils.isEmpty(advertConfigData.getVideo().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getVideo().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Video : advertConfigData.getVideo().getAndroid().getBaidu().getAd();
            //百度书架领福利ID
            Constant.BAIDU_BookCase_Video = (TextUtils.isEmpty(advertConfigData.getShelf_jili_video().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getShelf_jili_video().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_BookCase_Video : advertConfigData.getShelf_jili_video().getAndroid().getBaidu().getAd();
            //百度悬浮球ID
            Constant.BAIDU_Main_Video = (TextUtils.isEmpty(advertConfigData.getXuanfu_jili_video().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getXuanfu_jili_video().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Main_Video : advertConfigData.getXuanfu_jili_video().getAndroid().getBaidu().getAd();
            //百度章节插积分奖励视频ID
            Constant.BAIDU_Dialog_Video = (TextUtils.isEmpty(advertConfigData.getChapin_video().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getChapin_video().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Dialog_Video : advertConfigData.getChapin_video().getAndroid().getBaidu().getAd();
            //百度章节插页ID
            Constant.BAIDU_Interaction = (TextUtils.isEmpty(advertConfigData.getChapin_danye().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getChapin_danye().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Interaction : advertConfigData.getChapin_danye().getAndroid().getBaidu().getAd();
            //百度章节末页ID
            Constant.BAIDU_Chapter = (TextUtils.isEmpty(advertConfigData.getChapter_start_video().getAndroid().getBaidu().getAd()) || "0".equals(advertConfigData.getChapter_start_video().getAndroid().getBaidu().getAd())) ? Constant.BAIDU_Chapter : advertConfigData.getChapter_start_video().getAndroid().getBaidu().getAd();

            //麦游开屏ID
            Constant.MY_SplashID = (TextUtils.isEmpty(advertConfigData.getStart().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getStart().getAndroid().getMaiyou().getAd())) ? Constant.MY_SplashID : advertConfigData.getStart().getAndroid().getMaiyou().getAd();
            //麦游搜索页ID
            Constant.MY_Search = (TextUtils.isEmpty(advertConfigData.getSearch().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getSearch().getAndroid().getMaiyou().getAd())) ? Constant.MY_Search : advertConfigData.getSearch().getAndroid().getMaiyou().getAd();
            //麦游详情页ID
            Constant.MY_Detail = (TextUtils.isEmpty(advertConfigData.getDetail().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getDetail().getAndroid().getMaiyou().getAd())) ? Constant.MY_Detail : advertConfigData.getDetail().getAndroid().getMaiyou().getAd();
            //麦游目录插全屏ID
            Constant.MY_Catalog = (TextUtils.isEmpty(advertConfigData.getCatalogue().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getCatalogue().getAndroid().getMaiyou().getAd())) ? Constant.MY_Catalog : advertConfigData.getCatalogue().getAndroid().getMaiyou().getAd();
            //麦游阅读页插屏
            Constant.MY_SINGLEID = (TextUtils.isEmpty(advertConfigData.getSingle().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getSingle().getAndroid().getMaiyou().getAd())) ? Constant.MY_SINGLEID : advertConfigData.getSingle().getAndroid().getMaiyou().getAd();
            //麦游阅读页Banner广告
            Constant.MY_Banner = (TextUtils.isEmpty(advertConfigData.getBottom().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getBottom().getAndroid().getMaiyou().getAd())) ? Constant.MY_Banner : advertConfigData.getBottom().getAndroid().getMaiyou().getAd();
            //麦游视频ID
            Constant.MY_Video = (TextUtils.isEmpty(advertConfigData.getVideo().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getVideo().getAndroid().getMaiyou().getAd())) ? Constant.MY_Video : advertConfigData.getVideo().getAndroid().getMaiyou().getAd();
            //麦游书架领福利ID
            Constant.MY_BookCase_Video = (TextUtils.isEmpty(advertConfigData.getShelf_jili_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getShelf_jili_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_BookCase_Video : advertConfigData.getShelf_jili_video().getAndroid().getMaiyou().getAd();
            //麦游悬浮球ID
            Constant.MY_Main_Video = (TextUtils.isEmpty(advertConfigData.getXuanfu_jili_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getXuanfu_jili_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_Main_Video : advertConfigData.getXuanfu_jili_video().getAndroid().getMaiyou().getAd();
            //麦游章节插积分奖励视频ID
            Constant.MY_Dialog_Video = (TextUtils.isEmpty(advertConfigData.getChapin_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getChapin_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_Dialog_Video : advertConfigData.getChapin_video().getAndroid().getMaiyou().getAd();
            //麦游章节插页ID
            Constant.MY_Interaction = (TextUtils.isEmpty(advertConfigData.getChapin_danye().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getChapin_danye().getAndroid().getMaiyou().getAd())) ? Constant.MY_Interaction : advertConfigData.getChapin_danye().getAndroid().getMaiyou().getAd();
            //麦游章节末页ID
            Constant.MY_Chapter = (TextUtils.isEmpty(advertConfigData.getChapter_start_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getChapter_start_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_Chapter : advertConfigData.getChapter_start_video().getAndroid().getMaiyou().getAd();
            //麦游签到奖励奖励视频ID
            Constant.MY_Sign_Video = (TextUtils.isEmpty(advertConfigData.getSignin_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getSignin_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_Sign_Video : advertConfigData.getSignin_video().getAndroid().getMaiyou().getAd();
            //麦游大转盘奖励格子奖励视频ID
            Constant.MY_DZP_Video = (TextUtils.isEmpty(advertConfigData.getLottery_video().getAndroid().getMaiyou().getAd()) || "0".equals(advertConfigData.getLottery_video().getAndroid().getMaiyou().getAd())) ? Constant.MY_DZP_Video : advertConfigData.getLottery_video().getAndroid().getMaiyou().getAd();
            //免广告的最大次数
            Constant.FREE_READ_MAX_COUNT = (advertConfigData != null && advertConfigData.getJili().getTop() > 0) ? advertConfigData.getJili().getTop() : Constant.FREE_READ_MAX_COUNT;
            //存储每次免广告的时间
            Constant.FREE_READ_TIME = (advertConfigData != null && advertConfigData.getJili().getTime() > 0) ? advertConfigData.getJili().getTime() : Constant.FREE_READ_TIME;
            //存储单页广告相对位置
            Constant.SINGLE_RANGE_COUNT = (advertConfigData != null && advertConfigData.getSingle().getAndroid_perpage() > 0) ? advertConfigData.getSingle().getAndroid_perpage() : Constant.SINGLE_RANGE_COUNT;
            //插页广告间隔页数
            Constant.INTER_ACTION_RANGE_COUNT = (advertConfigData != null && advertConfigData.getChapin_danye().getAndroid_perpage() > 0) ? advertConfigData.getChapin_danye().getAndroid_perpage() : Constant.INTER_ACTION_RANGE_COUNT;
            //存储弹窗显示的次数
            Constant.INTER_ACTION_MAX_SHOW = (advertConfigData != null && advertConfigData.getChapin_danye().getAndroid_top() > 0) ? advertConfigData.getChapin_danye().getAndroid_top() : Constant.INTER_ACTION_MAX_SHOW;
            //插页视频间隔页数
            Constant.INTER_VIDEO_RANGE_COUNT = (advertConfigData != null && advertConfigData.getChapin_video().getAndroid_perpage() > 0) ? advertConfigData.getChapin_video().getAndroid_perpage() : Constant.INTER_VIDEO_RANGE_COUNT;
            //插页视频最大显示次数
            Constant.INTER_VIDEO_MAX_SHOW = (advertConfigData != null && advertConfigData.getChapin_video().getAndroid_top() > 0) ? advertConfigData.getChapin_video().getAndroid_top() : Constant.INTER_VIDEO_MAX_SHOW;
            //信息流后面的文字显示
            if (advertConfigData != null && advertConfigData.getFlow().getVideo() != null)
                Constant.VIDEO_TEXT = advertConfigData.getFlow().getVideo();
        }
    }

    /**
     * With no config loaded the start slot counts as open, so ads stay on until a config turns
     * them off. Otherwise the answer is the start section's open flag.
     */
    public boolean isOpenStart() {
        if (advertConfigData == null || advertConfigData.getStart().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the bottom section, the reading-page banner. A missing config counts
     * as open.
     */
    public boolean isOpenBottom() {
        if (advertConfigData == null || advertConfigData.getBottom().isOpen()) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Reads the open flag of the single section. A missing config counts as open.
     */
    public boolean isOpenSingle() {
        if (advertConfigData == null || advertConfigData.getSingle().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the video section. A missing config counts as open.
     */
    public boolean isOpenVideo() {
        if (advertConfigData == null || advertConfigData.getVideo().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the detail section. A missing config counts as open.
     */
    public boolean isOpenDetail() {
        if (advertConfigData == null || advertConfigData.getDetail().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the catalogue section. A missing config counts as open.
     */
    public boolean isOpenCatalog() {
        if (advertConfigData == null || advertConfigData.getCatalogue().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the search section. A missing config counts as open.
     */
    public boolean isOpenSearch() {
        if (advertConfigData == null || advertConfigData.getSearch().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Unlike the slot checks, this reads the config's top-level recommend flag rather than a
     * section's open flag. A missing config still gives true.
     */
    public boolean isEndRecommend() {
        if (advertConfigData == null || advertConfigData.isRecommend()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the shelf reward-video section. A missing config counts as open.
     */
    public boolean isOpenBookCase() {
        if (advertConfigData == null || advertConfigData.getShelf_jili_video().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the floating-ball reward-video section. A missing config counts as
     * open.
     */
    public boolean isOpenMain() {
        if (advertConfigData == null || advertConfigData.getXuanfu_jili_video().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the chapter insert-page section. A missing config counts as open.
     */
    public boolean isOpenChapin() {
        if (advertConfigData == null || advertConfigData.getChapin_danye().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the chapter insert-video section. A missing config counts as open.
     */
    public boolean isOpenChapinVideo() {
        if (advertConfigData == null || advertConfigData.getChapin_video().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the open flag of the chapter-start video section. A missing config counts as open.
     */
    public boolean isOpenChapterEnd() {
        if (advertConfigData == null || advertConfigData.getChapter_start_video().isOpen()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the same flow section whose video text initAdvertSdk copied into VIDEO_TEXT. Callers
     * must handle null, which is returned until a config is loaded.
     */
    public AdvertFlow getAdvertFlow() {
        if (advertConfigData != null) {
            return advertConfigData.getFlow();
        } else {
            return null;
        }
    }

    /**
     * Only calls super. Android does not call onTerminate on production devices, so cleanup placed
     * here would not run there.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Passes the whole config to DrawLotteryUtil.getStartRate. Returns 0 when no config is loaded.
     */
    public int getStartData() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getStartRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Picks the SDK of the AdsAdvertSplashActivity splash: 1 (TT) when a loaded config has the
     * start slot and its TT source open, otherwise 0.
     */
    public int getSilenceData() {
        // The null checks are ordered so each getter is called only on a non-null receiver. Unlike
        // isOpenStart, a missing config gives the closed answer 0, not the open default.
        if (advertConfigData != null && advertConfigData.getStart() != null
                && advertConfigData.getStart().isOpen()
                && advertConfigData.getStart().getAndroid() != null
                && advertConfigData.getStart().getAndroid().getBuad() != null
                && advertConfigData.getStart().getAndroid().getBuad().isOpen()) {
            return 1;
        }
        return 0;
    }

    /**
     * Passes the config to DrawLotteryUtil.getBottomRate, or returns 0 without one.
     */
    public int getBottomData() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getBottomRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getSingleRate, or returns 0 without one.
     */
    public int getSingleRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getSingleRate(advertConfigData);
        } else {
            return 0;
        }
    }


    /**
     * Passes the config to DrawLotteryUtil.getDetailRate, or returns 0 without one.
     */
    public int getDetailRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getDetailRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getSearchRate, or returns 0 without one.
     */
    public int getSearchRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getSearchRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getCatalogRate, or returns 0 without one.
     */
    public int getCatalogRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getCatalogRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getVideoRate, or returns 0 without one.
     */
    public int getVideoRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getVideoRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getBookCaseRate, or returns 0 without one.
     */
    public int getBookCaseRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getBookCaseRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getChapinRate, or returns 0 without one.
     */
    public int getChapinRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getChapinRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Passes the config to DrawLotteryUtil.getChapterRate, or returns 0 without one.
     */
    public int getChapterRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getChapterRate(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Uses DrawLotteryUtil.getSignRewardVideo, whose name differs from this getter's, and returns
     * 0 without a config.
     */
    public int getSignVideoRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getSignRewardVideo(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * Uses DrawLotteryUtil.getLotteryRewardVideo, and returns 0 without a config.
     */
    public int getLotteryVideoRate() {
        if (advertConfigData != null) {
            return DrawLotteryUtil.getLotteryRewardVideo(advertConfigData);
        } else {
            return 0;
        }
    }

    /**
     * A non-null config is saved under "AdvertConfigEntity", and then initAdvertSdk reads it back,
     * reassigning the field and overlaying Constant. A null argument clears only the field. The
     * stored entry and the Constant values stay as they were, so the next launch loads the old
     * config again.
     */
    public void setAdvertConfigData(AdvertInfoData advertConfigData) {
        this.advertConfigData = advertConfigData;
        if (advertConfigData != null) {
            ReadSharedPreferencesUtil.getInstance().putObject("AdvertConfigEntity", advertConfigData);
            initAdvertSdk();
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. Returns null
     * when the context is null or no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stops at the first entry whose pid equals Process.myPid(), which identifies the calling
        // process.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
