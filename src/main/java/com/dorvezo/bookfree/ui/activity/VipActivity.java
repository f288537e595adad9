/*
 * Shows the VIP recharge page. PaymentPresenter loads the recharge amounts, the pay channels and
 * the bottom tip, and a separate UserInfoPresenter loads the user's nickname, avatar and VIP
 * expiry, delivering its callbacks to an inner view object. Tapping an amount or the WeChat/Alipay
 * rows updates shared state (payMoney, action, isMonthly, payType) and recomputes the pay code
 * through updatePayCode. The pay button then passes those values to RechargeDialogActivity. The
 * screen closes itself when a "RechargeSuccess" message arrives over EventBus; it registers in
 * configViews and unregisters in onDestroy.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PayTypeItem;
import com.dorvezo.bookfree.bean.PaymentData;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.VipAmountAdapter;
import com.dorvezo.bookfree.ui.contract.PaymentContract;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.PaymentPresenter;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity<PaymentPresenter> implements PaymentContract.View {

    @BindView(R.id.pay_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_payment_tip_title)
    TextView tipTitle;
    @BindView(R.id.activity_payment_tip_text)
    TextView tipTextView;
    @BindView(R.id.activity_payment_weixin_pay_icon)
    ImageView wxPayImage;
    @BindView(R.id.activity_payment_alipay_pay_icon)
    ImageView aliPayImage;
    @BindView(R.id.user_name_tv)
    TextView nickNameText;
    @BindView(R.id.avatar_iv)
    ImageView avaterImage;
    @BindView(R.id.vip_date_tv)
    TextView vipDateTv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.iv_back)
    ImageView backImage;
    @BindView(R.id.tv_info)
    TextView infoText;

    /**
     * Set in showPaymentList from the first non-null result. Until then it is null, which
     * updatePayCode checks for.
     */
    private PaymentData mData;//支付页面数据
    /**
     * Also used as the index into mData.getPayType(), so element 0 of that list must describe
     * WeChat and element 1 Alipay.
     */
    private int payType = 0;//支付渠道 0 微信/1 支付宝
    /**
     * Stays 0 until a pre-checked item arrives or the user taps an amount, and the pay button does
     * nothing while it is 0.
     */
    private int payMoney = 0;//支付金额
    private VipAmountAdapter vipAmountAdapter;
    private UserInfoPresenter userInfoPresenter;
    private String action;
    private boolean isMonthly;
    /**
     * updatePayCode refreshes only the code for the current payType, so the other code keeps its
     * last value. The pay button reads the code that matches payType.
     */
    int wxPayCode,zfbPayCode;//微信支付编码，支付宝支付编码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void configViews() {
        // This registration is paired with the unregister in onDestroy; without that, EventBus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        initPresenter(new PaymentPresenter(this));
        // Its callbacks go to userInfoView rather than to this activity, which keeps them apart
        // from the PaymentContract.View callbacks below.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
    }

    @Override
    public void initData() {
        // The same map, carrying type=1, is sent with both requests.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("type", "1");
        mPresenter.getPaymentList(params);
        userInfoPresenter.getUserInfo(params);//拉取个人信息
    }

    @Override
    public void bindEvent() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//返回
            }
        });
    }

    /**
     * With POSTING, the event is delivered on whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Any other message text is ignored.
        if (messageEvent.getMessage().equals("RechargeSuccess")) {//充值成功，关闭此界面
            finish();
        }
    }


    /**
     * The WeChat row, the Alipay row and the pay button all route here, and the view's ID selects
     * the case.
     */
    @OnClick({R.id.activity_payment_weixin_pay, R.id.activity_payment_alipay_pay, R.id.activity_payment_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_weixin_pay:
            // Selecting WeChat recomputes its code for the current amount and moves the tick image
            // onto its icon, resetting the Alipay icon to the empty circle.
            case R.id.activity_payment_weixin_pay_icon://微信支付(★)
                payType = 0;
                updatePayCode();
                wxPayImage.setImageResource(R.mipmap.gou);
                aliPayImage.setImageResource(R.mipmap.quan);
                break;
            case R.id.activity_payment_alipay_pay:
            case R.id.activity_payment_alipay_pay_icon://支付宝支付(★)
                payType = 1;
                updatePayCode();
                wxPayImage.setImageResource(R.mipmap.quan);
                aliPayImage.setImageResource(R.mipmap.gou);
                break;
            case R.id.activity_payment_pay_btn:
                // Example: with Alipay chosen (payType 1) and an item priced 30 selected, the
                // dialog receives payType=zfbPayCode and totalMoney=30. With nothing selected,
                // payMoney is 0 and nothing starts.
                if (payMoney != 0) {//若选了选项
                    Bundle bundle = new Bundle();
                    bundle.putInt("payType", payType == 0 ? wxPayCode : zfbPayCode);
                    bundle.putInt("totalMoney", payMoney);
                    bundle.putString("action", action);
                    bundle.putBoolean("monthly", isMonthly);
                    Intent intent = new Intent();
                    intent.setClass(this, RechargeDialogActivity.class);
                    intent.putExtras(bundle);
                    // REORDER_TO_FRONT brings an existing RechargeDialogActivity forward instead
                    // of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            default:
                break;
        }
    }


    @Override
    public void showPaymentList(PaymentData paymentData) {
        // A null result leaves the page empty and mData unchanged.
        if (paymentData == null) {//后台此页面没数据，回调为空
            return;
        }
        mData = paymentData;
        // Without a pay module or item list, the grid is not set up and vipAmountAdapter stays
        // null, which makes onItemClick return early.
        if (mData.getPayModule() != null && mData.getPayModule().getItems() != null) {
            List moneys = mData.getPayModule().getItems();
            // Lays the amounts out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            vipAmountAdapter = new VipAmountAdapter(mContext);
            vipAmountAdapter.setOnItemClickListener(onItemClickListener);
            recyclerView.setAdapter(vipAmountAdapter);
            vipAmountAdapter.addAll(moneys);
            // Each checked item overwrites the selection, so if several come back checked the last
            // one wins. If none is checked, payMoney stays 0.
            for (int i = 0; i < moneys.size(); i++) {
                if (((PaymentMoneyItem) moneys.get(i)).isChecked()) {//若接口返回有选中，取默认选中的充值额度
                    payMoney = ((PaymentMoneyItem) moneys.get(i)).getPrice();
                    action = ((PaymentMoneyItem) moneys.get(i)).getAction();
                    isMonthly=((PaymentMoneyItem) moneys.get(i)).isMonthly();
                    updatePayCode();
                }
            }
        }
        // With no bottom tip, both tip views are hidden rather than left showing their layout
        // text.
        if (mData.getTip_bottom() != null) {//底部tip
            tipTextView.setText(mData.getTip_bottom().getSubTxt());
            tipTitle.setText(mData.getTip_bottom().getTitle());
        } else {
            tipTextView.setVisibility(View.GONE);
            tipTitle.setVisibility(View.GONE);
        }

        // Saves the page's auth_id under "auth_id" in shared preferences each time the list loads.
        SharedPreferencesUtil.getInstance().putString("auth_id", mData.getAuth_id());
    }

    /**
     * 选择充值金额
     */
    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        // Marks only the tapped item as checked in mData's list and copies its price, action and
        // monthly flag into the shared fields. It then refreshes the pay code and redraws the
        // grid.
        @Override
        public void onItemClick(int position) {
            // vipAmountAdapter is created only after mData is assigned, so a non-null adapter also
            // means mData is non-null.
            if (vipAmountAdapter == null || mData.getPayModule() == null || mData.getPayModule().getItems() == null) {//若为空返回
                return;
            }
            for (int i = 0; i < mData.getPayModule().getItems().size(); i++) {
                // The checked flags live on the data items, so the notifyDataSetChanged call below
                // is what makes the grid show the new selection.
                mData.getPayModule().getItems().get(i).setChecked(position == i);//改变默认选项，只有当前点击的position是符合，其他item都为false
            }
            payMoney = mData.getPayModule().getItems().get(position).getPrice();//金额
            action = mData.getPayModule().getItems().get(position).getAction();//action
            isMonthly = mData.getPayModule().getItems().get(position).isMonthly();//isMonthly，是否为月卡，月卡值为true
            updatePayCode();//支付编码改变
            vipAmountAdapter.notifyDataSetChanged();//更新适配器
        }
    };

    /**
     * Reads the current channel's entry at mData.getPayType().get(payType), using getM_mid() for a
     * monthly amount and getMid() otherwise. Example: payType 1 with isMonthly false sets
     * zfbPayCode to element 1's getMid().
     */
    private void updatePayCode(){
        // A pay row tapped before the list loads changes only payType and the icons; the code is
        // computed once an amount is selected.
        if (mData == null) {//数据未加载
            return;
        }
        if (payType==0){//微信支付
            if (isMonthly){//月付
                wxPayCode=mData.getPayType().get(payType).getM_mid();
            }else{//按量付
                wxPayCode=mData.getPayType().get(payType).getMid();
            }
        }else{//支付宝
            if (isMonthly){//月付
                zfbPayCode=mData.getPayType().get(payType).getM_mid();
            }else{//按量付
                zfbPayCode=mData.getPayType().get(payType).getMid();
            }
        }

    }

    /**
     * Handles UserInfoPresenter callbacks. Only onSuccess with type 3 updates the header; the
     * error and loading callbacks do nothing.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {


        @Override
        public <T> void onSuccess(T entity, int type) {
            if (type == 3) {
                // Assumes the entity for type 3 is a UserInfoEntity.
                UserInfo userInfo = ((UserInfoEntity) entity).getData();
                if (userInfo != null) {
                    nickNameText.setText(userInfo.getNickName());
                    UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
                    if (orderInfo != null) {
                        // For an expired VIP, the date is cleared, the non-VIP icon is set and the
                        // info text is shown. Otherwise the VIP icon is set, the expiry time is
                        // shown followed by " 到期", and the info text is hidden. Without order
                        // info, these views keep their layout state.
                        if ("0".equals(orderInfo.getOrderType()) || orderInfo.isHasExpired()) {//会员时间0，或者过期了，显示会员已过期
                            vipDateTv.setText("");
                            vipIv.setImageResource(R.mipmap.vip_n);
                            infoText.setVisibility(View.VISIBLE);
                        } else {
                            vipIv.setImageResource(R.mipmap.vip_y);
                            vipDateTv.setText(orderInfo.getExpiredTime() + " 到期");
                            infoText.setVisibility(View.GONE);
                        }
                    }
                    // Glide loads with the application context, so the request is not tied to this
                    // activity's lifecycle. The default head image shows while loading and on
                    // error, and GlideCircleTransform is applied to the result.
                    Glide.with(getApplicationContext()).load(userInfo.getAvatar()).apply(new RequestOptions()
                            .error(R.mipmap.lc_default_head_avatar)
                            .placeholder(R.mipmap.lc_default_head_avatar)
                            .transform(new GlideCircleTransform(mContext, 0, Color.parseColor("#ffffff")))).into(avaterImage);
                }
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in configViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * PaymentPresenter's loading callbacks show and dismiss the base activity's dialog.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }
}
