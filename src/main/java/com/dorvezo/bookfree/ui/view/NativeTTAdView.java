/*
 * Shows a recommended-book card inside the reader and styles it for day or night mode. The card's
 * content comes from a presenter response. The host sets bid and, optionally, a listener, then
 * calls loadAdView. loadAdView applies the theme and, when the application's end-recommend switch
 * is on and a bid is set, asks the presenter for a recommendation, which comes back through
 * onSuccess. onSuccess fills the views, keeps the book for the click handler and notifies the
 * listener half a second later. setTheme restyles the card and notifies the listener at once. The
 * native-ad callbacks only log or return.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChapterRecommendBook;
import com.dorvezo.bookfree.bean.ChapterRecommendEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.contract.ChapterRecommendContract;
import com.dorvezo.bookfree.ui.presenter.ChapterRcommendPresenter;

import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: the presenter created in setContentView reports back through
 * onSuccess, and the mPresenter field used by loadAdView comes from BaseFrameLayout.
 */
public class NativeTTAdView extends BaseFrameLayout<ChapterRcommendPresenter> implements TTAdNative.NativeAdListener, ChapterRecommendContract.View {
    private LinearLayout llRecommondBook;
    private TextView tvBookInfo;
    private TextView tvBookCatalog;
    private TextView tvBookTitle;
    private TextView tvBookAuthor;
    private TextView tvBookState;
    private ImageView ivBookCover;
    private ImageView ivRecommend;
    private ImageView ivBookCoverNight;

    /**
     * Null until a successful response arrives; onSuccess overwrites it even when the response
     * carries no book, which turns the click handler back into a no-op.
     */
    private ChapterRecommendBook recommendBook;

    /**
     * Optional and never required: both places that call it check for null first.
     */
    private ILoadBookData loadBookListener;
    private FrameLayout nightFl;
    private Context mContext;
    /**
     * Book id sent under the key "bid" with the recommendation request; a null or empty value
     * hides the card instead of requesting.
     */
    private String bid;

