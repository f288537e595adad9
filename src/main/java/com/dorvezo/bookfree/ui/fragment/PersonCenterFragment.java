/*
 * Shows the user's profile screen (name, avatar, balance, ticket count, VIP state and reading
 * preference) and sends taps on its rows to other screens. Each onResume calls setData. When the
 * "guide_activity" preference is true, setData asks UserInfoPresenter for user info and status;
 * otherwise it fills in logged-out defaults. The presenter answers through userInfoView, whose
 * onSuccess copies the user fields into SharedPreferencesUtil and the views. Most taps check the
 * same flag and send a logged-out user to LoginActivity for a result instead. One static instance
 * is kept until onDestroyView clears it.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.UserStatusData;
import com.dorvezo.bookfree.bean.UserStatusEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BindAccountActivity;
import com.dorvezo.bookfree.ui.activity.BindPhoneActivity;
import com.dorvezo.bookfree.ui.activity.DownloadListActivity;
import com.dorvezo.bookfree.ui.activity.FeedBackActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.MyMessageActivity;
import com.dorvezo.bookfree.ui.activity.MyTicketActivity;
import com.dorvezo.bookfree.ui.activity.PaymentActivity;
import com.dorvezo.bookfree.ui.activity.PersonAccountActivity;
import com.dorvezo.bookfree.ui.activity.PersonInfoActivity;
import com.dorvezo.bookfree.ui.activity.SetSexActivity;
import com.dorvezo.bookfree.ui.activity.SettingActivity;
import com.dorvezo.bookfree.ui.activity.SignActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.util.Map;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared instance handed out by getInstance; onDestroyView resets it to null, so the next call
     * builds a fresh fragment.
     */
    private static PersonCenterFragment ourInstance;
    private String preference;
    private boolean isLogin = false;
    private UserInfo userInfo;
    /**
     * Request parameters from AbsHashParams, rebuilt on every logged-in setData and passed to both
     * presenter calls.
     */
    private Map<String, String> map;
    private UserInfoPresenter userInfoPresenter;
    private UserInfoEntity userInfoEntity;
    private View rootView;

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.zaldavia_money_tv)
    TextView zaldaviaMoneyTv;
    @BindView(R.id.tv_tickets)
    TextView ticketText;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.bind_account_rl)
    RelativeLayout bindAccountRl;
    @BindView(R.id.set_rl)
    RelativeLayout setRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedBackRl;
    @BindView(R.id.btnRecharge)
    ImageView btnRecharge;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.account_read_setting)
    RelativeLayout rlReadSetting;
    @BindView(R.id.tv_read_setting)
    TextView tvReadSetting;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.ticket_ll)
    LinearLayout ticketLl;
    @BindView(R.id.ll_account)
    LinearLayout personMsgLL;
    @BindView(R.id.ll_money)
    LinearLayout moneyLl;
    @BindView(R.id.vip_date_tv)
    TextView vipDateTv;
    @BindView(R.id.download_rl)
    RelativeLayout downloadRl;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout bindPhoneRl;
    @BindView(R.id.tv_sign)
    TextView signText;
    @BindView(R.id.iv_dzp)
    ImageView dzpImage;

    /**
     * Callback given to the presenter in configViews. reqCode decides how response is cast and
     * handled, and a code with no case here is ignored.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T response, int reqCode) {
            switch (reqCode) {
                case 3:
                    // Case 3 casts the response to UserInfoEntity; both the user data and the
                    // saved token come from this entity.
                    userInfoEntity = (UserInfoEntity) response;
                    userInfo = userInfoEntity.getData();
                    if (userInfo != null) {
                        // Writing "guide_activity" true marks the user as logged in for setData,
                        // onActivityResult and every login check in onClick.
                        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
                        SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.isGender());
                        SharedPreferencesUtil.getInstance().putString("nickName", userInfo.getNickName());
                        SharedPreferencesUtil.getInstance().putString("uid", userInfo.getUid());
                        SharedPreferencesUtil.getInstance().putString("avatar", userInfo.getAvatar());
                        SharedPreferencesUtil.getInstance().putString("account", userInfo.getAccount());
                        SharedPreferencesUtil.getInstance().putString("phone", userInfo.getMob());
                        SharedPreferencesUtil.getInstance().putString("token", userInfoEntity.getToken());
                        userNameTv.setText(userInfo.getNickName());
                        // Despite its name, isVip ends true only when order info exists, the order
                        // is type "0" or expired, and "leave_data" is not above 0; the result is
                        // saved under "isHasExpired".
                        boolean isVip = true;
                        UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
                        if (orderInfo != null) {
                            vipIv.setVisibility(View.VISIBLE);
                            //是否vip会员
                            if (!"0".equals(orderInfo.getOrderType())
                                    && !orderInfo.isHasExpired()) {
                                // An order counts as active when its type is not "0" and it has
                                // not expired. Example: type "1", not expired, shows the vip_y
                                // icon and the expiry time, and clears isVip.
                                vipIv.setImageResource(R.mipmap.vip_y);
                                vipDateTv.setText(orderInfo.getExpiredTime() + " 到期");
                                isVip = false;
                            } else {
                                // A type "0" or expired order shows vip_n and the buy-monthly
                                // text, and leaves isVip true.
                                vipIv.setImageResource(R.mipmap.vip_n);
                                vipDateTv.setText(R.string.text_subscribe_month_buy);
                            }
                        } else {
                            // With no order info, only isVip is cleared; the VIP icon keeps
                            // whatever visibility it already had.
                            isVip = false;
                        }
                        // Any positive "leave_data" count forces the saved flag to false, whatever
                        // the order says.
                        if (SharedPreferencesUtil.getInstance().getInt("leave_data", 0) > 0) {
                            isVip = false;
                        }
                        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", isVip);

                        if (userInfo.getData() != null) {
                            UserInfo.UserMoney userMoney = userInfo.getData();
                            // Amounts arrive as strings, are parsed as floats and cast to int,
                            // which truncates toward zero, so "12.9" shows 12. A null or
                            // non-numeric string makes Float.parseFloat throw.
                            zaldaviaMoneyTv.setText(String.valueOf((int) Float.parseFloat(userMoney.getVipMoney())));
                            ticketText.setText(String.valueOf((int) Float.parseFloat(userMoney.getExtcredits2())));
                        }
                        // Loads the avatar through the application context, using the default head
                        // image as both placeholder and error image, and crops it with
                        // GlideCircleTransform using a white color argument.
                        Glide.with(getApplicationContext())
                                .load(userInfo.getAvatar())
                                .apply(new RequestOptions().error(R.mipmap.lc_default_head_avatar)
                                        .placeholder(R.mipmap.lc_default_head_avatar)
                                        .transform(new GlideCircleTransform(mContext, 0, Color.parseColor("#ffffff"))))
                                .into(avatarIv);
                    }
                    break;
                case 17:
                    // Case 17 handles the status reply; a null response ends handling here.
                    if (response == null) return;
                    UserStatusEntity userStatusEntity = (UserStatusEntity) response;
                    UserStatusData data = userStatusEntity.getData();
                    if (data != null) {
                        // The bind-phone row is shown only while the account has no bound phone.
                        bindPhoneRl.setVisibility(data.isHasBindMob() ? View.GONE : View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onError() {
        }
    };

    /**
     * Returns the cached instance, creating it on first use or after onDestroyView has cleared it.
     */
    public static PersonCenterFragment getInstance() {
        if (ourInstance == null) {
            ourInstance = new PersonCenterFragment();
        }
        return ourInstance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void configViews() {
        //状态栏白天模式
        StatusBarCompat.StatusBarLightMode(mContext, true);
        // Sizes the placeholder view to the system status-bar height so the content below starts
        // under the status bar.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = UIHelper.getStatusHeight(mContext);
        statusBar.setLayoutParams(layoutParams);
        // setData calls this presenter whenever the user is logged in, so it has to be assigned
        // before the first setData runs.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so the screen reloads whenever it returns to the foreground.
        setData();
    }

    private void setData() {
        // The "guide_activity" preference acts as the login flag; userInfoView's case 3 sets it to
        // true.
        isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            map = AbsHashParams.getMap();
            userInfoPresenter.getUserInfo(map);
            // Both requests share one parameter map, and their replies are handled separately in
            // userInfoView.onSuccess.
            userInfoPresenter.getUserStatus(map);
        } else {
            // The logged-out state resets the views: placeholder name, zero balance and tickets,
            // default avatar, buy text, and a hidden VIP icon.
            userNameTv.setText(R.string.text_none_login);
            zaldaviaMoneyTv.setText("0");
            ticketText.setText("0");
            Glide.with(getApplicationContext())
                    .load(R.mipmap.lc_default_head_avatar)
                    .apply(new RequestOptions().error(R.mipmap.lc_default_head_avatar)
                            .placeholder(R.mipmap.lc_default_head_avatar)
                            .transform(new GlideCircleTransform(mContext)))
                    .into(avatarIv);
            userNameTv.setClickable(true);
            vipDateTv.setText(R.string.text_subscribe_month_buy);
            vipIv.setVisibility(View.GONE);
        }
        //获取阅读设置里面的数值
        preference = SharedPreferencesUtil.getInstance().getString("preference");
        String preferenceLabel = "";
        // An empty stored preference, "female", and any other value each map to one of three fixed
        // labels.
        if (preference.equals("")) {
            preferenceLabel = "我不告诉你";
        } else if (preference.equals("female")) {
            preferenceLabel = "小仙女";
        } else {
            preferenceLabel = "男森";
        }
        tvReadSetting.setText(preferenceLabel);
    }

    @Override
    public void bindEvent() {
        // Every clickable view routes to onClick, which picks the action from the view id.
        avatarIv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        bindAccountRl.setOnClickListener(this);
        setRl.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        rlReadSetting.setOnClickListener(this);
        feedBackRl.setOnClickListener(this);
        downloadRl.setOnClickListener(this);
        vipLl.setOnClickListener(this);
        ticketLl.setOnClickListener(this);
        personMsgLL.setOnClickListener(this);
        moneyLl.setOnClickListener(this);
        bindPhoneRl.setOnClickListener(this);
        signText.setOnClickListener(this);
        dzpImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //状态栏白天模式
        if (isVisibleToUser) {
            // Light status-bar mode is re-applied each time this page becomes visible to the user.
            StatusBarCompat.StatusBarLightMode(mContext, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, request 25, 40 or 49 opens its follow-up screen; any other code does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 25:
                    startActivity(new Intent(getActivity(), BindAccountActivity.class));
                    break;
                case 40:
                    startActivity(new Intent(getActivity(), SignActivity.class));
                    break;
                case 49:
                    startActivity(new Intent(getActivity(), PersonAccountActivity.class));
                    break;

            }
        } else {
            // On any result other than OK for request 48, the screen is refreshed only if the user
            // is now flagged as logged in.
            if (requestCode == 48) {
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    setData();
                }
            }
        }
        // super runs after this handling, so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter's pending work before the views go away, and drops the static
        // instance.
        userInfoPresenter.unSubscribe();
        ourInstance = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // This login intent is built up front and shared by every logged-out branch below, with
        // request code 36, and by the bind-account row, with 25.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Logged-out taps start the shared login intent with code 36. The download row has no
        // login check. The bind-account row always opens login with code 25, and an OK result then
        // opens BindAccountActivity.
        switch (v.getId()) {
            case R.id.avatar_iv://头像
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.bind_account_rl://绑定账号
                startActivityForResult(intent, 25);
                break;
            case R.id.set_rl://设置
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    // Settings is started with request code 39, which matches no case in
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), SettingActivity.class), 39);
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.btnRecharge://充值
                // 账户充值
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), PaymentActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.message_iv://消息
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.account_read_setting://阅读设置
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), SetSexActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.feedback_rl://意见反馈
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.download_rl://下载
                startActivity(new Intent(getActivity(), DownloadListActivity.class));
                break;
            case R.id.vip_ll://会员
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.tv_sign://签到
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    // Sign-in, like the lottery below, opens a web page in WebH5Activity with its
                    // navigation bar turned off.
                    Intent h5SignIntent = new Intent(mContext, WebH5Activity.class);
                    h5SignIntent.putExtra("showNavigationBar", false);
                    h5SignIntent.putExtra("url", "https://operate.novelsite.example/hamster/signIn");
                    startActivity(h5SignIntent);
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.ticket_ll://代金券
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(mContext, MyTicketActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.ll_account://账户流水
            // The account row and the money row share one branch and both open
            // PersonAccountActivity.
            case R.id.ll_money:
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(mContext, PersonAccountActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.rl_bind_phone://绑定手机
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    startActivity(new Intent(mContext, BindPhoneActivity.class));
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.iv_dzp://大转盘抽奖
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    Intent h5Intent = new Intent(mContext, WebH5Activity.class);
                    h5Intent.putExtra("showNavigationBar", false);
                    h5Intent.putExtra("url", "https://operate.novelsite.example/hamster/lottery");
                    startActivity(h5Intent);
                } else {
                    startActivityForResult(intent, 36);
                }
                break;
        }
    }
}
