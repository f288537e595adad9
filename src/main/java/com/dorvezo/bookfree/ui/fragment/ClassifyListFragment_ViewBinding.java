/*
 * Finds ClassifyListFragment's swipe layout, its list and its empty view in the given root and
 * stores them in the fragment's fields. unbind nulls the three fields, and the fragment's
 * onCompleted checks that before touching views. A second unbind throws because target is already
 * null.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class ClassifyListFragment_ViewBinding implements Unbinder {
  private ClassifyListFragment target;

  @UiThread
  public ClassifyListFragment_ViewBinding(ClassifyListFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // The list's id is swipe_target, and the view must be a MyRecyclerView or the lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    // noneLayout is a plain View with no type check, since the fragment only changes its
    // visibility.
    target.noneLayout = Utils.findRequiredView(source, R.id.none_layout, "field 'noneLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.noneLayout = null;
  }
}
