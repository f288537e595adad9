package com.dorvezo.bookfree.view.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder of {@link RecyclerArrayAdapter}. Subclasses fill the row in setData; {@link #holder}
 * gives the view setters of {@link BaseRecyclerViewHolder}.
 */
public abstract class BaseViewHolder<M> extends BaseRecyclerViewHolder {

    protected final BaseRecyclerViewHolder holder;

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data, int position) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
