/*
 * Binds book comments into rows showing avatar, nickname, relative post time, badges and the
 * comment body. The body's bracket tags are rewritten into HTML and rendered with Html.fromHtml,
 * with one ImageGetter per bind loading emoticon images from assets. Up to two replies are
 * previewed below each comment, followed by a reply count. Tapping the reply icon or the reply
 * area starts CommentActivity through BookCommentActivity.getInstance(), passing the book id,
 * BookDetail and comment in a bundle.
 */
package com.dorvezo.bookfree.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookComment;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.CommentActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.BaseViewHolder;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 书评适配器
 */
public class BookCommentAdapter extends RecyclerArrayAdapter<BookComment> {
    /**
     * The click listeners read bookId and bookDetail when the tap happens, so the setters also
     * change what rows bound earlier will send.
     */
    protected String bookId;
    BookDetail bookDetail;
    private Context context;

    public BookCommentAdapter(Context context, List<BookComment> items, String bookId, BookDetail bookDetail) {
        super(context, items);
        this.context = context;
        this.bookId = bookId;
        this.bookDetail = bookDetail;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new BookCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_comment_view, parent,
                false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because OnCreateViewHolder only ever creates BookCommentViewHolder.
        final BookComment bookComment = getItem(position);
        // 评论ViewHolder
        BookCommentViewHolder viewHolder = (BookCommentViewHolder) holder;

        // Uses the application context, crops the avatar to a circle, shows the default head until
        // loaded, and cross-fades in over 100 ms.
        Glide.with(AppUtils.getAppContext())
                .load(bookComment.getAvatar())
                .apply(new RequestOptions().transform(new GlideCircleTransform(AppUtils.getAppContext())).
                        placeholder(R.mipmap.lc_default_head_avatar))
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .into(viewHolder.ivHeadView);

        viewHolder.tvNickName.setText(bookComment.getUsername());

        // The post time string is parsed to milliseconds, then turned into a relative description.
        long longTime = FormatUtils.getDate(bookComment.getPostTime());
        viewHolder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(longTime));

