/*
 * Shows a recharge panel where the user picks an amount and a payment method, then starts
 * RechargeDialogActivity with those choices. Amounts come from payment data cached on
 * ReadActivity, or from PaymentPresenter, which calls showPaymentList and so bindList. Clicks on
 * amount items update payMoney, action and isMonthly, and dialog clicks switch payType or start
 * payment. The view stays subscribed to EventBus while a payment is pending, so "RechargeSuccess"
 * can still close the dialog and be relayed as "RechargeSuccessAndSubscribe".
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PaymentData;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.PaymentActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.RechargeDialogActivity;
import com.dorvezo.bookfree.ui.adapter.PaymentDialogAmountAdapter;
import com.dorvezo.bookfree.ui.contract.PaymentContract;
import com.dorvezo.bookfree.ui.presenter.PaymentPresenter;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Amount and payment-method panel shown inside a DialogPlus. It registers on the default EventBus
 * in init, unregisters when detached unless a payment is pending, and registers again when
 * re-attached, so every constructor must go through init.
 */
public class RechargeNormalView extends BaseFrameLayout implements PaymentContract.View {
    /**
     * 支付方式 1102 微信 1107 支付宝
     */
    private int payType;
    /**
     * Taken from the checked money item and sent to RechargeDialogActivity under the "action" key.
     */
    private String action;
    /**
     * Zero means no amount is chosen, and pay() then shows a tip instead of starting payment.
     */
    private int payMoney;
    private ImageView wxPayImage;
    private ImageView aliPayImage;
    private Context context;
    private RecyclerView recyclerView;
    private PaymentDialogAmountAdapter paymentAmountAdapter;
    /**
     * Shared with ReadActivity, so a list fetched once is reused by later panels.
     */
    private PaymentData mPayData;
    private TextView payMoneyText;
    private PaymentPresenter paymentPresenter;
    private UserInfo userInfo;
    /**
     * May stay null if setDialog is never called, in which case a successful recharge only relays
     * the event.
     */
    private DialogPlus dialog=null;
    private boolean isMonthly;
    /**
     * True from a tv_pay click with an amount until "RechargeSuccess" arrives; while true,
     * detaching does not unregister, because dismissing the dialog detaches this view before
     * payment finishes.
     */
    private boolean payPending;

    /**
     * Each constructor resets the amount and then runs init, which registers on EventBus and
     * builds the content.
     */
    public RechargeNormalView(Context context) {
        super(context);
        payMoney = 0;
        init(context);
    }

