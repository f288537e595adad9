/*
 * Binds VIP payment options in a recycler list. Each row shows a title, the price with its digits
 * drawn larger than the currency suffix, and a struck-through original price. The item's checked
 * flag picks the selected or normal background and the original-price colour, so a change of
 * selection only shows once the rows are rebound.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 *
 * 会员金额选项适配器
 */
public class VipAmountAdapter extends RecyclerArrayAdapter<PaymentMoneyItem> {

    public VipAmountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PaymentMoneyItem>(parent, R.layout.vip_amount_item) {
            @Override
            public void setData(PaymentMoneyItem item, int position) {
                super.setData(item, position);
                LinearLayout layout = holder.getView(R.id.payment_amount_item_all);
                TextView price = holder.getView(R.id.tv_price);
                TextView oldPrice = holder.getView(R.id.tv_old_price);
                TextView tv_title = holder.getView(R.id.tv_title);
                // Both branches set the background and the colour, so a recycled row cannot keep
                // the previous item's selection look.
                if (item.isChecked()) {
                    layout.setBackgroundResource(R.drawable.shape_money_item_sel);
                    oldPrice.setTextColor(Color.parseColor("#9A8924"));
                } else {
                    layout.setBackgroundResource(R.drawable.shape_money_item_normal);
                    oldPrice.setTextColor(Color.parseColor("#777777"));
                }
                tv_title.setText(item.getTitle());
                SpannableString spannableString = new SpannableString(String.format("%d元", item.getPrice()));
                // The span covers every character but the last: a price of 30 gives "30元", length
                // 3, so the two digits are drawn at double size and 元 stays normal.
                spannableString.setSpan(new RelativeSizeSpan(2f), 0, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                price.setText(spannableString);
                // The original price is formatted with %d, so getOriginPrice must return an
                // integer type or String.format throws.
                oldPrice.setText(String.format("原价￥%d", item.getOriginPrice()));
                // setFlags adds strike-through to the paint's existing flag set, and it is
                // reapplied on every bind.
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
        };
    }
}
