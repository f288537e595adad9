/*
 * Binds PaymentActivity's six view fields and routes clicks on the weixin_pay row, the alipay_pay
 * row and the pay button to its onViewClicked method. The three clickable views are kept in fields
 * so unbind can remove their listeners as well as null the activity's fields.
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
import com.dorvezo.bookfree.view.TitleLayout;

public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    /**
     * Held only so unbind can detach the listener set on the weixin_pay row; the next two fields
     * do the same for the alipay_pay row and the pay button.
     */
    private View view2131296293;
    private View view2131296288;
    private View view2131296290;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call back into it.
     */
    @UiThread
    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field or method in the message.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tipTitle = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_title, "field 'tipTitle'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.activity_payment_tip_text, "field 'tipTextView'", TextView.class);
        target.wxPayImage=Utils.findRequiredViewAsType(source, R.id.activity_payment_weixin_pay_icon, "field 'wxPayImage'", ImageView.class);
        target.aliPayImage=Utils.findRequiredViewAsType(source, R.id.activity_payment_alipay_pay_icon, "field 'aliPayImage'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.activity_payment_weixin_pay, "method 'onViewClicked'");
        view2131296293 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on the pay
        // button does not start two recharge screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view =Utils.findRequiredView(source, R.id.activity_payment_alipay_pay, "method 'onViewClicked'");
        view2131296288 =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view=Utils.findRequiredView(source, R.id.activity_payment_pay_btn, "method 'onViewClicked'");
        view2131296290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws if called twice. Listeners are cleared before the view references are dropped, so the
     * views no longer hold callbacks into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        PaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.recyclerView = null;
        target.tipTitle = null;
        target.tipTextView = null;
        target.wxPayImage = null;
        target.aliPayImage = null;

        view2131296293.setOnClickListener(null);
        view2131296293 = null;

        view2131296288.setOnClickListener(null);
        view2131296288 = null;

        view2131296290.setOnClickListener(null);
        view2131296290 = null;
    }

}
