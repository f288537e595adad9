/*
 * Finds RewardAuthorFragment's grid, balance text and reward button by id and assigns them to its
 * fields. Unbind nulls the fields and may run only once.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class RewardAuthorFragment_ViewBinding implements Unbinder {
  /**
   * Null marks the bindings as cleared, so a second unbind throws IllegalStateException.
   */
  private RewardAuthorFragment target;

  @UiThread
  public RewardAuthorFragment_ViewBinding(RewardAuthorFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails here, and
    // the quoted name appears in the error.
    target.gvProp = Utils.findRequiredViewAsType(source, R.id.gvProp, "field 'gvProp'", GridView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.btnReward = Utils.findRequiredViewAsType(source, R.id.btnReward, "field 'btnReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvProp = null;
    target.tvMoney = null;
    target.btnReward = null;
  }
}
