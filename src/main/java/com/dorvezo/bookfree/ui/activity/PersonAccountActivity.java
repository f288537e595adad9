/*
 * Shows the user's account balances and links to the payment and record screens. Balances are
 * fetched through UserInfoPresenter with parameters from AbsHashParams.getMap(). onSuccess fills
 * the three balance text views and keeps the result in userInfo for the pay record screen. If the
 * "guide_activity" preference flag is false, login is started first, and its result either
 * triggers the fetch or closes this screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

public class PersonAccountActivity extends BaseActivity<UserInfoPresenter>
        implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.zaldavia_money_tv)
    TextView zaldaviaMoneyTv;
    @BindView(R.id.read_money2_tv)
    TextView readMoney2Tv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    @BindView(R.id.sub_record_rl)
    RelativeLayout subRecordRl;
    @BindView(R.id.auto_sub_rl)
    RelativeLayout autoSubRl;
    @BindView(R.id.pay_tv)
    TextView payTv;

    /**
     * Request parameters, taken fresh from AbsHashParams.getMap() before every user info request
     * rather than reused.
     */
    private Map<String, String> map;
    /**
     * Last loaded user info; it stays null until onSuccess runs, so onClick checks it before
     * reading balances.
     */
    private UserInfo userInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 19: login screen, 50: subscribe record screen
        if (requestCode == 19) {
            // A successful login loads the balances and passes RESULT_OK back to the caller; any
            // other result closes this screen.
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            } else {
                finish();
            }
        } else if (requestCode == 48) {
            // Code 48 reloads the balances on success but, unlike 19, leaves the screen open on
            // any other result.
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 50) {
            // Returning OK from the subscribe record screen reloads the balances and forwards
            // RESULT_OK; a cancel keeps the values already shown.
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
        // Binding comes after setContentView because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_person_account);
        // initData and onActivityResult both call mPresenter, so they rely on this presenter being
        // set up first.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

        // The flag decides whether to fetch balances now or to go through login first under
        // request code 19.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        payRecordRl.setOnClickListener(this);
        subRecordRl.setOnClickListener(this);
        autoSubRl.setOnClickListener(this);
        payTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.pay_record_rl:
                Bundle bundle = new Bundle();
                // Balances go into the bundle only once user info has loaded; before that
                // PayRecordActivity gets an empty bundle.
                if (userInfo != null && userInfo.getData() != null) {
                    bundle.putString("vipMoney", userInfo.getData().getVipMoney());
                    bundle.putString("extcredits2", userInfo.getData().getExtcredits2());
                }

                baseStartActivity(PayRecordActivity.class, bundle);
                break;
            case R.id.sub_record_rl:
                // Started for a result with code 50 so that onActivityResult can reload the
                // balances on return.
                baseStartActivityForResult(SubscribeRecordActivity.class, 50);

                break;
            case R.id.auto_sub_rl:
                baseStartActivity(AutoSubRecordActivity.class);
                break;
            case R.id.pay_tv:
                // Opened with a plain startActivity, so returning from payment does not trigger a
                // reload here.
                startActivity(new Intent(mContext, PaymentActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T> void onSuccess(T o, int flag) {
        // The result is cast to UserInfoEntity whatever the flag; its getData() is the UserInfo
        // whose own getData() holds the balance strings.
        userInfo = ((UserInfoEntity) o).getData();
        if (userInfo != null && userInfo.getData() != null) {
            zaldaviaMoneyTv.setText(userInfo.getData().getVipMoney());
            readMoney2Tv.setText(userInfo.getData().getExtcredits2());
            // Integration arrives as a string that is parsed as a float and truncated toward zero,
            // so "12.7" shows as "12" and "-3.9" as "-3"; a non-numeric string makes parseFloat
            // throw NumberFormatException.
            readMoneyTv.setText(String.valueOf((int)Float.parseFloat(userInfo.getIntegration())));
        }

    }

    @Override
    public void onError() {

    }

    @Override
    public void showLoading() {
        // The presenter's loading callbacks map onto the base class dialog.
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
