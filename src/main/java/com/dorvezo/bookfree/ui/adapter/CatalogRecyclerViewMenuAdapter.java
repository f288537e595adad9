/*
 * Lists a book's chapters in a swipe-menu RecyclerView, grouping them under volume headers and
 * highlighting the current chapter. setChaptersList fills the list, compareSort reorders it by
 * chapter order, and setChapterId records the current chapter and returns its index. Each bind
 * picks day or night colours from a flag read once at construction. It shows a header only where
 * the volume title changes and tags the row view with one of three constants that describe that
 * case. The first row also carries a native ad view set up with the three ids given to the
 * constructor, and row taps reach the OnItemClickListener through DefaultViewHolder.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.ui.view.Common_NativeTTAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CatalogRecyclerViewMenuAdapter extends SwipeMenuAdapter<CatalogRecyclerViewMenuAdapter.DefaultViewHolder> {

    /**
     * Row tag for position 0, which always shows its header and the ad view. The same value is
     * also passed to the ad view's setId.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * Row tag for a later row whose volume title differs from the previous row's title, so it
     * shows a header.
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * Row tag for a row that continues the previous row's volume, with its header hidden.
     */
    public static final int NONE_STICKY_VIEW = 3;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Id of the current chapter. The row whose chapter id equals it is drawn in the highlight
     * colour.
     */
    protected int chapterId;
    protected String bookId;

    private String mTtId;
    private String mBaiduId;
    private String mMyId;
    private List<Chapters> chaptersList;
    /**
     * Read once in the constructor, so a later change to the saved night setting only applies to a
     * new adapter.
     */
    private boolean isNight;

    public CatalogRecyclerViewMenuAdapter(Context context, String ttId, String baiduId, String myId) {
        mContext = context;
        isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);

        mTtId = ttId;
        mBaiduId = baiduId;
        mMyId = myId;
    }

    /**
     * Holders copy the listener when they are created, so it must be set before rows are created
     * in order to reach them.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is created on the first call. A null or empty argument keeps the previous contents,
     * but the view is refreshed anyway.
     */
    public void setChaptersList(List<Chapters> chapters) {
        if (chaptersList == null) {
            this.chaptersList = new ArrayList<>();
        }
        if (chapters != null && chapters.size() > 0) {
            this.chaptersList.clear();
            this.chaptersList.addAll(chapters);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is missing or the position is at or past its end.
     */
    public Chapters getItem(int position) {
        if (chaptersList != null && chaptersList.size() > position) {
            return chaptersList.get(position);
        }
        return null;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Returns the index of the first chapter with this id, or 0 when none matches or the list is
     * empty. A result of 0 therefore cannot tell a match at the top from no match at all.
     */
    public int setChapterId(int chapterId) {
        this.chapterId = chapterId;
        if (chaptersList != null && chaptersList.size() > 0) {
            for (int i = 0; i < chaptersList.size(); i++) {
                if (chaptersList.get(i) != null && chapterId == chaptersList.get(i).getId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Sorts in place by getOrders, ascending, or descending when isReverse is set, so orders 1, 2,
     * 3 become 3, 2, 1. An empty list is left alone and no refresh is sent.
     */
    public void compareSort(final boolean isReverse) {
        if (chaptersList != null && chaptersList.size() > 0) {
            Collections.sort(chaptersList, new Comparator<Chapters>() {
                @Override
                public int compare(Chapters chapter0, Chapters chapter1) {
                    Integer orderId0 = chapter0.getOrders();
                    Integer orderId1 = chapter1.getOrders();
                    if (isReverse) {
                        return orderId1.compareTo(orderId0);
                    }
                    return orderId0.compareTo(orderId1);
                }
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder defaultViewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied into the holder here, so holders keep whichever listener was set
        // when they were created.
        defaultViewHolder.mOnItemClickListener = mOnItemClickListener;
        return defaultViewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        Chapters chapter = chaptersList.get(position);
        holder.setTvCatalogTitle(chapter.getTitle());
        // Non-VIP chapters show a label from resources, and VIP chapters show empty type text.
        holder.setTvCatalogType(!chapter.isVip() ? mContext.getString(R.string.text_chapter_is_not_vip) : "");

        // The current chapter gets the highlight colour in its day or night form, and every other
        // row gets the normal text colour.
        if (chapterId == chapter.getId()) {
            holder.setTvCatalogTitleColor(isNight ? mContext.getResources().getColor(R.color.color_7E711E) : mContext.getResources().getColor(R.color.color_FFCE00));
        } else {
            holder.setTvCatalogTitleColor(isNight ? mContext.getResources().getColor(R.color.font_gray_black) : mContext.getResources().getColor(R.color.color_424242));
        }
        holder.viewLine.setBackgroundColor(isNight ? mContext.getResources().getColor(R.color.reader_menu_bg_color) : mContext.getResources().getColor(R.color.home_navigation_menu_top_line));
        holder.tvHeaderView.setBackgroundColor(isNight ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.color_ececec));
        holder.tvCatalogType.setTextColor(isNight ? mContext.getResources().getColor(R.color.font_gray_black) : mContext.getResources().getColor(R.color.color_B4B4B4));

        // Headers follow volume changes. For volumes A, A, B, the rows get FIRST_STICKY_VIEW,
        // NONE_STICKY_VIEW and HAS_STICKY_VIEW, with headers on rows 0 and 2.
        if (position == 0) {
            holder.getTvHeaderView().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(chapter.getVolumeTitle());
            holder.itemView.setTag(FIRST_STICKY_VIEW);
            holder.common_nativeTTAdView.setVisibility(View.VISIBLE);
            holder.common_nativeTTAdView.setId(mTtId, mBaiduId, mMyId, FIRST_STICKY_VIEW);
        } else {
            // The ad view is hidden on every later row, because a reused holder may still show it
            // from an earlier bind at position 0.
            holder.common_nativeTTAdView.setVisibility(View.GONE);
            // TextUtils.equals treats two null titles as equal, so consecutive rows without volume
            // titles do not each start a header.
            if (!TextUtils.equals(chapter.getVolumeTitle(), chaptersList.get(position - 1).getVolumeTitle())) {
                holder.getTvHeaderView().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(chapter.getVolumeTitle());
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.getTvHeaderView().setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }

        //给悬浮头部设置内容
        holder.itemView.setContentDescription(chapter.getVolumeTitle());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return chaptersList == null ? 0 : chaptersList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCatalogTitle;
        TextView tvCatalogType;
        TextView tvHeaderView;
        View viewLine;
        RelativeLayout relativeLayout;

        OnItemClickListener mOnItemClickListener;
        Common_NativeTTAdView common_nativeTTAdView;

        /**
         * Registers itself as the click listener for the whole row and looks up each child view
         * once.
         */
        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvHeaderView = itemView.findViewById(R.id.tv_header_view);
            relativeLayout = itemView.findViewById(R.id.rl_content);
            tvCatalogTitle = itemView.findViewById(R.id.tvCatalogTitle);
            tvCatalogType = itemView.findViewById(R.id.tvCatalogType);
            viewLine = itemView.findViewById(R.id.view_line);
            common_nativeTTAdView = itemView.findViewById(R.id.common_ad_view);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String text) {
            this.tvHeaderView.setText(text);
        }

        public void setTvCatalogTitle(String text) {
            tvCatalogTitle.setText(text);
        }

        public void setTvCatalogTitleColor(int color) {
            tvCatalogTitle.setTextColor(color);
        }

        public void setTvCatalogType(String text) {
            tvCatalogType.setText(text);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives the row's current place in the adapter, and
                // RecyclerView.NO_POSITION when the row is not bound to one.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
