/*
 * Binds MyMessageActivity's title bar, tab strip and pager. The constructor looks up each view by
 * id under a root view and assigns it to the activity's field, and unbind later clears those
 * fields. MyMessageActivity makes the binding itself with ButterKnife.bind in onCreate. A second
 * unbind throws IllegalStateException.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target) {
        // Defaults to the window's decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the layout or the view is not of the expected
        // type.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // Clearing the target first makes a repeated unbind fail here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
