/*
 * Shows one book's cover, title, author, popularity and a summary line of category, status and
 * length. The constructors inflate the layout and cache the views; updateView then fills them from
 * a BookInfo and can be called again for another book.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.BookInfo;

/**
 * 图书的信息
 */
public class BookDetailInfoView extends LinearLayout {

    private Context context;
    private ImageView ivBookCover;
    private TextView tvBookName;
    private TextView tvBookAuthor;
    private TextView tvBookData;
    private TextView tvBookPop;

    public BookDetailInfoView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflates into this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_info,this);
        ivBookCover = findViewById(R.id.ivBookCover);
        tvBookName = findViewById(R.id.tvBookName);
        tvBookAuthor = findViewById(R.id.tvBookAuthor);
        tvBookData = findViewById(R.id.tvBookData);
        tvBookPop = findViewById(R.id.tvBookPop);
    }

    /**
     * A null book leaves whatever is currently shown; a non-null book needs a non-null getData()
     * for the hit count.
     */
    public void updateView(BookInfo book){
        if(book != null){
            // The cover field is a path appended to a fixed base address; the book placeholder
            // shows until the image loads.
            Glide.with(ReaderApplication.getInstance()).load("https://res.reader.example/"+book.getCover())
                    .apply(new RequestOptions().placeholder(R.mipmap.lc_book_image))
                    .into(ivBookCover);
            tvBookName.setText(book.getBooktitle());
            tvBookAuthor.setText(context.getString(R.string.text_reader_author, book.getAuthor()));
            // The hit count goes through FormatUtils before it fills the popularity template.
            tvBookPop.setText(String.format(context.getString(R.string.text_reader_pop), FormatUtils.formatHitsCount(book.getData().getHits())));
            // Status 9 selects the finished text and any other value the updating text; the word
            // count is formatted by FormatUtils before insertion.
            tvBookData.setText(String.format(context.getString(R.string.text_reader_new_data),
                    book.getTclass(), book.getState()==9?context.getString(R.string.text_reader_finish):context.getString(R.string.text_reader_update),
                    FormatUtils.formatWordCount(book.getBookLength())));
        }
    }
}
