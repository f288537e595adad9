/*
 * Links BookCommentActivity's view fields to views found in its layout and releases them again.
 * The one-argument constructor uses the activity window's decor view as the search root and hands
 * off to the two-argument one, which looks up each view by ID and assigns it to the matching
 * field. unbind may be called only once: it drops the stored target, then nulls each field that
 * was set.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.BookDetailInfoView;
import com.dorvezo.bookfree.ui.view.CommentEditView;

public class BookCommentActivity_ViewBinding implements Unbinder {
  private BookCommentActivity target;

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.bookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'bookDetailInfoView'", BookDetailInfoView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tvChoice, "field 'tvChoice'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commentEditView = Utils.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", CommentEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    BookCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appBarLayout = null;
    target.bookDetailInfoView = null;
    target.tvCommentCount = null;
    target.tvAll = null;
    target.tvChoice = null;
    target.tvAuthor = null;
    target.viewPager = null;
    target.commentEditView = null;
  }
}
