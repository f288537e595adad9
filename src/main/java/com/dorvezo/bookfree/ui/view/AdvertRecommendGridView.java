/*
 * Shows a module's items as a two-column grid of cards with cover, title and subtitle, and opens
 * the right screen when a card is tapped. setData fills the adapter once from a ChoiceModulesInfo,
 * trimmed to its show count, and ignores later calls until clearData resets the stored module. A
 * tap reads the item's type: "1" opens the book detail screen, "2" opens the web screen on the
 * item's URL, and any other value opens the same web screen marked with the "isPay" action.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;

/**
 * 添加banner列
 */
public class AdvertRecommendGridView extends RelativeLayout implements ClearDataListener {

    /**
     * Kept from init so the click handler and jumpToBookDetail can start activities.
     */
    private Context context;

    /**
     * Non-null once setData has accepted a module; it blocks any later setData until clearData
     * sets it back to null.
     */
    private ChoiceModulesInfo mData = null;
    private AdvertAdapter advertAdapter;

    public AdvertRecommendGridView(Context context) {
        super(context);
        init(context);
    }

    public AdvertRecommendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvertRecommendGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_advert_recommend, this);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Two spans per row, so cards fill left to right, two to a row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        advertAdapter = new AdvertAdapter(context);
        recyclerView.setAdapter(advertAdapter);

        advertAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Guards against a tap position beyond the adapter's current item count.
                if(advertAdapter != null && advertAdapter.getCount() > position) {
                    ChoiceInfo choiceInfo = advertAdapter.getItem(position);
                    /***
                     * 普通书籍
                     */
                    if ("1".equals(choiceInfo.getType())) {
                        // The book id is taken from getId, falling back to getBid when getId is 0;
                        // for example id 0 and bid 57 opens book 57, while both 0 skips
                        // navigation.
                        int bookId = 0;
                        if(choiceInfo.getId() != 0) {
                            bookId = choiceInfo.getId();
                        } else if(choiceInfo.getBid() != 0) {
                            bookId = choiceInfo.getBid();
                        }

                        if(bookId != 0) {
                            jumpToBookDetail("" + bookId);
                        }

                    } else if ("2".equals(choiceInfo.getType())) {  /***外部H5引入**/
                        Intent intent = new Intent(context, WebH5Activity.class);
                        intent.putExtra("showNavigationBar", true);
                        // The web screen receives the item's extendData as its url, with the
                        // navigation bar shown.
                        intent.putExtra("url", choiceInfo.getExtendData());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        /**内部充值界面入口**/
                        Intent intent = new Intent(context, WebH5Activity.class);
                        intent.putExtra("showNavigationBar", true);
                        intent.putExtra("url", choiceInfo.getExtendData());
                        // Any type other than "1" or "2", including null, reaches here and is
                        // marked for the web screen by the isPay action instead of the reorder
                        // flag.
                        intent.setAction("isPay");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    public void setData(ChoiceModulesInfo data) {
        if (mData == null && data != null && data.getItems() != null) {
            mData = data;
            int itemSize = mData.getItems().size();
            // A show count of 0 means show every item. With 5 items, show count 3 gives subList(0,
            // 3); 0 or 8 gives all 5; a negative count fails showCount > 0 and also gives all 5.
            int showCount = mData.getShowCount() != 0 ? mData.getShowCount() : itemSize;
            advertAdapter.setListItem(mData.getItems().subList(0, (itemSize >= showCount && showCount > 0) ? showCount : itemSize));
        }
    }

    class AdvertAdapter extends BaseRecyclerAdapter<ChoiceInfo> {

        public AdvertAdapter(Context context) {
            super(context, R.layout.item_advert_recommend_grid_view);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ChoiceInfo data = getItem(position);

            if(data != null) {
                String url = data.getCover();
                // Cover paths without "http" anywhere in them are treated as relative and prefixed
                // with the fixed resource host; empty or null covers are passed on unchanged.
                if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                    url = "https://res.dorvezo.com/" + url;
                }
                holder.setRoundImageUrl(ReaderApplication.getInstance(), R.id.advert_cover, url, R.mipmap.lc_default_banner1);
                // Null or empty title and subtitle become an empty string so a recycled holder
                // does not keep an older item's text.
                holder.setText(R.id.text_title, TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                holder.setText(R.id.text_desc, TextUtils.isEmpty(data.getSubtitle()) ? "" : data.getSubtitle());
            }
        }
    }

    @Override
    public void clearData() {
        // Only the stored module is dropped; the adapter keeps its items until the next setData
        // call replaces them.
        mData = null;
    }

    /**
     * 跳转到指定id书籍
     * 
     * @param bookId
     */
    public void jumpToBookDetail(String bookId) {
        // The id travels as a string under the "BookId" extra; the reorder flag brings an existing
        // detail activity in the task to the front instead of stacking another.
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
