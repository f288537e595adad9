/*
 * Tabbed panel of four pages for one book: RewardAuthorFragment, MonthTicketFragment,
 * RecommendTicketFragment and StarRatingFragment, in that order. Each page receives a Bundle with
 * its tab label under "text" and the book id under "bookId". The pager is built during
 * construction, so bookId and fragmentManager must be set before initView runs. Only the (Context,
 * FragmentManager, String) constructor supplies them; the others hand a null FragmentManager to
 * the adapter and use the default bookId.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.fragment.MonthTicketFragment;
import com.dorvezo.bookfree.ui.fragment.RecommendTicketFragment;
import com.dorvezo.bookfree.ui.fragment.RewardAuthorFragment;
import com.dorvezo.bookfree.ui.fragment.StarRatingFragment;

import java.util.ArrayList;

public class UserConsumeView extends LinearLayout {

    private Context context;
    private ViewPager viewPager;
    /**
     * Default book id used by every constructor that does not take one.
     */
    private String bookId = "7";
    private FragmentManager fragmentManager;

    public UserConsumeView(Context context) {
        super(context);
        init(context);

    }

    public UserConsumeView(Context context, FragmentManager fragmentManager, String bookId) {
        super(context);
        // Assigned before init because initView reads both while building the pages.
        this.bookId = bookId;
        this.fragmentManager = fragmentManager;
        init(context);

    }

    public UserConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_consume, this);
        initView();
    }

    public void initView() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        ArrayList<Fragment> mFragmentList = new ArrayList<>();

        // Each page gets a fresh Bundle, so the arguments of one fragment are never shared with
        // another.
        Bundle bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.book_ds));
        bundle.putString("bookId", bookId);
        Fragment pageFragment = new RewardAuthorFragment();
        pageFragment.setArguments(bundle);
        mFragmentList.add(pageFragment);


        bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.book_yp));
        bundle.putString("bookId", bookId);
        pageFragment = new MonthTicketFragment();
        pageFragment.setArguments(bundle);
        mFragmentList.add(pageFragment);


        bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.book_tj));
        bundle.putString("bookId", bookId);
        pageFragment = new RecommendTicketFragment();
        pageFragment.setArguments(bundle);
        mFragmentList.add(pageFragment);


        bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.book_pf));
        bundle.putString("bookId", bookId);
        pageFragment = new StarRatingFragment();
        pageFragment.setArguments(bundle);
        mFragmentList.add(pageFragment);


        viewPager.setAdapter(new BookCaseFragmentAdapter(fragmentManager, mFragmentList));
        // With four pages, a limit of 4 keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(context, tabLayout, 10, 10);

    }

    public void setTabItem(int index) {
        // Index 0 to 3 selects reward, month ticket, recommend ticket or rating, in the order the
        // pages were added.
        viewPager.setCurrentItem(index);

    }

}
