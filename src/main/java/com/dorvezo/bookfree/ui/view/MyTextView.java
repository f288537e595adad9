package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * TextView that can show every occurrence of a given text in another color, e.g. the search
 * keyword inside a result's title.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each occurrence of specifiedTexts colored. An empty keyword shows the text
     * unchanged.
     */
    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color) {
        if (text == null) {
            text = "";
        }
        if (TextUtils.isEmpty(specifiedTexts)) {
            setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(specifiedTexts);
        while (start >= 0) {
            int end = start + specifiedTexts.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(specifiedTexts, end);
        }
        setText(spannable);
    }
}
