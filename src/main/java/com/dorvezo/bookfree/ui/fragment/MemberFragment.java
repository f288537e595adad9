/*
 * Shows the member tab, which asks the presenter for a navigation config and renders it in one of
 * two ways. It either builds indicator tabs over one VipFreePageFragment per entry or, when the
 * response's VIP switch is on, shows a single BaseWebViewFragment with the header hidden. Loading
 * starts from setUserVisibleHint (at most once, after a delay) or from a tap on the error view.
 * getNavList builds the request, and the presenter's callbacks showVipNavList, onCompleted and
 * onError switch between viewPager and errorView. The last response is kept in data and decides
 * what onBackPressed and refresh do.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.NavListEntity;
import com.dorvezo.bookfree.bean.NavListInfo;
import com.dorvezo.bookfree.bean.NavListWrapEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.HomePageContract;
import com.dorvezo.bookfree.ui.fragment.homepage.VipFreePageFragment;
import com.dorvezo.bookfree.ui.presenter.FreePagePresenter;
import com.dorvezo.bookfree.ui.presenter.HomePagePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class MemberFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {

    /**
     * Shared instance handed out by newInstance; onDestroyView clears it, so the next newInstance
     * call after that builds a fresh fragment.
     */
    private static MemberFragment instance;

    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.error_view)
    protected View errorView;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    /**
     * Tab titles from the last list-mode response; the navigator adapter reads it, and an empty
     * list is how showVipNavList and onCompleted tell that no tabs were ever built.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Last non-null response from showVipNavList; null means no config has arrived yet, which both
     * the first-visibility load and onCompleted check.
     */
    private NavListWrapEntity data;
    /**
     * Set on the first visible call so the delayed load is scheduled only once; nothing here
     * resets it, so later loads come from the error view tap.
     */
    private boolean isShow;
    /**
     * Only set in VIP mode by createH5Fragment; back presses and refresh are forwarded to it.
     */
    private BaseWebViewFragment baseWebViewFragment;

    /**
     * Returns the cached instance if one exists, so repeated calls reuse the same fragment until
     * its view is destroyed.
     */
    public static MemberFragment newInstance() {
        if (instance == null) {
            instance = new MemberFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    public void configViews() {
        // Links the indicator to the pager so page swipes move the tab highlight; the navigator
        // itself is attached later in initNavList.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible the status bar is set to non-light mode, but the
        // network load starts only when no config is held and none has been scheduled.
        if (isVisibleToUser) {
            StatusBarCompat.StatusBarLightMode(mContext, false);
            if (data == null && !isShow) {
                isShow = true;
                // The Handler is created on the calling thread's looper, so getNavList runs there
                // 200 ms later rather than inside the visibility callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNavList();
                    }
                }, 200);
            }
        }
    }

    @Override
    public void initData() {
        initPresenter(new HomePagePresenter(this));
    }

    /**
     * In VIP mode with a web page present, the result comes from the web fragment; in list mode or
     * before any response it is true.
     */
    public boolean onBackPressed() {
        if (data != null&&data.isVipOnOff()&&baseWebViewFragment!=null) {
            return baseWebViewFragment.onBackPressed();
        }else {
            return true;
        }
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.baseStartActivity(SearchActivity.class, false);
            }
        });
        // Only the retry text inside the error layout is clickable, not the whole error view.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.errorView_tv:
                    // With a network, the pager is shown before the request so the result can
                    // appear; without one, the error stays up and no request is sent.
                    if (NetworkUtils.isAvailable(mContext)) {
                        viewPager.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                        getNavList();
                    } else {
                        viewPager.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the base params from AbsHashParams and asks the presenter for the VIP nav list; the
     * answer arrives in showVipNavList, onCompleted or onError. The null checks cover calls made
     * after the views are unbound.
     */
    public void getNavList() {
        if (NetworkUtils.isAvailable(mContext)) {
            Map<String, String> map = AbsHashParams.getMap();
            String sex = SharedPreferencesUtil.getInstance().getString("preference");
            // A stored preference of "male" sends type "1"; any other value, including a missing
            // one, sends "2".
            map.put("type", "male".equals(sex) ? "1" : "2");
            mPresenter.getVipNavList(map);
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
        }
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
    public void showNavList(NavListEntity data) {

    }

    @Override
    public void showVipNavList(NavListWrapEntity data) {
        // A null response shows the error only when no tabs exist yet, so an earlier successful
        // list stays on screen.
        if (data != null) {
            this.data = data;
            viewPager.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            if (!data.isVipOnOff()) {
                // An empty list builds nothing and leaves mDataList empty, so onCompleted will
                // show the error view.
                if (data.getData().size() > 0) {
                    initNavList(data.getData());
                    createFragment(data.getData());
                }
            } else {
                // In VIP mode the tab header is hidden and the status bar background is painted
                // "#000000" while the web page fills the pager.
                statusBar.setBackgroundColor(Color.parseColor("#000000"));
                headLayout.setVisibility(View.GONE);
                createH5Fragment(data.getUrl());
            }
        } else {
            if (mDataList.isEmpty()) {
                viewPager.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCompleted() {
        // Shows the error when nothing arrived, or when list mode arrived but produced no tabs; a
        // VIP response counts as loaded even with no tabs.
        if (data == null || (!data.isVipOnOff() && mDataList.isEmpty())) {
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        viewPager.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clearing the shared instance makes newInstance build a new fragment next time instead of
        // returning one whose views are gone.
        instance = null;
        super.onDestroyView();
    }

    /**
     * Rebuilds the title list from the entries in order and attaches a new navigator, so calling
     * it again replaces the old tabs.
     */
    public void initNavList(List<NavListInfo> data) {
        mDataList.clear();
        for (int i = 0; i < data.size(); i++) {
            mDataList.add(data.get(i).getTitle());
        }
        // Padding on each side of a title is the screen width minus three 40 dp slots, divided by
        // three and then by five, using integer division. For example, a 1080 px screen at 3x
        // density gives (1080 - 120 * 3) / 3 / 5 = 48 px.
        final int horizontalPadding = (ScreenUtils.getScreenWidth() - UIUtil.dip2px(mContext, 40) * 3) / 3 / 5;

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the live list, so the count follows whatever initNavList last stored.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E7C681"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so a tap jumps to the page at the same
                        // position as the entry in mDataList and in createFragment's list.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#E7C681"));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own width plus padding instead of being spread
        // to fill the bar.
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * In VIP mode this reloads the web page by re-running its initData; in list mode nothing
     * happens.
     */
    public void refresh() {
        if (baseWebViewFragment != null) {
            baseWebViewFragment.initData();
        }
    }

    /**
     * Creates one VipFreePageFragment per entry with its position, title, request URL and a sex
     * code, then opens the pager on the tab matching the stored reading preference.
     */
    public void createFragment(List<NavListInfo> data) {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        int index_male = 0;
        int index_famale = 0;
        BaseFragment<FreePagePresenter> baseFragment;

        for (int i = 0; i < data.size(); i++) {
            // The sex code is "0" for ordinary tabs, "2" for the tab titled "男生" and "3" for "女生";
            // if several tabs share such a title, the last index wins.
            String sex = "0";
            baseFragment = new VipFreePageFragment();
            if ("男生".equals(data.get(i).getTitle())) {
                sex = "2";
                index_male = i;
            }
            if ("女生".equals(data.get(i).getTitle())) {
                sex = "3";
                index_famale = i;
            }
            Bundle args = new Bundle();
            args.putInt("index", i);
            args.putString("title", data.get(i).getTitle());
            args.putString("sex", sex);
            args.putString("url", data.get(i).getRequest_url());
            baseFragment.setArguments(args);
            fragmentArrayList.add(baseFragment);
        }
        // Preference "male" opens the "男生" tab and "female" the "女生" tab; any other value, or a
        // missing tab, opens position 0 because both indexes start at 0.
        int index = 0;
        String pre = SharedPreferencesUtil.getInstance().getString("preference");
        if ("male".equals(pre)) {
            index = index_male;
        } else if ("female".equals(pre)) {
            index = index_famale;
        }
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentArrayList));
        viewPager.setCurrentItem(index);
        // Keeps every page alive once built; for example, 4 tabs give a limit of 3. This runs only
        // when the list has at least one entry.
        viewPager.setOffscreenPageLimit(data.size() - 1);
    }

    /**
     * VIP mode replaces the pager content with one web page; the arguments carry the URL plus the
     * fixed action "isPay" and isBlack true, which BaseWebViewFragment reads.
     */
    public void createH5Fragment(String url) {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        baseWebViewFragment = new BaseWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("action", "isPay");
        args.putBoolean("isBlack", true);
        baseWebViewFragment.setArguments(args);
        fragmentArrayList.add(baseWebViewFragment);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentArrayList));
        viewPager.setCurrentItem(0);
    }

}
