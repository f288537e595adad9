/*
 * A login panel hosted in a DialogPlus offers WeChat, Weibo, phone-number and agreement actions
 * through the public onClickListener. Whoever builds the dialog must attach that listener and call
 * setDialogPlus. Third-party authorization goes through ShareSDK, whose callbacks are forwarded
 * through UIHandler to callback. callback builds the login parameter map and passes it to the
 * presenter's thirdLogin. The presenter reports back through onSuccess and onFirstLoginSuccess,
 * which store the user, broadcast "payLogin" and close the dialog. While attached to a window, the
 * view also closes the dialog when an "intentSign" event arrives on the event bus.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.dialogplus.DialogPlus;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.contract.ForceLoginContract;
import com.dorvezo.bookfree.ui.presenter.ForceLoginPresenter;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForceLoginView extends BaseFrameLayout<ForceLoginPresenter> implements ForceLoginContract.View {
    private Context context;
    /**
     * Supplied by the host through setDialogPlus and null-checked before every dismiss. Without it
     * the view still logs in but never closes anything.
     */
    private DialogPlus dialogPlus;

    public ForceLoginView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ForceLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForceLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so the "intentSign" subscriber only fires while the
        // view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow. Without it, the event bus keeps the
        // detached view alive and it keeps receiving events.
        EventBus.getDefault().unregister(this);
    }


    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_force_login, this);
        // The presenter is created during construction, so mPresenter is ready before any button
        // can start a login.
        initPresenter(new ForceLoginPresenter(this));
        initView();
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    public void initView() {
        ImageView imageView = findViewById(R.id.avatar_iv);
        // Loads the app icon rather than a user avatar and crops it round with
        // GlideCircleTransform. The default head image covers both loading and failure.
        Glide.with(ReaderApplication.getInstance()).load(R.mipmap.icon).apply(new RequestOptions()
                .error(R.mipmap.lc_default_head_avatar)
                .placeholder(R.mipmap.lc_default_head_avatar)
                .transform(new GlideCircleTransform(context))
        ).into(imageView);

        TextView textView = findViewById(R.id.text_agree);
        // setFlags replaces all paint flags with underline alone, which is why antialiasing is
        // switched back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Every other message is ignored. This one closes the dialog when one has been supplied.
        if (event.getMessage().equals("intentSign")) {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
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
    public void onSuccess(UserInfoEntity userInfoEntity, String type) {
        // The user record and the "platformName" entry are saved only when the response carries
        // data. The "payLogin" broadcast and the success toast happen either way.
        if (userInfoEntity.getData() != null) {
            UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
            SharedPreferencesUtil.getInstance().putString("platformName", type);
            TalkingDataAppCpa.onLogin(userInfoEntity.getData().getUid());
        }
        EventBus.getDefault().post(new MessageEvent("payLogin"));
        ToastUtils.showToast(R.string.text_login_success);

        // "isFirstLogin" defaults to true, so a device with no stored flag reports a first login
        // to the server. In that branch the dialog closes only when onFirstLoginSuccess runs;
        // otherwise it closes here.
        boolean first = SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true);
        if (first)
            mPresenter.firstLogin(AbsHashParams.getMap());
        else {

            if (dialogPlus != null) {
                dialogPlus.dismiss();

            }
        }
    }

    @Override
    public void onFirstLoginSuccess() {
        SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
        if (dialogPlus != null) {
            dialogPlus.dismiss();

        }
    }


    /**
     * Public so the code that builds the DialogPlus can pass it in as the dialog's click handler.
     * Any view id not listed here does nothing.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.btn_wx:
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(onPlatformActionListener);
                    // WeChat login needs the client app installed. Without it a tip toast is shown
                    // and no authorization starts.
                    if (wechat.isClientValid()) {
                        if (wechat.isAuthValid()) {//判断是否授权，若已经授权则为true，反之为false。
                            // Any existing authorization is removed first, so showUser asks for a
                            // fresh one instead of reusing stored credentials.
                            wechat.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);

                        }
                        wechat.showUser(null);
                    } else
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    break;
                case R.id.btn_wb:
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(onPlatformActionListener);
                    if (weibo.isAuthValid()) {//判断是否授权，若已经授权则为true，反之为false。
                        weibo.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    // The result of this request arrives in onPlatformActionListener, set just
                    // above, like the WeChat branch.
                    weibo.showUser(null);
                    break;
                case R.id.btn_mob:
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // REORDER_TO_FRONT brings an existing LoginActivity in the task forward
                    // instead of stacking a new one.
                    context.startActivity(intent);
                    break;
                case R.id.btn_close:
                    dialog.dismiss();
                    break;
                case R.id.text_agree:
                    // Opens the user agreement in WebH5Activity, with the navigation bar shown and
                    // the localized agreement title.
                    Intent agreengIntent = new Intent(context, WebH5Activity.class);
                    agreengIntent.putExtra("showNavigationBar", true);
                    agreengIntent.putExtra("navTitle", context.getResources().getString(R.string.text_zaldavia_agreement));
                    agreengIntent.putExtra("url", "https://client.bookapp.example/h5/UserAgreement");
                    agreengIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(agreengIntent);
                    break;
            }
        }
    };

    /**
     * Each callback only wraps the platform in a Message with a code used within this class: 23
     * for complete, 22 for error, 21 for cancel. Error and cancel also carry the action in arg1.
     * The message goes to callback through UIHandler, so the toasts and the presenter call run
     * from that handler rather than inside the SDK callback.
     */
    private PlatformActionListener onPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Message msg = new Message();
            msg.what = 23;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            Message msg = new Message();
            msg.what = 22;
            msg.arg1 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 21;
            msg.arg1 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }
    };

    /**
     * Returns false for every message, so none is marked as consumed.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 23://得到授权返回信息，请求后台接口进行第三方登录
                    // All of these fields come from the platform's local database, which the
                    // completed authorization filled in.
                    Platform platform = (Platform) msg.obj;
                    String UserId = platform.getDb().getUserId();//获取用户账号
                    String AccessToken = platform.getDb().getToken();//获取用户令牌
                    String userIcon = platform.getDb().getUserIcon();//头像
                    String nickname = platform.getDb().getUserName();//昵称
                    String platformGender = platform.getDb().getUserGender();//f m
                    String type = null;//oType
                    String platfomrName = platform.getDb().getPlatformNname();
                    //QQ，SinaWeibo，Wechat
                    Map<String, String> params = AbsHashParams.getMap();
                    String unionId = "";
                    // The platform name selects oType: "1" for QQ, "2" for SinaWeibo, "4" for
                    // Wechat; any other name leaves it null. WeChat also adds its unionid under
                    // "union_id", and sends an empty string if the platform lookup returns null.
                    if ("QQ".equals(platfomrName)) {
                        type = "1";
                    } else if ("SinaWeibo".equals(platfomrName)) {
                        type = "2";
                    } else if ("Wechat".equals(platfomrName)) {
                        type = "4";
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        if (wechat != null)
                            unionId = wechat.getDb().get("unionid");
                        params.put("union_id", unionId);
                    }
                    // Gender starts at "1" and changes to "0" only for "m". For example, a missing
                    // or unknown gender is sent as "1", the same as "f".
                    String gender = "1";
                    //Gender 0男生 1女生
                    if ("m".equals(platformGender))
                        gender = "0";
                    else if ("f".equals(platformGender))
                        gender = "1";
                    params.put("oType", type);
                    params.put("open_id", UserId);//用户账号
                    params.put("access_token", AccessToken);//用户令牌
                    params.put("Avatar", userIcon);//用户头像
                    params.put("nickname", nickname);//昵称
                    params.put("Gender", gender);//Gender 0男生 1女生
                    // The platform name travels with the request, so onSuccess can store it as the
                    // login type.
                    mPresenter.thirdLogin(params, platfomrName);
                    break;
                // Cancel and error only show a toast; no login request is sent.
                case 21: {
                    //取消授权
                    ToastUtils.showToast(R.string.text_cancle);
                }
                break;
                case 22: {
                    //授权失败
                    ToastUtils.showToast(R.string.text_error);
                }
                break;
            }
            return false;
        }
    };


}
