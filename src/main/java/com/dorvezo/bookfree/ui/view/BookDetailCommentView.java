/*
 * Renders a book's comment section: a header with the comment count, an empty-state label, up to
 * five comment rows and a "more" link, and opens comment screens on taps. init inflates the
 * layout, caches the views and binds the header listeners. setData must then be called with the
 * hosting activity and the book; it stores both and calls updateView. updateView clears and
 * rebuilds the rows on every call, binding each one through onBindViewHolder, which fills a
 * BookCommentViewHolder and turns comment markup into styled text with emoticon images. All tap
 * handlers read the shared activity and bookDetail fields, so the header listener ignores taps
 * made before setData.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.BookComment;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.CommentActivity;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;

import java.io.IOException;
import java.io.InputStream;

/**
 * 书籍评论
 */
public class BookDetailCommentView extends LinearLayout {

    /**
     * Kept from init and used for inflation, string lookups and the emoticon resources and assets.
     */
    private Context context;
    /**
     * Starts the comment screens; it stays null until setData, and the header listener ignores
     * taps while it is null.
     */
    private BaseActivity activity;
    /**
     * Supplies the count, the comment list and the book id passed to the comment screens; while it
     * is null, updateView returns at once and shows nothing.
     */
    private BookDetail bookDetail;

    private TextView tvCommentCount;
    private TextView tvCommentNo;
    private LinearLayout commentLayout;
    private TextView tvMoreComment;

