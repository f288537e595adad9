/*
 * Keeps a list of items for a RecyclerView and turns list edits into the matching change
 * notifications. onCreateViewHolder asks the subclass for a holder and attaches click and
 * long-click handlers that look up the holder's adapter position at click time. onBindViewHolder
 * passes the item and its position to setData. mObjects is the one list that all reads and edits
 * go through, and after setAll it is the caller's own list.
 */
package com.dorvezo.bookfree.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over mObjects. Subclasses create rows in OnCreateViewHolder; a row is bound with
 * {@link BaseViewHolder#setData} and reports clicks by adapter position.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mObjects;

    private OnItemClickListener mItemClickListener;

    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        // A null list is replaced by an empty one; setAll does the same, so mObjects is never
        // null.
        mObjects = objects != null ? objects : new ArrayList<T>();
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to a single view type 0; subclasses override getViewType to return others.
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is made,
                // because the holder is reused for other rows. NO_POSITION, for example while the
                // row is being removed, skips the listener.
                int position = viewHolder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Returns false with no listener or no position, so the long click is not
                // consumed.
                return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mItemLongClickListener.onItemLongClick(position);
            }
        });
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getItem returns null for positions past mObjects, so setData may receive null.
        holder.setData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getCount() {
        return mObjects.size();
    }

    /**
     * A position outside the data, such as an extra slot a subclass adds to the count, gives null.
     */
    public T getItem(int position) {
        if (position < 0 || position >= mObjects.size()) {
            return null;
        }
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public void addAll(Collection<? extends T> collection) {
        // A null or empty collection changes nothing and sends no notification.
        if (collection != null && !collection.isEmpty()) {
            mObjects.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the content with a copy of the list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void addAllFixed(List<T> collection) {
        // Copying before clear keeps the items when the argument is mObjects itself, which can
        // happen after setAll was given the same list; clearing first would empty the source too.
        List<T> copy = collection != null ? new ArrayList<T>(collection) : null;
        mObjects.clear();
        if (copy != null) {
            mObjects.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the given list itself as the content: changes made through the adapter (remove, move,
     * insert) show in the caller's list and the other way round.
     */
    public void setAll(List<T> collection) {
        mObjects = collection != null ? collection : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        // index may equal size, which appends; other out-of-range values are ignored.
        if (index < 0 || index > mObjects.size()) {
            return;
        }
        mObjects.add(index, object);
        notifyItemInserted(index);
        // Rows from index to the end are rebound because setData receives the position. With 5
        // items and an insert at 2 there are 6, and positions 2 through 5 are refreshed.
        notifyItemRangeChanged(index, mObjects.size() - index);
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mObjects.size()) {
            return;
        }
        mObjects.remove(position);
        notifyItemRemoved(position);
        // With 5 items, removing position 1 leaves 4, and positions 1 through 3 are rebound so
        // their setData sees the new positions.
        notifyItemRangeChanged(position, mObjects.size() - position);
    }

    /**
     * Takes the item at fromPosition out and puts it back at toPosition, shifting the ones between.
     */
    public void move(int fromPosition, int toPosition) {
        int size = mObjects.size();
        if (fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size
                || fromPosition == toPosition) {
            return;
        }
        T item = mObjects.remove(fromPosition);
        mObjects.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        int start = Math.min(fromPosition, toPosition);
        // Moving from 1 to 4 shifts the items at 2, 3 and 4 down by one, so the range starting at
        // 1 with length 4 is rebound.
        notifyItemRangeChanged(start, Math.abs(fromPosition - toPosition) + 1);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }
}
