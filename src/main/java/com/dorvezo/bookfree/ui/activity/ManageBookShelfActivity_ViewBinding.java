/*
 * Connects ManageBookShelfActivity's view fields to the views in its layout. The constructor looks
 * up each id under the source view and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets the same
 * fields back to null and drops the stored target, so the activity no longer holds those views. A
 * second unbind throws IllegalStateException.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class ManageBookShelfActivity_ViewBinding implements Unbinder {

    private ManageBookShelfActivity target;

    @UiThread
    public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target) {
        // When no view is given, the window's decor view is used as the root for the lookups, so
        // any view in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageBookShelfActivity_ViewBinding(ManageBookShelfActivity target, View source) {
        this.target = target;

        // The description string is only used in the exception message when the lookup fails.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.manageBookRv = Utils.findRequiredViewAsType(source, R.id.manage_book_rv, "field 'manageBookRv'", MyRecyclerView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManageBookShelfActivity target = this.target;
        // target being null means unbind has already run. This check makes a repeated call fail
        // loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.manageBookRv = null;
        target.deleteIv = null;
        target.deleteTv = null;
        target.deleteLl = null;
    }
}
