/*
 * Connects SignActivity's view fields to the widgets in its layout and can clear them again. The
 * constructor looks up each id in a source view, by default the window's decor view, checks its
 * type and stores it in the matching package-private field of the activity. unbind reverses this
 * once: it sets every field to null and drops the reference to the activity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.DownloadProgressView;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binder as used.
   */
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The decor view holds all content set by setContentView, so the layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.signStatusTv = Utils.findRequiredViewAsType(source, R.id.sign_status_tv, "field 'signStatusTv'", TextView.class);
    target.continueSignDayTv = Utils.findRequiredViewAsType(source, R.id.continue_sign_day_tv, "field 'continueSignDayTv'", TextView.class);
    target.signDayNumTv = Utils.findRequiredViewAsType(source, R.id.sign_day_num_tv, "field 'signDayNumTv'", TextView.class);
    target.totalReadMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_read_money_tv, "field 'totalReadMoneyTv'", TextView.class);
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'firstTv'", TextView.class);
    // The connector lines are plain View fields, so they are looked up without a type check.
    target.signLineV1 = Utils.findRequiredView(source, R.id.sign_line_v1, "field 'signLineV1'");
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.signIv1 = Utils.findRequiredViewAsType(source, R.id.sign_iv1, "field 'signIv1'", ImageView.class);
    target.signLineV2 = Utils.findRequiredView(source, R.id.sign_line_v2, "field 'signLineV2'");
    target.signIv2 = Utils.findRequiredViewAsType(source, R.id.sign_iv2, "field 'signIv2'", ImageView.class);
    target.thirdTv = Utils.findRequiredViewAsType(source, R.id.third_tv, "field 'thirdTv'", TextView.class);
    target.signLineV3 = Utils.findRequiredView(source, R.id.sign_line_v3, "field 'signLineV3'");
    target.signIv3 = Utils.findRequiredViewAsType(source, R.id.sign_iv3, "field 'signIv3'", ImageView.class);
    target.fourthTv = Utils.findRequiredViewAsType(source, R.id.fourth_tv, "field 'fourthTv'", TextView.class);
    target.signLineV4 = Utils.findRequiredView(source, R.id.sign_line_v4, "field 'signLineV4'");
    target.signIv4 = Utils.findRequiredViewAsType(source, R.id.sign_iv4, "field 'signIv4'", ImageView.class);
    target.fifthTv = Utils.findRequiredViewAsType(source, R.id.fifth_tv, "field 'fifthTv'", TextView.class);
    target.signLineV5 = Utils.findRequiredView(source, R.id.sign_line_v5, "field 'signLineV5'");
    target.signIv5 = Utils.findRequiredViewAsType(source, R.id.sign_iv5, "field 'signIv5'", ImageView.class);
    target.sixthTv = Utils.findRequiredViewAsType(source, R.id.sixth_tv, "field 'sixthTv'", TextView.class);
    target.signLineV6 = Utils.findRequiredView(source, R.id.sign_line_v6, "field 'signLineV6'");
    target.signIv6 = Utils.findRequiredViewAsType(source, R.id.sign_iv6, "field 'signIv6'", ImageView.class);
    target.seventhTv = Utils.findRequiredViewAsType(source, R.id.seventh_tv, "field 'seventhTv'", TextView.class);
    target.signLineV7 = Utils.findRequiredView(source, R.id.sign_line_v7, "field 'signLineV7'");
    target.signIv7 = Utils.findRequiredViewAsType(source, R.id.sign_iv7, "field 'signIv7'", ImageView.class);
    // The layout's sign_pv must be a DownloadProgressView, not just any View.
    target.signPv = Utils.findRequiredViewAsType(source, R.id.sign_pv, "field 'signPv'", DownloadProgressView.class);
    target.firstMoneyTv = Utils.findRequiredViewAsType(source, R.id.first_money_tv, "field 'firstMoneyTv'", TextView.class);
    target.secondMoneyTv = Utils.findRequiredViewAsType(source, R.id.second_money_tv, "field 'secondMoneyTv'", TextView.class);
    target.thirdMoneyTv = Utils.findRequiredViewAsType(source, R.id.third_money_tv, "field 'thirdMoneyTv'", TextView.class);
    target.fourthMoneyTv = Utils.findRequiredViewAsType(source, R.id.fourth_money_tv, "field 'fourthMoneyTv'", TextView.class);
    target.fifthMoneyTv = Utils.findRequiredViewAsType(source, R.id.fifth_money_tv, "field 'fifthMoneyTv'", TextView.class);
    target.sixthMoneyTv = Utils.findRequiredViewAsType(source, R.id.sixth_money_tv, "field 'sixthMoneyTv'", TextView.class);
    target.seventhMoneyTv = Utils.findRequiredViewAsType(source, R.id.seventh_money_tv, "field 'seventhMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the view fields are released.
    SignActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each view field is set to null so the activity no longer holds the widgets. Calling a method
    // on any of them afterwards throws NullPointerException.
    target.backIv = null;
    target.signTv = null;
    target.signStatusTv = null;
    target.continueSignDayTv = null;
    target.signDayNumTv = null;
    target.totalReadMoneyTv = null;
    target.firstTv = null;
    target.signLineV1 = null;
    target.secondTv = null;
    target.signIv1 = null;
    target.signLineV2 = null;
    target.signIv2 = null;
    target.thirdTv = null;
    target.signLineV3 = null;
    target.signIv3 = null;
    target.fourthTv = null;
    target.signLineV4 = null;
    target.signIv4 = null;
    target.fifthTv = null;
    target.signLineV5 = null;
    target.signIv5 = null;
    target.sixthTv = null;
    target.signLineV6 = null;
    target.signIv6 = null;
    target.seventhTv = null;
    target.signLineV7 = null;
    target.signIv7 = null;
    target.signPv = null;
    target.firstMoneyTv = null;
    target.secondMoneyTv = null;
    target.thirdMoneyTv = null;
    target.fourthMoneyTv = null;
    target.fifthMoneyTv = null;
    target.sixthMoneyTv = null;
    target.seventhMoneyTv = null;
  }
}
