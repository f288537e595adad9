/*
 * Fills SearchResultActivity's back button and title fields from its view tree and clears them in
 * unbind. The one-argument constructor searches the decor view, so the content view must already
 * be set, and a second unbind throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class SearchResultActivity_ViewBinding implements Unbinder {

    private SearchResultActivity target;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        // btnBack is looked up as a plain View with no type check, matching its View field;
        // tvTitle must be a TextView.
        target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes any later unbind fail at the null check.
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
    }
}
