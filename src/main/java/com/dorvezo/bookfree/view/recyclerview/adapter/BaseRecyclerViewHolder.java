/*
 * Wraps one row view. getView finds a child by id once and caches it, and every setter goes
 * through getView, does nothing when the id is not found, and returns this for chaining. The image
 * setters build Glide RequestOptions: empty, placeholder plus error, center-crop with rounded
 * corners, or a circle transform. Each of them then hands off to load.
 */
package com.dorvezo.bookfree.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

/**
 * ViewHolder that caches the views it looks up by id and offers setters for the common cases.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Corner radius in dp used when no radius is given.
     */
    private static final int DEFAULT_ROUND_RADIUS = 4;

    /**
     * Entries are keyed by view id. Only views that were found are cached, so an id that is
     * missing is searched for again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // Because of erasure, the unchecked cast takes effect at the caller's assignment. Asking
        // for a TextView on an id that holds an ImageView throws ClassCastException there.
        return (V) view;
    }

    public BaseRecyclerViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(@IdRes int viewId, int color) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public BaseRecyclerViewHolder setVisible(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public BaseRecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // False maps to GONE rather than INVISIBLE, so the hidden view gives up its space in the
        // layout.
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public BaseRecyclerViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setImageUrl(@IdRes int viewId, String url) {
        // No placeholder or error drawable is set; the options are empty.
        return load(itemView.getContext(), viewId, url, new RequestOptions());
    }

    public BaseRecyclerViewHolder setImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholder) {
        return setImageUrl(itemView.getContext(), viewId, url, placeholder);
    }

    public BaseRecyclerViewHolder setImageUrl(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder) {
        // The same drawable serves as both the placeholder and the error image.
        return load(context, viewId, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public BaseRecyclerViewHolder setRoundImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholder) {
        return setRoundImageUrl(itemView.getContext(), viewId, url, placeholder, DEFAULT_ROUND_RADIUS);
    }

    public BaseRecyclerViewHolder setRoundImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholder, int radiusDp) {
        return setRoundImageUrl(itemView.getContext(), viewId, url, placeholder, radiusDp);
    }

    public BaseRecyclerViewHolder setRoundImageUrl(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder) {
        return setRoundImageUrl(context, viewId, url, placeholder, DEFAULT_ROUND_RADIUS);
    }

    private BaseRecyclerViewHolder setRoundImageUrl(Context context, @IdRes int viewId, String url, @DrawableRes int placeholder, int radiusDp) {
        // Converts dp to px by rounding half up. For example, 4 dp at density 2.75 gives 11 + 0.5,
        // which truncates to 11. The result is kept at least 1, so a zero or negative radiusDp
        // still yields a positive radius for RoundedCorners.
        int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f));
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(radius));
        return load(context, viewId, url, options);
    }

    public BaseRecyclerViewHolder setCircleImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholder) {
        Context context = itemView.getContext();
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new GlideCircleTransform(context));
        return load(context, viewId, url, options);
    }

    private BaseRecyclerViewHolder load(Context context, @IdRes int viewId, String url, RequestOptions options) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            // Using the application context ties the request to the app rather than to an
            // activity's lifecycle. Because into targets this ImageView, Glide drops any earlier
            // request on the same view, so a recycled row does not show a stale image.
            Glide.with(context.getApplicationContext()).load(url).apply(options).into(imageView);
        }
        return this;
    }
}
