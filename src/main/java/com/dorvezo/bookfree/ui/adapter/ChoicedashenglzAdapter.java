/*
 * Fills a RecyclerView with book rows taken from the getDashenlz list inside an IndexTui, showing
 * author, introduction, title, a state label, category, a rounded word count and a Glide-loaded
 * cover. getItemCount caps the rows at three, and onBindViewHolder reads each row straight from
 * the list by adapter position, so both work on the same IndexTui. Clicks on a row's rl_all layout
 * go to the MyItemClickListener registered through setOnItemClickListener.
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
 * Shows at most three book rows from the index data's getDashenlz list.
 */
public class ChoicedashenglzAdapter extends RecyclerView.Adapter<ChoicedashenglzAdapter.MyViewHolder>{
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    /**
     * Source of every row; it is read afresh on each bind and count rather than copied.
     */
    private IndexTui indexTui;

    public ChoicedashenglzAdapter(Context context, IndexTui indexTui) {
        this.indexTui = indexTui;
        this.context = context;}
    @Override
    public ChoicedashenglzAdapter.MyViewHolder onCreateViewHolder(ViewGroup
                                                                          viewGroup, int i) {
        return new ChoicedashenglzAdapter.MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_choice__list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows are bound only when data exists and the list is non-empty; otherwise the holder
        // keeps whatever it showed before.
        if (indexTui!=null&&indexTui.getData()!=null&&indexTui.getData().getDashenlz().size()>0){
            holder.tv_book_author.setText(indexTui.getData().getDashenlz().get(position).getAuthor());
            holder.tv_book_desc.setText(indexTui.getData().getDashenlz().get(position).getIntroduction());
            holder.tv_book_title.setText(indexTui.getData().getDashenlz().get(position).getBooktitle());
            // Only state values 0 and 9 set a label; any other value leaves book_state as it was.
            switch (indexTui.getData().getDashenlz().get(position).getState()){
                case 0:
                    holder.book_state.setText("连载");
                    break;
                case 9:
                    holder.book_state.setText("完结");
                    break;
            }
            holder.book_classify.setText(indexTui.getData().getDashenlz().get(position).getTclass());
            // Word counts are shown in the largest unit that fits, and integer division drops the
            // remainder: 25600 gives 25600/10000 = 2 and "2万字", 5600 gives "5千字", 800 gives
            // "800字".
            if (indexTui.getData().getDashenlz().get(position).getBooklength()>=10000){
                holder.book_font_count.setText(indexTui.getData().getDashenlz().get(position).getBooklength()/10000+"万字");
            }else if (indexTui.getData().getDashenlz().get(position).getBooklength()<10000&&indexTui.getData()
                    .getDashenlz().get(position).getBooklength()>=1000){
                holder.book_font_count.setText(indexTui.getData().getDashenlz().get(position).getBooklength()/1000+"千字");
            }else holder.book_font_count.setText(indexTui.getData().getDashenlz().get(position).getBooklength()+"字");
            // Covers are stored as paths and prefixed with the resource host; the application
            // context ties the load to the app rather than to this view, and lc_book_image shows
            // until the image arrives.
            Glide.with(ReaderApplication.getInstance())
                    .load("https://res.reader.example/"+indexTui.getData().getDashenlz().get(position).getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.lc_book_image))
                    .into(holder.iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        // At most three rows, fewer when getDashenlz is shorter. indexTui itself is not
        // null-checked here.
        if (indexTui.getData()!=null&&indexTui.getData().getDashenlz().size()>0){
            return Math.min(3, indexTui.getData().getDashenlz().size());
        }return 0;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        ImageView iv_icon;
        MyTextView tv_book_title,tv_book_desc,tv_book_author;
        TextView book_state,book_classify,book_font_count;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View view) {
            super(view);
            tv_book_title= view.findViewById(R.id.tv_book_title);
            tv_book_desc= view.findViewById(R.id.tv_book_desc);
            tv_book_author= view.findViewById(R.id.tv_book_author);
            book_state= view.findViewById(R.id.book_state);
            book_classify= view.findViewById(R.id.book_classify);
            book_font_count= view.findViewById(R.id.book_font_count);
            iv_icon= view.findViewById(R.id.iv_icon);
            mRelativeLayout = view.findViewById(R.id.rl_all);
            mRelativeLayout.setOnClickListener(this);
        }

        /**
         * Clicks before a listener is set are ignored; otherwise the listener gets the clicked
         * layout and the holder's adapter position.
         */
        @Override
        public void onClick(View view) {
            if (mLister != null) {
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }
    /**
     * Receives row clicks from MyViewHolder.onClick together with the clicked position.
     */
    public interface MyItemClickListener {
        public void OnRefreshListener(View view, int position);
    }
    private MyItemClickListener mLister;
    public void setOnItemClickListener(MyItemClickListener lister) {
        this.mLister = lister;
    }
}
