/*
 * Lets the user enter a phone number, request an SMS verification code and then bind that number.
 * One TextWatcher is shared by both input fields and re-validates both on every change, switching
 * the enabled state and colour of the get-code and confirm buttons and showing or hiding a red
 * error line. Clicks build a fresh parameter map and pass it to UserInfoPresenter. Results come
 * back through onSuccess by code: 1 starts a 60-second countdown on the get-code button, and 8
 * saves the phone number, sets RESULT_OK and closes the screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.IdnoUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

/**
 * Describe:绑定手机页面
 */
public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View,
        View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout; // 标题
    @BindView(R.id.phone_et)
    EditText phoneEt; // 手机号码
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv; // 获取验证码
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt; // 验证码
    @BindView(R.id.confirm_tv)
    TextView confirmTv; // 确 定
    @BindView(R.id.tv_error)
    TextView errorText;//红色字体
    /**
     * Refreshed from the phone field on each text change, get-code click, confirm click and
     * countdown end; code 8 saves the value read last.
     */
    private String phoneNum;//手机号
    /**
     * Replaced with a new AbsHashParams map on every request, so keys from the get-code request
     * never leak into the bind request.
     */
    private Map<String, String> map;
    private String veriftyCode;
    /**
     * The button's text captured just before the countdown overwrites it, so onFinish can put it
     * back.
     */
    private CharSequence verifyCodeLabel;
    /**
     * Runs for 60000 ms with a tick every 1000 ms; integer division gives whole seconds, e.g.
     * 45300 ms left shows "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The text watcher may re-enable the button mid-countdown when the phone becomes
            // valid; disabling it again each second restores the grey look, while
            // setClickable(false) from onSuccess blocks taps.
            getVerifyCodeTv.setEnabled(false);
            getVerifyCodeTv.setTextColor(Color.parseColor("#bbbbbb"));
            getVerifyCodeTv.setText((millisUntilFinished/1000)+"s");
        }

        @Override
        public void onFinish() {
            // Clickability comes back first, then the enabled state follows the current phone
            // number by the same rule the watcher uses.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(verifyCodeLabel);
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)){
                getVerifyCodeTv.setEnabled(true);
                getVerifyCodeTv.setTextColor(Color.parseColor("#333333"));
            }else {
                getVerifyCodeTv.setEnabled(false);
                getVerifyCodeTv.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads phoneEt rather than s because the same watcher is attached to both fields, so
            // s may be the verification code text.
            phoneNum = phoneEt.getText().toString();
            // A blank or whitespace-only phone only hides the error and leaves the get-code
            // button's enabled state as it was.
            if (phoneNum.trim().length()>0){
                if (!IdnoUtil.isMobilePhone(phoneNum)){
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("请输入完整手机号!");
                   getVerifyCodeTv.setEnabled(false);
                    getVerifyCodeTv.setTextColor(Color.parseColor("#bbbbbb"));
                }else {
                    errorText.setVisibility(View.GONE);
                    getVerifyCodeTv.setEnabled(true);
                    getVerifyCodeTv.setTextColor(Color.parseColor("#333333"));

                }
            }else {
                errorText.setVisibility(View.GONE);
            }

            veriftyCode = verifyCodeEt.getText().toString();

            // Confirm is enabled only with a valid phone and a code of at least 4 characters. When
            // the code field is non-empty, its message replaces the phone message. An empty code
            // field disables confirm without a message.
            if (veriftyCode.trim().length()>0){
                if (IdnoUtil.isMobilePhone(phoneNum)&&veriftyCode.length()>=4){
                    errorText.setVisibility(View.GONE);
                    confirmTv.setEnabled(true);
                    confirmTv.setTextColor(Color.parseColor("#333333"));
                }else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("验证码输入错误!");
                    confirmTv.setEnabled(false);
                    confirmTv.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }else {
                confirmTv.setEnabled(false);
                confirmTv.setTextColor(Color.parseColor("#bbbbbb"));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Fills the @BindView fields; it must follow setContentView so the ids exist in the view
        // tree.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_bind_phone);
        // mPresenter is assigned only here, and the get-code and confirm clicks depend on it.
        initPresenter(new UserInfoPresenter(this));
        
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        // The same watcher on both fields means editing either one re-checks the phone and the
        // code together.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("pType","2");
                // The number is checked again here, so a tap with an invalid number shows a toast
                // instead of sending a request.
                if (IdnoUtil.isMobilePhone(phoneNum)){
                    mPresenter.getVerifyCode(map);
                }else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.confirm_tv:
                // No validation is done here; sending relies on the watcher having enabled confirm
                // only for a valid phone and a code of at least 4 characters.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("mobKey",veriftyCode);
                mPresenter.bindPhone(map);
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int code) {
        // Codes other than 1 and 8 are ignored.
        switch (code){
            // verify code sent
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                getVerifyCodeTv.setClickable(false);
                // Captured before timer.start(), because the first tick replaces the text with the
                // seconds count.
                verifyCodeLabel = getVerifyCodeTv.getText();
                timer.start();
                break;
            // phone bound
            case 8:
                //保存用户手机号
                SharedPreferencesUtil.getInstance().putString("phone",phoneNum);
                ToastUtils.showSingleToast(R.string.text_bind_success);
                // Lets a caller that started this screen for a result see that binding succeeded.
                setResult(RESULT_OK);
                this.finish();
                break;
        }

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        if (timer!=null){
            // Cancelling stops pending ticks and onFinish from touching views after the activity
            // is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
