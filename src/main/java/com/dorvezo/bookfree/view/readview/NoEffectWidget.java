/*
 * Fills the FlipWidget drawing hooks by drawing the current bitmap and the shown bitmap whole at
 * the origin. The geometry, shadow and back-area hooks are left empty. setTheme swaps the page
 * background and redraws both page canvases.
 */
package com.dorvezo.bookfree.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;

import java.util.List;

/**
 * Page view with no turn animation: FlipWidget's touch flow turns the page and the page drawn last
 * shows at the origin at once.
 */
public class NoEffectWidget extends FlipWidget {
    private Context context;

    public NoEffectWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        this.context = context;
    }

    @Override
    protected void calcPoints() {
        //此处不需要实现
    }

    @Override
    protected void calcCornerXY(float x, float y) {
        //此处不需要实现
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        try {
            canvas.save();
            // Draws the current bitmap at full size with no clipping; any exception is printed and
            // the frame goes on.
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            canvas.restore();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        try{
            canvas.save();
            // FlipWidget's shownBitmap() decides which page bitmap is drawn.
            canvas.drawBitmap(shownBitmap(), 0, 0, null);
            canvas.restore();
        }catch (Exception e){
            e.printStackTrace();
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

    @Override
    public void computeScroll() {
        //父类中有具体实现
        super.computeScroll();
    }

    @Override
    protected void startAnimation() {
        // The current page canvas is redrawn from pagefactory only when cancel is set; otherwise
        // this does nothing.
        if (cancel) pagefactory.onDraw(mCurrentPageCanvas);

    }

    @Override
    protected void abortAnimation() {
        //此处不需要实现

    }

    @Override
    protected void restoreAnimation() {
        //此处不需要实现

    }

    /**
     * Replaces only the references and does not redraw or invalidate the view.
     */
    public void setBitmaps(Bitmap mCurPageBitmap, Bitmap mNextPageBitmap) {
        this.mCurPageBitmap = mCurPageBitmap;
        this.mNextPageBitmap = mNextPageBitmap;
    }


    @Override
    public synchronized void setTheme(int id) {
        resetTouchPoint();//重置pointer的位置，防止主题背景不一致造成背景图闪现的问题。
        Bitmap themeDrawable = ThemeManager.getThemeDrawable(id);
        if (null != themeDrawable) {
            pagefactory.setBgBitmap(themeDrawable);
            // Both canvases are redrawn only after the widget is prepared; before that, only the
            // new background is stored.
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas);
                pagefactory.onDraw(mNextPageCanvas);
                postInvalidate();//刷新界面内容
            }
        }
        // Only theme ids below 5 are saved as the reader background; other ids apply to this view
        // only.
        if (id < 5) {
            SettingManager.getInstance().saveReadTheme(id);//保存阅读器的背景ID
        }
    }
}
