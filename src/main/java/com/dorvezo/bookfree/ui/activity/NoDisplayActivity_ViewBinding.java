/*
 * Finds NoDisplayActivity's title layout and back_tv text by id, within the window's decor view or
 * a given root, and assigns them to its fields. unbind nulls both fields and throws if the binding
 * was already cleared.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class NoDisplayActivity_ViewBinding implements Unbinder {
  private NoDisplayActivity target;

  @UiThread
  public NoDisplayActivity_ViewBinding(NoDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDisplayActivity_ViewBinding(NoDisplayActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if either id is missing or has another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.backText = null;
  }
}
