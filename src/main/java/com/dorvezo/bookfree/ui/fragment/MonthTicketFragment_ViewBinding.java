/*
 * Finds MonthTicketFragment's views in the given source view by id and assigns them to its fields,
 * then clears those fields on unbind. The constructor does all of the binding at once, and unbind
 * may run only once.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class MonthTicketFragment_ViewBinding implements Unbinder {
  /**
   * Null marks the bindings as cleared, and unbind checks it to reject a second call.
   */
  private MonthTicketFragment target;

  @UiThread
  public MonthTicketFragment_ViewBinding(MonthTicketFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is absent from the layout.
    // These three views are cast to TextView, while the four item layouts below stay plain View.
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btnTicket, "field 'btnTicket'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.itemLayout1 = Utils.findRequiredView(source, R.id.itemLayout1, "field 'itemLayout1'");
    target.itemLayout2 = Utils.findRequiredView(source, R.id.itemLayout2, "field 'itemLayout2'");
    target.itemLayout3 = Utils.findRequiredView(source, R.id.itemLayout3, "field 'itemLayout3'");
    target.itemLayout4 = Utils.findRequiredView(source, R.id.itemLayout4, "field 'itemLayout4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicket = null;
    target.btnTicket = null;
    target.tvHelp = null;
    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.itemLayout4 = null;
  }
}
