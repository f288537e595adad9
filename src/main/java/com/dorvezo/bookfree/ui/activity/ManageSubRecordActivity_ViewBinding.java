/*
 * Connects ManageSubRecordActivity's @BindView fields to views in its layout and clears them
 * again. The constructor looks up each id under a source view and assigns the field. unbind nulls
 * the same fields, and it can be called only once.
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

public class ManageSubRecordActivity_ViewBinding implements Unbinder {

    private ManageSubRecordActivity target;

    @UiThread
    public ManageSubRecordActivity_ViewBinding(ManageSubRecordActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageSubRecordActivity_ViewBinding(ManageSubRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout missing any of these five views fails at bind time.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.subRecordRv = Utils.findRequiredViewAsType(source, R.id.sub_record_rv, "field 'subRecordRv'", MyRecyclerView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
        target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ManageSubRecordActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first. The local copy is still used to null the activity's fields,
        // so the binding holds no reference to the activity afterwards.
        this.target = null;

        target.titleLayout = null;
        target.subRecordRv = null;
        target.deleteIv = null;
        target.deleteTv = null;
        target.deleteLl = null;
    }
}
