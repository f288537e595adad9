/*
 * Binds each ManitoListInfo into an item_manito_list_layout row, showing the author name, the
 * intro text and a round avatar image.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ManitoListInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ManitoListAdapter extends RecyclerArrayAdapter<ManitoListInfo> {

    private Activity context;

    public ManitoListAdapter(Activity act) {
        super(act);
        context = act;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ManitoListInfo>(parent, R.layout.item_manito_list_layout) {

            @Override
            public void setData(ManitoListInfo holderData, int position) {
                super.setData(holderData, position);
                // Null name and intro values are shown as empty strings, so the text views never
                // receive null.
                holder.setText(R.id.text_title, holderData.getAuthorName() == null ? "" : holderData.getAuthorName());
                holder.setText(R.id.text_des, holderData.getIntro() == null ? "" : holderData.getIntro());
                // The avatar address is passed through unchanged, with lc_default_head_avatar
                // given as the fallback image resource.
                holder.setCircleImageUrl(R.id.iv_icon, holderData.getAvatar(), R.mipmap.lc_default_head_avatar);


            }
        };
    }
}
