/*
 * Shows a module's items as a single vertical list of cover images and opens the matching screen
 * when one is tapped. setData loads the adapter once per module, limited to its show count, and
 * clearData lets the next module replace it. Taps branch on the item type: "1" goes to book detail
 * by id or bid, "2" opens the web screen on the item's URL, anything else opens the web screen
 * with the "isPay" action. Apart from the layout manager, the item layout and the unrounded cover
 * with no text, it behaves like the grid variant.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
public class AdvertRecommendView extends RelativeLayout implements ClearDataListener {

    private Context context;

    /**
     * Set by the first accepted setData and cleared only by clearData; while non-null, further
     * setData calls are ignored.
     */
    private ChoiceModulesInfo mData = null;
    private AdvertAdapter advertAdapter;

    public AdvertRecommendView(Context context) {
        super(context);
        init(context);
    }

    public AdvertRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvertRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_advert_recommend, this);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);

        // One item per row, stacked vertically.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        advertAdapter = new AdvertAdapter(context);
        recyclerView.setAdapter(advertAdapter);

        advertAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Skips taps whose position is no longer inside the adapter's item count.
                if(advertAdapter != null && advertAdapter.getCount() > position) {
                    ChoiceInfo choiceInfo = advertAdapter.getItem(position);
                    /***
                     * 普通书籍
                     */
                    if ("1".equals(choiceInfo.getType())) {
                        // id wins over bid: id 12 opens book 12 whatever bid holds, id 0 with bid
                        // 34 opens book 34, and both 0 means nothing happens.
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
                        // extendData is handed over as the page URL for the web screen.
                        intent.putExtra("url", choiceInfo.getExtendData());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        /**内部充值界面入口**/
                        Intent intent = new Intent(context, WebH5Activity.class);
                        intent.putExtra("showNavigationBar", true);
                        intent.putExtra("url", choiceInfo.getExtendData());
                        // Types other than "1" and "2" all fall here; the isPay action, not the
                        // reorder flag, is what marks this launch.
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
            // With 10 items, show count 4 shows the first 4, while show count 0, 15 or any
            // negative value shows all 10.
            int showCount = mData.getShowCount() != 0 ? mData.getShowCount() : itemSize;
            advertAdapter.setListItem(mData.getItems().subList(0, (itemSize >= showCount && showCount > 0) ? showCount : itemSize));
        }
    }

    class AdvertAdapter extends BaseRecyclerAdapter<ChoiceInfo> {

        public AdvertAdapter(Context context) {
            super(context, R.layout.item_advert_recommend_view);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ChoiceInfo data = getItem(position);

            if(data != null) {
                String url = data.getCover();
                // A cover that does not contain "http" is taken as a relative path and joined to
                // the fixed resource host; empty covers are left as they are.
                if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                    url = "https://res.dorvezo.com/" + url;
                }
                // Unlike the grid card, the cover is loaded without rounding and no title or
                // subtitle is bound.
                holder.setImageUrl(ReaderApplication.getInstance(), R.id.advert_cover, url, R.mipmap.lc_default_banner1);
            }
        }
    }

    @Override
    public void clearData() {
        // Resetting the guard is what lets the next setData call reload the adapter.
        mData = null;
    }

    /**
     * 跳转到指定id书籍
     * 
     * @param bookId
     */
    public void jumpToBookDetail(String bookId) {
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            // The book id is sent as a string extra, and the reorder flag reuses an existing
            // detail activity in the task.
            intent.putExtra("BookId", bookId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }
}
