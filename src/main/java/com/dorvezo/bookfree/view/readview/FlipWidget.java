package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.zaldavia.dev.libs.base.Constant;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;

import java.util.List;

/**
 * Touch and animation flow shared by the animated page views. A drag or tap turns the page in
 * PageFactory at once; the animation then only moves the drawing. While a turn is shown, the
 * page before the turn is in mCurPageBitmap and the page after it in mNextPageBitmap. At rest the
 * bitmap drawn into last is shown.
 */
abstract class FlipWidget extends BaseReadView {
    /** A turn is being dragged or animated. */
    protected boolean flipping = false;
    /** The gesture started on the subscribe view of a VIP page and is handed to it. */
    private boolean subscribeTouch = false;
    private boolean animating = false;
    private float animTarget;
    private long drawCount = 0;

    FlipWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        mScroller = new Scroller(context);
        mCurrentPageCanvas = new PageCanvas(mCurPageBitmap);
        mNextPageCanvas = new PageCanvas(mNextPageBitmap);
    }

    /**
     * Notes when PageFactory last drew a page into it. PageFactory.onDraw starts every page with
     * its background, through drawBitmap or drawColor.
     */
    private class PageCanvas extends Canvas {
        long stamp;

        PageCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            stamp = ++drawCount;
            super.drawBitmap(bitmap, src, dst, paint);
        }

        @Override
        public void drawColor(int color) {
            stamp = ++drawCount;
            super.drawColor(color);
        }
    }

    /**
     * The book is opened by the base class; the first page is drawn here once it is prepared.
     */
    @Override
    public synchronized void init(int theme, int defaultChapterId) {
        super.init(theme, defaultChapterId);
        if (isPrepared) {
            try {
                pagefactory.onDraw(mCurrentPageCanvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            postInvalidate();
        }
    }

    /**
     * The page shown at rest: the bitmap drawn into last.
     */
    protected Bitmap shownBitmap() {
        return ((PageCanvas) mNextPageCanvas).stamp > ((PageCanvas) mCurrentPageCanvas).stamp ? mNextPageBitmap : mCurPageBitmap;
    }

    /**
     * The page that moves: the current page going forward, the previous page coming back.
     */
    protected Bitmap topBitmap() {
        return mNext ? mCurPageBitmap : mNextPageBitmap;
    }

    protected Bitmap underBitmap() {
        return mNext ? mNextPageBitmap : mCurPageBitmap;
    }

    /**
     * Left edge of the moving page: from 0 to -width going forward, from -width to 0 going back.
     */
    protected float topLeft() {
        float dx = mTouch.x - touch_down;
        if (mNext) {
            return Math.max(-mScreenWidth, Math.min(0, dx));
        }
        return Math.max(0, Math.min(mScreenWidth, dx)) - mScreenWidth;
    }

    protected void drawPage(Canvas canvas, Bitmap bitmap, float left, Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, 0, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                subscribeTouch = pagefactory.isChapterVip() && pagefactory.setSubscribeViewTouchEvent(e);
                if (subscribeTouch) {
                    return true;
                }
                abortAnimation();
                et = System.currentTimeMillis();
                actionDownX = x;
                actionDownY = y;
                moveX = x;
                moveY = y;
                isTouch = true;
                isMove = false;
                hasNext = false;
                cancel = false;
                center = false;
                touch_down = x;
                mTouch.set(x, y);
                calcCornerXY(x, y, true);
                if (Constant.SHOW_CHAPTER_AD) {
                    // The chapter-end ad is closed and the rest of the gesture is ignored.
                    hiddenChapterAd();
                    isMove = true;
                    return true;
                }
                if (isPrepared) {
                    pagefactory.onDraw(mCurrentPageCanvas);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (subscribeTouch) {
                    pagefactory.setSubscribeViewTouchEvent(e);
                    return true;
                }
                moveX = x;
                moveY = y;
                if (!isMove) {
                    if (Math.abs(x - actionDownX) < mSlop) {
                        return true;
                    }
                    isMove = true;
                    if (isFlipPage && isPrepared) {
                        boolean next = x < actionDownX;
                        hasNext = turnPage(next);
                        if (hasNext) {
                            if (next) {
                                toNextPage(actionDownX, actionDownY);
                            } else {
                                toPrevPage(actionDownX, actionDownY);
                            }
                        }
                    }
                }
                if (hasNext) {
                    mTouch.set(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (subscribeTouch) {
                    pagefactory.setSubscribeViewTouchEvent(e);
                    subscribeTouch = false;
                    return true;
                }
                isTouch = false;
                if (!isMove) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                } else if (hasNext) {
                    // Dragging back past the starting point gives the turn up.
                    cancel = e.getAction() == MotionEvent.ACTION_CANCEL || (mNext ? x >= actionDownX : x <= actionDownX);
                    if (cancel) {
                        pagefactory.cancelPage();
                    }
                    startAnimation();
                    invalidate();
                }
                isMove = false;
                return true;
        }
        return true;
    }

    /**
     * The middle of the screen toggles the menu, as does any tap while the menu is open. The left
     * column and the top of the middle column go back; the rest goes forward.
     */
    private void onTap(float x, float y) {
        boolean inCenter = x > mLeftLine && x < mRightLine && y > mTopLine && y < mBottomLine;
        if (!isFlipPage || inCenter) {
            center = true;
            listener.onCenterClick();
            return;
        }
        if (!isPrepared) {
            return;
        }
        boolean next = x >= mRightLine || (x > mLeftLine && y >= mBottomLine);
        hasNext = turnPage(next);
        if (!hasNext) {
            return;
        }
        if (next) {
            toNextPage(x, y);
        } else {
            toPrevPage(x, y);
        }
        cancel = false;
        startAnimation();
        invalidate();
    }

    /**
     * Turns the page in PageFactory and draws the new page into mNextPageBitmap. The last page of
     * the book opens the finish screen.
     */
    private boolean turnPage(boolean next) {
        BookStatus status = next ? pagefactory.nextPage() : pagefactory.prePage();
        if (status == BookStatus.LOAD_SUCCESS) {
            pagefactory.onDraw(mNextPageCanvas);
            listener.onFlip();
            return true;
        }
        if (status == BookStatus.NO_NEXT_PAGE) {
            listener.onReaderFinish();
        }
        return false;
    }

    @Override
    protected void calcCornerXY(float x, float y, boolean isDown) {
        if (isDown) {
            restoreAnimation();
        }
        calcCornerXY(x, y);
    }

    @Override
    protected void toPrevPage(float x, float y) {
        mNext = false;
        flipping = true;
        touch_down = x;
        mTouch.set(x, y);
        calcCornerXY(x, y);
    }

    @Override
    protected void toNextPage(float x, float y) {
        mNext = true;
        flipping = true;
        touch_down = x;
        mTouch.set(x, y);
        calcCornerXY(x, y);
    }

    /**
     * Moves the page to the end of the turn, or back to its start when the turn was cancelled.
     */
    @Override
    protected void startAnimation() {
        float dx = mNext ? Math.min(0, mTouch.x - touch_down) : Math.max(0, mTouch.x - touch_down);
        mTouch.x = touch_down + Math.max(-mScreenWidth, Math.min(mScreenWidth, dx));
        if (cancel) {
            animTarget = touch_down;
        } else {
            animTarget = mNext ? touch_down - mScreenWidth : touch_down + mScreenWidth;
        }
        int distance = (int) (animTarget - mTouch.x);
        int duration = (int) (SCROLLER_ANIMATION_DUR * Math.abs(distance) / (float) mScreenWidth);
        animating = true;
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, distance, 0, Math.max(duration, 1));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!animating) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mTouch.x = mScroller.getCurrX();
            mTouch.y = mScroller.getCurrY();
            postInvalidate();
        } else {
            finishAnimation();
        }
    }

    private void finishAnimation() {
        animating = false;
        flipping = false;
        mTouch.x = animTarget;
        if (cancel) {
            // PageFactory is back on the page before the turn.
            cancel = false;
            pagefactory.onDraw(mCurrentPageCanvas);
        }
        postInvalidate();
    }

    /**
     * Ends a running animation at its end position.
     */
    @Override
    protected void abortAnimation() {
        if (animating) {
            mScroller.abortAnimation();
            finishAnimation();
        }
    }

    /**
     * Stops any turn where it is and leaves the page at rest.
     */
    @Override
    protected void restoreAnimation() {
        mScroller.forceFinished(true);
        animating = false;
        flipping = false;
    }

    /**
     * This swaps the bitmaps the pages are drawn into and does not redraw.
     */
    public void setBitmaps(Bitmap mCurPageBitmap, Bitmap mNextPageBitmap) {
        this.mCurPageBitmap = mCurPageBitmap;
        this.mNextPageBitmap = mNextPageBitmap;
        mCurrentPageCanvas.setBitmap(mCurPageBitmap);
        mNextPageCanvas.setBitmap(mNextPageBitmap);
    }

    @Override
    public synchronized void setTheme(int id) {
        resetTouchPoint();
        Bitmap themeDrawable = ThemeManager.getThemeDrawable(id);
        if (null != themeDrawable) {
            pagefactory.setBgBitmap(themeDrawable);
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();
            }
        }
        // Only ids below 5 are saved, as in NoEffectWidget.
        if (id < 5) {
            SettingManager.getInstance().saveReadTheme(id);
        }
    }
}
