/*
 * Shows one home-page tab of book recommendations: it fetches a page of data through
 * SexPagePresenter, keeps the result in sexPageData and spreads it over an image carousel, five
 * module lists and three extra lists. Loading starts lazily the first time the tab becomes
 * visible, and again on pull-to-refresh or state restore. Each request goes to url, with the type
 * argument added to the map from AbsHashParams.getMap(). The presenter answers through
 * showLoading, hideLoading, showHomeSexInfo or showError, and showHomeSexInfo resets the
 * per-section rotation counters before updateView redraws. Taps then either rotate a section to
 * its next page through refreshAdapter or open another screen with a Bundle describing what to
 * list.
 */
package com.dorvezo.bookfree.ui.fragment.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.bean.SexPageData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.SexPageMoreActivity;
import com.dorvezo.bookfree.ui.adapter.SexPageRMBDAdapter;
import com.dorvezo.bookfree.ui.adapter.SexPageXBJXAdapter;
import com.dorvezo.bookfree.ui.adapter.SexPageZBLJAdapter;
import com.dorvezo.bookfree.ui.adapter.SexPageZJGXAdapter;
import com.dorvezo.bookfree.ui.contract.SexPageContract;
import com.dorvezo.bookfree.ui.presenter.SexPagePresenter;
import com.dorvezo.bookfree.ui.view.SexPageImageCycleView;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of SexPageContract and as the swipe layout's refresh callback. configViews
 * must run before any data arrives, because updateView and refreshAdapter write into the adapters
 * created there.
 */
