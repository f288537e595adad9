/*
 * Binds LookVideoEndActivity's title layout, its two text views and its submit button by id, and
 * sets them back to null on unbind.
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

public class LookVideoEndActivity_ViewBinding implements Unbinder {
  private LookVideoEndActivity target;

  @UiThread
  public LookVideoEndActivity_ViewBinding(LookVideoEndActivity target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookVideoEndActivity_ViewBinding(LookVideoEndActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.noAdsTime = Utils.findRequiredViewAsType(source, R.id.no_ads_time, "field 'noAdsTime'", TextView.class);
    target.noAdsTimes = Utils.findRequiredViewAsType(source, R.id.no_ads_times, "field 'noAdsTimes'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVideoEndActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.noAdsTime = null;
    target.noAdsTimes = null;
    target.submit = null;
  }
}
