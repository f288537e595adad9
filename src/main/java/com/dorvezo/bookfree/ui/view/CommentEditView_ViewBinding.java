/*
 * A ButterKnife binder: the constructor fills each @BindView field of CommentEditView from the
 * source view by resource id, and unbind later sets those same fields back to null.
 * findRequiredViewAsType fails if an id is missing or its view has the wrong type, so the layout
 * must already be inflated into source.
 */
package com.dorvezo.bookfree.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class CommentEditView_ViewBinding implements Unbinder {
    private CommentEditView target;

    @UiThread
    public CommentEditView_ViewBinding(CommentEditView target) {
        // Uses the view itself as the source of its children.
        this(target, target);
    }

    @UiThread
    public CommentEditView_ViewBinding(CommentEditView target, View source) {
        this.target = target;

        // The quoted field name only serves to label the error raised when this id is absent or of
        // the wrong type.
        target.tvEmoji = Utils.findRequiredViewAsType(source, R.id.tvEmoji, "field 'tvEmoji'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearBtn'", ImageView.class);
        target.faceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'faceContainer'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'viewPager'", ViewPager.class);
        target.faceDotsContainer = Utils.findRequiredViewAsType(source, R.id.face_dots_container, "field 'faceDotsContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentEditView target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmoji = null;
        target.tvSend = null;
        target.editText = null;
        target.clearBtn = null;
        target.faceContainer = null;
        target.viewPager = null;
        target.faceDotsContainer = null;
    }
}
