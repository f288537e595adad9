/*
 * Vertical block with a grid of similar books, where each cell shows a cover, a title and a reader
 * count and opens the book detail screen when tapped. setSameBookList replaces the list and stores
 * the activity used to start that screen. Until it is called, the grid is empty and so has nothing
 * to tap. The inner adapter reads the outer list field directly, so the two share it.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.SameBook;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同类书籍
 */
public class SameBookView extends LinearLayout {

    private Context context;
    private GridView gridView;
    private SameBookAdapter adapter;
    private BaseActivity baseActivity;
    /**
     * The caller's list is kept by reference, and SameBookAdapter reads it on every call.
     */
    private List<SameBook> sameBookList = new ArrayList<>();

    public SameBookView(Context context) {
        super(context);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the grid and adapter exist before setSameBookList runs.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_same_book, this);
        gridView = findViewById(R.id.gvSameBook);
        adapter = new SameBookAdapter();
        gridView.setAdapter(adapter);
    }

    public void setSameBookList(List<SameBook> sameBookList, BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        // A null list becomes an empty one, so getCount never meets null.
        this.sameBookList = sameBookList != null ? sameBookList : new ArrayList<SameBook>();
        // Only a redraw is needed, because the adapter holds no copy of the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开书籍详情
     */
    private void openBook(SameBook sameBook) {
        // Without an activity from setSameBookList, a tap does nothing.
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            // The id is sent as a string under the key BookId.
            bundle.putString("BookId", String.valueOf(sameBook.getId()));
            baseActivity.baseStartActivity(BookDetailActivity.class, bundle, false);
        }
    }

    private class SameBookAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sameBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return sameBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ViewHolder keeps the three child views on the cell's tag, so a recycled cell
            // skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_same_book_grid_view, parent, false);
                holder = new ViewHolder();
                holder.ivBookIcon = convertView.findViewById(R.id.ivBookIcon);
                holder.tvBookTitle = convertView.findViewById(R.id.tvBookTitle);
                holder.tvReaderCount = convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // final so that the listener below opens the book bound to this position.
            final SameBook sameBook = sameBookList.get(position);
            // The cover path is joined to a fixed base address, and lc_book_image shows while it
            // loads.
            Glide.with(context).load("https://res.bookstore.example/" + sameBook.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.lc_book_image))
                    .into(holder.ivBookIcon);
            // A null title is set as empty text.
            holder.tvBookTitle.setText(sameBook.getBooktitle() != null ? sameBook.getBooktitle() : "");
            // The hit count is formatted by FormatUtils.formatWordCount and placed into
            // text_reader_person_count.
            holder.tvReaderCount.setText(context.getString(R.string.text_reader_person_count, FormatUtils.formatWordCount(sameBook.getHit())));
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBook(sameBook);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView ivBookIcon;
            TextView tvBookTitle;
            TextView tvReaderCount;
        }
    }
}
