/*
 * Shows one recommendation module as a header icon and title above a two-column grid of
 * categories, each with a cover, a title and its child titles. setData fills the view once and
 * ignores later calls until clearData nulls the stored module. The stored module also drives the
 * "more" link, which switches the main screen to page 2 and picks a tab in its classify fragment.
 * Tapping a grid cell packs that category into a Bundle and opens ClassifyListActivity. The view
 * must be built with an Activity context, because the adapter constructor casts it.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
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
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.ClassifyListActivity;
import com.dorvezo.bookfree.ui.fragment.ClassifyFragment;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseRecyclerViewHolder;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerGridDecoration;

import java.util.ArrayList;

public class RecommendClassifyView extends RelativeLayout implements ClearDataListener {

    private ImageView icon;

    private TextView textTitle;

    private Context context;

    private RecommendClassifyAdapter recommendClassifyAdapter;

    /**
     * Set only by setData and cleared only by clearData; null means the next setData call will be
     * applied.
     */
    private ChoiceModulesInfo mData;

    public RecommendClassifyView(Context context) {
        super(context);
        init(context);
    }

    public RecommendClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recommend_classify, this);
        TextView textMore = findViewById(R.id.text_more);
        textMore.setOnClickListener(onClickListener);
        icon = findViewById(R.id.icon);
        textTitle = findViewById(R.id.text_title);
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        DividerGridDecoration decoration = new DividerGridDecoration(
                ContextCompat.getColor(context, R.color.color_e5e5e5), 2, true);
        decoration.setSpanCount(layoutManager.getSpanCount());
        recyclerView.addItemDecoration(decoration);
        // Throws ClassCastException if the view is inflated with a non-Activity context, such as
        // the application context.
        recommendClassifyAdapter = new RecommendClassifyAdapter((Activity) context);
        recommendClassifyAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recommendClassifyAdapter);
    }

    public void setData(ChoiceModulesInfo mData) {
        // Only the first non-null module is applied, so repeated binds of the same view do not
        // reload the icon or reset the grid; a null argument is ignored.
        if (this.mData == null && mData != null) {
            this.mData = mData;
            // The placeholder is shown until the icon loads, and stays if the load fails.
            Glide.with(ReaderApplication.getInstance()).load(mData.getIcon())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh)).into(icon);
            textTitle.setText(mData.getTitle());
            // A module with null items leaves whatever the grid already holds.
            if (recommendClassifyAdapter != null && mData.getItems() != null) {
                recommendClassifyAdapter.addAllAndClear(mData.getItems());
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                // Does nothing when no MainActivity instance is available.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().setCurrentItem(2);
                    ClassifyFragment classifyFragment = MainActivity.getInstance().getClassifyFragment();
                    if (classifyFragment != null && mData != null && mData.getExtendData() != null) {
                        // Extend data "2" selects tab 0, and any other non-null value, such as
                        // "1", selects tab 1; when it is null, the page switches but the tab is
                        // left as it was.
                        classifyFragment.setCurrent(mData.getExtendData().equals("2") ? 0 : 1);
                    }
                }
            }
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The bounds check skips clicks whose position is no longer in the adapter's data.
            if (recommendClassifyAdapter != null && recommendClassifyAdapter.getCount() > position) {
                ChoiceInfo choiceInfo = recommendClassifyAdapter.getItem(position);
                if (choiceInfo != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("classifyTitle", choiceInfo.getTitle());
                    mBundle.putInt("channelId", choiceInfo.getChannelId());
                    mBundle.putInt("type", choiceInfo.getId());
                    // The children list must be an ArrayList of Parcelable elements at runtime, or
                    // the cast throws; a null list is stored as null.
                    mBundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) choiceInfo.getChildren());
                    Intent intent = new Intent();
                    intent.setClass(context, ClassifyListActivity.class);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        }
    };

    @Override
    public void clearData() {
        // Only the stored module is dropped; the icon, title and grid keep showing old content
        // until the next setData call.
        mData = null;
    }

    /**
     * Binds one ChoiceInfo per grid cell using the item layout passed to the base adapter.
     */
    class RecommendClassifyAdapter extends BaseRecyclerAdapter<ChoiceInfo> {

        public RecommendClassifyAdapter(Activity activity) {
            super(activity, R.layout.item_recommend_classify_layout);
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ChoiceInfo choiceInfo = getItem(position);
            // A null or empty title is shown as an empty string rather than the text "null".
            holder.setText(R.id.text_title, TextUtils.isEmpty(choiceInfo.getTitle()) ? "" : choiceInfo.getTitle());
            // Child category titles joined with a middle dot
            String tagString = "";
            if (choiceInfo.getChildren() != null) {
                for (int i = 0; i < choiceInfo.getChildren().size(); i++) {
                    // Children titled "A", "B" and "C" give "A·B·C"; a single child gives just its
                    // title with no dot.
                    tagString += choiceInfo.getChildren().get(i).getTitle();
                    if (i < choiceInfo.getChildren().size() - 1) {
                        tagString += "·";
                    }
                }
            }
            // The description shows the child titles, or is emptied when there are none.
            if (!TextUtils.isEmpty(tagString)) {
                holder.setText(R.id.text_desc, tagString);
            } else {
                holder.setText(R.id.text_desc, "");
            }
            String url = choiceInfo.getCover();
            if (!TextUtils.isEmpty(url)) {
                // A cover without "http" anywhere in it is treated as a relative path and prefixed
                // with the resource host; for example "cover/12.jpg" becomes the host followed by
                // "cover/12.jpg".
                String imgUrl = !TextUtils.isEmpty(url) && !url.contains("http") ? "https://res.readerapp.example/" + url : url;
                holder.setRoundImageUrl(ReaderApplication.getInstance(), R.id.iv_icon, imgUrl, R.mipmap.lc_book_image);
            } else {
                // Clearing the Glide request stops an earlier load for this recycled cell from
                // later replacing the default cover.
                ImageView coverView = holder.itemView.findViewById(R.id.iv_icon);
                Glide.with(ReaderApplication.getInstance()).clear(coverView);
                coverView.setImageResource(R.mipmap.lc_book_image);
            }
        }

    }
}
