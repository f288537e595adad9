/*
 * Shows a panel with two tappable bands, one opening the VIP screen and one returning to reading,
 * and handles the touches itself. The band edges are computed once during setup from the width and
 * height given to the sizing constructor; the other constructors leave both at 0. A touch that
 * starts in a band sets a flag, later events of that gesture are consumed, and the release runs
 * the action only if it lands in the same band. The clear-ad button's background follows the night
 * setting read at setup and can be changed later with setAdTheme.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.AdvertFlow;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;

/**
 * 点击去除广告view
 */
public class ClearAdView extends BaseFrameLayout {

    private Context mContext;

    /**
     * Set only by the sizing constructor, which then calls setContentView, so the band bounds are
     * computed from these values.
     */
    private int mWidth,mHeight;

    private TextView tvClearAd;
    /**
     * Horizontal edges shared by both bands; top is the upper edge of the clear band, and the read
     * band runs from dpToPxInt(60) to dpToPxInt(105) below it.
     */
    private int left;
    private int right;
    private int top;

    public ClearAdView(Context context ,int mwidth ,int mheight) {
        super(context);
        this.mWidth = mwidth;
        this.mHeight = mheight;
        setContentView(context);
    }

    public ClearAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public ClearAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    private void setContentView(Context context){
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_clear_advert,this);
        tvClearAd = findViewById(R.id.tvClearAd);
        TextView tvAdReader = findViewById(R.id.tvAdReader);
        // The button texts come from the application's advert settings when present; otherwise the
        // layout's own texts stay.
        AdvertFlow advertFlow = ReaderApplication.getInstance().getAdvertFlow();
        if(advertFlow != null){
            tvClearAd.setText(advertFlow.getFreef());
            tvAdReader.setText(advertFlow.getFrees());
        }
        // Example: in a 1080 by 1920 view where dpToPxInt(n) is 3n, left is 45, right is 1035 and
        // top is 1920 - 795 = 1125, so the clear band spans y 1125 to 1260 and the read band 1305
        // to 1440.
        left = ScreenUtils.dpToPxInt(15);
        right = mWidth - ScreenUtils.dpToPxInt(15);
        top = mHeight - ScreenUtils.dpToPxInt(265);
        setAdTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight",false));
    }

    /**
     * Record which band the gesture began in; each flag is cleared on release or cancel.
     */
    private boolean isClearTouch, isToReadTouch;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Checks the clear band first; a press outside it is then tested against the read
                // band.
                if (event.getX() < left || event.getX() > right || event.getY() < top
                        || event.getY() > top + ScreenUtils.dpToPxInt(45)) {
                    if (event.getX() < left || event.getX() > right || event.getY() < top + ScreenUtils.dpToPxInt(60)
                            || event.getY() > top + ScreenUtils.dpToPxInt(105)) {
                        // A press outside both bands is consumed only if a gesture is already
                        // tracked; otherwise false is returned, and Android then sends the rest of
                        // the gesture to other views.
                        handled = isClearTouch || isToReadTouch;
                    } else {
                        handled = true;
                        isToReadTouch = true;
                    }
                } else {
                    handled = true;
                    isClearTouch = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL only clears the pressed band; it never triggers an action.
                isClearTouch = false;
                isToReadTouch = false;
                break;
            case MotionEvent.ACTION_UP:
                // A release outside the pressed band returns false and runs nothing; a release
                // inside the clear band breaks out before the read check.
                if (isClearTouch) {
                    isClearTouch = false;
                    if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > top + ScreenUtils.dpToPxInt(45)) {
                        handled = false;
                    } else {
                        if (mContext != null) {
                            Intent intent = new Intent(mContext, VipActivity.class);
                            mContext.startActivity(intent);
                        }
                        handled = true;
                        break;
                    }
                } if (isToReadTouch) {
                    isToReadTouch = false;
                    if (event.getX() < left || event.getX() > right || event.getY() < top + ScreenUtils.dpToPxInt(60)|| event.getY() > top + ScreenUtils.dpToPxInt(105)) {
                        handled = false;
                    } else {
                        // The reading screen is reached through its static instance, and nothing
                        // happens when there is none.
                        if(ReadActivity.getInstance() != null){
                            ReadActivity.getInstance().toReading();
                        }
                        handled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While a band is pressed, moves are consumed so the gesture stays with this view.
                if (isClearTouch || isToReadTouch) {
                    handled = true;
                } else {
                    handled = false;
                }
                break;
        }
        return handled;
    }

    /**
     * true selects the night background; the call does nothing before setup. setContentView calls
     * it with the stored "isNight" value, which defaults to false.
     */
    public void setAdTheme(boolean readTheme){
        if(tvClearAd==null || mContext == null){
            return;
        }
        if(readTheme){
            tvClearAd.setBackgroundResource(R.drawable.shape_subscribe_login_nor_night);
        }else{
            tvClearAd.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
        }
    }
}
