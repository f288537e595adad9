/*
 * Lists coupon records of one type, fetched 20 per request through the presenter. initData
 * requests page 1. showTicketsList replaces the list on page 1, appends on later pages and stores
 * the reported total. onLoadMore requests the next page only while fewer items are shown than that
 * total. Tapping the error text restarts at page 1, and onPause stops a running load-more spinner.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.TicketDataItem;
import com.dorvezo.bookfree.bean.TicketFragmentData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.TicketListAdapter;
import com.dorvezo.bookfree.ui.contract.TicketsFragmentListContract;
import com.dorvezo.bookfree.ui.presenter.TicketsFragmentListPresenter;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * One tab of the book coupon screen. The argument "type" picks the log: 1 obtained, 3 used,
 * 2 expired. Pages of 20; swiping up loads the next page until the reported total is shown.
 */
public class TicketFragment extends BaseFragment<TicketsFragmentListPresenter> implements TicketsFragmentListContract.View, OnLoadMoreListener {

    /**
     * Found by id in configViews instead of through annotations, so these are null before
     * configViews runs.
     */
    MyRecyclerView swipeTarget;
    SwipeToLoadLayout swipeToLoadLayout;
    View emptyView;
    View errorView;

    private TicketListAdapter ticketListAdapter;
    /**
     * The record type from the arguments, sent with each request and also given to the adapter.
     */
    private int type;
    /**
     * The 1-based page last requested; showTicketsList reads it to choose between replacing and
     * appending.
     */
    private int pageIndex;
    /**
     * The item total reported by the latest response, compared with the adapter count.
     */
    private int total;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
    }

    @Override
    public void configViews() {
        swipeTarget = parentView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = parentView.findViewById(R.id.swipeToLoadLayout);
        emptyView = parentView.findViewById(R.id.empty_view);
        errorView = parentView.findViewById(R.id.error_view);
        // Missing arguments or a missing "type" key both fall back to 1.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        initPresenter(new TicketsFragmentListPresenter(this));
        ticketListAdapter = new TicketListAdapter(getActivity(), type);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(ticketListAdapter);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(R.string.none_ticket_record);
        TextView errorTv = errorView.findViewById(R.id.errorView_tv);
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes the next result replace the list instead of appending.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    private void getData(int page) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("siteid", "1001");
        map.put("isapp", "1");
        map.put("type", String.valueOf(type));
        map.put("pageSize", "20");
        map.put("pageIndex", String.valueOf(page));
        mPresenter.getTicketsList(map);
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void showTicketsList(TicketFragmentData ticketFragmentData) {
        // The spinner is stopped first, so it also stops when the response is null.
        swipeToLoadLayout.setLoadingMore(false);
        if (ticketFragmentData == null) {
            return;
        }
        total = ticketFragmentData.getTotal();
        List<TicketDataItem> list = ticketFragmentData.getList();
        // Page 1 clears the adapter, so the first load and a retry both replace the contents.
        if (pageIndex == 1) {
            ticketListAdapter.clear();
        }
        // A null list appends nothing, though page 1 has still been cleared.
        if (list != null) {
            ticketListAdapter.addAll(list);
        }
        // The empty view is attached only after a result arrives, so it cannot show before the
        // first load.
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        // For example, with a total of 45 and 40 items loaded, page 3 is requested. Once 45 are
        // loaded, the no-more toast shows instead.
        if (ticketListAdapter.getCount() < total) {
            pageIndex += 1;
            getData(pageIndex);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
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
    public void onPause() {
        super.onPause();
        // Stops a running spinner on pause so it is not left spinning.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
