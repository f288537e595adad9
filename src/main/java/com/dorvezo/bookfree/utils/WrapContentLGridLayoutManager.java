package com.dorvezo.bookfree.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * GridLayoutManager that survives the inconsistency RecyclerView reports when the adapter data
 * changes during a layout pass: the error is logged and the pass is dropped.
 */
public class WrapContentLGridLayoutManager extends GridLayoutManager {

    public WrapContentLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentGrid", "layout inconsistency", e);
        }
    }
}
