// Stand-in for the myhayo ad SDK's NativeContainer: the container a self-rendered native ad is registered on (a plain FrameLayout).
package com.myhayo.dsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeContainer extends FrameLayout {

    public NativeContainer(Context context) {
        super(context);
    }

    public NativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
