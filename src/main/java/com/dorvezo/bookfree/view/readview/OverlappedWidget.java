/*
 * Keeps a single value, the moving page's left offset, which calcPoints copies from topLeft() and
 * both draw hooks read. The current-area hook draws the top page shifted by that offset. The
 * next-area hook fills the uncovered strip to its right with the page beneath and lays a shadow
 * along the seam. Outside a flip, only the shown page is drawn, unshifted.
 */
package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.bean.Chapters;

import java.util.List;

/**
 * Page view where the turned page slides over the page beneath it, with a shadow along its edge.
 * Going forward the current page slides off to the left; going back the previous page slides in
 * from the left.
 */
public class OverlappedWidget extends FlipWidget {
    private GradientDrawable mShadowDrawable;
    private int mShadowWidth;
    private float mTopLeft;

    public OverlappedWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        // The gradient runs from translucent dark to fully transparent, so the shadow fades out as
        // it moves right, away from the page edge.
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66111111, 0x00111111});
        mShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 10 dp is converted to pixels for the shadow strip's width.
        mShadowWidth = ScreenUtils.dpToPxInt(10);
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
        canvas.save();
        // The left bound is clamped at 0. For example, with mTopLeft -300 on a 1080-px screen, the
        // clip is 0..780, and the page drawn at -300 shows only its rightmost 780 px.
        canvas.clipRect(Math.max(0, mTopLeft), 0, mTopLeft + mScreenWidth, mScreenHeight);
        drawPage(canvas, topBitmap(), mTopLeft, null);
        canvas.restore();
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (!flipping) {
            return;
        }
        // This is the right edge of the sliding page, 780 in the example above.
        float edge = mTopLeft + mScreenWidth;
        canvas.save();
        // The page beneath is painted only right of the edge, so it never covers the sliding page.
        canvas.clipRect(edge, 0, mScreenWidth, mScreenHeight);
        drawPage(canvas, underBitmap(), 0, null);
        canvas.restore();
        // Only a seam strictly inside the screen gets a shadow. At 0 or at full width, one page
        // fills the whole screen.
        if (edge > 0 && edge < mScreenWidth) {
            mShadowDrawable.setBounds((int) edge, 0, (int) edge + mShadowWidth, mScreenHeight);
            mShadowDrawable.draw(canvas);
        }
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
