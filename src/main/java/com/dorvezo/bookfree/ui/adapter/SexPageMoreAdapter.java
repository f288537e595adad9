/*
 * Shows a list of books from ChoiceInfo items, one row per book, each built from the
 * item_classify_search_result_list layout. OnCreateViewHolder returns an unnamed BaseViewHolder,
 * and its setData fills the title, cover, description, author, state, category and word count from
 * the item. Null text fields become empty strings, and the stored Activity is passed on for cover
 * loading.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 性别推荐页面：更多书籍列表
 */
public class SexPageMoreAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
    /**
     * Passed to setImageUrl so the cover load runs against this Activity.
     */
    private Activity context;

    public SexPageMoreAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_classify_search_result_list) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                String url;
                // A cover that is not empty and has no "http" in it is treated as a relative path,
                // and the fixed resource host is put in front of it. For example, "a/b.jpg"
                // becomes host + "a/b.jpg". Null, empty or absolute values are used as they are.
                if (!TextUtils.isEmpty(data.getCover()) && !data.getCover().contains("http")) {
                    url = "https://res.example/" + data.getCover();
                } else {
                    url = data.getCover();
                }
                holder.setImageUrl(SexPageMoreAdapter.this.context, R.id.iv_icon, url, R.mipmap.lc_book_image);
                String introduction = data.getIntroduction();
                if (introduction != null) {
                    // "&nbsp;" entities are removed outright, not turned into spaces.
                    introduction = introduction.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, introduction == null ? "" : introduction);
                holder.setText(R.id.tv_book_author, data.getAuthor() == null ? "" : data.getAuthor());
                // Only state 9 shows "完结"; every other value, including 0, shows "连载".
                holder.setText(R.id.book_state, data.getState() == 9 ? "完结" : "连载");
                holder.setText(R.id.book_classify, data.getTclass() == null ? "" : data.getTclass());
                // An empty or null category hides its tag with GONE, so no blank label takes up
                // space.
                holder.setVisible(R.id.book_classify, TextUtils.isEmpty(data.getTclass()) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.book_font_count, FormatUtils.formatWordCount(data.getBooklength()));
                // A word count of zero hides the count view, so FormatUtils output for 0 is never
                // seen.
                holder.setVisible(R.id.book_font_count, data.getBooklength() == 0 ? View.GONE : View.VISIBLE);
            }
        };
    }
}
