/*
 * Butter Knife view binding for ReadRcordFragment: the constructor looks up each required view by
 * id inside the fragment's root view and stores it in the matching fragment field, and unbind
 * later sets those fields back to null. The constructor must run first, and unbind may run only
 * once per binding.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;

public class ReadRcordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; null once unbind has run, which marks the binding as
   * cleared.
   */
  private ReadRcordFragment target;

  @UiThread
  public ReadRcordFragment_ViewBinding(ReadRcordFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the
    // layout or the view is not of the given class, so layout and fields must stay in step.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'bookShelfCoverRv'", RecyclerView.class);
    // emptyView is bound as a plain View, so no type check is made for it.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.readLl = Utils.findRequiredViewAsType(source, R.id.read_ll, "field 'readLl'", LinearLayout.class);
    target.bookIdImage = Utils.findRequiredViewAsType(source, R.id.book_id, "field 'bookIdImage'", ImageView.class);
    target.bookTitleText = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitleText'", TextView.class);
    target.bookDescText = Utils.findRequiredViewAsType(source, R.id.book_desc, "field 'bookDescText'", TextView.class);
    target.adsLl = Utils.findRequiredViewAsType(source, R.id.ads_ll, "field 'adsLl'", LinearLayout.class);
    target.signText = Utils.findRequiredViewAsType(source, R.id.sign_text, "field 'signText'", TextView.class);
    target.signSkipText = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'signSkipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadRcordFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a layout that is no longer
    // shown.
    target.swipeToLoadLayout = null;
    target.bookShelfCoverRv = null;
    target.emptyView = null;
    target.readLl = null;
    target.bookIdImage = null;
    target.bookTitleText = null;
    target.bookDescText = null;
    target.adsLl = null;
    target.signText = null;
    target.signSkipText = null;
  }
}
