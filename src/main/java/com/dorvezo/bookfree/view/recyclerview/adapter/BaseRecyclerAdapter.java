/*
 * Holds rows in mList. onBindViewHolder first has the subclass fill the row through convert, then
 * attaches a click handler that reports the row's position as of the click. Items can be replaced
 * in two ways: by adopting a caller's list or by copying its items. Each way ends with
 * notifyDataSetChanged.
 */
package com.dorvezo.bookfree.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over mList whose rows use one layout (given to the constructor) unless a subclass builds
 * its own holders. Subclasses fill a row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context mContext;

    protected List<T> mList = new ArrayList<>();

    private int mLayoutId;

    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, 0);
    }

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(BaseRecyclerViewHolder holder, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        convert(holder, position);
        // A handler is attached only if a listener exists at bind time, so rows bound earlier pick
        // up a later listener only when rebound. The handler rereads the field on each click, so
        // clearing it stops clicks on rows that are already bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so rows moved
                    // since binding report their current index. Clicks during removal give
                    // NO_POSITION and are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, adapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getCount() {
        return getItemCount();
    }

    /**
     * A position outside the list gives null.
     */
    public T getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public List<T> getListItem() {
        // This is the backing list itself. Edits made through it appear only after a notify call.
        return mList;
    }

    /**
     * Uses the given list itself as the content.
     */
    public void setListItem(List<T> list) {
        // Null becomes a fresh empty list. Otherwise the caller's list is shared, so the caller's
        // later edits change what the adapter holds.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Replaces the content with the items of the given list.
     */
    public void addAllAndClear(List<T> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Emptying mList and then adding keeps the same list object, unlike setListItem, which
        // swaps the reference.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
