/*
 * Lists chapters for download and tracks the user's selection by position in a SparseBooleanArray.
 * Rows whose state is 1 show a label instead of a checkbox; other rows show a checkbox drawn from
 * the selection. Toggling, clearing and select-all each redraw only the rows whose selection
 * changed. getSelectedItem maps the selected positions back to the beans.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDownloadBean;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理列表
 */

public class BookDownloadAdapter extends RecyclerArrayAdapter<BookDownloadBean> {

    /**
     * Keys are positions in mObjects, not item identities, so they refer to whatever item sits at
     * that index.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public BookDownloadAdapter(Context context) {
        super(context);
    }

    public boolean isSelected(int pos) {
        // Builds the full key list to test one position, so it costs time linear in the number
        // selected.
        return getSelectedItems().contains(pos);
    }

    public void switchSelectedState(int position) {
        // Toggles: a selected position is removed, an unselected one is stored as true, then only
        // that row is redrawn.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelectedState() {
        // Takes the positions before clearing, so the rows that were selected can be redrawn
        // unselected.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public List<BookDownloadBean> getSelectedItem() {
        List<Integer> items = getSelectedItems();
        List<BookDownloadBean> list = new ArrayList<>();
        for (Integer i : items) {
            // SparseBooleanArray keys come back in ascending order, so beans are returned in list
            // order.
            list.add(mObjects.get(i));
        }
        return list;
    }

    public void selectAllItems() {
        // Starts from an empty selection, then selects only the rows in state 0, so rows in state
        // 1 are never selected.
        clearSelectedState();
        for (int index=0; index<getItemCount(); index++) {
            BookDownloadBean bean = mObjects.get(index);
            // 仅选中状态为 0 的条目
            if (bean.getState() == 0) {
                selectedItems.put(index, true);
                notifyItemChanged(index);
            }
        }
    }

    public int getSelectedItemCount() {
        int count = 0;
        // Counts the rows in state 0 whether or not they are selected, which equals the number
        // selectAllItems would select.
        for (int index=0; index<getItemCount(); index++) {
            BookDownloadBean bean = mObjects.get(index);
            if (bean.getState() == 0) {
                count++;
            }
        }
        return count;
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookDownloadBean>(parent, R.layout.item_book_download) {
            @Override
            public void setData(BookDownloadBean data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tvChapterNum, data.getTitle());

                // State 1 shows the label and hides the checkbox; every other state shows the
                // checkbox with a selected or unselected icon.
                if (data.getState() == 1) {
                    holder.setVisible(R.id.tvDown, true);
                    holder.setVisible(R.id.ivSelected, false);
                } else {
                    holder.setVisible(R.id.tvDown, false);
                    holder.setVisible(R.id.ivSelected, true);
                    if (isSelected(position)) {
                        holder.setImageResource(R.id.ivSelected, R.mipmap.sc_sc_xz_icon);
                    } else {
                        holder.setImageResource(R.id.ivSelected, R.mipmap.plxz_wgx_icon);
                    }
                }
            }
        };
    }
}
