/*
 * Binds MoreOptionActivity's three view fields. The constructor looks up each view by id under a
 * root view and stores it in the activity's field, and unbind clears them. Bindings can be cleared
 * only once; a second unbind throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class MoreOptionActivity_ViewBinding implements Unbinder {
    private MoreOptionActivity target;

    @UiThread
    public MoreOptionActivity_ViewBinding(MoreOptionActivity target) {
        // Uses the window's decor view as the root, so it must be called after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreOptionActivity_ViewBinding(MoreOptionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type, and the quoted field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.tvHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_header_view, "field 'tvHeaderView'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreOptionActivity target = this.target;
        // The target is nulled before the fields, so a repeated unbind fails here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvHeaderView = null;
        target.titleLayout = null;
    }
}
