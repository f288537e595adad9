/*
 * Asks ClassifyListPresenter for one page of category books, sending every filter field in a
 * single map, and shows the result in a list that loads more by swiping up. The arguments fix
 * order, channelId and vip. The setters change type, length and state and reload. pageIndex goes
 * up on each load-more and is reset to 1 by initData and by every reload. The presenter answers
 * through showFilter, which fills the list, and onCompleted, which stops the load-more spinner and
 * shows the empty view when nothing is listed.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyBookInfo;
import com.dorvezo.bookfree.bean.ClassifyBookInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.adapter.ClassifyBookListAdapter;
import com.dorvezo.bookfree.ui.contract.ClassifyListContract;
import com.dorvezo.bookfree.ui.presenter.ClassifyListPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

/**
 * Books of one category in one order ("order" 0 latest, 1 popular), filtered by the category
 * (type), length and state picked in ClassifyListActivity. Each filter change reloads page 1.
 */
public class ClassifyListFragment extends BaseFragment<ClassifyListPresenter> implements
        ClassifyListContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.none_layout)
    View noneLayout;

    private ClassifyBookListAdapter mAdapter;

    /**
     * Also the threshold for more pages: only a response with at least 20 items turns load-more
     * on.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    private int order;
    private int type;
    /**
     * Used when the arguments carry no "channelId".
     */
    private int channelId = 1;
    private int vip;
    private int length;
    private int state;

    @Override
    public void configViews() {
        initPresenter(new ClassifyListPresenter(this));
        mAdapter = new ClassifyBookListAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext,
                R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            order = bundle.getInt("order", 0);
            // The current value is the default, so a type stored by setType before initData
            // survives unless the arguments carry "type".
            type = bundle.getInt("type", type);
            channelId = bundle.getInt("channelId", channelId);
            vip = bundle.getInt("vip", 0);
        }
        // initData always starts from the first page, even when it runs again.
        pageIndex = 1;
        getData();
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a full first page arrives.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClassifyBookInfo info = mAdapter.getItem(position);
                if (info != null) {
                    Bundle bundle = new Bundle();
                    // The book detail screen gets the id as a string under "BookId".
                    bundle.putString("BookId", String.valueOf(info.getId()));
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
        reload();
    }

    public void setLength(int length) {
        this.length = length;
        reload();
    }

    public void setState(int state) {
        this.state = state;
        reload();
    }

    /**
     * A filter set before the view exists is only stored; initData then requests with it.
     */
    private void reload() {
        // Both fields are set only once configViews and view binding have run, so this is how an
        // early setter call is detected.
        if (mPresenter != null && mSwipeToLoadLayout != null) {
            pageIndex = 1;
            getData();
        }
    }

    private void getData() {
        Map<String, String> map = AbsHashParams.getMap();
        // With type 3, length 0 and state 0 on the first page, the request carries tclassid=3,
        // length=0, state=0, pageSize=20 and pageIndex=1.
        map.put("tclassid", String.valueOf(type));
        map.put("channelid", String.valueOf(channelId));
        map.put("length", String.valueOf(length));
        map.put("state", String.valueOf(state));
        map.put("order", String.valueOf(order));
        map.put("vip", String.valueOf(vip));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.filter(map);
    }

    @Override
    public void onLoadMore() {
        // The index goes up before the request: after a full page 1, this asks for page 2.
        pageIndex++;
        getData();
    }

    @Override
    public void showFilter(ClassifyBookInfoEntity bookInfoEntity) {
        // Page 1 replaces the list and later pages append; only a full page allows loading more.
        if (pageIndex <= 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(bookInfoEntity.getData());
        // With pageSize 20, a page of 20 items leaves load-more on and a page of 7 turns it off.
        mSwipeToLoadLayout.setLoadMoreEnabled(bookInfoEntity.getData().size() >= pageSize);
    }

    @Override
    public void onCompleted() {
        // The bound views are null once the view is unbound, so a response that arrives after that
        // is ignored.
        if (mSwipeToLoadLayout == null) {
            return;
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        // The empty view depends on the adapter's total count, so a later page that returns
        // nothing does not hide rows already listed.
        noneLayout.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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
    public int getLayoutResId() {
        return R.layout.fragment_classify_list;
    }
}
