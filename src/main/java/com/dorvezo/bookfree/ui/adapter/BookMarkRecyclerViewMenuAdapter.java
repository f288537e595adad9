/*
 * Shows bookmarks in a swipe-menu list, newest first, with each row giving chapter title, an
 * excerpt and a relative time. setBookMarkList reverses the caller's list in place and copies it
 * into the adapter's own list. Removal and lookup check the position against the list size first.
 * A row tap reaches the item-click listener through the holder, carrying the holder's adapter
 * position.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.support.BookMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMarkRecyclerViewMenuAdapter extends SwipeMenuAdapter<BookMarkRecyclerViewMenuAdapter.DefaultViewHolder> {
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Owned by the adapter and stays null until setBookMarkList is first called; getItemCount
     * reports 0 until then.
     */
    private List<BookMark> bookMarkList;

    public BookMarkRecyclerViewMenuAdapter(Context context) {
        this.mContext = context;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setBookMarkList(List<BookMark> bookMarkList ){
        // The list is created once and then refilled, so references from getBookMarkList stay
        // valid across updates.
        if (this.bookMarkList == null){
            this.bookMarkList = new ArrayList<>();
        }
        // A null or empty argument leaves the current bookmarks in place and only refreshes;
        // reversing also changes the order of the caller's own list.
        if (bookMarkList!=null && bookMarkList.size() > 0){
            Collections.reverse(bookMarkList);//倒序反转集合
            this.bookMarkList.clear();
            this.bookMarkList.addAll(bookMarkList);
        }
        notifyDataSetChanged();
    }

    public BookMark getItem(int position){
        // Out-of-range positions return null instead of throwing.
        if (bookMarkList!=null && bookMarkList.size() > position){
            return bookMarkList.get(position);
        }
        return null;
    }

    public List<BookMark> getBookMarkList() {
        // Returns the adapter's own list, so outside changes to it bypass the adapter's change
        // notifications.
        return bookMarkList;
    }

    /**
     * 删除数据源并刷新列表
     * @param position
     */
    public void removeItem(int position){
        // An out-of-range position is ignored; otherwise notifyItemRemoved lets the list animate
        // the single removal.
        if (bookMarkList!=null && bookMarkList.size() > position){
            bookMarkList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only the row content is inflated here; the swipe library wraps it with the menu and
        // hands it to onCompatCreateViewHolder.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(realContentView);
        // The listener is copied when the holder is created, so setting a listener later does not
        // reach holders that already exist.
        holder.mOnItemClickListener = this.mOnItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        BookMark bookMark = bookMarkList.get(position);
        holder.setTvChapter(bookMark.getTitle());
        String desc = bookMark.getDesc().replaceAll("\u3000", "").replaceAll(" ","").replaceAll("\n","");
        holder.setTvDesc(desc);
        String time = FormatUtils.getDescriptionTimeFromDate(bookMark.getCreateTime());
        holder.setTvTime(time);
        // The header view is always hidden on bind.
        holder.getTvHeaderView().setVisibility(View.GONE);
        // The bookmark type is stored as the row's content description.
        holder.itemView.setContentDescription(bookMark.getType());
    }


    @Override
    public int getItemCount() {
        return bookMarkList == null ? 0 : bookMarkList.size();
    }

    /**
     * 布局ViewHolder
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvHeaderView;
        RelativeLayout relativeLayout;
        TextView tvChapter;
        TextView tvDesc;
        TextView tvTime;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
            tvHeaderView = itemView.findViewById(R.id.tv_header_view);
            relativeLayout = itemView.findViewById(R.id.rl_content);
            tvChapter = itemView.findViewById(R.id.tvChapter);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
        }

        public TextView getTvHeaderView() {
            return tvHeaderView;
        }

        public void setTvHeaderView(String hint) {
            tvHeaderView.setText(hint);
        }

        public void setTvChapter(String chapter){
            tvChapter.setText(chapter);
        }

        public void setTvDesc(String desc){
            tvDesc.setText(desc);
        }

        public void setTvTime(String time){
            tvTime.setText(time);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed through as is.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
