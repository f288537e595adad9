/*
 * Shows ChoiceInfo books as rows with a cover, a popularity count, a title, an introduction, a
 * category, a state and an author, using item_sex_page_zblj_view. convert builds the cover URL,
 * fills the text fields with "" for missing values, and makes the row open BookDetailActivity with
 * the resolved book id. Visibility of the left layout depends only on the position and is set even
 * when the item is null.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

/**
 * 性别推荐页面：带简介和人气的书籍列表
 */
public class SexPageZBLJAdapter extends BaseRecyclerAdapter<ChoiceInfo> {
    /**
     * Used both to load the rounded cover and to start BookDetailActivity on tap.
     */
    private Context mContext;

    public SexPageZBLJAdapter(Context context) {
        super(context, R.layout.item_sex_page_zblj_view);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        final ChoiceInfo info = getItem(position);
        if (info != null) {
            String cover = info.getCover();
            String url;
            // A cover that is not empty and has no "http" in it is treated as relative and gets
            // the resource host put in front of it. For example, "x.jpg" becomes host + "x.jpg".
            if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                url = "https://res.example/" + cover;
            } else {
                url = cover;
            }
            // The book image placeholder stands in while the cover loads.
            holder.setRoundImageUrl(mContext, R.id.item_sex_page_zblj_book_img, url, R.mipmap.lc_book_image);
            // Hits are formatted by FormatUtils.formatHitsCount and then followed by "人气", so the
            // suffix is present even when hits are zero.
            holder.setText(R.id.item_sex_page_zblj_book_pop, FormatUtils.formatHitsCount(info.getHits()) + "人气");
            holder.setText(R.id.item_sex_page_zblj_book_title, TextUtils.isEmpty(info.getBooktitle()) ? "" : info.getBooktitle());
            // A null or empty introduction shows "". Otherwise "&nbsp;" entities are removed, not
            // replaced with spaces.
            holder.setText(R.id.item_sex_page_zblj_book_intr, TextUtils.isEmpty(info.getIntroduction()) ? "" : info.getIntroduction().replaceAll("&nbsp;", ""));
            holder.setText(R.id.item_sex_page_zblj_book_tclass, TextUtils.isEmpty(info.getTclass()) ? "" : info.getTclass());
            // Only state 9 shows "完结"; every other value shows "连载".
            holder.setText(R.id.item_sex_page_zblj_book_status, info.getState() == 9 ? "完结" : "连载");
            holder.setText(R.id.item_sex_page_zblj_book_author, TextUtils.isEmpty(info.getAuthor()) ? "" : info.getAuthor());
            holder.setOnClickListener(R.id.item_sex_page_zblj_click_layout, v -> {
                String bid;
                // A nonzero id is preferred over bid. For example, id 0 with bid 88 sends "88",
                // while both zero sends nothing and the tap is ignored.
                if (info.getId() == 0) {
                    if (info.getBid() == 0) {
                        bid = "";
                    } else {
                        bid = info.getBid() + "";
                    }
                } else {
                    bid = info.getId() + "";
                }
                if (!TextUtils.isEmpty(bid)) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", bid);
                    mContext.startActivity(intent);
                }
            });
        }
        // Sits outside the null check, so even a null item keeps the rule that only position 0
        // shows the left layout.
        if (position == 0) {
            holder.setVisible(R.id.item_sex_page_zblj_left_layout, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_sex_page_zblj_left_layout, View.GONE);
        }
    }
}
