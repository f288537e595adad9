/*
 * Shows a paged list of books matching one label from the "tag" extra, loaded through
 * SearchResultPresenter.getSearchInfo. getSearch increments pageIndex before each request, so the
 * first call asks for page 1. showSearchResult clears the list only for that page and appends all
 * later pages. Load-more starts disabled and is turned on only when a page comes back full, so
 * later pages are driven by the swipe layout's onLoadMore. Tapping a row opens BookDetailActivity
 * with the book's id, and the back and search icons close the screen or open SearchActivity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.SearchResultEntity;
import com.dorvezo.bookfree.bean.SearchResultInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.BookLabelListAdapter;
import com.dorvezo.bookfree.ui.contract.SearchResultContract;
import com.dorvezo.bookfree.ui.presenter.SearchResultPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

/**
 * 书籍标签分类列表
 */
public class BookLabelListActivity extends BaseActivity<SearchResultPresenter> implements
        SearchResultContract.View, OnLoadMoreListener {
    @BindView(R.id.searchTitle)
    TextView searchTitle;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    private BookLabelListAdapter bookLabelListAdapter;

    /**
     * Both the requested page length and the fullness threshold: a reply of 20 or more items keeps
     * load-more on, while a reply of 13 ends paging.
     */
    private int pageSize = 20;
    /**
     * Last page number requested; it is 0 until the first getSearch call.
     */
    private int pageIndex = 0;

    /**
     * Label that is searched for; while it is empty, getSearch sends nothing.
     */
    private String tags = "";
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.search_iv:
                    baseStartActivity(SearchActivity.class, false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_label_list);
        // When a ReadActivity instance exists, this activity is handed to its addActivity.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        initPresenter(new SearchResultPresenter(this));
        bookLabelListAdapter = new BookLabelListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(this, 0.0F), UIHelper.dip2px(this, 0.0F)));
        mRecyclerView.setAdapter(bookLabelListAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // Without a non-empty "tag" extra no request is made and the list stays empty.
        if (getIntent().hasExtra("tag")) {
            final String tag = getIntent().getStringExtra("tag");
            if (!TextUtils.isEmpty(tag)) {
                tags = tag;
                searchTitle.setText(tags);
                getSearch();
            }
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Stays off until the first full page arrives in showSearchResult.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        bookLabelListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchResultInfo info = bookLabelListAdapter.getItem(position);
                // getItem may yield null, and such taps are ignored.
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", info.getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(onClickListener);
        findViewById(R.id.search_iv).setOnClickListener(onClickListener);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    //加载网络数据
    public void getSearch() {
        // pageIndex is incremented here, before the request is built, so the first call sends "1"
        // and each later call sends the next number.
        if (!TextUtils.isEmpty(tags)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("pageSize", pageSize + "");
            map.put("pageIndex", ++pageIndex + "");
            map.put("type", "0");
            map.put("labels", tags);
            map.put("content", "");
            mPresenter.getSearchInfo(map);
        }
    }

    @Override
    public void onLoadMore() {
        getSearch();
    }

    @Override
    public void showSearchResult(SearchResultEntity searchResults) {
        // The load-more spinner is stopped first, whatever the reply holds.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (searchResults != null) {
            if (searchResults.getData() != null) {
                // Page 1 replaces the list; later pages are appended.
                if (pageIndex <= 1)
                    bookLabelListAdapter.clear();
                bookLabelListAdapter.addAll(searchResults.getData());
            }
        }
        // A null reply or null data also turns load-more off.
        mSwipeToLoadLayout.setLoadMoreEnabled(searchResults != null && searchResults.getData() != null
                && searchResults.getData().size() >= pageSize);
    }

    @Override
    public void onCompleted() {
        // Stops the load-more spinner if it is still running, just as showSearchResult does.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
}