    public BookDetailCommentView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvCommentNo = findViewById(R.id.tvCommentNo);
        commentLayout = findViewById(R.id.commentLayout);
        tvMoreComment = findViewById(R.id.tvMoreComment);
        // Hidden until updateView finds at least one comment to show.
        tvMoreComment.setVisibility(GONE);
        bindEvent();
    }

    /**
     * All four views share one listener, which tells them apart by id, so calling this again only
     * sets the same listener on each view.
     */
    public void bindEvent() {
        this.findViewById(R.id.tvBookComment).setOnClickListener(onClickListener);
        this.findViewById(R.id.tvCommentCount).setOnClickListener(onClickListener);
        this.findViewById(R.id.ivComment).setOnClickListener(onClickListener);
        this.findViewById(R.id.tvMoreComment).setOnClickListener(onClickListener);
    }

    /**
     * Must be called before any data is shown or any tap opens a screen; it can be called again
     * with a new book, since updateView rebuilds everything.
     */
    public void setData(BaseActivity activity, BookDetail bookDetail) {
        this.activity = activity;
        this.bookDetail = bookDetail;
        updateView();
    }

    public void updateView() {
        if (bookDetail == null) {
            return;
        }
        // A count of zero or less is shown as 0.
        if (bookDetail.getTopic_count() > 0) {
            tvCommentCount.setText(context.getString(R.string.text_reader_comment_count, String.valueOf(bookDetail.getTopic_count())));
        } else {
            tvCommentCount.setText(context.getString(R.string.text_reader_comment_count, String.valueOf(0)));
        }
        // The empty label shows only when the count is zero or less and the comment list exists
        // but is empty; a null list leaves it hidden.
        tvCommentNo.setVisibility((bookDetail.getTopic_count() <= 0 && bookDetail.getTopic() != null
                && bookDetail.getTopic().size() <= 0) || bookDetail == null ? VISIBLE : GONE);

        // Rows and the "more" link from an earlier call are cleared before returning here.
        if (bookDetail.getTopic() == null || bookDetail.getTopic().size() <= 0) {
            commentLayout.removeAllViews();
            tvMoreComment.setVisibility(GONE);
            return;
        }

        tvMoreComment.setVisibility(VISIBLE);
        commentLayout.removeAllViews();
        // Starts at 0 because the rows were just removed, so it counts only rows added by this
        // loop.
        int childCount = commentLayout.getChildCount();
        for (int i = 0; i < bookDetail.getTopic().size(); i++) {
            // Inflated with this view as parent only to get layout params, then attached to
            // commentLayout on the next line.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_comment_view, this, false);
            commentLayout.addView(view);
            onBindViewHolder(new BookCommentViewHolder(view), bookDetail.getTopic().get(i));
            childCount++;
            // Caps the section at five rows: with eight comments, the fifth row makes childCount 5
            // and the loop stops, leaving the rest to the comment screen.
            if (childCount >= 5) {
                break;
            }
        }
    }

    /**
     * Shared by the header text, the count, the comment icon and the "more" link; each opens
     * BookCommentActivity with the book id as a string and the whole BookDetail.
     */
    protected View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvBookComment:
                case R.id.tvCommentCount:
                case R.id.ivComment:
                case R.id.tvMoreComment:
                    if (activity == null || bookDetail == null || bookDetail.getBook() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + bookDetail.getBook().getId());
                    bundle.putParcelable("BookDetail", bookDetail);
                    // Only the comment icon asks the screen to open in edit mode.
                    if (v.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    activity.baseStartActivity(BookCommentActivity.class, bundle);
                    break;
            }
        }
    };

    public void onBindViewHolder(BookCommentViewHolder holder, final BookComment bookComment) {
        // Loaded with the application instance, so the request is tied to the application's
        // lifecycle rather than the screen's; the default avatar shows until the round image
        // arrives.
        Glide.with(ReaderApplication.getInstance()).load(bookComment.getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.lc_default_head_avatar)
                        .transform(new GlideCircleTransform(AppUtils.getAppContext())))
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .into(holder.ivHeadView);
        holder.tvNickName.setText(bookComment.getUsername());
        // FormatUtils parses the post time into a long and then turns it into the display text.
        long date = FormatUtils.getDate(bookComment.getPostTime());
        holder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));
        // The platform text is always cleared.
        holder.tvPlatform.setText("");
        // The group-title badge shows only when the title is non-empty; the VIP, digest and top
        // badges follow their flags.
        holder.tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? GONE : VISIBLE);
        holder.tvFans.setText(bookComment.getGoupTitle());
        holder.tvVip.setVisibility(bookComment.isVip() ? VISIBLE : GONE);
        holder.tvDigset.setVisibility(bookComment.isDigset() ? VISIBLE : GONE);
        holder.tvTop.setVisibility(bookComment.isTop() ? VISIBLE : GONE);

        String str = bookComment.getContents();
        // Colour tags are stripped so they do not show as text.
        str = str.replace("[color=red]", "");
        str = str.replace("[/color]", "");
        // Example: "hi[em=abc]" becomes "hi<img src="abc" />". Any other "]" in the text is
        // left as it is.
        str = str.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
        // Windows line breaks become HTML breaks, because Html.fromHtml treats raw newlines as
        // plain whitespace.
        str = str.replace("\r\n", "<br />");

        // Resolves each emoticon id taken from an img tag to an image in the assets; the same
        // getter serves the comment body and both reply lines.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Example: source "abc" is read from the asset path face.png/abc.png.
                String fileNmae = source + ".png";
                Drawable d = null;
                try {
                    // Icon size: with a dimension of 40 px, the bounds come to 40 / 2 + 10 = 30 px
                    // square.
                    int size = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    InputStream is = context.getResources().getAssets().open("face.png/" + fileNmae);
                    try {
                        d = Drawable.createFromStream(is, null);
                    } finally {
                        // Closed in finally so the asset stream is released even if decoding
                        // throws.
                        is.close();
                    }
                    d.setBounds(0, 0, size / 2 + 10, size / 2 + 10);//半个尺寸再增加10px
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return d;
            }
        };
        // Html.fromHtml calls imageGetter once for each img tag while it builds the text.
        CharSequence charSequence = Html.fromHtml(str, imageGetter, null);
        holder.tvComment.setText(charSequence);
        // The reply icon opens the reply screen in edit mode for this comment. It does nothing
        // when bookDetail.getBook() is null.
        holder.ivReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookDetail.getBook() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("BookId", "" + bookDetail.getBook().getId());
                bundle.putParcelable("BookDetail", bookDetail);
                bundle.putParcelable("BookComment", bookComment);
                bundle.putBoolean("BookCommentEdit", true);
                activity.baseStartActivity(CommentActivity.class, bundle);
            }
        });

        // Replies show only when the reply count is positive and the list is non-empty; a positive
        // count with an empty list hides the whole reply area.
        if (bookComment.getReplyCount() > 0 && bookComment.getReply() != null && bookComment.getReply().size() > 0) {
            holder.replayLayout.setVisibility(VISIBLE);
            // Tapping the reply area opens the same reply screen as the reply icon, but without
            // the edit flag.
            holder.replayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookDetail.getBook() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + bookDetail.getBook().getId());
                    bundle.putParcelable("BookDetail", bookDetail);
                    bundle.putParcelable("BookComment", bookComment);
                    activity.baseStartActivity(CommentActivity.class, bundle);
                }
            });
            // Each reply line is hidden first and shown only when its reply exists, so a single
            // reply leaves the second line hidden.
            holder.tvReplayComment2.setVisibility(GONE);
            if (bookComment.getReply().size() >= 2) {
                // Reply text gets colour tags stripped and the emoticon rewrite.
                final ReplayComment comment = bookComment.getReply().get(1);
                // The username and the text go in separate font tags so each gets its own colour.
                String str2 = "<font color='#6E96B2'>" + comment.getUsername() + ":</font>"
                        + "<font color='#666666'>" + comment.getContents().replace("[color=red]", "").replace("[/color]", "").replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                str2 = str2.replace("\r\n", "<br />");
                CharSequence charSequence2 = Html.fromHtml(str2, imageGetter, null);
                holder.tvReplayComment2.setText(charSequence2);
                holder.tvReplayComment2.setVisibility(VISIBLE);
            }

            holder.tvReplayComment1.setVisibility(GONE);
            // The second reply was filled above; with three or more replies only the first two
            // appear as lines.
            if (bookComment.getReply().size() >= 1) {
                final ReplayComment comment = bookComment.getReply().get(0);
                String str1 = "<font color='#6E96B2'>" + comment.getUsername() + ":</font>"
                        + "<font color='#666666'>" + comment.getContents().replace("[color=red]", "").replace("[/color]", "").replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />") + "</font>";
                str1 = str1.replace("\r\n", "<br />");
                CharSequence charSequence1 = Html.fromHtml(str1, imageGetter, null);
                holder.tvReplayComment1.setText(charSequence1);
                holder.tvReplayComment1.setVisibility(VISIBLE);
            }
            holder.tvReplayCount.setVisibility(View.VISIBLE);
            // Shows getReplyCount(), which can be larger than the lines shown, for example 12
            // replies with two lines.
            holder.tvReplayCount.setText(context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount())));
        } else {
            holder.replayLayout.setVisibility(GONE);
            holder.tvReplayCount.setVisibility(GONE);
        }
    }

    /**
     * Holds references to one row's child views; it extends View only to get a constructor that
     * takes a context, and it is not added to any layout here.
     */
    protected class BookCommentViewHolder extends View {

        ImageView ivHeadView;
        ImageView ivReplay;
        TextView tvNickName;
        TextView tvVip;

        TextView tvFans;
        TextView tvDigset;
        TextView tvTop;
        TextView tvTime;
        TextView tvPlatform;
        TextView tvComment;
        TextView tvReplayCount;

        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        View viewLine;

        /**
         * Looks up the row's children once and hides every badge and the reply parts, so
         * onBindViewHolder only has to show what a comment needs.
         */
        public BookCommentViewHolder(View itemView) {
            super(itemView.getContext());
            ivHeadView = itemView.findViewById(R.id.ivHeadView);
            ivReplay = itemView.findViewById(R.id.ivReplay);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvVip = itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(GONE);//标识默认隐藏
            tvFans = itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(GONE);
            tvDigset = itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(GONE);
            tvTop = itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(GONE);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPlatform = itemView.findViewById(R.id.tvPlatform);
            tvComment = itemView.findViewById(R.id.tvComment);
            replayLayout = itemView.findViewById(R.id.replayLayout);
            replayLayout.setVisibility(GONE);
            tvReplayComment1 = itemView.findViewById(R.id.tvReplayComment1);
            tvReplayComment1.setVisibility(GONE);
            tvReplayComment2 = itemView.findViewById(R.id.tvReplayComment2);
            tvReplayComment2.setVisibility(GONE);

            tvReplayCount = itemView.findViewById(R.id.tvReplayCount);
            tvReplayCount.setVisibility(GONE);

            viewLine = itemView.findViewById(R.id.viewLine);
        }

    }
}
