/*
 * Shows one book comment with its replies and a box for replying to it. The BookComment passed in
 * the intent fills the header through updateView, whose body text is turned from bracket tags into
 * HTML with emoticon images. Replies are paged: onRefresh and onLoadMore send tid, pageIndex and
 * pageSize to mPresenter.getReply, and the contract callbacks showReplyComment and onCompleted
 * fill the adapter and stop the swipe indicators. pageIndex is the shared paging state: refresh
 * resets it to 1, load-more increments it before the request, and showReplyComment reads it to
 * decide whether to clear the list and whether another page can exist. A "RefreshCommentReplay"
 * EventBus message reloads from page 1.
 */
package com.dorvezo.bookfree.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.BookComment;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ReplayComment;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.ReplyCommentAdapter;
import com.dorvezo.bookfree.ui.contract.BookCommentContract;
import com.dorvezo.bookfree.ui.presenter.BookCommentPresenter;
import com.dorvezo.bookfree.ui.view.CommentEditView;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.recyclerview.decoration.DividerDecoration;
import com.dorvezo.bookfree.view.recyclerview.glide.GlideCircleTransform;
import com.dorvezo.bookfree.view.shareview.ShareModel;
import com.dorvezo.bookfree.view.shareview.SharePopupWindow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.ivHeadView)
    ImageView ivHeadView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvDigset)
    TextView tvDigset;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPlatform)
    TextView tvPlatform;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.replayLayout)
    LinearLayout replayLayout;


    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.refresh_header)
    View refreshHeader;
    @BindView(R.id.load_more_footer)
    View loadMoreFooter;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;

    String bookId = "";
    private BookDetail bookDetail;
    protected BookComment bookComment = null;
    /**
     * Intent extra key under which the comment to show is read in initData.
     */
    public final static String BOOK_COMMENT_BEAN = "BookComment";
    /**
     * Backing list handed to ReplyCommentAdapter in configViews; items are changed through the
     * adapter's clear and addAll.
     */
    private List<ReplayComment> replayCommentList = new ArrayList<>();
    private ReplyCommentAdapter replyCommentAdapter;

    /**
     * Replies requested per page; showReplyComment compares pageSize * pageIndex with the adapter
     * count to detect the last page.
     */
    private int pageSize = 20;
    /**
     * One-based page number of the most recent request, reset by onRefresh and incremented by
     * onLoadMore.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
        // Registration is paired with the unregister in onDestroy; without that, EventBus would
        // keep delivering to a destroyed activity and hold a reference to it.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        // The presenter and adapter created here are used by onRefresh, onLoadMore and
        // showReplyComment, so this setup must run before any of them.
        initPresenter(new BookCommentPresenter(mContext, this));
        replyCommentAdapter = new ReplyCommentAdapter(mContext, replayCommentList);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_C9C9C9), 1, UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerview.setAdapter(replyCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        // The replies section stays hidden while the adapter is empty; showReplyComment and
        // onCompleted repeat this check after each load.
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(true);
        refreshHeader.setBackgroundResource(R.drawable.shape_comment_bg);
        loadMoreFooter.setBackgroundResource(R.drawable.shape_comment_bg);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
            commentEditView.setBookId(bookId);
        }
        if (getIntent().hasExtra("BookDetail")) {
            bookDetail = getIntent().getParcelableExtra("BookDetail");
        }
        // With a comment present, its id becomes the reply target, the header and any replies
        // bundled in the bean are shown at once, and onRefresh then fetches page 1 from the
        // presenter.
        if (getIntent().hasExtra(BOOK_COMMENT_BEAN)) {
            bookComment = getIntent().getParcelableExtra(BOOK_COMMENT_BEAN);
            commentEditView.setTid(bookComment.getId());
            updateView();
            onRefresh();
        }

        // Only a true "BookCommentEdit" extra opens the keyboard, and the call is posted to run
        // 200 ms later instead of at once.
        if (getIntent().hasExtra("BookCommentEdit")) {
            if (getIntent().getBooleanExtra("BookCommentEdit", false)) {
                commentEditView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftKeyboard();
                    }
                }, 200);
            }
        }
    }


    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        findViewById(R.id.ivReplay).setOnClickListener(onClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The refresh spinner is turned on only when no comment or no bundled replies arrived;
        // posting defers the call until the layout's message queue runs it.
        if (bookComment == null || bookComment.getReply() == null) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * POSTING mode runs this handler on whichever thread posted the event, so onRefresh runs on
     * that thread too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshCommentReplay")) {
            onRefresh();
        }
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    // Sharing needs the book details from the intent; without them the more button
                    // does nothing.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        String url = "http://m.novelsite.example/book/" + bookDetail.getBook().getId();
                        String iconUrl = "https://res.novelsite.example/" + bookDetail.getBook().getCover();
                        // A null introduction is shared as empty text.
                        String des = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";
                        ShareModel shareModel = new ShareModel();
                        shareModel.setImageUrl(iconUrl);
                        shareModel.setText(des);
                        shareModel.setTitle(bookDetail.getBook().getBooktitle());
                        shareModel.setUrl(url);
                        SharePopupWindow sharePopupWindow = new SharePopupWindow(mContext, shareModel);
                        sharePopupWindow.showShareWindow(true, false);
                        sharePopupWindow.showAtLocation(mContentView,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.ivReplay:
                    commentEditView.showSoftKeyboard();
                    break;
            }
        }
    };

    /**
     * No-op for this screen; topic data is not shown here.
     */
    @Override
    public void showTopic(BookCommentEntity commentEntity) {

    }

    public void updateView() {
        if (bookComment != null) {
            Glide.with(ReaderApplication.getInstance())
                    .load(bookComment.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.lc_default_head_avatar).transform(new GlideCircleTransform(AppUtils.getAppContext())))
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(ivHeadView);
            tvNickName.setText(bookComment.getUsername());
            tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
            tvFans.setText(bookComment.getGoupTitle());
            tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
            tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
            tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);
            long time = FormatUtils.getDate(bookComment.getPostTime());
            tvTime.setText(FormatUtils.getDescriptionTimeFromDate(time));
            tvPlatform.setText("");
            // Escaping the user's text first turns any raw HTML in it into plain text, so only the
            // img and br tags added below are read as markup; square brackets pass through
            // unchanged, so the bracket tags still match.
            String comment_content = TextUtils.htmlEncode(bookComment.getContents());
            comment_content = comment_content.replace("[color=red]", "").replace("[/color]", "");
            // Emoticon tags become <img> tags whose sources are resolved from the bundled face assets
            comment_content = comment_content.replaceAll("\\[em=([^\\]]*)\\]", "<img src=\"$1\" />");
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Sources holding a path separator or ".." are refused, so a tag in a comment
                    // cannot reach files outside the face folder; returning null gives no drawable
                    // for that tag.
                    if (source == null || source.contains("/") || source.contains("\\") || source.contains("..")) {
                        return null;
                    }
                    String imgfileName = source + ".png";
                    Drawable drawable = null;
                    try {
                        int faceSize = getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                        InputStream imgInput = getResources().getAssets().open("face.png/" + imgfileName);
                        try {
                            drawable = Drawable.createFromStream(imgInput, null);
                        } finally {
                            imgInput.close();
                        }
                        // Each face is drawn as a square of half the configured size plus 10 px; a
                        // 40 px dimension gives 30 x 30.
                        drawable.setBounds(0, 0, faceSize / 2 + 10, faceSize / 2 + 10);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            };
            // HTML rendering collapses raw line breaks, so CRLF pairs become br tags to keep the
            // comment's lines.
            comment_content = comment_content.replace("\r\n", "<br />");
            tvComment.setText(Html.fromHtml(comment_content, imageGetter, null));
            // Bundled replies are shown through the same path as a fetched page; pageIndex is 1 at
            // this point, so the adapter is cleared first.
            showReplyComment(bookComment.getReply());
        }
    }


    @Override
    public void onLoadMore() {
        if (bookComment != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("tid", bookComment.getId());
            // The page number is raised before the request; for example after page 1 the next call
            // asks for page 2.
            map.put("pageIndex", "" + (++pageIndex));
            map.put("pageSize", "" + pageSize);
            mPresenter.getReply(map);
        }
    }

    @Override
    public void showReplyComment(List<ReplayComment> reList) {

        // The refresh spinner is stopped whatever the result, including an empty or null list.
        swipeToLoadLayout.setRefreshing(false);
        if (reList != null && reList.size() > 0) {
            // Page 1 replaces the list; later pages are appended.
            if (pageIndex <= 1) {
                replyCommentAdapter.clear();
            }
            replyCommentAdapter.addAll(reList);
        } else {
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // A short page ends paging: after page 1 with 15 items, 20 * 1 = 20 > 15 disables
        // load-more; after page 2 with 40 items in total, 40 > 40 is false and it stays enabled.
        if (pageSize * pageIndex > replyCommentAdapter.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        if (bookComment != null) {
            // Load-more is enabled again because an earlier short or empty page may have disabled
            // it.
            swipeToLoadLayout.setLoadMoreEnabled(true);
            Map<String, String> map = AbsHashParams.getMap();
            map.put("tid", bookComment.getId());
            // Paging restarts at page 1, so showReplyComment will clear the old replies before
            // adding the new ones.
            pageIndex = 1;
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize + "");
            mPresenter.getReply(map);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCompleted() {

        // Stops whichever indicator is still running once a request ends and shows or hides the
        // replies section by the adapter's item count.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
