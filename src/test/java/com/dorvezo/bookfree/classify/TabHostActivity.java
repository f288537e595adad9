package com.dorvezo.bookfree.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.fragment.ClassifyFragment;

import java.util.ArrayList;

/**
 * Pages ClassifyFragment as MainActivity's tab 2 does (same pager adapter, same index, every tab
 * kept alive), with empty pages for the tabs before it.
 */
public class TabHostActivity extends BaseActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        viewPager.setId(android.R.id.list);
        setContentView(viewPager);
    }

    @Override
    public void configViews() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(ClassifyFragment.getInstance());
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initData() {
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void bindEvent() {
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index, false);
    }
}
