/*
 * Builds one full-size ImageView per ChoiceInfo when the pager asks for a page, and passes image
 * loading and click handling to the ImageCycleViewListener. Pages are never cached: destroyItem
 * removes the view, and getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds
 * every page from the current list.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.listener.ImageCycleViewListener;

import java.util.List;

/**
 * 描述:ImageCycleView的adapter
 */
public class ImageCycleAdapter extends PagerAdapter {
    private List<ChoiceInfo> mAdList;
    private Context mContext;
    private ImageCycleViewListener mImageCycleViewListener;

    public ImageCycleAdapter(Context context, List<ChoiceInfo> adList, ImageCycleViewListener imageCycleViewListener) {
        this.mContext = context;
        this.mAdList = adList;
        this.mImageCycleViewListener = imageCycleViewListener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return mAdList != null && !mAdList.isEmpty() ? mAdList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ChoiceInfo info = mAdList.get(position);
        // The listener loads the cover into the view, so this adapter has no image-loading code of
        // its own.
        mImageCycleViewListener.displayImage(info.getCover(), imageView);
        // The lambda captures this page's info and position, so a click reports the item the page
        // was built from.
        imageView.setOnClickListener(view -> mImageCycleViewListener.onImageClick(info, position, view));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as gone on
        // notifyDataSetChanged and recreate each one.
        return POSITION_NONE;
    }
}
