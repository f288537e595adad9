/*
 * Shows a titled grid of VIP categories, three per row, with a refresh link that pages through the
 * module's items in batches. setData stores the module once, shows the first showCount items and
 * records size, showCount and index for the refresh handler. That handler replaces showDatas and
 * the adapter contents with the next batch, wrapping to the start of the list. Tapping a cell
 * reads its item from showDatas and opens ClassifyListActivity with that category's title, ids and
 * child list. clearData must run before setData will accept a different module.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.ui.activity.ClassifyListActivity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.view.recyclerview.MeasureRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipBookStackView extends RelativeLayout implements ClearDataListener {
    private Context context;

    private ChoiceModulesInfo mData;
    private TextView titleText;
    private ImageView icon;
    private VipBookStackAdapter vipBookStackAdapter;
    /**
     * Start position of the next batch within mData's items; setData sets it to showCount, and
     * each refresh advances it and wraps it past size.
     */
    private int index = 0;
    private int size;
    private int showCount;

    public VipBookStackView(Context context) {
        super(context);
        init(context);
    }

    public VipBookStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipBookStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_vip_stack_book, this);
        titleText = findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        TextView moreText = findViewById(R.id.text_more);
        // The shared header link is reused as a refresh button, with its compound drawables
        // removed.
        moreText.setText(R.string.text_refresh);
        moreText.setCompoundDrawables(null, null, null, null);
        moreText.setOnClickListener(onClickListener);
        //推荐列表
        MeasureRecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Requires an Activity context; the cast throws ClassCastException otherwise.
        vipBookStackAdapter = new VipBookStackAdapter((Activity) context);
        vipBookStackAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(vipBookStackAdapter);
    }

    public void setData(ChoiceModulesInfo mData) {
        // Same once-only rule: new data is ignored while a module is held.
        if (this.mData == null && mData != null) {
            this.mData = mData;
            if (titleText != null
                    && !TextUtils.isEmpty(mData.getTitle())) {
                titleText.setText(mData.getTitle());
                Glide.with(ReaderApplication.getInstance())
                        .load(mData.getIcon())
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh))
                        .into(icon);
            }

            if (vipBookStackAdapter != null
                    && mData.getItems() != null) {
                vipBookStackAdapter.clear();
                size = mData.getItems().size();
                // A zero showCount means one batch holds every item. With 10 items and showCount
                // 4, items 0..3 are shown and index becomes 4.
                showCount = mData.getShowCount() != 0 ? mData.getShowCount() : size;
                index = showCount;
                if (showDatas == null) {
                    showDatas = new ArrayList<>();
                } else {
                    showDatas.clear();
                }
                if (size >= showCount && showCount > 0) {
                    showDatas.addAll(mData.getItems().subList(0, showCount));
                } else {
                    showDatas.addAll(mData.getItems().subList(0, size));
                }
                vipBookStackAdapter.addAll(showDatas);
            }
        }
    }

    /**
     * 换一批的点击事件监听
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                if (mData == null) {
                    return;
                }
                // Trace with size 10 and showCount 4: the first refresh shows items 4..7 and
                // leaves index at 8; the next takes 8..9 plus 0..1 and sets index to 2; the next
                // shows 2..5. When showCount was 0 at setData it equals size, so each refresh
                // shows all items again.
                try {
                    int start = index;
                    index = index + showCount;
                    int end = index;
                    // When end equals size exactly, the else branch runs with an empty second
                    // subList and leaves index at 0.
                    if (index < size) {
                        vipBookStackAdapter.clear();
                        showDatas.clear();
                        showDatas.addAll(mData.getItems().subList(start, end));
                        vipBookStackAdapter.clear();
                        vipBookStackAdapter.addAll(showDatas);
                    } else {
                        showDatas.clear();
                        showDatas.addAll(mData.getItems().subList(start, size));
                        showDatas.addAll(mData.getItems().subList(0, end - size));
                        index = end - size;
                        vipBookStackAdapter.clear();
                        vipBookStackAdapter.addAll(showDatas);
                    }
                } catch (Exception e) {
                    vipBookStackAdapter.clear();
                    showDatas.clear();
                    showDatas.addAll(mData.getItems().subList(0, size >= showCount && showCount > 0 ? showCount : size));
                    vipBookStackAdapter.addAll(showDatas);
                }
            }
        }
    };

    /**
     * The batch currently displayed; item clicks index into it, so it must stay in step with the
     * adapter.
     */
    private List<ChoiceInfo> showDatas;
    /**
     * 适配器中每一项的点击事件监听
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // The item is looked up in showDatas, which holds the same items in the same order as
            // the adapter.
            if (vipBookStackAdapter != null && showDatas.size() > position && mData != null) {
                ChoiceInfo itemBean = showDatas.get(position);
                if (itemBean != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("classifyTitle", itemBean.getTitle());
                    mBundle.putInt("channelId", itemBean.getChannelId());//分类子頻道id
                    // The item's id is sent under the type key, and vip is always 1.
                    mBundle.putInt("type", itemBean.getId());
                    mBundle.putInt("vip", 1);
                    mBundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) itemBean.getChildren());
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
        // Only resets mData; the displayed batch and the refresh counters stay until the next
        // setData replaces them.
        mData = null;
    }

    class VipBookStackAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public VipBookStackAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_vip_book_stack_layout) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    TextView textView = getView(R.id.tv_title);
                    textView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    // Alternates two styles by position parity. With three columns this gives a
                    // checkerboard, since each row starts on the opposite parity from the row
                    // above.
                    if (position % 2 == 0) {
                        textView.setBackgroundResource(R.drawable.vip_book_stack_color1);
                        textView.setTextColor(Color.parseColor("#C0935D"));
                    } else {
                        textView.setBackgroundResource(R.drawable.vip_book_stack_color2);
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }
            };
        }
    }
}
