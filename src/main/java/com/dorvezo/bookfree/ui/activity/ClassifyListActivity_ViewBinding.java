/*
 * Connects the view fields of ClassifyListActivity to views in a layout by resource id, and clears
 * them again. The one-argument constructor looks them up in the activity window's decor view,
 * while the two-argument one searches any given root view. unbind sets every bound field to null
 * and works only once; a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;

public class ClassifyListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ClassifyListActivity target;
  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    this.target = target;
    // The description string names the field in the error raised when the id is not found or the
    // view is not of the given class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btnBack, classifySelect and btnCancel are declared as plain View, so they use the lookup
    // without a type check.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnClassify = Utils.findRequiredViewAsType(source, R.id.btn_classify, "field 'btnClassify'", TextView.class);
    target.classifySelect = Utils.findRequiredView(source, R.id.classify_select, "field 'classifySelect'");
    target.classifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'", MeasureRecyclerView.class);
    target.textCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.text_count_recycler_view, "field 'textCountRecyclerView'", MeasureRecyclerView.class);
    target.stateRecyclerView = Utils.findRequiredViewAsType(source, R.id.state_recycler_view, "field 'stateRecyclerView'", MeasureRecyclerView.class);
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.btnClassify = null;
    target.classifySelect = null;
    target.classifyRecyclerView = null;
    target.textCountRecyclerView = null;
    target.stateRecyclerView = null;
    target.btnCancel = null;
  }
}
