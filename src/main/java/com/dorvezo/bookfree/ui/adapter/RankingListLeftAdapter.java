/*
 * Renders a fixed array of titles as a one-selection column: the row whose index equals the stored
 * selection gets a white background and a visible marker, and every other row gets a grey
 * background with the marker gone. A tap on a title passes the tapped view and holder position to
 * an optional MyItemClickListener, given either to the three-argument constructor or to
 * setOnItemClickListener. Changing the selection only updates the stored index, and rows show the
 * new highlight when they are next bound.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.R;

/**
 * 左侧 Adapter
 */
public class RankingListLeftAdapter extends RecyclerView.Adapter<RankingListLeftAdapter.MyViewHolder> {

    private String[] titles;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first title is highlighted until
     * setBackground is called.
     */
    private int position;

    public RankingListLeftAdapter(Context context, String[] titles, MyItemClickListener mLister) {
        this.titles = titles;
        this.context = context;
        this.mLister = mLister;
    }
    /** 自定义的Item点击事件 */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }
    private MyItemClickListener mLister;

    public RankingListLeftAdapter(Context context, String[] titles) {
        this.titles = titles;
        this.context = context;
    }

    /**
     * Only stores the index and does not notify the adapter, so the caller must refresh the list
     * for the highlight to move.
     */
    public void setBackground(int position) {
        this.position = position;
    }

    public int getBackground() {
         return this.position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rankinglist_left__list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Both branches set the background and the marker visibility, because a reused holder may
        // still carry the other state from an earlier row.
        if(getBackground()==position) {
            holder.ranking_left_tv.setBackgroundResource(R.color.white);
            holder.ranking_color.setVisibility(View.VISIBLE);
        }else {
            holder.ranking_left_tv.setBackgroundResource(R.color.color_f6f7f9);
            holder.ranking_color.setVisibility(View.GONE);
        }
        holder.ranking_left_tv.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView ranking_left_tv,ranking_color;


        public MyViewHolder(View itemView) {
            super(itemView);

            ranking_color= itemView.findViewById(R.id.ranking_color);
            ranking_left_tv =itemView.findViewById(R.id.ranking_left_tv);
            // Only the title view takes clicks, so a tap on the marker area does not reach the
            // listener.
            ranking_left_tv.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The listener is optional; the two-argument constructor leaves it null until
            // setOnItemClickListener is called.
            if (mLister!=null){
                mLister.OnRefreshListener(v,getPosition());
            }

        }
    }

    /**
     *暴露接口，设置事件
     * @param lister
     */
    public void setOnItemClickListener(MyItemClickListener lister){
        this.mLister = lister;
    }

}
