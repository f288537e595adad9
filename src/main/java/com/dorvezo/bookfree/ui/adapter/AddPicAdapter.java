/*
 * Shows picked images as cells with a trailing "add" cell: the item count reports one cell more
 * than the stored images until four are held. A cell bound with null data shows the add icon with
 * its delete button hidden. A cell with an image loads its compressed path and shows a delete
 * button. Tapping delete reports that cell's position through the registered OnClickListener, and
 * the caller does the removal.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.entity.LocalMedia;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AddPicAdapter extends RecyclerArrayAdapter<LocalMedia> {
    private Activity context;

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public AddPicAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Four images give exactly four cells, so no add cell appears; two images give three
        // cells; a null list gives the single add cell.
        if (mObjects != null) {
            if(mObjects.size() == 4){
                return mObjects.size();
            }
            return mObjects.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LocalMedia>(parent, R.layout.item_add_pic_list) {
            @Override
            public void setData(final LocalMedia data, final int position) {
                super.setData(data, position);
                // Null data marks the add cell, so it gets the add icon and no delete button.
                if (data == null) {
                    holder.setImageResource(R.id.add_iv, R.mipmap.icon_fk_add);
                    holder.setVisible(R.id.ll_del, View.GONE);
                } else {
                    holder.setVisible(R.id.ll_del, View.VISIBLE);
                    // The add icon doubles as the fallback image when the compressed path cannot
                    // be shown.
                    holder.setImageUrl(R.id.add_iv, data.getCompressPath(),R.mipmap.icon_fk_add);
                    holder.setOnClickListener(R.id.ll_del, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onClickListener != null) {
                                // Passes the position given to setData, and does nothing when no
                                // listener is set.
                                onClickListener.onClick(position);
                            }
                        }
                    });
                }
            }
        };
    }

    public interface OnClickListener {
        /**
         * 监听
         * @param tag
         */
        void onClick(int tag);
    }
}
