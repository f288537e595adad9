/*
 * Glide transformation that center-crops to the requested size with Glide's helper. It then paints
 * the crop through a shader as a rounded rectangle on a pooled bitmap with alpha, so the corners
 * outside the radius stay empty.
 */
package com.dorvezo.bookfree.view.recyclerview.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Center-crops the bitmap to the target size and rounds its corners by 4 dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.dorvezo.bookfree.view.recyclerview.glide.GlideRoundTransform";

    private static final int DEFAULT_RADIUS_DP = 4;

    private final float mRadius;

    public GlideRoundTransform(Context context) {
        // The radius is fixed in pixels at construction: 4 dp becomes 12 px at density 3.
        mRadius = context.getResources().getDisplayMetrics().density * DEFAULT_RADIUS_DP;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The output takes the crop's size, which centerCrop makes outWidth by outHeight.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the pixel radius, so instances built on screens of different density
        // cache separately.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the float radius, for example ending in 12.0.
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
