/*
 * Binds recommended-book entries to list rows: title, introduction, author, a serial or finished
 * label, category, a rounded word count and a cover image loaded with Glide. Taps on a row's outer
 * layout go to a MyItemClickListener with the row's position. The list comes in through the
 * constructor and is used directly for both count and binding.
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
import com.dorvezo.bookfree.bean.MoreRecommondInfoEntity;
import com.dorvezo.bookfree.ui.view.MyTextView;

import java.util.List;

/**
 * 更多推荐书籍的适配器
 */
public class MoreRecommendAdapter extends RecyclerView.Adapter<MoreRecommendAdapter.MyViewHolder> {

    /**
     * Held as passed in, not copied, so it must be non-null for getItemCount and changes to it
     * show after the next notify.
     */
    private List<MoreRecommondInfoEntity.DataBean> books;
    private MyItemClickListener mLister;
    private Context context;
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextView tv_book_title, tv_book_desc, tv_book_author; //中央布局的书名，内容，作者
        TextView book_state, book_classify, book_font_count;         //中央布局的书的状态
        ImageView iv_icon;
        RelativeLayout mRelativeLayout;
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

        @Override
        public void onClick(View v) {
            if (mLister != null) {
                // Reports the holder's position at the moment of the tap, so the callback gets the
                // current row.
                mLister.OnRefreshListener(v, getPosition());
            }
        }
    }


    public MoreRecommendAdapter(Context context, List<MoreRecommondInfoEntity.DataBean> books) {
        this.books = books;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice__list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_book_author.setText(books.get(position).getAuthor());
        holder.tv_book_desc.setText(books.get(position).getIntroduction());
        holder.tv_book_title.setText(books.get(position).getBooktitle());
        // State 0 is shown as serialising and 9 as finished. Any other value clears the label's
        // text.
        switch (books.get(position).getState()) {
            case 0:
                holder.book_state.setText("连载");
                break;
            case 9:
                holder.book_state.setText("完结");
                break;
            default:
                holder.book_state.setText("");
                break;
        }


        holder.book_classify.setText(books.get(position).getTclass());
        // Integer division truncates: 25000 shows as "2万字", 3500 as "3千字", and 800 as "800字".
        if (books.get(position).getBooklength() >= 10000) {
            holder.book_font_count.setText(books.get(position).getBooklength() / 10000 + "万字");
        } else if (books.get(position).getBooklength() < 10000 && books.get(position).getBooklength() >= 1000) {
            holder.book_font_count.setText(books.get(position).getBooklength() / 1000 + "千字");
        } else {
            holder.book_font_count.setText(books.get(position).getBooklength() + "字");
        }

        if (books != null) {
            // The cover path is appended to a fixed base address, and the placeholder shows until
            // loading ends. Loading with the application instance ties the request to the
            // application's lifetime rather than to a screen's.
            Glide.with(ReaderApplication.getInstance()).load("https://res.reader.example/" + books.get(position).getCover()).apply((new RequestOptions().placeholder(R.mipmap.lc_book_image))).into(holder.iv_icon);
        }

    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Receives the tapped layout view and the row position.
     */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener mLister) {
        this.mLister = mLister;
    }
}
