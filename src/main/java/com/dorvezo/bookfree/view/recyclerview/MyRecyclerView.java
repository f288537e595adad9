/*
 * RecyclerView that switches between itself, an empty view and an error view by item count and
 * network state. An adapter data observer, setAdapter, setEmptyView and setErrorView all run the
 * same check. The swipe-to-load layout is shown and hidden together with the list.
 */
package com.dorvezo.bookfree.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.utils.NetworkUtils;

public class MyRecyclerView extends RecyclerView {

    private View emptyView;

    private View errorView;

    private SwipeToLoadLayout swipeToLoadLayout;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One observer instance is shared across adapters, so setAdapter can unregister it from the
     * old one by identity. Every notification kind reruns the check, whatever the range.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    /**
     * With no adapter, or with neither an empty nor an error view set, nothing changes. No items and
     * no network show the error view, no items alone show the empty view, and anything else shows
     * the list and its refresh layout.
     */
    private void checkIfEmpty() {
        if (getAdapter() == null || (emptyView == null && errorView == null)) {
            return;
        }
        final int count = getAdapter().getItemCount();
        // Network state is read on each check. An empty list shows the error view while offline,
        // and the empty view only after a later notification or setter call made while online.
        boolean error = count == 0 && !NetworkUtils.isAvailable(getContext());
        boolean empty = count == 0 && !error;
        if (errorView != null) {
            errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        int listVisibility = count == 0 ? View.GONE : View.VISIBLE;
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setVisibility(listVisibility);
        }
        // The list is hidden whenever the count is 0, even when just one of the two views is set.
        setVisibility(listVisibility);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering before the swap stops the old adapter from driving this view's check after
        // it is replaced.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // With a null adapter this returns at once and leaves every visibility as it was.
        checkIfEmpty();
    }

    /**
     * No check runs here, so the layout only follows the list from the next check.
     */
    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }
}
