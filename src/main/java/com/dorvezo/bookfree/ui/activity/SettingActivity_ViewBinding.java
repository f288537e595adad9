/*
 * Finds each view field of SettingActivity by its id and assigns it, then sets all of them to null
 * again in unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. findRequiredViewAsType throws if an id is absent or has
 * the wrong type; the quoted field name is used in that error.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.clearCacheRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    target.lastVersionTv = Utils.findRequiredViewAsType(source, R.id.last_version_tv, "field 'lastVersionTv'", TextView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    target.updateVersionRl = Utils.findRequiredViewAsType(source, R.id.update_version_rl, "field 'updateVersionRl'", RelativeLayout.class);
    target.oldVersionTv = Utils.findRequiredViewAsType(source, R.id.old_version_tv, "field 'oldVersionTv'", TextView.class);
    target.updateVersionLl = Utils.findRequiredViewAsType(source, R.id.update_version_ll, "field 'updateVersionLl'", LinearLayout.class);
    target.giveGoodAdiceRl = Utils.findRequiredViewAsType(source, R.id.give_good_advice, "field 'giveGoodAdiceRl'", RelativeLayout.class);
    target.agreeRl = Utils.findRequiredViewAsType(source, R.id.agree_rl, "field 'agreeRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the binding drops its reference to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every bound field of the activity is null. SettingActivity's handler checks
    // cacheSizeTv for exactly this case.
    target.titleLayout = null;
    target.cacheSizeTv = null;
    target.clearCacheRl = null;
    target.lastVersionTv = null;
    target.newVersionTv = null;
    target.updateVersionRl = null;
    target.oldVersionTv = null;
    target.updateVersionLl = null;
    target.giveGoodAdiceRl = null;
    target.agreeRl = null;
  }
}
