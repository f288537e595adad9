/*
 * Shows a list of recommended books. The list comes either from ChoiceInfo items passed in the
 * intent, converted to the list's own bean type, or page by page from MoreRecommondPresenter for a
 * set of category ids. The list, pageIndex and mids are shared between the view setup, the
 * presenter callback and load-more. Tapping a row opens the book's detail screen.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.MoreRecommondInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.MoreRecommendAdapter;
import com.dorvezo.bookfree.ui.contract.MoreRecommondContract;
import com.dorvezo.bookfree.ui.presenter.MoreRecommondPresenter;
import com.dorvezo.bookfree.utils.NumberUtils;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * initData depends on configViews having already created the adapter and set mids, since it may
 * fetch at once.
 */
public class RecommondBookActivity extends BaseActivity<MoreRecommondPresenter> implements MoreRecommondContract.View, OnLoadMoreListener {
    /**
     * Extra keys for the header title, a single category id, and a prepared list of
     * recommendations.
     */
    public static String INTENT_BEAN = "RecommondBookActivity";
    public static String INTENT_BEAN_ID = "RecommondBookActivity_ID";
    public static String INTENT_BEAN_RECOMMEND = "INTENT_BEAN_RECOMMEND";
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.recommondbook_iv)
    ImageView mRecommondbookIv;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.empty_view3)
    RelativeLayout mRlNodataView;
    @BindView(R.id.nonet_view)
    RelativeLayout mRlNonetView;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.tvStartView)
    TextView mTvStartView;
    @BindView(R.id.ivEmptyView)
    ImageView mIvEmptyView;
    @BindView(R.id.tvEmptyView)
    TextView mTvEmptyView;
    private MoreRecommendAdapter moreRecommondAdapter;
    private int pageSize = 20;
    /**
     * pageIndex holds the last page loaded. onLoadMore pre-increments it, so setting it to 0
     * fetches page 1.
     */
    private int pageIndex = 1;
    private String mids;
    private List<MoreRecommondInfoEntity.DataBean> mDataBeanList = new ArrayList<>();
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommondbookactivity);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        moreRecommondAdapter = new MoreRecommendAdapter(mContext, mDataBeanList);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 15)));
        mSwipeTarget.setAdapter(moreRecommondAdapter);
        mSwipeTarget.setHasFixedSize(true);
        title = getIntent().getStringExtra(INTENT_BEAN);
        int mid = getIntent().getIntExtra(INTENT_BEAN_ID, 0);
        // A non-zero id limits the query to that one category. Without one, a fixed
        // comma-separated id list is used. The title is shown either way.
        if (mid != 0) {
            mTextView.setText(title);
            mids = mid + "";
        } else {
            mTextView.setText(title);
            mids = "150,151,152,153,154,155,156,157";
        }
    }

    @Override
    public void initData() {
        initPresenter(new MoreRecommondPresenter(this));
        List<ChoiceInfo> bookInfoList = getIntent().getParcelableArrayListExtra(INTENT_BEAN_RECOMMEND);
        //存在本地推荐数据
        if (bookInfoList != null) {
            mDataBeanList.clear();
            for (int i = 0; i < bookInfoList.size(); i++) {
                ChoiceInfo bookInfo = bookInfoList.get(i);
                MoreRecommondInfoEntity.DataBean dataBean = new MoreRecommondInfoEntity.DataBean();
                int id = 0;
                // A non-empty extendData decides the id alone. For example, "123" gives 123, while
                // "abc" gives 0 without falling back to getId. Only an empty extendData tries
                // getId, then getBid.
                if (!TextUtils.isEmpty(bookInfo.getExtendData())) {
                    if (NumberUtils.isNumber(bookInfo.getExtendData())) {
                        id = Integer.valueOf(bookInfo.getExtendData());
                    }
                } else {
                    if (bookInfo.getId() != 0) {
                        id = bookInfo.getId();
                    } else if (bookInfo.getBid() != 0) {
                        id = bookInfo.getBid();
                    }
                }
                dataBean.setId(id);
                dataBean.setAuthor(bookInfo.getAuthor());
                dataBean.setCover(bookInfo.getCover());
                // When the book title is empty, readTxt is shown instead.
                dataBean.setBooktitle(TextUtils.isEmpty(bookInfo.getBooktitle()) ? bookInfo.getReadTxt() : bookInfo.getBooktitle());
                dataBean.setIntroduction(bookInfo.getIntroduction());
                dataBean.setState(bookInfo.getState());
                dataBean.setBooklength(bookInfo.getBooklength());
                dataBean.setTclass(bookInfo.getTclass());
                mDataBeanList.add(dataBean);
            }
            // With fewer than 20 preset items there is nothing more to page. pageIndex 1 means the
            // next load would request page 2.
            if (mDataBeanList.size() < pageSize) {
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                mSwipeToLoadLayout.setLoadMoreEnabled(true);
            }
            moreRecommondAdapter.notifyDataSetChanged();
            pageIndex = 1;
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            // Starting at 0 makes the first onLoadMore request page 1.
            pageIndex = 0;
            onLoadMore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the load-more spinner so it is not left running while the screen is paused.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public <T> void onSuccess(T t, int soureType) {
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeTarget.setNestedScrollingEnabled(false);
        moreRecommondAdapter.setOnItemClickListener(new MoreRecommendAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // The book id is passed as a string under "BookId".
                bundle.putString("BookId", mDataBeanList.get(position).getId() + "");
                baseStartActivity(BookDetailActivity.class, bundle, true);
            }
        });
    }

    @Override
    public void getMoreRecommondInfo(MoreRecommondInfoEntity bean) {
        mSwipeToLoadLayout.setLoadingMore(false);
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.GONE);
        // A short page ends paging. For example, 13 items against a page size of 20 disables load
        // more.
        if (bean.getData().size() < pageSize) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
        // Pages are appended, so the list grows with each successful load.
        mDataBeanList.addAll(bean.getData());
        moreRecommondAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onLoadMore() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pageSize", String.valueOf(pageSize));
        // The index is increased before being sent, so each call asks for the page after the last
        // one.
        map.put("pageIndex", String.valueOf(++pageIndex));
        map.put("mids", mids);
        mPresenter.getMoreRecommondInfo(map);
    }

    @OnClick({R.id.ivBack, R.id.textView, R.id.tvStartView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.textView:
                break;
            case R.id.tvStartView:
                // Tapping the retry view restarts paging from page 1.
                pageIndex = 0;
                onLoadMore();
                break;
        }
    }
    /**
     * Tapping textView3 opens the search screen.
     */
    @OnClick(R.id.textView3)
    public void onClick() {
        baseStartActivity(SearchActivity.class, new Bundle(), false);
    }
}
