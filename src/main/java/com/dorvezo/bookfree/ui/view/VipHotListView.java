/*
 * Shows a module with a title and icon, a horizontal strip of category tabs and a horizontal strip
 * of books for the selected tab. setData fills both strips from one ChoiceModulesInfo, marks the
 * first category selected and shows its books. Tapping a tab moves the selection flag and swaps in
 * that category's books. The selection lives in each ChoiceInfo's state field, which the tab
 * adapter reads when binding. setData accepts data only while mData is null, so clearData must be
 * called before a new module can be shown.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorvezo.bookfree.bean.SimpleChoiceInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class VipHotListView extends RelativeLayout implements View.OnClickListener, ClearDataListener {


    private Context context;

    private TextView titleText;

    /**
     * The module last accepted by setData. While it is non-null, later setData calls are ignored;
     * the tab handler and the "show all" tap also need it.
     */
    private ChoiceModulesInfo mData;
    private VipHotListTypeAdapter vipHotListTypeAdapter;
    private VipHotListBookAdapter vipHotListBookAdapter;

    private ImageView icon;


    public VipHotListView(Context context) {
        super(context);
        init(context);
    }

    public VipHotListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipHotListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * All three constructors route here. Both adapters cast the context to Activity, so this view
     * must be created with an Activity context or construction throws ClassCastException.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vip_hot_list, this);

        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView showAllList = findViewById(R.id.show_all_list);

        TextView textMore = findViewById(R.id.text_more);
        // The shared layout's "more" text is hidden; the show_all_list view carries the link to
        // the full list instead.
        textMore.setVisibility(View.GONE);


        MeasureRecyclerView typeRecyclerView = findViewById(R.id.type_recycler_view);
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(context);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        typeRecyclerView.setHasFixedSize(true);
        vipHotListTypeAdapter = new VipHotListTypeAdapter((Activity) context);
        vipHotListTypeAdapter.setOnItemClickListener(onTypeItemClickListener);
        typeRecyclerView.setAdapter(vipHotListTypeAdapter);


        MeasureRecyclerView bookRecyclerView = findViewById(R.id.book_recycler_view);
        LinearLayoutManager bookLayoutManager = new LinearLayoutManager(context);
        bookLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookRecyclerView.setLayoutManager(bookLayoutManager);
        bookRecyclerView.setHasFixedSize(true);
        vipHotListBookAdapter = new VipHotListBookAdapter((Activity) context);
        vipHotListBookAdapter.setOnItemClickListener(onItemClickListener);
        bookRecyclerView.setAdapter(vipHotListBookAdapter);

        showAllList.setOnClickListener(this);
    }


    /**
     * Ignored when data is null or a module is already bound; clearData resets mData so the next
     * call is accepted. The title and icon change only when the title is non-empty.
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
        }

        if (vipHotListTypeAdapter != null && data.getItems() != null && data.getItems().size() > 0) {
            vipHotListTypeAdapter.clear();
            // Marks the first category selected before the tabs are added, so the first bind
            // highlights it and it matches the books filled in below.
            data.getItems().get(0).setState(1);
            int size = data.getItems().size();
            int showCount;
            // A showCount of 0 means every category gets a tab.
            if (data.getShowCount() != 0){
                showCount = data.getShowCount() ;
            }else {
                showCount = size;
            }
            // The end index is clamped. With 5 categories, showCount 3 gives the first 3, while
            // showCount 8 or a negative showCount gives all 5.
            vipHotListTypeAdapter.addAll(data.getItems().subList(0, (size < showCount || showCount <= 0) ? size : showCount));
        }



        if (vipHotListBookAdapter != null && data.getItems() != null && data.getItems().size() > 0) {
            // The books come from the first category, the one just marked selected. If it has no
            // books, the book strip is left as it was rather than cleared.
            List<SimpleChoiceInfo> items = data.getItems().get(0).getItems();
            if(items != null && items.size() > 0){
                vipHotListBookAdapter.clear();
                vipHotListBookAdapter.addAll(items);
            }
        }

    }


    /**
     * Runs on a tab tap. The reset walks every category in mData, including any beyond showCount,
     * so only the tapped one keeps state 1. notifyDataSetChanged then rebinds all tabs so the old
     * highlight disappears.
     */
    private RecyclerArrayAdapter.OnItemClickListener onTypeItemClickListener = (int position) -> {
        if (vipHotListTypeAdapter != null && vipHotListTypeAdapter.getCount() > position && mData != null) {
            ChoiceInfo item = vipHotListTypeAdapter.getItem(position);
            List<ChoiceInfo> items = mData.getItems();
            for(ChoiceInfo data: items){
                data.setState(0);
            }
            item.setState(1);
            vipHotListTypeAdapter.notifyDataSetChanged();
            List<SimpleChoiceInfo> categoryBooks = item.getItems();
            // A category without books leaves the previous category's books on screen.
            if(categoryBooks != null && categoryBooks.size() > 0){
                vipHotListBookAdapter.clear();
                vipHotListBookAdapter.addAll(categoryBooks);
            }

        }
    };


    /**
     * Opens the detail page for the tapped book, sending its id under "BookId". Positions beyond
     * the adapter's count are ignored.
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = (int position) -> {
        if(vipHotListBookAdapter != null && vipHotListBookAdapter.getCount() > position){
            SimpleChoiceInfo item = vipHotListBookAdapter.getItem(position);
            if(item != null){
                Intent intent = new Intent(context,BookDetailActivity.class);
                intent.putExtra("BookId", item.getId());
                context.startActivity(intent);
            }
        }
    };



    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.show_all_list) {
            // extendData is parsed as the channel id for the rank list and sent with ISVIP set to
            // true. Nothing happens until a module with non-empty extendData is bound.
            if (mData == null || TextUtils.isEmpty(mData.getExtendData())) return;
            Intent intent = new Intent(context, RankListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("ISVIP", true);
            bundle.putInt("ChannelId", Integer.parseInt(mData.getExtendData()));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearData() {
        mData = null;
    }



    /**
     * Binds one category tab. Its selected state and text color follow the ChoiceInfo state, where
     * 1 means selected.
     */
    class VipHotListTypeAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public VipHotListTypeAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_vip_hot_list_type_layout) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    TextView tvType = getView(R.id.tv_type);
                    tvType.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    // Both branches set selection and color because view holders are reused;
                    // without the else, a recycled tab could keep an old highlight.
                    if(data.getState() == 1){
                        tvType.setSelected(true);
                        tvType.setTextColor(Color.parseColor("#F29368"));
                    }else {
                        tvType.setSelected(false);
                        tvType.setTextColor(Color.parseColor("#999999"));
                    }
                }
            };
        }
    }

    /**
     * Binds one book card with cover, title, author and a rank badge.
     */
    class VipHotListBookAdapter extends RecyclerArrayAdapter<SimpleChoiceInfo> {

        public VipHotListBookAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<SimpleChoiceInfo>(parent, R.layout.item_vip_hot_list_book_layout) {
                @Override
                public void setData(SimpleChoiceInfo data, int position) {
                    super.setData(data, position);
                    String cover = data.getCover();
                    // Covers without "http" are treated as relative paths and prefixed with the
                    // fixed resource host; full URLs pass through unchanged.
                    if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                        cover = "https://res.bookhost.example/" + cover;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, cover, R.mipmap.lc_book_image);
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(data.getBooktitle()) ? "" : data.getBooktitle());
                    holder.setText(R.id.tv_book_author, TextUtils.isEmpty(data.getAuthor()) ? "" : data.getAuthor());
                    ImageView rankBadge = holder.getView(R.id.iv_tag);

                    // Positions 0, 1 and 2 get the first, second and third badge images. Later
                    // positions hide the badge, because a recycled holder may still show one from
                    // an earlier position.
                    if(position == 0){
                        rankBadge.setVisibility(VISIBLE);
                        holder.setImageResource(R.id.iv_tag,R.mipmap.icon_vip_1);
                    }else if(position == 1){
                        rankBadge.setVisibility(VISIBLE);
                        holder.setImageResource(R.id.iv_tag,R.mipmap.icon_vip_2);
                    }else if(position == 2){
                        rankBadge.setVisibility(VISIBLE);
                        holder.setImageResource(R.id.iv_tag,R.mipmap.icon_vip_3);
                    }else {
                        rankBadge.setVisibility(GONE);
                    }
                }
            };
        }
    }


}
