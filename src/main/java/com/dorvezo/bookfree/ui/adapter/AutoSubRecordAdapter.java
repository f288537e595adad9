/*
 * Lists auto-subscription records and keeps the selected row positions in a SparseBooleanArray
 * keyed by adapter position. Each selection method changes that array and calls notifyItemChanged
 * so affected rows redraw their mark. setData shows the mark only when a type is set.
 * deleteSelectedItem turns positions into records through mObjects before clearing the array, then
 * removes each record.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动订阅记录适配器. With a type set (e.g. "manage") each row shows its selection mark and rows
 * can be selected for deletion.
 */
public class AutoSubRecordAdapter extends RecyclerArrayAdapter<UserRecord> {
    //保存已经选择的Item项的索引值
    private SparseBooleanArray selectedItems;
    /**
     * When this is null or empty, each row hides its selection image.
     */
    private String type;

    public AutoSubRecordAdapter(Context context) {
        super(context);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Wraps the library listener in the base adapter's listener and forwards only the position.
     */
    public void setOnItemClickListener(final com.zaldavia.dev.libs.listener.OnItemClickListener listener) {
        super.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                listener.onItemClick(position);
            }
        });
    }

    public boolean isSelected(int pos) {
        return selectedItems.get(pos, false);
    }

    /**
     * Unselecting deletes the key instead of storing false, so the array's size counts only
     * selected rows.
     */
    public void switchSelectedState(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelectedState() {
        // The positions are copied before clear() so the rows that were selected can still be
        // refreshed afterwards.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer integer : selection) {
            notifyItemChanged(integer);
        }
    }

    public void selectAllItems() {
        // Clearing first refreshes the rows that were selected; then every position from 0 to
        // getItemCount() - 1 is marked and redrawn.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem() {
        // The records are collected before anything is removed, because each removal shifts later
        // positions. With positions 1 and 3 selected, both records are fetched first, so the
        // second removal does not depend on index 3 still naming the same row.
        List<UserRecord> selection = getSelectedItem();
        selectedItems.clear();
        for (UserRecord record : selection) {
            remove(record);
        }
    }

    public List<UserRecord> getSelectedItem() {
        List<UserRecord> item = new ArrayList<>();
        for (Integer index : getSelectedItems()) {
            // Each position indexes mObjects directly, so every stored position must be inside the
            // current data list.
            item.add(mObjects.get(index));
        }
        return item;
    }

    //得到所有选取的Item的坐标
    public List<Integer> getSelectedItems() {
        // keyAt walks the keys in ascending order, so the result is sorted: selecting 5 and then 2
        // returns [2, 5].
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_auto_sub_record) {
            @Override
            public void setData(UserRecord data, int position) {
                super.setData(data, position);
                if (TextUtils.isEmpty(type)) {
                    holder.setVisible(R.id.select_iv, View.GONE);
                } else {
                    holder.setVisible(R.id.select_iv, View.VISIBLE);
                    // The image shows whether this position is in selectedItems, so it is right
                    // only after notifyItemChanged has rebound the row.
                    holder.setImageResource(R.id.select_iv, isSelected(position) ? R.mipmap.gx_con : R.mipmap.wxz_zh_icon);
                }
                // A null title or time is shown as empty text.
                holder.setText(R.id.book_name_tv, data.getBookTitle() == null ? "" : data.getBookTitle());
                holder.setText(R.id.time_tv, data.getAddTime() == null ? "" : data.getAddTime());
            }
        };
    }
}
