/*
 * Binds BookShelfFragment's fields to the views in its layout: the pull-to-load wrapper, the cover
 * list, the empty view, and the reading, ad and sign rows. The constructor resolves each id in the
 * source view and casts it to the field's type. It fails with the quoted field name if a view is
 * absent or has another type. unbind nulls every field and throws if the binding was already
 * cleared.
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

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.bookShelfCoverRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'bookShelfCoverRv'", RecyclerView.class);
    // emptyView is fetched without a cast because its field is a plain View.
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
    BookShelfFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
