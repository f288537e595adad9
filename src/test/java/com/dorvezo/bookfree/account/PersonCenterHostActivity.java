package com.dorvezo.bookfree.account;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.ui.fragment.PersonCenterFragment;
import com.zaldavia.dev.libs.base.activity.BaseActivity;

/**
 * Holds the "me" tab the way MainActivity does (tab 4, PersonCenterFragment.getInstance()), for
 * tests while MainActivity's other tabs are not built yet.
 */
public class PersonCenterHostActivity extends BaseActivity {

    PersonCenterFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        fragment = PersonCenterFragment.getInstance();
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }
}
