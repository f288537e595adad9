/*
 * Connects the fragment's five view fields to views in the inflated layout by id, and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has the wrong type, and its
 * string names the field in that error. `unbind` must run only once, because a second call finds
 * `target` cleared.
 */
package com.dorvezo.bookfree.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;

/**
 * describe： VIP
 */
public class VipFreePageFragment_ViewBinding implements Unbinder {
    private VipFreePageFragment target;

    @UiThread
    public VipFreePageFragment_ViewBinding(VipFreePageFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MeasureRecyclerView.class);
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.loadView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VipFreePageFragment target = this.target;
        // A second unbind throws, because the first one nulled `target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        target.errorView = null;
        target.loadView = null;
    }
}
