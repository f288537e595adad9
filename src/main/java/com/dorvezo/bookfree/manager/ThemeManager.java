/*
 * Maps integer reader theme ids from -1 to 7 to background art. setReaderTheme sets a drawable or
 * mipmap resource as a view's background. getThemeDrawable decodes a raw resource into a
 * downsampled Bitmap through loadLocalRes, but only for the five ids from NIGHT to PINK. The
 * static methods share no state, only the id constants, so a new theme needs a case in each
 * switch.
 */
package com.dorvezo.bookfree.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.view.SubscribeView;

import java.io.IOException;
import java.io.InputStream;

public class ThemeManager {


    /**
     * Theme ids run from -1 to 7; setReaderTheme treats any other int as NORMAL, and
     * getThemeDrawable returns null for it.
     */
    public static final int NIGHT = -1;
    public static final int NORMAL = 0;
    public static final int GRAY = 1;
    public static final int GREEN = 2;
    public static final int PINK = 3;
    public static final int YELLOW = 4;
    public static final int FRESH = 5;
    public static final int SKY = 6;
    public static final int SKY_BLUE = 7;

    public static void setReaderTheme(int themeId, View view) {
        if (view == null) {
            return;
        }
        switch (themeId) {
            // Night is the only case that picks by view type: a SubscribeView gets its own night
            // background, and any other view gets the general one.
            case NIGHT:
                //夜间模式
                if (view instanceof SubscribeView) {
                    view.setBackgroundResource(R.drawable.theme_subscribe_night_bg);
                } else {
                    view.setBackgroundResource(R.drawable.theme_night_bg);
                }
                break;
            case GRAY:
                view.setBackgroundResource(R.mipmap.ydbj_frist_icon);
                break;
            case GREEN:
                view.setBackgroundResource(R.mipmap.ydbj_four_icon);
                break;
            case PINK:
                view.setBackgroundResource(R.mipmap.ydbj_thrid_icon);
                break;
            case YELLOW:
                view.setBackgroundResource(R.drawable.theme_yellow_bg);
                break;
            case FRESH:
                view.setBackgroundResource(R.drawable.theme_fresh_bg);
                break;
            case SKY:
                view.setBackgroundResource(R.drawable.theme_sky_bg);
                break;
            case SKY_BLUE:
                view.setBackgroundResource(R.drawable.theme_sky_blue_bg);
                break;
            // NORMAL shares the default branch, so an unknown id such as 9 gets the same
            // background as 0.
            case NORMAL:
            default:
                view.setBackgroundResource(R.mipmap.ydbj_secend_icon);
        }
    }

    /**
     * 获取主题图片资源
     */
    public static Bitmap getThemeDrawable(int theme) {
        switch (theme) {
            case NIGHT:
                return loadLocalRes(R.raw.five_bj_yd_icon);
            case NORMAL:
                return loadLocalRes(R.raw.ydbj_secend_icon);
            case GRAY:
                return loadLocalRes(R.raw.ydbj_frist_icon);
            case GREEN:
                return loadLocalRes(R.raw.ydbj_four_icon);
            case PINK:
                return loadLocalRes(R.raw.ydbj_thrid_icon);
        }
        // YELLOW, FRESH, SKY, SKY_BLUE and unknown ids have no raw image here, so callers must
        // handle null.
        return null;
    }


    /**
     * 根据resId加载Bitmap资源，进行RGB565处理->内存优化
     */
    private static Bitmap loadLocalRes(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Decodes at one eighth of each side, so a 1080x1920 image becomes 135x240; at RGB_565's 2
        // bytes per pixel that is about 65 KB instead of about 8.3 MB at 4 bytes per pixel.
        options.inSampleSize = 8;

        InputStream is = AppUtils.getAppContext().getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
