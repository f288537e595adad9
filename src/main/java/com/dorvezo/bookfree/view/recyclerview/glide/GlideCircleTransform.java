/*
 * Glide transformation that squares the input by cropping its center, then paints that square
 * through a shader as a filled circle on a pooled bitmap with alpha. It can also stroke a ring
 * over the edge. equals, hashCode and updateDiskCacheKey all depend on border width and color, so
 * Glide treats two instances with the same values as the same transformation when caching.
 */
package com.dorvezo.bookfree.view.recyclerview.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the bitmap to a centered circle, optionally with a ring of borderWidth px in borderColor.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform";

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        mBorderWidth = Math.max(0, borderWidth);
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the side is the shorter edge, so a 300x200 input
        // gives a 200x200 result cropped from x 50, y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            // The stroke is centered on the path, so a radius of r minus half the width keeps the
            // whole ring inside the bitmap. With size 200 and width 4 it covers radii 96 to 100.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
        }
        // createBitmap can return the source itself when the crop covers all of it; only a
        // separate copy is recycled, since toTransform belongs to the caller.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mBorderWidth * 31 + mBorderColor * 17;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The separator keeps width 1 with color 23 apart from width 12 with color 3.
        messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(Charset.forName("UTF-8")));
    }
}
