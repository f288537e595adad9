/*
 * Moves both pages by the same offset, which calcPoints copies from topLeft(). The top page is
 * drawn at that offset and the page beneath one screen width to its right, so no clipping or
 * shadow is needed. Outside a flip, only the shown page is drawn at 0.
 */
package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.dorvezo.bookfree.bean.Chapters;

import java.util.List;

/**
 * Page view where both pages slide together: the moving page and the page beside it keep
 * touching edges.
 */
public class SlideWidget extends FlipWidget {
    private float mTopLeft;

    public SlideWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
    }

    @Override
    protected void calcPoints() {
        mTopLeft = topLeft();
    }

    @Override
    protected void calcCornerXY(float x, float y) {
        //此处不需要实现
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (!flipping) {
            drawPage(canvas, shownBitmap(), 0, null);
            return;
        }
        drawPage(canvas, topBitmap(), mTopLeft, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (!flipping) {
            return;
        }
        // With mTopLeft -300 on a 1080-px screen, the page beneath starts at 780, exactly where
        // the top page ends.
        drawPage(canvas, underBitmap(), mTopLeft + mScreenWidth, null);
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        //此处不需要实现
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        //此处不需要实现
    }
}
