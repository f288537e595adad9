/*
 * Shows a ranking screen with a left list of ranking categories and a right list of books, plus
 * week/month/total tabs and a male/female popup. Each selection changes one of possType, pos or
 * channelid and then starts the swipe layout's refresh. The code relies on that refresh calling
 * onRefresh, which resets pageIndex and has getData send all current values to the presenter.
 * Results come back in getTopList, which replaces or extends mDataBeanList, the list the right
 * adapter also reads. Category taps go through UIHandler with a 100 ms delay before the refresh
 * starts, and load-more is only wired once the first result has arrived.
 */
package com.dorvezo.bookfree.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RankListInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.RankingListLeftAdapter;
import com.dorvezo.bookfree.ui.adapter.RankingListRightAdapter;
import com.dorvezo.bookfree.ui.contract.RanklistContract;
import com.dorvezo.bookfree.ui.presenter.RankListPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankListActivity extends BaseActivity<RankListPresenter> implements
        RanklistContract.View, OnLoadMoreListener, OnRefreshListener {

    /**
     * Shown in place of the swipe layout when there is no network or no data; its errorView_tv
     * child retries the request.
     */
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.btn_back)
    ImageView backImage;

    @BindView(R.id.select_tv)
    TextView selectTv;
    /**
     * Left list holding the ranking category names; its adapter is built in initData.
     */
    @BindView(R.id.ranklist_tv_recycle)
    MyRecyclerView mRanklistTvRecycle;
    /**
     * Right list of books; it carries the swipe_target id that SwipeToLoadLayout expects for its
     * content view.
     */
    @BindView(R.id.swipe_target)
    MyRecyclerView mRanklistIvRecycle;
    @BindView(R.id.sexSelect_ll)
    LinearLayout sexSelectLL;
    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;

    //三个时间段的取值
    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.total_tv)
    TextView totalTv;

    /**
     * Drawn under the selected period tab; normalBg is a transparent drawable that replaces it on
     * the other two tabs.
     */
    private Drawable selectedBg;
    private Drawable normalBg;
    /**
     * Prefix for selectTv, combined with a channel suffix here and in the male and female click
     * handlers.
     */
    private String title;
    private UIHandler uiHandler;

    private RankingListLeftAdapter mRankingListLeftAdapter;
    private RankingListRightAdapter mRankingListRightAdapter;
    /**
     * The same instance is handed to the right adapter, so it must be mutated in place
     * (clear/addAll), never reassigned, for notifyDataSetChanged to show the change.
     */
    private List<RankListInfoEntity.DataBean> mDataBeanList = new ArrayList<>();
    private String[] vipRankLists;
    private String[] rankLists;
    private RankListPresenter mPresenter;
    /**
     * Sent as pageSize on every request; each load-more asks for this many further items.
     */
    private int pageSize = 20;
    /**
     * Reset to 1 by onRefresh and increased by onLoadMore; getTopList clears the list only when it
     * is 1 or less.
     */
    private int pageIndex = 1;
    /**
     * Sent as the "oid" parameter: 1 week, 2 month, 3 total. setSelectedStyle also uses it to pick
     * the highlighted tab.
     */
    private int pos = 1;   //默认为周榜及 week
    /**
     * Sent as the "type" parameter; a value of -1 would leave the parameter out of the request.
     */
    private int possType = 1;   //默认获取第一个榜单
    private boolean isVip;
    /**
     * Sent as "channelid": 1 male, 2 female. It starts from the intent extra and is changed by the
     * popup choices.
     */
    private int channelid = 2;
    private String isfree = "0";

    @Override
    public void configViews() {
        // The "ChannelId" extra defaults to 2 (female), and "ISVIP" decides both the title and
        // which category set initData builds.
        channelid = getIntent().getIntExtra("ChannelId", 2);
        isVip = getIntent().getBooleanExtra("ISVIP", false);
        mPresenter = new RankListPresenter(this);
        initPresenter(mPresenter);
        uiHandler = new UIHandler(this);
        if (isVip) {
            isfree = "0";
            title = "VIP" + "排行榜";
        } else {
            isfree = "1";
            title = "排行榜";
        }

        // Any channelid other than 1 is labelled as female, matching the default of 2.
        if (channelid == 1) {
            selectTv.setText(title + "·男生");
        } else {
            selectTv.setText(title + "·女生");
        }

        mSwipeToLoadLayout.setLoadMoreEnabled(true);

        // The first request is only sent when the network is up; otherwise the error view replaces
        // the list until errorView_tv is tapped.
        if (NetworkUtils.isAvailable(mContext)) {
            pageIndex = 1;
            getData(pageIndex, possType, pos, channelid);
        } else {
            errorView.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        }

        mRankingListRightAdapter = new RankingListRightAdapter(this, mDataBeanList);
        mRanklistIvRecycle.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(this, 15)));
        mRanklistIvRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRanklistIvRecycle.setAdapter(mRankingListRightAdapter);
        mRanklistIvRecycle.setHasFixedSize(true);
        mRankingListRightAdapter.setOnItemClickListener(new RankingListRightAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mDataBeanList directly; the size check keeps a click on an empty
                // list from opening a detail page.
                if (mDataBeanList != null && mDataBeanList.size() > 0) {
                    bundle.putString("BookId", mDataBeanList.get(position).getId() + "");
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        // setCompoundDrawables uses the bounds the drawable already has, so both drawables get
        // explicit bounds from their minimum size here before the tabs use them.
        selectedBg = getResources().getDrawable(R.drawable.selected_style);//设置选中的图片背景
        normalBg = getResources().getDrawable(R.color.transparent);//设置未选中的图片背景为透明
        selectedBg.setBounds(0, 0, selectedBg.getMinimumWidth(), selectedBg.getMinimumHeight());
        normalBg.setBounds(0, 0, normalBg.getMinimumWidth(), normalBg.getMinimumHeight());
    }

    @Override
    public void initData() {

        if (isVip) {
            // Seven VIP categories whose row position maps one to one onto possType 0 to 6.
            vipRankLists = new String[]{"畅销榜", "人气榜", "推荐榜", "收藏榜", "月票榜", "打赏榜", "完本榜"};
            mRankingListLeftAdapter = new RankingListLeftAdapter(this, vipRankLists);
            mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
                @Override
                public void OnRefreshListener(View view, int position) {
                    // Category changes are ignored while a refresh is running, so the highlighted
                    // row cannot get out of step with the data being loaded.
                    if (mSwipeToLoadLayout.isRefreshing()) {
                        return;
                    }
                    switch (position) {
                        case 0:
                            possType = 0;
                            break;
                        case 1:
                            possType = 1;
                            break;
                        case 2:
                            possType = 2;
                            break;
                        case 3:
                            possType = 3;
                            break;
                        case 4:
                            possType = 4;
                            break;
                        case 5:
                            possType = 5;
                            break;
                        case 6:
                            possType = 6;
                            break;
                        default:
                            break;
                    }
                    mRankingListLeftAdapter.setBackground(position);
                    mRankingListLeftAdapter.notifyDataSetChanged();
                    // The refresh starts 100 ms later through UIHandler, which calls onFresh;
                    // onDestroy drops the message if the activity ends first.
                    if (uiHandler != null) {
                        uiHandler.sendMessageDelayed(Message.obtain(), 100);
                    }
                }
            });
        } else {
            // Three categories mapped onto the VIP type codes of the same names. For example,
            // tapping position 1 sends type 6, the same code the VIP list gives its seventh row.
            rankLists = new String[]{"人气榜", "完本榜", "畅销榜"};
            mRankingListLeftAdapter = new RankingListLeftAdapter(this, rankLists);
            mRankingListLeftAdapter.setOnItemClickListener(new RankingListLeftAdapter.MyItemClickListener() {
                @Override
                public void OnRefreshListener(View view, int position) {
                    if (mSwipeToLoadLayout.isRefreshing()) {
                        return;
                    }
                    switch (position) {
                        case 0:
                            //采用 人气榜
                            possType = 1;
                            break;
                        case 1:
                            //采用 完本榜
                            possType = 6;
                            break;
                        case 2:
                            //采用 畅销榜
                            possType = 0;
                            break;
                        default:
                            break;
                    }

                    mRankingListLeftAdapter.setBackground(position);
                    mRankingListLeftAdapter.notifyDataSetChanged();
                    if (uiHandler != null) {
                        uiHandler.sendMessageDelayed(Message.obtain(), 100);
                    }
                }
            });
        }

        mRanklistTvRecycle.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0, UIHelper.dip2px(this, 15)));
        mRanklistTvRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRanklistTvRecycle.setAdapter(mRankingListLeftAdapter);
        mRanklistTvRecycle.setHasFixedSize(true);


    }

    @Override
    public void bindEvent() {
        // Only the refresh listener is set here; the load-more listener is attached in getTopList,
        // so pulling up before any result arrives does nothing.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel popup is toggled by its current visibility, fading out if it is
                // shown and fading in otherwise.
                if (sexSelectLL.getVisibility() == View.VISIBLE) {
                    hiddenPopupWindowAnimation();
                } else {
                    showPopupWindowAnimation();
                }

            }
        });
        maleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard stops a channel switch while a request is in flight; otherwise
                // channelid would change under the running request.
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }

                channelid = 1;
                selectTv.setText(title + "·男生");
                // Starting the refresh is what fetches the new channel, via onRefresh, which
                // resets pageIndex to 1.
                mSwipeToLoadLayout.setRefreshing(true);
                hiddenPopupWindowAnimation();

            }
        });
        femaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }

                channelid = 2;
                selectTv.setText(title + "·女生");
                mSwipeToLoadLayout.setRefreshing(true);
                hiddenPopupWindowAnimation();

            }
        });

        // A tap on the popup area outside the two choices closes it without changing the channel.
        sexSelectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPopupWindowAnimation();
            }
        });

        weekTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }
                // The period tabs follow the same pattern: set pos, restyle the tabs, then refresh
                // from page 1 with the new "oid".
                pos = 1;
                setSelectedStyle(pos);
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
        monthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }
                pos = 2;
                setSelectedStyle(pos);
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
        totalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeToLoadLayout.isRefreshing()) {
                    return;
                }
                pos = 3;
                setSelectedStyle(pos);
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
        /**
         * 无网络连接点击事件
         */
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否有可用的网络
                if (NetworkUtils.isAvailable(mContext)) {
                    // With network back, any pending load-more is cancelled so the retry runs as a
                    // fresh page-1 refresh.
                    if (mSwipeToLoadLayout != null) {
                        // 设置刷新动画
                        if (mSwipeToLoadLayout.isLoadingMore()) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                        }
                        mSwipeToLoadLayout.setRefreshing(true);
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    mSwipeToLoadLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public <T> void onSuccess(T result, int what) {
    }

    private void showPopupWindowAnimation() {
        // The popup becomes visible when the fade-in starts, so the fade from 0 to 1 can be seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sexSelectLL, "alpha", 0, 1f)
                .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sexSelectLL.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    private void hiddenPopupWindowAnimation() {
        // The popup is only set to GONE when the fade-out ends, so it stays visible while its
        // alpha drops.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sexSelectLL, "alpha", 1f, 0)
                .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sexSelectLL.setVisibility(View.GONE);
            }
        });
        animator.start();

    }

    private void setSelectedStyle(int position) {
        // pos values 1 to 3 become cases 0 to 2. For example, pos 2 gives case 1 and highlights
        // the month tab; any other value leaves the styles unchanged.
        switch (position-1) {
            case 0:
                weekTv.setCompoundDrawables(null, null, null, selectedBg);
                monthTv.setCompoundDrawables(null, null, null, normalBg);
                totalTv.setCompoundDrawables(null, null, null, normalBg);
                weekTv.setTextColor(Color.parseColor("#333333"));
                monthTv.setTextColor(Color.parseColor("#999999"));
                totalTv.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                monthTv.setCompoundDrawables(null, null, null, selectedBg);
                weekTv.setCompoundDrawables(null, null, null, normalBg);
                totalTv.setCompoundDrawables(null, null, null, normalBg);
                monthTv.setTextColor(Color.parseColor("#333333"));
                weekTv.setTextColor(Color.parseColor("#999999"));
                totalTv.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                totalTv.setCompoundDrawables(null, null, null, selectedBg);
                weekTv.setCompoundDrawables(null, null, null, normalBg);
                monthTv.setCompoundDrawables(null, null, null, normalBg);
                totalTv.setTextColor(Color.parseColor("#333333"));
                weekTv.setTextColor(Color.parseColor("#999999"));
                monthTv.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }
    @Override
    public void getTopList(RankListInfoEntity ranklistInfo) {
        // The load-more listener is attached on the first result and re-set on every later one.
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setRefreshing(false);

        // Page 1 replaces the list and later pages append. For example, with 40 items shown and
        // pageIndex 3, up to 20 more are added to give 60. A null data field leaves the list as it
        // was.
        if (pageIndex <= 1) {
            mDataBeanList.clear();
        }
        if (ranklistInfo.getData() != null) {
            mDataBeanList.addAll(ranklistInfo.getData());
        }
        mRankingListRightAdapter.notifyDataSetChanged();
        mSwipeToLoadLayout.setLoadingMore(false);

        // An empty list after the update, including an empty first page, swaps the list out for
        // the error view.
        if (mDataBeanList != null && !mDataBeanList.isEmpty()) {
            errorView.setVisibility(View.GONE);
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        // Applies the same empty/non-empty visibility rule as getTopList without touching the
        // data.
        if (mDataBeanList != null && !mDataBeanList.isEmpty()) {
            errorView.setVisibility(View.GONE);
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankinglist);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {

        // Pending delayed messages from category taps are removed, so onFresh is not called after
        // the activity is destroyed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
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
    public void onLoadMore() {
        // The next page uses whatever type, period and channel are current.
        pageIndex += 1;
        getData(pageIndex, possType, pos, channelid);
    }

    @Override
    public void onRefresh() {
        // Every refresh, whatever started it, begins again from page 1, so getTopList replaces the
        // list.
        pageIndex = 1;
        getData(pageIndex, possType, pos, channelid);
    }


    /**
     * 请求排行榜数据
     *
     * @param pageIndex 页码
     * @param type      榜单类型, -1 时不传
     * @param oid       1为周榜时间, 2为月榜, 3为总榜
     * @param channelid 1为男生, 2为女生
     */
    private void getData(int pageIndex, int type, int oid, int channelid) {
        // Request parameters start from AbsHashParams.getMap() and add the ranking fields below;
        // type is left out when it is -1.
        Map<String, String> map = AbsHashParams.getMap();

        if (type != -1) {
            map.put("type", String.valueOf(type));
        }
        isfree = "0";
        map.put("oid", String.valueOf(oid));
        map.put("channelid", String.valueOf(channelid));
        map.put("isfree", isfree);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));

        mPresenter.getTopList(map);//排行榜接口
        // The refresh indicator follows network availability. When offline it is turned off at
        // once, so the isRefreshing guards do not block later taps.
        if (NetworkUtils.isAvailable(mContext)) {
            mSwipeToLoadLayout.setRefreshing(true);
        } else {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    public void onFresh() {
        // Called from UIHandler after a delay, so the layout is checked before use.
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(true);
        }
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a finished activity
     * in memory; a cleared reference makes the message do nothing.
     */
    static class UIHandler extends Handler {
        private WeakReference<RankListActivity> weakReference;

        public UIHandler(RankListActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RankListActivity activity = weakReference.get();
            if (activity != null) {
                activity.onFresh();
            }
        }
    }
}
