/*
 * Links each of ChangePassWordActivity's seven view fields to the view with its id in the inflated
 * layout, checking the type, and clears them again on unbind.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind clears the fields of the same activity that was filled.
   */
  private ChangePassWordActivity target;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Searches from the window's decor view, so setContentView must have been called before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view's type does not match; the quoted text
    // names the field in the error.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.oldPasswordLl = Utils.findRequiredViewAsType(source, R.id.old_password_ll, "field 'oldPasswordLl'", LinearLayout.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.checkPasswordEt = Utils.findRequiredViewAsType(source, R.id.check_password_et, "field 'checkPasswordEt'", EditText.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.forgetOldPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_old_password_tv, "field 'forgetOldPasswordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // Unbinding twice throws, making a repeated call visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that still runs must not touch them.
    target.titleLayout = null;
    target.oldPasswordEt = null;
    target.oldPasswordLl = null;
    target.newPasswordEt = null;
    target.checkPasswordEt = null;
    target.confirmTv = null;
    target.forgetOldPasswordTv = null;
  }
}
