/*
 * Gives the fast-scroll library only a handle: a grey rounded bar whose dp size is converted with
 * the screen density. The bubble methods return null and an offset of zero, so no bubble is shown.
 */
package com.dorvezo.bookfree.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.ScrollerViewProvider;

/**
 * Fast-scroll handle of the catalog: a slim grey rounded bar, without a bubble.
 */
public class CatalogScrollerViewProvider extends ScrollerViewProvider {

    /**
     * Alpha 0x80 makes the bar about half transparent.
     */
    private static final int HANDLE_COLOR = 0x80999999;
    private static final int HANDLE_WIDTH_DP = 4;
    private static final int HANDLE_HEIGHT_DP = 40;

    @Override
    public View provideHandleView(ViewGroup container) {
        float density = container.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(HANDLE_COLOR);
        // A radius of half the width makes the short ends fully round; at density 2 the bar is 8
        // px wide with a radius of 4.
        drawable.setCornerRadius(HANDLE_WIDTH_DP * density / 2f);
        View handle = new View(container.getContext());
        handle.setBackground(drawable);
        // The minimum width and height set the handle's size; at density 3, 4 dp by 40 dp gives 12
        // by 120 px.
        handle.setMinimumWidth(Math.round(HANDLE_WIDTH_DP * density));
        handle.setMinimumHeight(Math.round(HANDLE_HEIGHT_DP * density));
        return handle;
    }

    @Override
    public View provideBubbleView(ViewGroup container) {
        return null;
    }

    @Override
    public TextView provideBubbleTextView() {
        return null;
    }

    @Override
    public int getBubbleOffset() {
        return 0;
    }
}
