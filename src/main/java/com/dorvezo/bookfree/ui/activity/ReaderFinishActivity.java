/*
 * Shows an end-of-book screen for the book held by the running ReadActivity. It fills in the
 * title, the finished or unfinished state, and the reward, recommendation and ticket counts, and
 * shows a grid of similar books three per page. initData reads the book from ReadActivity. A
 * "BookDetail" EventBus message reloads the book through BookDetailPresenter, whose showBookDetail
 * stores it back in ReadActivity and reruns initData. Clicks open search, comments, consume
 * dialogs or another book, or they return to MainActivity on a chosen tab. configViews must create
 * the adapter before setSameBookData runs, and the EventBus registration it makes is undone in
 * onDestroy.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.SameBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;
import com.dorvezo.bookfree.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.bookfree.ui.presenter.BookDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderFinishActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View, View.OnClickListener, OnItemClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvBookComment)
    TextView tvBookComment;
    @BindView(R.id.tvBookState)
    TextView tvBookState;
    @BindView(R.id.tvBookStateInfo)
    TextView tvBookStateInfo;
    @BindView(R.id.tvReward)
    TextView tvReward;
    @BindView(R.id.tvRewardCount)
    TextView tvRewardCount;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    @BindView(R.id.tvBooKChoice)
    TextView tvBooKChoice;
    @BindView(R.id.tvBookShelf)
    TextView tvBookShelf;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * This stays null until initData or showBookDetail sets it, so every handler checks it and its
     * book before use.
     */
    private BookDetail bookDetail;
    /**
     * Holds the 1-based page of similar books last shown, and 0 means none yet, so the first
     * setSameBookData call shows page 1.
     */
    private int samebookIndex = 0;
    private SameBookGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_finish);
        // When a ReadActivity is running, this screen hands itself to that activity's addActivity;
        // with none running, the step is skipped.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking isRegistered keeps onDestroy from failing when the registration made in
        // configViews never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void configViews() {
        initPresenter(new BookDetailPresenter(this));
        // Registration is paired with the unregister in onDestroy, and it lets
        // onMessageEventPostThread receive posts.
        EventBus.getDefault().register(this);

        adapter = new SameBookGridViewAdapter(this);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (ReadActivity.getInstance() != null) {
            // The book is read again on every call, so after showBookDetail this returns the value
            // just stored in ReadActivity, if one exists.
            this.bookDetail = ReadActivity.getInstance().getBookDetail();
        }

        if (bookDetail != null && bookDetail.getBook() != null) {
            tvTitle.setText(bookDetail.getBook().getBooktitle() != null ? bookDetail.getBook().getBooktitle() : "");
            // A state of 9 selects the finished texts, and any other value selects the unfinished
            // ones.
            if (bookDetail.getBook().getState() != 9) {
                tvBookState.setText(getString(R.string.text_reader_un_finish));
                tvBookStateInfo.setText(getString(R.string.text_reader_wait_surprise));
            } else {
                tvBookState.setText(getString(R.string.text_reader_finish));
                tvBookStateInfo.setText(getString(R.string.text_reader_finish_comment));
            }
            // The three counts are set only when the book carries data, and otherwise the layout's
            // own text stays.
            if (bookDetail.getBook().getData() != null) {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3())));
                tvRecommendCount.setText(getString(R.string.text_reader_recommend_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm())));
                tvTicketCount.setText(getString(R.string.text_reader_ticket_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets())));
            }
            // Each initData call moves the similar-books grid on one page, so a reload through
            // showBookDetail also changes the page.
            setSameBookData();
        }
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvBookComment.setOnClickListener(this);
        tvReward.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvTicket.setOnClickListener(this);
        tvBooKChoice.setOnClickListener(this);
        tvBookShelf.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        // ivComment is not a bound field, so it is looked up here and shares the comment branch
        // with tvBookComment.
        findViewById(R.id.ivComment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRefresh:
                // The spin and the posted delay are both 700 ms, so the next page appears as the
                // spin ends.
                rotateAnim(v, 0.0f);
                gridView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSameBookData();
                    }
                }, 700);
                break;
            case R.id.ivSearch:
                baseStartActivity(SearchActivity.class, new Bundle(), false);
                break;
            case R.id.ivComment:
            case R.id.tvBookComment:
                if (bookDetail != null && bookDetail.getBook() != null) {
                    Bundle bundle = new Bundle();
                    // The book id is sent as text along with the parcelable detail, and only the
                    // ivComment path adds BookCommentEdit set to true.
                    bundle.putString("BookId", bookDetail.getBook().getId() + "");
                    bundle.putParcelable("BookDetail", bookDetail);
                    if (v.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    baseStartActivity(BookCommentActivity.class, bundle);
                }
                break;
            case R.id.tvReward:
                if (bookDetail != null && bookDetail.getBook() != null) {
                    // The dialog index is 0 for reward, 2 for recommend and 1 for ticket, and it
                    // is passed on as UserConsumeDialogIndex.
                    userConsumeDialog(bookDetail.getBook().getId() + "", 0);
                }
                break;
            case R.id.tvRecommend:
                if (bookDetail != null && bookDetail.getBook() != null) {
                    userConsumeDialog(bookDetail.getBook().getId() + "", 2);
                }
                break;
            case R.id.tvTicket:
                if (bookDetail != null && bookDetail.getBook() != null) {
                    userConsumeDialog(bookDetail.getBook().getId() + "", 1);
                }
                break;
            case R.id.tvBooKChoice:
                if (MainActivity.getInstance() != null) {
                    // When MainActivity is alive, this posts "BookShelf" and switches it to tab 1
                    // first. FLAG_ACTIVITY_CLEAR_TOP then brings an existing MainActivity forward
                    // and finishes the activities above it in the task.
                    EventBus.getDefault().post(new MessageEvent("BookShelf"));
                    MainActivity.getInstance().setCurrentItem(1);
                }
                Intent intentBookStore = new Intent(this, MainActivity.class);
                intentBookStore.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBookStore);
                break;
            case R.id.tvBookShelf:
                if (MainActivity.getInstance() != null) {
                    // The shelf path picks tab 0 and adds the show_book_case extra in place of
                    // posting an event.
                    MainActivity.getInstance().setCurrentItem(0);
                }
                Intent intentBookShelf = new Intent(this, MainActivity.class);
                intentBookShelf.putExtra("show_book_case", true);
                intentBookShelf.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBookShelf);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompleted() {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent message) {
        // With POSTING, this runs on the poster's thread. It reacts only to "BookDetail", and only
        // once a book id is known.
        if (message.getMessage().equals("BookDetail") && bookDetail != null && bookDetail.getBook() != null) {
            getBookInfo(bookDetail.getBook().getId() + "");
        }
    }

    public void userConsumeDialog(String bookId, int userConsumeDialogIndex) {
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", userConsumeDialogIndex);
        userConsumeDialogFragment.setArguments(bundle);
        // The dialog reads the book id and the index from its arguments bundle.
        userConsumeDialogFragment.show(getSupportFragmentManager(), "");
    }

    public void rotateAnim(View view, float fromDegrees) {
        if (view == null) {
            return;
        }
        // The view turns a full 360 degrees from fromDegrees around its own centre. fillAfter
        // keeps the end angle, and with a start of 0 that looks like no change.
        Animation rotateAnimation = new RotateAnimation(fromDegrees, fromDegrees + 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotateAnimation);
    }

    // Pages through the similar books three at a time, wrapping back to the first page.
    public void setSameBookData() {
        // With 6 books, page 1 shows items 0–3, page 2 shows 3–6, then an empty page 3 resets to page 1.
        // With 2 books, page 1 is kept and end clamps to 2. With 0 books, the grid gets an empty
        // list.
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            // With at most three books a single page holds them all, so the refresh button is
            // hidden.
            if (bookDetail.getSamebook().size() <= 3) {
                ivRefresh.setVisibility(View.GONE);
            } else {
                ivRefresh.setVisibility(View.VISIBLE);
            }
            samebookIndex++;
            // Wraps only when the next page would be empty; a partly filled last page is shown.
            if (bookDetail.getSamebook().size() <= (samebookIndex - 1) * 3) {
                // The index resets to page 1 when the page just reached would start at or past the
                // end of the list.
                samebookIndex = 1;
            }

            // Worked example with 7 books: page 3 starts at 6, and since 9 > 7 the end clamps to
            // 7, showing one book. The next call reaches index 4, and because 7 <= 9 it resets to
            // page 1.
            int end = 0;
            if (samebookIndex * 3 > bookDetail.getSamebook().size()) {
                end = bookDetail.getSamebook().size();
            } else {
                end = samebookIndex * 3;
            }
            // subList gives a view over the book's list rather than a copy, and the adapter keeps
            // that view until the next page replaces it.
            adapter.setSameBookList(bookDetail.getSamebook().subList((samebookIndex - 1) * 3, end));
            // The scroll is posted so that it runs after the new grid items have been laid out,
            // and so the screen returns to the top.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    public void getBookInfo(String bookId) {
        // The request carries the book id under "bid", and the result comes back through
        // showBookDetail.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        mPresenter.getBookInfo(params);
    }

    @Override
    public void showBookToc(BookChapters bookChapters) {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        // A null result is ignored, so the previous book and page stay in place.
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setBookDetail(bookDetail);
            }
            initData();
        }
    }

    @Override
    public void onItemClick(int bookId) {
        Bundle bundle = new Bundle();
        // The adapter passes sameBook.getId(), not a grid index.
        bundle.putString("BookId", bookId + "");
        baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    /**
     * Holds the current page of similar books. setSameBookList replaces the whole list, and each
     * cell shows a cover, a title and a reader count.
     */
    public class SameBookGridViewAdapter extends BaseAdapter {
        private List<SameBook> sameBookList = new ArrayList<>();
        private OnItemClickListener onItemClickListener;
        private Context mContext;

        public SameBookGridViewAdapter(Context context) {
            this.mContext = context;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setSameBookList(List<SameBook> dataList) {
            sameBookList = dataList;
            // The refresh goes through the activity's adapter field, which is this same instance
            // because configViews creates only one.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return sameBookList == null ? 0 : sameBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return sameBookList == null ? null : sameBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position. The book id reaches the listener through the click
            // handler set in getView.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated only when no recycled view is offered, and its child views
            // are cached in the tag so a reused cell skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid_view, parent, false);
                holder = new ViewHolder();
                holder.llItemLayout = convertView.findViewById(R.id.llItemLayout);
                holder.ivBookIcon = convertView.findViewById(R.id.ivBookIcon);
                holder.tvBookTitle = convertView.findViewById(R.id.tvBookTitle);
                holder.tvReaderCount = convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final SameBook sameBook = sameBookList == null ? null : sameBookList.get(position);
            if (sameBook != null) {
                Glide.with(ReaderApplication.getInstance()).load("https://res.bookstore.example/" + sameBook.getCover())
                        .apply(new RequestOptions().
                                placeholder(R.mipmap.lc_book_image))
                        .into(holder.ivBookIcon);
                holder.tvBookTitle.setText(sameBook.getBooktitle() != null ? sameBook.getBooktitle() : "");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvBookTitle.getLayoutParams();
                // The title gets 17dp when it has 7 characters or fewer and 34dp otherwise, and
                // the reader count gets the opposite, so the pair always takes 51dp. For example,
                // a 10-character title gets 34dp and its count gets 17dp.
                layoutParams.height = UIHelper.dip2px(mContext, holder.tvBookTitle.getText().toString().length() <= 7 ? 17.0f : 34.0f);
                holder.tvBookTitle.postInvalidate();
                String readerCount = mContext.getString(R.string.text_reader_person_count, FormatUtils.formatWordCount(sameBook.getHit()));
                holder.tvReaderCount.setText(readerCount);
                layoutParams = (LinearLayout.LayoutParams) holder.tvReaderCount.getLayoutParams();
                layoutParams.height = UIHelper.dip2px(mContext, holder.tvBookTitle.getText().toString().length() > 7 ? 17.0f : 34.0f);
                holder.tvReaderCount.postInvalidate();
            }

            // The listener is set again on every bind so that a recycled cell opens the book it
            // now shows, and not an earlier one.
            holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && sameBook != null) {
                        onItemClickListener.onItemClick(sameBook.getId());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;

            ImageView ivBookIcon;

            TextView tvBookTitle;
            TextView tvReaderCount;
        }
    }
}
