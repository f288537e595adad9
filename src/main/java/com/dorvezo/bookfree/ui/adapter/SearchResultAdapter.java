/*
 * Shows search results and ad views together in one RecyclerArrayAdapter<Object>: any entry that
 * is a View is typed as an ad, and every other entry is treated as a SearchResultInfo.
 * addViewToPosition puts ad views into the backing list, and an ad row later attaches its view
 * into a container. Data rows show title, cover, introduction, author, state, class and word
 * count, with the current keywords coloured red in the title, introduction and author. AD_TYPE is
 * fixed at construction and decides which cast and container the ad row uses.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.myhayo.dsp.widget.AdViewContainer;
import com.myhayo.dsp.widget.DspNativeExpressAdView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.SearchResultInfo;
import com.dorvezo.bookfree.ui.view.MyTextView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SearchResultAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * Starts empty; a new value from setSearchKeywords affects only rows bound after the call.
     */
    private String searchKeywords="";
    private int AD_TYPE;
    public SearchResultAdapter(Activity activity,int AD_TYPE) {
        super(activity);
        this.AD_TYPE=AD_TYPE;
    }

    public void setSearchKeywords(String keywords) {
        searchKeywords = keywords;
    }

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    /**
     * Inserts only at an existing index from 0 to size-1 and ignores a null view; for example,
     * with 5 items, position 5 is refused rather than appended. The adapter is not notified, so
     * the caller must refresh the list.
     */
    public void addViewToPosition(int position, View adView) {
        if (position >= 0 && position < mObjects.size() && adView != null) {
            mObjects.add(position, adView);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the backing list is null instead of throwing.
        return mObjects != null ? mObjects.size() : 0;
    }

    @Override
    public int getViewType(int position) {
        // Any View instance, whatever its subclass, is typed as an ad row; the type depends only
        // on the entry's class, not on AD_TYPE.
        if (mObjects.get(position) instanceof View || mObjects.get(position) instanceof LinearLayout) {
            return TYPE_AD;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new BaseViewHolder<Object>(parent, R.layout.item_express_ad) {
                @Override
                public void setData(Object data, int position) {
                    // AD_TYPE 2 casts the entry to DspNativeExpressAdView and uses the fLayout
                    // container; any other value treats it as a plain View in
                    // express_ad_container.
                    if(AD_TYPE==2) {//自有广告
                        DspNativeExpressAdView dspNativeExpressAdView = (DspNativeExpressAdView) mObjects.get(position);//广告VIew
                        AdViewContainer fl_rec_container_inflate = holder.getView(R.id.fLayout);//广告的容器
                        // A view can have only one parent, and addView throws if it already has
                        // one. The ad is therefore attached only when it is detached; otherwise
                        // the container keeps whatever it holds.
                        if (dspNativeExpressAdView != null && dspNativeExpressAdView.getParent() == null) {
                            fl_rec_container_inflate.removeAllViews();
                            fl_rec_container_inflate.addView(dspNativeExpressAdView);
                        }
                    }else {//其他广告
                        View expressView = (View) mObjects.get(position);
                        FrameLayout container = this.holder.getView(R.id.express_ad_container);
                        if (expressView != null && expressView.getParent() == null) {
                            container.removeAllViews();
                            container.addView(expressView);
                        }
                    }
                }
            };
        } else {
            return new BaseViewHolder<Object>(parent, R.layout.item_classify_search_result_list) {
                @Override
                public void setData(Object data, int position) {
                    // The cast requires every non-View entry to be a SearchResultInfo.
                    SearchResultInfo bean = (SearchResultInfo) data;

                    holder.setText(R.id.tv_book_title, bean.getBooktitle() == null ? "" : bean.getBooktitle());
                    holder.setImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, "https://res.novelcdn.example/" + bean.getCover(), R.mipmap.lc_book_image);
                    String introduction = bean.getIntroduction();
                    if (introduction != null) {
                        // "&nbsp;" entities are removed before the text is displayed.
                        introduction = introduction.replaceAll("&nbsp;", "");
                    }
                    holder.setText(R.id.tv_book_desc, introduction == null ? "" : introduction);
                    holder.setText(R.id.tv_book_author, bean.getAuthor() == null ? "" : bean.getAuthor());
                    ((MyTextView) holder.getView(R.id.tv_book_desc)).setSpecifiedTextsColor(introduction == null ? "" : introduction, searchKeywords, Color.parseColor("#FF0000"));
                    ((MyTextView) holder.getView(R.id.tv_book_title)).setSpecifiedTextsColor(bean.getBooktitle() == null ? "" : bean.getBooktitle(), searchKeywords, Color.parseColor("#FF0000"));
                    ((MyTextView) holder.getView(R.id.tv_book_author)).setSpecifiedTextsColor(bean.getAuthor() == null ? "" : bean.getAuthor(), searchKeywords, Color.parseColor("#FF0000"));
                    // A state of "0" gives the first label and any other non-empty value gives the
                    // second; a null or empty state hides the view.
                    holder.setText(R.id.book_state,"0".equals(bean.getState())?"连载":"完结");
                    holder.setVisible(R.id.book_state, TextUtils.isEmpty(bean.getState()) ? View.GONE : View.VISIBLE);

                    holder.setText(R.id.book_classify,bean.getTclass() == null ? "" : bean.getTclass());
                    holder.setVisible(R.id.book_classify, TextUtils.isEmpty(bean.getTclass()) ? View.GONE : View.VISIBLE);

                    // A non-empty length is parsed as an int and formatted by FormatUtils, while
                    // an empty one leaves the view blank and hidden.
                    holder.setText(R.id.book_font_count, TextUtils.isEmpty(bean.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(bean.getBooklength())));
                    holder.setVisible(R.id.book_font_count,TextUtils.isEmpty(bean.getBooklength()) ? View.GONE : View.VISIBLE);
                }
            };
        }
    }
}
