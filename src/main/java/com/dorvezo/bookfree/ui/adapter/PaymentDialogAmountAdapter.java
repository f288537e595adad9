/*
 * Dialog version of the top-up option list, with no coin picture. The bonus row keeps its space
 * when empty, the coin text is shown plainly, and the price reads as a top-up phrase with its
 * number enlarged. Selection comes only from item.isChecked(), as in the full-screen adapter.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PaymentDialogAmountAdapter extends RecyclerArrayAdapter<PaymentMoneyItem> {

    public PaymentDialogAmountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PaymentMoneyItem>(parent, R.layout.payment_dialog_amount_item) {
            @Override
            public void setData(PaymentMoneyItem item, int position) {
                super.setData(item, position);

                LinearLayout payment_amount_item_all = holder.getView(R.id.payment_amount_item_all);
                TextView tv_first_price = holder.getView(R.id.tv_price);
                TextView tv_give = holder.getView(R.id.tv_give);
                TextView tv_first_cions = holder.getView(R.id.tv_money);
                LinearLayout ll_tickets = holder.getView(R.id.ll_give);
                TextView tv_tickets = holder.getView(R.id.tv_tickets);

                if (item.isChecked()) {
                    payment_amount_item_all.setBackgroundResource(R.drawable.shape_money_item_sel);
                    tv_give.setBackgroundResource(R.drawable.shape_circle_sel_bg);
                } else {
                    payment_amount_item_all.setBackgroundResource(R.drawable.shape_money_item_normal);
                    tv_give.setBackgroundResource(R.drawable.shape_circle_normal_bg);
                }

                if (null != item.getGiveTxt() && item.getGiveTxt().trim().length() > 0) {
                    ll_tickets.setVisibility(View.VISIBLE);
                    tv_tickets.setText(item.getGiveTxt());
                } else {
                    // INVISIBLE, unlike GONE in PaymentAmountAdapter, keeps the bonus row's space,
                    // so rows with and without a bonus stay the same height.
                    ll_tickets.setVisibility(View.INVISIBLE);
                }

                tv_first_cions.setText(item.getCionsTxt());

                // A value of 30 gives "充30元", five characters long.
                String monydatas = String.format("充%s元", String.valueOf(item.getValue()));

                SpannableString spannableString = new SpannableString(monydatas);
                // Enlarges from index 1 up to the last character, which leaves it out: for "充30元"
                // the span is 1 to 4 and covers just "30".
                spannableString.setSpan(new RelativeSizeSpan(1.5F), 1, monydatas.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first_price.setText(spannableString);
            }
        };
    }
}
