/*
 * Builds the coin top-up grid. Each PaymentMoneyItem row gets a selected or normal background, a
 * coin picture chosen by position, an optional bonus line, a coin text whose leading part is
 * enlarged, and a price. Selection comes only from item.isChecked(), so what is checked changes
 * only when the items change and the list is rebound.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PaymentMoneyItem;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PaymentAmountAdapter extends RecyclerArrayAdapter<PaymentMoneyItem> {

    /**
     * Six coin pictures, indexed by row position, with position 6 and above reusing the last.
     */
    private int[] resArray = {
            R.mipmap.coin_1,
            R.mipmap.coin_2,
            R.mipmap.coin_3,
            R.mipmap.coin_4,
            R.mipmap.coin_5,
            R.mipmap.coin_6
    };

    public PaymentAmountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PaymentMoneyItem>(parent, R.layout.payment_amount_item) {
            @Override
            public void setData(PaymentMoneyItem item, int position) {
                super.setData(item, position);

                LinearLayout payment_amount_item_all = holder.getView(R.id.payment_amount_item_all);
                ImageView iv_coins = holder.getView(R.id.iv_coins);
                TextView tv_first_price = holder.getView(R.id.tv_price);
                TextView tv_give = holder.getView(R.id.tv_give);
                TextView tv_first_cions = holder.getView(R.id.tv_money);
                LinearLayout ll_tickets = holder.getView(R.id.ll_give);
                TextView tv_tickets = holder.getView(R.id.tv_tickets);

                // The row background and the bonus badge switch together between selected and
                // normal drawables.
                if (item.isChecked()) {
                    payment_amount_item_all.setBackgroundResource(R.drawable.shape_money_item_sel);
                    tv_give.setBackgroundResource(R.drawable.shape_circle_sel_bg);
                } else {
                    payment_amount_item_all.setBackgroundResource(R.drawable.shape_money_item_normal);
                    tv_give.setBackgroundResource(R.drawable.shape_circle_normal_bg);
                }

                // Position 2 shows coin_3, and position 9 falls back to coin_6.
                if (position >= 6) {
                    iv_coins.setImageResource(resArray[5]);
                } else {
                    iv_coins.setImageResource(resArray[position]);
                }

                // Text that is only whitespace counts as empty, and the bonus row is then removed
                // from the layout with GONE.
                if (null != item.getGiveTxt() && item.getGiveTxt().trim().length() > 0) {
                    ll_tickets.setVisibility(View.VISIBLE);
                    tv_tickets.setText(item.getGiveTxt());
                } else {
                    ll_tickets.setVisibility(View.GONE);
                }

                String monydatas = item.getCionsTxt();

                SpannableString spannableString = new SpannableString(monydatas);
                // Everything but the last three characters is drawn 1.5 times larger, so a
                // 7-character text enlarges characters 0 to 3. The text needs at least three
                // characters.
                spannableString.setSpan(new RelativeSizeSpan(1.5F), 0, monydatas.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first_cions.setText(spannableString);
                // %d requires getValue to return an integral type, and a value of 30 shows as
                // "¥30".
                tv_first_price.setText(String.format("¥%d", item.getValue()));
            }
        };
    }
}
