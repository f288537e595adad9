/*
 * Shows the user's subscription records in a paged list that the presenter fills one page at a
 * time. onSuccess and onLoadMore share pageIndex and total, so the page number must be set before
 * getData is called. configViews creates the presenter and adapter before initData and bindEvent
 * use them. Tapping a row opens the reader at that record's book and chapter.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.SubscribeRecordAdapter;
import com.dorvezo.bookfree.ui.contract.UserRecordContract;
import com.dorvezo.bookfree.ui.presenter.UserRecordPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * Subscription records of the week tab, loaded 40 records per page with type "0". Swiping up loads the next
 * page until the reported total is reached.
 */
public class WeekRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * The page last requested. onSuccess reads it to choose between replacing the rows and
     * appending to them.
     */
    private int pageIndex;
    /**
     * The record count from the latest response. It is a double so total / 40 in onLoadMore is not
     * cut to an integer before rounding up.
     */
    private double total;
    private Map<String, String> map;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity());
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow), 1,
                UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_sub_record);
        // A retry from the error view starts again at page 1, so onSuccess clears the stale rows
        // instead of adding to them.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    private void getData(int page) {
        // Each request gets a new map from AbsHashParams, so keys from an earlier page do not
        // carry over. The field keeps the parameters of the last request.
        map = AbsHashParams.getMap();
        map.put("type", "0");
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(page));
        mPresenter.getSubRecord(map);
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("BookCid", subscribeRecordAdapter.getItem(position).getCid());
                mContext.baseStartActivity(ReadActivity.class, bundle);
                // Sets RESULT_OK on the host activity so its caller can tell that a book was
                // opened from this list.
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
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
    @SuppressWarnings("unchecked")
    public <T> void onSuccess(T result, int requestType) {
        UserRecordEntity data = (UserRecordEntity) result;
        total = data.getTotal();
        List<UserRecord> list = data.getData();
        // On page 1 (first load or retry) the old rows are dropped, and later pages are appended
        // after them.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(list);
        // The empty view is attached only once a response has arrived.
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        // Worked example: with total 85, 85 / 40 = 2.125, which rounds up to 3 pages. Pages 1 and
        // 2 each request the next page, and on page 3 the test 3 < 3 fails. With total 0 there are
        // 0 pages, so the first swipe shows the toast.
        double pageCount = Math.ceil(total / 40);
        if (pageIndex < pageCount) {
            pageIndex += 1;
            getData(pageIndex);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            // No request is made on this branch, so the load-more indicator has to be stopped
            // here.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a load-more indicator that is still running when the fragment pauses, because its
        // response may arrive late or never.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
