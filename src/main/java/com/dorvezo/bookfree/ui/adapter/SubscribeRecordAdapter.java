/*
 * Shows UserRecord entries as rows of item_sub_record_list. The holder from OnCreateViewHolder
 * writes the book title, chapter money, chapter title and add time. Null strings become "", and
 * the time text is shown exactly as the record gives it.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 订阅记录适配器
 */
public class SubscribeRecordAdapter extends RecyclerArrayAdapter<UserRecord> {
    private Activity context;

    public SubscribeRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_sub_record_list) {
            @Override
            public void setData(UserRecord data, int position) {
                super.setData(data, position);
                holder.setText(R.id.book_name_tv, data.getBookTitle() == null ? "" : data.getBookTitle());
                // String.valueOf writes the raw money value with no currency sign or rounding, and
                // there is no null branch as there is for the other fields.
                holder.setText(R.id.sub_money_tv, String.valueOf(data.getChapterMoney()));
                holder.setText(R.id.chapter_tv, data.getChapterTitle() == null ? "" : data.getChapterTitle());
                // The add time is shown as stored, with no parsing or reformatting.
                holder.setText(R.id.time_tv, data.getAddTime() == null ? "" : data.getAddTime());
            }
        };
    }
}
