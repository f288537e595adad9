/*
 * Binds ClassifySpecialItems to item_classify_special_layout rows, each with a title and an iv_bg
 * image taken from the item's cover.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifySpecialItems;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifySpecialListAdapter extends RecyclerArrayAdapter<ClassifySpecialItems> {

    private Activity context;

    public ClassifySpecialListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifySpecialItems>(parent, R.layout.item_classify_special_layout) {
            @Override
            public void setData(ClassifySpecialItems items, int position) {
                super.setData(items, position);
                this.holder.setText(R.id.tv_title, items.getTitle() == null ? "" : items.getTitle());
                // Unlike the other book adapters here, the cover is passed unchanged, with no host
                // prefix and no placeholder argument, so it is loaded exactly as given.
                this.holder.setImageUrl(R.id.iv_bg, items.getCover());
            }
        };
    }
}
