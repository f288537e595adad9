/*
 * Shows up to five book titles from a recommendation list in fixed text slots inflated from a
 * layout, and each slot opens that book's detail screen when tapped. The view starts hidden;
 * setTagList stores the list and calls updateView, which reveals the view and fills the slots by
 * index.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBookInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FemaleTagView extends RelativeLayout {
    private Context context;
    private List<RecommendBookInfo> tagList;
    /**
     * Holds the five slot views in layout order. List entry i goes into slot i, so entries after
     * the fifth are skipped.
     */
    private List<View> textViewList = new ArrayList<View>();

    public FemaleTagView(Context context) {
        super(context);
        init(context);
    }

    public FemaleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FemaleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_female_tag, this);
        textViewList.add(findViewById(R.id.text_tag_1));
        textViewList.add(findViewById(R.id.text_tag_2));
        textViewList.add(findViewById(R.id.text_tag_3));
        textViewList.add(findViewById(R.id.text_tag_4));
        textViewList.add(findViewById(R.id.text_tag_5));
        // Stays hidden until a non-null list arrives, so the empty layout is never shown on its
        // own.
        setVisibility(View.GONE);

    }


    public void setTagList(List<RecommendBookInfo> tagList) {
        this.tagList = tagList;
        updateView();
    }

    public void updateView() {
        if (tagList != null) {
            // A non-null but empty list still makes the view visible, with every slot left as
            // inflated.
            setVisibility(View.VISIBLE);
            for (int i = 0; i < tagList.size(); i++) {
                final RecommendBookInfo recommendBookInfo = tagList.get(i);
                // A null entry leaves its slot unchanged. If the new list is shorter than the last
                // one, the extra slots keep their old text and listener.
                if (recommendBookInfo != null && textViewList.size() > i) {
                    TextView textView = (TextView) textViewList.get(i);
                    textView.setText(recommendBookInfo.getBooktitle());
                    // The listener captures this entry, so each slot opens the book it was last
                    // filled with, passed under the "BookId" extra.
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.putExtra("BookId", recommendBookInfo.getId());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
