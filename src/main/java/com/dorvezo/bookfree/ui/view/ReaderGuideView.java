/*
 * Draws a full-screen translucent overlay that splits the screen into three tap zones, each marked
 * with an icon and a text label. The view dismisses itself on tap. initView fixes the screen size,
 * paints and icon bitmap once, and onDraw paints everything from them. onClick hides the view and
 * writes false to the reader-guide setting.
 */
package com.dorvezo.bookfree.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.SettingManager;

public class ReaderGuideView extends View implements View.OnClickListener{

    private Context mContext;

    private Paint mTitlePaint;
    private Paint mLinePaint;

    /**
     * Full screen size in pixels, captured once in initView rather than taken from the view's
     * measured size.
     */
    private int mWidth;
    private int mHeight;

    private Bitmap mGuideBit;

    public ReaderGuideView(Context context) {
        super(context);

        initView(context);
    }

    /**
     * Already called by the constructor; calling it again rebuilds the paints and decodes the
     * bitmap again.
     */
    @SuppressLint("NewApi")
    public void initView(Context context) {
        mContext = context;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setTextSize(ScreenUtils.dpToPxInt(12));
        mLinePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));

        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(ScreenUtils.dpToPxInt(18));
        mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.white));


        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // Falls back to ScreenUtils' width or height when getScreenSize leaves a coordinate at
        // zero or below.
        mWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        mHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
        // Decoded once here and reused by every draw.
        mGuideBit = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.djxf_icon);


        postInvalidate();

        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Dim the whole screen
        mTitlePaint.setStyle(Paint.Style.FILL);
        // Style and colour are reset each frame because the previous draw left this paint stroked
        // and grey.
        mTitlePaint.setARGB(200, 0, 0, 0);
        canvas.drawRect(0, 0, mWidth, mHeight, mTitlePaint);

        // Outline the left / menu / right tap zones
        mTitlePaint.setStyle(Paint.Style.STROKE);
        mTitlePaint.setColor(mContext.getResources().getColor(R.color.color_A9A9A9));
        // Multiplication runs before integer division. For a 1080x1920 screen this draws x=720
        // from y 0 to 640, x=360 from y 1280 to 1920, and a centre box from 360,640 to 720,1280.
        canvas.drawLine(mWidth*2/3, 0, mWidth*2/3, mHeight/3, mTitlePaint);
        canvas.drawLine(mWidth/3, mHeight*2/3, mWidth/3, mHeight, mTitlePaint);
        canvas.drawRect(mWidth/3, mHeight/3, mWidth*2/3, mHeight*2/3, mTitlePaint);

        int pxSpace = ScreenUtils.dpToPxInt(20);
        // Each icon is centred in its third of the width. With mWidth 1080 and a 96-pixel icon,
        // the left icon starts at (360-96)/2 = 132, the middle at 492 and the right at 852. All
        // icon tops sit 20dp above the vertical centre.
        canvas.drawBitmap(mGuideBit, (mWidth/3-mGuideBit.getWidth())/2, mHeight/2-pxSpace, null);
        canvas.drawBitmap(mGuideBit, (mWidth-mGuideBit.getWidth())/2, mHeight/2-pxSpace, null);
        canvas.drawBitmap(mGuideBit, mWidth*2/3+(mWidth/3-mGuideBit.getWidth())/2, mHeight/2-pxSpace, null);

        // Labels reuse the stroked grey paint at 18dp and are centred by measured width. Their
        // baseline is 60dp below the icon top, which is 40dp below the screen centre.
        int rectWidth1 = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_pre_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_pre_page2),
                (mWidth/3-rectWidth1)/2, mHeight/2+ScreenUtils.dpToPxInt(60)-pxSpace, mTitlePaint);
        int rectWidth2 = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_menu));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_menu),
                (mWidth-rectWidth2)/2, mHeight/2+ScreenUtils.dpToPxInt(60)-pxSpace, mTitlePaint);

        int rectWidth3 = (int)mTitlePaint.measureText(mContext.getResources().getString(R.string.text_reader_next_page2));
        canvas.drawText(mContext.getResources().getString(R.string.text_reader_next_page2),
                mWidth*2/3+(mWidth/3-rectWidth3)/2, mHeight/2+ScreenUtils.dpToPxInt(60)-pxSpace, mTitlePaint);
    }

    @Override
    public void onClick(View v) {
        // Hides the overlay and stores false through SettingManager; the view stays attached to
        // its parent.
        setVisibility(GONE);
        SettingManager.getInstance().setReaderGuide(false);
    }
}
