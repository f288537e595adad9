/*
 * Pages a list of ChoiceInfo covers for a ViewPager: each page is built in code as an outer
 * RelativeLayout holding an inset, elevated inner card with a full-size ImageView, and Glide loads
 * the cover into it with rounded corners. Tapping a page reports its entry, position and view to
 * the ImageCycleViewListener given at construction. Because getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged makes the pager destroy and rebuild its pages instead of keeping
 * them.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.listener.ImageCycleViewListener;

import java.util.List;

/**
 * 描述:性别偏好ADViewPager的adapter
 */
public class SexPageImageCycleAdapter extends PagerAdapter {
    private List<ChoiceInfo> mAdList;
    private Context mContext;
    private ImageCycleViewListener mImageCycleViewListener;

    public SexPageImageCycleAdapter(Context context, List<ChoiceInfo> adList,ImageCycleViewListener imageCycleViewListener) {
        this.mContext = context;
        this.mAdList = adList;
        this.mImageCycleViewListener=imageCycleViewListener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is not asked for a page.
        return mAdList !=null && !mAdList.isEmpty()?mAdList.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(mAdList !=null && !mAdList.isEmpty()){
            String imgStr = mAdList.get(position).getCover();
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // 外层布局填充父布局
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RelativeLayout innerRelativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The insets are converted from dp, so they look the same across screen densities: 15
            // dp at the sides and 5 dp at the top and bottom.
            layoutParams.leftMargin = ScreenUtils.dpToPxInt(15f);
            layoutParams.rightMargin = ScreenUtils.dpToPxInt(15f);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(5f);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(5f);
            innerRelativeLayout.setLayoutParams(layoutParams);
            innerRelativeLayout.setBackgroundResource(R.drawable.shape_rec_bg);
            innerRelativeLayout.setElevation(10f);
            relativeLayout.addView(innerRelativeLayout);

            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(relativeParams);
            // 图片的拉伸类型-填充父布局
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A cover without "http" gets the base address in front, while a full address is used
            // as it is; an empty value is left unchanged and shows the error image.
            if(!TextUtils.isEmpty(imgStr)&&!imgStr.contains("http")){
                imgStr= "https://res.novelcdn.example/"+imgStr;
            }
            // The corner radius is 10 px, and the same default banner serves as both placeholder
            // and error image.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(10))
                    .placeholder(R.mipmap.lc_default_banner)
                    .error(R.mipmap.lc_default_banner);
            Glide.with(ReaderApplication.getInstance()).load(imgStr).apply(options).into(imageView);
            innerRelativeLayout.addView(imageView);
            // The lambda captures this page's position. The listener is called with no null check,
            // so a non-null listener from the constructor is needed for taps.
            relativeLayout.setOnClickListener(view -> mImageCycleViewListener.onImageClick(mAdList.get(position), position, view));
            container.addView(relativeLayout);
            // Returning the view makes it the page key checked by isViewFromObject and passed to
            // destroyItem.
            return relativeLayout;
        }
        return null;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches instantiateItem, which always returns the outer RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
