/*
 * Binds entries of the changxiaojx list inside an IndexTui to rows of item_choice__list, showing
 * title, author, introduction, serial state, class, length and cover. getItemCount and
 * onBindViewHolder apply the same null and empty checks to the shared indexTui, so missing data
 * yields zero rows and no binding. Each view holder registers itself as the click listener of its
 * rl_all container, and on a click it passes the holder position to mLister.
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
import com.dorvezo.bookfree.bean.IndexTui;
import com.dorvezo.bookfree.ui.view.MyTextView;

/**
 * Shows at most three books from the changxiaojx list of indexTui. Clicks go to the
 * MyItemClickListener declared here.
 */
public class ChoiceChangxiaoAdapter extends RecyclerView.Adapter<ChoiceChangxiaoAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setOnItemClickListener is called; while it is null, row clicks are dropped.
     */
    private MyItemClickListener mLister;

    public ChoiceChangxiaoAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;
    }

    /**
     * Held by reference from construction; nothing here replaces it later.
     */
    private IndexTui indexTui;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Same guard as getItemCount. The position stays below both three and the list size, so
        // get(position) stays in bounds.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChangxiaojx().size() > 0) {
            holder.tv_book_author.setText(indexTui.getData().getChangxiaojx().get(position).getAuthor());
            holder.tv_book_desc.setText(indexTui.getData().getChangxiaojx().get(position).getIntroduction());
            holder.tv_book_title.setText(indexTui.getData().getChangxiaojx().get(position).getBooktitle());
            // Only states 0 and 9 map to a label; for any other value, book_state keeps whatever
            // text it already had.
            switch (indexTui.getData().getChangxiaojx().get(position).getState()) {
                case 0:
                    holder.book_state.setText("连载");
                    break;
                case 9:
                    holder.book_state.setText("完结");
                    break;
            }
            holder.book_classify.setText(indexTui.getData().getChangxiaojx().get(position).getTclass());
            // The length selects a unit: 10000 and above is divided by 10000 and shown with 万字,
            // 1000 to 9999 is divided by 1000 and shown with 千字, and anything lower is shown as is
            // with 字. For example, 3500 takes the middle branch and 800 the last.
            if (indexTui.getData().getChangxiaojx().get(position).getBooklength() >= 10000) {

                holder.book_font_count.setText(indexTui.getData().getChangxiaojx().get(position).getBooklength() / 10000 + "万字");
            } else if (indexTui.getData().getChangxiaojx().get(position).getBooklength() < 10000 && indexTui.getData().getChangxiaojx().get(position).getBooklength() >= 1000) {
                holder.book_font_count.setText(indexTui.getData().getChangxiaojx().get(position).getBooklength() / 1000 + "千字");
            } else {

                holder.book_font_count.setText(indexTui.getData().getChangxiaojx().get(position).getBooklength() + "字");
            }
            // The cover field is a path appended to a fixed CDN base; the placeholder shows until
            // the image arrives.
            Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getChangxiaojx().get(position).getCover()).apply(new RequestOptions().placeholder(R.mipmap.lc_book_image)).into(holder.iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A missing response or an empty list gives no rows; otherwise the list size is capped at
        // three, so five entries give 3 and two give 2.
        if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChangxiaojx().size() > 0) {
            // show at most three books
            return Math.min(3, indexTui.getData().getChangxiaojx().size());
        }
        return 0;
    }

    public void setOnItemClickListener(MyItemClickListener lister) {
        this.mLister = lister;
    }

    /**
     * Receives row clicks as the clicked rl_all view and the holder's position.
     */
    public interface MyItemClickListener {
        public void OnRefreshListener(View view, int position);
    }

    /**
     * Looks up the child views once per inflated row, so binding needs no further lookups; the
     * holder itself handles clicks for the whole row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyTextView tv_book_title;
        private MyTextView tv_book_desc;
        private MyTextView tv_book_author;
        private TextView book_state;
        private TextView book_classify;
        private RelativeLayout mRelativeLayout;
        private TextView book_font_count;
        private ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_book_title = itemView.findViewById(R.id.tv_book_title);
            tv_book_desc = itemView.findViewById(R.id.tv_book_desc);
            tv_book_author = itemView.findViewById(R.id.tv_book_author);
            book_state = itemView.findViewById(R.id.book_state);
            book_classify = itemView.findViewById(R.id.book_classify);
            book_font_count = itemView.findViewById(R.id.book_font_count);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            mRelativeLayout = itemView.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        /**
         * The position is read when the click happens, not captured at bind time, and the click is
         * ignored when no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (mLister != null) {
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }
}
