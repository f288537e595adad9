/*
 * Runs a password reset by phone. The code button asks the presenter to send a verification code,
 * and the confirm button sends the phone, code and new password. The presenter reports through
 * onSuccess with a type: 1 starts a 60-second countdown that locks the code button, and 6 returns
 * RESULT_OK and closes. phoneNum, veriftyCode and passWord are shared by the click handler, the
 * watcher and the timer, and each of these rereads them from the fields.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

public class ForgetPassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View,
        View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;

    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;

    @BindView(R.id.password_et)
    EditText passwordEt;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * A fresh AbsHashParams map is assigned on each click before its keys are set.
     */
    private Map<String, String> map;


    private String phoneNum, veriftyCode, passWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_find_password);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);

        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.get_verify_code_tv:
                // The map is filled before the check, but the request goes out only when IdnoUtil
                // accepts the number; otherwise a toast asks for a valid phone.
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "3");
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.confirm_tv:
                // Nothing is checked again here. The watcher enables confirm only for a valid
                // phone, a code of at least 4 characters and a password of at least 6.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                map.put("pwd", passWord);

                mPresenter.findPassWord(map);
                break;
        }
    }

    @Override
    public void onError() {
    }


    /**
     * Cancels the countdown so its callbacks stop updating the button once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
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

    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            // 验证码已发送
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // Clicks stay off until the timer's onFinish turns them back on, about 60 seconds
                // later.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
            // 密码找回成功
            case 6:
                ToastUtils.showSingleToast(R.string.text_find_password_success);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick greys the button and shows whole seconds
     * by integer division, so 42500 ms shows "42s". On finish the button becomes clickable again,
     * and its colour follows the current phone check, the same rule the watcher uses.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    /**
     * Runs on any change in the three inputs. A 5-character password keeps confirm disabled even
     * with a valid phone and code. The code button's colour tracks the phone check, but its
     * clickability is left to the timer.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();

            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }

            if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                confirmTv.setEnabled(true);
            } else {
                confirmTv.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
