/*
 * Shows a titled three-column grid of recommended books with a more link and an optional
 * countdown. setRecommendData fills the grid and stores mid and the title, and tapping a cell
 * opens that book's detail screen. The more link opens the full recommendation screen by mid when
 * it is non-zero. Otherwise it passes the list given to setRecommendBookInfoList, and it does
 * nothing when neither is set. The context must be an Activity because the adapter constructor
 * casts it.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBookInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.RecommondBookActivity;
import com.dorvezo.bookfree.ui.adapter.HomePageRecommendAdapter;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomePageRecommendView extends RelativeLayout {

    private Context context;

    private TextView textTitle;

    private TextView btnMore;

    private LimitedCountDownView limitedCountDownView;

    private MeasureRecyclerView recyclerView;

    private HomePageRecommendAdapter recommendAdapter;

    /**
     * List handed whole to the full screen when mid is 0. It is set only by
     * setRecommendBookInfoList and is separate from the rows shown in the grid.
     */
    private List<RecommendBookInfo> recommendBookInfoList;

    /**
     * Recommendation group id from setRecommendData; 0 means none, which makes the more link fall
     * back to recommendBookInfoList.
     */
    private int mid = 0;

    public HomePageRecommendView(Context context) {
        super(context);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_homepage_recommend, this);
        textTitle = findViewById(R.id.text_title);
        btnMore =findViewById(R.id.text_more);
        btnMore.setOnClickListener(onClickListener);
        btnMore.setVisibility(View.VISIBLE);
        limitedCountDownView = findViewById(R.id.limited_count_down);
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridMainLayoutManager = new GridLayoutManager(context, 3);
        gridMainLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridMainLayoutManager);
        recommendAdapter = new HomePageRecommendAdapter((Activity) context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the grid does not take scroll gestures from its scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.text_more) {
                // The title passed on is read back from the text view, so it is whatever
                // setRecommendData last set.
                String title = textTitle.getText().toString();
                if (mid != 0){
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, mid);
                    context.startActivity(intent);
                }else if (recommendBookInfoList != null){
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    // The list is cast to ArrayList for the parcelable extra, so
                    // setRecommendBookInfoList must be given an ArrayList of Parcelable items or
                    // this cast fails.
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) recommendBookInfoList);
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Replaces the grid rows with list and sets the title from the string resource showTitleRes.
     * mid is stored first so that the more link always uses the latest id.
     */
    public void setRecommendData(List<RecommendBookInfo> list, int showTitleRes, int mid) {
        this.mid = mid;
        if (recommendAdapter != null) {
            recommendAdapter.clear();
            recommendAdapter.addAll(list);
        }
        if (textTitle != null) {
            textTitle.setText(context.getResources().getString(showTitleRes));
        }
    }

    /**
     * Adds a white divider decoration sized 20dp through UIHelper.dip2px. Each call adds another
     * decoration, so repeated calls stack dividers.
     */
    public void setDivider(){
        recyclerView.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(context, R.color.white), UIHelper.dip2px(context, 20), 0, 0));
    }

    /**
     * Makes the countdown view visible and hands it the number of seconds.
     */
    public void setLimitedCountDown(int countDownSecond){
        if (limitedCountDownView != null){
            limitedCountDownView.setVisibility(View.VISIBLE);
            limitedCountDownView.setCountDown(countDownSecond);
        }
    }

    public void setRecommendBookInfoList(List<RecommendBookInfo> recommendBookInfoList){
        this.recommendBookInfoList = recommendBookInfoList;
    }

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (recommendAdapter != null && recommendAdapter.getCount() > position) {
                RecommendBookInfo data = recommendAdapter.getItem(position);
                if (data != null) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    // The id is passed as getId returns it, with no string conversion and no
                    // REORDER_TO_FRONT flag.
                    intent.putExtra("BookId", data.getId());
                    context.startActivity(intent);
                }
            }
        }
    };
}
