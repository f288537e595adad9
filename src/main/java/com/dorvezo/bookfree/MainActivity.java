/*
 * Runs the main screen as a ViewPager of five fragments paired with a bottom tab bar. The tab
 * bar's child order must match the page order, because a tapped tab's child index is used directly
 * as the page index. configViews builds the pages, initData opens page 1, and bindEvent wires taps
 * and swipes so that both end in selectTab. A launch or new intent carrying show_book_case jumps
 * to page 0. The running activity is published through a static reference that onCreate sets and
 * onDestroy clears.
 */
package com.dorvezo.bookfree;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.fragment.BookCaseFragment;
import com.dorvezo.bookfree.ui.fragment.ClassifyFragment;
import com.dorvezo.bookfree.ui.fragment.HomePageFragment;
import com.dorvezo.bookfree.ui.fragment.MemberFragment;
import com.dorvezo.bookfree.ui.fragment.PersonCenterFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The app's home: a pager of five tabs, 0 bookshelf, 1 bookstore, 2 categories, 3 VIP zone and
 * 4 me, switched by the bottom bar or by setCurrentItem.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null before the first onCreate and after this activity's onDestroy, so callers of
     * getInstance must check for null.
     */
    private static MainActivity instance;

    private ViewPager viewPager;
    private ViewGroup tabBar;
    /**
     * These two pages are kept in fields because getClassifyFragment hands out the first and
     * onBackPressed consults the second.
     */
    private ClassifyFragment classifyFragment;
    private MemberFragment memberFragment;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        showBookCase(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this intent rather than the
        // launch one.
        setIntent(intent);
        showBookCase(intent);
    }

    @Override
    public void configViews() {
        viewPager = findViewById(R.id.main_view_pager);
        tabBar = findViewById(R.id.main_tab_bar);
        classifyFragment = ClassifyFragment.getInstance();
        memberFragment = MemberFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(BookCaseFragment.getInstance());
        fragments.add(HomePageFragment.getInstance());
        fragments.add(classifyFragment);
        fragments.add(memberFragment);
        fragments.add(PersonCenterFragment.getInstance());
        // A limit equal to the page count (5) keeps every page's fragment alive, so no page is
        // torn down when another tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initData() {
        setCurrentItem(1);
    }

    @Override
    public void bindEvent() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        setCurrentItem(tabBar.indexOfChild(v));
    }

    /**
     * Needs configViews to have run, since it uses viewPager and tabBar. The jump is instant, and
     * selectTab is called directly because the page listener may not fire when the index is
     * already current.
     */
    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index, false);
        selectTab(index);
    }

    public ClassifyFragment getClassifyFragment() {
        return classifyFragment;
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * show_book_case true opens the bookshelf tab on its shelf page.
     */
    private void showBookCase(Intent intent) {
        // A null intent or a missing extra leaves the current tab unchanged.
        if (intent != null && intent.getBooleanExtra("show_book_case", false)) {
            setCurrentItem(0);
            EventBus.getDefault().post(new MessageEvent("BookRecord", 0));
        }
    }

    /**
     * On the VIP tab the web store goes back a page first; MemberFragment answers true when the
     * host should handle the key.
     */
    @Override
    public void onBackPressed() {
        // Index 3 is where configViews placed memberFragment. On every other tab the back key goes
        // straight to the default handling.
        if (viewPager.getCurrentItem() == 3 && !memberFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks identity so that a newer instance, which already replaced this one in its own
        // onCreate, is not cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
