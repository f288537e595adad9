/*
 * Shows a module's channel entries as a two-column grid of cover images and titles. setData fills
 * the adapter only while no data is held; clearData releases it, so the next setData call takes
 * effect. Taps are routed by the entry's title: "分类" switches MainActivity to item 2, "排行" opens
 * RankListActivity with ChannelId 0, and other titles do nothing.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

/**
 * 推荐 频道框
 */
public class RecommendChannelView extends RelativeLayout implements ClearDataListener {

    private ChoiceModulesInfo mData;
    private ChannelAdapter channelAdapter;

    public RecommendChannelView(Context context) {
        super(context);
        init(context);
    }

    public RecommendChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_recommend_channel, this);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        channelAdapter = new ChannelAdapter(context);
        recyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The count check drops a position outside the current list.
                if (channelAdapter != null && channelAdapter.getCount() > position) {
                    ChoiceInfo choiceInfo = channelAdapter.getItem(position);
                    if (choiceInfo != null) {
                        if ("分类".equals(choiceInfo.getTitle())) {
                            // When MainActivity.getInstance is null, the tap does nothing.
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().setCurrentItem(2);
                            }
                        } else if ("排行".equals(choiceInfo.getTitle())) {
                            Intent intent = new Intent(context, RankListActivity.class);
                            intent.putExtra("ChannelId", 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    public void setData(ChoiceModulesInfo data) {
        // Later calls are ignored until clearData. A showCount of 0 means all items, and the count
        // is then capped at 2. E.g. showCount 0 with 5 items gives subList(0, 2), and showCount 3
        // with 1 item gives subList(0, 1). A negative showCount passes the cap but fails showCount
        // > 0, so every item is used.
        if (mData == null && data != null && data.getItems() != null) {
            mData = data;
            int itemSize = data.getItems().size();
            int showCount;
            if (data.getShowCount() != 0) {
                showCount = data.getShowCount();
            } else {
                showCount = itemSize;
            }
            showCount = showCount <= 2 ? showCount : 2;
            channelAdapter.setListItem(data.getItems().subList(0, (itemSize >= showCount && showCount > 0) ? showCount : itemSize));
        }
    }

    @Override
    public void clearData() {
        // Only forgets mData; the adapter keeps its items until the next setData replaces them.
        mData = null;
    }

    class ChannelAdapter extends BaseRecyclerAdapter<ChoiceInfo> {

        public ChannelAdapter(Context context) {
            super(context, R.layout.item_channel_view);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ChoiceInfo choiceInfo = getItem(position);
            if (choiceInfo != null) {
                String image = choiceInfo.getCover();
                // A cover without "http" is treated as a relative path and prefixed with the fixed
                // resource host; an empty or null cover is passed on unchanged.
                if (!TextUtils.isEmpty(image) && !image.contains("http")) {
                    image = "https://res.reader.example/" + image;
                }
                holder.setRoundImageUrl(ReaderApplication.getInstance(), R.id.channel_cover, image, R.mipmap.lc_book_image);
                // A null or empty title is shown as an empty string.
                holder.setText(R.id.channel_title, TextUtils.isEmpty(choiceInfo.getTitle()) ? "" : choiceInfo.getTitle());
            }
        }
    }
}
