/*
 * A list page that loads a set of modules from `url` and shows them in a pull-to-refresh list,
 * then appends pages of liked books as the user pulls up for more. The first module request runs
 * once, 200 ms after the fragment first becomes visible with no data. A swipe refresh, a restored
 * state or a "BookShelf" EventBus message request the modules again. The presenter answers through
 * `showWellChosenFree`, `showMoreLikesBookList` or `showError`, and these switch between the list,
 * loading and error views. Each module request sends `sex` as "type", and each load-more request
 * sends `pageIndex` and `pageSize`.
 */
package com.dorvezo.bookfree.ui.fragment.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceData;
import com.dorvezo.bookfree.bean.ChoiceEntity;
import com.dorvezo.bookfree.bean.MoreLikeChoiceEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.FreePageFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.FreePageContract;
import com.dorvezo.bookfree.ui.presenter.FreePagePresenter;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter must exist (`initData`) before any request path runs, since each of them calls
 * `mPresenter`.
 */
public class VipFreePageFragment extends BaseFragment<FreePagePresenter> implements FreePageContract.View, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.container)
    View container;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView mRecyclerView;
    @BindView(R.id.error_view)
    protected View errorView;
    @BindView(R.id.loading_view)
    View loadView;


    private String url;
    /**
     * Sent as the "type" parameter of every module request; `configViews` replaces it with the
     * "sex" argument when arguments are present.
     */
    private String sex = "0";
    /**
     * Set on the first visible call so that later visibility changes never queue a second delayed
     * first load; it is never reset.
     */
    private boolean isShow;
    /**
     * Latest module data; null means nothing has loaded yet, which makes `showError` show the
     * error page instead of keeping the list.
     */
    private ChoiceData data;
    private FreePageFragmentAdapter freePageAdapter;

    /**
     * The first load-more asks for page 2. It moves on after each page that loads, so requests
     * send 2, 3, 4 and so on.
     */
    private int pageIndex = 2;
    /**
     * A returned page with fewer items than this is treated as the last one, and load-more is
     * switched off.
     */
    private int pageSize = 10;

    //消息事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Only the exact message "BookShelf" reloads the modules, using the current `url` and
        // `sex`; the handler runs on the thread that posted the event.
        if (messageEvent.getMessage().equals("BookShelf")) {
            //获取精选页面（男生/女生）
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", sex);
            mPresenter.getWellChosenFree(url, map);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vip_free_page;
    }

    @Override
    public void configViews() {
        // Registered here and unregistered in `onDestroyView`, so events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        freePageAdapter = new FreePageFragmentAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_f5f5f5), UIHelper.dip2px(mContext, 12), UIHelper.dip2px(mContext, 0), UIHelper.dip2px(mContext, 0), true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(16);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setAdapter(freePageAdapter);
        // An empty `url` makes the visibility, refresh and restore paths skip their module
        // requests.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            sex = getArguments().getString("sex");
        }
    }

    @Override
    public void initData() {
        initPresenter(new FreePagePresenter(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//获取当前页面是否对用户可见
        if (isVisibleToUser) {
            // Loads only when nothing has loaded and no first load was queued, so it loads once
            // even if the hint toggles repeatedly.
            if (data == null && !isShow) {
                isShow = true;
                // The handler uses the looper of the calling thread, and the check and request run
                // 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no network, no request is made and only the error page shows.
                        if (!NetworkUtils.isAvailable(mContext)) {//如果没网络，就显示无网页
                            showErrorView();
                        } else {
                            if (!TextUtils.isEmpty(url)) {
                                Map<String, String> map = AbsHashParams.getMap();
                                map.put("type", sex);
                                mPresenter.getWellChosenFree(url, map);
                            }
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // The retry label inside the error view is the only view that uses `onClickListener`.
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.errorView_tv) {
                // With a network, it starts the layout's refresh, which ends in `onRefresh` and a
                // new module request; without one, the error page stays.
                if (NetworkUtils.isAvailable(mContext)) {
                    if (mSwipeToLoadLayout != null) {
                        mSwipeToLoadLayout.setRefreshing(true);
                    }
                } else {
                    showErrorView();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinning refresh or load-more indicator when the fragment pauses, since a
        // response may arrive after that.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging at 2 and turns load-more back on, as a short last page may have
        // switched it off.
        pageIndex = 2;
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        if (!TextUtils.isEmpty(url)) {//刷新
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", sex);
            mPresenter.getWellChosenFree(url, map);
        }

        // Fallback that stops the refresh indicator after 5000 ms if no response has stopped it
        // already.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }
        }, 5000);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends only `pageIndex` and `pageSize`, not `url` or type; the first call sends
        // pageIndex=2 and pageSize=10.
        if (mPresenter != null) {
            //加载更多
            Map<String, String> map = AbsHashParams.getMap();
            map.put("pageIndex", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getMoreLikesBookList(map);
        }

        if (mSwipeToLoadLayout != null) {
            // The same 5000 ms fallback as in refresh, here for the load-more indicator.
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isLoadingMore()) {
                        mSwipeToLoadLayout.setLoadingMore(false);
                    }
                }
            }, 5000);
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
    public void showWellChosenFree(BaseEntity entity) {
        // Does nothing when the layout field is null.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }

            if (entity != null) {
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);

                // The cast assumes a `ChoiceEntity`; any other subtype throws a
                // `ClassCastException`.
                ChoiceEntity choiceEntity = (ChoiceEntity) entity;
                // When the data is null, the list still becomes visible but keeps its previous
                // content.
                if (choiceEntity.getData() != null) {
                    data = choiceEntity.getData();
                    updateView();
                }
            } else {
                showErrorView();
            }
        }
    }

    @Override
    public void showMoreLikesBookList(BaseEntity entity) {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

        if (entity != null && freePageAdapter != null) {
            MoreLikeChoiceEntity moreLikeChoiceEntity = (MoreLikeChoiceEntity) entity;
            if (moreLikeChoiceEntity.getData() != null) {
                // `pageIndex` advances only when data is non-null; for example, 10 items move it
                // from 2 to 3 and keep load-more on, while 7 items move it and switch load-more
                // off.
                pageIndex++;
                if (moreLikeChoiceEntity.getData().size() < pageSize) {
                    mSwipeToLoadLayout.setLoadMoreEnabled(false);
                } else {
                    mSwipeToLoadLayout.setLoadMoreEnabled(true);
                }

                // If the adapter has no all-like view yet, the items are not shown, although
                // `pageIndex` has already advanced.
                if (freePageAdapter.getVipAllLikeView() != null) {
                    freePageAdapter.getVipAllLikeView().addData(moreLikeChoiceEntity.getData());
                }
            }
        }
    }

    @Override
    public void showError() {
        // The error page replaces the list only when nothing has loaded; otherwise the old list
        // stays and only the indicators stop.
        if (data == null) {//无网络
            showErrorView();
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void updateView() {
        if (data != null && data.getModules() != null) {
            // The adapter is cleared first, so the modules replace the current content instead of
            // being appended to it.
            freePageAdapter.clearData();
            freePageAdapter.addAllAndClear(data.getModules());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before `super`, balancing the register in `configViews`.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a real restore refetches, because `data` is not saved in the bundle.
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(url)) {//刷新
                Map<String, String> map = AbsHashParams.getMap();
                map.put("type", sex);
                mPresenter.getWellChosenFree(url, map);
            }
        }
    }

    /**
     * Hides both the list and loading views so that only the error page shows.
     */
    private void showErrorView() {
        mSwipeToLoadLayout.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

}
