/*
 * Extends a swipe-menu RecyclerView so that it switches between itself, an optional empty view and
 * an optional error view depending on the adapter's item count and network availability. An
 * observer registered on the current adapter rechecks the state after each data change, and
 * setAdapter, setEmptyView and setErrorView recheck at once. When the list is shown, the attached
 * SwipeToLoadLayout is shown with it, and it is hidden whenever the list is hidden.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AutoSubRecyclerView extends SwipeMenuRecyclerView {

    private View emptyView;

    private View errorView;

    /**
     * Set through setSwipeToLoadLayout, which does not recheck, so its visibility follows the list
     * only from the next check onward.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    public AutoSubRecyclerView(Context context) {
        super(context);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * adapter监听
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Every notification kind, including moves and in-place changes, runs the same check,
            // so the views track the count whatever the adapter reports.
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    /**
     * 显示切换
     */
    private void checkIfEmpty() {
        // Without an adapter the visibility of all views is left untouched.
        if (getAdapter() != null) {
            final int itemCount = getAdapter().getItemCount();
            // Empty and offline shows the error view; empty but online shows the empty view; any
            // items show the list, even when offline.
            if (itemCount == 0 && !NetworkUtils.isAvailable(getContext())) {
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                // Hiding this view keeps it and its observer attached, so items arriving later
                // make it visible again.
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (itemCount == 0) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                }
                setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The old adapter is unregistered first so its later changes cannot toggle these views
            // after it is replaced.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Checked right away so an adapter that is already empty or filled shows the right view
        // without waiting for a change.
        checkIfEmpty();

    }

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Rechecked so a newly set empty view takes its place at once.
        checkIfEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }


}
