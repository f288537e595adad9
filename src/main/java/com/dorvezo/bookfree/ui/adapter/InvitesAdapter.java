/*
 * Shows the rows of an invitation reward list. Each RewardItem row shows its VIP day count and the
 * number of invited users needed, and sets the row's action button from the item's showBtn value.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RewardItem;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class InvitesAdapter extends RecyclerArrayAdapter<RewardItem> {
    public InvitesAdapter(Activity activity) {
        super(activity);

    }

    /**
     * Counts the backing list directly, so the row count matches exactly the items returned by
     * getItem.
     */
    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RewardItem>(parent, R.layout.invites_item_layout) {

            @Override
            public void setData(RewardItem holderData, int position) {
                super.setData(holderData, position);
                // Looks the item up by position through the adapter instead of using holderData.
                RewardItem item = InvitesAdapter.this.getItem(position);
                // The %d placeholders take the item's values directly; for example getVip()
                // returning 7 produces "7天VIP权限".
                holder.setText(R.id.vip_tv, String.format("%d天VIP权限", item.getVip()));
                holder.setText(R.id.vip_desc_tv, String.format("邀请%d个新用户成功登录", item.getInvited()));

                final TextView inviteTv = holder.getView(R.id.invites_tv);

//                showBtn 0 表示邀请 1 已达到 领取 2 领取过的
                final int showBtn = item.getShowBtn();
                // States 0 and 1 both leave the button enabled with the red background and differ
                // only in their label.
                if (showBtn == 0) {
                    inviteTv.setEnabled(true);
                    inviteTv.setBackgroundResource(R.drawable.invites_red_bg);
                    inviteTv.setText("去邀请");
                } else if (showBtn == 1) {
                    inviteTv.setEnabled(true);
                    inviteTv.setBackgroundResource(R.drawable.invites_red_bg);
                    inviteTv.setText("可领取");

                } else {
                    inviteTv.setEnabled(false);
                    inviteTv.setBackgroundResource(R.drawable.invites_red_bg_disable);
                    inviteTv.setText("已领取");
                }
            }
        };
    }


    /**
     * A click callback that identifies the clicked row by its adapter position.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

}
