/*
 * Shows and changes which third-party accounts are linked to the logged-in user. initData draws
 * the stored avatar, then either asks the server for the bound state or first sends the user to
 * login. The rows are redrawn from every bound-state answer, and each answer is also kept in
 * bindInfo, which the row taps check. Binding runs in three steps: authorize hands the platform to
 * ShareSDK, the listener callbacks post a Message to callback through UIHandler, and callback
 * builds the bind request for the presenter. Its answer returns to onSuccess, which redraws the
 * rows.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party accounts of the logged-in user. The bound state of each platform comes from
 * checkBind (type 9); an unbound WeChat or Weibo row signs in on that platform and binds the
 * account (type 10). QQ and Baidu rows only show their state. oType follows LoginActivity: 1 QQ,
 * 2 Weibo, 3 Baidu, 4 WeChat.
 */
public class BindAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View,
        View.OnClickListener, PlatformActionListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @BindView(R.id.qq_bind_tv)
    TextView qqBindTv;
    @BindView(R.id.qq_unbind_ll)
    LinearLayout qqUnbindLl;
    @BindView(R.id.qq_rl)
    RelativeLayout qqRl;
    @BindView(R.id.wx_bind_tv)
    TextView wxBindTv;
    @BindView(R.id.wx_unbind_ll)
    LinearLayout wxUnbindLl;
    @BindView(R.id.wx_rl)
    RelativeLayout wxRl;
    @BindView(R.id.sina_bind_tv)
    TextView sinaBindTv;
    @BindView(R.id.sina_unbind_ll)
    LinearLayout sinaUnbindLl;
    @BindView(R.id.sina_rl)
    RelativeLayout sinaRl;
    @BindView(R.id.bd_bind_tv)
    TextView bdBindTv;
    @BindView(R.id.bd_unbind_ll)
    LinearLayout bdUnbindLl;
    @BindView(R.id.bd_rl)
    RelativeLayout bdRl;

    /**
     * The last bound state from the server; null until checkBind answers, and until then the rows
     * do nothing.
     */
    private UserInfo bindInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_bind_account);
        // The presenter is created here, before initData, because initData may call checkBind
        // straight away.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // The avatar URL comes from the "avatar" preference. The default head image is shown while
        // loading and on failure, and the image is cropped to a circle with a white color
        // argument. Using the application context ties the request to the app's lifecycle, not to
        // this activity's.
        Glide.with(getApplicationContext())
                .load(SharedPreferencesUtil.getInstance().getString("avatar"))
                .apply(new RequestOptions().error(R.mipmap.lc_default_head_avatar)
                        .placeholder(R.mipmap.lc_default_head_avatar)
                        .transform(new GlideCircleTransform(mContext, 0, Color.parseColor("#ffffff"))))
                .into(userAvatarIv);
        // Binding needs an account: without one, login opens under request 19.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            // The "guide_activity" preference is the flag this screen uses to decide whether a
            // user is logged in.
            mPresenter.checkBind(AbsHashParams.getMap());
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        wxRl.setOnClickListener(this);
        sinaRl.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored: only the stored flag decides. If login now holds, the bound
        // state is fetched; otherwise the screen closes.
        if (requestCode == 19) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                mPresenter.checkBind(AbsHashParams.getMap());
            } else {
                finish();
            }
        }
        // Other request codes are simply passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.wx_rl:
                // Taps before the first answer, or on a platform that is already bound, do
                // nothing.
                if (bindInfo == null || bindInfo.isWechat()) {
                    break;
                }
                Platform platWX = ShareSDK.getPlatform(Wechat.NAME);
                // When ShareSDK reports that the WeChat client is not usable, only a tip is shown.
                // The Weibo row has no such check.
                if (!platWX.isClientValid()) {
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    break;
                }
                authorize(platWX);
                break;
            case R.id.sina_rl:
                if (bindInfo == null || bindInfo.isSina()) {
                    break;
                }
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
        }
    }

    /**
     * Any earlier authorization is dropped first, so the user picks the account to bind.
     */
    private void authorize(Platform platform) {
        // The listener must be set before showUser, so that the result reaches onComplete, onError
        // or onCancel on this activity.
        platform.setPlatformActionListener(this);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // showUser(null) asks for the current user's profile, which starts authorization first.
        platform.showUser(null);
    }

    private void showBindState(UserInfo info) {
        // bindInfo is stored before the rows are drawn, so later taps see the new state.
        bindInfo = info;
        showRow(info.isQq(), qqBindTv, qqUnbindLl);
        showRow(info.isWechat(), wxBindTv, wxUnbindLl);
        showRow(info.isSina(), sinaBindTv, sinaUnbindLl);
        showRow(info.isBaidu(), bdBindTv, bdUnbindLl);
    }

    /**
     * Exactly one of the two views is visible: the bind prompt when the account is not bound, the
     * bound layout when it is.
     */
    private void showRow(boolean bound, TextView bindTv, LinearLayout boundLl) {
        bindTv.setVisibility(bound ? View.GONE : View.VISIBLE);
        boundLl.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 9 carries the UserInfo itself, type 10 the whole UserInfoEntity.
     */
    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            case 9:
                // A null answer leaves the rows unchanged and bindInfo as it was, so while it is
                // still null the WeChat and Weibo rows stay inert.
                if (data != null) {
                    showBindState((UserInfo) data);
                }
                break;
            case 10:
                UserInfoEntity entity = (UserInfoEntity) data;
                if (entity.getData() != null) {
                    showBindState(entity.getData());
                }
                // The success toast is shown even when the answer carries no UserInfo.
                ToastUtils.showSingleToast(R.string.text_bind_account_success);
                break;
        }
    }

    /**
     * Failures are ignored here, so the rows keep whatever state was shown last.
     */
    @Override
    public void onError() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * Platform results come back on the main thread: 21 cancel, 22 failure, 23 success with the
     * Platform in obj.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 23:
                    Platform platform = (Platform) msg.obj;
                    // The platform name decides which oType is sent. The names are matched against
                    // the ShareSDK NAME constants.
                    String platformName = platform.getDb().getPlatformNname();
                    Map<String, String> map = AbsHashParams.getMap();
                    if (SinaWeibo.NAME.equals(platformName)) {
                        map.put("oType", "2");
                    } else if (Wechat.NAME.equals(platformName)) {
                        map.put("oType", "4");
                        // WeChat also sends its union id. When the platform has none, an empty
                        // string is sent instead of null.
                        String unionId = platform.getDb().get("unionid");
                        map.put("union_id", unionId == null ? "" : unionId);
                    } else {
                        // For any other platform, break leaves the switch before a request is
                        // built, so nothing is bound.
                        break;
                    }
                    // The open id and the access token both come from the platform's stored
                    // authorization data.
                    map.put("open_id", platform.getDb().getUserId());
                    map.put("access_token", platform.getDb().getToken());
                    mPresenter.bindAccount(map);
                    break;
            }
            // Returning false follows the Handler.Callback contract, under which the handler's own
            // handleMessage may also run.
            return false;
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // A new Message is made for each callback, with the platform as its object. UIHandler then
        // runs callback with it.
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The error is printed before the failure message is posted, since the toast carries no
        // detail.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 21;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }
}
