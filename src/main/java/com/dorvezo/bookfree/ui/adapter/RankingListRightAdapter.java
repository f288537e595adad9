/*
 * Renders ranking entries as book rows: title, introduction, author, a state label, a length
 * label, a cover loaded through Glide, and a rank badge on the first three rows only. The list is
 * read by index on every bind, and getItem reads it the same way for callers. A tap anywhere on
 * the row's rl_all layout reports the view and holder position to the listener set with
 * setOnItemClickListener, if there is one.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.RankListInfoEntity;

import java.util.List;

/**
 * 右侧 Adapter
 */
public class RankingListRightAdapter extends RecyclerView.Adapter<RankingListRightAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to this list show up once the adapter is
     * notified.
     */
    private List<RankListInfoEntity.DataBean> books;
    private Context context;

    public RankingListRightAdapter(Context context, List<RankListInfoEntity.DataBean> books) {
        this.books = books;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_right, parent, false));
    }

    /**
     * Returns the entry at that index straight from the list, with the same bounds as List.get.
     */
    public RankListInfoEntity.DataBean getItem(int position) {
        return books.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        // An empty list binds nothing, leaving the row as inflated.
        if(books!=null&&books.size()>0) {
            holder.rankinglist_right_book_title_tv.setText(books.get(position).getBooktitle());
            holder.rankinglist_right_book_introduce_tv.setText(books.get(position).getIntroduction());
            holder.rankinglist_right_book_author_tv.setText(books.get(position).getAuthor());

            // State values 0 and 9 set this label; any other state clears it.
            switch (books.get(position).getState()){
                case 0:
                    holder.rankinglist_right_book_tv2.setText("连载");
                    break;
                case 9:
                    holder.rankinglist_right_book_tv2.setText("完结");
                    break;
                default:
                    holder.rankinglist_right_book_tv2.setText("");
                    break;
            }

            holder.rankinglist_right_book_tv3.setText(books.get(position).getTclass());

            // Lengths use integer division, so fractions drop: 25000 / 10000 = 2 shows as 2 with
            // the ten-thousand suffix, 19999 shows as 1 with that suffix, 3500 shows as 3 with the
            // thousand suffix, and 800 shows as 800 with the plain suffix.
            if (books.get(position).getBooklength() >= 10000)
            {
                holder.rankinglist_right_book_tv3.setText(books.get(position).getBooklength() / 10000 + "万字");
            } else if (books.get(position).getBooklength() < (10000) && books.get(position).getBooklength() >= 1000) {
                holder.rankinglist_right_book_tv3.setText(books.get(position).getBooklength() / 1000 + "千字");
            } else {
                holder.rankinglist_right_book_tv3.setText(books.get(position).getBooklength() + "字");
            }

            // Positions 0, 1 and 2 each show one of the three badge views and hide the other two.
            // Every later position hides all three explicitly, because a reused holder may still
            // have a badge visible.
            if(position==0) {
                holder.ranking_choice_rank.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if(position==1){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.VISIBLE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }else if(position==2){
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.VISIBLE);
            }else {
                holder.ranking_choice_rank.setVisibility(View.GONE);
                holder.ranking_choice_rank2.setVisibility(View.GONE);
                holder.ranking_choice_rank3.setVisibility(View.GONE);
            }


            // The placeholder image is shown while the cover loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.lc_book_image);

            // The cover value is appended to a fixed base address. Loading through the application
            // context ties the request to the application's lifecycle rather than to this
            // adapter's context.
            Glide.with(ReaderApplication.getInstance()).load("https://res.novelcdn.example/"+books.get(position).getCover()).apply(options).into(holder.iv_icon);

        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, and onBindViewHolder reads entries by these same indices.
        return books.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rankinglist_right_book_title_tv,rankinglist_right_book_introduce_tv,rankinglist_right_book_author_tv,rankinglist_right_book_tv3,rankinglist_right_book_tv2,ranking_choice_rank,ranking_choice_rank2,ranking_choice_rank3;
        ImageView iv_icon;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            rankinglist_right_book_title_tv =itemView.findViewById(R.id.rankinglist_right_book_title_tv);
            rankinglist_right_book_introduce_tv =itemView.findViewById(R.id.rankinglist_right_book_introduce_tv);
            rankinglist_right_book_author_tv =itemView.findViewById(R.id.rankinglist_right_book_author_tv);
            rankinglist_right_book_tv3 =itemView.findViewById(R.id.rankinglist_right_book_tv3);
            rankinglist_right_book_tv2 =itemView.findViewById(R.id.rankinglist_right_book_tv2);
            ranking_choice_rank =itemView.findViewById(R.id.ranking_choice_rank);
            ranking_choice_rank2 =itemView.findViewById(R.id.ranking_choice_rank2);
            ranking_choice_rank3 =itemView.findViewById(R.id.ranking_choice_rank3);

            iv_icon= itemView.findViewById(R.id.iv_icon);
            mRelativeLayout= itemView.findViewById(R.id.rl_all);
            // The whole row layout takes the click, unlike the left column, where only the title
            // does.
            mRelativeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mLister!=null){
                mLister.OnRefreshListener(v,getPosition());
            }
        }
    }
    /** 自定义的Item点击事件 */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }
    /**
     * Null until setOnItemClickListener is called, and onClick skips the callback while it is
     * null.
     */
    private MyItemClickListener mLister;

    /**
     *暴露接口，设置事件
     * @param lister
     */
    public void setOnItemClickListener(MyItemClickListener lister){
        this.mLister = lister;
    }
}
