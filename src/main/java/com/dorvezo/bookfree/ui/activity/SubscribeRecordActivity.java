/*
 * Shows subscription records in three tabs, week, month and year, each a fragment in a ViewPager.
 * onCreate inflates the layout and binds the views through ButterKnife. configViews, called by
 * BaseActivity, then builds the pages. bindEvent makes the title's left button close the screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.fragment.MonthRecordFragment;
import com.dorvezo.bookfree.ui.fragment.WeekRecordFragment;
import com.dorvezo.bookfree.ui.fragment.YearRecordFragment;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.ArrayList;

public class SubscribeRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields stay package-visible because SubscribeRecordActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_record);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // configViews and bindEvent dereference these fields.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_subscribe_record);
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Each fragment gets its label under the "text" key, and the list order of week, month,
        // year is the page and tab order.
        Bundle WeekBundle = new Bundle();
        WeekBundle.putString("text", getResources().getString(R.string.text_week));
        WeekRecordFragment weekRecordFragment = new WeekRecordFragment();
        weekRecordFragment.setArguments(WeekBundle);
        fragments.add(weekRecordFragment);

        Bundle monthBundle = new Bundle();
        monthBundle.putString("text", getResources().getString(R.string.text_month));
        MonthRecordFragment monthRecordFragment = new MonthRecordFragment();
        monthRecordFragment.setArguments(monthBundle);
        fragments.add(monthRecordFragment);

        Bundle yearBundle = new Bundle();
        yearBundle.putString("text", getResources().getString(R.string.text_year));
        YearRecordFragment yearRecordFragment = new YearRecordFragment();
        yearRecordFragment.setArguments(yearBundle);
        fragments.add(yearRecordFragment);

        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so TabLayout builds its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is registered with this listener, so any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
