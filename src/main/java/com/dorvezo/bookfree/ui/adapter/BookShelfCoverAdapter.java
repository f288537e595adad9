/*
 * Shows bookshelf books as a cover grid whose rows can be toggled into a selection and deleted.
 * Selected positions live in a SparseBooleanArray: switchSelectedState, clearSelectedState and
 * selectAllItems change it and call notifyItemChanged, so each rebound holder picks its check icon
 * through isSelected. deleteSelectedItem turns the selected positions into book objects. It
 * deletes each book from the bookcase or reading-record database, chosen by its argument, and then
 * from the adapter's list. The type field switches between a plain view, which counts one extra
 * slot and hides the select icons, and a select mode, which shows them.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookShelfCoverAdapter extends RecyclerArrayAdapter<RecommendBook> {

    //保存已经选择的Item项的索引值
    private SparseBooleanArray selectedItems;
    /**
     * Empty or null means the plain view, where getItemCount adds one slot and the select icons
     * are hidden. Any other value shows the select icons and uses the base count.
     */
    private String type;

    public BookShelfCoverAdapter(Context context) {
        super(context);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Scans the selected keys. Only selected positions are ever stored, because deselecting
     * deletes the key rather than storing false.
     */
    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    /**
     * Flips one position. For example, two calls on position 3 first store 3 and then delete it,
     * which leaves the set as it was. The row is redrawn either way.
     */
    public void switchSelectedState(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    //全部选取之前，清空选择状态
    public void clearSelectedState() {
        // The indices are copied before clearing, so the rows that were checked can still be told
        // to redraw unchecked.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer integer : selection) {
            notifyItemChanged(integer);
        }
    }

    /**
     * Books are collected as objects before any removal, because remove shifts later positions and
     * index lookups would then reach the wrong book. The argument, not the type field, picks the
     * table: "0" deletes from the bookcase, and anything else, null included, deletes from the
     * reading records.
     */
    public void deleteSelectedItem(String type) {
        List<RecommendBook> selection = getSelectedItem();
        // The selection is emptied first because its stored positions stop matching the list once
        // books are removed.
        selectedItems.clear();
        for (RecommendBook book : selection) {
            if ("0".equals(type)) {
                BookCaseDBManager.getInstance().delete(book.getId());
            } else {
                ReadRecordDBManager.getInstance().delete(book.getId());
            }
            remove(book);
        }
    }

    public List<RecommendBook> getSelectedItem() {
        List<Integer> selection = getSelectedItems();
        List<RecommendBook> item = new ArrayList<>();
        for (Integer index : selection) {
            // Each selected index must be a valid position in mObjects.
            item.add(mObjects.get(index));
        }
        return item;
    }

    public void selectAllItems() {
        // Clearing first redraws the previously checked rows. Then every counted position from 0
        // to getItemCount() - 1 is marked and redrawn.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    //得到所有选取的Item的坐标
    public List<Integer> getSelectedItems() {
        // Keys come back in ascending order, since SparseBooleanArray keeps its keys sorted.
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        // The plain view counts one more slot than the list holds, so 4 books give 5 rows. With no
        // list at all, one slot appears only while the network is available, and otherwise none.
        if (TextUtils.isEmpty(type)) {
            if (mObjects != null) {
                return mObjects.size() + 1;
            } else {
                return NetworkUtils.isAvailable(AppUtils.getAppContext()) ? 1 : 0;
            }
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_cover_list) {
            @Override
            public void setData(RecommendBook book, int position) {
                super.setData(book, position);
                // A null book gets the fixed cover image with its labels, marker and badges
                // hidden, and binding stops here.
                if (book == null) {
                    holder.setImageResource(R.id.cover_iv, R.mipmap.icon_sj_tj);
                    holder.setVisible(R.id.read_tag_tv, View.GONE);
                    holder.setVisible(R.id.book_name_tv, View.GONE);
                    holder.setVisible(R.id.update_point_iv, View.GONE);
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                    holder.setVisible(R.id.top_iv, View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    holder.setVisible(R.id.select_book_iv, View.GONE);
                    holder.setVisible(R.id.select_bg_iv, View.GONE);
                } else {
                    holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                    holder.setVisible(R.id.select_bg_iv, View.VISIBLE);
                    if (isSelected(position)) {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.icon_sj_plgl_xz);
                    } else {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_icon);
                    }
                }

                if ("1".equals(book.getIsRecommend())) {
                    holder.setVisible(R.id.recommend_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.recommend_iv, View.GONE);
                }
                if (book.isTop()) {
                    holder.setVisible(R.id.top_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.top_iv, View.GONE);
                }
                // The update dot shows when the parsed last-update time is later than the stored
                // touch time, or when either value is missing. The touch time must parse as a
                // long.
                if (!TextUtils.isEmpty(book.getLastUpdate()) && !TextUtils.isEmpty(book.getTouchTime())) {
                    if (FormatUtils.getDate(book.getLastUpdate()) > Long.valueOf(book.getTouchTime())) {
                        holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.update_point_iv, View.GONE);
                    }
                } else {
                    holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                }

                TextView tvReadTag = holder.getView(R.id.read_tag_tv);
                tvReadTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(book.getCurrentChapter()) && !TextUtils.isEmpty(book.getTotalChapter())) {
                    // Progress is current over total chapters as a percentage with two decimals.
                    // For example, 3 of 8 gives 3 * 100 / 8 = 37.5, shown as 37.50%. Both values
                    // must parse as integers.
                    float percentage = Integer.valueOf(book.getCurrentChapter()) * 100f / Integer.valueOf(book.getTotalChapter());
                    String readPercent = (new DecimalFormat("0.00").format(percentage) + "%");
                    tvReadTag.setText("已读" + readPercent);
                } else {
                    // Without chapter progress the book reads as unread, and this also hides the
                    // update dot set above.
                    tvReadTag.setText(R.string.text_none_read);
                    holder.setVisible(R.id.update_point_iv, View.GONE);
                }

                holder.setVisible(R.id.book_name_tv, View.VISIBLE);
                holder.setText(R.id.book_name_tv, book.getBooktitle() == null ? "" : book.getBooktitle());
                // The cover path is appended to a fixed base address, and a default image stands
                // in while it loads.
                holder.setImageUrl(R.id.cover_iv, "https://res.example/" + book.getCover(), R.mipmap.lc_book_image);
            }
        };
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.cover_iv);
        if (imageView != null) {
            Glide.with(AppUtils.getAppContext()).clear(imageView);
        }
    }
}
