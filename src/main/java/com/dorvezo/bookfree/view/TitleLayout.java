package com.dorvezo.bookfree.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;

/**
 * Title bar of the screens, from layout_title: a back button on the left (image or text), the
 * title in the middle, an optional button on the right and a bottom line. Until a screen sets its
 * own listener, the left button finishes the activity.
 */
public class TitleLayout extends FrameLayout {

    private View allRelative;
    private View leftLayoutBtn;
    private ImageView leftImageIv;
    private TextView leftTextTv;
    private TextView titleTv;
    private View rightLayoutBtn;
    private ImageView rightImageIv;
    private TextView rightTextTv;
    private View line;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        allRelative = findViewById(R.id.all_relative);
        leftLayoutBtn = findViewById(R.id.left_layout_btn);
        leftImageIv = findViewById(R.id.left_image_iv);
        leftTextTv = findViewById(R.id.left_text_tv);
        titleTv = findViewById(R.id.title_tv);
        rightLayoutBtn = findViewById(R.id.right_layout_btn);
        rightImageIv = findViewById(R.id.right_image_iv);
        rightTextTv = findViewById(R.id.right_text_tv);
        line = findViewById(R.id.line);

        leftLayoutBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Shows the first view and hides the second, e.g. a text button in place of an icon.
     */
    public void setViewVisible(View visibleView, View goneView) {
        if (visibleView != null) {
            visibleView.setVisibility(View.VISIBLE);
        }
        if (goneView != null) {
            goneView.setVisibility(View.GONE);
        }
    }

    public View getAllRelative() {
        return allRelative;
    }

    public View getLeftLayoutBtn() {
        return leftLayoutBtn;
    }

    public ImageView getLeftImageIv() {
        return leftImageIv;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getRightLayoutBtn() {
        return rightLayoutBtn;
    }

    public ImageView getRightImageIv() {
        return rightImageIv;
    }

    public TextView getRightTextTv() {
        return rightTextTv;
    }

    public View getLine() {
        return line;
    }
}
