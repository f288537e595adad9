/*
 * Flow layout for tags. addTagView records a TagView in mTagViews, adds it as a child and routes
 * its clicks to the subclass's onTagClick. onMeasure walks the visible children left to right and
 * starts a new row when the next one would pass the right padding. It sizes itself from the widest
 * row and the total height. onLayout repeats the same walk with the final width, so the two loops
 * must keep the same wrap rule and spacing.
 */
package com.dorvezo.bookfree.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its {@link TagView}s out left to right, wrapping to a new row when one does not fit.
 */
abstract class TagFlowLayout extends ViewGroup {

    private final int mSpacing;

    protected final List<TagView> mTagViews = new ArrayList<>();

    TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the gap between tags and between rows, 8 dp, or 16 px at density 2.
        mSpacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public List<TagView> getTagViews() {
        // Returns the live list, not a copy.
        return mTagViews;
    }

    /**
     * Forgets the tags; the views stay until removeAllViews.
     */
    public void removeAllTags() {
        mTagViews.clear();
    }

    protected void addTagView(final TagView tagView) {
        mTagViews.add(tagView);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(tagView, tagView.getTagItem());
            }
        });
    }

    protected abstract void onTagClick(TagView tagView, Tag tag);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit everything stays on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left padding check puts a tag wider than the row on a row of its own instead
            // of wrapping before it. For example, with width 300, no padding and spacing 16, tags
            // of 120 and 120 end at 256. A third tag of 100 would reach 372, so it starts a new
            // row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w;
            // Taken before adding spacing, so trailing spacing does not count toward the width.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY uses the given size; AT_MOST shrinks to the content but not past the limit;
        // UNSPECIFIED uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(usedWidth + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
