/*
 * Lets the user cancel a monthly subscription through one of two rows, each of which asks for
 * confirmation in a dialog before calling UserInfoPresenter.cancelMonthlyPay. If the
 * "guide_activity" preference is false, initData first starts LoginActivity for a result.
 * onActivityResult keeps this screen only when that login returns RESULT_OK and finishes it
 * otherwise. The two rows differ only in the orderType they send, and the presenter's view
 * callbacks are left empty.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

public class CancelMonthlyActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cancel_wechat_rl)
    RelativeLayout cancelWechatRl;
    @BindView(R.id.cancel_alipay_rl)
    RelativeLayout cancelAlipayRl;
    /**
     * Parameters of the last confirmed cancel, rebuilt from AbsHashParams.getMap() on each
     * confirmation.
     */
    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 is the login started in initData; on success the OK result is passed on
        // to whoever opened this screen. Any other code or result, including a cancelled login,
        // closes the screen.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_monthly);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
        titleLayout.getTitleTv().setText(R.string.text_cancel_monthly);
    }

    @Override
    public void initData() {
        // A false "guide_activity" flag sends the user through the login round trip before the
        // screen is used.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        cancelWechatRl.setOnClickListener(this);
        cancelAlipayRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.cancel_wechat_rl:
                // Cancelling the dialog does nothing; only confirming sends the request.
                DialogManager.getInstance()
                        .initDialog(this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                map = AbsHashParams.getMap();
                                // This row sends orderType "101" and the other row sends "105"; no
                                // other field differs.
                                map.put("orderType", "101");
                                mPresenter.cancelMonthlyPay(map);
                            }
                        }).show();
                break;
            case R.id.cancel_alipay_rl:
                DialogManager.getInstance()
                        .initDialog(this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                map = AbsHashParams.getMap();
                                map.put("orderType", "105");
                                mPresenter.cancelMonthlyPay(map);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The presenter's callbacks do nothing here, so this screen shows no loading dialog and
     * handles no result for the cancel request.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError() {

    }

    @Override
    public <T> void onSuccess(T bean, int tag) {

    }
}
