/*
 * Binds book-ticket rows in a recycler list, styling each row by the list type passed to the
 * constructor rather than by the item. Each bind writes the amount, expiry and remark texts, then
 * picks background, icon and text colours by type: 1 and 3 have their own looks, and any other
 * value falls to the grey look. A second pass takes the difference between remaining and total
 * amount and uses it to show or hide the info line; for type 3 it may switch the row back to the
 * brighter type-1 look.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.TicketDataItem;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

/**
 * 书券列表
 */
public class TicketListAdapter extends RecyclerArrayAdapter<TicketDataItem> {

    /**
     * Fixed for the whole adapter, so every row takes the same style branch; it is read on each
     * bind, not per item.
     */
    private int type;

    public TicketListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<TicketDataItem>(parent, R.layout.view_ticket_item) {
            @Override
            public void setData(TicketDataItem ticketDataItem, int position) {

                holder.setText(R.id.tv_ticket, String.format(Locale.CHINESE, "%d书券", ticketDataItem.getAmount()));
                holder.setText(R.id.tv_limit_time, String.format("%s 过期", ticketDataItem.getExpired_time()));
            holder.setText(R.id.tv_type, ticketDataItem.getRemark());

            LinearLayout llRoot = holder.getView(R.id.root_ll);

            // Every branch sets background, icon and text colours, so a recycled holder does not
            // keep the previous row's look.
            switch (type) {
                case 1:
                    holder.setVisible(R.id.tv_info, View.GONE);
                    llRoot.setBackgroundResource(R.mipmap.sq_yhd);
                    holder.setTextColor(R.id.tv_ticket, Color.parseColor("#333333"));
                    holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#F25449"));
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#AAAAAA"));
                    holder.setImageResource(R.id.iv_ticket,R.mipmap.yihuode);
                    break;
                case 3:
                    llRoot.setBackgroundResource(R.mipmap.sq_ysy);
                    holder.setTextColor(R.id.tv_ticket, Color.parseColor("#666666"));
                    holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tv_info, Color.parseColor("#666666"));
                    holder.setImageResource(R.id.iv_ticket,R.mipmap.yishiyong);
                    break;
                default:
                    llRoot.setBackgroundResource(R.mipmap.sq_ygq);
                    holder.setTextColor(R.id.tv_ticket, Color.parseColor("#DDDDDD"));
                    holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#DDDDDD"));
                    holder.setTextColor(R.id.tv_type, Color.parseColor("#DDDDDD"));
                    holder.setTextColor(R.id.tv_info, Color.parseColor("#DDDDDD"));
                    holder.setImageResource(R.id.iv_ticket,R.mipmap.yiguoqi);
                    break;
            }
            // Remaining minus total: for a remaining amount of 30 and an amount of 30 the result
            // is 0, so the info line is hidden.
            int canUseAmount = ticketDataItem.getRemain_amount() - ticketDataItem.getAmount();
            if(type==1){
                holder.setVisible(R.id.tv_info, View.GONE);
            }else{
                if (canUseAmount == 0) {
                    holder.setVisible(R.id.tv_info, View.GONE);
                } else {
                    holder.setVisible(R.id.tv_info, View.VISIBLE);
                    // Only type 3 rows with a non-zero remaining amount get the type-1 palette and
                    // the yellow icon, overriding what the switch set; other types keep their
                    // switch styling.
                    if (ticketDataItem.getRemain_amount() != 0) {
                        if (type == 3) {
                            holder.setImageResource(R.id.iv_ticket,R.mipmap.yishiyong_yellow);
                            llRoot.setBackgroundResource(R.mipmap.sq_yhd);
                            holder.setTextColor(R.id.tv_ticket, Color.parseColor("#333333"));
                            holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#F25449"));
                            holder.setTextColor(R.id.tv_type, Color.parseColor("#AAAAAA"));
                        }
                    }
                    // The info line shows the computed difference with the same 书券 suffix as the
                    // amount line.
                    holder.setText(R.id.tv_info, String.format(Locale.CHINESE, "%d书券", canUseAmount));
                }
            }
            }
        };
    }
}
