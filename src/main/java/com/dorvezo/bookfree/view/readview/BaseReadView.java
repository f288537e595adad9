/*
 * Abstract reading-page view that renders book pages through a PageFactory into two full-screen
 * ARGB bitmaps, one for the current page and one for the next. Subclasses supply the page-flip
 * geometry and drawing through the abstract hooks that onDraw calls in a fixed order. The
 * constructor measures the screen, allocates the bitmaps and canvases, and derives tap zones and
 * ad and subscribe offsets from the screen size. It also creates the PageFactory with the saved
 * font size. init must succeed once, opening the book at its saved progress, before the style
 * setters re-render. Navigation methods reset the touch point, reopen a position through openBook,
 * draw into a canvas and post an invalidate.
 */
package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SeekBar;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;
import com.dorvezo.bookfree.ui.view.BannerAdView;
import com.dorvezo.bookfree.ui.view.SingleAdView;
import com.dorvezo.bookfree.ui.view.SubscribeView;

import java.util.List;

/**
 * 阅读页抽象
 */
public abstract class BaseReadView extends View {
    protected final static int SCROLLER_ANIMATION_DUR = 300;
    protected final static float RATIO = 1.25F;

    //绘制与翻页相关的bitmap
    protected Bitmap mCurPageBitmap; // 当前页位图
    protected Bitmap mNextPageBitmap; // 下一页位图

    //分别用于绘制当前内容与下一页内容的画布
    protected Canvas mCurrentPageCanvas; // 当前页画布
    protected Canvas mNextPageCanvas; // 下一页画布

    protected int mScreenWidth; // 屏幕宽度
    protected int mScreenHeight; // 屏幕高度
    protected Scroller mScroller;

    protected PointF mTouch = new PointF(); // 当前touch点

    protected int mLeftLine;
    protected int mRightLine;
    protected int mTopLine;
    protected int mBottomLine;

    protected float mSlop;

    protected boolean mNext;
    protected boolean center = true;
    protected boolean isFlipPage = true;
    protected boolean cancel = false;
    protected long et = 0L;

    protected boolean hasNext;

    protected OnReadStateChangeListener listener;
    protected PageFactory pagefactory;

    protected String bookId;
    /**
     * 当前触摸位置与触摸开始的位置，主要用于上一章节与下一章节的跳转
     */
    protected float actionDownX, actionDownY, moveX, moveY;

    protected int mClearAdTop, mSubscribeTop;

