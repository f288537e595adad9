/*
 * Shows recently updated books as rows of item_sex_page_zjgx_view, with a title, the latest
 * chapter title, a shortened update time and a divider. convert fills these from each ChoiceInfo
 * item, opens BookDetailActivity on tap using the shared id rule, and hides the divider on the
 * first row. A null item is skipped entirely, and its views keep whatever they last showed.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

/**
 * 性别推荐页面：最近更新
 */
public class SexPageZJGXAdapter extends BaseRecyclerAdapter<ChoiceInfo> {
    /**
     * Used only to start BookDetailActivity from the row's click listener.
     */
    private Context mContext;

    public SexPageZJGXAdapter(Context context) {
        super(context, R.layout.item_sex_page_zjgx_view);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        final ChoiceInfo info = getItem(position);
        if (info != null) {
            holder.setText(R.id.item_sex_page_zjgx_book_title, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
            // The chapter text always starts with "/", so a missing last update title still shows
            // a lone "/".
            holder.setText(R.id.item_sex_page_zjgx_book_chapter,
                    "/" + (!TextUtils.isEmpty(info.getLastUpdateTitle()) ? info.getLastUpdateTitle() : ""));

            // 只显示更新时间的"MM-dd HH:mm"部分
            if (!TextUtils.isEmpty(info.getLastUpdate()) && info.getLastUpdate().length() >= 16) {
                // The length check keeps substring(5, 16) in range; it keeps the 11 characters at
                // indexes 5 to 15. Null or shorter values clear the time.
                holder.setText(R.id.item_sex_page_zjgx_update_time, info.getLastUpdate().substring(5, 16));
            } else {
                // Clears the time so a reused row never shows another book's update time.
                holder.setText(R.id.item_sex_page_zjgx_update_time, "");
            }
            holder.setOnClickListener(R.id.item_sex_page_zjgx_click_layout, v -> {
                String bid;
                // id wins when nonzero, otherwise bid; with both zero the tap opens nothing.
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
            // The first row hides its divider line and every later row shows it, so lines appear
            // only between rows. Both branches are needed because holders are reused.
            if (position == 0) {
                holder.setVisible(R.id.item_sex_page_zjgx_line, View.GONE);
            } else {
                holder.setVisible(R.id.item_sex_page_zjgx_line, View.VISIBLE);
            }
        }
    }
}
