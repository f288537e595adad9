/*
 * Finds each view of the reader-finish screen by id and stores it in the matching field of
 * ReaderFinishActivity, then sets those fields back to null in unbind. The one-argument
 * constructor searches from the window's decor view, so it must run after the activity has set its
 * content view. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;

/**
 * Binds ReaderFinishActivity's fields. Its click listeners are set by the activity in bindEvent.
 */
public class ReaderFinishActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private ReaderFinishActivity target;

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target) {
    // Uses the decor view as the search root, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderFinishActivity_ViewBinding(ReaderFinishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and names
    // the field from the description string, so each layout id and field type must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBookComment = Utils.findRequiredViewAsType(source, R.id.tvBookComment, "field 'tvBookComment'", TextView.class);
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tvBookState, "field 'tvBookState'", TextView.class);
    target.tvBookStateInfo = Utils.findRequiredViewAsType(source, R.id.tvBookStateInfo, "field 'tvBookStateInfo'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.tvRewardCount, "field 'tvRewardCount'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tvRecommendCount, "field 'tvRecommendCount'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tvTicketCount, "field 'tvTicketCount'", TextView.class);
    target.tvBooKChoice = Utils.findRequiredViewAsType(source, R.id.tvBooKChoice, "field 'tvBooKChoice'", TextView.class);
    target.tvBookShelf = Utils.findRequiredViewAsType(source, R.id.tvBookShelf, "field 'tvBookShelf'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member nulled before the fields are cleared, so the
    // binding drops its reference to the activity even though the clearing uses the local.
    ReaderFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here so the activity keeps no views after
    // unbind; a field added above needs a matching line here.
    target.ivBack = null;
    target.ivSearch = null;
    target.ivRefresh = null;
    target.tvTitle = null;
    target.tvBookComment = null;
    target.tvBookState = null;
    target.tvBookStateInfo = null;
    target.tvReward = null;
    target.tvRewardCount = null;
    target.tvRecommend = null;
    target.tvRecommendCount = null;
    target.tvTicket = null;
    target.tvTicketCount = null;
    target.tvBooKChoice = null;
    target.tvBookShelf = null;
    target.mainLayout = null;
    target.scrollView = null;
    target.gridView = null;
  }
}
