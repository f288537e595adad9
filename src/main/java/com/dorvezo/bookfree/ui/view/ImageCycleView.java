/*
 * Shows a banner carousel that plays itself, switching every 3 seconds with a 500 ms animation,
 * filled once from a list of ChoiceInfo banners. One shared listener both loads each banner image
 * through Glide and handles taps. A tap on type "1" opens the book detail screen, type "2" opens a
 * web page, and any other type opens the web page with the "isPay" action. setImageCycleView
 * accepts data only while no list is held, and clearData drops the list so the next call builds a
 * fresh adapter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.adapter.ImageCycleAdapter;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.ui.listener.ImageCycleViewListener;

import java.util.List;

/**
 * 标题: com.dorvezo.bookfree.ui.view.ImageCycleView
 */
public class ImageCycleView extends RelativeLayout implements ClearDataListener {
    private Context context;
    RollPagerView mImageCycleView;
    private List<ChoiceInfo> mBannerList;

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so mImageCycleView is always looked up and configured
     * before setImageCycleView can use it.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_image_cycle, this);
        mImageCycleView = findViewById(R.id.image_cycle_view);
        mImageCycleView.setPlayDelay(3000); // 设置播放延时时间
        mImageCycleView.setAnimationDurtion(500); // 设置切换动画时间
    }

    /**
     * Handed to every ImageCycleAdapter built in setImageCycleView; it holds both the tap routing
     * and the image loading for banners.
     */
    public ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
        @Override
        public void onImageClick(ChoiceInfo choiceInfo, int position, View view) {
            if (choiceInfo != null) {
                // For type "1", extendData carries the book id; an empty or null value falls back
                // to "0", which is still sent to the detail screen.
                if ("1".equals(choiceInfo.getType())) {
                    String bookid = (!TextUtils.isEmpty(choiceInfo.getExtendData())) ? choiceInfo.getExtendData() : "0";
                    jumpToBookDetail(bookid);
                } else if ("2".equals(choiceInfo.getType())) {
                    // Type "2" treats extendData as a URL and opens it with the navigation bar
                    // shown.
                    Intent i = new Intent(context, WebH5Activity.class);
                    i.putExtra("showNavigationBar", true);
                    i.putExtra("url", choiceInfo.getExtendData());
                    context.startActivity(i);
                } else {
                    // Every other type, including a null type, lands here: same as "2" but with
                    // the action "isPay" set on the intent.
                    Intent i = new Intent(context, WebH5Activity.class);
                    i.putExtra("showNavigationBar", true);
                    i.putExtra("url", choiceInfo.getExtendData());
                    i.setAction("isPay");
                    context.startActivity(i);
                }
            }
        }

        @Override
        public void displayImage(String url, ImageView mImageView) {
            String imgUrl = (!TextUtils.isEmpty(url) && !url.contains("http")) ? "https://res.reader.example/" + url : url;
            // Loading through the application instance ties the Glide request to the application's
            // lifecycle rather than to this view's context.
            Glide.with(ReaderApplication.getInstance())
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.lc_default_banner)
                            .error(R.mipmap.lc_default_banner))
                    .into(mImageView);
        }
    };


    /**
     * Only the first non-empty list takes effect; later calls are ignored until clearData, and a
     * null or empty list leaves the adapter and visibility untouched.
     */
    public void setImageCycleView(List<ChoiceInfo> banners) {
        if (mBannerList == null && banners != null && !banners.isEmpty()) {
            this.mBannerList = banners;
            mImageCycleView.setAdapter(new ImageCycleAdapter(context, banners, mAdCycleViewListener));
            mImageCycleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing when context is null; the id travels as the String extra "BookId".
     */
    public void jumpToBookDetail(String bookId) {
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearData() {
        // Resetting the list lets the next setImageCycleView call replace the adapter with new
        // banners.
        mBannerList = null;
    }
}
