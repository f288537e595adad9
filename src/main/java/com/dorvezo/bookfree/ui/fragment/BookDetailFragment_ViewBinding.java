/*
 * Binds BookDetailFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and casts the result to the field's
 * type. The lookup fails if a required view is missing or has another type. unbind nulls every
 * field so the fragment stops holding the views. unbind works only once, because clearing the
 * target makes a second call throw.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.Common_NativeTTAdView;
import com.dorvezo.bookfree.ui.view.SameBookView;
import com.dorvezo.bookfree.view.ExpandableTextView;
import com.dorvezo.bookfree.view.tagview.TagListView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks the binding as released.
   */
  private BookDetailFragment target;

  @UiThread
  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when the view is absent or has
    // the wrong type.
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tvBookInfo, "field 'tvBookInfo'", ExpandableTextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", TagListView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    target.common_nativeTTAdView = Utils.findRequiredViewAsType(source, R.id.common_ad_view, "field 'common_nativeTTAdView'", Common_NativeTTAdView.class);
    target.chapterTitleText = Utils.findRequiredViewAsType(source, R.id.tvChapterTitle, "field 'chapterTitleText'", TextView.class);
    target.chapterText = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'chapterText'", ExpandableTextView.class);
    target.readNextText = Utils.findRequiredViewAsType(source, R.id.tv_read_next, "field 'readNextText'", TextView.class);
    target.moreChapterRl = Utils.findRequiredViewAsType(source, R.id.more_chapter_rl, "field 'moreChapterRl'", RelativeLayout.class);
    target.moreChapterText = Utils.findRequiredViewAsType(source, R.id.more_chapter_tv, "field 'moreChapterText'", TextView.class);
    // introLine is looked up without a cast because its field is declared as a plain View.
    target.introLine = Utils.findRequiredView(source, R.id.tvBookInfo_line, "field 'introLine'");
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.tvBookInfo_layout, "field 'introLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding holds no link to the
    // fragment afterwards.
    this.target = null;

    target.tvBookInfo = null;
    target.tagListView = null;
    target.sameBookView = null;
    target.common_nativeTTAdView = null;
    target.chapterTitleText = null;
    target.chapterText = null;
    target.readNextText = null;
    target.moreChapterRl = null;
    target.moreChapterText = null;
    target.introLine = null;
    target.introLayout = null;
  }
}
