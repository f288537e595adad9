/*
 * Binds each RecommendBookInfo into an item_homepage_recommend row, showing its title and a cover
 * image whose address is a fixed base address followed by the item's cover path.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.RecommendBookInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HomePageRecommendAdapter extends RecyclerArrayAdapter<RecommendBookInfo> {

    private Activity context;

    public HomePageRecommendAdapter(Activity activity) {
        super(activity);
        context = activity;

    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBookInfo>(parent, R.layout.item_homepage_recommend) {

            @Override
            public void setData(RecommendBookInfo holderData, int position) {
                super.setData(holderData, position);
                // A null title is shown as an empty string.
                holder.setText(R.id.tv_book_title, holderData.getBooktitle() == null ? "" : holderData.getBooktitle());
                // The cover path is appended to the base address without any check, and
                // lc_book_image is passed as the fallback image resource.
                holder.setImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, "https://res.novelapp.example/" + holderData.getCover(), R.mipmap.lc_book_image);
            }
        };
    }
}
