package com.dorvezo.bookfree.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.Random;

/**
 * Tags of a book's labels, each drawn in a color picked at random by setColorRandomArray.
 */
public class TagListView extends TagFlowLayout {

    private static final int[] COLORS = {
            0xFFF25449, 0xFF4A90E2, 0xFF50C878, 0xFFFF9F40, 0xFF9B59B6, 0xFF1ABC9C
    };

    private int[] mTagColors = new int[0];

    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks one color for each of the next count tags.
     */
    public void setColorRandomArray(int count) {
        Random random = new Random();
        mTagColors = new int[Math.max(0, count)];
        for (int i = 0; i < mTagColors.length; i++) {
            mTagColors[i] = COLORS[random.nextInt(COLORS.length)];
        }
    }

    public void addTag(int id, String title) {
        TagView tagView = new TagView(getContext(), new Tag(id, title));
        int index = mTagViews.size();
        int color = mTagColors.length > 0 ? mTagColors[index % mTagColors.length] : COLORS[index % COLORS.length];
        tagView.setColors(color, color, Color.TRANSPARENT);
        addTagView(tagView);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    protected void onTagClick(TagView tagView, Tag tag) {
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, tag);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
