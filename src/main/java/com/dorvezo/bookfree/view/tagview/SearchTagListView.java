/*
 * Search-screen tag list built on TagFlowLayout. addTag wraps an id and title in a Tag and builds
 * a TagView with fixed colors, passing the fill color for two of the three color arguments. It
 * then appends the view to the flow. Clicks come back through onTagClick and reach the registered
 * listener.
 */
package com.dorvezo.bookfree.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tags of the search screen (hot and recent keywords), grey on light grey.
 */
public class SearchTagListView extends TagFlowLayout {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int FILL_COLOR = 0xFFF5F5F5;

    private OnTagClickListener mOnTagClickListener;

    public SearchTagListView(Context context) {
        this(context, null);
    }

    public SearchTagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(int id, String title) {
        TagView tagView = new TagView(getContext(), new Tag(id, title));
        tagView.setColors(TEXT_COLOR, FILL_COLOR, FILL_COLOR);
        addTagView(tagView);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    protected void onTagClick(TagView tagView, Tag tag) {
        // With no listener set, clicks are ignored.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, tag);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
