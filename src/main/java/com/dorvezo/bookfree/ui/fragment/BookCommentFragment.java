/*
 * Shows one paged list of a book's comments: all comments, digest comments or author comments,
 * chosen by the CommentType argument. Pages are fetched through BookCommentPresenter.
 * Pull-to-refresh resets to page 1, and load-more asks for the next page. showTopic replaces or
 * appends the results and turns off load-more when a page comes back empty. onCompleted stops the
 * spinners and shows the empty text when the list has nothing. The static BookCommentActivity
 * instance is used to expand its app bar and to update its comment count. A "RefreshComment"
 * EventBus message reloads the list.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.adapter.BookCommentAdapter;
import com.dorvezo.bookfree.ui.contract.BookCommentContract;
import com.dorvezo.bookfree.ui.presenter.BookCommentPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合/精华/作者
 */
public class BookCommentFragment extends BaseFragment<BookCommentPresenter> implements
        BookCommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.tvCommentEmpty)
    TextView tvCommentEmpty;

    protected String bookId;
    private BookCommentAdapter bookCommentAdapter;
    /**
     * Replaced in configViews by the CommentType argument. When there are no arguments it becomes
     * "", which sends the same filters as "CommentAll".
     */
    private String mCommentType = "CommentAll";
    BookDetail bookDetail = null;

    /**
     * total comes from the last non-empty response. Pages are 1-based, with 20 items each.
     */
    private int total = 0;//总数
    private int pageSize = 20;//每页的数量
    private int pageIndex = 1;//当前页

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_comment;
    }

    @Override
    public void configViews() {
        // The presenter must exist before onRefresh or onLoadMore use mPresenter.
        initPresenter(new BookCommentPresenter(mContext, this));
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // With no arguments, the book id is empty and the book detail is null.
        bookId = bundle != null ? bundle.getString("BookId") : "";
        mCommentType = bundle != null ? bundle.getString("CommentType") : "";
        bookDetail = bundle != null ? (BookDetail) bundle.getParcelable("BookDetail") : null;
        bookCommentAdapter = new BookCommentAdapter(mContext, new ArrayList<>(), bookId, bookDetail);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        mRecyclerview.setAdapter(bookCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvCommentEmpty.setVisibility(View.GONE);
        mRecyclerview.addOnScrollListener(onScrollListener);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted so the refresh starts once the layout is attached. initData loads nothing, so the
        // first page comes from this refresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators so a pause during a request leaves none running. onCompleted does
        // the same when the request ends.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the addOnScrollListener call in configViews.
        mRecyclerview.removeOnScrollListener(onScrollListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        String msg = event.getMessage();
        if (msg.equals("RefreshComment")) {
            onRefresh();
        }
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // When scrolling stops with item 0 fully visible, but not every item fully visible, the
        // host activity's app bar is expanded with animation. Example: 20 items with positions 0–7
        // fully shown gives listCount 8, which is not 20, so the bar expands. If all 20 fit,
        // nothing happens. Any exception is swallowed, including when there is no host instance.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            try {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
                    int firseVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int listCount = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                    if (firseVisibleItemPosition == 0 && bookCommentAdapter.getCount() != listCount) {
                        BookCommentActivity.getInstance().getAppBarLayout().setExpanded(true, true);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onRefresh() {//下拉刷新
        swipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("pageSize", pageSize + "");
        pageIndex = 1;
        params.put("pageIndex", pageIndex + "");
        params.put("isDigset", mCommentType.equals("CommentAll") ? "-1" : mCommentType.equals("CommentDigset") ? "1" : "-1");
        params.put("isAuthor", mCommentType.equals("CommentAll") ? "-1" : mCommentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(params);
    }

    @Override
    public void onLoadMore() {//上拉加载
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("pageSize", pageSize + "");
        // Advances the page before the request. For example, after page 1 loads, this asks for
        // page 2.
        pageIndex += 1;
        params.put("pageIndex", pageIndex + "");
        params.put("isDigset", mCommentType.equals("CommentAll") ? "-1" : mCommentType.equals("CommentDigset") ? "1" : "-1");
        params.put("isAuthor", mCommentType.equals("CommentAll") ? "-1" : mCommentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(params);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showTopic(BookCommentEntity bookCommentEntity) { //评论，帖子或者综合返回结果
        // On a non-empty page, a pageIndex of 1 or less clears the adapter first, so a refresh
        // replaces the list while later pages append. On a null or empty page, load-more is
        // stopped and stays disabled until the next onRefresh.
        if (bookCommentEntity != null && bookCommentEntity.getData() != null && bookCommentEntity.getData().size() > 0) {
            setTotal(bookCommentEntity.getTotal());
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            bookCommentAdapter.addAll(bookCommentEntity.getData());
        } else {
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // Only hides the empty text here. onCompleted is the method that shows it.
        if (bookCommentAdapter.getCount() > 0) {
            tvCommentEmpty.setVisibility(View.GONE);
        }
        // Asks the host activity to update its count display for its current tab.
        if (BookCommentActivity.getInstance() != null && BookCommentActivity.getInstance().getViewPager() != null) {
            BookCommentActivity.getInstance().setTvCommentCount(BookCommentActivity.getInstance().getViewPager().getCurrentItem());
        }
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (bookCommentAdapter.getCount() <= 0) {
            tvCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Forwards to the adapter once configViews has created it. A value set before configViews is
     * overwritten there by the BookDetail argument.
     */
    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
        if (bookCommentAdapter != null) {
            bookCommentAdapter.setBookDetail(bookDetail);
        }
    }

    @Override
    public void showReplyComment(List<ReplayComment> replayCommentList) {
    }

}
