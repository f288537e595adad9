/*
 * Lets the user change their nickname. The stored nickname appears as the hint. A text watcher
 * keeps the nickName field equal to the typed text, shows the clear icon when there is text, and
 * enables saving only at three or more characters. Saving, or confirming the dialog that back
 * offers for text of that length, sends the name through UserInfoPresenter.editUserInfo. onSuccess
 * with request code 11 then stores the name, shows a toast, returns RESULT_OK and closes; back
 * with shorter text closes without saving.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class NicknameActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.save_tv)
    TextView saveTv;

    /**
     * Follows the edit text after each change or click; onSuccess stores whatever it holds when
     * the response arrives.
     */
    private String nickName;
    /**
     * Rebuilt from AbsHashParams.getMap before every request.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_change_nickname);
        initPresenter(new UserInfoPresenter(this));
        showSoftKeyboard();
    }

    @Override
    public void initData() {
        nickName = SharedPreferencesUtil.getInstance().getString("nickName");
        // Set as the hint rather than the text, so the field starts empty and the old name shows
        // only as a greyed prompt.
        nicknameEt.setHint(nickName);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        nicknameEt.addTextChangedListener(textWatcher);
        clearIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                // Title back with three or more characters asks whether to save; shorter text
                // leaves without saving.
                nickName = nicknameEt.getText().toString();
                if (nickName.length() >= 3) {
                    back();
                } else {
                    finish();
                }
                break;
            case R.id.clear_iv:
                // Clearing the text also fires the watcher, which disables saving because the
                // length is now zero.
                nicknameEt.setText("");
                clearIv.setVisibility(View.GONE);
                break;
            case R.id.save_tv:
                // Save sends the current text without comparing it to the stored name.
                nickName = nicknameEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(s.toString())) {
                saveTv.setEnabled(true);
            }

            // Example: "ab" shows the clear icon with save disabled; typing "abc" enables save.
            nickName = nicknameEt.getText().toString();
            if (nickName.length() > 0) {
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }

            if (nickName.length() >= 3) {
                saveTv.setEnabled(true);
            } else {
                saveTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void back() {
        // Cancel closes without saving; confirm sends the current nickName, and the screen then
        // closes only when onSuccess sees request code 11.
        DialogManager.getInstance().initDialog(this, R.string.text_save_nickname, R.string.text_save, R.string.cancel, new OnDialogButtonClickListener() {
            @Override
            public void onDialogCancelClick() {
                finish();
            }

            @Override
            public void onDialogConfirmClick() {
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);

            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same three-character rule as the title back button, then
        // passes the key event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nickName = nicknameEt.getText().toString();
            if (nickName.length() >= 3) {
                back();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onError() {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public <T> void onSuccess(T data, int requestCode) {
        // Only code 11 is handled; other codes, like onError, leave the screen open.
        if (requestCode == 11) {
            SharedPreferencesUtil.getInstance().putString("nickName", nickName);
            ToastUtils.showToast(R.string.text_nickname_change_success);
            setResult(RESULT_OK);
            finish();
        }
    }
}
