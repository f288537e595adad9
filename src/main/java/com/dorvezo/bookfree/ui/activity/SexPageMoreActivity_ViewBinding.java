/*
 * Assigns SexPageMoreActivity's five view fields by id and sends clicks on errorView_tv and
 * btn_back to its onClick. It does this through DebouncingOnClickListener, which drops a repeat
 * click that arrives before the first has been handled. unbind clears the fields and removes both
 * listeners; the two held views exist only so that it can.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class SexPageMoreActivity_ViewBinding implements Unbinder {
  private SexPageMoreActivity target;

  /**
   * Kept so that unbind can detach this view's click listener later.
   */
  private View view2131296567;

  private View view2131296390;

  @UiThread
  public SexPageMoreActivity_ViewBinding(SexPageMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexPageMoreActivity_ViewBinding(final SexPageMoreActivity target, View source) {
    this.target = target;

    View view;
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'myRecyclerView'", MyRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyLayout'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.errorView_tv, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexPageMoreActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the binding drops its reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.emptyLayout = null;
    target.errorView = null;
    target.titleText = null;

    // Removing the listeners stops the views from calling onClick through the captured target
    // after unbinding.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
