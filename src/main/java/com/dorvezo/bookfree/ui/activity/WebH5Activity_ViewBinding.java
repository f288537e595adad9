/*
 * Assigns WebH5Activity's web view, status bar view, title layout and outer layout from the layout
 * by ID, with no click handlers. unbind nulls these fields and throws if called twice.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;

public class WebH5Activity_ViewBinding implements Unbinder {
  private WebH5Activity target;

  /**
   * Searches the window's decor view, so the IDs can sit anywhere in the activity's layout.
   */
  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // statusBarView is bound as a plain View, so no type check is made.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBarView'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.webview_super, "field 'allLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields so the activity no longer references the views.
    target.mWebView = null;
    target.statusBarView = null;
    target.titleLayout = null;
    target.allLayout = null;
  }
}
