/*
 * Works out each cell's column and row from its adapter position and mSpanCount. mSpanCount must
 * match the grid's column count and stays 1 until setSpanCount is called. getItemOffsets leaves
 * mWidth px to the right of every cell except those in the last column. It also leaves mWidth px
 * below every cell except, unless mIncludeLastRow is set, those in the last row. onDraw paints
 * lines into exactly those gaps.
 */
package com.dorvezo.bookfree.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines of the given color and width (px) between the cells of a grid with spanCount
 * columns. With includeLastRow the cells of the last row get a bottom line too.
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mWidth;
    private final boolean mIncludeLastRow;
    private int mSpanCount = 1;

    public DividerGridDecoration(int color, int width, boolean includeLastRow) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mWidth = width;
        mIncludeLastRow = includeLastRow;
    }

    public void setSpanCount(int spanCount) {
        // Kept at 1 or more so the modulo and division below never divide by zero.
        mSpanCount = Math.max(1, spanCount);
    }

    private boolean isLastColumn(int position) {
        // With 3 columns, positions 2, 5 and 8 end a row.
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        // Rows are rounded up: 7 items in 3 columns make 3 rows, so positions 6 to 8 form the last
        // row. With no items rows is 0 and no position matches.
        int rows = (itemCount + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int right = isLastColumn(position) ? 0 : mWidth;
        int bottom = !mIncludeLastRow && isLastRow(position, state.getItemCount()) ? 0 : mWidth;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastColumn(position)) {
                c.drawRect(right, top, right + mWidth, bottom, mPaint);
            }
            if (mIncludeLastRow || !isLastRow(position, itemCount)) {
                // The bottom line runs to right + mWidth so it also fills the corner where it
                // meets the vertical line.
                c.drawRect(left, bottom, right + mWidth, bottom + mWidth, mPaint);
            }
        }
    }
}
