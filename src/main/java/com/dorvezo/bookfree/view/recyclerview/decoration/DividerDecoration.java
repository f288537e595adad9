/*
 * Reserves a strip of mHeight px after each item that gets a divider, and paints the divider into
 * that strip. getItemOffsets and onDraw both ask hasDivider, so the reserved space and the drawing
 * agree on which items get a line. Both also ask isHorizontal to choose between a strip on the
 * right and one at the bottom.
 */
package com.dorvezo.bookfree.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given color and thickness (px) after each item. paddingLeft and
 * paddingRight inset the line from the list's edges (top and bottom for a horizontal list). The
 * last item gets a divider only when drawLastItem is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final boolean mDrawLastItem;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        this(color, height, paddingLeft, paddingRight, false);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight, boolean drawLastItem) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mDrawLastItem = drawLastItem;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a LinearLayoutManager set to HORIZONTAL counts; any other layout manager, or none,
        // is treated as vertical.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no divider.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // With 10 items, position 9 is last and gets a divider only when mDrawLastItem is set;
        // positions 0 to 8 always get one.
        return mDrawLastItem || position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isHorizontal(parent)) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The line starts past the child's margin and follows its translation, so it moves
                // with the item during animations.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                int top = parent.getPaddingTop() + mPaddingLeft;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mPaddingRight;
                // drawRect takes left, top, right, bottom, so the strip is mHeight px wide here
                // and mHeight px tall in the vertical branch.
                c.drawRect(left, top, left + mHeight, bottom, mPaint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int left = parent.getPaddingLeft() + mPaddingLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }
}
