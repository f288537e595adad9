/*
 * Shows a self-advancing banner of ChoiceInfo entries inside an inflated layout and turns a tap on
 * a banner into a screen launch. A caller hands the list to setImageCycleView, which builds a
 * SexPageImageCycleAdapter wired to mAdCycleViewListener. The first non-empty list is kept and
 * later lists are ignored until clearData drops the stored one. Taps reach onImageClick, which
 * picks the book detail screen or the web screen from the entry's type.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.RollPagerView;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.adapter.SexPageImageCycleAdapter;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.ui.listener.ImageCycleViewListener;

import java.util.List;

public class SexPageImageCycleView extends RelativeLayout implements ClearDataListener {
    /**
     * Kept from construction; every Intent in this class is built and started from it.
     */
    private Context context;

    private List<ChoiceInfo> mBannerList;
    public RollPagerView mImageCycleView;

    public SexPageImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public SexPageImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SexPageImageCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sex_image_cycle, this);
        mImageCycleView = rootView.findViewById(R.id.image_cycle_view);
        // Pages advance every 3000 ms with a 500 ms transition, and the page indicator sits 11 dp
        // above the bottom edge.
        mImageCycleView.setPlayDelay(3000);
        mImageCycleView.setAnimationDurtion(500);
        mImageCycleView.setHintPadding(0,0,0, (int) ScreenUtils.dpToPx(11));
    }

    public void setImageCycleView(List<ChoiceInfo> bannerList) {
        // Works as a set-once latch: while a list is stored, new lists are dropped, so a repeated
        // call does not rebuild the adapter; clearData reopens it.
        if (mBannerList != null) {
            return;
        }

        // Null or empty input leaves the view and its visibility unchanged and does not set the
        // latch.
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }

        mBannerList = bannerList;

        mImageCycleView.setAdapter(new SexPageImageCycleAdapter(context, bannerList, mAdCycleViewListener));
        mImageCycleView.setVisibility(VISIBLE);
    }

    public ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(ChoiceInfo info, int position, View imageView) {
            if (info != null) {
                // Type "1" opens a book; an empty extendData falls back to book id "0".
                if ("1".equals(info.getType())) {
                    String bookId = "0";
                    if (!TextUtils.isEmpty(info.getExtendData())) {
                        bookId = info.getExtendData();
                    }
                    jumpToBookDetail(bookId);
                } else if ("2".equals(info.getType())) {
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", info.getExtendData());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", info.getExtendData());
                    intent.setAction("isPay");
                    context.startActivity(intent);
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
        }


    };

    public void jumpToBookDetail(String bookId) {
        // Does nothing when no context was stored.
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearData() {
        mBannerList = null;
    }
}
