/*
 * Binds the title text, swipe layout and RecyclerView of BookLabelListActivity to their layout ids
 * and nulls them on unbind. Each lookup throws if its id is missing or the view has another type.
 * The one-argument constructor searches from the activity's window decor view.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class BookLabelListActivity_ViewBinding implements Unbinder {
  private BookLabelListActivity target;

  @UiThread
  public BookLabelListActivity_ViewBinding(BookLabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookLabelListActivity_ViewBinding(BookLabelListActivity target, View source) {
    this.target = target;

    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookLabelListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.searchTitle = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
  }
}
