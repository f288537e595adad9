/*
 * Shows bookshelf books as a detailed list, using the same selection scheme as the cover grid.
 * Positions live in a SparseBooleanArray, toggling or selecting all calls notifyItemChanged, and
 * binding reads isSelected to pick the check icon. Each row also shows a status badge, an update
 * marker beside the title, chapter progress, the last-update time, the latest chapter title and
 * the author. deleteSelectedItem drops the chosen books from the list, and also from the table
 * picked by its argument unless a book is recommended. A tap on a row's menu icon is passed, with
 * the row position, to an OnViewClickListener if one is set.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookShelfListAdapter extends RecyclerArrayAdapter<RecommendBook> {
    //保存已经选择的Item项的索引值
    private SparseBooleanArray selectedItems;
    /**
     * Empty or null hides the check icons. Any other value shows them, checked or unchecked
     * according to the selection.
     */
    private String type;

    public BookShelfListAdapter(Context context) {
        super(context);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }

    /**
     * Toggles by presence: a stored key is deleted and a missing one is stored as true, so the
     * array holds only selected positions.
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
        // Indices are copied before the clear so that each previously checked row is still
        // redrawn.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer integer : selection) {
            notifyItemChanged(integer);
        }
    }

    /**
     * Selected books are resolved to objects before removal, because each remove shifts later
     * positions. Recommended books (flag "1") skip the database delete and are only dropped from
     * the list. Other books are deleted from the bookcase when the argument is "0", and otherwise
     * from the reading records.
     */
    public void deleteSelectedItem(String type) {
        List<RecommendBook> selection = getSelectedItem();
        selectedItems.clear();
        for (RecommendBook book : selection) {
            if (!"1".equals(book.getIsRecommend())) {
                if ("0".equals(type)) {
                    BookCaseDBManager.getInstance().delete(book.getId());
                } else {
                    ReadRecordDBManager.getInstance().delete(book.getId());
                }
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
        // After clearing, positions 0 to getItemCount() - 1 are marked. For example, 3 rows give
        // keys 0, 1 and 2.
        clearSelectedState();
        for (int i = 0; i < getItemCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    //得到所有选取的Item的坐标
    public List<Integer> getSelectedItems() {
        // Keys come back in ascending order, since SparseBooleanArray keeps them sorted.
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_list_list) {
            @Override
            public void setData(RecommendBook bookShelfEntry, int position) {
                super.setData(bookShelfEntry, position);
                if (TextUtils.isEmpty(type)) {
                    holder.setVisible(R.id.select_book_iv, View.GONE);
                } else {
                    holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                    if (isSelected(position)) {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_con);
                    } else {
                        holder.setImageResource(R.id.select_book_iv, R.mipmap.wxz_zh_icon);
                    }
                }
                // The badge has three states checked in order: recommended wins over state "9",
                // and every other book gets the third icon.
                if ("1".equals(bookShelfEntry.getIsRecommend())) {
                    holder.setImageResource(R.id.recommend_iv, R.mipmap.fm_tj_icon);
                } else if ("9".equals(bookShelfEntry.getState())) {
                    holder.setImageResource(R.id.recommend_iv, R.mipmap.icon_sj_wj);
                } else {
                    holder.setImageResource(R.id.recommend_iv, R.mipmap.icon_sj_lz);
                }

                if (bookShelfEntry.isTop()) {
                    holder.setVisible(R.id.top_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.top_iv, View.GONE);
                }

                TextView tvReadTag = holder.getView(R.id.read_tag_tv);
                TextView tvBookName = holder.getView(R.id.book_name_tv);
                // The drawable is loaded on each bind and given bounds from its minimum size,
                // which setCompoundDrawables needs before it will draw it.
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_sj_gx);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                // The marker sits to the right of the title when the parsed last update is newer
                // than the touch time, or when either value is missing. The touch time must parse
                // as a long.
                if (!TextUtils.isEmpty(bookShelfEntry.getLastUpdate()) && !TextUtils.isEmpty(bookShelfEntry.getTouchTime())) {
                    if (FormatUtils.getDate(bookShelfEntry.getLastUpdate()) > Long.valueOf(bookShelfEntry.getTouchTime())) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvBookName.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvBookName.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBookName.setCompoundDrawables(null, null, drawable, null);
                }

                // Progress shows the raw chapter strings, so 12 and 40 give 12/40. Without both
                // values the row reads as unread and the marker is removed, even if it was set
                // above.
                if (!TextUtils.isEmpty(bookShelfEntry.getCurrentChapter()) && !TextUtils.isEmpty(bookShelfEntry.getTotalChapter())) {
                    tvReadTag.setText("已读" + bookShelfEntry.getCurrentChapter() + "/" + bookShelfEntry.getTotalChapter() + "章");
                } else {
                    tvReadTag.setText(R.string.text_unread);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvBookName.setCompoundDrawables(null, null, null, null);
                }
                tvBookName.setText(bookShelfEntry.getBooktitle() == null ? "" : bookShelfEntry.getBooktitle());

                // A null last update is passed as "0", so FormatUtils.getDate always receives a
                // string.
                long date = FormatUtils.getDate(bookShelfEntry.getLastUpdate() == null ? "0" : bookShelfEntry.getLastUpdate());
                holder.setText(R.id.update_time_tv, FormatUtils.getDescriptionTimeFromDate(date) + "更新");
                holder.setText(R.id.book_chapter_tv, bookShelfEntry.getLastUpdateTitle()==null?"":bookShelfEntry.getLastUpdateTitle());
                // The suffix belongs only to the non-null branch of the ternary, so a missing
                // author shows an empty string with no suffix.
                holder.setText(R.id.user_name_tv, bookShelfEntry.getAuthor()==null?"":bookShelfEntry.getAuthor() + " 著");
                holder.setImageUrl(R.id.list_iv, "https://res.example/" + bookShelfEntry.getCover(), R.mipmap.lc_book_image);
                // A fresh listener is attached on each bind so that the callback reports this
                // bind's position. Taps do nothing until setOnViewClickListener has been called.
                holder.getView(R.id.show_dialog_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(v, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.list_iv);
        if (imageView != null) {
            Glide.with(AppUtils.getAppContext()).clear(imageView);
        }
    }

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Receives the tapped view and the position captured when the row was bound.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
