/*
 * Connects a MyTicketActivity to its layout: the constructors find nine views by id, store them in
 * the activity's fields, and route clicks on the back image to onViewClicked. unbind undoes this
 * by nulling each field and removing that listener, and can run only once per binding.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyTicketActivity_ViewBinding implements Unbinder {
  private MyTicketActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public MyTicketActivity_ViewBinding(MyTicketActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTicketActivity_ViewBinding(final MyTicketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ticketsText = Utils.findRequiredViewAsType(source, R.id.tv_tickets, "field 'ticketsText'", TextView.class);
    target.getText = Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'getText'", TextView.class);
    target.limitLl = Utils.findRequiredViewAsType(source, R.id.limit_ll, "field 'limitLl'", LinearLayout.class);
    target.limitText = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'limitText'", TextView.class);
    target.willLl = Utils.findRequiredViewAsType(source, R.id.will_ll, "field 'willLl'", LinearLayout.class);
    target.willRecyclerView = Utils.findRequiredViewAsType(source, R.id.will_recycler_view, "field 'willRecyclerView'", RecyclerView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'statusImage'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ticketsText = null;
    target.getText = null;
    target.limitLl = null;
    target.limitText = null;
    target.willLl = null;
    target.willRecyclerView = null;
    target.statusImage = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
