/*
 * Lets the user pick a recharge amount from a server-supplied grid and a pay type, then hands both
 * to RechargeDialogActivity. initData asks PaymentPresenter for the list, showPaymentList builds
 * the three-column grid and takes the preselected amount, and item clicks and onViewClicked update
 * payMoney, action, isMonthly and payType, which the pay button packs into the intent. The screen
 * is subscribed to EventBus from configViews to onDestroy and closes itself on a "RechargeSuccess"
 * message.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PaymentData;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.PaymentAmountAdapter;
import com.dorvezo.bookfree.ui.contract.PaymentContract;
import com.dorvezo.bookfree.ui.presenter.PaymentPresenter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends BaseActivity<PaymentPresenter> implements PaymentContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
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

    private PaymentAmountAdapter paymentAmountAdapter;

    private PaymentData mData;
    /**
     * Pay type code sent to the recharge screen; starts at the same value the weixin_pay row sets.
     */
    private int payType = 1102;
    /**
     * Selected amount; 0 means nothing is chosen, and the pay button then does nothing.
     */
    private int payMoney = 0;
    private String action;
    private boolean isMonthly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }

    @Override
    public void configViews() {
        // Undone in onDestroy; without this registration onMessageEventPostThread never receives
        // events.
        EventBus.getDefault().register(this);
        titleLayout.getTitleTv().setText(R.string.text_pay);
        initPresenter(new PaymentPresenter(this));
    }

    @Override
    public void initData() {
        mPresenter.getPaymentList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * POSTING delivers on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RechargeSuccess")) {
            finish();
        }
    }

    @OnClick({R.id.activity_payment_weixin_pay, R.id.activity_payment_alipay_pay, R.id.activity_payment_pay_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_weixin_pay:
            case R.id.activity_payment_weixin_pay_icon:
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
            case R.id.activity_payment_pay_btn:
                // Keeps the recharge screen from opening without a chosen amount and type.
                if (payMoney == 0 || payType == 0) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putInt("totalMoney", payMoney);
                bundle.putString("action", action);
                bundle.putBoolean("monthly", isMonthly);

                Intent intent = new Intent();
                intent.setClass(PaymentActivity.this, RechargeDialogActivity.class);
                intent.putExtras(bundle);
                // REORDER_TO_FRONT brings an existing RechargeDialogActivity in this task to the
                // front instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
        }
    }

    /**
     * Grid clicks act like radio buttons: only the clicked item is marked checked, its value,
     * action and monthly flag become the pending selection, and the whole grid is redrawn to show
     * the new mark.
     */
    RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            if (paymentAmountAdapter != null && mData.getPayModule() != null && mData.getPayModule().getMoneys() != null) {
                for (int i = 0; i < mData.getPayModule().getMoneys().size(); i++) {
                    mData.getPayModule().getMoneys().get(i).setChecked(position == i);
                }
                payMoney = mData.getPayModule().getMoneys().get(position).getValue();
                action = mData.getPayModule().getMoneys().get(position).getAction();
                isMonthly = mData.getPayModule().getMoneys().get(position).isMonthly();
                paymentAmountAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Null data is ignored. The adapter is recreated on each call, and if several items arrive
     * checked the loop leaves the last one selected.
     */
    @Override
    public void showPaymentList(PaymentData mData) {
        if (mData == null) {
            return;
        }
        this.mData = mData;
        if (this.mData.getPayModule() != null && this.mData.getPayModule().getMoneys() != null) {
            List<PaymentMoneyItem> moneyItems = this.mData.getPayModule().getMoneys();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            paymentAmountAdapter = new PaymentAmountAdapter(mContext);
            paymentAmountAdapter.setOnItemClickListener(onItemClickListener);

            recyclerView.setAdapter(paymentAmountAdapter);
            paymentAmountAdapter.addAll(moneyItems);

            for (int i = 0; i < moneyItems.size(); i++) {
                if (moneyItems.get(i).isChecked()) {
                    payMoney = moneyItems.get(i).getValue();
                    action = moneyItems.get(i).getAction();
                    isMonthly = moneyItems.get(i).isMonthly();
                }
            }
        }

        // Both tip texts are hidden when the response has no bottom tip.
        if (mData.getTip_bottom() != null) {
            tipTextView.setText(mData.getTip_bottom().getSubTxt());
            tipTitle.setText(mData.getTip_bottom().getTitle());
        } else {
            tipTextView.setVisibility(View.GONE);
            tipTitle.setVisibility(View.GONE);
        }

        // Writes the response's auth_id to shared preferences under "auth_id", replacing any
        // earlier value.
        SharedPreferencesUtil.getInstance().putString("auth_id", mData.getAuth_id());
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
