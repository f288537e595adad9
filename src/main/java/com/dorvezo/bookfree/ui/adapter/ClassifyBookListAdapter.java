/*
 * Binds ClassifyBookInfo results to item_classify_search_result_list rows with title, cover,
 * introduction and author. It hides the state, category and word-count views that the row layout
 * also carries.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ClassifyBookInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyBookListAdapter extends RecyclerArrayAdapter<ClassifyBookInfo> {

    private Activity context;

    public ClassifyBookListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyBookInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ClassifyBookInfo info, int position) {
                super.setData(info, position);
                this.holder.setText(R.id.tv_book_title, info.getBooktitle() == null ? "" : info.getBooktitle());
                // The cover path is appended to the resource host, and lc_book_image is passed to
                // setImageUrl as the fallback image.
                this.holder.setImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, "https://res.reader.example/" + info.getCover(), R.mipmap.lc_book_image);
                String introduction = info.getIntroduction();
                // Null introductions skip the cleanup and are shown as empty text below.
                if (introduction != null) {
                    // Strips literal "&nbsp;" entities. The pattern has no regex metacharacters,
                    // so replaceAll matches it as plain text.
                    introduction = introduction.replaceAll("&nbsp;", "");
                }
                this.holder.setText(R.id.tv_book_desc, introduction == null ? "" : introduction);
                this.holder.setText(R.id.tv_book_author, info.getAuthor() == null ? "" : info.getAuthor());

                // These three views are hidden on every bind because this adapter has no data for
                // them.
                this.holder.setVisible(R.id.book_state, View.GONE);
                this.holder.setVisible(R.id.book_classify, View.GONE);
                this.holder.setVisible(R.id.book_font_count, View.GONE);
            }
        };
    }
}
