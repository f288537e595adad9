/*
 * Fills a three-slot recommendation block from a ChoiceModulesInfo. Items 0, 1 and 2 go to fixed
 * title, subtitle, cover and container views. Tapping a container opens a book detail, a web page
 * or a recommended-book list, depending on the item's type. setData accepts data only once until
 * clearData resets it, so rebinding the same view does not rebuild it.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.listener.ClearDataListener;
import com.dorvezo.bookfree.utils.NumberUtils;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideRoundTransform;

public class FreeRecommendView extends RelativeLayout implements ClearDataListener {
    private Context context;
    /**
     * inflate with this as root returns the root, so content is this view itself.
     */
    private View content;


    public FreeRecommendView(Context context) {
        super(context);
        init(context);
    }

    public FreeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        content = LayoutInflater.from(context).inflate(R.layout.view_free_recommend, this);
    }

    private ChoiceModulesInfo mData;

    public void setData(ChoiceModulesInfo data) {
        // Later calls are ignored while mData is set, even with different data, so clearData must
        // run first. Null data never replaces or clears what is stored.
        if (mData == null && data != null) {
            mData = data;
            updateView();
        }
    }


    public void updateView() {
        // Fewer than three items leaves the remaining slots as inflated; items after the third are
        // ignored. The first slot uses a book placeholder, the other two a banner placeholder.
        if (content != null && mData != null && mData.getItems() != null) {
            if (mData.getItems().size() > 0) {
                ChoiceInfo choiceInfo = mData.getItems().get(0);
                setItemView(choiceInfo, R.id.text_title, R.id.text_desc, R.id.book_cover, R.id.layout_1, R.mipmap.lc_book_image);
            }
            if (mData.getItems().size() > 1) {
                ChoiceInfo choiceInfo = mData.getItems().get(1);
                setItemView(choiceInfo, R.id.text_title2, R.id.text_desc2, R.id.book_cover2, R.id.layout_2, R.mipmap.lc_default_banner);
            }
            if (mData.getItems().size() > 2) {
                ChoiceInfo choiceInfo = mData.getItems().get(2);
                setItemView(choiceInfo, R.id.text_title3, R.id.text_desc3, R.id.book_cover3, R.id.layout_3, R.mipmap.lc_default_banner);
            }
        }
    }

    public void setItemView(final ChoiceInfo choiceInfo, int titleId, int descId, int coverId, int viewId, int placeHolder) {
        TextView titleText = content.findViewById(titleId);
        titleText.setText(choiceInfo.getTitle());
        TextView descText = content.findViewById(descId);
        descText.setText(choiceInfo.getSubtitle());
        ImageView bookImageView = content.findViewById(coverId);
        String cover = choiceInfo.getCover();
        if (!TextUtils.isEmpty(cover)) {
            // A cover without "http" anywhere in it is treated as a relative path and prefixed
            // with the resource host. An empty or null cover reaches Glide unchanged and shows the
            // placeholder, which also serves as the error image.
            if (!cover.contains("http")) {
                cover = "https://res.bookres.example/" + cover;
            }
        }
        Glide.with(ReaderApplication.getInstance())
                .load(cover)
                .apply(new RequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder)
                .transform(new GlideRoundTransform(context))).into(bookImageView);
        View view = content.findViewById(viewId);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" takes the book id from getId, or from getBid when that is zero. For
                // example, id 0 and bid 512 opens book "512"; if both are zero the tap does
                // nothing.
                if ("1".equals(choiceInfo.getType())) {//图书id
                    int id = 0;
                    if (choiceInfo.getId() != 0) {
                        id = choiceInfo.getId();
                    } else if (choiceInfo.getBid() != 0) {
                        id = choiceInfo.getBid();
                    }

                    if (id != 0)
                        jumpToBookDetail("" + id);
                } else if ("2".equals(choiceInfo.getType())) {//ExtendData url
                    // Type "2" treats ExtendData as a URL and opens it in the web screen with the
                    // navigation bar shown.
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", choiceInfo.getExtendData());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                } else if ("3".equals(choiceInfo.getType())) {//ExtendData id
                    String title = choiceInfo.getTitle();

                    int id = 0;
                    // Type "3" needs ExtendData to be a non-zero number. For example, "37" opens
                    // the list with this item's title and id 37; empty or non-numeric data shows
                    // the error toast instead. Any other type ignores the tap.
                    if (!TextUtils.isEmpty(choiceInfo.getExtendData())) {
                        if (NumberUtils.isNumber(choiceInfo.getExtendData()))
                            id = Integer.valueOf(choiceInfo.getExtendData());
                    }

                    if (id != 0) {
                        Intent intent = new Intent(context, RecommondBookActivity.class);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN, title);
                        intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("数据问题");
                    }
                }
            }
        });
    }


    public void jumpToBookDetail(String bookId) {
        // Does nothing when no context was stored.
        if (context != null) {
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    @Override
    public void clearData() {
        // Only the stored data is dropped; the views keep their content until the next setData
        // refills them.
        mData = null;
    }
}
