/*
 * Shows a module with a title, an icon, an optional countdown and count text, and a three-column
 * grid of books shown one page at a time. setData binds the module and shows the first page. It
 * also reads the countdown, the count text and a value for the "more" page from the pipe-separated
 * extendData. The refresh view steps through the items in pages of showCount, wrapping back to the
 * start. setData and onClick share the paging position, page size and item count fields. setData
 * accepts new data only after clearData.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.VipLimitBookMoreActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipLimitBookView extends RelativeLayout implements View.OnClickListener, ClearDataListener {

    private Context context;

    private TextView titleText;

    private ImageView icon;
    private ChoiceModulesInfo mData;

    /**
     * extendData split on "|": piece 0 is sent to the "more" page, piece 1 is the countdown value
     * and piece 2 is the count text.
     */
    private String[] values;

    private LimitedCountDownView limitedCountDownView;

    private GuessAdapter guessAdapter;
    private TextView countTv;

    /**
     * index is where the next page starts, showCount is the page size and size is the number of
     * items in mData; setData sets all three.
     */
    private int index = 0;
    private int showCount;
    private int size;

    public VipLimitBookView(Context context) {
        super(context);
        init(context);
    }

    public VipLimitBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipLimitBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The adapter casts the context to Activity, so an Activity context is required.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_vip_limit_book, this);

        titleText = rootView.findViewById(R.id.text_title);
        limitedCountDownView = findViewById(R.id.limited_count_down);
        countTv = findViewById(R.id.tv_count);
        icon = findViewById(R.id.icon);
        TextView textFresh = findViewById(R.id.tv_fresh);
        textFresh.setOnClickListener(this);

        TextView textMore = findViewById(R.id.text_more);
        textMore.setOnClickListener(this);

        MeasureRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        guessAdapter = new GuessAdapter((Activity) context);
        guessAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(guessAdapter);

    }


    /**
     * Ignored when data is null or a module is already bound.
     */
    public void setData(ChoiceModulesInfo data) {
        if (mData != null || data == null) return;
        this.mData = data;
        if (titleText != null && !TextUtils.isEmpty(data.getTitle())) {
            titleText.setText(data.getTitle());
            Glide.with(ReaderApplication.getInstance())
                    .load(data.getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh))
                    .into(icon);
            try {
                String extendData = data.getExtendData();
                // For extendData "1|3600|12", the countdown is set to 3600 and the count text to
                // "12". For "1||12", the countdown's visibility is left unchanged. split drops
                // trailing empty pieces, so "1|" yields one piece and neither value is set.
                if (extendData != null && (extendData.contains("|")) && extendData.length() > 0) {
                    values = extendData.split("\\|");
                    if(values.length >= 2){
                        if(!values[1].equals("")){
                            limitedCountDownView.setVisibility(VISIBLE);
                            limitedCountDownView.setCountDown(Integer.parseInt(values[1]));
                        }
                        if(values.length >= 3){
                           countTv.setText(values[2]);
                        }
                    }
                }else {
                    limitedCountDownView.setVisibility(GONE);
                }
            } catch (Exception e) {
                limitedCountDownView.setVisibility(GONE);
                countTv.setText("");

            }
        }

        if (guessAdapter != null && data.getItems() != null) {
            guessAdapter.clear();
            // A showCount of 0 makes one page that holds every item. index starts at the end of
            // the first page.
            size = data.getItems().size();
            if (data.getShowCount() != 0){
                showCount = data.getShowCount() ;
            }else {
                showCount = size;
            }
            index = showCount;
            // Clamped as for the count: 10 items with showCount 3 show items 0 to 2, and showCount
            // 20 shows all 10.
            guessAdapter.addAll(data.getItems().subList(0, (size < showCount || showCount <= 0) ? size : showCount));
        }

    }

    /**
     * Uses the item's id, or bid when id is 0; when both are 0, nothing opens. The id is sent as a
     * string under "BookId".
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = (int position) -> {
        if (guessAdapter != null && guessAdapter.getCount() > position) {
            ChoiceInfo item = guessAdapter.getItem(position);
            if (item != null) {
                int bid = 0;
                if (item.getId() != 0) {
                    bid = item.getId();
                } else if (item.getBid() != 0) {
                    bid = item.getBid();
                }
                if (bid != 0) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", bid + "");
                    context.startActivity(intent);
                }
            }
        }
    };





    @Override
    public void onClick(View v) {
        // Both actions need a bound module, so after clearData taps do nothing until setData runs
        // again.
        if(mData == null) return;
        int viewId = v.getId();
        if (viewId == R.id.text_more) {
            // Sends values[0] and the module title; the tap is ignored if extendData gave no
            // pieces.
            if(values != null && values.length > 0){
                Intent intent = new Intent(context, VipLimitBookMoreActivity.class);
                intent.putExtra("sex", values[0]);
                intent.putExtra("title", mData.getTitle());
                context.startActivity(intent);
            }

        } else if (viewId == R.id.tv_fresh && mData.getItems() != null) {
            try{
                // With 10 items and showCount 3, taps show items 3-5, then 6-8 (index 9). The next
                // tap gets end 12, which is not below 10, so it shows item 9 plus items 0-1 and
                // sets index to 2.
                int start = index;
                index += showCount;
                int end = index;
                // When end equals size exactly (9 items, page size 3, start 6), the else branch
                // runs: it takes items 6-8 plus an empty slice and sets index to 0.
                if(index < size){
                    guessAdapter.clear();
                    guessAdapter.addAll(mData.getItems().subList(start, end));
                }else {
                    // wrap around to the start of the list
                    List<ChoiceInfo> data = new ArrayList<>();
                    data.addAll(mData.getItems().subList(start, size));
                    data.addAll(mData.getItems().subList(0, end - size));
                    index = end - size ;
                    guessAdapter.clear();
                    guessAdapter.addAll(data);
                }
             }catch (Exception e){
                // Reached when a slice falls out of range, as with 2 items and showCount 5, where
                // subList(5, 2) throws; the first page is shown again.
                guessAdapter.clear();
                guessAdapter.addAll(mData.getItems().subList(0, (size < showCount || showCount <= 0) ? size : showCount));
            }

        }
    }

    @Override
    public void clearData() {
        // Also drops the parsed extendData pieces, so "more" cannot use the previous module's
        // value.
        mData = null;
        values = null;
    }


    /**
     * Binds one grid cell with cover and title. Covers without "http" get the fixed host prefix.
     */
    class GuessAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public GuessAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {
                @Override
                public void setData(ChoiceInfo choiceInfo, int position) {
                    super.setData(choiceInfo, position);
                    String imageUrl = choiceInfo.getCover();
                    if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http")) {
                        imageUrl = "https://res.bookhost.example/" + imageUrl;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, imageUrl, R.mipmap.lc_book_image);
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(choiceInfo.getBooktitle()) ? "" : choiceInfo.getBooktitle());
                }
            };
        }
    }

}
