/*
 * Connects PersonCenterFragment's @BindView fields to views in an inflated layout, and clears them
 * again later. The constructor looks up each id in source and assigns the view to the matching
 * field of target. unbind nulls the same fields and the stored target, so the fragment must not
 * use those views after unbinding. If a view is missing from the layout or has the wrong type, the
 * lookup throws, and the quoted field name appears in the error message.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the binding as already cleared.
     */
    private PersonCenterFragment target;

    @UiThread
    public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
        this.target = target;

        // statusBar is fetched as a plain View, so unlike the other fields no type check is made.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.zaldaviaMoneyTv = Utils.findRequiredViewAsType(source, R.id.zaldavia_money_tv, "field 'zaldaviaMoneyTv'", TextView.class);
        target.ticketText = Utils.findRequiredViewAsType(source, R.id.tv_tickets, "field 'ticketText'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.bindAccountRl = Utils.findRequiredViewAsType(source, R.id.bind_account_rl, "field 'bindAccountRl'", RelativeLayout.class);
        target.setRl = Utils.findRequiredViewAsType(source, R.id.set_rl, "field 'setRl'", RelativeLayout.class);
        target.feedBackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedBackRl'", RelativeLayout.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", ImageView.class);
        target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
        target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
        target.rlReadSetting = Utils.findRequiredViewAsType(source, R.id.account_read_setting, "field 'rlReadSetting'", RelativeLayout.class);
        target.tvReadSetting = Utils.findRequiredViewAsType(source, R.id.tv_read_setting, "field 'tvReadSetting'", TextView.class);
        target.ticketLl = Utils.findRequiredViewAsType(source, R.id.ticket_ll, "field 'ticketLl'", LinearLayout.class);
        target.personMsgLL = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'personMsgLL'", LinearLayout.class);
        target.moneyLl = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'moneyLl'", LinearLayout.class);
        target.vipDateTv = Utils.findRequiredViewAsType(source, R.id.vip_date_tv, "field 'vipDateTv'", TextView.class);
        target.downloadRl = Utils.findRequiredViewAsType(source, R.id.download_rl, "field 'downloadRl'", RelativeLayout.class);
        target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
        target.bindPhoneRl = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'bindPhoneRl'", RelativeLayout.class);
        target.signText = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'signText'", TextView.class);
        target.dzpImage = Utils.findRequiredViewAsType(source, R.id.iv_dzp, "field 'dzpImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonCenterFragment target = this.target;
        // Calling unbind a second time throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.statusBar = null;
        target.avatarIv = null;
        target.zaldaviaMoneyTv = null;
        target.ticketText = null;
        target.userNameTv = null;
        target.bindAccountRl = null;
        target.setRl = null;
        target.feedBackRl = null;
        target.btnRecharge = null;
        target.messageIv = null;
        target.vipLl = null;
        target.rlReadSetting = null;
        target.tvReadSetting = null;
        target.ticketLl = null;
        target.personMsgLL = null;
        target.moneyLl = null;
        target.vipDateTv = null;
        target.downloadRl = null;
        target.vipIv = null;
        target.bindPhoneRl = null;
        target.signText = null;
        target.dzpImage = null;
    }
}
