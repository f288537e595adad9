/*
 * Binds FreePageFragment to its layout. It finds the swipe container, image cycle view, scroll
 * view, loading and error views, seven section lists, three title layouts and six grouped lists of
 * views, and stores them in the fragment's fields. Twelve views also get click listeners that all
 * call the fragment's single onClick, so that method must tell them apart by the view it receives.
 * unbind reverses both steps, clearing every field and removing each listener, and it can run only
 * once.
 */
package com.dorvezo.bookfree.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.SexPageImageCycleView;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;

public class FreePageFragment_ViewBinding implements Unbinder {
  private FreePageFragment target;

  /**
   * These twelve fields each keep one clickable view, one for every listener set in the
   * constructor, so unbind can remove that listener later.
   */
  private View view2131296619;
  private View view2131296616;
  private View view2131296614;
  private View view2131296618;
  private View view2131296621;
  private View view2131296620;
  private View view2131296615;
  private View view2131296613;
  private View view2131296617;
  private View view2131297273;
  private View view2131297274;
  private View view2131296567;

  @UiThread
  public FreePageFragment_ViewBinding(final FreePageFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.imageCycleView = Utils.findRequiredViewAsType(source, R.id.fragment_sex_page_image_cycle_view, "field 'imageCycleView'", SexPageImageCycleView.class);
    // In this layout the view with id swipe_target is a NestedScrollView, not a list.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mNestedScrollView'", NestedScrollView.class);
    // The loading and error views are bound as plain View because only visibility and lookups are
    // needed at this type.
    target.loadView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.zbljRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_zblj_recycler_view, "field 'zbljRecyclerView'", MeasureRecyclerView.class);
    target.xbjxRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_xbjx_recycler_view, "field 'xbjxRecyclerView'", MeasureRecyclerView.class);
    target.jjxsRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_jjxs_recycler_view, "field 'jjxsRecyclerView'", MeasureRecyclerView.class);
    target.xssxRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_recycler_view, "field 'xssxRecyclerView'", MeasureRecyclerView.class);
    target.rmbdRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_rmbd_recycler_view, "field 'rmbdRecyclerView'", MeasureRecyclerView.class);
    target.zxqyRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_zxqy_recycler_view, "field 'zxqyRecyclerView'", MeasureRecyclerView.class);
    target.zjgxRecyclerView = Utils.findRequiredViewAsType(source, R.id.sex_page_zjgx_recycler_view, "field 'zjgxRecyclerView'", MeasureRecyclerView.class);
    // Title layouts exist for the rmbd, zxqy and zjgx sections only.
    target.rmbdLayout = Utils.findRequiredViewAsType(source, R.id.sex_page_rmbd_title_layout, "field 'rmbdLayout'", RelativeLayout.class);
    target.zxqyLayout = Utils.findRequiredViewAsType(source, R.id.sex_page_zxqy_title_layout, "field 'zxqyLayout'", RelativeLayout.class);
    target.zjgxLayout = Utils.findRequiredViewAsType(source, R.id.sex_page_zjgx_title_layout, "field 'zjgxLayout'", RelativeLayout.class);
    // Every click source follows the same steps: look up the required view, keep it in its field,
    // and attach a DebouncingOnClickListener. That listener ignores repeat clicks in quick
    // succession and forwards the rest to target.onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_zblj_more, "method 'onClick'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the xbjx more view.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_xbjx_more, "method 'onClick'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the jjxs more view.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_jjxs_more, "method 'onClick'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the xssx more view.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_xssx_more, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The zxqy and zjgx more views are wired the same way. rmbd has no more view bound here.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_zxqy_more, "method 'onClick'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_zjgx_more, "method 'onClick'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hyh views exist for the xbjx, jjxs and xssx sections only. They also call the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_xbjx_hyh, "method 'onClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_jjxs_hyh, "method 'onClick'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sex_page_xssx_hyh, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The _5 and _6 xssx layouts become click sources here and are looked up again below for
    // xssxLayouts, so each one is both a listener target and a list element.
    view = Utils.findRequiredView(source, R.id.sex_page_xssx_5_layout, "method 'onClick'");
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_page_xssx_6_layout, "method 'onClick'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The error text is a click source too, so a retry tap reaches target.onClick like every other
    // click.
    view = Utils.findRequiredView(source, R.id.errorView_tv, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Utils.listOf keeps argument order, so index 0 is the _5 layout and index 1 the _6 layout.
    target.xssxLayouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_5_layout, "field 'xssxLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_6_layout, "field 'xssxLayouts'", RelativeLayout.class));
    // In this list and the three that follow, index 0 holds the view whose id ends in _1 and index
    // 1 the view ending in _2.
    target.xssxTClass2s = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_tclass_2_1, "field 'xssxTClass2s'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_tclass_2_2, "field 'xssxTClass2s'", TextView.class));
    target.xssxTClass1s = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_tclass_1_1, "field 'xssxTClass1s'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_tclass_1_2, "field 'xssxTClass1s'", TextView.class));
    target.xssxBookTitles = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_book_title_1, "field 'xssxBookTitles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_book_title_2, "field 'xssxBookTitles'", TextView.class));
    target.xssxBookIntros = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_book_intr_1, "field 'xssxBookIntros'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_book_intr_2, "field 'xssxBookIntros'", TextView.class));
    // Seven section titles in the order zblj, xbjx, jjxs, xssx, rmbd, zxqy, zjgx, so a position in
    // this list picks one section's title.
    target.titles = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sex_page_zblj_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xbjx_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_jjxs_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_xssx_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_rmbd_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_zxqy_title, "field 'titles'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.sex_page_zjgx_title, "field 'titles'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FreePageFragment target = this.target;
    // Fails on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds none of the views this binding found.
    target.mSwipeToLoadLayout = null;
    target.imageCycleView = null;
    target.mNestedScrollView = null;
    target.loadView = null;
    target.errorView = null;
    target.zbljRecyclerView = null;
    target.xbjxRecyclerView = null;
    target.jjxsRecyclerView = null;
    target.xssxRecyclerView = null;
    target.rmbdRecyclerView = null;
    target.zxqyRecyclerView = null;
    target.zjgxRecyclerView = null;
    target.rmbdLayout = null;
    target.zxqyLayout = null;
    target.zjgxLayout = null;
    target.xssxLayouts = null;
    target.xssxTClass2s = null;
    target.xssxTClass1s = null;
    target.xssxBookTitles = null;
    target.xssxBookIntros = null;
    target.titles = null;

    // Each listener is removed before its reference is dropped, so the views no longer keep
    // listeners that capture target.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
