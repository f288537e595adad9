/*
 * Guide page pager adapter that shows a list of views that already exist. Each page adds its view
 * to the container when created and removes it when destroyed, and the view object is its own page
 * key.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 描述:引导页ViewPager的adapter，每页是一个已创建好的View
 */
public class GuideAdapter extends PagerAdapter {
    private List<View> mViewList;

    public GuideAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view frees it from the container, so the same view can be added again when
        // the page comes back.
        container.removeView((View) object);
    }
}
