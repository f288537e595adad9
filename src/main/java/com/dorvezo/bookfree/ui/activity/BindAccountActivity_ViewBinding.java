/*
 * Binds fourteen views of a BindAccountActivity to its fields by id, and clears them again on
 * unbind. The constructor looks up each id inside the source view and casts the result to the
 * field's type. unbind may run only once for a given binding.
 */
package com.dorvezo.bookfree.ui.activity;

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
import com.dorvezo.bookfree.view.TitleLayout;

public class BindAccountActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private BindAccountActivity target;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. The quoted
        // field text names the field in the exception thrown when the view is absent or has the
        // wrong type, so a layout change fails at bind time instead of later.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.user_avatar_iv, "field 'userAvatarIv'", ImageView.class);
        target.qqBindTv = Utils.findRequiredViewAsType(source, R.id.qq_bind_tv, "field 'qqBindTv'", TextView.class);
        target.qqUnbindLl = Utils.findRequiredViewAsType(source, R.id.qq_unbind_ll, "field 'qqUnbindLl'", LinearLayout.class);
        target.qqRl = Utils.findRequiredViewAsType(source, R.id.qq_rl, "field 'qqRl'", RelativeLayout.class);
        target.bdBindTv = Utils.findRequiredViewAsType(source, R.id.bd_bind_tv, "field 'bdBindTv'", TextView.class);
        target.wxUnbindLl = Utils.findRequiredViewAsType(source, R.id.wx_unbind_ll, "field 'wxUnbindLl'", LinearLayout.class);
        target.wxRl = Utils.findRequiredViewAsType(source, R.id.wx_rl, "field 'wxRl'", RelativeLayout.class);
        target.sinaBindTv = Utils.findRequiredViewAsType(source, R.id.sina_bind_tv, "field 'sinaBindTv'", TextView.class);
        target.sinaUnbindLl = Utils.findRequiredViewAsType(source, R.id.sina_unbind_ll, "field 'sinaUnbindLl'", LinearLayout.class);
        target.sinaRl = Utils.findRequiredViewAsType(source, R.id.sina_rl, "field 'sinaRl'", RelativeLayout.class);
        target.wxBindTv = Utils.findRequiredViewAsType(source, R.id.wx_bind_tv, "field 'wxBindTv'", TextView.class);
        target.bdUnbindLl = Utils.findRequiredViewAsType(source, R.id.bd_unbind_ll, "field 'bdUnbindLl'", LinearLayout.class);
        target.bdRl = Utils.findRequiredViewAsType(source, R.id.bd_rl, "field 'bdRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and then clearing the field makes a second unbind throw
        // instead of silently doing nothing.
        BindAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to its view tree once unbinding
        // is done.
        target.titleLayout = null;
        target.userAvatarIv = null;
        target.qqBindTv = null;
        target.qqUnbindLl = null;
        target.qqRl = null;
        target.bdBindTv = null;
        target.wxUnbindLl = null;
        target.wxRl = null;
        target.sinaBindTv = null;
        target.sinaUnbindLl = null;
        target.sinaRl = null;
        target.wxBindTv = null;
        target.bdUnbindLl = null;
        target.bdRl = null;
    }
}
