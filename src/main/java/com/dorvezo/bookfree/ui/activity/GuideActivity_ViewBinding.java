/*
 * Binds GuideActivity's pager and start button by resource id and sends start-button clicks to
 * GuideActivity.onClick. unbind clears those references and the listener, and the binding can be
 * cleared only once.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Holds the start button so unbind can remove its click listener.
   */
  private View view2131297346;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'mSplashVp'", ViewPager.class);
    // findRequiredView throws if splash_start is absent, and castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.splash_start, "field 'mSplashStart' and method 'onClick'");
    target.mSplashStart = Utils.castView(view, R.id.splash_start, "field 'mSplashStart'", TextView.class);
    view2131297346 = view;
    // The debouncing listener ignores rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashVp = null;
    target.mSplashStart = null;

    view2131297346.setOnClickListener(null);
    view2131297346 = null;
  }
}
