package com.dorvezo.bookfree.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dorvezo.bookfree.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Line indicator drawn in the app's yellow accent unless other colors are set.
 */
public class HXLinePagerIndicator extends LinePagerIndicator {

    public HXLinePagerIndicator(Context context) {
        super(context);
        setColors(ContextCompat.getColor(context, R.color.color_FDE23D));
    }
}
