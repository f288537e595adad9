/*
 * Category screen with two tabs, each a CategoryFragment in a ViewPager driven by a MagicIndicator
 * tab bar. One instance is shared through getInstance, and the static reference is cleared in
 * onDestroyView. The first time the fragment becomes visible without data, getData builds the tab
 * bar and asks ClassifyPresenter for the category data if the network is up; showBookClassInit
 * turns the girl and boy lists into the two pages and restores the page chosen by setCurrent.
 * Failures, missing data and no network all show the error view, whose text retries the request.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.ClassifyContract;
import com.dorvezo.bookfree.ui.presenter.ClassifyPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View {

    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.error_view)
    protected View errorView;

    private List<String> mDataList = new ArrayList<String>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Shared instance handed out by getInstance; onDestroyView sets it back to null.
     */
    private static ClassifyFragment instance;
    /**
     * Page remembered by setCurrent and applied once the pager adapter exists.
     */
    private int position = 0;
    private ClassifyInfo data;
    /**
     * Set when the first load starts, so later visibility does not start another one; retries go
     * through the error view instead.
     */
    private boolean isShow;

    public static ClassifyFragment getInstance() {
        if (null == instance) {
            instance = new ClassifyFragment();
        }

        return instance;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        initPresenter(new ClassifyPresenter(this));
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The light status bar mode is applied on every visible hint, not only the first.
            StatusBarCompat.StatusBarLightMode(mContext, true);
            if (null == data && !isShow) {
                isShow = true;
                getData();
            }
        }
    }

    /**
     * Callable before the view is bound: the position is kept and applied in showBookClassInit.
     */
    public void setCurrent(int position) {
        this.position = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void getData() {
        initTabBar();
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.bookClassInit(AbsHashParams.getMap());
        } else {
            errorView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    private void initTabBar() {
        mDataList.clear();
        // Tab order must match the page order built in showBookClassInit: the first label pairs
        // with the girl list, the second with the boy list.
        mDataList.add("女生");
        mDataList.add("男生");

        final float textSize = 15.0f;

        // Integer arithmetic splits the width left after three 40dp slots into three, then takes a
        // fifth; a 1080px screen at 3x density gives (1080 - 360) / 3 / 5 = 48px of padding on
        // each side of a title.
        final int horizontalPadding = (ScreenUtils.getScreenWidth() - UIUtil.dip2px(mContext, 40) * 3) / 3 / 5;

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(textSize);
                simplePagerTitleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the page; ViewPagerHelper.bind from configViews
                        // keeps the indicator in step with swipes and taps.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with the 15dp line width keeps the underline a fixed 15dp wide
                // under each title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(mContext.getResources().getColor(R.color.color_FDE23D));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
            }
        });
        // The retry listener sits on the text view inside the error view, which is why
        // onClickListener checks for errorView_tv.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.errorView_tv) {
                // Retry shows the pager again only when the network is up; otherwise the error
                // view stays.
                if (NetworkUtils.isAvailable(mContext)) {
                    viewPager.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    mPresenter.bookClassInit(AbsHashParams.getMap());
                } else {
                    viewPager.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Clearing the static reference makes the next getInstance build a fresh fragment instead
        // of returning this one.
        instance = null;
        super.onDestroyView();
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
    public void showBookClassInit(ClassifyInfo data) {
        if (data != null) {
            viewPager.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            this.data = data;
            // Cleared so a repeated result replaces the two pages instead of adding more.
            fragments.clear();
            CategoryFragment girl = CategoryFragment.newInstance(data.getGirl());
            fragments.add(girl);
            CategoryFragment boy = CategoryFragment.newInstance(data.getBoy());
            fragments.add(boy);
            // The child fragment manager holds the pages because they are nested inside this
            // fragment.
            viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
            viewPager.setCurrentItem(position);
        } else {
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        viewPager.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        hideLoading();
        // A request that completes without ever delivering data ends on the error view.
        if (data == null) {
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }

}
