/*
 * Binds tag search results into book rows showing title, cover, introduction, author, serial
 * state, category and word count. Null text fields become empty strings. The state, category and
 * word-count views are hidden when their value is empty.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.SearchResultInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 标签查询adapter
 */

public class BookLabelListAdapter extends RecyclerArrayAdapter<SearchResultInfo> {
    private Activity context;

    public BookLabelListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchResultInfo>(parent, R.layout.item_book_label_list) {

            @Override
            public void setData(final SearchResultInfo data, final int position) {
                super.setData(data, position);
                // Null title, author and category become empty strings, so setText never receives
                // null.
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                // The cover value is appended to a fixed base URL; the book placeholder image
                // shows until it loads or if it fails.
                holder.setImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, "https://res.reader-assets.example/" + data.getCover(), R.mipmap.lc_book_image);
                String desc = data.getIntroduction();
                if (desc != null) {
                    // Only the literal "&nbsp;" entity is removed; other entities stay as text.
                    desc = desc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor());
                // State "0" shows 连载 and any other non-empty state shows 完结; an empty or null
                // state hides the view.
                holder.setText(R.id.book_state, "0".equals(data.getState()) ? "连载" : "完结");
                holder.setVisible(R.id.book_state, TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.book_classify, data.getTclass() == null ? "" : data.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(data.getTclass()) ? View.GONE : View.VISIBLE);
                // A non-empty length must be a decimal integer, since Integer.parseInt throws
                // NumberFormatException otherwise; for example, "120000" is parsed and passed to
                // formatWordCount.
                holder.setText(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(data.getBooklength())));
                holder.setVisible(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? View.GONE : View.VISIBLE);

            }
        };
    }

}
