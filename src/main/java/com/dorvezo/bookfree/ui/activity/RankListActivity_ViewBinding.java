/*
 * Connects the views of RankListActivity's layout to that activity's fields and lets them be
 * released later. A constructor looks up each view by id under a root view and assigns it to the
 * matching field. unbind then drops every one of those references and can run only once per
 * binding. Any change to a field's name or type in RankListActivity, or to an id in the layout,
 * has to be matched here.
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // Using the window's decor view as the root means ids are searched across the whole window, so
    // the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is not of
    // the given class, so the layout and the field types must agree.
    target.mRanklistTvRecycle = Utils.findRequiredViewAsType(source, R.id.ranklist_tv_recycle, "field 'mRanklistTvRecycle'", MyRecyclerView.class);
    // This field is looked up by the swipe_target id, which is the id SwipeToLoadLayout looks for
    // on its scrolling child.
    target.mRanklistIvRecycle = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRanklistIvRecycle'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    // The status bar and error views are kept as plain View, so any view class in the layout is
    // accepted for them.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.backImage = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backImage'", ImageView.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'weekTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.male_tv, "field 'maleTv'", TextView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    target.sexSelectLL = Utils.findRequiredViewAsType(source, R.id.sexSelect_ll, "field 'sexSelectLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // Clearing target before the fields makes a second unbind call detectable and turns it into
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views once the binding is released.
    target.mRanklistTvRecycle = null;
    target.mRanklistIvRecycle = null;
    target.mSwipeToLoadLayout = null;
    target.mStatusBar = null;
    target.backImage = null;
    target.selectLl = null;
    target.selectTv = null;
    target.weekTv = null;
    target.monthTv = null;
    target.totalTv = null;
    target.errorView = null;
    target.maleTv = null;
    target.femaleTv = null;
    target.sexSelectLL = null;
  }
}
