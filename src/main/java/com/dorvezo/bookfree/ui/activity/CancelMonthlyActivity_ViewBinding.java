/*
 * Binds the title bar and the two cancel rows of CancelMonthlyActivity to their layout ids and
 * nulls them on unbind. Each lookup throws if its id is missing or the view has another type. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class CancelMonthlyActivity_ViewBinding implements Unbinder {
  private CancelMonthlyActivity target;

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.cancelWechatRl = Utils.findRequiredViewAsType(source, R.id.cancel_wechat_rl, "field 'cancelWechatRl'", RelativeLayout.class);
    target.cancelAlipayRl = Utils.findRequiredViewAsType(source, R.id.cancel_alipay_rl, "field 'cancelAlipayRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelMonthlyActivity target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these views after unbind.
    target.titleLayout = null;
    target.cancelWechatRl = null;
    target.cancelAlipayRl = null;
  }
}