        // Each badge and text is set on every bind, so a recycled row never keeps the previous
        // comment's badges.
        viewHolder.tvPlatform.setText("");
        viewHolder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
        viewHolder.tvFans.setText(bookComment.getGoupTitle());
        viewHolder.tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
        viewHolder.tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
        viewHolder.tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);

        // Contents are used directly, so each comment is expected to carry non-null text.
        String content = bookComment.getContents();

        // 处理特殊标签内容
        content = content.replace("[color=red]", "");
        // Red colour tags are dropped but the text inside them is kept.
        content = content.replace("[/color]", "");

        // 转换表情
        content = content.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
        // Line breaks become explicit br tags; earlier, an emoticon tag such as [em=smile] became
        // an img tag with src "smile".
        content = content.replace("\r\n", "<br />");

        // Html.fromHtml calls this for each img src, so src "smile" opens the asset
        // "face.png/smile.png".
        Html.ImageGetter imageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                String name = source;
                name += ".png";
                try {
                    // The bounds use half this dimension plus 10 px per side, so a 40 px dimension
                    // gives a 30 by 30 px image.
                    final int expressionSize = context.getResources().getDimensionPixelSize(
                            R.dimen.view_comment_face_image_size);

                    InputStream is = context.getResources().getAssets()
                            .open("face.png" + "/" + name);
                    try {
                        drawable = Drawable.createFromStream(is, null);
                    } finally {
                        // The stream is closed in finally, so it is released even when decoding
                        // throws.
                        is.close();
                    }
                    drawable.setBounds(0, 0, expressionSize / 2 + 10, expressionSize / 2 + 10);
                } catch (IOException e) {
                    // A missing asset lands here and the getter returns null for that image.
                    e.printStackTrace();
                }
                return drawable;
            }
        };

        viewHolder.tvComment.setText(Html.fromHtml(content, imageGetter, null));


        // The reply icon opens the comment editor for replying to this comment.
        viewHolder.ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 针对书评进行回复
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookId);
                bundle.putParcelable("BookDetail", bookDetail);
                bundle.putParcelable("BookComment", bookComment);
                // This flag is what separates the reply icon's request from the reply area's
                // request, which leaves it out.
                bundle.putBoolean("BookCommentEdit", true);
                BookCommentActivity.getInstance()
                        .baseStartActivity(CommentActivity.class, bundle);
            }
        });

        // 回复评论
        if (bookComment.getReplyCount() > 0 && bookComment.getReply() != null && bookComment.getReply().size() > 0) {
            // The preview shows only when the count is positive and the reply list is non-null and
            // non-empty; otherwise both the area and the count are hidden.
            viewHolder.replayLayout.setVisibility(View.VISIBLE);
            viewHolder.replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看针对本条评论的所有回复
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putParcelable("BookDetail", bookDetail);
                    bundle.putParcelable("BookComment", bookComment);
                    BookCommentActivity.getInstance()
                            .baseStartActivity(CommentActivity.class, bundle);
                }
            });
            // Each preview line is hidden first and shown only if its reply exists, so a recycled
            // row never shows a stale second reply.
            viewHolder.tvReplayComment2.setVisibility(View.GONE);
            // Replies get colour tags stripped and emoji conversion. The username is wrapped
            // after conversion, so it is kept as it is.
            if (bookComment.getReply().size() >= 2) {
                // The second reply fills the second slot; with exactly one reply only the first
                // slot is shown.
                ReplayComment subComment = bookComment.getReply().get(1);
                // 转换表情
                String subContents = subComment.getContents();
                subContents = subContents.replace("[color=red]", "").replace("[/color]", "");
                subContents = subContents.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
                // The main comment has already been rendered, so content is reused here for the
                // reply markup: the username in blue, then the reply text in grey.
                content = "<font color='#6E96B2'>" + subComment.getUsername()
                        + ":</font><font color='#666666'>" + subContents + "</font>";
                content = content.replace("\r\n", "<br />");

                viewHolder.tvReplayComment2.setText(Html.fromHtml(content, imageGetter, null));
                viewHolder.tvReplayComment2.setVisibility(View.VISIBLE);
            }

            // Same steps as the second slot, applied to the first reply.
            viewHolder.tvReplayComment1.setVisibility(View.GONE);
            if (bookComment.getReply().size() >= 1) {
                ReplayComment subComment = bookComment.getReply().get(0);
                // 转换表情
                String subContents = subComment.getContents();
                subContents = subContents.replace("[color=red]", "").replace("[/color]", "");
                subContents = subContents.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
                content = "<font color='#6E96B2'>" + subComment.getUsername()
                        + ":</font><font color='#666666'>" + subContents + "</font>";
                content = content.replace("\r\n", "<br />");

                viewHolder.tvReplayComment1.setText(Html.fromHtml(content, imageGetter, null));
                viewHolder.tvReplayComment1.setVisibility(View.VISIBLE);
            }

            viewHolder.tvReplayCount.setVisibility(View.VISIBLE);
            // The count is inserted into the format string, so 5 replies fill the placeholder with
            // "5".
            String strReplayCount = context.getString(R.string.text_comment_count2,
                    String.valueOf(bookComment.getReplyCount()));
            viewHolder.tvReplayCount.setText(strReplayCount);
        } else {
            // Without replies, both the preview area and the count are hidden, undoing any earlier
            // bind.
            viewHolder.replayLayout.setVisibility(View.GONE);
            viewHolder.tvReplayCount.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    protected class BookCommentViewHolder extends BaseViewHolder {

        /**
         * 头像
         */
        ImageView ivHeadView;

        /**
         * 用户昵称
         */
        TextView tvNickName;

        /**
         * VIP
         */
        TextView tvVip;

        /**
         * 粉丝榜
         */
        TextView tvFans;

        /**
         * 精华
         */
        TextView tvDigset;

        /**
         * 置顶
         */
        TextView tvTop;

        /**
         * 时间
         */
        TextView tvTime;

        /**
         * 手机平台
         */
        TextView tvPlatform;

        /**
         * 回复按钮
         */
        ImageView ivReplay;

        /**
         * 评论内容
         */
        TextView tvComment;

        /**
         * 回复评论区域
         */
        View replayLayout;

        /**
         * 回复评论
         */
        TextView tvReplayComment1;

        /**
         * 回复评论
         */
        TextView tvReplayComment2;

        /**
         * 回复评论数
         */
        TextView tvReplayCount;

        /**
         * The optional views start hidden; onBindViewHolder then sets each one's visibility per
         * comment.
         */
        public BookCommentViewHolder(View itemView) {
            super(itemView);

            ivHeadView = itemView.findViewById(R.id.ivHeadView);
            tvNickName = itemView.findViewById(R.id.tvNickName);

            tvVip = itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(View.GONE);

            tvFans = itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(View.GONE);

            tvDigset = itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(View.GONE);

            tvTop = itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(View.GONE);

            tvTime = itemView.findViewById(R.id.tvTime);
            tvPlatform = itemView.findViewById(R.id.tvPlatform);
            ivReplay = itemView.findViewById(R.id.ivReplay);
            tvComment = itemView.findViewById(R.id.tvComment);

            replayLayout = itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(View.GONE);

            tvReplayComment1 = itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(View.GONE);

            tvReplayComment2 = itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(View.GONE);

            tvReplayCount = itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(View.GONE);
        }
    }
}
