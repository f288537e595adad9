/*
 * Changes the account password. Users without a stored phone number must also type the old
 * password and may switch to binding a phone; users with a number only give the new password
 * twice. A text watcher enables the confirm button once every required field is long enough. The
 * confirm click reads the fields into a parameter map for UserInfoPresenter.changePassword. A
 * success callback of type 7 shows a toast, returns RESULT_OK and closes the screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

/**
 * 修改密码
 */

public class ChangePassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.old_password_ll)
    LinearLayout oldPasswordLl;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.check_password_et)
    EditText checkPasswordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.forget_old_password_tv)
    TextView forgetOldPasswordTv;

    /**
     * The three password strings are written by both the text watcher and the confirm click, each
     * time from the current field contents.
     */
    private String oldPassword;
    private String newPassword;
    private String checkPassword;
    /**
     * Decides whether the old password is needed: an empty or missing value means it is shown,
     * checked and sent.
     */
    private String phoneNumber;
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_change_password);
        //初始化UserInfoPresenter
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
        // Without a phone number the old-password row and the forget link are shown; with one,
        // both are hidden.
        if (TextUtils.isEmpty(phoneNumber)) {
            oldPasswordLl.setVisibility(View.VISIBLE);
            forgetOldPasswordTv.setVisibility(View.VISIBLE);
        } else {
            oldPasswordLl.setVisibility(View.GONE);
            forgetOldPasswordTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        forgetOldPasswordTv.setOnClickListener(this);
        oldPasswordEt.addTextChangedListener(textWatcher);
        newPasswordEt.addTextChangedListener(textWatcher);
        checkPasswordEt.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.confirm_tv:
                // The fields are read again at click time rather than trusting the values left by
                // the watcher.
                oldPassword = oldPasswordEt.getText().toString();
                newPassword = newPasswordEt.getText().toString();
                checkPassword = checkPasswordEt.getText().toString();
                // A new map is taken on each click, holding whatever AbsHashParams.getMap supplies
                // plus the password keys.
                map = AbsHashParams.getMap();
                // "pwd" is added only when the old password was asked for; otherwise only n_pwd
                // and n_pwd_r are sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    map.put("pwd", oldPassword);
                }
                map.put("n_pwd", newPassword);
                map.put("n_pwd_r", checkPassword);
                mPresenter.changePassword(map);
                break;
            case R.id.forget_old_password_tv:
                DialogManager.getInstance().initDialog(ChangePassWordActivity.this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        // Request code 25 is the one onActivityResult checks.
                        baseStartActivityForResult(BindPhoneActivity.class, 25);
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                }).show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 25) {
            if (resultCode == RESULT_OK) {
                // Re-running initData reloads the stored phone number, which hides the
                // old-password row once a phone has been bound.
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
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

    @Override
    public <T> void onSuccess(T data, int type) {
        // Only callback type 7 is acted on; any other type leaves the screen as it is.
        if (type == 7) {
            ToastUtils.showSingleToast(R.string.text_find_password_success);
            // RESULT_OK tells the calling activity that the password was changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError() {

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change in any of the three fields re-evaluates all three, so the button state
            // always reflects every field.
            oldPassword = oldPasswordEt.getText().toString();
            newPassword = newPasswordEt.getText().toString();
            checkPassword = checkPasswordEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                // Old password needs at least 5 characters, new and confirm at least 6 each.
                // Example: old "abcde", new "123456", confirm "12345" keeps the button disabled
                // until the confirm field gets a sixth character.
                if (oldPassword.length() < 5 || newPassword.length() < 6 || checkPassword.length() < 6) {
                    confirmTv.setEnabled(false);
                } else {
                    confirmTv.setEnabled(true);
                }
            } else {
                // With a phone number on file the old field is ignored, even though its text is
                // still read above.
                if (newPassword.length() < 6 || checkPassword.length() < 6) {
                    confirmTv.setEnabled(false);
                } else {
                    confirmTv.setEnabled(true);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
