/*
 * Shows a book's introduction tab: reading-label tags, the introduction text, similar books, an ad
 * view and a preview of one chapter. The host passes the book id through newInstance, and initData
 * reads it back. configViews creates the presenter and registers this fragment with the default
 * EventBus. Book data is applied through updateView. The chapter preview is requested with
 * setChapterList(String), and the reply comes back to showChapterRead or showErrorView. The list
 * stored by setChapterList(List) is what the read-next button uses to open the reader at the
 * list's second entry.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ChapterContents;
import com.dorvezo.bookfree.bean.ChapterRead;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BookLabelListActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.contract.GetContentContract;
import com.dorvezo.bookfree.ui.presenter.GetContentPresenter;
import com.dorvezo.bookfree.ui.view.Common_NativeTTAdView;
import com.dorvezo.bookfree.ui.view.SameBookView;
import com.dorvezo.bookfree.view.ExpandableTextView;
import com.dorvezo.bookfree.view.tagview.Tag;
import com.dorvezo.bookfree.view.tagview.TagListView;
import com.dorvezo.bookfree.view.tagview.TagView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 详情-介绍Fragment
 */

public class BookDetailFragment extends BaseFragment<GetContentPresenter> implements GetContentContract.View {

    /**
     * Stores the book id under the "bookId" argument key, which initData reads back; fragment
     * arguments are kept when the system re-creates the fragment.
     */
    public static BookDetailFragment newInstance(String bookId) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bound view fields are filled by BookDetailFragment_ViewBinding from the layout and set
     * back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tvBookInfo)
    ExpandableTextView tvBookInfo;
    @BindView(R.id.tag_list_view)
    TagListView tagListView;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    @BindView(R.id.common_ad_view)
    Common_NativeTTAdView common_nativeTTAdView;
    @BindView(R.id.tvChapterTitle)
    TextView chapterTitleText;
    @BindView(R.id.tvChapter)
    ExpandableTextView chapterText;
    @BindView(R.id.tv_read_next)
    TextView readNextText;
    @BindView(R.id.more_chapter_rl)
    RelativeLayout moreChapterRl;
    @BindView(R.id.more_chapter_tv)
    TextView moreChapterText;
    @BindView(R.id.tvBookInfo_line)
    View introLine;
    @BindView(R.id.tvBookInfo_layout)
    LinearLayout introLayout;

    RecommendBook recommendBook;
    /**
     * Chapter list handed in by the host; the read-next click needs at least two entries in it and
     * does nothing while it is null.
     */
    private List<Chapters> mChapterList;
    /**
     * Read from the arguments in initData; sent both as the reader's "BookId" extra and as the
     * "bid" request parameter.
     */
    private String mBookId;


    @Override
    public void configViews() {
        // setChapterList(String) calls mPresenter directly, so the presenter must be created here
        // before any chapter request; registering with the EventBus is what lets
        // onMessageEventPostThread receive events.
        initPresenter(new GetContentPresenter(this));
        //注册事件接收
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Without arguments mBookId stays null and is passed on as null in both the intent and the
        // request map.
        if (arguments != null) {
            mBookId = arguments.getString("bookId");
        }
    }

    /**
     * This fragment shows no loading state, so the loading callbacks required by the view contract
     * are left empty.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void bindEvent() {
        // Tapping the "more" text toggles the chapter preview; expanding it then fires the
        // listener below.
        moreChapterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterText.toggle();
            }
        });
        chapterText.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {

                // Once the chapter is fully shown, the more row is replaced by the read-next
                // button; onShrink does not undo this.
                moreChapterRl.setVisibility(View.GONE);
                readNextText.setVisibility(View.VISIBLE);


            }

            @Override
            public void onShrink(ExpandableTextView view) {

            }
        });
        readNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second chapter is needed; for example, a list of size 1 or a null list makes
                // the click return without opening anything.
                if (mChapterList == null || mChapterList.size() < 2) {
                    return;
                }
                Intent intent = new Intent(mContext, ReadActivity.class);
                intent.putExtra("BookId", mBookId);
                ///获取第二章内容
                intent.putExtra("BookCid", String.valueOf(mChapterList.get(1).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_detail;
    }


    @Override
    public void onDestroyView() {
        // The null check covers the case where the binding has already been cleared; the ad view
        // is released before the superclass handles the view teardown.
        if (common_nativeTTAdView != null)
            common_nativeTTAdView.destroyView();
        super.onDestroyView();

    }


    /**
     * POSTING delivers the event on whatever thread posted it. Only "Refresh_No_Ad" is handled,
     * and it hides the ad view. getMessage must not be null, because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {

        if (event.getMessage().equals("Refresh_No_Ad")) {
            common_nativeTTAdView.setVisibility(View.GONE);
        }
    }

    /**
     * bookDetail itself must not be null. A null book leaves the tag row's visibility unchanged
     * and hides the introduction. Tags are added only while the tag list is empty, so calling this
     * again does not duplicate them.
     */
    public void updateView(BookDetail bookDetail, RecommendBook recommendBook) {
        this.recommendBook = recommendBook;
        if (bookDetail.getBook() != null) {
            // A null or empty label string hides the tag row.
            if (bookDetail.getBook().getReadLable() == null || bookDetail.getBook().getReadLable().equals("")) {
                // 阅读标签为空处理
                tagListView.setVisibility(View.GONE);
            } else {
                tagListView.setVisibility(View.VISIBLE);
                // Tags are built only once; a later call that brings different labels keeps the
                // first set.
                if (tagListView.getTagViews().size() <= 0) {
                    // 阅读标签处理
                    if (bookDetail.getBook().getReadLable().contains(",,")) {
                        // Collapses doubled commas and writes the result back into the book, e.g.
                        // "a,,b" becomes "a,b" before splitting. String.split also drops trailing
                        // empty entries, so "a,b," gives two tags.
                        bookDetail.getBook().setReadLable(bookDetail.getBook().getReadLable().replace(",,", ","));
                    }
                    String[] tagList = bookDetail.getBook().getReadLable().split(",");
                    // One color is prepared per tag before the tags are added by index.
                    tagListView.setColorRandomArray(tagList.length);
                    tagListView.setOnTagClickListener(onTagClickListener);
                    for (int i = 0; i < tagList.length; i++) {
                        tagListView.addTag(i, tagList[i]);
                    }
                }
            }
        }
        // The introduction block and its divider are shown only when the book exists and its
        // introduction is not empty.
        if (bookDetail.getBook() != null && !TextUtils.isEmpty(bookDetail.getBook().getIntroduction())) {
            // 简介处理
            tvBookInfo.setText(bookDetail.getBook().getIntroduction());
            introLayout.setVisibility(View.VISIBLE);
            introLine.setVisibility(View.VISIBLE);

        } else {
            // 简介
            introLayout.setVisibility(View.GONE);
            introLine.setVisibility(View.GONE);
        }
        // A null same-book list leaves the view as it was; an empty list hides it.
        if (bookDetail.getSamebook() != null) {
            sameBookView.setSameBookList(bookDetail.getSamebook(), mContext);
            sameBookView.setVisibility(bookDetail.getSamebook().size() > 0 ? View.VISIBLE : View.GONE);
        }
        // The ad view's ids are set from shared constants each time data is applied.
        common_nativeTTAdView.setId(Constant.TT_Details, Constant.BAIDU_Detail, Constant.MY_Detail, 0);
    }


    /**
     * Clicking a tag opens BookLabelListActivity with the tag's title in the bundle under "tag".
     */
    public TagListView.OnTagClickListener onTagClickListener = new TagListView.OnTagClickListener() {
        @Override
        public void onTagClick(TagView tagView, Tag tag) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag.getTitle());
            mContext.baseStartActivity(BookLabelListActivity.class, bundle, false);
        }
    };

    /**
     * Only the reference is stored; it is read later, when the read-next button is clicked.
     */
    public void setChapterList(List<Chapters> mChapterList) {
        this.mChapterList = mChapterList;
    }

    /**
     * The chapter id is sent as "cid" with "next" set to "0". mBookId must already be set by
     * initData. The reply arrives in showChapterRead or showErrorView.
     */
    public void setChapterList(String chapterId) {
        // The request starts from the base map returned by AbsHashParams.getMap, and the
        // book-specific keys are added to it.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", mBookId);
        params.put("cid", chapterId);
        params.put("next", "0");
        mPresenter.getChapterRead(params);
    }

    @Override
    public void showChapterRead(ChapterRead chapterRead) {
        // Only the first chapter entry is shown; a null or empty list leaves the previous title
        // and text in place.
        List<ChapterContents> chapter = chapterRead.getChapter();
        if (chapter != null && chapter.size() > 0) {
            ChapterContents chapterContents = chapter.get(0);
            chapterTitleText.setText(chapterContents.getTitle());
            chapterText.setText(chapterContents.getContents());
        }

        // Text laid out shorter than 150dp needs no expanding, so it is toggled open and the more
        // row is hidden. getLayout is null before the first layout pass, and then this check is
        // skipped.
        if (chapterText.getLayout() != null && chapterText.getLayout().getHeight() < ScreenUtils.dpToPxInt(150)) {
            chapterText.toggle();
            moreChapterRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(ChapterRead chapterRead, String failInfo) {
        // chapterRead must not be null. The title is still taken from the reply when it has one.
        // The failure message replaces the chapter text, and both the more row and the read-next
        // button are hidden.
        List<ChapterContents> chapter = chapterRead.getChapter();
        if (chapter != null && chapter.size() > 0) {
            ChapterContents chapterContents = chapter.get(0);
            chapterTitleText.setText(chapterContents.getTitle());
        }
        chapterText.setText(failInfo);
        moreChapterRl.setVisibility(View.GONE);
        readNextText.setVisibility(View.GONE);
    }
}
