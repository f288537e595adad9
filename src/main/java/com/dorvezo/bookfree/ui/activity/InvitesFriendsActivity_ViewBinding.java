/*
 * Binds the seven view fields of InvitesFriendsActivity to their layout ids and clears them again.
 * The one-argument constructor looks the views up under the activity window's decor view, while
 * the two-argument one searches any given root view. unbind sets every bound field back to null
 * and can succeed only once per binding.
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
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;

public class InvitesFriendsActivity_ViewBinding implements Unbinder {
    private InvitesFriendsActivity target;

    @UiThread
    public InvitesFriendsActivity_ViewBinding(InvitesFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitesFriendsActivity_ViewBinding(InvitesFriendsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the source view or the
        // view found has a different type.
        target.topImage = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topImage'", ImageView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.myInvitesCode = Utils.findRequiredViewAsType(source, R.id.my_invites_code, "field 'myInvitesCode'", TextView.class);
        target.invitesCode = Utils.findRequiredViewAsType(source, R.id.invites_tv, "field 'invitesCode'", TextView.class);
        target.copyText = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyText'", TextView.class);
        target.getCountText = Utils.findRequiredViewAsType(source, R.id.get_count, "field 'getCountText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MeasureRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitesFriendsActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topImage = null;
        target.titleLayout = null;
        target.myInvitesCode = null;
        target.invitesCode = null;
        target.copyText = null;
        target.getCountText = null;
        target.recyclerView = null;
    }
}
