/*
 * Shows a book's header info and three comment tabs (all, digest, author) in a ViewPager, with tab
 * labels, a comment count and a share popup. configViews reads BookId and an optional parcelable
 * BookDetail from the intent; without the detail it asks BookDetailPresenter, which reports back
 * through showBookDetail. Each tab is a BookCommentFragment that gets the book id, a comment type
 * and the detail in its arguments, and a detail that arrives later is pushed into all three after
 * a 2-second delay. A static instance field, set before super.onCreate and cleared in onDestroy,
 * lets other code reach the live activity.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;
import com.dorvezo.bookfree.ui.fragment.BookCommentFragment;
import com.dorvezo.bookfree.ui.presenter.BookDetailPresenter;
import com.dorvezo.bookfree.ui.view.BookDetailInfoView;
import com.dorvezo.bookfree.ui.view.CommentEditView;
import com.dorvezo.bookfree.view.shareview.ShareModel;
import com.dorvezo.bookfree.view.shareview.SharePopupWindow;

import java.util.ArrayList;
import java.util.Map;

public class BookCommentActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {

    public static final String BOOK_COMMENT_EDIT = "BookCommentEdit";
    /**
     * Set in onCreate and set back to null in onDestroy; getInstance returns null whenever it has
     * been cleared.
     */
    private static BookCommentActivity instance = null;

    public static BookCommentActivity getInstance() {
        return instance;
    }

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvChoice)
    TextView tvChoice;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;

    /**
     * Defaults to an empty string when the intent lacks BookId, so requests and tab bundles never
     * get null.
     */
    String bookId = "";

    /**
     * Stays null until showBookDetail receives a non-null detail; the share button does nothing
     * while it is null.
     */
    BookDetail bookDetail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getInstance already returns this activity during the
        // base class's onCreate.
        instance = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }


    @Override
    public void initData() {
        if (getIntent().hasExtra(BOOK_COMMENT_EDIT)) {
            // The keyboard is opened by a runnable posted to run on the UI thread 200 ms later,
            // only when the BookCommentEdit extra is present.
            bookDetailInfoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void configViews() {
        initPresenter(new BookDetailPresenter(this));
        // Read before the detail branch so getBookInfo has the id when no detail was passed in.
        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
        }

        if (getIntent().hasExtra("BookDetail")) {
            // showBookDetail stores this in the field, so the tab bundles below carry it. When the
            // detail has to be fetched instead, the field is still null there and the tabs receive
            // it later through setBookDetail.
            // Its delayed runnable uses the three fragments, which are created below. They must
            // exist before that 2-second delay elapses.
            showBookDetail(getIntent().getParcelableExtra("BookDetail"));
        } else {
            getBookInfo(bookId);
        }

        // Tab order 0, 1, 2 matches tvAll, tvChoice and tvAuthor in onPageSelected, the click
        // handler and setTvCommentCount.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", bookId);
            bundle.putString("CommentType", "CommentAll");
            bundle.putParcelable("BookDetail", bookDetail);

            allFragment = new BookCommentFragment();
            allFragment.setArguments(bundle);
            fragments.add(allFragment);
        }

        {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", bookId);
            bundle.putString("CommentType", "CommentDigset");
            bundle.putParcelable("BookDetail", bookDetail);

            choiceFragment = new BookCommentFragment();
            choiceFragment.setArguments(bundle);
            fragments.add(choiceFragment);

        }

        {
            Bundle bundle = new Bundle();
            bundle.putString("BookId", bookId);
            bundle.putString("CommentType", "CommentAuthor");
            bundle.putParcelable("BookDetail", bookDetail);

            authorFragment = new BookCommentFragment();
            authorFragment.setArguments(bundle);
            fragments.add(authorFragment);
        }

        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay alive and keep their loaded totals across tab switches.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setCurrentItem(0);

        // The comment box is configured with this activity and the book id, with setReplay(false).
        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(false);
        commentEditView.setBookId(bookId);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        findViewById(R.id.tvAll).setOnClickListener(onClickListener);
        findViewById(R.id.tvChoice).setOnClickListener(onClickListener);
        findViewById(R.id.tvAuthor).setOnClickListener(onClickListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every label is re-enabled and then only the selected one is disabled, so the
            // disabled label marks the current tab; e.g. position 1 leaves tvChoice disabled.
            tvAll.setEnabled(true);
            tvChoice.setEnabled(true);
            tvAuthor.setEnabled(true);
            if (position == 0) {
                tvAll.setEnabled(false);
            } else if (position == 1) {
                tvChoice.setEnabled(false);
            } else if (position == 2) {
                tvAuthor.setEnabled(false);
            }
            // After a tab change, the count shown comes from that tab's fragment rather than the
            // book's topic count.
            setTvCommentCount(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Null until configViews creates them; setTvCommentCount checks each one for null before
     * reading its total.
     */
    BookCommentFragment allFragment, choiceFragment, authorFragment;

    public String getBookId() {
        return bookId;
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivMore:
                    // Sharing needs a loaded book: the link uses the book id, the image uses the
                    // cover path, and a null introduction becomes an empty description.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        String url = "http://m.bookapp.example/book/" + bookDetail.getBook().getId();
                        String imageUrl = "https://res.bookapp.example/" + bookDetail.getBook().getCover();
                        String description = bookDetail.getBook().getIntroduction() != null ? bookDetail.getBook().getIntroduction() : "";
                        ShareModel model = new ShareModel();
                        model.setImageUrl(imageUrl);
                        model.setText(description);
                        model.setTitle(bookDetail.getBook().getBooktitle());
                        model.setUrl(url);

                        SharePopupWindow popupWindow = new SharePopupWindow(mContext, model);
                        popupWindow.showShareWindow(true, false);
                        // Anchored to the bottom centre of mContentView with zero offsets.
                        popupWindow.showAtLocation(mContentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.tvAll:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tvChoice:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvAuthor:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    public void setTvCommentCount(int type) {
        // type is the tab position; any other value, or a missing fragment, leaves the count at 0.
        int count = 0;
        if (type == 0) {
            if (allFragment != null) {
                count = allFragment.getTotal();
            }
        } else if (type == 1) {
            if (choiceFragment != null) {
                count = choiceFragment.getTotal();
            }
        } else if (type == 2) {
            if (authorFragment != null) {
                count = authorFragment.getTotal();
            }
        }
        tvCommentCount.setText(getString(R.string.text_comment_count, String.valueOf(count)));
    }

    public void getBookInfo(String bid) {
        // The result comes back asynchronously through showBookDetail.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        mPresenter.getBookInfo(params);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        // A null detail is ignored, leaving the header and bookDetail unchanged.
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            String title = bookDetail.getBook().getBooktitle();
            // Titles longer than 11 characters are cut to the first 10 plus "..."; e.g. a
            // 12-character title shows as 13 characters, while an 11-character title is shown
            // whole.
            if (title.length() > 11) {
                title = title.substring(0, 10) + "...";
            }
            tvTitle.setText(getString(R.string.text_comment_title, title));
            // This uses the book's topic count until a tab is selected, after which
            // setTvCommentCount shows the fragment totals instead.
            tvCommentCount.setText(getString(R.string.text_comment_count, String.valueOf(bookDetail.getTopic_count())));
            bookDetailInfoView.updateView(bookDetail.getBook());
            // The runnable captures the bookDetail parameter and runs 2000 ms later on the UI
            // thread.
            bookDetailInfoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allFragment.setBookDetail(bookDetail);
                    choiceFragment.setBookDetail(bookDetail);
                    authorFragment.setBookDetail(bookDetail);
                }
            }, 2000);
        }
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
