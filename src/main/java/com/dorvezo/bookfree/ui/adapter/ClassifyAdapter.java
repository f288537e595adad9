/*
 * Binds ClassifyListInfo items to item_classify_list rows that show only a title, with the row's
 * selected look driven by the item's own flag.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ClassifyAdapter extends RecyclerArrayAdapter<ClassifyListInfo> {

    private Activity context;

    public ClassifyAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ClassifyListInfo>(parent, R.layout.item_classify_list) {
            @Override
            public void setData(ClassifyListInfo info, int position) {
                super.setData(info, position);
                // A null title is shown as empty text, and setSelected lets any selector-based
                // styling on tv_title follow info.isSelected() on every bind, including recycled
                // rows.
                this.holder.setText(R.id.tv_title, info.getTitle() == null ? "" : info.getTitle());
                this.holder.getView(R.id.tv_title).setSelected(info.isSelected());
            }
        };
    }
}
