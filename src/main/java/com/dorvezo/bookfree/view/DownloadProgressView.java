/*
 * Draws a track and a fill as rounded rectangles inside the padding, with the fill proportional to
 * progress over max. Progress is stored raw and is clamped to the range 0 to max only when it is
 * read or drawn, so a later setMaxProgress can change how an old value looks.
 */
package com.dorvezo.bookfree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with rounded ends that fills progress out of maxProgress.
 */
public class DownloadProgressView extends View {

    private static final int BACKGROUND_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFFF25449;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mMaxProgress = 100;
    private int mProgress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(BACKGROUND_COLOR);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * A max of 0 or less is stored as 1.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getProgress() {
        return clamp(mProgress);
    }

    /**
     * The value is reported and drawn between 0 and the current max.
     */
    public void setProgress(int progress) {
        // Stored unclamped; with a max of 100, a value of 150 draws full and getProgress returns
        // 100.
        mProgress = progress;
        invalidate();
    }

    /**
     * Same as setProgress, for callers off the main thread.
     */
    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        // postInvalidate queues the redraw on the UI thread, where invalidate would have to be
        // called from that thread.
        postInvalidate();
    }

    private int clamp(int progress) {
        return Math.max(0, Math.min(progress, mMaxProgress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        // A radius of half the height gives semicircular ends.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        int progress = clamp(mProgress);
        if (progress > 0) {
            // For example, with a width of 200 and progress 30 of 100, end is left plus 60.
            float end = left + (right - left) * progress / mMaxProgress;
            // The fill is kept at least one height wide, so that small progress still shows as a
            // full rounded cap.
            mRect.set(left, top, Math.max(end, left + 2 * radius), bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
