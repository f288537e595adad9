/*
 * Shows a paged book search for a keyword and type, a second list of same-book recommendations
 * passed in the arguments, and a button that opens or downloads another reader app. Searches go
 * through SearchResultPresenter, which calls back into showSearchResult or onCompleted; pageIndex
 * is reset by setKeywords and advanced by onLoadMore. When a results page arrives and ads are
 * enabled, one of three ad providers chosen by mAdType fills list slots given by claPos.
 * mAdViewPositionMap is shared by all ad paths and by the item click handler, so that ads are
 * neither inserted twice at one slot nor opened as books.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.myhayo.dsp.listener.NativeExpressListener;
import com.myhayo.dsp.view.NativeExpressAd;
import com.myhayo.dsp.widget.DspNativeExpressAdView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.bean.SearchRecommendBookInfo;
import com.dorvezo.bookfree.bean.SearchResultEntity;
import com.dorvezo.bookfree.bean.SearchResultInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.adapter.SearchResultAdapter;
import com.dorvezo.bookfree.ui.adapter.SearchSameBookAdapter;
import com.dorvezo.bookfree.ui.contract.SearchResultContract;
import com.dorvezo.bookfree.ui.presenter.SearchResultPresenter;
import com.dorvezo.bookfree.utils.AdvertUtils;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment<SearchResultPresenter> implements
        SearchResultContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.tvJudgeView)
    TextView mTvJudgeView;
    @BindView(R.id.none_layout)
    View noneLayout;
    @BindView(R.id.recycler_view)
    MyRecyclerView sameBookRecyclerView;

    //一页加载的数量
    private int pageSize = 20;
    //当前是第几页
    private int pageIndex = 1;
    //搜索类型
    private int type = 0;

    //搜索关键字
    private String keywords;
    private SearchResultAdapter searchResultAdapter;

    private SearchSameBookAdapter sameBookAdapter;
    /**
     * Created by initMySDK only when mAdType is 2; loadMyAd does nothing while it is null.
     */
    public NativeExpressAd nativeExpressAd;
    /**
     * Assigned on the ad callback and read later by the handler when it receives message 11.
     */
    public List<DspNativeExpressAdView> nativeExpressAdViewList;
    public static final int AD_COUNT = 3;
    /**
     * Keys are the ad objects of whichever provider is in use, and values are adapter positions.
     * containsValue checks against it stop a second ad from being placed at a taken slot and make
     * clicks on ad rows do nothing.
     */
    private HashMap<Object, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * Set by initTTSDK; loadTTAd requests nothing while it is null.
     */
    private TTAdNative mTTAdNative;
    private int mAdType; // 广告类型:0 穿山甲, 1 百度, 2 myhayo

    /**
     * Runs on the main thread, so ad views delivered by the myhayo callback are added to the
     * adapter there. Only message 11 is acted on; the message 0 sent on ad failure falls through
     * with no change.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                // Ad i goes to position claPos(i), so three ads land at 2, 7 and 12; a slot
                // already in the map is skipped and that ad is not rendered.
                for (int i = 0; i < nativeExpressAdViewList.size(); i++) {
                    int position = claPos(i);
                    // 判断这个位置上的广告是否存在
                    if (!mAdViewPositionMap.containsValue(position)) {
                        final DspNativeExpressAdView adView = nativeExpressAdViewList.get(i);
                        adView.render();
                        mAdViewPositionMap.put(adView, position);
                        searchResultAdapter.addViewToPosition(position, adView);
                    }
                }
                if (mRecyclerView != null) {
                    // The refresh is delayed 500 ms after the views are inserted, and only while
                    // the list view is still bound.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchResultAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }
        }
    };

    @Override
    public void configViews() {
        initPresenter(new SearchResultPresenter(this));
    }

    @Override
    public void initData() {
        // Created before the arguments are read so the recommended books can be added to it
        // straight away.
        sameBookAdapter = new SearchSameBookAdapter(getActivity());
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type", 0);
            keywords = getArguments().getString("keywords");
            // Stores the keyword and type, resets to page 1 and sends the first search request.
            setKeywords(keywords, type);
            ArrayList<SearchRecommendBookInfo> book = getArguments().getParcelableArrayList("book");
            if (null != book) sameBookAdapter.addAll(book);
        }

        // The rate value picks the ad provider; the result adapter receives it too.
        mAdType = ReaderApplication.getInstance().getSearchRate();
        searchResultAdapter = new SearchResultAdapter(getActivity(), mAdType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext,
                R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);

        sameBookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sameBookRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext,
                R.color.color_e5e5e5), 1, 0, 0));
        sameBookRecyclerView.setAdapter(sameBookAdapter);
        sameBookRecyclerView.setHasFixedSize(true);

        // The SDK for the chosen provider is set up here only when search ads are switched on and
        // AdvertUtils.hasExpired() returns true; later loads find no SDK object otherwise.
        if (ReaderApplication.getInstance().isOpenSearch() && AdvertUtils.hasExpired()) {
            initAdvertSdk();
        }
    }

    /**
     * Only providers 0 and 2 need an SDK object created up front; provider 1 builds its banner
     * views directly in bindBannerView.
     */
    public void initAdvertSdk() {
        if (mAdType == 0) {
            initTTSDK();
        } else if (mAdType == 2) {
            initMySDK();
        }
    }

    private void loadAdView() {
        // The map is cleared before each load, so every results page gets ad slots 2, 7 and 12
        // again.
        if (null != mAdViewPositionMap) {
            mAdViewPositionMap.clear();
        }
        if (mAdType == 0) {
            loadTTAd();
        } else if (mAdType == 1) {
            // Baidu banners are created synchronously, one for each of the AD_COUNT slots, with no
            // load callback.
            for (int i = 0; i < AD_COUNT; i++) {
                bindBannerView(i, Constant.BAIDU_Search);
            }
            if (mRecyclerView != null) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        } else if (mAdType == 2) {
            loadMyAd();
        }
    }

    private void initTTSDK() {
        // The native ad object is created once per fragment, and the SDK is asked for its
        // permissions at the same time.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
            TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        }
    }

    private void loadTTAd() {
        // Asks for AD_COUNT express ads of 360 by 120; load errors are ignored, so no ads are
        // shown on failure.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_Search)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(360, 120)
                .setImageAcceptedSize(360, 120)
                .setAdCount(AD_COUNT)
                .build();
        if (null != mTTAdNative) {
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ad) {
                    bindAdListener(ad);
                }
            });
        }
    }

    private void initMySDK() {
        // The listener only uses load success, which stores the views and posts message 11, and
        // failure, which posts message 0. Render, show, click and close events are ignored.
        nativeExpressAd = new NativeExpressAd(mContext, Constant.MY_Search,
                new NativeExpressListener() {
                    @Override
                    public void onAdFailed(String msg) {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = 0;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onAdViewLoaded(List<DspNativeExpressAdView> list) {
                        nativeExpressAdViewList = list;
                        handler.sendEmptyMessage(11);
                    }

                    @Override
                    public void onRenderSuccess(DspNativeExpressAdView dspNativeExpressAdView) {

                    }

                    @Override
                    public void onRenderFail(DspNativeExpressAdView dspNativeExpressAdView) {

                    }

                    @Override
                    public void onAdViewShow(DspNativeExpressAdView dspNativeExpressAdView) {

                    }

                    @Override
                    public void onAdViewClick(DspNativeExpressAdView dspNativeExpressAdView) {

                    }

                    @Override
                    public void onAdViewClose(DspNativeExpressAdView dspNativeExpressAdView) {

                    }
                });
    }

    private void loadMyAd() {
        if (null != nativeExpressAd) {
            // The maximum number of ads is set before each load so at most AD_COUNT views come
            // back.
            nativeExpressAd.setAdMaxNm(AD_COUNT);
            nativeExpressAd.loadAd();
        }
    }

    /**
     * A new AdView is created even when its slot is already taken; in that case it is simply not
     * added.
     */
    private void bindBannerView(int i, final String codeId) {
        AdView adView = new AdView(mContext, codeId);
        int position = claPos(i);
        if (!mAdViewPositionMap.containsValue(position)) {
            mAdViewPositionMap.put(adView, position);
            searchResultAdapter.addViewToPosition(position, adView);
        }
    }

    /**
     * Each returned ad is placed at claPos(i), given a listener that does nothing, and then
     * rendered. The list is refreshed 500 ms after the loop.
     */
    private void bindAdListener(List<TTNativeExpressAd> bannerList) {
        for (int i = 0; i < bannerList.size(); i++) {
            int position = claPos(i);
            if (!mAdViewPositionMap.containsValue(position)) {
                TTNativeExpressAd banner = bannerList.get(i);
                mAdViewPositionMap.put(banner, position);
                searchResultAdapter.addViewToPosition(position, banner.getExpressAdView());
                banner.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }
                });
                banner.render();
            }
        }
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchResultAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load more stays off until showSearchResult sees a full page.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        searchResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ad positions are skipped here because the item at that position is not a
                // SearchResultInfo and the cast below would fail.
                if (mAdViewPositionMap.containsValue(position)) {
                    return;
                }
                SearchResultInfo bean = (SearchResultInfo) searchResultAdapter.getItem(position);
                if (null != bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bean.getId());
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        sameBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchRecommendBookInfo bean = sameBookAdapter.getItem(position);
                if (null != bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bean.getId());
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        mTvJudgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label that onResume set, so the label text and this
                // comparison must stay the same.
                if (TextUtils.equals(mTvJudgeView.getText().toString().trim(), "打开示例书城APP")) {
                    //打开APP
                    AppUtils.openApp("com.dorvezo.reader");
                } else {
                    //下载APP
                    AppUtils.downLoadApk(mContext, "com.dorvezo.reader");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the label is right after the user installs the app and comes
        // back.
        if (AppUtils.checkApkExist(mContext, "com.dorvezo.reader")) {
            mTvJudgeView.setText("打开示例书城APP");
        } else {
            mTvJudgeView.setText("下载示例书城APP");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the load-more spinner so it does not stay on while the fragment is not visible.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * A new keyword always starts again from page 1, and showSearchResult then clears the old
     * rows.
     */
    public void setKeywords(String keywords, int type) {
        this.keywords = keywords;
        this.type = type;
        pageIndex = 1;
        getSearch();
    }

    public void getSearch() {
        // Creates the presenter if it is still missing, so a search can be sent before configViews
        // has run.
        if (mPresenter == null) {
            initPresenter(new SearchResultPresenter(this));
        }
        // An empty or null keyword sends no request and leaves the list unchanged.
        if (mPresenter != null && !TextUtils.isEmpty(keywords)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("content", keywords);
            params.put("type", String.valueOf(type));
            // The labels filter is always sent empty.
            params.put("labels", "");
            params.put("pageSize", String.valueOf(pageSize));
            params.put("pageIndex", String.valueOf(pageIndex));
            mPresenter.getSearchInfo(params);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so the first load-more asks for page 2 with
        // the same keyword and type.
        pageIndex ++;
        getSearch();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * An empty or null page adds no rows and loads no ads, but the empty-state check still runs.
     */
    @Override
    public void showSearchResult(SearchResultEntity searchResultEntity) {
        //停止加载更多
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);

        if (null != searchResultEntity) {
            List<SearchResultInfo> searchResultInfoList = searchResultEntity.getData();
            if (null != searchResultInfoList && searchResultInfoList.size() > 0) {

                //第一页时清空旧数据
                if (pageIndex <= 1) {
                    searchResultAdapter.clear();
                    mAdViewPositionMap.clear();
                }
                searchResultAdapter.setSearchKeywords(keywords);

                searchResultAdapter.addAll(searchResultInfoList);

                //是否可以加载更多
                swipeToLoadLayout.setLoadMoreEnabled(searchResultInfoList.size() >= pageSize);
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).hideSoftKeyboard();
                }

                // The preference is read with a default of true, so ads are allowed until the flag
                // is stored as false.
                boolean aBoolean = SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true);
                // Ads need more than three results on this page as well as search ads being
                // switched on. The load is delayed 500 ms after the rows are added.
                if (ReaderApplication.getInstance().isOpenSearch() &&
                        searchResultInfoList.size() > 3 && aBoolean && mRecyclerView != null) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAdView();
                        }
                    }, 500);
                }
            }
        }
        checkData();
    }

    @Override
    public void onCompleted() {
        // Also ends load-more here, so the spinner stops on every request outcome that reaches
        // this method.
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        checkData();
    }

    @Override
    public void onDestroy() {
        if (null != mAdViewPositionMap) {
            mAdViewPositionMap.clear();
        }
        super.onDestroy();
    }

    /**
     * Uses the adapter's item count, so the empty layout shows only when the adapter holds no
     * items at all.
     */
    public void checkData() {
        if (searchResultAdapter.getItemCount() <= 0) {
            //无结果时显示空布局
            swipeToLoadLayout.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
        } else {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            noneLayout.setVisibility(View.GONE);
        }
    }

    // 广告在列表中的插入位置
    public int claPos(int position) {
        // Spaces ads five rows apart, starting at row 2. For example, i = 0 gives 2, i = 1 gives 7
        // and i = 2 gives 12.
        return 5 * position + 2;
    }
}
