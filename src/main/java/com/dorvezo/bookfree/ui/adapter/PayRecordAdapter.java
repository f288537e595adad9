/*
 * Shows a user's payment records, one row per UserRecord, with pay type, order number, time,
 * amount and a status line. Success and failure use different colour resources and status strings
 * for the amount and status.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PayRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    /**
     * The Activity is kept for reading strings and colours during binding.
     */
    private Activity context;

    public PayRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_pay_record_list) {
            @Override
            public void setData(UserRecord item, int position) {
                // The base class's setData runs first, and every field is then set on each bind,
                // so recycled rows keep no stale text.
                super.setData(item, position);
                holder.setText(R.id.pay_type_tv, context.getString(R.string.text_pay_type) + item.getpType());
                holder.setText(R.id.order_code_tv, context.getString(R.string.text_order_code) + item.getOrderNumber());
                // 支付，时间
                holder.setText(R.id.time_tv, item.getAddtime());

                TextView pay_money_tv = holder.getView(R.id.pay_money_tv);
                // Both branches format the amount the same way, and only the colour and status
                // string differ.
                if (item.isSuccess()) {
                    pay_money_tv.setText("￥" + item.getPayAmount());
                    pay_money_tv.setTextColor(context.getResources().getColor(R.color.color_5CCC76));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_success));
                } else {
                    pay_money_tv.setText("￥" + item.getPayAmount());
                    pay_money_tv.setTextColor(context.getResources().getColor(R.color.color_f25449));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_fail));
                }
            }
        };
    }

}
