/*
 * Shows one module as a horizontal strip of book-list cards, each with a title, a tag line and up
 * to three cover images. setData applies a module once, guarded by mData, and trims the items to
 * the module's show count; clearData lets the next setData through. Tapping a card reads a numeric
 * id from its extend data and opens the recommendation screen for that id, titled with the card
 * title. The context must be an Activity because the adapter constructor casts it.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorvezo.bookfree.ui.activity.RecommondBookActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.utils.NumberUtils;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

public class HotBookView extends RelativeLayout implements ClearDataListener {

    private Context context;

    private TextView titleText;

    private ImageView icon;

    private HotBookAdapter hotBookAdapter;

    private ChoiceModulesInfo mData;

    public HotBookView(Context context) {
        super(context);
        init(context);
    }

    public HotBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_hot_book, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView moreText = findViewById(R.id.text_more);
        // The more link is hidden here and never shown again by this class.
        moreText.setVisibility(View.GONE);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        hotBookAdapter = new HotBookAdapter((Activity) context);
        hotBookAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(hotBookAdapter);
    }

    /**
     * Returns without change when a module is already held or data is null. Title and icon are set
     * only for a non-empty title, as in the other module views.
     */
    public void setData(ChoiceModulesInfo data){
        if (mData != null || data == null){
            return;
        }
        mData = data;
        if (titleText != null && !TextUtils.isEmpty(data.getTitle())){
            titleText.setText(data.getTitle());
            Glide.with(ReaderApplication.getInstance())
                    .load(data.getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh))
                    .into(icon);
        }
        if (hotBookAdapter != null && data.getItems() != null){
            hotBookAdapter.clear();
            int size = data.getItems().size();
            // showCount starts at size, takes getShowCount when that is non-zero, and falls back
            // to size when it is larger than size or negative. With 10 items: a show count of 4
            // gives 4, 15 gives 10, -2 gives 10 and 0 gives 10.
            int showCount = size;
            if (data.getShowCount() != 0){
                showCount = data.getShowCount();
            }
            if (size < showCount || showCount <= 0){
                showCount = size;
            }
            hotBookAdapter.addAll(data.getItems().subList(0, showCount));
        }
    }

    @Override
    public void clearData() {
        mData = null;
    }

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The getCount check rejects positions beyond the current cards.
            if (hotBookAdapter != null && hotBookAdapter.getCount() > position) {
                ChoiceInfo info = hotBookAdapter.getItem(position);
                if (info != null) {
                    int bookId = 0;
                    // The id comes only from extendData that NumberUtils.isNumber accepts;
                    // otherwise it stays 0 and the tap is ignored.
                    if (!TextUtils.isEmpty(info.getExtendData()) && NumberUtils.isNumber(info.getExtendData())){
                        bookId = Integer.valueOf(info.getExtendData());
                    }
                    if (bookId != 0) {
                        Intent intent = new Intent(context, RecommondBookActivity.class);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, info.getTitle());
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, bookId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    class HotBookAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public HotBookAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_hot_book_view) {

                @Override
                public void setData(ChoiceInfo bean, int pos) {
                    super.setData(bean, pos);
                    holder.setText(R.id.text_title, TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());

                    String tag = bean.getTag();
                    String tagTxt = "";
                    // Pipes become commas, then the first comma becomes " | " and the second a
                    // line break, so "a|b|c" becomes "a,b,c" and then "a | b" followed by a new
                    // line and "c". Any later commas stay as they are. An empty tag leaves
                    // text_desc as it was.
                    if (!TextUtils.isEmpty(tag)){
                        if (tag.contains("|")){
                            tag = tag.replace("|", ",");
                        }
                        if (tag.contains(",")) {
                            tagTxt = tag.replaceFirst(",", " | ").replaceFirst(",", "\n");
                        }else {
                            tagTxt = tag;
                        }
                        holder.setText(R.id.text_desc, tagTxt);
                    }
                    // All three cover slots are first set with an empty URL and the placeholder,
                    // so slots not filled below do not keep an image from an earlier binding of
                    // this holder.
                    holder.setRoundImageUrl(R.id.iv_icon_1, "", R.mipmap.lc_book_image, 2);
                    holder.setRoundImageUrl(R.id.iv_icon_2, "", R.mipmap.lc_book_image, 2);
                    holder.setRoundImageUrl(R.id.iv_icon_3, "", R.mipmap.lc_book_image, 2);
                    String cover = bean.getCover();
                    String coverUrl = "";
                    if (!TextUtils.isEmpty(cover)) {
                        // A comma-separated cover fills the slots in order: "x,y" sets iv_icon_1
                        // from x and iv_icon_2 from y, and parts past the third are ignored. Each
                        // part without "http" gets the fixed host prefix.
                        if (cover.contains(",")){
                            String[] coverArray = cover.split(",");
                            if (coverArray.length > 0){
                                cover = coverArray[0];
                                if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                                    coverUrl = "https://res.reader-cdn.example/" + cover;
                                } else {
                                    coverUrl = cover;
                                }
                                holder.setRoundImageUrl(R.id.iv_icon_1, coverUrl, R.mipmap.lc_book_image, 2);
                            }
                            if (coverArray.length > 1){
                                cover = coverArray[1];
                                if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                                    coverUrl = "https://res.reader-cdn.example/" + cover;
                                } else {
                                    coverUrl = cover;
                                }
                                holder.setRoundImageUrl(R.id.iv_icon_2, coverUrl, R.mipmap.lc_book_image, 2);
                            }
                            if (coverArray.length > 2){
                                cover = coverArray[2];
                                if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                                    coverUrl = "https://res.reader-cdn.example/" + cover;
                                } else {
                                    coverUrl = cover;
                                }
                                holder.setRoundImageUrl(R.id.iv_icon_3, coverUrl, R.mipmap.lc_book_image, 2);
                            }
                        }else {
                            // A single cover with no comma goes to iv_icon_3, while the first two
                            // slots keep the placeholder set above.
                            if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                                coverUrl = "https://res.reader-cdn.example/" + cover;
                            } else {
                                coverUrl = cover;
                            }
                            holder.setRoundImageUrl(R.id.iv_icon_3, coverUrl, R.mipmap.lc_book_image, 2);
                        }
                    }
                }
            };
        }
    }
}
