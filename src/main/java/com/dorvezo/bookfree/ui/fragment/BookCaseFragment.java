/*
 * Hosts a two-page ViewPager with the bookshelf page first and the reading-record page second,
 * under a MagicIndicator tab strip. It routes EventBus messages, activity results and toolbar icon
 * clicks to whichever child fragment they concern. initData creates both children, builds the tab
 * navigator and binds it to the pager. configViews registers this fragment on the default
 * EventBus, and onDestroyView unregisters it and clears the shared static instance. The
 * child-fragment fields stay null until initData has run.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架
 */
public class BookCaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned by BookCaseFragment_ViewBinding from views in fragment_bookcase.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.action_model_iv)
    ImageView actionModelIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    /**
     * Both child fragments are created in initData. Their order there fixes their page index,
     * which onClick relies on: 0 is the shelf and 1 is the reading record.
     */
    private BookShelfFragment bookShelfFragment;
    private ReadRcordFragment readRcordFragment;
    /**
     * Shared instance handed out by getInstance. onDestroyView resets it to null, so the next
     * getInstance call builds a new fragment.
     */
    private static BookCaseFragment instance;
    /**
     * Only stored here. Within this class, nothing reads it except getRecommendBook.
     */
    private RecommendBook recommendBook;
    /**
     * Tab titles read from R.array.bookcase_tabs. The navigator adapter shows one tab per entry.
     */
    private List<String> mDataList;

    /**
     * Creates the fragment lazily on first call and returns the same object until onDestroyView
     * clears it.
     */
    public static BookCaseFragment getInstance() {
        if (instance == null) {
            instance = new BookCaseFragment();
        }
        return instance;
    }

    public void setRecomendData(RecommendBook recommendBook) {
        this.recommendBook = recommendBook;
    }

    public RecommendBook getRecommendBook() {

        return recommendBook;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public void configViews() {
        // Paired with the unregister call in onDestroyView. Without the registration,
        // onMessageEventPostThread never runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only when the page becomes visible, switching the status bar to light mode.
        // Becoming hidden does nothing here.
        if (isVisibleToUser) {
            StatusBarCompat.StatusBarLightMode(mContext, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are compared as plain numbers. For 5, a RESULT_OK result marks the
        // shelf unsynced and reloads both the shelf and the read records. For 41, only the shelf
        // is reloaded, whatever the result code. The isAdded checks skip the reload when the
        // fragment is detached.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK && this.isAdded()) {
                bookShelfFragment.setSyncStatus(false);
                bookShelfFragment.refreshData();
                readRcordFragment.getReadBook();
            }
        } else if (requestCode == 41) {
            if (this.isAdded()) {
                bookShelfFragment.refreshData();
            }
        }
    }

    @Override
    public void initData() {
        // The capacity of 2 matches the two pages added below. Tab i and page i must refer to the
        // same content, because each title's click selects the page with its own index.
        ArrayList<Fragment> fragmentList = new ArrayList<>(2);
        mDataList = Arrays.asList(getResources().getStringArray(R.array.bookcase_tabs));
        bookShelfFragment = BookShelfFragment.newInstance();
        fragmentList.add(bookShelfFragment);
        readRcordFragment = ReadRcordFragment.newInstance();
        fragmentList.add(readRcordFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentList));
        tabLayout.setBackgroundResource(R.drawable.shape_login_tab_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no title list, the navigator shows zero tabs instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(UIHelper.sp2px(mContext, 15));
                int padding = UIUtil.dip2px(context, 28);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                // The text colour and the clip colour are the same, so a title keeps one colour
                // while the indicator slides under it. The selected tab is shown only by the
                // yellow indicator.
                clipPagerTitleView.setTextColor(Color.parseColor("#333333"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Setting the radius to half the line height gives fully rounded ends. For
                // example, a 30px line gets a 15px radius.
                float height = context.getResources().getDimension(R.dimen.spacing_dp_30);
                indicator.setLineHeight(height);
                indicator.setRoundRadius(height / 2f);
                indicator.setColors(Color.parseColor("#FDE23D"));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Keeps the indicator position in step with swipes and page changes on the pager.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void bindEvent() {
        actionModelIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        String msg = event.getMessage();
        switch (msg) {
            case "BookShelf":
                bookShelfFragment.setSyncStatus(false);
                bookShelfFragment.refreshData();
                readRcordFragment.getReadBook();
                break;
            case "BookRecord":
                Integer index = (Integer) event.getObject();
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                break;
            case "Refresh_No_Ad":
                if (bookShelfFragment != null) {
                    bookShelfFragment.refreshData();
                }
                if (readRcordFragment != null) {
                    readRcordFragment.getReadBook();
                }
                break;
            case "Refresh_Sign_Data":
                if (bookShelfFragment != null) {
                    bookShelfFragment.getSignData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops later events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        instance = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The search icon opens SearchActivity when a context is present. The action icon opens
        // the popup of whichever child is on the current page, page 0 or page 1.
        switch (v.getId()) {
            case R.id.search_iv:
                if (mContext != null) {
                    mContext.baseStartActivity(SearchActivity.class, false);
                }
                break;
            case R.id.action_model_iv:
                if (viewPager.getCurrentItem() == 0) {
                    bookShelfFragment.initPopup(v, getActivity());
                } else if (viewPager.getCurrentItem() == 1) {
                    readRcordFragment.initPopup(v, getActivity());
                }
                break;
        }
    }
}
