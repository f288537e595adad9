/*
 * Finds UserConsumeDialogFragment's container layout by id and assigns it to its field. Unbind
 * nulls the field and may run only once.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class UserConsumeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null marks the binding as cleared, so a second unbind throws IllegalStateException.
   */
  private UserConsumeDialogFragment target;

  @UiThread
  public UserConsumeDialogFragment_ViewBinding(UserConsumeDialogFragment target, View source) {
    this.target = target;

    target.flUserConsume = Utils.findRequiredViewAsType(source, R.id.flUserConsume, "field 'flUserConsume'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserConsumeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUserConsume = null;
  }
}
