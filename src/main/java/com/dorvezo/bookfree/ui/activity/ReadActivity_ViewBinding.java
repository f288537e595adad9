/*
 * Connects the reader screen's views to ReadActivity's fields: the root layout, the reading
 * container, the toolbar, the error view, the ad views and the chapter container. Each is found by
 * id under a root view and set on the activity. unbind clears them all, and a second call throws.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.BannerAdView;
import com.dorvezo.bookfree.ui.view.ReaderToolBar;
import com.dorvezo.bookfree.ui.view.SingleAdView;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // The decor view is used as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or if the view has another class, so the
    // layout has to contain all seven views.
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
    target.readerToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'readerToolBar'", ReaderToolBar.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerAdView'", BannerAdView.class);
    target.nativeAdvViewBottom = Utils.findRequiredViewAsType(source, R.id.native_view_bottom, "field 'nativeAdvViewBottom'", SingleAdView.class);
    target.chapterRootView = Utils.findRequiredViewAsType(source, R.id.chapter_root_view, "field 'chapterRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A null target means unbind already ran, so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBookReadRoot = null;
    target.flReadWidget = null;
    target.readerToolBar = null;
    target.errorView = null;
    target.bannerAdView = null;
    target.nativeAdvViewBottom = null;
    target.chapterRootView = null;
  }
}
