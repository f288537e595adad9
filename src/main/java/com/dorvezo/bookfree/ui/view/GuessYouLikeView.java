/*
 * Shows one module of book choices in two parts: the first three items in a three-column grid, and
 * every later item in a vertical list below it. Tapping a row in either part opens the book detail
 * screen. setData fills both adapters from a ChoiceModulesInfo and keeps the module in mData, so
 * later calls do nothing until clearData resets it. addData then appends extra items to the list
 * part only. Both adapters resolve relative cover paths against a fixed resource host and fall
 * back from book title to read text.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class GuessYouLikeView extends RelativeLayout implements ClearDataListener {

    private Context context;

    private TextView titleText;

    private ImageView icon;

    private GuessAdapter1 guessAdapter1;

    private GuessAdapter2 guessAdapter2;

    /**
     * Module last applied by setData. While it is non-null, setData returns early, and clearData
     * sets it back to null so the next setData takes effect.
     */
    private ChoiceModulesInfo mData;

    public GuessYouLikeView(Context context) {
        super(context);
        init(context);
    }

    public GuessYouLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuessYouLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this RelativeLayout and wires both recycler views. The context is
     * cast to Activity for each adapter, so building this view with a non-Activity context, such
     * as the application context, throws ClassCastException.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_guess_you_like, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView moreText = findViewById(R.id.text_more);
        // The more link is hidden here, and no code in this class shows it again.
        moreText.setVisibility(View.GONE);
        MeasureRecyclerView gridRecyclerView = findViewById(R.id.recycler_view1);
        GridLayoutManager gridMainLayoutManager =
                new GridLayoutManager(context, 3);
        gridMainLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridRecyclerView.setLayoutManager(gridMainLayoutManager);
        gridRecyclerView.setHasFixedSize(true);
        guessAdapter1 = new GuessAdapter1((Activity) context);
        guessAdapter1.setOnItemClickListener(onItemClickListener1);
        gridRecyclerView.setAdapter(guessAdapter1);

        MeasureRecyclerView listRecyclerView = findViewById(R.id.recycler_view2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerView.setLayoutManager(linearLayoutManager);
        listRecyclerView.setHasFixedSize(true);
        guessAdapter2 = new GuessAdapter2((Activity) context);
        guessAdapter2.setOnItemClickListener(onItemClickListener2);
        listRecyclerView.setAdapter(guessAdapter2);
    }

    /**
     * Applies a module once: it returns without change when a module is already held or when data
     * is null. Title and icon are set only when the title is non-empty, and Glide shows the
     * placeholder until the icon loads.
     */
    public void setData(ChoiceModulesInfo data){
        if (mData != null || data == null){
            return;
        }
        mData = data;
        if (titleText != null && !TextUtils.isEmpty(data.getTitle())){
            titleText.setText(data.getTitle());
            // Glide is bound to the application instance rather than the hosting activity, so this
            // load follows the application lifecycle.
            Glide.with(ReaderApplication.getInstance())
                    .load(data.getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh))
                    .into(icon);
        }
        if (guessAdapter1 != null && data.getItems() != null){
            int size = data.getItems().size();
            guessAdapter1.clear();
            // The grid takes at most three items. With 7 items, conut is capped to 3 and
            // subList(0, 3) holds items 0 to 2. With 2 items it stays 2, so the sublist never runs
            // past the list size.
            int conut = size;
            if (conut > 3){
                conut = 3;
            }
            guessAdapter1.addAll(data.getItems().subList(0, conut));
        }
        // The list takes every item after the first three; with 7 items it gets subList(3, 7),
        // which is items 3 to 6. With three or fewer items this block is skipped, so guessAdapter2
        // keeps whatever rows it already held.
        if (guessAdapter2 != null && data.getItems() != null && data.getItems().size() > 3){
            guessAdapter2.clear();
            guessAdapter2.addAll(data.getItems().subList(3, data.getItems().size()));
        }
    }

    /**
     * Appends items to the list part without touching the grid or mData, and ignores null. It does
     * not clear first, so passing the same list twice shows its rows twice.
     */
    public void addData(List<ChoiceInfo> list){
        if (list == null){
            return;
        }
        if (guessAdapter2 != null){
            guessAdapter2.addAll(list);
        }
    }

    /**
     * Only forgets the held module so that the next setData is applied; the rows already in the
     * adapters stay until that call replaces them.
     */
    @Override
    public void clearData() {
        mData = null;
    }

    /**
     * Binds grid cells with a rounded cover and a title.
     */
    class GuessAdapter1 extends RecyclerArrayAdapter<ChoiceInfo> {

        public GuessAdapter1(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {

                @Override
                public void setData(ChoiceInfo bean, int pos) {
                    super.setData(bean, pos);
                    String cover = bean.getCover();
                    String coverUrl = "";
                    // A cover without "http" is treated as a relative path and prefixed with the
                    // fixed resource host, so "a/b.jpg" becomes that host plus "a/b.jpg". Empty or
                    // null covers and full URLs are passed on unchanged.
                    if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                        coverUrl = "https://res.reader-cdn.example/" + cover;
                    } else {
                        coverUrl = cover;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, coverUrl, R.mipmap.lc_book_image);
                    String bookName = "";
                    // The title falls back to the read text when booktitle is empty. When both are
                    // empty the cell gets an empty string rather than null.
                    if (!TextUtils.isEmpty(bean.getBooktitle())){
                        bookName = bean.getBooktitle();
                    }else {
                        bookName = bean.getReadTxt();
                    }
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(bookName) ? "" : bookName);
                }
            };
        }
    }

    /**
     * Binds list rows with a title, cover, description, author and up to three tags taken from the
     * comma-separated label string.
     */
    class GuessAdapter2 extends RecyclerArrayAdapter<ChoiceInfo> {

        public GuessAdapter2(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_guess_you_like) {

                @Override
                public void setData(ChoiceInfo bean, int pos) {
                    super.setData(bean, pos);

                    String bookName = "";
                    if (!TextUtils.isEmpty(bean.getBooktitle())){
                        bookName = bean.getBooktitle();
                    }else {
                        bookName = bean.getReadTxt();
                    }
                    // Title and cover follow the same fallback and host-prefix rules as
                    // GuessAdapter1.
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(bookName) ? "" : bookName);

                    String cover = bean.getCover();
                    String coverUrl = "";
                    if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                        coverUrl = "https://res.reader-cdn.example/" + cover;
                    } else {
                        coverUrl = cover;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, coverUrl, R.mipmap.lc_book_image);

                    String introduction = bean.getIntroduction();
                    if (introduction != null) {
                        // Strips literal "&nbsp;" entities from the introduction. When the
                        // introduction is null, tv_book_desc is not set for this row.
                        introduction = introduction.replaceAll("&nbsp;", "");
                        holder.setText(R.id.tv_book_desc, introduction);
                    }

                    holder.setText(R.id.tv_book_author, TextUtils.isEmpty(bean.getAuthor()) ? "" : bean.getAuthor());

                    // Labels are split on commas and the first three fill tag1 to tag3, skipping
                    // empty parts; for example, "a,,c" sets tag1 to "a" and tag3 to "c" and leaves
                    // tag2 alone. Extra labels past the third are ignored, and a label with no
                    // comma goes wholly into tag1. Each tag here is only made visible, never
                    // hidden.
                    if (!TextUtils.isEmpty(bean.getReadLable())){
                        if (bean.getReadLable().contains(",")) {
                            String[] labels = bean.getReadLable().split(",");
                            if (labels.length > 2 && !TextUtils.isEmpty(labels[2])){
                                holder.setText(R.id.tag3, labels[2]);
                                holder.setVisible(R.id.tag3, true);
                            }
                            if (labels.length > 1 && !TextUtils.isEmpty(labels[1])){
                                holder.setText(R.id.tag2, labels[1]);
                                holder.setVisible(R.id.tag2, true);
                            }
                            if (labels.length > 0 && !TextUtils.isEmpty(labels[0])){
                                holder.setText(R.id.tag1, labels[0]);
                                holder.setVisible(R.id.tag1, true);
                            }

                        }else {
                            holder.setText(R.id.tag1, bean.getReadLable());
                            holder.setVisible(R.id.tag1, true);
                        }
                    }
                }
            };
        }
    }

    /**
     * Opens the detail screen for a tapped grid cell. The getCount check rejects positions beyond
     * the current rows. The id is taken from getId, or from getBid when getId is 0; when both are
     * 0 nothing happens. The id is sent as a string "BookId" extra, and REORDER_TO_FRONT brings an
     * existing detail activity forward.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener1 = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (guessAdapter1 != null && guessAdapter1.getCount() > position) {
                ChoiceInfo data = guessAdapter1.getItem(position);
                if (data != null) {
                    int bookId = 0;
                    if (data.getId() != 0){
                        bookId = data.getId();
                    }else if (data.getBid() != 0){
                        bookId = data.getBid();
                    }
                    if (bookId != 0) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BookId", bookId + "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Same position check, id fallback and launch as onItemClickListener1, applied to rows of the
     * list part.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener2 = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (guessAdapter2 != null && guessAdapter2.getCount() > position) {
                ChoiceInfo data = guessAdapter2.getItem(position);
                if (data != null) {
                    int bookId = 0;
                    if (data.getId() != 0){
                        bookId = data.getId();
                    }else if (data.getBid() != 0){
                        bookId = data.getBid();
                    }
                    if (bookId != 0) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BookId", bookId + "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };
}