public class FreePageFragment extends BaseFragment<SexPagePresenter> implements SexPageContract.View,
        OnRefreshListener {

    @BindView(R.id.fragment_sex_page_image_cycle_view)
    SexPageImageCycleView imageCycleView;
    @BindView(R.id.sex_page_zblj_recycler_view)
    MeasureRecyclerView zbljRecyclerView;
    @BindView(R.id.sex_page_xbjx_recycler_view)
    MeasureRecyclerView xbjxRecyclerView;
    @BindView(R.id.sex_page_jjxs_recycler_view)
    MeasureRecyclerView jjxsRecyclerView;
    @BindView(R.id.sex_page_rmbd_title_layout)
    RelativeLayout rmbdLayout;
    @BindView(R.id.sex_page_rmbd_recycler_view)
    MeasureRecyclerView rmbdRecyclerView;
    @BindView(R.id.sex_page_xssx_recycler_view)
    MeasureRecyclerView xssxRecyclerView;
    @BindView(R.id.sex_page_zxqy_recycler_view)
    MeasureRecyclerView zxqyRecyclerView;
    @BindView(R.id.sex_page_zxqy_title_layout)
    RelativeLayout zxqyLayout;
    @BindView(R.id.sex_page_zjgx_recycler_view)
    MeasureRecyclerView zjgxRecyclerView;
    @BindView(R.id.sex_page_zjgx_title_layout)
    RelativeLayout zjgxLayout;

    /**
     * Order matters: configViews sets the icons of titles.get(0) through titles.get(6) by
     * position, so reordering these ids changes which heading gets which icon.
     */
    @BindViews({R.id.sex_page_zblj_title, R.id.sex_page_xbjx_title,
            R.id.sex_page_jjxs_title, R.id.sex_page_xssx_title,
            R.id.sex_page_rmbd_title, R.id.sex_page_zxqy_title,
            R.id.sex_page_zjgx_title})
    List<TextView> titles;

    /**
     * Each of these two-slot lists works the same way: index 0 shows item 4 of modules[4] and
     * index 1 shows item 5, beside the four-cell xssx grid.
     */
    @BindViews({R.id.sex_page_xssx_book_title_1, R.id.sex_page_xssx_book_title_2})
    List<TextView> xssxBookTitles;
    @BindViews({R.id.sex_page_xssx_book_intr_1, R.id.sex_page_xssx_book_intr_2})
    List<TextView> xssxBookIntros;
    @BindViews({R.id.sex_page_xssx_5_layout, R.id.sex_page_xssx_6_layout})
    List<RelativeLayout> xssxLayouts;
    @BindViews({R.id.sex_page_xssx_tclass_1_1, R.id.sex_page_xssx_tclass_1_2})
    List<TextView> xssxTClass1s;
    @BindViews({R.id.sex_page_xssx_tclass_2_1, R.id.sex_page_xssx_tclass_2_2})
    List<TextView> xssxTClass2s;

    /**
     * 加载与错误处理
     */
    @BindView(R.id.loading_view)
    View loadView;
    /**
     * Shown by showErrorView in place of the content; its errorView_tv child is wired to the retry
     * branch of onClick.
     */
    @BindView(R.id.error_view)
    protected View errorView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    NestedScrollView mNestedScrollView;
    /**
     * Request path and type value read from the fragment arguments; an empty url suppresses every
     * fetch, whether lazy, refresh or restore.
     */
    private String url = "";
    private String type = "";
    /**
     * Set once the lazy first load has been scheduled, so later visibility changes do not schedule
     * it again.
     */
    private boolean isShow = false;
    /**
     * True when the "title" argument equals "男生". It selects the alternate heading icons, is
     * handed to the RMBD adapter and picks the tab index in the zjgx branch of onClick.
     */
    private boolean isMale = false;
    /**
     * Latest successful response. It stays null until the first one, which setUserVisibleHint and
     * showError both test.
     */
    private SexPageData sexPageData;
    private SexPageZBLJAdapter sexPageZBLJAdapter;
    private SexPageXBJXAdapter sexPageXBJXAdapter;
    private SexPageXBJXAdapter sexPageJJXSAdapter;
    private SexPageXBJXAdapter sexPageXSSXAdapter;
    private SexPageRMBDAdapter sexPageRMBDAdapter;
    private SexPageXBJXAdapter sexPageZXQYAdapter;
    private SexPageZJGXAdapter sexPageZJGXAdapter;
    /**
     * Book ids for the two extra xssx slots; an empty string makes their click branches do
     * nothing.
     */
    private String xssx5Bid = "";
    private String xssx6Bid = "";
    /**
     * Stays true until updateView first runs, so the blocking dialog appears only for the initial
     * load and later loads rely on the swipe spinner.
     */
    private boolean isFirst = true;


    @Override
    public void configViews() {
        // Reads the arguments, swaps heading icons for the male variants, then gives each list its
        // layout manager and adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getString("type");
        }
        // Only the "男生" title switches icons; for any other title the icons from the layout stay.
        if (bundle != null && bundle.getString("title").equals("男生")) {
            isMale = true;
            Drawable drawable = getResources().getDrawable(R.mipmap.sex_page_icon_zblj_male);
            // Bounds must be set by hand because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws using the drawable's current bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(0).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_xbjx_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(1).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_jjxs_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(2).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_xssx_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(3).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_rmbd_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(4).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_zxqy_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(5).setCompoundDrawables(drawable, null, null, null);

            drawable = getResources().getDrawable(R.mipmap.sex_page_icon_zjgx_male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titles.get(6).setCompoundDrawables(drawable, null, null, null);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        zbljRecyclerView.setLayoutManager(linearLayoutManager);
        zbljRecyclerView.setHasFixedSize(true);
        sexPageZBLJAdapter = new SexPageZBLJAdapter(mContext);
        zbljRecyclerView.setAdapter(sexPageZBLJAdapter);


        // Three columns match the three items that updateView and refreshAdapter put in xbjx.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xbjxRecyclerView.setLayoutManager(gridLayoutManager);
        xbjxRecyclerView.setHasFixedSize(true);
        sexPageXBJXAdapter = new SexPageXBJXAdapter(mContext, R.layout.item_sex_page_xbjx_view);
        xbjxRecyclerView.setAdapter(sexPageXBJXAdapter);


        // Four columns, because jjxs shows four items per page.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 4);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        jjxsRecyclerView.setLayoutManager(gridLayoutManager2);
        jjxsRecyclerView.setHasFixedSize(true);
        sexPageJJXSAdapter = new SexPageXBJXAdapter(mContext, R.layout.item_sex_page_jjxs_view);
        jjxsRecyclerView.setAdapter(sexPageJJXSAdapter);


        // xssx also uses four columns: only the first four items of each page go in this grid, and
        // the next two go to the side slots.
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 4);
        gridLayoutManager3.setOrientation(GridLayoutManager.VERTICAL);
        xssxRecyclerView.setLayoutManager(gridLayoutManager3);
        xssxRecyclerView.setHasFixedSize(true);
        sexPageXSSXAdapter = new SexPageXBJXAdapter(mContext, R.layout.item_sex_page_jjxs_view);
        xssxRecyclerView.setAdapter(sexPageXSSXAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rmbdRecyclerView.setLayoutManager(linearLayoutManager2);
        rmbdRecyclerView.setHasFixedSize(true);
        // isMale and type are read at construction, so this adapter must be created after the
        // arguments and the title check above.
        sexPageRMBDAdapter = new SexPageRMBDAdapter(mContext, isMale, type);
        rmbdRecyclerView.setAdapter(sexPageRMBDAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        zxqyRecyclerView.setLayoutManager(linearLayoutManager3);
        zxqyRecyclerView.setHasFixedSize(true);
        sexPageZXQYAdapter = new SexPageXBJXAdapter(mContext, R.layout.item_sex_page_zxqy_view, true);
        zxqyRecyclerView.setAdapter(sexPageZXQYAdapter);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mContext);
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        zjgxRecyclerView.setLayoutManager(linearLayoutManager4);
        zjgxRecyclerView.setHasFixedSize(true);
        sexPageZJGXAdapter = new SexPageZJGXAdapter(mContext);
        zjgxRecyclerView.setAdapter(sexPageZJGXAdapter);

    }

    @Override
    public void initData() {
        // Binds a new presenter to this view; every fetch below goes through mPresenter.
        initPresenter(new SexPagePresenter(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sex_page;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy first load: it runs only when the tab becomes visible, no data has arrived yet and
        // no load has been scheduled.
        if (isVisibleToUser && sexPageData == null && !isShow) {
            isShow = true;
            //延迟加载
            new Handler().postDelayed(() -> {
                // The network check runs after the 200 ms delay. With no network, the error view
                // is shown and no request is sent; isShow stays true, so becoming visible again
                // does not retry.
                if (!NetworkUtils.isAvailable(mContext)) {
                    showErrorView();
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> map = AbsHashParams.getMap();
                    map.put("type", type);
                    mPresenter.getHomeSexInfo(url, map);
                }
            }, 200);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // sexPageData is not saved with the state, so the page is fetched again whenever there is
        // a saved state and a url.
        if (savedInstanceState != null && !TextUtils.isEmpty(url)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", type);
            mPresenter.getHomeSexInfo(url, map);
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner left running, so it does not stay active while the fragment is paused.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }


    @Override
    public void onRefresh() {
        // Sends the same request as the first load; the spinner is stopped later in
        // showHomeSexInfo or showError.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", type);
            mPresenter.getHomeSexInfo(url, map);
        }
    }

    @Override
    public void hideLoading() {
        // Both loading callbacks act only while isFirst is true, so refreshes after the first
        // result do not pop the dialog.
        if (isFirst) dismissDialog();
    }

    @Override
    public void showLoading() {
        if (isFirst) showDialog();
    }

    @Override
    public void showHomeSexInfo(SexPageData data) {
        // Handles a finished fetch: it stops the pull spinner, then shows the content or, for null
        // data, the error view. Nothing happens if the bound layout is null.
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (data != null) {
                mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                if (data != null) {
                    sexPageData = data;
                    // Clearing the counters restarts every section's rotation. The next rotation
                    // then shows page 1, the page after the one updateView is about to put up.
                    refreshCountMap.clear();
                    updateView();
                }
            } else {
                showErrorView();
            }

        }

    }

    @Override
    public void showError() {
        // A failed refresh keeps the content already shown; the error view appears only when
        // nothing has loaded yet.
        if (sexPageData == null) {
            showErrorView();
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 更新在RecyclerView的布局
     */
    public void updateView() {
        // Module positions are fixed: modules[0] feeds the carousel, [1] zblj, [2] xbjx, [3] jjxs
        // and [4] xssx. Each block runs only when the list is long enough to hold its index.
        if (sexPageData != null) {
            // From here on, showLoading and hideLoading no longer touch the dialog.
            isFirst = false;
            if (sexPageData.getModules().size() > 0) {
                imageCycleView.setImageCycleView(sexPageData.getModules().get(0).getItems());
            }
            if (sexPageData.getModules().size() > 1) {
                // Shuffling the stored list in place means this first page and the later pages
                // from refreshAdapter both come from the same shuffled order.
                Collections.shuffle(sexPageData.getModules().get(1).getItems());
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(1);
                // Shows the first showCount items when there are enough; a showCount of 0, or a
                // shorter list, shows every item. Example: 10 items with showCount 4 shows items 0
                // to 3.
                if (choiceModulesInfo.getItems().size() >= choiceModulesInfo.getShowCount() && choiceModulesInfo.getShowCount() != 0) {
                    sexPageZBLJAdapter.addAllAndClear(choiceModulesInfo.getItems().subList(0, choiceModulesInfo.getShowCount()));
                } else {
                    sexPageZBLJAdapter.addAllAndClear(choiceModulesInfo.getItems());
                }

            }
            if (sexPageData.getModules().size() > 2) {
                Collections.shuffle(sexPageData.getModules().get(2).getItems());
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(2);
                // The first page is items 0 to 2; with fewer than three items, all of them are
                // shown.
                if (choiceModulesInfo.getItems().size() < 3) {
                    sexPageXBJXAdapter.addAllAndClear(choiceModulesInfo.getItems());
                } else {
                    sexPageXBJXAdapter.addAllAndClear(choiceModulesInfo.getItems().subList(0, 3));
                }

            }
            if (sexPageData.getModules().size() > 3) {
                Collections.shuffle(sexPageData.getModules().get(3).getItems());
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(3);
                // The first page is items 0 to 3; with fewer than four items, all of them are
                // shown.
                if (choiceModulesInfo.getItems().size() < 4) {
                    sexPageJJXSAdapter.addAllAndClear(choiceModulesInfo.getItems());
                } else {
                    sexPageJJXSAdapter.addAllAndClear(choiceModulesInfo.getItems().subList(0, 4));
                }

            }
            if (sexPageData.getModules().size() > 4) {
                Collections.shuffle(sexPageData.getModules().get(4).getItems());
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(4);
                // With fewer than four items, all go in the grid and both side slots are hidden.
                if (choiceModulesInfo.getItems().size() < 4) {
                    sexPageXSSXAdapter.addAllAndClear(choiceModulesInfo.getItems());
                    xssxLayouts.get(0).setVisibility(View.GONE);
                    xssxLayouts.get(1).setVisibility(View.GONE);
                } else {
                    sexPageXSSXAdapter.addAllAndClear(choiceModulesInfo.getItems().subList(0, 4));
                    // Both slots are hidden first and shown again only if item 4 or item 5 exists;
                    // with exactly 5 items only the first slot appears.
                    xssxLayouts.get(0).setVisibility(View.GONE);
                    xssxLayouts.get(1).setVisibility(View.GONE);
                    if (choiceModulesInfo.getItems().size() > 4) {
                        xssxLayouts.get(0).setVisibility(View.VISIBLE);
                        ChoiceInfo choiceInfo = choiceModulesInfo.getItems().get(4);
                        // The id wins when non-zero; otherwise a non-zero bid is used, and if both
                        // are 0 the id stays empty and the slot ignores taps. Example: id 0, bid
                        // 125 gives "125".
                        xssx5Bid = (choiceInfo.getId() == 0) ? (choiceInfo.getBid() == 0 ? "" : choiceInfo.getBid() + "") : (choiceInfo.getId() + "");
                        // When tclass and nclass are equal and non-null, the first label shows
                        // tclass and the second shows a status word: "完结" when getState() is 9,
                        // "连载" otherwise. In the other case each label shows its own value and is
                        // hidden when that value is empty.
                        if (choiceInfo.getTclass() != null && choiceInfo.getNclass() != null && choiceInfo.getTclass().equals(choiceInfo.getNclass())) {
                            xssxTClass1s.get(0).setText(choiceInfo.getTclass());
                            xssxTClass2s.get(0).setText(choiceInfo.getState() == 9 ? "完结" : "连载");
                        } else {
                            xssxTClass1s.get(0).setText(TextUtils.isEmpty(choiceInfo.getTclass()) ? "" : choiceInfo.getTclass());
                            xssxTClass2s.get(0).setText(TextUtils.isEmpty(choiceInfo.getNclass()) ? "" : choiceInfo.getNclass());
                            xssxTClass1s.get(0).setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
                            xssxTClass2s.get(0).setVisibility(TextUtils.isEmpty(choiceInfo.getNclass()) ? View.GONE : View.VISIBLE);
                        }
                        xssxBookTitles.get(0).setText(TextUtils.isEmpty(choiceInfo.getBooktitle()) ? "" : choiceInfo.getBooktitle());
                        // Strips the literal "&nbsp;" entity text from the introduction before
                        // display.
                        xssxBookIntros.get(0).setText(TextUtils.isEmpty(choiceInfo.getIntroduction()) ? "" : choiceInfo.getIntroduction().replaceAll("&nbsp;", ""));

                    }
                    // Fills the second slot from item 5, in the same way as the first.
                    if (choiceModulesInfo.getItems().size() > 5) {
                        xssxLayouts.get(1).setVisibility(View.VISIBLE);
                        ChoiceInfo choiceInfo = choiceModulesInfo.getItems().get(5);
                        xssx6Bid = (choiceInfo.getId() == 0) ? (choiceInfo.getBid() == 0 ? "" : choiceInfo.getBid() + "") : (choiceInfo.getId() + "");
                        if (choiceInfo.getTclass() != null && choiceInfo.getNclass() != null && choiceInfo.getTclass().equals(choiceInfo.getNclass())) {
                            xssxTClass1s.get(1).setText(choiceInfo.getTclass());
                            xssxTClass2s.get(1).setText(choiceInfo.getState() == 9 ? "完结" : "连载");
                        } else {
                            xssxTClass1s.get(1).setText(TextUtils.isEmpty(choiceInfo.getTclass()) ? "" : choiceInfo.getTclass());
                            xssxTClass2s.get(1).setText(TextUtils.isEmpty(choiceInfo.getNclass()) ? "" : choiceInfo.getNclass());
                            xssxTClass1s.get(1).setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
                            xssxTClass2s.get(1).setVisibility(TextUtils.isEmpty(choiceInfo.getNclass()) ? View.GONE : View.VISIBLE);
                        }

                        xssxBookTitles.get(1).setText(TextUtils.isEmpty(choiceInfo.getBooktitle()) ? "" : choiceInfo.getBooktitle());
                        xssxBookIntros.get(1).setText(TextUtils.isEmpty(choiceInfo.getIntroduction()) ? "" : choiceInfo.getIntroduction().replaceAll("&nbsp;", ""));
                    }

                }

            }
        }

        // The rank list is shown whole; when it is null or empty, both the list and its heading
        // layout are hidden.
        if (sexPageData.getRank() != null && sexPageData.getRank().size() > 0) {
            sexPageRMBDAdapter.addAllAndClear(sexPageData.getRank());
            rmbdRecyclerView.setVisibility(View.VISIBLE);
            rmbdLayout.setVisibility(View.VISIBLE);
        } else {
            rmbdRecyclerView.setVisibility(View.GONE);
            rmbdLayout.setVisibility(View.GONE);
        }

        // The latest and update lists follow the same rule: shown whole, or hidden together with
        // their heading when null or empty.
        ArrayList<ChoiceInfo> latests = sexPageData.getLatest();
        if (latests != null && latests.size() > 0) {
            sexPageZXQYAdapter.addAllAndClear(latests);
            zxqyRecyclerView.setVisibility(View.VISIBLE);
            zxqyLayout.setVisibility(View.VISIBLE);
        } else {
            zxqyRecyclerView.setVisibility(View.GONE);
            zxqyLayout.setVisibility(View.GONE);
        }

        ArrayList<ChoiceInfo> updates = sexPageData.getUpdate();
        if (updates != null && updates.size() > 0) {
            sexPageZJGXAdapter.addAllAndClear(updates);
            zjgxRecyclerView.setVisibility(View.VISIBLE);
            zjgxLayout.setVisibility(View.VISIBLE);
        } else {
            zjgxRecyclerView.setVisibility(View.GONE);
            zjgxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新全部的Adapter
     */
    public void refreshAllAdapter() {
        // Advances each of the four rotating sections by one page, as its own button would.
        // Nothing happens before data has loaded.
        if (sexPageData != null) {
            refreshAdapter("0");
            refreshAdapter("1");
            refreshAdapter("2");
            refreshAdapter("3");
        }
    }

    /**
     * 显示加载错误的View
     */
    private void showErrorView() {
        // Also hides the swipe layout, so the content and the pull gesture stay hidden until a
        // later showHomeSexInfo makes it visible again.
        mSwipeToLoadLayout.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.fragment_sex_page_zblj_more, R.id.fragment_sex_page_xbjx_hyh,
            R.id.fragment_sex_page_jjxs_hyh, R.id.fragment_sex_page_xssx_hyh, R.id.fragment_sex_page_zxqy_more,
            R.id.fragment_sex_page_zjgx_more, R.id.fragment_sex_page_xbjx_more, R.id.fragment_sex_page_jjxs_more,
            R.id.fragment_sex_page_xssx_more, R.id.sex_page_xssx_5_layout, R.id.sex_page_xssx_6_layout, R.id.errorView_tv})
    public void onClick(View view) {
        // One Bundle is built per tap; only the branches that open SexPageMoreActivity fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            // These three branches rotate a section in place; keys "1" to "3" map to modules[2] to
            // [4] in refreshAdapter.
            case R.id.fragment_sex_page_xbjx_hyh:
                refreshAdapter("1");
                break;
            case R.id.fragment_sex_page_jjxs_hyh:
                refreshAdapter("2");
                break;
            case R.id.fragment_sex_page_xssx_hyh:
                refreshAdapter("3");
                break;
            // This section has no rid, so the list is named by the "cate" and "type" values
            // instead.
            case R.id.fragment_sex_page_zxqy_more:
                bundle.putString("cate", "latest");
                bundle.putString("type", type);
                bundle.putString("url", "api/Bookstorage/getMore");
                bundle.putString("titleString", "最新签约");
                mContext.baseStartActivity(SexPageMoreActivity.class, bundle);
                break;

            /**
             * 精品更多方法
             */
            case R.id.fragment_sex_page_xbjx_more:
                // Checking both for null data and for list length makes a tap before loading, or
                // with too few modules, do nothing. The module's rid is passed along with the
                // rechistory path.
                if (sexPageData != null && sexPageData.getModules().size() > 2) {
                    bundle.putInt("rid", sexPageData.getModules().get(2).getRid());
                    bundle.putString("titleString", "小编精选");
                    bundle.putString("url", "api/Bookstorage/rechistory");
                    mContext.baseStartActivity(SexPageMoreActivity.class, bundle);
                }
                break;
            case R.id.fragment_sex_page_jjxs_more:
                if (sexPageData != null && sexPageData.getModules().size() > 3) {
                    bundle.putInt("rid", sexPageData.getModules().get(3).getRid());
                    bundle.putString("titleString", "晋级新书");
                    bundle.putString("url", "api/Bookstorage/rechistory");
                    mContext.baseStartActivity(SexPageMoreActivity.class, bundle);
                }
                break;
            case R.id.fragment_sex_page_xssx_more:
                if (sexPageData != null && sexPageData.getModules().size() > 4) {
                    bundle.putInt("rid", sexPageData.getModules().get(4).getRid());
                    bundle.putString("url", "api/Bookstorage/rechistory");
                    bundle.putString("titleString", "新书首秀");
                    mContext.baseStartActivity(SexPageMoreActivity.class, bundle);
                }
                break;
            case R.id.fragment_sex_page_zblj_more:
                if (sexPageData != null && sexPageData.getModules().size() > 1) {
                    bundle.putInt("rid", sexPageData.getModules().get(1).getRid());
                    bundle.putString("titleString", "主编力荐");
                    bundle.putString("url", "api/Bookstorage/rechistory");
                    mContext.baseStartActivity(SexPageMoreActivity.class, bundle);
                }
                break;
            case R.id.fragment_sex_page_zjgx_more:
                // Switches the main screen to item 2 and, if its classify fragment exists, selects
                // tab 1 for male and tab 0 otherwise.
                MainActivity.getInstance().setCurrentItem(2);
                if (MainActivity.getInstance().getClassifyFragment() != null) {
                    MainActivity.getInstance().getClassifyFragment().setCurrent(isMale ? 1 : 0);
                }
                break;
            case R.id.sex_page_xssx_5_layout:
                // The stored id comes from the last updateView or refreshAdapter fill; an empty id
                // means there is no book to open.
                if (!TextUtils.isEmpty(xssx5Bid)) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", xssx5Bid);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.sex_page_xssx_6_layout:
                if (!TextUtils.isEmpty(xssx6Bid)) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", xssx6Bid);
                    mContext.startActivity(intent);
                }
                break;

            case R.id.errorView_tv:
                // Retries by putting the pull-to-refresh layout into its refreshing state rather
                // than calling the presenter directly; without network, the error view is shown
                // again.
                if (NetworkUtils.isAvailable(mContext)) {
                    if (mSwipeToLoadLayout != null) mSwipeToLoadLayout.setRefreshing(true);
                } else {
                    showErrorView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts presses per section key, "0" to "3". showHomeSexInfo clears it when new data arrives,
     * so each section starts again from its first rotation.
     */
    private HashMap<String, Integer> refreshCountMap = new HashMap<>();

    /**
     * Advances the section named by index to its next page: the press count modulo the number of
     * full pages picks the page. Items left over after the last full page are never reached by
     * rotation.
     */
    private void refreshAdapter(String index) {
        // The first press stores 1, so the first rotation shows page 1; page 0 is what updateView
        // showed.
        Integer count = 1;
        if (refreshCountMap.containsKey(index)) {
            count = refreshCountMap.get(index);
            count++;
            refreshCountMap.put(index, count);
        } else {
            refreshCountMap.put(index, 1);
        }
        if (index.equals("0")) {
            if (sexPageData.getModules().size() > 1) {
                ChoiceModulesInfo choiceModulesInfo = (sexPageData.getModules().get(1));
                // Example: 10 items with showCount 4 give pageCount 2. The first press shows items
                // 4 to 7, the second press items 0 to 3, and items 8 and 9 only appear after a new
                // shuffle.
                int pageCount = choiceModulesInfo.getShowCount() == 0 ? 0 : choiceModulesInfo.getItems().size() / choiceModulesInfo.getShowCount();
                // Requiring more items than showCount also keeps pageCount at least 1, so the
                // modulo below never divides by zero.
                if (choiceModulesInfo.getShowCount() != 0 && choiceModulesInfo.getItems().size() > choiceModulesInfo.getShowCount()) {
                    sexPageZBLJAdapter.addAllAndClear(choiceModulesInfo.getItems().subList((count % pageCount) * choiceModulesInfo.getShowCount(), (count % pageCount) * choiceModulesInfo.getShowCount() + choiceModulesInfo.getShowCount()));
                }

            }
        } else if (index.equals("1")) {
            if (sexPageData.getModules().size() > 2) {
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(2);
                // With 4 or 5 items pageCount is 1 and the list is left unchanged. With 7 items
                // pageCount is 2, so presses alternate between items 3 to 5 and 0 to 2, and item 6
                // is skipped.
                int pageCount = choiceModulesInfo.getItems().size() / 3;
                if (choiceModulesInfo.getItems().size() > 3) {
                    //小编精选显示3条数据
                    if (pageCount <= 1) {
                        //只有一页，不显示
                    } else {
                        sexPageXBJXAdapter.addAllAndClear(choiceModulesInfo.getItems().subList((count % pageCount) * 3, (count % pageCount) * 3 + 3));
                    }
                }

            }
        } else if (index.equals("2")) {
            if (sexPageData.getModules().size() > 3) {
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(3);
                // More than four items keeps pageCount at least 1. With 5 to 7 items, count % 1 is
                // 0 and every press redraws items 0 to 3; with 9 items, presses alternate between
                // 4 to 7 and 0 to 3.
                int pageCount = choiceModulesInfo.getItems().size() / 4;
                if (choiceModulesInfo.getItems().size() > 4) {
                    sexPageJJXSAdapter.addAllAndClear(choiceModulesInfo.getItems().subList((count % pageCount) * 4, (count % pageCount) * 4 + 4));

                }

            }
        } else if (index.equals("3")) {
            if (sexPageData.getModules().size() > 4) {
                ChoiceModulesInfo choiceModulesInfo = sexPageData.getModules().get(4);
                // Pages here hold six items: four for the grid and two for the side slots,
                // matching the first page from updateView. Example: 13 items give pageCount 2; the
                // first press puts items 6 to 9 in the grid and 10 and 11 in the slots, and the
                // second press returns to items 0 to 5.
                int pageCount = choiceModulesInfo.getItems().size() / 6;
                if (choiceModulesInfo.getItems().size() > 6) {
                    //新书首秀显示6条数据
                    List<ChoiceInfo> list = choiceModulesInfo.getItems().subList((count % pageCount) * 6, (count % pageCount) * 6 + 6);
                    sexPageXSSXAdapter.addAllAndClear(list.subList(0, 4));
                    // list always holds six entries, so both slot checks pass and both slots are
                    // refilled in the same way as in updateView.
                    if (list.size() > 4) {
                        xssxLayouts.get(0).setVisibility(View.VISIBLE);
                        ChoiceInfo choiceInfo = list.get(4);
                        xssx5Bid = (choiceInfo.getId() == 0) ? (choiceInfo.getBid() == 0 ? "" : choiceInfo.getBid() + "") : (choiceInfo.getId() + "");
                        if (choiceInfo.getTclass() != null && choiceInfo.getNclass() != null && choiceInfo.getTclass().equals(choiceInfo.getNclass())) {
                            xssxTClass1s.get(0).setText(choiceInfo.getTclass());
                            xssxTClass2s.get(0).setText(choiceInfo.getState() == 9 ? "完结" : "连载");
                        } else {
                            xssxTClass1s.get(0).setText(TextUtils.isEmpty(choiceInfo.getTclass()) ? "" : choiceInfo.getTclass());
                            xssxTClass2s.get(0).setText(TextUtils.isEmpty(choiceInfo.getNclass()) ? "" : choiceInfo.getNclass());
                            xssxTClass1s.get(0).setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
                            xssxTClass2s.get(0).setVisibility(TextUtils.isEmpty(choiceInfo.getNclass()) ? View.GONE : View.VISIBLE);
                        }
                        xssxBookTitles.get(0).setText(TextUtils.isEmpty(choiceInfo.getBooktitle()) ? "" : choiceInfo.getBooktitle());
                        xssxBookIntros.get(0).setText(TextUtils.isEmpty(choiceInfo.getIntroduction()) ? "" : choiceInfo.getIntroduction().replaceAll("&nbsp;", ""));

                    }
                    if (list.size() > 5) {
                        xssxLayouts.get(1).setVisibility(View.VISIBLE);
                        ChoiceInfo choiceInfo = list.get(5);
                        xssx6Bid = (choiceInfo.getId() == 0) ? (choiceInfo.getBid() == 0 ? "" : choiceInfo.getBid() + "") : (choiceInfo.getId() + "");
                        if (choiceInfo.getTclass() != null && choiceInfo.getNclass() != null && choiceInfo.getTclass().equals(choiceInfo.getNclass())) {
                            xssxTClass1s.get(1).setText(choiceInfo.getTclass());
                            xssxTClass2s.get(1).setText(choiceInfo.getState() == 9 ? "完结" : "连载");
                        } else {
                            xssxTClass1s.get(1).setText(TextUtils.isEmpty(choiceInfo.getTclass()) ? "" : choiceInfo.getTclass());
                            xssxTClass2s.get(1).setText(TextUtils.isEmpty(choiceInfo.getNclass()) ? "" : choiceInfo.getNclass());
                            xssxTClass1s.get(1).setVisibility(TextUtils.isEmpty(choiceInfo.getTclass()) ? View.GONE : View.VISIBLE);
                            xssxTClass2s.get(1).setVisibility(TextUtils.isEmpty(choiceInfo.getNclass()) ? View.GONE : View.VISIBLE);
                        }

                        xssxBookTitles.get(1).setText(TextUtils.isEmpty(choiceInfo.getBooktitle()) ? "" : choiceInfo.getBooktitle());
                        xssxBookIntros.get(1).setText(TextUtils.isEmpty(choiceInfo.getIntroduction()) ? "" : choiceInfo.getIntroduction().replaceAll("&nbsp;", ""));
                    }
                }

            }
        }
    }
}