    public BaseReadView(Context context, String bookId, List<Chapters> mChaptersList, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        Point screenSize = new Point();
        ScreenUtils.getScreenSize(screenSize);
        // Falls back to ScreenUtils width and height when the Point comes back with a zero or
        // negative size.
        mScreenWidth = screenSize.x > 0 ? screenSize.x : ScreenUtils.getScreenWidth();
        mScreenHeight = screenSize.y > 0 ? screenSize.y : ScreenUtils.getScreenHeight();

        // Each bitmap holds 4 bytes per pixel; a 1080x1920 screen needs about 8.3 MB per bitmap,
        // about 16.6 MB for the pair.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);

        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Distance in pixels a finger may travel before ViewConfiguration treats the touch as a
        // move rather than a tap.
        mSlop = configuration.getScaledTouchSlop();

        // Splits the screen into horizontal thirds and vertical quarters. Example: width 1080
        // gives lines at 360 and 720 (the shift doubles 360); height 1920 gives lines at 480 and
        // 1440.
        mLeftLine = mScreenWidth / 3;
        mRightLine = mLeftLine << 1;
        mTopLine = mScreenHeight / 4;
        mBottomLine = mScreenHeight - mTopLine;

        // Both are measured up from the bottom edge. At density 3 on a 1920-pixel screen, 265dp
        // and 220dp are 795 and 660 px, giving 1125 and 1260.
        mClearAdTop = mScreenHeight - ScreenUtils.dpToPxInt(265);
        mSubscribeTop = mScreenHeight - ScreenUtils.dpToPxInt(220);

        // The same listener is given to the factory, so the factory can report read-state events
        // as well as this view.
        pagefactory = new PageFactory(getContext(), mScreenWidth, mScreenHeight, mSubscribeTop, mClearAdTop, SettingManager.getInstance().getReadFontSize(), bookId, mChaptersList);

        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * 初始化bitmap
     */
    public synchronized void init(int theme, int defaultChapterId) {
        // Runs its body only until the view is prepared; later calls return at once.
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
                int[] ids = SettingManager.getInstance().getReadProgress(bookId);
                // A chapter value of 0 is taken to mean no saved progress, so reading starts at
                // the default chapter with both offsets at 0.
                if (ids[0] == 0) {
                    ids[0] = defaultChapterId;
                    ids[1] = 0;
                    ids[2] = 0;
                }
                // A status of -1 asks the host to load the chapter, and 0 reports a failure; both
                // return without marking the view prepared, so init can be called again later.
                int statue = pagefactory.openBook(ids[0], ids[1], ids[2]);
                if (statue == -1) {
                    // 当前章节需要先加载
                    listener.oLoadCurrentChapter(ids[0]);
                    return;
                } else if (statue == 0) {
                    listener.onLoadChapterFailure(ids[0]);
                    return;
                }
            } catch (Exception e) {
                //init失败 需要额外处理
            }
            // Reached on any other status, and also when the try block throws, because the empty
            // catch falls through to this line.
            isPrepared = true;
        }
    }

    public void setFlipPage(boolean isFlipPage) {
        this.isFlipPage = isFlipPage;
    }

    /**
     * 覆写onDraw方法实现视图绘制，里面将分别绘制当前页、下一页，以及阴影效果。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 计算点的位置
        calcPoints();
        // 绘制当前页内容
        drawCurrentPageArea(canvas);
        // 绘制下一页内容与阴影
        drawNextPageAreaAndShadow(canvas);
        // 绘制当前页阴影
        drawCurrentPageShadow(canvas);
        // 绘制当前页面背面
        drawCurrentBackArea(canvas);
    }

    /**
     * Renders into the next-page canvas, leaving the current-page bitmap unchanged so a subclass
     * can animate from one to the other.
     */
    public void nextPage() {
        if (pagefactory != null) {
            pagefactory.nextPage();
            pagefactory.onDraw(mNextPageCanvas);
        }
    }

    /**
     * Public flag that gates the re-rendering done by setFontSize, setTextColor, setPaintFont and
     * setFontCn.
     */
    public boolean isPrepared = false;
    protected boolean isTouch = false;
    protected Boolean isMove = false;

    public void resetData() {
        // PageWidget gets a full touch reset with a redraw; any other subclass only clears the
        // direction and center flags.
        if (this instanceof PageWidget) {
            resetTouchPoint();
        } else {
            mNext = false;
            center = true;
        }
    }

    /**
     * 恢复翻页到自然状态
     */
    protected void resetTouchPoint() {
        mTouch.x = 0.01f; // 不让x,y为0,否则在点计算时会有问题
        mTouch.y = 0.01f;
        touch_down = 0;
        // The isDown flag is true here, so the reset goes through the same corner calculation as a
        // new touch-down at the near-zero point.
        calcCornerXY(mTouch.x, mTouch.y, true);
        if (this instanceof PageWidget) {
            restoreAnimation();
            postInvalidate();
        }
    }

    /**
     * 跳转指定章节
     */
    public void jumpToChapter(int chapter) {
        resetTouchPoint();
        // The factory's start position is a three-value array whose first value is a chapter.
        // Jumping to that chapter reopens it at the saved offsets, and any other chapter opens at
        // offsets 0,0. Example: start [12, 3, 450] gives openBook(12, 3, 450) for chapter 12 and
        // openBook(13, 0, 0) for chapter 13.
        int[] position = pagefactory.backStartPosition();
        int openStatus;
        if (chapter == position[0]) {
            openStatus = pagefactory.openBook(chapter, position[1], position[2]);
        } else {
            openStatus = pagefactory.openBook(chapter, 0, 0);
        }
        // Only status 1 redraws the current page, but an invalidate is posted in every case.
        if (openStatus == 1) {
            pagefactory.onDraw(mCurrentPageCanvas);
        }
        postInvalidate();
    }

    public void jumpShowChapterAd() {
        if (pagefactory != null) {
            pagefactory.showChapterAd(true);
        }
    }

    public void hiddenChapterAd() {
        if (pagefactory != null) {
            pagefactory.hiddenChapterAd();
        }
    }

    /**
     * 跳转至开始阅读状态
     */
    public void backStartPosition() {
        resetTouchPoint();
        // Reopens the start position without checking the status returned by openBook.
        int[] position = pagefactory.backStartPosition();
        pagefactory.openBook(position[0], position[1], position[2]);
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    /**
     * 设置字体Size
     */
    public synchronized void setFontSize(int fontSize) {
        resetTouchPoint();
        // The factory gets the new size even before preparation, but it is saved to settings and
        // drawn only once the view is prepared.
        pagefactory.setTextFont(fontSize);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            //保存字体设置
            SettingManager.getInstance().saveFontSize(fontSize);
            postInvalidate();
        }
    }

    /**
     * 设置主题
     */
    public abstract void setTheme(int theme);

    public synchronized void setTextColor(int textColor, int lineColor) {
        resetTouchPoint();
        pagefactory.setTextColor(textColor, lineColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 设置字体
     */
    public synchronized void setPaintFont(String fontName) {
        resetTouchPoint();
        pagefactory.setPaintFont(fontName);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    public void setFontCn(boolean isCn) {
        pagefactory.setFontCn(isCn);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    public boolean isCn() {
        return pagefactory.isCn();
    }

    public void setSeekBar(SeekBar seekBar) {
        pagefactory.setSeekBar(seekBar);
    }

    public String getBookId() {
        return bookId;
    }

    public List<Chapters> getChaptersList() {
        return pagefactory.getChaptersList();
    }

    public Chapters getChapter() {
        return pagefactory.getChapter();
    }

    public boolean isChapterVip() {
        return pagefactory != null && pagefactory.isChapterVip();
    }

    public int getChapterId(int index) {
        if (pagefactory != null) {
            return pagefactory.getChapterId(index);
        }
        return 0;
    }

    public void setPosition(int[] position) {
        // Only status 0 reports a failure; any other result, -1 included, is drawn.
        int openBook = pagefactory.openBook(position[0], position[1], position[2]);
        if (openBook == 0) {
            listener.onLoadChapterFailure(position[0]);
        } else {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    public PageFactory getPagefactory() {
        return pagefactory;
    }

    /**
     * 获取阅读位置
     */
    public int[] getReadPos() {
        if (pagefactory != null) {
            return pagefactory.getPosition();
        }
        // Without a factory, the saved chapter for this book is returned with both offsets at 0.
        int[] pos = new int[3];
        pos[0] = SettingManager.getInstance().getChapter(bookId);
        pos[1] = 0;
        pos[2] = 0;
        return pos;
    }


    public void setAdView(SingleAdView singleAdView, BannerAdView videoAdView, ViewGroup adLayout) {
        if (pagefactory != null) {
            // The single ad view starts fully transparent, invisible and placed at the bottom
            // screen edge before it is handed to the factory.
            singleAdView.setAlpha(0f);
            singleAdView.setY(mScreenHeight);
            singleAdView.setVisibility(INVISIBLE);
            pagefactory.setAdView(singleAdView, videoAdView, adLayout);
        }
    }

    /**
     * 重新绘制页面内容并刷新
     */
    public void refreshCurrentPage() {
        if (pagefactory != null) {
            // Renders into the next-page canvas, not the current one, before requesting a redraw.
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public void reloadAd() {
        if (pagefactory != null) {
            pagefactory.reloadAd();
        }
    }

    public void closeAd() {
        if (pagefactory != null) {
            pagefactory.closeAd();
        }
    }

    public void loadVideoAd() {
        if (pagefactory != null) {
            pagefactory.loadVideoAd();
        }
    }

    public void setAdTheme(boolean isNight) {
        if (pagefactory != null) {
            // The page is redrawn only when a subscribe view exists; a theme change to the ad
            // views alone does not redraw.
            boolean update = false;
            pagefactory.setBannerAdTheme(isNight);
            pagefactory.setSingleAdTheme(isNight);
            pagefactory.convertSingleAdViewBitmap();
            SubscribeView subscribeView = pagefactory.getSubscribeView();
            if (subscribeView != null) {
                update = true;
                subscribeView.setAdTheme(isNight);
                pagefactory.convertSubscribeViewBitmap();
            }
            if (update) {
                pagefactory.onDraw(mCurrentPageCanvas);
                postInvalidate();
            }
        }
    }

    public void bitmapRecycle() {
        // Drops this view's references to both page bitmaps when they are not already recycled,
        // then clears the factory's data.
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap = null;
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap = null;
        }
        if (pagefactory != null) {
            pagefactory.clearData();
        }
    }

    /**
     * Called first in onDraw, so the four drawing hooks can use the geometry it computes.
     */
    protected abstract void calcPoints();

    /**
     * 绘制当前页文本
     */
    protected abstract void drawCurrentPageArea(Canvas canvas);

    /**
     * 绘制下一页文本
     */
    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    /**
     * 绘制当前页阴影
     */
    protected abstract void drawCurrentPageShadow(Canvas canvas);

    /**
     * 绘制翻起页的背面
     */
    protected abstract void drawCurrentBackArea(Canvas canvas);

    /**
     * Reset to 0 by resetTouchPoint before the corner calculation.
     */
    protected float touch_down = 0;

    /**
     * @param x y 当触碰点
     */
    protected abstract void calcCornerXY(float x, float y, boolean isDown);

    /**
     * 判断下当前触点在四角的哪个方位
     */
    protected abstract void calcCornerXY(float x, float y);

    /**
     * 设置翻向上一页时的触摸位置
     */
    protected abstract void toPrevPage(float x, float y);

    /**
     * 设置翻向下一页时的触摸位置.
     */
    protected abstract void toNextPage(float x, float y);

    /**
     * 开始翻页动画
     */
    protected abstract void startAnimation();

    /**
     * Called by resetTouchPoint only for PageWidget, before a redraw is posted.
     */
    protected abstract void restoreAnimation();

    /**
     * 退出当前翻页操作状态
     */
    protected abstract void abortAnimation();

}
