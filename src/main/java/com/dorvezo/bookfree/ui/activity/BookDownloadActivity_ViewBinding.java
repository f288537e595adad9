/*
 * Binds the four views that BookDownloadActivity uses to their layout ids and clears them again.
 * The one-argument constructor looks them up under the activity's window decor view, while the
 * two-argument one accepts any root view. Each lookup throws if the id is missing or the view has
 * another type.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class BookDownloadActivity_ViewBinding implements Unbinder {
  private BookDownloadActivity target;

  @UiThread
  public BookDownloadActivity_ViewBinding(BookDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDownloadActivity_ViewBinding(BookDownloadActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rvDownload, "field 'rvDownload'", MyRecyclerView.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tvSelectedNum, "field 'tvSelectedNum'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDownloadActivity target = this.target;
    // unbind works only once: target is cleared on the first call, so a second call throws instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the activity must not touch them after this.
    target.titleLayout = null;
    target.rvDownload = null;
    target.tvSelectedNum = null;
    target.tvDownload = null;
  }
}
