package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.bean.Chapters;

import java.util.List;

/**
 * Page view with a simplified curl. The turned page folds along a vertical line: left of the fold
 * the page lies flat, its folded-over part shows mirrored and faded as the back of the paper, and
 * right of the fold the page beneath shows with a shadow. Going forward the right edge folds over
 * to the left; going back the previous page unfolds from the left.
 */
public class PageWidget extends FlipWidget {
    private GradientDrawable mUnderShadow;
    private GradientDrawable mFlapShadow;
    private GradientDrawable mFoldShadow;
    private Paint mBackPaint;
    private int mShadowWidth;

    // 折线位置与翻起页边缘位置
    private float mFoldX;
    private float mEdgeX;

    public PageWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        mUnderShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x88111111, 0x00111111});
        mFlapShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00111111, 0x55111111});
        mFoldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00111111, 0x44111111});
        mShadowWidth = ScreenUtils.dpToPxInt(20);

        ColorMatrix faded = new ColorMatrix(new float[]{
                0.55f, 0, 0, 0, 80.0f,
                0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f,
                0, 0, 0, 1, 0});
        mBackPaint = new Paint();
        mBackPaint.setColorFilter(new ColorMatrixColorFilter(faded));
    }

    /**
     * Pulling the page edge to mEdgeX puts the fold halfway between it and the right side.
     */
    @Override
    protected void calcPoints() {
        mFoldX = topLeft() + mScreenWidth;
        mEdgeX = 2 * mFoldX - mScreenWidth;
    }

    @Override
    protected void calcCornerXY(float x, float y) {
        //折线为竖直线，不需要区分四角
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (!flipping) {
            drawPage(canvas, shownBitmap(), 0, null);
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, mFoldX, mScreenHeight);
        drawPage(canvas, topBitmap(), 0, null);
        canvas.restore();
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (!flipping) {
            return;
        }
        canvas.save();
        canvas.clipRect(mFoldX, 0, mScreenWidth, mScreenHeight);
        drawPage(canvas, underBitmap(), 0, null);
        if (mFoldX > 0 && mFoldX < mScreenWidth) {
            int width = (int) Math.min(mShadowWidth, mScreenWidth - mFoldX);
            mUnderShadow.setBounds((int) mFoldX, 0, (int) mFoldX + width, mScreenHeight);
            mUnderShadow.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Shadow the folded part casts on the flat part, left of its edge.
     */
    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (!flipping || mEdgeX <= 0 || mFoldX >= mScreenWidth) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, 0, mFoldX, mScreenHeight);
        mFlapShadow.setBounds((int) mEdgeX - mShadowWidth, 0, (int) mEdgeX, mScreenHeight);
        mFlapShadow.draw(canvas);
        canvas.restore();
    }

    /**
     * The part right of the fold, mirrored onto the flat part between the edge and the fold.
     */
    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (!flipping || mFoldX <= 0 || mFoldX >= mScreenWidth) {
            return;
        }
        canvas.save();
        canvas.clipRect(Math.max(0, mEdgeX), 0, mFoldX, mScreenHeight);
        canvas.save();
        canvas.scale(-1, 1, mFoldX, 0);
        drawPage(canvas, topBitmap(), 0, mBackPaint);
        canvas.restore();
        int width = (int) Math.min(mShadowWidth, mFoldX - mEdgeX);
        mFoldShadow.setBounds((int) mFoldX - width, 0, (int) mFoldX, mScreenHeight);
        mFoldShadow.draw(canvas);
        canvas.restore();
    }
}
