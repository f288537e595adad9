/*
 * Copies the four views declared with @BindView on BookCaseFragment out of the inflated view tree
 * into its fields, and clears them again on unbind.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCaseFragment_ViewBinding implements Unbinder {
  private BookCaseFragment target;

  @UiThread
  public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.actionModelIv = Utils.findRequiredViewAsType(source, R.id.action_model_iv, "field 'actionModelIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCaseFragment target = this.target;
    // Clearing target makes a second unbind call throw, and the four fields go back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.actionModelIv = null;
    target.searchIv = null;
    target.tabLayout = null;
  }
}
