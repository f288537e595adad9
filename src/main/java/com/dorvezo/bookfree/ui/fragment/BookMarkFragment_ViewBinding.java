/*
 * Binds BookMarkFragment's list, header and empty-view fields to views in its layout, and nulls
 * them in unbind. Each lookup casts to the field's type and fails with the quoted field name if
 * the id is missing or the view has another type. unbind clears its target first, so a second call
 * throws.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;

public class BookMarkFragment_ViewBinding implements Unbinder {
  private BookMarkFragment target;

  @UiThread
  public BookMarkFragment_ViewBinding(BookMarkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.tvHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_header_view, "field 'tvHeaderView'", TextView.class);
    target.bookmarkEmptyView = Utils.findRequiredViewAsType(source, R.id.bookmark_empty_view, "field 'bookmarkEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarkFragment target = this.target;
    // Throws on a repeated unbind, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHeaderView = null;
    target.bookmarkEmptyView = null;
  }
}
