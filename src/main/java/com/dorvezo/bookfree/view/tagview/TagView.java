package com.dorvezo.bookfree.view.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Rounded label showing one {@link Tag}.
 */
public class TagView extends TextView {

    private final Tag tag;

    public TagView(Context context, Tag tag) {
        super(context);
        this.tag = tag;
        float density = context.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(10 * density);
        int vertical = Math.round(4 * density);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setText(tag.getTitle());
    }

    public Tag getTagItem() {
        return tag;
    }

    /**
     * Text and outline in textColor over fillColor.
     */
    void setColors(int textColor, int strokeColor, int fillColor) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(fillColor);
        background.setStroke(Math.max(1, Math.round(density / 2)), strokeColor);
        setBackground(background);
        setTextColor(textColor);
    }
}
