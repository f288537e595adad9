/*
 * Binds RecommondBookActivity's views from a layout root to its fields and wires five clickable
 * views to the activity's onClick handlers through debounced listeners. Each lookup fails when its
 * id is absent, so the constructor must run after the content view is set. unbind reverses all of
 * it exactly once. The clicked views are also kept in this object's own fields so unbind can
 * detach their listeners, each of which captures the activity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class RecommondBookActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private RecommondBookActivity target;
    private View view2131296730;
    private View view2131297407;
    private View view2131297162;
    private View view2131297757;
    private View viewTextView3;

    @UiThread
    public RecommondBookActivity_ViewBinding(RecommondBookActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommondBookActivity_ViewBinding(final RecommondBookActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with the field and method named in its
        // message, when the id is not in the tree; castView throws likewise when the view is not
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        view2131296730 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a quick double tap reaches onClick once; the
        // tapped view is passed on so the activity can tell which one it was.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView, "field 'mTextView' and method 'onClick'");
        target.mTextView = Utils.castView(view, R.id.textView, "field 'mTextView'", TextView.class);
        view2131297407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which finds and casts in one
        // step.
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.recommondbook_iv, "field 'mRecommondbookIv' and method 'onClick'");
        target.mRecommondbookIv = Utils.castView(view, R.id.recommondbook_iv, "field 'mRecommondbookIv'", ImageView.class);
        view2131297162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument onClick overload, so this handler passes no view and the
                // activity cannot tell which view was tapped.
                target.onClick();
            }
        });
        // The activity's @OnClick(R.id.textView3): the search label opens search as the icon does.
        view = Utils.findRequiredView(source, R.id.textView3, "method 'onClick'");
        // Kept like the other clicked views so unbind can detach this listener too.
        viewTextView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mIvEmptyView = Utils.findRequiredViewAsType(source, R.id.ivEmptyView, "field 'mIvEmptyView'", ImageView.class);
        target.mTvEmptyView = Utils.findRequiredViewAsType(source, R.id.tvEmptyView, "field 'mTvEmptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvStartView, "field 'mTvStartView' and method 'onClick'");
        target.mTvStartView = Utils.castView(view, R.id.tvStartView, "field 'mTvStartView'", TextView.class);
        view2131297757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", RelativeLayout.class);
        target.mRlNonetView = Utils.findRequiredViewAsType(source, R.id.nonet_view, "field 'mRlNonetView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommondBookActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first one cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity holds no view references after
        // unbind.
        target.mIvBack = null;
        target.mTextView = null;
        target.mSwipeTarget = null;
        target.mSwipeToLoadLayout = null;
        target.mRecommondbookIv = null;
        target.mIvEmptyView = null;
        target.mTvEmptyView = null;
        target.mTvStartView = null;
        target.mRlNodataView = null;
        target.mRlNonetView = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity; nulling the field then releases the view from this object.
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131297757.setOnClickListener(null);
        view2131297757 = null;
        viewTextView3.setOnClickListener(null);
        viewTextView3 = null;
    }
}
