/*
 * Binds VipActivity's views and click handlers. The constructor looks up each view by ID, assigns
 * it into the activity's fields, and attaches listeners that forward clicks to onViewClicked.
 * unbind reverses this by clearing the fields and the listeners, and it can succeed only once per
 * binding.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds null and throws.
   */
  private VipActivity target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners.
   */
  private View view2131296293;

  private View view2131296288;

  private View view2131296290;

  /**
   * Uses the window's decor view as the search root, so IDs are found anywhere in the activity's
   * layout.
   */
  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_title, "field 'tipTitle'", TextView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_text, "field 'tipTextView'", TextView.class);
    target.wxPayImage = Utils.findRequiredViewAsType(source, R.id.activity_payment_weixin_pay_icon, "field 'wxPayImage'", ImageView.class);
    target.aliPayImage = Utils.findRequiredViewAsType(source, R.id.activity_payment_alipay_pay_icon, "field 'aliPayImage'", ImageView.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'nickNameText'", TextView.class);
    target.avaterImage = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avaterImage'", ImageView.class);
    target.vipDateTv = Utils.findRequiredViewAsType(source, R.id.vip_date_tv, "field 'vipDateTv'", TextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImage'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoText'", TextView.class);
    // Only the WeChat row, the Alipay row and the pay button get listeners. Each listener passes
    // the clicked view so onViewClicked can switch on its ID.
    view = Utils.findRequiredView(source, R.id.activity_payment_weixin_pay, "method 'onViewClicked'");
    view2131296293 = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive in quick succession,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_payment_alipay_pay, "method 'onViewClicked'");
    view2131296288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_payment_pay_btn, "method 'onViewClicked'");
    view2131296290 = view;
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
    VipActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.recyclerView = null;
    target.tipTitle = null;
    target.tipTextView = null;
    target.wxPayImage = null;
    target.aliPayImage = null;
    target.nickNameText = null;
    target.avaterImage = null;
    target.vipDateTv = null;
    target.vipIv = null;
    target.backImage = null;
    target.infoText = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
