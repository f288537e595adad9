/*
 * Builds a limited-time book section with a title, a countdown and a three-column grid of book
 * covers. setData fills everything once, and later calls are ignored until clearData resets the
 * held data. The countdown length in seconds is parsed from the module's extendData, and the list
 * of items is cut to the module's showCount. Tapping a cell opens the book detail screen for the
 * item's id, or its bid when the id is 0.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 标题: com.dorvezo.bookfree.ui.view.LimitBookMoreView
 */
public class LimitBookMoreView extends RelativeLayout implements ClearDataListener {

    private TextView titleText;
    private LimitedCountDownView limitedCountDownView;
    private TodayRecommendAdapter todayRecommendAdapter;
    private ChoiceModulesInfo mData;
    private Context context;

    public LimitBookMoreView(Context context) {
        super(context);
        init(context);
    }

    public LimitBookMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitBookMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context is cast to Activity for the adapter, so this view must be created with an
     * Activity context or construction throws ClassCastException.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.limit_book_more, this);
        titleText = findViewById(R.id.text_title);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        limitedCountDownView = findViewById(R.id.limited_count_down);
        // Three cells per row, rows stacking vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        todayRecommendAdapter = new TodayRecommendAdapter((Activity) context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);
    }

    /**
     * The first non-null data is kept and later calls do nothing, so refreshing the section
     * requires clearData first.
     */
    public void setData(ChoiceModulesInfo data) {
        if (this.mData == null) {
            if (data != null) {
                this.mData = data;
                // The countdown only starts when the title is non-empty; extendData must be a
                // plain integer, since Integer.parseInt throws NumberFormatException otherwise.
                if (titleText != null && !TextUtils.isEmpty(data.getTitle())) {
                    titleText.setText(data.getTitle());
                    if (!TextUtils.isEmpty(data.getExtendData()) && limitedCountDownView != null) {
                        limitedCountDownView.setCountDown(Integer.parseInt(data.getExtendData()));
                    }
                }
                if (todayRecommendAdapter != null && data.getItems() != null) {
                    // Cleared before adding so items from earlier content are not duplicated.
                    todayRecommendAdapter.clear();
                    int count = data.getItems().size();
                    // showCount 0 means show all. Example with 8 items: showCount 6 gives 6;
                    // showCount 0, 10 or -2 all leave count at 8. subList therefore never runs
                    // past the list size.
                    int showCount = (data.getShowCount() != 0) ? data.getShowCount() : count;
                    if (!(count < showCount || showCount <= 0))
                        count = showCount;
                    todayRecommendAdapter.addAll(data.getItems().subList(0, count));
                }
            }
        }
    }

    /**
     * Fills each grid cell with a rounded cover image and a title from ChoiceInfo.
     */
    class TodayRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
        public TodayRecommendAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {
                @Override
                public void setData(ChoiceInfo choiceInfo, int position) {
                    super.setData(choiceInfo, position);
                    String imgUrl = choiceInfo.getCover();
                    // Same relative-path rule as the banner: covers without "http" get the
                    // resource host prepended.
                    if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http")) {
                        imgUrl = "https://res.reader.example/" + imgUrl;
                    }
                    this.holder.setRoundImageUrl(R.id.iv_icon, imgUrl, R.mipmap.lc_book_image);
                    // Falls back to readTxt when booktitle is empty; if both are empty, an empty
                    // string is shown.
                    String bookName = !TextUtils.isEmpty(choiceInfo.getBooktitle()) ? choiceInfo.getBooktitle() : choiceInfo.getReadTxt();
                    this.holder.setText(R.id.tv_book_title, TextUtils.isEmpty(bookName) ? "" : bookName);
                }
            };
        }

    }

    @Override
    public void clearData() {
        mData = null;
    }

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (todayRecommendAdapter != null) {
                // Ignores taps on positions past the adapter's current item count.
                if (todayRecommendAdapter.getCount() > position) {
                    ChoiceInfo choiceInfo = todayRecommendAdapter.getItem(position);
                    if (choiceInfo != null) {
                        // 0 stands for "no id": the item id wins, then bid, and if both are 0 no
                        // screen is opened.
                        int bid = 0;
                        if (choiceInfo.getId() != 0) {
                            bid = choiceInfo.getId();
                        }else if (choiceInfo.getBid()!=0){
                            bid = choiceInfo.getBid();
                        }
                        if (bid != 0) {
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.putExtra("BookId", bid + "");
                            // Reorders an existing BookDetailActivity to the front of its task
                            // instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                        }
                    }
                }
            }

        }
    };
}