    /**
     * All three constructors go through setContentView, so every inflation path builds the same
     * child views and presenter.
     */
    public NativeTTAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public NativeTTAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public NativeTTAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    public void setListener(ILoadBookData loadBookListener) {
        this.loadBookListener = loadBookListener;
    }


    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Must finish before any other method runs, because later methods dereference these fields
     * without null checks. Inflating with this view as root attaches the layout here, so the
     * lookups search this frame.
     */
    private void setContentView(Context context) {
        initPresenter(new ChapterRcommendPresenter(this));
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_tt_advert, this);
        nightFl = view.findViewById(R.id.night_fl);
        llRecommondBook = view.findViewById(R.id.llRecommondBook);
        ivBookCover = view.findViewById(R.id.ivBookCover);
        tvBookTitle = view.findViewById(R.id.tvBookTitle);
        tvBookInfo = view.findViewById(R.id.tvBookInfo);
        tvBookAuthor = view.findViewById(R.id.tvBookAuthor);
        tvBookCatalog = view.findViewById(R.id.tvBookCatalog);
        tvBookState = view.findViewById(R.id.tvBookState);
        ivRecommend = view.findViewById(R.id.tvRecommend);
        ivBookCoverNight = view.findViewById(R.id.ivBookCoverNight);
        llRecommondBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a successful response stores recommendBook, taps on the card do nothing.
                if (recommendBook != null) {
                    // Opens the reader with the recommended book's id under the "BookId" extra,
                    // then records an analytics event.
                    Intent intent = new Intent(context, ReadActivity.class);
                    intent.putExtra("BookId", recommendBook.getBid());
                    context.startActivity(intent);
                    MobclickAgent.onEvent(mContext, "recommend_book", "推荐位");
                }
            }
        });
    }


    /**
     * Shows the card and styles it for the saved night flag. Only when the end-recommend switch is
     * on does it also request a recommendation or hide the card. With the switch off, the card
     * stays visible with whatever text it already had.
     */
    public void loadAdView() {
        // A stored false for isHasExpired returns before anything changes; a missing key reads as
        // true and lets the method run.
        if (!SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true)) {
            return;
        }

        // Same styling as setTheme, but this path does not notify the listener.
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        llRecommondBook.setVisibility(View.VISIBLE);
        if (isNight) {
            nightFl.setVisibility(View.VISIBLE);
            llRecommondBook.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_night_bg));
            tvBookTitle.setTextColor(mContext.getResources().getColor(R.color.font_gray_black));
            tvBookInfo.setTextColor(mContext.getResources().getColor(R.color.color_444444));
            tvBookAuthor.setTextColor(mContext.getResources().getColor(R.color.color_444444));
            tvBookCatalog.setTextColor(mContext.getResources().getColor(R.color.color_4F5660));
            tvBookState.setTextColor(mContext.getResources().getColor(R.color.color_4F5660));
            ivRecommend.setImageResource(R.mipmap.yd_jptj_h);
            tvBookCatalog.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_night_bg));
            tvBookState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_night_bg));
            ivBookCoverNight.setVisibility(View.VISIBLE);
        } else {
            nightFl.setVisibility(View.GONE);
            llRecommondBook.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_bg));
            tvBookTitle.setTextColor(mContext.getResources().getColor(R.color.font_qian_black));
            tvBookInfo.setTextColor(mContext.getResources().getColor(R.color.color_9999999));
            tvBookAuthor.setTextColor(mContext.getResources().getColor(R.color.color_9999999));
            tvBookCatalog.setTextColor(mContext.getResources().getColor(R.color.color_A1B4CD));
            tvBookState.setTextColor(mContext.getResources().getColor(R.color.color_A1B4CD));
            ivRecommend.setImageResource(R.mipmap.yd_jptj);
            tvBookCatalog.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_bg));
            tvBookState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_bg));
            ivBookCoverNight.setVisibility(View.GONE);
        }

        // A non-empty bid is added to the parameter map from AbsHashParams and sent to the
        // presenter, and the reply is handled in onSuccess.
        if (ReaderApplication.getInstance().isEndRecommend()) {
            if (!TextUtils.isEmpty(bid)) {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", bid);
                mPresenter.getendrecommend(map);
            } else {
                llRecommondBook.setVisibility(GONE);
            }
        }

    }

    /**
     * Restyles for the current night flag without fetching anything. It then passes true to
     * loadSuccess, unlike the false sent after a recommendation loads.
     */
    public void setTheme() {
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        if (isNight) {
            nightFl.setVisibility(View.VISIBLE);
            llRecommondBook.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_night_bg));
            tvBookTitle.setTextColor(mContext.getResources().getColor(R.color.font_gray_black));
            tvBookInfo.setTextColor(mContext.getResources().getColor(R.color.color_444444));
            tvBookAuthor.setTextColor(mContext.getResources().getColor(R.color.color_444444));
            tvBookCatalog.setTextColor(mContext.getResources().getColor(R.color.color_4F5660));
            tvBookState.setTextColor(mContext.getResources().getColor(R.color.color_4F5660));
            ivRecommend.setImageResource(R.mipmap.yd_jptj_h);
            tvBookCatalog.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_night_bg));
            tvBookState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_night_bg));
            ivBookCoverNight.setVisibility(View.VISIBLE);
        } else {
            nightFl.setVisibility(View.GONE);
            llRecommondBook.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_bg));
            tvBookTitle.setTextColor(mContext.getResources().getColor(R.color.font_qian_black));
            tvBookInfo.setTextColor(mContext.getResources().getColor(R.color.color_9999999));
            tvBookAuthor.setTextColor(mContext.getResources().getColor(R.color.color_9999999));
            tvBookCatalog.setTextColor(mContext.getResources().getColor(R.color.color_A1B4CD));
            tvBookState.setTextColor(mContext.getResources().getColor(R.color.color_A1B4CD));
            ivRecommend.setImageResource(R.mipmap.yd_jptj);
            tvBookCatalog.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_bg));
            tvBookState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rec_ad_bg));
            ivBookCoverNight.setVisibility(View.GONE);
        }

        if (loadBookListener != null)
            loadBookListener.loadSuccess(true);
    }

    @Override
    public void onError(int code, String message) {
        // Only logs the message; the card's visibility and content are left unchanged.
        Log.e("ERROR", message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        if (null == ads.get(0)) {
            return;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The type argument is ignored and data must be a ChapterRecommendEntity for the cast to
     * succeed. A failed response or a response without a book hides the card.
     */
    @Override
    public <T> void onSuccess(T data, int type) {
        ChapterRecommendEntity entity = (ChapterRecommendEntity) data;
        if (entity.isSuccess()) {
            recommendBook = entity.getData();
            if (recommendBook != null) {
                llRecommondBook.setVisibility(View.VISIBLE);
                tvBookTitle.setText(recommendBook.getBooktitle());
                tvBookInfo.setText(recommendBook.getIntroduction());
                tvBookAuthor.setText(recommendBook.getAuthor());
                tvBookCatalog.setText(recommendBook.getTimeBack());
                // State 9 shows the first label; every other state value shows the second.
                tvBookState.setText(recommendBook.getState() == 9 ? "完结" : "连载");
                // Glide is bound to the application context, so this image load is not tied to the
                // hosting activity's lifecycle.
                Glide.with(AppUtils.getAppContext()).load(recommendBook.getCover()).into(ivBookCover);

                // Posted through the cover view's message queue 500 ms after the text is set. The
                // listener field is read when the task runs, so a listener set in between is the
                // one called.
                ivBookCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadBookListener != null)
                            loadBookListener.loadSuccess(false);
                    }
                }, 500);
            } else {
                llRecommondBook.setVisibility(GONE);
            }
        } else {
            llRecommondBook.setVisibility(GONE);
        }
    }

    /**
     * Implemented by the host; isTheme is true when called from setTheme and false after a
     * recommendation has been displayed.
     */
    public interface ILoadBookData {
        void loadSuccess(boolean isTheme);
    }
}
