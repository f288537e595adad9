/*
 * Shows a titled module of recommended books as a three-column grid of the first three items and a
 * divided list of the items at indices 3 and 4, with a "more" link above them. setData fills both
 * adapters from a ChoiceModulesInfo, but only while no module is held. clearData drops the held
 * module so that the next setData call takes effect. Tapping a grid cell or a list row opens the
 * book detail screen for that item. The more link opens the recommend screen with the module's
 * title, its full item list and, when one is present, a numeric id.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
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
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class VipLovingView extends RelativeLayout implements ClearDataListener {
    /**
     * Kept from the constructor and used as the source of every Intent the click listeners start.
     */
    private Context context;
    private ImageView icon;
    private TextView titleText;
    private TodayRecommendAdapter todayRecommendAdapter;
    private BookLovingAdapter bookLovingAdapter;

    /**
     * The module shown now; while it is non-null, setData ignores new data, and clearData sets it
     * back to null.
     */
    private ChoiceModulesInfo mData;

    public VipLovingView(Context context) {
        super(context);
        init(context);
    }

    public VipLovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipLovingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Both adapters cast the context to Activity, so this view must
     * be built with an Activity context or a ClassCastException is thrown.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vip_loving, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView textMore = findViewById(R.id.text_more);
        // The listener fields are initialised after super() returns and before init runs, so they
        // are already non-null here.
        textMore.setOnClickListener(onClickListener);

        MeasureRecyclerView gridRecyclerView = findViewById(R.id.recycler_view);
        // Three spans in a vertical grid, matching the three items setData puts in the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setHasFixedSize(true);
        todayRecommendAdapter = new TodayRecommendAdapter((Activity) context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        gridRecyclerView.setAdapter(todayRecommendAdapter);

        MeasureRecyclerView bookRecyclerView = findViewById(R.id.book_recycler_view);
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(context);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(context, R.color.common_divider_narrow), 1, 0,
                UIHelper.dip2px(context, 15.0f));
        bookRecyclerView.setLayoutManager(listLayoutManager);
        bookRecyclerView.addItemDecoration(divider);
        bookRecyclerView.setHasFixedSize(true);
        bookLovingAdapter = new BookLovingAdapter((Activity) context);
        bookLovingAdapter.setOnItemClickListener(onBookItemClickListener);
        bookRecyclerView.setAdapter(bookLovingAdapter);
    }

    public void setData(ChoiceModulesInfo data) {
        // Only the first non-null data after construction or clearData is applied; later calls are
        // ignored even if they carry different data.
        if (null == mData && data != null) {
            mData = data;
            // The icon is loaded only when the title is non-empty. Glide is given the application
            // context, so the request follows the application's lifetime rather than the
            // Activity's, and the placeholder shows until the image arrives.
            if (null != titleText && !TextUtils.isEmpty(data.getTitle())) {
                titleText.setText(data.getTitle());
                Glide.with(ReaderApplication.getInstance()).load(data.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh)).into(icon);
            }

            // getItems() is expected to be non-null here.
            int size = data.getItems().size();
            int show = data.getShowCount();
            // A showCount of 0 means show every item.
            if (show == 0) show = size;
            // The upper bound is showCount when 0 < showCount <= size, and size otherwise. With 10
            // items, a showCount of 6 gives 6, while a showCount of 0 or 12 gives 10, and a
            // negative showCount also gives 10.
            List<ChoiceInfo> items = data.getItems().subList(0, (size >= show && show > 0) ? show : size);
            // With fewer than 3 items the grid is neither cleared nor refilled, so it keeps
            // whatever it showed before.
            if (todayRecommendAdapter != null && items.size() >= 3) {
                todayRecommendAdapter.clear();
                todayRecommendAdapter.addAll(items.subList(0, 3));
            }

            // The list gets items at indices 3 and 4 only when at least 5 items survive the
            // showCount cut. Otherwise the list is left empty.
            if (null != bookLovingAdapter) {
                bookLovingAdapter.clear();
            }
            if (items.size() >= 5) {
                if (null != bookLovingAdapter && data.getItems() != null) {
                    bookLovingAdapter.addAll(items.subList(3, 5));
                }
            }
        }
    }

    /**
     * Reacts only to the more link.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                if (null == mData) {
                    return;
                }
                String title = mData.getTitle();
                int id = 0;
                // extendData is used as the id only when it is non-empty and passes
                // NumberUtils.isNumber; otherwise id stays 0.
                if (!TextUtils.isEmpty(mData.getExtendData()) && NumberUtils.isNumber(mData.getExtendData())) {
                    id = Integer.valueOf(mData.getExtendData());
                }
                // A non-zero id is sent along with the title and items. With id 0 the screen gets
                // only the title and items, and when there are no items a toast is shown instead.
                if (id != 0) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, id);
                    if (null != mData && null != mData.getItems()) {
                        // The cast requires getItems() to return an ArrayList at runtime, or a
                        // ClassCastException is thrown.
                        intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>)
                                mData.getItems());
                    }
                    // REORDER_TO_FRONT brings an existing RecommondBookActivity in the task to the
                    // front instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                } else if (null != mData && null != mData.getItems()) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>)
                            mData.getItems());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast("数据问题");
                }
            }
        }
    };

    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions at or past the adapter's count are ignored.
            if (todayRecommendAdapter == null || todayRecommendAdapter.getCount() <= position)
                return;
            ChoiceInfo choiceInfo = todayRecommendAdapter.getItem(position);
            if (choiceInfo != null) {
                // Prefers id and falls back to bid. For example, id 0 with bid 512 opens book
                // "512", and when both are 0 nothing opens.
                int bookId = 0;
                if (choiceInfo.getId() != 0) {
                    bookId = choiceInfo.getId();
                } else if (choiceInfo.getBid() != 0) {
                    bookId = choiceInfo.getBid();
                }
                if (bookId == 0)
                    return;
                Intent intent = new Intent(context, BookDetailActivity.class);
                // The book id is passed as a String, not as an int.
                intent.putExtra("BookId", "" + bookId);
                context.startActivity(intent);
            }
        }
    };

    /**
     * Uses the same lookup as the grid listener, applied to the rows of the list adapter.
     */
    private RecyclerArrayAdapter.OnItemClickListener onBookItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (bookLovingAdapter == null || bookLovingAdapter.getCount() <= position)
                return;
            ChoiceInfo choiceInfo = bookLovingAdapter.getItem(position);
            if (choiceInfo != null) {
                int bookId = 0;
                if (choiceInfo.getId() != 0) {
                    bookId = choiceInfo.getId();
                } else if (choiceInfo.getBid() != 0) {
                    bookId = choiceInfo.getBid();
                }
                if (bookId == 0)
                    return;
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("BookId", "" + bookId);
                context.startActivity(intent);
            }
        }
    };

    /**
     * Only forgets the module; the adapters keep their rows until the next setData replaces them.
     */
    @Override
    public void clearData() {
        mData = null;
    }

    /**
     * Grid cells show a rounded cover image and the book title.
     */
    class TodayRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
        public TodayRecommendAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_recomment_today_layout) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    String cover = data.getCover();
                    // Covers that do not contain "http" are treated as relative paths and get a
                    // fixed host prefix.
                    if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                        cover = "https://res.reader.example/" + cover;
                    }
                    this.holder.setRoundImageUrl(R.id.iv_icon, cover, R.mipmap.lc_book_image);
                    this.holder.setText(R.id.tv_book_title, TextUtils.isEmpty(data.getBooktitle()) ? "" : data.getBooktitle());
                }
            };
        }
    }

    /**
     * List rows show the title, author, reader count and introduction; null or empty text is shown
     * as an empty string.
     */
    class BookLovingAdapter extends RecyclerArrayAdapter<ChoiceInfo> {
        public BookLovingAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_vip_loving_book_layout) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    this.holder.setText(R.id.tv_title, TextUtils.isEmpty(data.getBooktitle()) ? "" : data.getBooktitle());
                    this.holder.setText(R.id.tv_author, TextUtils.isEmpty(data.getAuthor()) ? "" : data.getAuthor());
                    // The reader count is shown as a number followed by a fixed text suffix.
                    this.holder.setText(R.id.tv_count, data.getReads() + "人在追");
                    this.holder.setText(R.id.tv_info, TextUtils.isEmpty(data.getIntroduction()) ? "" : data.getIntroduction());
                }
            };
        }
    }
}
