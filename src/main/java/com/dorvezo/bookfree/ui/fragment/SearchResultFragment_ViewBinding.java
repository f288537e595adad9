/*
 * Connects the five view fields of SearchResultFragment to the views with matching ids in a given
 * root view, and clears them again on unbind. The constructor uses Butter Knife's required-view
 * lookups, which fail with an error that names the field when an id is missing. unbind may run
 * only once, because the second call finds target already null and throws.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mTvJudgeView = Utils.findRequiredViewAsType(source, R.id.tvJudgeView, "field 'mTvJudgeView'", TextView.class);
    target.noneLayout = Utils.findRequiredView(source, R.id.none_layout, "field 'noneLayout'");
    target.sameBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'sameBookRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // Clearing target first means a second call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mTvJudgeView = null;
    target.noneLayout = null;
    target.sameBookRecyclerView = null;
  }
}
