package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.UserInfoContract;
import com.dorvezo.bookfree.ui.presenter.UserInfoPresenter;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.Map;

/**
 * Reading preference: male or female, stored under "preference" ("male" / "female"), which the
 * bookstore tabs and the person center read. A logged-in user's choice is also sent to the server
 * (type 1); the screen closes once it is saved.
 */
public class SetSexActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.female_tv)
    TextView femaleTv;

    private String preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_read_preference);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        preference = SharedPreferencesUtil.getInstance().getString("preference");
        showChoice();
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        maleTv.setOnClickListener(this);
        femaleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                close();
                break;
            case R.id.male_tv:
                choose("male");
                break;
            case R.id.female_tv:
                choose("female");
                break;
        }
    }

    private void choose(String value) {
        preference = value;
        SharedPreferencesUtil.getInstance().putString("preference", value);
        showChoice();
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", "1");
            map.put("value", value);
            mPresenter.SetPreference(map);
        } else {
            setResult(RESULT_OK);
            close();
        }
    }

    private void showChoice() {
        maleTv.setSelected("male".equals(preference));
        femaleTv.setSelected("female".equals(preference));
        maleTv.setTextColor(getResources().getColor("male".equals(preference) ? R.color.color_29ada3 : R.color.color_444444));
        femaleTv.setTextColor(getResources().getColor("female".equals(preference) ? R.color.color_29ada3 : R.color.color_444444));
    }

    /**
     * Opened first thing on a fresh install (the splash has finished), the app goes on to its
     * start screen; opened from the person center, the screen just closes.
     */
    private void close() {
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Type 16: the preference was saved on the server.
     */
    @Override
    public <T> void onSuccess(T data, int type) {
        if (type == 16) {
            setResult(RESULT_OK);
            close();
        }
    }

    @Override
    public void onError() {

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
