/*
 * Fills FeedBackActivity's view fields with views found by id and clears them again. The
 * constructor looks up each id under the given root, checks the view's type and assigns the field.
 * A missing or wrongly typed view makes the lookup throw, with the quoted field name in the
 * message. unbind nulls every field and the stored target, so a second call throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private FeedBackActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must appear somewhere in the
   * activity's content.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.fbRv = Utils.findRequiredViewAsType(source, R.id.fb_rv, "field 'fbRv'", MyRecyclerView.class);
    target.uploadNumTv = Utils.findRequiredViewAsType(source, R.id.upload_num_tv, "field 'uploadNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.editText = null;
    target.tvCount = null;
    target.editMobile = null;
    target.submit = null;
    target.fbRv = null;
    target.uploadNumTv = null;
  }
}
