/*
 * Binds push records to list rows: each row is a BaseViewHolder inflated from item_push_msg_list,
 * and its setData copies the record's title, time and content into three text views, while the
 * record list and the create-then-bind order come from RecyclerArrayAdapter.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PushInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * -功能描述：消息推送adapter
 */
public class PushMsgAdapter extends RecyclerArrayAdapter<PushInfo> {

    private Activity context;

    public PushMsgAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PushInfo>(parent, R.layout.item_push_msg_list) {
            @Override
            public void setData(PushInfo data, int position) {
                super.setData(data, position);
                // Each null field is written as an empty string, so every bind overwrites all
                // three views of a reused row.
                holder.setText(R.id.title_tv,data.getTitle()==null?"":data.getTitle());
                holder.setText(R.id.time_tv,data.getTime()==null?"":data.getTime());
                holder.setText(R.id.content_tv,data.getContent()==null?"":data.getContent());
            }
        };
    }

}
