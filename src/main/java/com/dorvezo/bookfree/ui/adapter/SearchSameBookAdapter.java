/*
 * Binds recommended books to rows of item_book_label_list: cover, title, introduction, author, a
 * state label, class and word count. Title and author are trimmed, nulls become empty strings, and
 * the state, class and word-count views are hidden when their source value is empty.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.SearchRecommendBookInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 功能：大家都在搜
 */
public class SearchSameBookAdapter extends RecyclerArrayAdapter<SearchRecommendBookInfo> {

    private Activity context;

    public SearchSameBookAdapter(Activity context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchRecommendBookInfo>(parent, R.layout.item_book_label_list) {
            @Override
            public void setData(SearchRecommendBookInfo data, int position) {
                super.setData(data, position);
                // Trimming drops leading and trailing whitespace from the title, and a null title
                // becomes an empty string.
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle().trim());
                // The cover value is appended to a fixed base address, and the placeholder image
                // shows until the load finishes.
                holder.setImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, "https://res.novelcdn.example/" + data.getCover(), R.mipmap.lc_book_image);
                String introduction = data.getIntroduction();
                if (introduction != null) {
                    // "&nbsp;" entities are removed from the introduction.
                    introduction = introduction.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, introduction == null ? "" : introduction);
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor().trim());
                // "0" selects the first state label and any other value the second; the visibility
                // line below hides the view when the state is null or empty.
                holder.setText(R.id.book_state,"0".equals(data.getState())?"连载":"完结");

                holder.setVisible(R.id.book_state, TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);

                holder.setText(R.id.book_classify,data.getTclass() == null ? "" : data.getTclass());
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(data.getTclass()) ? View.GONE : View.VISIBLE);

                // The length string is parsed to an int only when it is non-empty, then formatted
                // by FormatUtils; an empty value blanks and hides the view.
                holder.setText(R.id.book_font_count, TextUtils.isEmpty(data.getBooklength()) ? "" : FormatUtils.formatWordCount(Integer.parseInt(data.getBooklength())));
                holder.setVisible(R.id.book_font_count,TextUtils.isEmpty(data.getBooklength()) ? View.GONE : View.VISIBLE);
            }
        };
    }
}
