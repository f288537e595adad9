/*
 * Shows fans as rows with a circular avatar, nickname and amount, in one of two modes fixed at
 * construction. FANS_TYPE_2 makes the list a ranking: positions 0 to 2 get list_1, list_2 and
 * list_3 icons, later ones a number, the time is hidden and the reward count shown. Any other type
 * shows the time and hides every ranking view. Binding is done in onBindViewHolder on a
 * FansViewHolder, not through a setData override.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.FansInfo;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.util.List;

public class FansListAdapter extends RecyclerArrayAdapter<FansInfo> {

    /**
     * These are mode flags compared with fansType. Only FANS_TYPE_2 is checked by value, so any
     * other number behaves like FANS_TYPE_1.
     */
    public static int FANS_TYPE_1 = 0X01;
    public static int FANS_TYPE_2 = 0X02;

    private Context context;

    private int fansType = FANS_TYPE_1;

    /**
     * The list goes to RecyclerArrayAdapter as the initial items, and type picks the display mode
     * for this adapter's lifetime.
     */
    public FansListAdapter(Context context, List<FansInfo> list, int type) {
        super(context, list);
        this.context = context;
        this.fansType = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        FansInfo fansInfo = getItem(position);
        // The cast assumes the holder was created by OnCreateViewHolder above, which only makes
        // FansViewHolder.
        FansViewHolder fansHolder = (FansViewHolder)holder;
        // The avatar is cropped to a circle and cross-faded in over 100 ms, with the default head
        // image showing until it loads.
        Glide.with(ReaderApplication.getInstance()).load(fansInfo.getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.lc_default_head_avatar).transform(new GlideCircleTransform(AppUtils.getAppContext())))
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .into(fansHolder.ivHeadView);
        fansHolder.tvNickName.setText(fansInfo.getUsername());
        // Appending an empty string turns the amount into text.
        fansHolder.tvRewardMoney.setText(fansInfo.getAmount() + "");
        fansHolder.tvTime.setText(fansInfo.getAddTime());
        if(fansType == FANS_TYPE_2){
            // From position 3 on, the icon is INVISIBLE so it still keeps its space, and the
            // number is one-based: position 4 shows "5".
            if(position <= 2){
                fansHolder.ivFansRanking.setVisibility(View.VISIBLE);
                fansHolder.tvFansRanking.setVisibility(View.GONE);
                fansHolder.ivFansRanking.setImageResource(position == 0 ? R.mipmap.list_1_icon : position == 1 ? R.mipmap.list_2_icon : R.mipmap.list_3_icon);
            }else {
                fansHolder.ivFansRanking.setVisibility(View.INVISIBLE);
                fansHolder.tvFansRanking.setVisibility(View.VISIBLE);
                fansHolder.tvFansRanking.setText((position + 1) + "");
            }
            fansHolder.tvTime.setVisibility(View.GONE);
            fansHolder.tvRewardCount.setVisibility(View.VISIBLE);
            fansHolder.rankingLayout.setVisibility(View.VISIBLE);
        }else {
            // All ranking views are hidden and the time is shown, so this mode never displays
            // ranking data.
            fansHolder.tvTime.setVisibility(View.VISIBLE);
            fansHolder.tvRewardCount.setVisibility(View.GONE);
            fansHolder.rankingLayout.setVisibility(View.GONE);
            fansHolder.ivFansRanking.setVisibility(View.GONE);
            fansHolder.tvFansRanking.setVisibility(View.GONE);
        }
    }

    protected class FansViewHolder extends BaseViewHolder {

        RelativeLayout rankingLayout;
        ImageView ivFansRanking;
        TextView tvFansRanking;
        ImageView ivHeadView;
        TextView tvNickName;
        ImageView ivVip;
        TextView tvTopDigset;
        TextView tvRewardCount;
        TextView tvRewardMoney;
        TextView tvTime;

        /**
         * ivVip and tvTopDigset are hidden once here and never shown again by this adapter.
         * tvRewardCount starts hidden and is made visible only in FANS_TYPE_2 binds.
         */
        public FansViewHolder(View view) {
            super(view);
            rankingLayout = view.findViewById(R.id.rankingLayout);
            ivFansRanking = view.findViewById(R.id.ivFansRanking);
            tvFansRanking = view.findViewById(R.id.tvFansRanking);
            ivHeadView = view.findViewById(R.id.ivHeadView);
            tvNickName = view.findViewById(R.id.tvNickName);
            ivVip = view.findViewById(R.id.ivVip);
            ivVip.setVisibility(View.GONE);
            tvTopDigset = view.findViewById(R.id.tvTopDigset);
            tvTopDigset.setVisibility(View.GONE);
            tvRewardCount = view.findViewById(R.id.tvRewardCount);
            tvRewardCount.setVisibility(View.GONE);
            tvRewardMoney = view.findViewById(R.id.tvRewardMoney);
            tvTime = view.findViewById(R.id.tvTime);
        }
    }
}
