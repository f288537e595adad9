/*
 * Binds books from one of eight lists in an IndexTui to rows of item_choice_xianmian_list, showing
 * author, title and cover. The int choice, set in the constructor or through setChoice, selects
 * the list: 1 haomen, 2 zongcai, 3 zhichang, 4 gongdou, 5 qingchun, 6 hunlian, 7 chuanyue, 8
 * jiakong. onBindViewHolder and getBookId switch on that same value, so a new choice changes both
 * which books the rows show and which ids getBookId returns. Row clicks report the holder position
 * to the MyItemClickListener in mLister.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.IndexTui;

public class ChoiceFenleiAdapter extends RecyclerView.Adapter<ChoiceFenleiAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setOnItemClickListener is called; while it is null, clicks are ignored.
     */
    private MyItemClickListener mLister;
    /**
     * Last position passed to onBindViewHolder; overwritten on every bind and read only within
     * that call.
     */
    private int pos;
    /**
     * Four-slot id array returned by getBookId; replaced by setBookId or by any getBookId call
     * with choice 1 to 8.
     */
    private int[] bookId = new int[4];

    /**
     * choice is stored as given, with no range check.
     */
    public ChoiceFenleiAdapter(Context context, IndexTui indexTui, int choice) {
        this.indexTui = indexTui;
        this.context = context;
        this.choice = choice;
    }


    private IndexTui indexTui;
    /**
     * Only 1 to 8 select a list; with any other value onBindViewHolder binds nothing and getBookId
     * returns the array it already holds.
     */
    private int choice;

    /**
     * Only stores the value; rows already bound show the old list until the adapter is told its
     * data changed, for example through notifyDataSetChanged.
     */
    public void setChoice(int choice) {
        this.choice = choice;
    }

    public int getChoice() {
        return choice;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_xianmian_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        pos = position;
        // One placeholder option object, shared by whichever branch runs for this row.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.lc_book_image);
        // Each case checks for a missing response or an empty list, then reads entry pos from its
        // own list and binds author, title and cover.
        switch (getChoice()) {
            case 1:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHaomen().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getHaomen().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getHaomen().get(pos).getBooktitle());
                    // Cover paths are appended to a fixed CDN base, the same in every case.
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getHaomen().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 2:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZongcai().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZongcai().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZongcai().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getZongcai().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 3:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getZhichang().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getZhichang().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getZhichang().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getZhichang().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 4:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getGongdou().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getGongdou().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getGongdou().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getGongdou().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 5:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getQingchun().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getQingchun().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getQingchun().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getQingchun().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 6:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getHunlian().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getHunlian().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getHunlian().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getHunlian().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 7:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getChuanyue().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getChuanyue().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getChuanyue().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getChuanyue().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;
            case 8:
                if (indexTui != null && indexTui.getData() != null && indexTui.getData().getJiakong().size() > 0) {
                    holder.mBookAuthortv.setText(indexTui.getData().getJiakong().get(pos).getAuthor());
                    holder.mBookNameTv.setText(indexTui.getData().getJiakong().get(pos).getBooktitle());
                    Glide.with(ReaderApplication.getInstance()).load("https://cdn.reader.example/" + indexTui.getData().getJiakong().get(pos).getCover()).apply(options).into(holder.mChoiceXianmIv);

                }
                break;

        }

    }

    @Override
    public int getItemCount() {
        // The row count is the haomen list size capped at four: six entries give 4, three give 3,
        // and missing data gives 0.
        if (indexTui.getData() != null && indexTui.getData().getHaomen().size() > 4) {

            return 4;
        } else if (indexTui.getData() != null && indexTui.getData().getHaomen().size() <= 4) {
            return indexTui.getData().getHaomen().size();

        }
        return 0;

    }

    public void setOnItemClickListener(MyItemClickListener lister) {
        this.mLister = lister;
    }

    /**
     * Receives the clicked ll_all view and the holder position.
     */
    public interface MyItemClickListener {
        public void OnRefreshListener(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mBookNameTv;
        private LinearLayout mLinearLayout;
        private TextView mBookAuthortv;
        private ImageView mChoiceXianmIv;

        /**
         * Looks up the views once per inflated row and makes the holder the click listener for its
         * whole ll_all container.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mBookAuthortv = itemView.findViewById(R.id.book_author_tv);
            mBookNameTv = itemView.findViewById(R.id.book_name_tv);
            mChoiceXianmIv = itemView.findViewById(R.id.choice_xianmian_iv);
            mLinearLayout = itemView.findViewById(R.id.ll_all);
            mLinearLayout.setOnClickListener(this);

        }

        /**
         * The position is read when the click happens; with no listener set, the click does
         * nothing.
         */
        @Override
        public void onClick(View view) {
            if (mLister != null) {
                mLister.OnRefreshListener(view, getPosition());
            }
        }
    }

    /**
     * Replaces the stored ids; the next getBookId call with choice 1 to 8 overwrites them again.
     */
    public void setBookId(int[] bookId) {
        this.bookId = bookId;
    }

    /**
     * Builds a four-slot array from entries 0 to 3 of the list picked by choice. That list must
     * hold at least four books, or get throws IndexOutOfBoundsException, and indexTui and its data
     * must be non-null. For any other choice, the stored array is returned unchanged, whether it
     * is the initial one or one from setBookId.
     */
    public int[] getBookId() {
        switch (getChoice()) {
            case 1:
                // Slots follow list order, so slot 2 holds the id of the book bound to the third
                // row for the same choice.
                bookId = new int[]{indexTui.getData().getHaomen().get(0).getId(), indexTui.getData().getHaomen().get(1).getId(), indexTui.getData().getHaomen().get(2).getId(), indexTui.getData().getHaomen().get(3).getId()};

                break;
            case 2:
                bookId = new int[]{indexTui.getData().getZongcai().get(0).getId(), indexTui.getData().getZongcai().get(1).getId(), indexTui.getData().getZongcai().get(2).getId(), indexTui.getData().getZongcai().get(3).getId()};
                break;
            case 3:
                bookId = new int[]{indexTui.getData().getZhichang().get(0).getId(), indexTui.getData().getZhichang().get(1).getId(), indexTui.getData().getZhichang().get(2).getId(), indexTui.getData().getZhichang().get(3).getId()};
                break;
            case 4:
                bookId = new int[]{indexTui.getData().getGongdou().get(0).getId(), indexTui.getData().getGongdou().get(1).getId(), indexTui.getData().getGongdou().get(2).getId(), indexTui.getData().getGongdou().get(3).getId()};
                break;
            case 5:
                bookId = new int[]{indexTui.getData().getQingchun().get(0).getId(), indexTui.getData().getQingchun().get(1).getId(), indexTui.getData().getQingchun().get(2).getId(), indexTui.getData().getQingchun().get(3).getId()};
                break;
            case 6:
                bookId = new int[]{indexTui.getData().getHunlian().get(0).getId(), indexTui.getData().getHunlian().get(1).getId(), indexTui.getData().getHunlian().get(2).getId(), indexTui.getData().getHunlian().get(3).getId()};
                break;
            case 7:
                bookId = new int[]{indexTui.getData().getChuanyue().get(0).getId(), indexTui.getData().getChuanyue().get(1).getId(), indexTui.getData().getChuanyue().get(2).getId(), indexTui.getData().getChuanyue().get(3).getId()};
                break;
            case 8:
                bookId = new int[]{indexTui.getData().getJiakong().get(0).getId(), indexTui.getData().getJiakong().get(1).getId(), indexTui.getData().getJiakong().get(2).getId(), indexTui.getData().getJiakong().get(3).getId()};
                break;
        }
        return bookId;
    }
}