    public RechargeNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        payMoney = 0;
        init(context);
    }

    public RechargeNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        payMoney = 0;
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered, and greenrobot EventBus throws on a second register of the
        // same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here while a payment is pending would make the view miss
        // "RechargeSuccess".
        if (!payPending && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * POSTING runs on the poster's thread, so the work is moved to the main looper before it
     * touches the dialog.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if(event.getMessage().equals("RechargeSuccess")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    // Sent only after the dismiss call, so listeners get the follow-up event once
                    // the panel has been told to close.
                    EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    payPending = false;
                    // A null window token means the view is detached, and because
                    // onDetachedFromWindow skipped unregistering while pending, that is done here.
                    if (getWindowToken() == null && EventBus.getDefault().isRegistered(RechargeNormalView.this)) {
                        EventBus.getDefault().unregister(RechargeNormalView.this);
                    }
                }
            },20);
        }
    }

    /**
     * Registers, inflates the layout, restores the payment method and fills balances and amounts
     * from ReadActivity. With no ReadActivity instance, the amount list stays empty and payMoney
     * stays 0.
     */
    private void init(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        LayoutInflater.from(context).inflate(R.layout.view_recharge_dialog_layout, this);
        TextView vipMoneyText=findViewById(R.id.tvZaldaviaMoney);
        TextView giveMoneyText=findViewById(R.id.tvGiveMoney);
        recyclerView = findViewById(R.id.gridViewRecharge);
        aliPayImage = findViewById(R.id.activity_payment_alipay_pay_icon);
        wxPayImage = findViewById(R.id.activity_payment_weixin_pay_icon);
        // The last chosen method is read from preferences, with 1102 as the default.
        payType = SharedPreferencesUtil.getInstance().getInt("pay_type", 1102);
        if (payType == 1102) {
            wxPayImage.setImageResource(R.mipmap.gou);
            aliPayImage.setImageResource(R.mipmap.quan);
        } else {
            // Any stored value other than 1102 is treated as 1107, so payType only ever holds one
            // of the two codes.
            payType = 1107;
            wxPayImage.setImageResource(R.mipmap.quan);
            aliPayImage.setImageResource(R.mipmap.gou);
        }
        payMoneyText=findViewById(R.id.tv_pay_money);

        if (ReadActivity.getInstance() != null) {
            mPayData = ReadActivity.getInstance().getPayData();
            userInfo=ReadActivity.getInstance().getUserInfo();
            if(userInfo!=null){
                // The string is parsed as a float and truncated, so "12.8" shows 12. Missing data
                // shows 0, and text that is not a number throws NumberFormatException.
                vipMoneyText.setText(String.valueOf((int) Float.parseFloat(userInfo.getData()!=null?userInfo.getData().getVipMoney():"0")));
                giveMoneyText.setText(userInfo.getData()!=null?userInfo.getData().getExtcredits2():"0");
            }

            if (mPayData != null) {
                bindList();
            } else {
                // The result comes back through showPaymentList, which stores it and binds the
                // list.
                paymentPresenter = new PaymentPresenter(this);
                paymentPresenter.getPaymentList(AbsHashParams.getMap());
            }
        }
    }

    /**
     * Returns early when there is no pay module or money list, which leaves the selection
     * unchanged.
     */
    private void bindList() {
        if (mPayData.getPayModule() == null || mPayData.getPayModule().getMoneys() == null) {
            return;
        }
        List<PaymentMoneyItem> moneys = mPayData.getPayModule().getMoneys();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); // 让RecyclerView避免重新计算大小


        paymentAmountAdapter = new PaymentDialogAmountAdapter(context);
        paymentAmountAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(paymentAmountAdapter);
        paymentAmountAdapter.addAll(moneys);

        // If several items are checked, the last one wins. If none is checked, payMoney keeps its
        // earlier value.
        for (PaymentMoneyItem item : moneys) {
            if (item.isChecked()) {
                payMoney = item.getValue();
                action = item.getAction();
                isMonthly=item.isMonthly();
            }
        }
        // For example, a value of 30 shows "¥30".
        payMoneyText.setText(String.format("¥%d", payMoney));
    }

    public void setDialog(DialogPlus dialog){
        this.dialog=dialog;
    }

    /**
     * The position is used to index the money list directly, which works because the adapter was
     * filled from that same list in the same order.
     */
    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (paymentAmountAdapter == null ||
                    mPayData.getPayModule() == null ||
                    mPayData.getPayModule().getMoneys() == null) {
                return;
            }
            // Exactly one item ends up checked, so a rebind after a click keeps this choice.
            for (int i = 0; i < mPayData.getPayModule().getMoneys().size(); i++) {
               PaymentMoneyItem item = mPayData.getPayModule().getMoneys().get(i);
               item.setChecked(position == i);
            }

            payMoney= mPayData.getPayModule().getMoneys().get(position).getValue();
            action= mPayData.getPayModule().getMoneys().get(position).getAction();
            isMonthly=mPayData.getPayModule().getMoneys().get(position).isMonthly();
            paymentAmountAdapter.notifyDataSetChanged();
            payMoneyText.setText(String.format("¥%d", payMoney));
        }
    };


    /**
     * Does nothing but show a tip when no positive amount is chosen. Otherwise it saves
     * "normalPatType" and passes the method, amount, action and monthly flag as extras.
     */
    public void pay() {
        if (payMoney > 0) {
            MobclickAgent.onEvent(context, "101", "首充弹出页面点击数");
            SharedPreferencesUtil.getInstance().putString("normalPatType","102");
            Bundle bundle = new Bundle();
            bundle.putInt("payType", payType);
            bundle.putInt("totalMoney", payMoney);
            bundle.putString("action", action);
            bundle.putBoolean("monthly", isMonthly);
            Intent intent = new Intent();
            intent.setClass(context, RechargeDialogActivity.class);
            intent.putExtras(bundle);
            // With this flag, an existing RechargeDialogActivity is brought to the front rather
            // than started again.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }else{
            ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
        }
    }


    /**
     * Works only if the code that builds the DialogPlus passes in this listener. Close and
     * background clicks just dismiss the dialog.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialogPlus, View view) {

            switch (view.getId()) {
                case R.id.ivClose:
                    dialogPlus.dismiss();
                    break;
                case R.id.rvLayout:
                    dialogPlus.dismiss();
                    break;
                case R.id.tv_more_type:
                    Intent intent = new Intent(context, PaymentActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.tv_pay:
                    // This is set before dismiss, which detaches the view, so onDetachedFromWindow
                    // keeps the subscription alive.
                    payPending = payMoney > 0;
                    dialogPlus.dismiss();
                    // pay() runs 300 ms after the dismiss on the click thread's looper. It uses
                    // the fields of this view, which is no longer shown by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pay();

                        }
                    },300);
                    break;
                case R.id.activity_payment_weixin_pay:
                case R.id.activity_payment_weixin_pay_icon:
                    // The mark images are switched to match the stored code, but only init reads
                    // "pay_type" from preferences, and nothing here saves it.
                    payType = 1102;
                    wxPayImage.setImageResource(R.mipmap.gou);
                    aliPayImage.setImageResource(R.mipmap.quan);
                    break;
                case R.id.activity_payment_alipay_pay:
                case R.id.activity_payment_alipay_pay_icon:
                    payType = 1107;
                    wxPayImage.setImageResource(R.mipmap.quan);
                    aliPayImage.setImageResource(R.mipmap.gou);
                    break;
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPaymentList(PaymentData paymentData) {
        // A null result is ignored, which leaves the list empty and payMoney at 0.
        if (paymentData == null) {
            return;
        }
        this.mPayData = paymentData;
        if (ReadActivity.getInstance() != null){
            // The data is cached on ReadActivity so the next panel can bind without fetching it
            // again.
            ReadActivity.getInstance().setPayData(mPayData);
        }
        bindList();
    }

}
