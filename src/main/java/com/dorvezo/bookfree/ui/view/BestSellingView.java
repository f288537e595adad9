/*
 * Shows a best-selling module, with its first book in a larger header card and the following books
 * in a three-column grid. Tapping any of them opens the book detail screen. setData fills the view
 * once from a ChoiceModulesInfo and ignores later calls until clearData resets mData. The "more"
 * link opens RecommondBookActivity with the module title and the module's item list, plus a
 * category id when the module's extra data is a non-zero number.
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
import com.dorvezo.bookfree.view.recyclerview.glide.GlideRoundTransform;

import java.util.ArrayList;

public class BestSellingView extends RelativeLayout implements ClearDataListener {


    /**
     * Kept for starting activities. init casts it to Activity for the adapter, so the view must be
     * created with an Activity context.
     */
    private Context context;

    private TextView titleText;
    private ImageView icon;
    private View topLayout;
    /**
     * The module being shown; a non-null value means setData has already been applied.
     */
    private ChoiceModulesInfo mData;
    private BestSellingAdapter bestSellingAdapter;

    public BestSellingView(Context context) {
        super(context);
        init(context);
    }

    public BestSellingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BestSellingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_best_selling, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView moreText = findViewById(R.id.text_more);
        moreText.setOnClickListener(onClickListener);
        topLayout = findViewById(R.id.top_layout);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        bestSellingAdapter = new BestSellingAdapter((Activity) context);
        bestSellingAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(bestSellingAdapter);
    }

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Checks the position against the adapter count before calling getItem, so taps past
            // the end are ignored.
            if (bestSellingAdapter != null && bestSellingAdapter.getCount() > position) {
                ChoiceInfo choiceInfo = bestSellingAdapter.getItem(position);
                if (choiceInfo != null) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", choiceInfo.getId());
                    // REORDER_TO_FRONT brings an existing BookDetailActivity forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                if (mData != null) {
                    String title = mData.getTitle();
                    int categoryId = 0;
                    // The extra data counts as a category id only when it is non-empty and
                    // numeric; otherwise categoryId stays 0.
                    if (!TextUtils.isEmpty(mData.getExtendData()) && NumberUtils.isNumber(mData.getExtendData())) {
                        categoryId = Integer.valueOf(mData.getExtendData());
                    }
                    // A non-zero id sends the title, the id and the items. Without an id, only the
                    // title and items are sent. With neither an id nor items, a toast is shown.
                    if (categoryId != 0) {
                        Intent intent = new Intent(context, RecommondBookActivity.class);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, categoryId);
                        if (mData != null && mData.getItems() != null) {
                            // The cast requires getItems() to return an ArrayList of Parcelable
                            // items.
                            intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else if (mData != null && mData.getItems() != null) {
                            Intent intent = new Intent(context, RecommondBookActivity.class);
                            intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                            intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            context.startActivity(intent);
                    }else {
                        ToastUtils.showToast("数据问题");
                    }
                }
            }
        }
    };

    /**
     * Applies only when no module is held and data is non-null; any other call is ignored, so a
     * refresh must call clearData first.
     */
    public void setData(ChoiceModulesInfo data) {
        if (mData == null && data != null) {
            mData = data;
            if (titleText != null && !TextUtils.isEmpty(data.getTitle())) {
                titleText.setText(data.getTitle());
                // The icon is loaded only when the title is non-empty.
                Glide.with(ReaderApplication.getInstance()).load(data.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh)).into(icon);
            }

            if (data.getItems() != null && data.getItems().size() > 0) {
                setTopLayoutView(data.getItems().get(0));
            }
            if (bestSellingAdapter != null) {
                // Cleared before refilling so items from an earlier module do not remain.
                bestSellingAdapter.clear();
            }
            if (bestSellingAdapter != null && data.getItems() != null && data.getItems().size() > 1) {
                int dataSize = data.getItems().size();
                // showCount includes the header item. With 10 items and a showCount of 7, item 0
                // goes in the header and items 1 to 6 in the grid. A showCount of 0, below 0 or
                // above 10 falls back to all 10, giving nine grid items, and a showCount of 1
                // leaves the grid empty.
                int showCount = data.getShowCount() != 0 ? data.getShowCount() : dataSize;
                if (dataSize < showCount || showCount <= 0) {
                    showCount = dataSize;
                }
                // the first item is shown in the top layout
                bestSellingAdapter.addAll(data.getItems().subList(1, showCount));
            }
        }
    }

    /**
     * Fills the header card from one book and makes the whole card open that book's detail screen.
     */
    public void setTopLayoutView(final ChoiceInfo choiceInfo) {
        if (topLayout != null && choiceInfo != null) {
            // Falls back to getReadTxt when the book title is empty.
            String title = !TextUtils.isEmpty(choiceInfo.getBooktitle()) ? choiceInfo.getBooktitle() : choiceInfo.getReadTxt();
            ((TextView) topLayout.findViewById(R.id.tv_book_title)).setText(title);
            ImageView imageView = topLayout.findViewById(R.id.iv_icon);
            String Url = choiceInfo.getCover();
            // Cover values without "http" are treated as relative paths and prefixed with the
            // image host.
            if (!TextUtils.isEmpty(Url) && !Url.contains("http")) {
                Url = "https://res.images.example/" + Url;
            }
            Glide.with(ReaderApplication.getInstance()).load(Url).apply(new RequestOptions().placeholder(R.mipmap.lc_default_banner).transform(new GlideRoundTransform(context))).into(imageView);
            String descText = choiceInfo.getIntroduction();
            if (descText != null) {
                // Removes literal "&nbsp;" entities from the introduction. A null introduction
                // leaves the text view as it was.
                descText = descText.replaceAll("&nbsp;", "");
                TextView introductionText = topLayout.findViewById(R.id.tv_book_desc);
                introductionText.setText(descText);
            }

            ((TextView) topLayout.findViewById(R.id.tv_book_author)).setText(TextUtils.isEmpty(choiceInfo.getAuthor()) ? "" : choiceInfo.getAuthor());

            topLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", choiceInfo.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Resets only mData, so the next setData call is applied; the views and the adapter keep their
     * contents until then.
     */
    @Override
    public void clearData() {
        mData = null;
    }

    /**
     * Grid adapter for the books after the header, binding each book's rounded cover and title.
     */
    class BestSellingAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public BestSellingAdapter(Activity context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(final ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {
                @Override
                public void setData(ChoiceInfo data, final int position) {
                    super.setData(data, position);
                    // Same cover rule as the header: relative paths get the image host prefix,
                    // with lc_book_image as the placeholder.
                    String Url = data.getCover();
                    if (!TextUtils.isEmpty(Url) && !Url.contains("http")) {
                        Url = "https://res.images.example/" + Url;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, Url, R.mipmap.lc_book_image);
                    // An empty title falls back to getReadTxt, and if that is also empty the text
                    // is left blank.
                    String title = !TextUtils.isEmpty(data.getBooktitle()) ? data.getBooktitle() : data.getReadTxt();
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(title) ? "" : title);
                }
            };
        }

    }


}
