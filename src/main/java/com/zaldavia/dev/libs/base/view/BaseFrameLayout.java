/*
 * Base for custom FrameLayout views that own a presenter. A subclass hands its presenter to
 * initPresenter, and the presenter's subscriptions are cancelled when the view leaves the window,
 * so requests it started stop delivering to a detached view. A Glide helper loads images into
 * child ImageViews.
 */
package com.zaldavia.dev.libs.base.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.rx.BaseContract;

public abstract class BaseFrameLayout<T extends BaseContract.BasePresenter> extends FrameLayout {
    protected T mPresenter;

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null argument is ignored, leaving any earlier presenter in place.
     */
    public void initPresenter(T presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    public void setImageUrl(ImageView view, String url, int drawable) {
        // The drawable resource is shown while the URL loads.
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(drawable)).into(view);
    }
}
