/*
 * Shows ChoiceInfo books as cover tiles, using whatever layout id the caller passes in. convert
 * sets the title, loads the cover through Glide with rounded corners and a book placeholder, and
 * opens BookDetailActivity when the tile is tapped. When canScroll is true, only the first tile
 * shows its left view. When it is false, that view's visibility is never touched by this adapter.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

/**
 * 性别推荐页面：书籍封面列表adapter
 */
public class SexPageXBJXAdapter extends BaseRecyclerAdapter<ChoiceInfo> {
    /**
     * Stays false with the two-argument constructor, so convert leaves the left view as the layout
     * sets it.
     */
    private boolean canScroll = false;
    private Context mContext;

    public SexPageXBJXAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.mContext = context;
    }

    public SexPageXBJXAdapter(Context context, int layoutResId, boolean can_scroll) {
        super(context, layoutResId);
        this.canScroll = can_scroll;
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        final ChoiceInfo info = getItem(position);
        // A null item binds nothing, so the holder keeps the views it last had.
        if (info != null) {
            holder.setText(R.id.item_sex_page_xbjx_book_title, !TextUtils.isEmpty(info.getBooktitle()) ? info.getBooktitle() : "");
            String url;
            // A cover that is not empty and has no "http" in it gets the fixed resource host put
            // in front of it. Null, empty and absolute values go to Glide as they are.
            if (!TextUtils.isEmpty(info.getCover()) && !info.getCover().contains("http")) {
                url = "https://res.example/" + info.getCover();
            } else {
                url = info.getCover();
            }

            // Corners are rounded with radius 5 px, and the same book image is used while loading
            // and when the load fails.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5)).placeholder(R.mipmap.lc_book_image).error(R.mipmap.lc_book_image);
            // Glide is bound to the application instance rather than mContext, so the request is
            // not tied to any Activity's lifecycle.
            Glide.with(ReaderApplication.getInstance()).load(url).apply(options).into((ImageView) holder.getView(R.id.item_sex_page_xbjx_book_img));
            holder.setOnClickListener(R.id.item_sex_page_xbjx_click_layout, v -> {
                String bid;
                // The id rule is the same in each adapter here: a nonzero id first, then a nonzero
                // bid; if both are zero the tap does nothing.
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
            if (canScroll) {
                // Both branches are set because holders are reused; otherwise a reused first tile
                // would leave its left view visible at a later position.
                if (position == 0) {
                    holder.setVisible(R.id.item_sex_page_xbjx_left, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.item_sex_page_xbjx_left, View.GONE);
                }
            }
        }
    }
}
