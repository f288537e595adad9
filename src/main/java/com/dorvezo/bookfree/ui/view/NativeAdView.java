/*
 * Inflates an ad container holding a poster image and a logo image, then creates an AQuery bound
 * to this view. The view stores a load listener and exposes a visibility flag. It declines all
 * touch events so that gestures pass to other views.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.listener.OnAdViewLoadListener;

/**
 * 标题: com.dorvezo.bookfree.ui.view.NativeAdView
 */
public class NativeAdView extends BaseFrameLayout {
    private boolean isVisibility = false;
    private OnAdViewLoadListener listener;
    private View nativeAdContainer;
    private ImageView imgPoster;
    private ImageView advertLogo;
    private Context context;

    public NativeAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }


    /**
     * Called by every constructor; the layout and child views must be found before initData builds
     * the AQuery on this view.
     */
    private void setContentView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_adview, this);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        imgPoster = findViewById(R.id.img_poster);
        advertLogo = findViewById(R.id.advert_logo);
        initData();
    }


    /**
     * Created in initData with this view as root, and visible to subclasses.
     */
    protected AQuery $;

    private void initData() {
        $ = new AQuery(this);
    }

    public void setListener(OnAdViewLoadListener listener) {
        this.listener = listener;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    /**
     * 不消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means this view doesn't take the gesture after its down event, so the
        // parent can handle it instead.
        return false;
    }
}
