/*
 * Looks up InvitesCodeActivity's title bar, code field and save button by resource id and assigns
 * them to its fields. unbind clears the fields, and the binding can be cleared only once.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class InvitesCodeActivity_ViewBinding implements Unbinder {
  private InvitesCodeActivity target;

  @UiThread
  public InvitesCodeActivity_ViewBinding(InvitesCodeActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitesCodeActivity_ViewBinding(InvitesCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeText'", EditText.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitesCodeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.codeText = null;
    target.saveText = null;
  }
}
