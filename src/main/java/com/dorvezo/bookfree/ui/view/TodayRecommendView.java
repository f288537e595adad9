/*
 * Home-page module showing a titled header with an icon and a three-column grid of recommended
 * books taken from a ChoiceModulesInfo. setData accepts data only while mData is null, and
 * clearData resets it. Before filling the adapter it trims the item list to the module's show
 * count. The "more" link opens RecommondBookActivity with the module title, the full item list
 * and, when extendData is numeric and nonzero, an id. Tapping a grid cell opens BookDetailActivity
 * for that item's id, or its bid when the id is 0.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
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
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.RecommondBookActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.utils.NumberUtils;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class TodayRecommendView extends RelativeLayout implements ClearDataListener {
    private TextView titleText;
    private ImageView icon;

    private TodayRecommendAdapter todayRecommendAdapter;

    private ChoiceModulesInfo mData;
    private Context context;

    public TodayRecommendView(Context context) {
        super(context);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_today_recommend, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);

        TextView moreText = findViewById(R.id.text_more);
        moreText.setOnClickListener(onClickListener);

        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The context is cast to Activity, so building this view with a non-Activity context
        // throws ClassCastException.
        todayRecommendAdapter = new TodayRecommendAdapter((Activity) context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);

    }

    public void setData(final ChoiceModulesInfo data) {
        // Later calls are ignored until clearData sets mData back to null, so the first data set
        // stays until the owner clears it.
        if (mData != null || data == null) {
            return;
        }
        mData = data;
        // Title and icon are only applied when the title is non-empty; otherwise the header keeps
        // whatever it showed before.
        if (titleText != null) {
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleText.setText(data.getTitle());
                //加载icon图片
                Glide.with(ReaderApplication.getInstance())
                        .load(data.getIcon())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_mf_w_cnxh))
                        .into(icon);
            }
        }
        if (todayRecommendAdapter != null) {
            // With no items the header is still updated and mData is kept, but the grid keeps its
            // old contents.
            if (data.getItems() == null) {
                return;
            }
            todayRecommendAdapter.clear();
            int dataSize = data.getItems().size();
            // A show count of 0 means show all; a negative or too large count also falls back to
            // the list size, so with 10 items 6 gives 6, while 0, -2 and 15 each give 10.
            int showCount = data.getShowCount() != 0 ? data.getShowCount() : dataSize;
            if (dataSize < showCount || showCount <= 0) {
                showCount = dataSize;
            }
            todayRecommendAdapter.addAll(data.getItems().subList(0, showCount));
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                if (mData == null) {
                    return;
                }
                String title = mData.getTitle();
                String extendData = mData.getExtendData();
                int id = 0;
                // extendData becomes the id only when it is non-empty and NumberUtils accepts it
                // as a number; otherwise id stays 0 and the else branch is used.
                if (!TextUtils.isEmpty(extendData) && NumberUtils.isNumber(mData.getExtendData())) {
                    id = Integer.valueOf(mData.getExtendData());
                }
                // With a nonzero id the activity gets the id extra and the item list is attached
                // if present; without an id the item list is required, and a toast is shown
                // instead when it is missing.
                if (id != 0) {
                    Intent intentNew = new Intent(context, RecommondBookActivity.class);
                    intentNew.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intentNew.putExtra(RecommondBookActivity.INTENT_BEAN_ID, id);
                    if (mData != null && mData.getItems() != null) {
                        // The cast requires getItems() to return an ArrayList of Parcelable items.
                        intentNew.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                    }
                    //已存在则移到前台
                    intentNew.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intentNew);
                } else {
                    if (mData != null && mData.getItems() != null) {
                        final Intent intent = new Intent(context, RecommondBookActivity.class);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                        intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("数据问题");
                    }
                }
            }
        }

    };


    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Guards against a position past the adapter's current count.
            if (todayRecommendAdapter == null || todayRecommendAdapter.getCount() <= position) {
                return;
            }
            ChoiceInfo info = todayRecommendAdapter.getItem(position);
            if (info == null) {
                return;
            }
            // The item's id is preferred and bid is the fallback; 0 from both means the item
            // cannot be opened and the tap is ignored.
            int id = 0;
            if (info.getId() != 0) {
                id = info.getId();
            } else if (info.getBid() != 0) {
                id = info.getBid();
            }
            if (id == 0) {
                return;
            }
            final Intent intent = new Intent(context, BookDetailActivity.class);
            // The book id is passed as a String under the "BookId" key.
            intent.putExtra("BookId", id + "");
            //已存在则移到前台
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    };

    /**
     * Grid adapter: each cell shows a rounded cover and a title.
     */
    class TodayRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
        public TodayRecommendAdapter(Activity context) {
            super(context);
        }

        @Override
        public BaseViewHolder<ChoiceInfo> OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    String coverUrl = data.getCover();
                    // A non-empty cover path with no "http" anywhere in it is treated as relative
                    // and gets the fixed host prefix; any string containing "http" is used
                    // unchanged.
                    if (!TextUtils.isEmpty(coverUrl) && !coverUrl.contains("http")) {
                        coverUrl = "https://res.novel-app.example/" + coverUrl;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, coverUrl, R.mipmap.lc_book_image);
                    String title;
                    // The title falls back from booktitle to readTxt, and to an empty string when
                    // both are empty.
                    if (!TextUtils.isEmpty(data.getBooktitle())) {
                        title = data.getBooktitle();
                    } else {
                        title = data.getReadTxt();
                    }
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(title) ? "" : title);
                }
            };
        }
    }

    @Override
    public void clearData() {
        // Lets the next setData call replace the shown module.
        mData = null;
    }

}
