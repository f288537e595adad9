/*
 * Fills BookDetailActivity's annotated view fields from its layout and clears them on unbind.
 * Built with only the activity, it searches the window's decor view; the two-argument form accepts
 * any root view. Either way the layout must already be set, or the lookups fail. unbind works
 * once, since it nulls the target before the fields.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.BookDetailInfoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mBookDetailInfoView = Utils.findRequiredViewAsType(source, R.id.bookInfoView, "field 'mBookDetailInfoView'", BookDetailInfoView.class);
    target.tvAddBookCase = Utils.findRequiredViewAsType(source, R.id.tvAddBookCase, "field 'tvAddBookCase'", TextView.class);
    target.llReaderState = Utils.findRequiredViewAsType(source, R.id.llReaderState, "field 'llReaderState'", LinearLayout.class);
    target.tvReaderState = Utils.findRequiredViewAsType(source, R.id.tvReaderState, "field 'tvReaderState'", TextView.class);
    target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tvBookChapter, "field 'tvBookChapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to these views once it is unbound.
    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mBookDetailInfoView = null;
    target.tvAddBookCase = null;
    target.llReaderState = null;
    target.tvReaderState = null;
    target.tvBookChapter = null;
  }
}
