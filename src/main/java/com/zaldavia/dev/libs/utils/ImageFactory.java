/*
 * Saves a Bitmap to a file path as full-quality JPEG; null input is ignored, and IO failures are
 * printed rather than thrown.
 */
package com.zaldavia.dev.libs.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageFactory {

    /**
     * Writes the bitmap as JPEG (quality 100) to path, replacing the file.
     */
    public static void saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos stays null if opening the file failed, so close is only tried on an opened
            // stream; a failure to close is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
