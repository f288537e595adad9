/*
 * Builds the home page: it asks the presenter for a navigation list, turns the titles into a tab
 * strip and one FreePageFragment page each, and opens the page that matches the stored
 * "preference". The presenter reports back through showNavList, onCompleted and onError, which
 * switch between the pager and an error view; showNavList runs initNavList before createFragment,
 * so the tabs and pages share one index order. isFemale, set in configViews, decides which banner
 * shows, which title starts bold and which page opens first. A pulsing ad button plays a video ad
 * from one of three providers, capped per day, and past the cap it opens VipActivity.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.NavListEntity;
import com.dorvezo.bookfree.bean.NavListInfo;
import com.dorvezo.bookfree.bean.NavListWrapEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.adview.video.AdBDVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdMYVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdTTVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdVideoView;
import com.dorvezo.bookfree.ui.contract.HomePageContract;
import com.dorvezo.bookfree.ui.fragment.homepage.FreePageFragment;
import com.dorvezo.bookfree.ui.presenter.HomePagePresenter;
import com.dorvezo.bookfree.ui.presenter.SexPagePresenter;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.text.SimpleDateFormat;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {
    /**
     * bannerBg1 goes with the "男生" page and bannerBg2 with every other page; each switch shows one
     * and makes the other INVISIBLE.
     */
    @BindView(R.id.fragment_home_top_banner_bg_1)
    protected ImageView bannerBg1;
    @BindView(R.id.fragment_home_top_banner_bg_2)
    protected ImageView bannerBg2;
    @BindView(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @BindView(R.id.error_view)
    protected View errorView;

    //顶部
    @BindView(R.id.btn_search)
    protected View btnSearch;
    @BindView(R.id.btn_ranking)
    protected View btnRanking;


    /**
     * Tab titles in navigation-list order; when it is empty, no load has succeeded, and
     * showNavList and onCompleted then show the error view.
     */
    private List<String> mDataList = new ArrayList<String>();
    /**
     * True unless the stored "preference" is exactly "male", so a missing value also counts as
     * female.
     */
    private boolean isFemale = false;
    /**
     * Holds one page per navigation entry, at the same index as its title in mDataList and its
     * ViewPager position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Shared instance handed out by getInstance; onDestroyView clears it, so the next getInstance
     * call builds a new fragment.
     */
    private static HomePageFragment instance;
    private CommonNavigator commonNavigator;

    // 广告
    @BindView(R.id.main_ads)
    RelativeLayout mainAds;
    @BindView(R.id.main_ads_close)
    ImageView mainVideoClose;
    /**
     * Pager positions of the "男生" and "女生" titles; createFragment never resets them, so a title
     * missing from a later list leaves the old index (or 0 before any load).
     */
    private int manIndex;
    private int womanIndex;
    /**
     * The two pulse animators are created in configViews, started in onResume and cancelled by the
     * close button and onStop.
     */
    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    /**
     * Video ad behind the pulsing button; initData creates it only when detail ads are enabled and
     * "isHasExpired" holds.
     */
    private AdVideoView adVideoView;

    /**
     * Creates the fragment on the first call and returns the same object until onDestroyView sets
     * instance back to null.
     */
    public static HomePageFragment getInstance() {
        if (instance == null) {
            instance = new HomePageFragment();
        }
        return instance;
    }


    /**
     * POSTING mode runs this on the thread that posts the event: "Refresh_No_Ad" hides the ad
     * button, and "payLogin" loads the video when one exists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("Refresh_No_Ad")) {
            mainAds.setVisibility(View.GONE);
        } else if (event.getMessage().equals("payLogin") && adVideoView != null) {
            adVideoView.load();
        }
    }


    /**
     * One listener serves every clickable view and picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search: {
                    if (mContext != null) {
                        mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                    }
                    break;
                }
                // Channel 1 is sent only when the current page is manIndex, otherwise 2; with
                // titles [A, 男生, 女生], manIndex is 1, so page 1 sends 1 and pages 0 and 2 send 2.
                case R.id.btn_ranking: {
                    Bundle bundle = new Bundle();
                    if (viewPager.getCurrentItem() == manIndex) {
                        bundle.putInt("ChannelId", 1);
                    } else {
                        bundle.putInt("ChannelId", 2);
                    }
                    if (mContext != null) {
                        mContext.baseStartActivity(RankListActivity.class, bundle, true);
                    }
                    break;
                }
                // Retry button inside the error view: runs the same network check and request as
                // the first load.
                case R.id.errorView_tv: {
                    getNavList();
                    break;
                }

                // The pulse is cancelled before the button is hidden; onResume can show and
                // restart it again.
                case R.id.main_ads_close: {
                    if (scaleXAnim != null) {
                        scaleXAnim.cancel();
                    }
                    if (scaleYAnim != null) {
                        scaleYAnim.cancel();
                    }
                    mainAds.setVisibility(View.GONE);
                    break;
                }
                // A per-day counter under "all_video_count", keyed by yyyy-MM-dd dates, limits
                // plays to Constant.FREE_READ_MAX_COUNT; below the limit the counter goes up even
                // when adVideoView is null.
                case R.id.main_ads: {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (!AdvertUtils.hasMax("all_video_count", Constant.FREE_READ_MAX_COUNT, simpleDateFormat)) {
                        if (adVideoView != null) {
                            adVideoView.play();
                        }
                        AdvertUtils.addCount("all_video_count", simpleDateFormat);
                    } else {
                        Intent intent = new Intent(getActivity(), VipActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void configViews() {
        // onDestroyView unregisters this, so every registration here is undone when the view is
        // torn down.
        EventBus.getDefault().register(this);
        ViewPagerHelper.bind(tabLayout, viewPager);
        if ("male".equals(SharedPreferencesUtil.getInstance().getString("preference"))) {
            isFemale = false;
            bannerBg1.setVisibility(View.VISIBLE);
            bannerBg2.setVisibility(View.INVISIBLE);
        } else {
            isFemale = true;
            bannerBg2.setVisibility(View.VISIBLE);
            bannerBg1.setVisibility(View.INVISIBLE);
        }
        // Each axis runs 0.95 → 1.05 → 0.95 over 2000 ms and repeats until cancelled, which gives
        // the button a steady pulse.
        scaleXAnim = ObjectAnimator.ofFloat(mainAds, "scaleX", 0.95f, 1.05f, 0.95f);
        scaleYAnim = ObjectAnimator.ofFloat(mainAds, "scaleY", 0.95f, 1.05f, 0.95f);
        scaleXAnim.setDuration(2 * 1000);
        scaleYAnim.setDuration(2 * 1000);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (commonNavigator != null) {
                    for (int j = 0; j < commonNavigator.getAdapter().getCount(); j++) {
                        ColorTransitionPagerTitleView titleView = (ColorTransitionPagerTitleView) commonNavigator.getPagerTitleView(j);
                        if (j == position) {
                            titleView.setTextSize(17);
                            titleView.getPaint().setFakeBoldText(true);
                            if (titleView.getText().equals("男生")) {
                                bannerBg1.setVisibility(View.VISIBLE);
                                bannerBg2.setVisibility(View.INVISIBLE);
                            } else {
                                bannerBg2.setVisibility(View.VISIBLE);
                                bannerBg1.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            titleView.setTextSize(16);
                            titleView.getPaint().setFakeBoldText(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animators exist only after configViews, so a resume before that does nothing.
        if (scaleXAnim != null && scaleYAnim != null) {
            // When the main ad is switched off, the button keeps whatever visibility it already
            // has.
            if (!ReaderApplication.getInstance().isOpenMain()) {
                return;
            }
            // hasExpired decides between showing the button with its pulse and hiding it with the
            // pulse stopped.
            if (AdvertUtils.hasExpired()) {
                mainAds.setVisibility(View.VISIBLE);
                scaleXAnim.start();
                scaleYAnim.start();
            } else {
                mainAds.setVisibility(View.GONE);
                if (scaleXAnim != null) {
                    scaleXAnim.cancel();
                }
                if (scaleYAnim != null) {
                    scaleYAnim.cancel();
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (scaleXAnim != null) {
            scaleXAnim.cancel();
        }
        if (scaleYAnim != null) {
            scaleYAnim.cancel();
        }
        super.onStop();
    }

    @Override
    public void initData() {
        // The presenter must exist before getNavList, which calls mPresenter when the network is
        // available.
        initPresenter(new HomePagePresenter(this));
        getNavList();

        // When the flag was never stored it reads as true, so ads are set up on the first run if
        // isOpenDetail allows them.
        boolean hasExpired = SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true);

        if (ReaderApplication.getInstance().isOpenDetail() && hasExpired) {
            //播放主页面视频

            switch (ReaderApplication.getInstance().getVideoRate()) {//视频
                case 0:
                    adVideoView = new AdTTVideoView(mContext, Constant.TT_Main_Video);
                    break;
                case 1: /*百度*/
                    adVideoView = new AdBDVideoView(mContext, Constant.BAIDU_Main_Video);
                    break;
                case 2:
                    adVideoView = new AdMYVideoView(mContext, Constant.MY_Main_Video);
                    break;
            }
            adVideoView.init();
            // The video loads now only when "guide_activity" is set; if not, a later "payLogin"
            // event loads it.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                adVideoView.load();
            }
        } else {
            mainAds.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (((FreePageFragment) fragments.get(i)).getUserVisibleHint()) {
                    ((FreePageFragment) fragments.get(i)).refreshAllAdapter();
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(onClickListener);
        btnRanking.setOnClickListener(onClickListener);
        mainAds.setOnClickListener(onClickListener);
        mainVideoClose.setOnClickListener(onClickListener);
        // The retry text view is looked up inside errorView, not in the fragment's root layout.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(onClickListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_homepage;
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and drops the shared instance before the view goes away.
        EventBus.getDefault().unregister(this);
        instance = null;
        super.onDestroyView();
    }

    /**
     * Offline, it shows the error view and never calls the presenter; the null checks cover calls
     * made when the views are not bound.
     */
    public void getNavList() {
        if (NetworkUtils.isAvailable(mContext)) {
            mPresenter.getNavList(AbsHashParams.getMap());
        } else {
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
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
    public void showNavList(NavListEntity navListEntity) {

        // A non-null list with entries rebuilds the tabs and pages, while a non-null empty list
        // changes nothing; a null result shows the error only if no earlier load filled mDataList,
        // so loaded tabs stay.
        if (null != navListEntity && navListEntity.getData() != null) {
            if (navListEntity.getData().size() > 0) {
                errorView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                initNavList(navListEntity.getData());
                createFragment(navListEntity.getData());
            }

        } else {
            if (mDataList.isEmpty()) {
                errorView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showVipNavList(NavListWrapEntity navListWrapEntity) {

    }

    @Override
    public void onCompleted() {
        if (mDataList.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        // Unlike showNavList, this hides the pager even when tabs from an earlier load are
        // present.
        errorView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }


    /**
     * Replaces the titles and builds a new navigator on each call, so a reload redraws the whole
     * strip.
     */
    public void initNavList(List<NavListInfo> DataList) {
        mDataList.clear();
        for (int i = 0; i < DataList.size(); i++) {
            mDataList.add(DataList.get(i).getTitle());
        }

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                // Before any page is selected, only "女生" is emphasised, and only for female users;
                // onPageSelected later restyles every title.
                if (isFemale && mDataList.get(index).equals("女生")) {
                    titleView.setTextSize(17);
                    titleView.getPaint().setFakeBoldText(true);
                } else {
                    titleView.setTextSize(16);
                    titleView.getPaint().setFakeBoldText(false);
                }

                // Normal and selected colours are both white, so the colour transition shows no
                // change; text size and boldness mark the selection.
                titleView.setPadding(UIUtil.dip2px(context, 9), 0, UIUtil.dip2px(context, 9), 0);
                titleView.setNormalColor(Color.WHITE);
                titleView.setSelectedColor(Color.WHITE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page, and that fires
                        // onPageSelected for the restyling.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a line of fixed width, here 12dp wide and 2dp high with a
                // 0.5dp corner radius, whatever the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 0.5));
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        // With adjust mode off, titles keep their own width and the strip can scroll; they are not
        // stretched to fill the row.
        commonNavigator.setAdjustMode(false);

        tabLayout.setNavigator(commonNavigator);
    }


    public void createFragment(List<NavListInfo> DataList) {
        fragments.clear();
        for (int i = 0; i < DataList.size(); i++) {
            // Each page gets its entry's title, request URL and type as arguments before it is
            // added.
            BaseFragment<SexPagePresenter> fragment = new FreePageFragment();
            if ("男生".equals(DataList.get(i).getTitle())) {
                manIndex = i;
            }
            if ("女生".equals(DataList.get(i).getTitle())) {
                womanIndex = i;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", DataList.get(i).getTitle());
            bundle.putString("url", DataList.get(i).getRequest_url());
            bundle.putString("type", DataList.get(i).getType());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The child fragment manager owns the pages, so they are nested under this fragment.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        // A limit of size − 1 keeps every page alive, for example 2 for three tabs; ViewPager
        // treats any value below 1 as 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Opens the page that matches the stored preference, using the indices found in the loop
        // above.
        if (isFemale) {
            viewPager.setCurrentItem(womanIndex);
        } else {
            viewPager.setCurrentItem(manIndex);
        }
    }
}
