/*
 * Looks up each view that HomePageFragment needs by id in the inflated layout and stores it in the
 * matching field, then clears all of them on unbind. Each required lookup throws when the id is
 * missing, and the typed lookups also throw when the view has the wrong class.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnRanking = Utils.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking'");
    target.bannerBg1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_top_banner_bg_1, "field 'bannerBg1'", ImageView.class);
    target.bannerBg2 = Utils.findRequiredViewAsType(source, R.id.fragment_home_top_banner_bg_2, "field 'bannerBg2'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.mainAds = Utils.findRequiredViewAsType(source, R.id.main_ads, "field 'mainAds'", RelativeLayout.class);
    target.mainVideoClose = Utils.findRequiredViewAsType(source, R.id.main_ads_close, "field 'mainVideoClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.btnRanking = null;
    target.bannerBg1 = null;
    target.bannerBg2 = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.errorView = null;
    target.mainAds = null;
    target.mainVideoClose = null;
  }
}
