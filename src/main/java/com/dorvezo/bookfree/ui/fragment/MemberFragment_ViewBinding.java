/*
 * Attaches MemberFragment's five view fields to views found by id in the given root, and nulls
 * them again in unbind; each instance serves one target and allows one unbind call.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  @UiThread
  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout and names the field in the
    // message, so a layout lacking any of these views fails here.
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.btnSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.errorView = null;
    target.headLayout = null;
  }
}
