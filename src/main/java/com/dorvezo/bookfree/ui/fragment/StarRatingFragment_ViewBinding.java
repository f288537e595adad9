/*
 * Finds StarRatingFragment's title, rating bar and grade button by id and assigns them to its
 * fields. Unbind nulls them and may run only once.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

public class StarRatingFragment_ViewBinding implements Unbinder {
  /**
   * Null marks the bindings as cleared, so a second unbind throws IllegalStateException.
   */
  private StarRatingFragment target;

  @UiThread
  public StarRatingFragment_ViewBinding(StarRatingFragment target, View source) {
    this.target = target;

    // The lookups are required and typed: a missing id or wrong view class fails here, naming the
    // field.
    target.tvGradeTitle = Utils.findRequiredViewAsType(source, R.id.tvGradeTitle, "field 'tvGradeTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btnGrade, "field 'btnGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeTitle = null;
    target.ratingBar = null;
    target.btnGrade = null;
  }
}
