/*
 * Shows a titled module of recommended books as a vertical list, with an optional icon and a
 * "more" link. A caller hands a ChoiceModulesInfo to setData, which fills the header and loads up
 * to showCount items into the inner GuessAdapter. addData can then append further items. setData
 * takes effect only while no module is held, so clearData must run before a new module can replace
 * the current one, and setHidden must be called before setData to hide the icon. Tapping "more"
 * opens RecommondBookActivity with the module's items, and tapping a row opens BookDetailActivity
 * for that book.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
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
import java.util.List;

public class VipAllLikeView extends RelativeLayout implements View.OnClickListener, ClearDataListener {
    /**
     * Kept for starting activities; init casts it to Activity for the adapter, so these views must
     * be built with an Activity context.
     */
    private Context context;

    /**
     * The module currently shown; null until setData accepts one and again after clearData, and
     * setData ignores new data while it is set.
     */
    private ChoiceModulesInfo mData;
    private TextView titleText;
    private ImageView icon;
    private TextView moreText;
    private GuessAdapter guessAdapter;
    /**
     * When true, setData hides the header icon instead of loading it; it is read only inside
     * setData, so changing it has no effect on a module already shown.
     */
    private boolean isHidden;

    public VipAllLikeView(Context context) {
        super(context);
        init(context);
    }

    public VipAllLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipAllLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // later lookups by id find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_vip_all_like, this);
        titleText = view.findViewById(R.id.text_title);
        icon = findViewById(R.id.icon);
        moreText = view.findViewById(R.id.text_more);
        moreText.setOnClickListener(this);
        //推荐列表
        MeasureRecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The cast throws ClassCastException if the view was created with a non-Activity context.
        guessAdapter = new GuessAdapter((Activity) context);
        guessAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(guessAdapter);
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setData(ChoiceModulesInfo mData){
        // Only the first non-null module after construction or clearData is applied; a second call
        // with other data is dropped until clearData resets mData.
        if (this.mData == null && mData != null) {
            this.mData = mData;
            // Icon and "more" visibility are only updated when the title is non-empty; with an
            // empty title the header keeps whatever state the layout gives it.
            if (titleText != null
                    && !TextUtils.isEmpty(mData.getTitle())) {
                titleText.setText(mData.getTitle());
                if (!isHidden) {
                    icon.setVisibility(VISIBLE);
                    Glide.with(ReaderApplication.getInstance())
                            .load(mData.getIcon())
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_mf_w_cnxh))
                            .into(icon);
                } else {
                    icon.setVisibility(GONE);
                }
                // The "more" link is shown only when extendData is non-null and non-empty; onClick
                // still handles a non-numeric value by falling back to the item list.
                if (this.mData.getExtendData() != null && !this.mData.getExtendData().equals("")) {
                    moreText.setVisibility(VISIBLE);
                } else {
                    moreText.setVisibility(GONE);
                }
            }
            if (guessAdapter != null && mData.getItems() != null) {
                guessAdapter.clear();
                int size = mData.getItems().size();
                // A showCount of zero means show every item. For example, with 10 items a
                // showCount of 4 shows the first 4, while 0 shows all 10, and 12 or a negative
                // value falls to the else branch and also shows all 10.
                int showCount = mData.getShowCount() != 0 ? mData.getShowCount() : size;
                // 显示 showCount 个数
                if (size >= showCount && showCount > 0) {
                    guessAdapter.addAll(mData.getItems().subList(0, showCount));
                } else {
                    guessAdapter.addAll(mData.getItems().subList(0, size));
                }
            }
        }
    }

    /**
     * Appends to whatever the adapter already holds, with no showCount limit and without touching
     * mData; a null list is ignored.
     */
    public void addData(List<ChoiceInfo> mList) {
        if (mList != null && guessAdapter != null) {
            guessAdapter.addAll(mList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_more) {
            if (mData == null) {
                return;
            }
            String channelName = mData.getTitle();
            int columnId = 0;
            // extendData is read as a column id only when it is a number; otherwise columnId stays
            // 0. For example "25" opens column 25, while "abc" takes the path without an id.
            if (!TextUtils.isEmpty(mData.getExtendData()) && NumberUtils.isNumber(mData.getExtendData())){
                columnId = Integer.valueOf(mData.getExtendData());
            }
            if (columnId != 0) {
                Intent intent = new Intent(context, RecommondBookActivity.class);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN, channelName);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, columnId);
                if (mData != null && mData.getItems() != null) {
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                }
                // REORDER_TO_FRONT brings an existing RecommondBookActivity instance forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                if (mData != null && mData.getItems() != null) {
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, channelName);
                    intent.putParcelableArrayListExtra(RecommondBookActivity.INTENT_BEAN_RECOMMEND, (ArrayList<? extends Parcelable>) mData.getItems());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                } else {
                    // Reached when there is neither a column id nor an item list to pass on.
                    ToastUtils.showToast("数据问题");
                }
            }
        }
    }

    /**
     * 猜你喜欢
     */
    private RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // The bounds check uses the adapter's current count, which also covers items appended
            // by addData.
            if (guessAdapter != null
                    && guessAdapter.getCount() > position) {
                ChoiceInfo mChoiceInfo = guessAdapter.getItem(position);
                if (mChoiceInfo != null) {
                    int id = 0;
                    // id is preferred over bid, and an item with both at zero is not opened. For
                    // example id 0 and bid 512 opens book 512, sent as the string "512" under the
                    // BookId key.
                    if (mChoiceInfo.getId() != 0){
                        id = mChoiceInfo.getId();
                    } else if (mChoiceInfo.getBid() != 0) {
                        id = mChoiceInfo.getBid();
                    }
                    if (id != 0) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BookId", "" + id);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Binds each ChoiceInfo to an item_guess_you_like row: title, cover, description, author and
     * up to three tags.
     */
    class GuessAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

        public GuessAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_guess_you_like) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    super.setData(data, position);
                    String nameStr;

                    // booktitle wins and readTxt is the fallback; an empty result is shown as an
                    // empty string.
                    if (!TextUtils.isEmpty(data.getBooktitle())){
                        nameStr = data.getBooktitle();
                    } else {
                        nameStr = data.getReadTxt();
                    }
                    holder.setText(R.id.tv_book_title, TextUtils.isEmpty(nameStr) ? "" : nameStr);
                    String cover = data.getCover();
                    // A cover without "http" is treated as a relative path and prefixed with a
                    // fixed host, so "covers/1.jpg" becomes that host followed by "covers/1.jpg";
                    // an empty cover is passed on unchanged.
                    if (!TextUtils.isEmpty(cover) && !cover.contains("http")) {
                        cover = "https://res.reader.example/" + cover;
                    }
                    holder.setRoundImageUrl(R.id.iv_icon, cover, R.mipmap.lc_book_image);

                    String content = data.getIntroduction();
                    if (content != null) {
                        // Removes literal "&nbsp;" entities from the introduction. A null
                        // introduction leaves the description field untouched.
                        String descStr = content.replaceAll("&nbsp;", "");
                        holder.setText(R.id.tv_book_desc, descStr);
                    }
                    holder.setText(R.id.tv_book_author, TextUtils.isEmpty(data.getAuthor()) ? "" :data.getAuthor());
                    // Tags are reset on every bind because rows are recycled; without this a row
                    // could keep the tags of a previous book.
                    holder.setVisible(R.id.tag1, false);
                    holder.setVisible(R.id.tag2, false);
                    holder.setVisible(R.id.tag3, false);
                    if (!TextUtils.isEmpty(data.getReadLable())) {
                        String tag = data.getReadLable();
                        // At most the first three comma-separated labels are shown, and empty
                        // segments are skipped. For example, "a,b,c,d" fills tag1=a, tag2=b,
                        // tag3=c, while "a,,c" fills tag1 and tag3 only. All tags are hidden
                        // first, and only the filled ones are made visible here.
                        if (tag.contains(",")) {
                            String[] tags = data.getReadLable().split(",");
                            if (tags.length > 2 && !TextUtils.isEmpty(tags[2])) {
                                holder.setText(R.id.tag3, tags[2]);
                                holder.setVisible(R.id.tag3, true);
                            }
                            if (tags.length > 1 && !TextUtils.isEmpty(tags[1])) {
                                holder.setText(R.id.tag2, tags[1]);
                                holder.setVisible(R.id.tag2, true);
                            }
                            if (tags.length > 0 && !TextUtils.isEmpty(tags[0])) {
                                holder.setText(R.id.tag1, tags[0]);
                                holder.setVisible(R.id.tag1, true);
                            }
                        } else {
                            // A label with no comma fills tag1 with the whole label.
                            holder.setText(R.id.tag1, data.getReadLable());
                            holder.setVisible(R.id.tag1, true);
                        }
                    }
                }
            };
        }
    }

    @Override
    public void clearData() {
        mData = null;
    }
}
