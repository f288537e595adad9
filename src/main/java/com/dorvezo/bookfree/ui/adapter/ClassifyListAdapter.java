/*
 * Binds ClassifyListInfo items to item_classify_layout rows that show only the title, through the
 * BaseViewHolder setData hook of RecyclerArrayAdapter.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyListAdapter extends RecyclerArrayAdapter<ClassifyListInfo> {

    private Activity context;

    public ClassifyListAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyListInfo>(parent, R.layout.item_classify_layout) {
            @Override
            public void setData(ClassifyListInfo info, int position) {
                super.setData(info, position);
                // A null title becomes an empty string, so a recycled row never keeps the previous
                // item's title.
                this.holder.setText(R.id.tv_title, info.getTitle() == null ? "" : info.getTitle());
            }
        };
    }


}
