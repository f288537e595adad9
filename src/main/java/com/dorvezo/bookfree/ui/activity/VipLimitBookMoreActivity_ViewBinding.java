/*
 * Connects VipLimitBookMoreActivity's fields to the layout's views by ID and routes its two
 * clickable icons to the matching onClick overloads. unbind clears the fields and listeners, and
 * throws if called twice.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;

public class VipLimitBookMoreActivity_ViewBinding implements Unbinder {
  private VipLimitBookMoreActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296730;

  private View view2131297162;

  /**
   * Searches the whole window through its decor view.
   */
  @UiThread
  public VipLimitBookMoreActivity_ViewBinding(VipLimitBookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipLimitBookMoreActivity_ViewBinding(final VipLimitBookMoreActivity target, View source) {
    this.target = target;

    View view;
    // When a view is both a field and a click target, it is looked up once and then cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back icon calls onClick(View), which finishes the activity on the ivBack ID.
        target.onClick(p0);
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", MyRecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.recommondbook_iv, "field 'mRecommondbookIv' and method 'onClick'");
    target.mRecommondbookIv = Utils.castView(view, R.id.recommondbook_iv, "field 'mRecommondbookIv'", ImageView.class);
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The search icon calls the no-argument onClick.
        target.onClick();
      }
    });
    target.mRlNodataView = Utils.findRequiredViewAsType(source, R.id.empty_view3, "field 'mRlNodataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLimitBookMoreActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTextView = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;
    target.mRecommondbookIv = null;
    target.mRlNodataView = null;

    // Removing the listeners means the views no longer reference the activity.
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
  }
}
