/*
 * Binds rows for tickets about to expire, writing each item's amount and its days until expiry
 * into a fixed row layout; it keeps no state of its own.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.WillMissTempData;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 *
 * 即将过期书券适配器
 */
public class WillMissListAdapter extends RecyclerArrayAdapter<WillMissTempData> {

    public WillMissListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<WillMissTempData>(parent, R.layout.view_will_miss_item) {
            @Override
            public void setData(WillMissTempData ticketDataItem, int position) {

                // Unlike the ticket list, this formats with the default locale.
                holder.setText(R.id.tv_ticket, String.format("%d书券", ticketDataItem.getAmount()));
                // The day count goes in as an integer: 3 gives "3日后过期".
                holder.setText(R.id.tv_limit_time, String.format("%d日后过期", ticketDataItem.getLimitDays()));
            }
        };
    }
}
