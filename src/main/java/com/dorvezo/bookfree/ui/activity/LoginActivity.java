/*
 * Signs a user in either with a phone number and an SMS verification code, or through a Sina Weibo
 * or WeChat account, and records the result locally. Clicks call the presenter (getVerifyCode,
 * verigyLogin, thirdLogin), and its results come back through onSuccess, keyed by a type number,
 * or through onError. Third-party results arrive in the PlatformActionListener methods, are
 * wrapped in a Message and handled by callback, which builds the thirdLogin request. After a login
 * succeeds the user info is saved, a "payLogin" event is posted, the activity finishes with
 * RESULT_OK, and follow-up first-login and preference requests are sent. The fields map,
 * verifyPhoneNum, preference and platformName are shared across these steps.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener ,PlatformActionListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.verify_phone_et)
    EditText verifyPhoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;

    /**
     * Holds the parameters of the latest presenter request; each action reassigns it from
     * AbsHashParams.getMap() before adding its own keys.
     */
    private Map<String, String> map;
    private String verifyPhoneNum;
    private String veriftyCode;
    private String preference;
    /**
     * Set in callback when third-party authorization completes, and written to SharedPreferences
     * only when the type 5 result carries user data.
     */
    private String platformName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
        // One watcher serves both fields, because the login button's state depends on the phone
        // number and the code together.
        verifyPhoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        loginTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_verify_code_tv:  //获得验证码
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", verifyPhoneNum);
                map.put("pType", "4");
                // The number is checked only after the map is filled; an invalid number shows a
                // toast and sends no request.
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {  //输入正确的手机号
                    mPresenter.getVerifyCode(map);
                } else {  //提示输入正确的手机号
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.login_tv:
                // Disabled at once so that further taps cannot send another request while this one
                // runs; onError turns it back on, and on success the activity finishes.
                loginTv.setEnabled(false);
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", verifyPhoneNum);
                map.put("mobKey", veriftyCode);
                mPresenter.verigyLogin(map);

                break;
            case R.id.sina_login_iv:  //新浪
                Platform platformSina = ShareSDK.getPlatform(SinaWeibo.NAME);
                platformSina.setPlatformActionListener(this);
                // Any stored authorization is removed, with cookies cleared on authorize, before
                // showUser is called; the outcome comes back through this activity's
                // PlatformActionListener methods.
                if (platformSina.isAuthValid()) {  //已经授权
                    platformSina.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                platformSina.showUser(null);
                break;
            case R.id.wx_login_iv:  //微信登录
                Platform platWX = ShareSDK.getPlatform(Wechat.NAME);
                platWX.setPlatformActionListener(this);
                // WeChat login needs the client installed; without it only a tip toast is shown
                // and showUser is never called.
                if (platWX.isClientValid()) { //微信客户端已经安装
                    if (platWX.isAuthValid()) {  //已经授权
                        platWX.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    platWX.showUser(null);
                } else {
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }

                break;
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Type codes: 1 code sent, 4 phone login, 5 platform login, 14 first login recorded, 16
     * preference saved remotely.
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 1: //获取验证码成功
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // The button stays unclickable until the timer's onFinish makes it clickable
                // again, 60 seconds later.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
            case 4:
                // Stops the countdown so that it no longer updates the code button once login has
                // succeeded.
                if (timer != null) {
                    timer.cancel();
                }
                UserInfoEntity userInfoEntity = (UserInfoEntity) t;
                // User info is saved and the login is reported to TalkingData only when data is
                // present; the event, the result and finish happen either way.
                if (userInfoEntity.getData() != null) {
                    UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
                    TalkingDataAppCpa.onLogin(userInfoEntity.getData().getUid());
                }
                EventBus.getDefault().post(new MessageEvent("payLogin"));
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(R.string.text_login_success);
                // isFirstLogin defaults to true, so the first-login request is sent on each login
                // until a type 14 result stores false.
                if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                    mPresenter.firstLogin(AbsHashParams.getMap());
                }
                // Kept in a field so that type 16 stores exactly the value that was sent.
                preference = SharedPreferencesUtil.getInstance().getString("preference");
                if (!TextUtils.isEmpty(preference)) {
                    map = AbsHashParams.getMap();
                    map.put("type", "1");
                    map.put("value", preference);
                    mPresenter.SetPreference(map);
                }
                break;
            case 5:
                // Follows the same sequence as type 4, but also saves the platformName that
                // callback captured before it called thirdLogin.
                UserInfoEntity userInfoEntitys = (UserInfoEntity) t;
                if (userInfoEntitys.getData() != null) {
                    UserInfoManager.getInstance().saveUserInfo(userInfoEntitys);
                    SharedPreferencesUtil.getInstance().putString("platformName",platformName);
                    TalkingDataAppCpa.onLogin(userInfoEntitys.getData().getUid());
                }
                EventBus.getDefault().post(new MessageEvent("payLogin"));
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(R.string.text_login_success);

                if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                    mPresenter.firstLogin(AbsHashParams.getMap());
                }
                preference = SharedPreferencesUtil.getInstance().getString("preference");
                if (!TextUtils.isEmpty(preference)) {
                    map = AbsHashParams.getMap();
                    map.put("type", "1");
                    map.put("value", preference);
                    mPresenter.SetPreference(map);
                }
                break;
            case 14://记录首次登录状态成功
                // Once false is stored, later logins skip the firstLogin request.
                SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                break;
            case 16:
                SharedPreferencesUtil.getInstance().putString("preference", preference);
                break;
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks, starting after a code has been sent.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            // Integer division truncates, so 59850 ms remaining shows as "59s".
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button and colours it by whether the current phone number is valid, the
            // same rule the text watcher applies.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));

            verifyPhoneNum = verifyPhoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {  //输入正确的手机号
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    public void onError() {
        // Re-enables the login button that onClick disabled, so the user can try again.
        loginTv.setEnabled(true);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read again on every change to either one.
            verifyPhoneNum = verifyPhoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {  //输入正确的手机号
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }

            // Login is enabled only for a valid phone number together with a code of at least four
            // characters; a valid number with the code "123" keeps it disabled.
            if (IdnoUtil.isMobilePhone(verifyPhoneNum) && veriftyCode.length() >= 4) {
                loginTv.setEnabled(true);
            } else {
                loginTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the messages posted by the three PlatformActionListener methods: 22 on error, 21 on
     * cancel, and 23 on completion with the Platform in msg.obj.
     */
    Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 22://失败
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 21://取消
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                case 23://成功
                    Platform platform = (Platform) msg.obj;
                    String gender;
                    String oType = null;
                    // The user id, token, avatar, nickname and gender are read from the platform's
                    // PlatformDb after authorization.
                    String open_id = platform.getDb().getUserId();
                    String access_token = platform.getDb().getToken();
                    String avatar = platform.getDb().getUserIcon();
                    String nickname = platform.getDb().getUserName();
                    String platformGender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();

                    // oType is 1 for QQ, 2 for SinaWeibo and 4 for Wechat; any other platform name
                    // leaves it null in the request.
                    if("QQ".equals(platformName)){
                        oType = "1";
                    }else if("SinaWeibo".equals(platformName)){
                        oType="2";
                    }else if("Wechat".equals(platformName)){
                        oType = "4";
                        String unionId;
                        // WeChat also sends union_id, read from its PlatformDb under "unionid", or
                        // an empty string when getPlatform returns null.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        if(wechat != null){
                            PlatformDb wechatPdb = wechat.getDb();
                            unionId = wechatPdb.get("unionid");
                        }else{
                            unionId = "";
                        }
                        map.put("union_id",unionId);
                    }

                    // Only "m" maps to "0"; "f", null or any other value maps to "1".
                    if ("m".equals(platformGender)) gender = "0";
                    else if ("f".equals(platformGender)) gender = "1";
                    else gender = "1";
                    map.put("oType", oType);
                    map.put("open_id", open_id);
                    map.put("access_token", access_token);
                    map.put("Avatar", avatar);
                    map.put("nickname", nickname);
                    map.put("Gender", gender);
                    mPresenter.thirdLogin(map);

                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 成功
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // 失败
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        //取消
        Message msg = new Message();
        msg.what = 21;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
