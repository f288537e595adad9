/*
 * Starts shrunk to SHRINK_LINES lines and switches between that and no line limit. A tap anywhere
 * on the view toggles through its own click listener. The listener hears onExpand or onShrink
 * after the limit has changed.
 */
package com.dorvezo.bookfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that starts shrunk to a few lines and switches between shrunk and expanded on toggle
 * or a tap, telling its listener which state it entered.
 */
public class ExpandableTextView extends TextView {

    private static final int SHRINK_LINES = 5;

    private boolean mExpanded;

    private OnExpandListener mExpandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(SHRINK_LINES);
        // Setting another click listener replaces this one, and taps then stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    public void toggle() {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE lifts the line limit.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : SHRINK_LINES);
        // With no listener, the state still changes.
        if (mExpandListener != null) {
            if (mExpanded) {
                mExpandListener.onExpand(this);
            } else {
                mExpandListener.onShrink(this);
            }
        }
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
