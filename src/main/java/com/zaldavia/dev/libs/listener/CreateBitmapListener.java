package com.zaldavia.dev.libs.listener;

import android.graphics.Bitmap;

public interface CreateBitmapListener {
    void createBitmap(Bitmap bitmap);
}
