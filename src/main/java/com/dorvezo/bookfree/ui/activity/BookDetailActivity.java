/*
 * Shows one book's detail screen: an info header, a two-tab pager holding a detail fragment and a
 * catalog fragment, and a bottom bar that adds or removes the book from the local shelf and opens
 * the reader. initData reads the book ID, builds tabs and fragments and requests details.
 * showBookDetail then requests the chapter list, and showBookToc feeds the fragments and bottom
 * bar. recommendBook is the shared record that is saved to the shelf and handed to ReadActivity.
 * Shelf changes set isSendEvent so onStop notifies the shelf, and EventBus messages trigger
 * refreshes.
 */
package com.dorvezo.bookfree.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.adapter.BookCaseFragmentAdapter;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;
import com.dorvezo.bookfree.ui.fragment.BookDetailFragment;
import com.dorvezo.bookfree.ui.fragment.CatalogFragment;
import com.dorvezo.bookfree.ui.presenter.BookDetailPresenter;
import com.dorvezo.bookfree.ui.view.BookDetailInfoView;
import com.dorvezo.bookfree.utils.BookChaptersCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {


    @BindView(R.id.bookInfoView)
    BookDetailInfoView mBookDetailInfoView;

    @BindView(R.id.tvAddBookCase)
    TextView tvAddBookCase;
    @BindView(R.id.llReaderState)
    LinearLayout llReaderState;
    @BindView(R.id.tvReaderState)
    TextView tvReaderState;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Comes from the intent's "BookId" extra and stays null when that extra is absent. It is
     * passed to both fragments and to the chapter-list request.
     */
    private String mBookId;
    /**
     * Tab titles. Index 0 is the detail tab and index 1 the catalog tab, matching the order
     * initFragments adds the fragments.
     */
    private List<String> mDataList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * createRecommendBook fills this only while it is null. updateBottomView replaces it with the
     * stored record when the book is already on the shelf.
     */
    RecommendBook recommendBook = null;
    private BookDetail bookDetail = null;
    private BookChapters bookChapters = null;//章节目录
    private CatalogFragment catalogFragment;
    private BookDetailFragment bookDetailFragment;
    @BindView(R.id.tvBookChapter)
    TextView tvBookChapter;
    /**
     * Set from a "RefreshAddCase" event; addBookCase copies it into recommendBook only when it is
     * non-null.
     */
    private String currentChapter;

    boolean isSendEvent = false;  //书架有变动，onStop时通知刷新书架


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // When a ReadActivity instance exists, this activity is passed to its addActivity.
        // bookReader later calls finishAllActivity on that same instance.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    /**
     * Runs on the posting thread. "BookDetail" and "RefreshComment" refetch details for the loaded
     * book and are ignored until details have arrived. "RefreshAddCase" stores the event object's
     * text as currentChapter, then redraws the catalog and bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("BookDetail") ||
                event.getMessage().equals("RefreshComment")) {
            if (bookDetail == null || bookDetail.getBook() == null) {
                return;
            }
            getBookInfo(String.valueOf(bookDetail.getBook().getId()));
        } else if (event.getMessage().equals("RefreshAddCase")) {
            currentChapter = event.getObject().toString();
            if (catalogFragment != null) {
                catalogFragment.updateChapter();
            }
            updateBottomView();
        }
    }

    @Override
    public void configViews() {
        // The presenter must exist before initData calls getBookInfo. This registration is undone
        // in onDestroy.
        initPresenter(new BookDetailPresenter(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("BookId")) {
                mBookId = intent.getStringExtra("BookId");
            }
        }
        initTabBar();
        initFragments();
        // The details request goes out only after both fragments exist, so showBookDetail can push
        // data into them.
        getBookInfo(mBookId);
    }

    public void getBookInfo(String bookId) {
        // Each request in this class starts from AbsHashParams.getMap() plus its own keys. The
        // reply to this one arrives through showBookDetail.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getBookInfo(map);
    }

    /**
     * 初始化选项卡
     **/
    private void initTabBar() {
        mDataList.clear();
        mDataList.add("详情");
        mDataList.add("目录");

        //根据屏幕宽度计算选项卡文字左右的padding
        int screenWidth = ScreenUtils.getScreenWidth();
        int leftRight = UIUtil.dip2px(mContext, 40) * 3;//左右间距
        int valueWidth = (screenWidth - leftRight) / 3;//文字所占的宽度
        final int width = valueWidth / 5;//文字与分割线之间的间距

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(width, 0, width, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, so title order must
                        // match fragment order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15dp width set below instead of
                // sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(mContext.getResources().getColor(R.color.color_FDE23D));
                return indicator;
            }
        });
        // With adjust mode off, titles keep their padded widths rather than being spread evenly
        // across the bar.
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化Fragment
     **/
    private void initFragments() {
        fragments.clear();
        bookDetailFragment = BookDetailFragment.newInstance(mBookId);
        fragments.add(bookDetailFragment);
        catalogFragment = CatalogFragment.newInstance(mBookId);
        fragments.add(catalogFragment);
        // ViewPagerHelper.bind forwards the pager's scroll and selection to tabLayout so the
        // underline follows swipes.
        viewPager.setAdapter(
                new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void bindEvent() {
        tvAddBookCase.setOnClickListener(onClickListener);
        llReaderState.setOnClickListener(onClickListener);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The shelf button toggles. When isExist returns null for the book's ID it adds the book,
     * otherwise it deletes it. Neither runs until details have loaded.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @TargetApi(16)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvAddBookCase:
                    if (bookDetail == null || bookDetail.getBook() == null) {
                        return ;
                    }
                    if (BookCaseDBManager.getInstance().isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "") == null) {
                        addBookCase();
                    } else {
                        deleteBookCase();
                    }
                    break;
                case R.id.llReaderState:
                    bookReader();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The flag is reset before posting, so a later stop with no new shelf change posts
        // nothing.
        if (isSendEvent) {
            isSendEvent = false;
            EventBus.getDefault().post(new MessageEvent("BookShelf"));//通知刷新书架
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 显示书籍详情
     *
     * @param mBookDetail
     */
    @Override
    public void showBookDetail(BookDetail mBookDetail) {
        // A null result changes nothing. bookDetail is stored and recommendBook built before the
        // chapter list is requested, because showBookToc reads both.
        if (mBookDetail != null) {
            this.bookDetail = mBookDetail;
            createRecommendBook();
            updateView();
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", mBookId);
            mPresenter.getBookToc(map);
            if (bookDetailFragment != null) {
                bookDetailFragment.updateView(mBookDetail, recommendBook);
            }
            if (bookDetailFragment != null) {
                // The detail fragment first gets the first chapter ID; showBookToc later gives it
                // the full chapter list.
                bookDetailFragment.setChapterList(this.bookDetail.getBook().getFirstCid());
            }
        }
    }

    /**
     * 显示章节目录
     *
     * @param mBookChapters
     */
    @Override
    public void showBookToc(BookChapters mBookChapters) {
        if (mBookChapters != null) {
            List<Chapters> chaptersList;
            // The first response becomes the stored list, and later ones are merged into that
            // object through setBookChapters. The cache and detail fragment receive the new
            // response itself.
            if (bookChapters == null) {
                bookChapters = mBookChapters;
            } else {
                bookChapters.setBookChapters(mBookChapters);
            }
            chaptersList = mBookChapters.getChapters();
            updateBottomView();
            // Caches the response in BookChaptersCache, keyed by the book ID as a string.
            BookChaptersCache.bookChaptersCache.put(String.valueOf(bookDetail.getBook().getId()), mBookChapters);
            if (catalogFragment != null) {
                catalogFragment.setRecommendBook(recommendBook);
                // State 9 shows the stored list's chapter count: a 120-chapter list reads 共120章.
                // Any other state shows the latest update title.
                if (bookDetail.getBook().getState() == 9) {
                    catalogFragment.setBookState("共" + bookChapters.getChapters().size() + "章");
                } else {
                    catalogFragment.setBookState("更新至 " + bookDetail.getBook().getLastUpdateTitle());
                }
            }
            if (bookDetailFragment != null) {
                bookDetailFragment.setChapterList(chaptersList);
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    public void updateView() {
        mBookDetailInfoView.updateView(bookDetail.getBook());
    }

    /**
     * 跳转到阅读
     */
    public void bookReader() {
        // Requires both details and recommendBook. A saved chapter of 0 means none was saved, so
        // the last update ID is used instead. Example: saved 0 and last update 5321 give cid
        // "5321".
        if (bookDetail != null && recommendBook != null) {
            int chapter = SettingManager.getInstance().getChapter(bookDetail
                    .getBook().getId() + "");
            if (chapter != 0) {
                recommendBook.setCid(chapter + "");
            } else {
                recommendBook.setCid(bookDetail.getBook().getLastUpdateid() + "");
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setRecommendBook(recommendBook, bookDetail);
                ReadActivity.getInstance().finishAllActivity();
            }
            Intent intent = new Intent(mContext, ReadActivity.class);
            intent.putExtra("RecommendBooksBean", recommendBook);
            // REORDER_TO_FRONT brings an existing ReadActivity in the task forward instead of
            // stacking a new one. The book also travels in the "RecommendBooksBean" extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * 更新底部
     */
    public void updateBottomView() {
        // A null lookup means the book is not on the shelf: the button shows the collect text and
        // icon, and recommendBook is built from the details. Otherwise the stored record becomes
        // recommendBook, the button shows the delete text and icon, and the record is written back
        // through update.
        RecommendBook tempRecommendBook = BookCaseDBManager.getInstance().isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "");
        Drawable drawable;
        if (tempRecommendBook == null) {
            createRecommendBook();
            tvAddBookCase.setText(getString(R.string.text_reader_collect));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.font_qian_black));
            drawable = getResources().getDrawable(R.mipmap.bd_jrsj_icon);
            // setCompoundDrawables needs bounds already set on the drawable, so they are set to
            // its minimum size. The drawable sits above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(null, drawable, null, null);
        } else {
            recommendBook = tempRecommendBook;
            tvAddBookCase.setText(getString(R.string.text_reader_delete));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_9999999));
            drawable = getResources().getDrawable(R.mipmap.bd_ycsj_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(null, drawable, null, null);
            BookCaseDBManager.getInstance().update(recommendBook);
        }
        // A saved chapter of 0 shows the start label and the first chapter's name. Otherwise the
        // label offers to resume and shows that chapter's title, looked up only once the chapter
        // list has loaded.
        int chapter = SettingManager.getInstance().getChapter(bookDetail.getBook().getId() + "");
        tvReaderState.setText(getString(chapter != 0 ? R.string.text_reader_book_resume : R.string.text_reader_book));
        if (chapter != 0) {
            if (bookChapters != null) {
                Chapters chapters = bookChapters.getChapters(chapter);
                if (chapters != null)
                    tvBookChapter.setText(chapters.getTitle());
            }
        } else {
            if (bookDetail == null || bookDetail.getBook() == null || bookDetail.getBook().getFirstChapter() == null) {
                return;
            }
            tvBookChapter.setText(bookDetail.getBook().getFirstChapter());
        }
    }

    /**
     * 实体类转换
     */
    public void createRecommendBook() {
        // Builds the record only while recommendBook is null and details exist, so later calls
        // keep the existing record. A last update ID of 0 gives an empty cid. The total chapter
        // count is empty when no chapter list has arrived yet, as on the first call from
        // showBookDetail.
        if (recommendBook == null && bookDetail != null && bookDetail.getBook() != null) {
            recommendBook = new RecommendBook();
            recommendBook.setId(bookDetail.getBook().getId() + "");
            recommendBook.setVip(bookDetail.getBook().isVip());
            recommendBook.setCsVip(bookDetail.getBook().isCsVip());
            recommendBook.setTclass(bookDetail.getBook().getTclass());
            recommendBook.setCover(bookDetail.getBook().getCover());
            recommendBook.setAuthor(bookDetail.getBook().getAuthor());
            recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
            recommendBook.setBooklength(bookDetail.getBook().getBookLength() + "");
            recommendBook.setState(bookDetail.getBook().getState() + "");
            recommendBook.setCid((bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()) + "");
            recommendBook.setMark(false);
            recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
            recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
            recommendBook.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
            recommendBook.setIsRecommend("0");
            recommendBook.setTotalChapter((bookChapters == null || bookChapters.getChapters() == null ? "" : bookChapters.getChapters().size()) + "");
            recommendBook.setTop(false);
            recommendBook.setOrderTop(0);
            recommendBook.setBatch("");
            recommendBook.setRecentReadingTime("");
        }
    }

    /**
     * 添加书架
     */
    public void addBookCase() {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        createRecommendBook();
        if (currentChapter != null) {
            recommendBook.setCurrentChapter(currentChapter);
        }
        // The count is recomputed because the record may have been built before the chapter list
        // arrived. The record is saved only when no entry has its ID.
        recommendBook.setTotalChapter((bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() + "" : ""));
        if (BookCaseDBManager.getInstance().isExist(recommendBook.getId()) == null) {
            BookCaseDBManager.getInstance().saveInfo(recommendBook);
        }
        updateBottomView();
        ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
        isSendEvent = true;
    }

    /**
     * 删除书籍
     */
    public void deleteBookCase() {
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        // The remote delete runs only when the "guide_activity" preference is true; the local
        // entry is deleted either way.
        boolean isGuide = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isGuide) {
            delBookCase(String.valueOf(bookDetail.getBook().getId()));
        }
        BookCaseDBManager.getInstance().delete(String.valueOf(bookDetail.getBook().getId()));
        updateBottomView();
        ToastUtils.showSingleToast(R.string.text_reader_delete_suc);
        isSendEvent = true;
    }

    /**
     * 根据id从远程服务器删除书籍
     *
     * @param bids
     */
    public void delBookCase(String bids) {
        // Sends the ID under the "bids" key to the presenter's remote delete; the only caller here
        // passes one ID.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bids", bids);
        mPresenter.delBookCase(map);
    }

    @Override
    public void onCompleted() {

    }
}
