/*
 * Runs the book reader screen: it takes a book id and chapter from the launching intent, builds a
 * page-flip widget and fills it with chapter text from local cache files or from presenter
 * requests. setRecommendBook is the hub: it recreates the widget, takes the table of contents from
 * BookChaptersCache or asks the presenter for it, then requests book details, gifts and user info.
 * Presenter answers come back through the BookReadContract.View callbacks, which write chapter
 * files on a pool thread and then post widget initialisation or chapter jumps back to the widget.
 * ReadListener carries the widget's page and chapter events back in to trigger fetches. bookId,
 * currentChapter (a chapter id, with 0 meaning none chosen), mChapterList and bookChapters are
 * shared by all of these paths, and EventBus messages and activity results re-enter the same flow
 * after login, payment or settings screens.
 */
package com.dorvezo.bookfree.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.ChapterContents;
import com.dorvezo.bookfree.bean.ChapterRead;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.LoginTipInfo;
import com.dorvezo.bookfree.bean.PaymentData;
import com.dorvezo.bookfree.bean.PropInfo;
import com.dorvezo.bookfree.bean.RechargeInfo;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.bean.support.BookMark;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;
import com.dorvezo.bookfree.ui.contract.BookReadContract;
import com.dorvezo.bookfree.ui.presenter.BookReadPresenter;
import com.dorvezo.bookfree.ui.view.BannerAdView;
import com.dorvezo.bookfree.ui.view.ReaderGuideView;
import com.dorvezo.bookfree.ui.view.ReaderToolBar;
import com.dorvezo.bookfree.ui.view.RewardAuthor;
import com.dorvezo.bookfree.ui.view.SingleAdView;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.dorvezo.bookfree.view.readview.OnReadStateChangeListener;
import com.dorvezo.bookfree.view.readview.OverlappedWidget;
import com.dorvezo.bookfree.view.readview.PageWidget;
import com.dorvezo.bookfree.view.readview.SlideWidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {

    /**
     * Key for cache files, SettingManager progress and the "bid" request parameter; taken from the
     * intent or from recommendBook in setRecommendBook.
     */
    private String bookId;
    private UserInfo userInfo = null;
    private RecommendBook recommendBook = null;
    private BookDetail bookDetail = null;
    private BookChapters bookChapters = null;
    /**
     * Replaced only by non-null results in showProp, and handed to the RewardAuthor view in
     * showUserInfo.
     */
    private List<PropInfo> propInfoList; // 礼物列表
    /**
     * Table of contents for the current book, refilled from the cached BookChapters or from
     * showBookToc; getChapters searches it by chapter id.
     */
    private List<Chapters> mChapterList = new ArrayList<>();
    /**
     * Null until initPagerWidget first runs; each setRecommendBook call replaces it with a new
     * widget.
     */
    private BaseReadView mPageWidget = null;
    private RewardAuthor rewardAuthor = null;
    private String bookCid;
    /**
     * Stays -1 until configViews reads the saved theme; changedMode stores ThemeManager.NIGHT here
     * for negative inputs.
     */
    private int curTheme = -1;
    /**
     * Holds a chapter id, not a list index: it is compared against Chapters.getId() and may be set
     * from the first entry's id.
     */
    private int currentChapter = 0;
    /**
     * Auto-subscribe flag, set locally by setAuto before its request goes out and overwritten by
     * showIsAutoSubscribe.
     */
    private boolean isAuto = false;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the reader is
     * destroyed.
     */
    private static ReadActivity instance;
    /**
     * Activities opened from the reader register here through addActivity so that onDestroy can
     * finish them together.
     */
    private Stack<Activity> activityStack;
    @BindView(R.id.error_view)
    protected View errorView;
    @BindView(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    //广告
    @BindView(R.id.banner_view)
    BannerAdView bannerAdView;
    @BindView(R.id.native_view_bottom)
    SingleAdView nativeAdvViewBottom;
    @BindView(R.id.chapter_root_view)
    FrameLayout chapterRootView;

    /**
     * Any message sent to this handler makes the widget reload its ads; onStop drops messages that
     * are still pending.
     */
    public Handler getAdExpiredHandler() {
        return adExpiredHandler;
    }

    /**
     * Only stored and returned through getPayData and setPayData.
     */
    private PaymentData mPayData;

    public static ReadActivity getInstance() {
        return instance;
    }

    /**
     * HAS_EXIT is reset to false here and set to true again in onDestroy, so it tells whether a
     * reader is alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕长亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;
        activityStack = new Stack<>();
        setContentView(R.layout.activity_reader);
        Constant.HAS_EXIT = false;
    }

    /**
     * Repeats initData's intent handling for a reused activity; setIntent stores the new intent so
     * a later retry through initData reads the same extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            setRecommendBook(recommendBook, null);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");
            bookCid = intent.getStringExtra("BookCid");
            // A blank or null BookCid leaves the saved chapter untouched; a non-numeric value
            // makes parseInt throw.
            if (bookCid != null && bookCid.trim().length() > 0) {
                currentChapter = Integer.parseInt(bookCid);
                SettingManager.getInstance().setChapter(bookId, Integer.valueOf(TextUtils.isEmpty(bookCid) ? "0" : bookCid));
            }
            // currentChapter assigned above is recomputed inside setRecommendBook from this cid,
            // or from saved progress if the contents are cached.
            recommendBook = new RecommendBook();
            recommendBook.setId(bookId);
            recommendBook.setCid(bookCid);
            setRecommendBook(recommendBook, null);
        }
        boolean networkAvailable = NetworkUtils.isAvailable(mContext);// 有网没网
        // Defaults used when no book was supplied; e.g. a book "42" with an empty cid checks the
        // cache file for chapter 0.
        String cacheBookId = "";
        String cacheCid = "0";
        if (recommendBook != null) {
            cacheBookId = recommendBook.getId();
            if (!TextUtils.isEmpty(recommendBook.getCid()))
                cacheCid = recommendBook.getCid();
        }
        // With no book the cached file is looked up for "" and chapter 0. A
        // non-empty cached chapter file shows the reader even offline. Otherwise the error view
        // appears only when there is no network.
        File file = CacheManager.getInstance().getChapterFile(cacheBookId, Integer.parseInt(cacheCid));
        if (file != null && file.length() > 0) {
            errorView.setVisibility(View.GONE);
            flReadWidget.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(networkAvailable ? View.GONE : View.VISIBLE);
            flReadWidget.setVisibility(networkAvailable ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * ButterKnife binding must come first because the theme, the guide overlay and the later
     * visibility changes all use the bound views.
     */
    @Override
    public void configViews() {
        ButterKnife.bind(this);
        View mDecorView = getWindow().getDecorView();
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        // The presenter created here is what setRecommendBook and every fetch call through
        // mPresenter.
        initPresenter(new BookReadPresenter(mContext, this));
        // The flag is cleared before the overlay is added, so the guide appears only on the first
        // open.
        if (SettingManager.getInstance().getReaderGuide()) {
            SettingManager.getInstance().setReaderGuide(false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ReaderGuideView readerGuideView = new ReaderGuideView(ReadActivity.this);
            mRlBookReadRoot.addView(readerGuideView, lp);
        }
        // Hides the status bar and menu 600 ms after setup, leaving the page free to flip.
        mDecorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideReadBar();
            }
        }, 600);
    }

    /**
     * Also re-run by the error view's retry button, so a failed open is retried with the same
     * intent extras.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("RecommendBooksBean")) {
            recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            setRecommendBook(recommendBook, null);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");
            bookCid = intent.getStringExtra("BookCid");
            if (bookCid != null && bookCid.trim().length() > 0) {
                SettingManager.getInstance().setChapter(bookId, Integer.valueOf(TextUtils.isEmpty(bookCid) ? "0" : bookCid));
            }
            recommendBook = new RecommendBook();
            recommendBook.setId(bookId);
            recommendBook.setCid(bookCid);
            setRecommendBook(recommendBook, null);
        }
        // Same display rule as onNewIntent: a non-empty cached chapter file wins; otherwise
        // network availability picks between the reader and the error view.
        boolean networkAvailable = NetworkUtils.isAvailable(mContext);// 有网没网
        String cacheBookId = "";
        String cacheCid = "0";
        if (recommendBook != null) {
            cacheBookId = recommendBook.getId();
            if (!TextUtils.isEmpty(recommendBook.getCid()))
                cacheCid = recommendBook.getCid();
        }
        File file = CacheManager.getInstance().getChapterFile(cacheBookId, Integer.parseInt(cacheCid));
        if (file != null && file.length() > 0) {
            errorView.setVisibility(View.GONE);
            flReadWidget.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(networkAvailable ? View.GONE : View.VISIBLE);
            flReadWidget.setVisibility(networkAvailable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Registration here is paired with the unregister call in onDestroy.
     */
    @Override
    public void bindEvent() {
        EventBus.getDefault().register(this);
        errorView.findViewById(R.id.errorView_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // The empty listener makes the chapter container clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        chapterRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * super is not called; the toolbar's add-to-bookcase prompt decides how the screen closes.
     */
    @Override
    public void onBackPressed() {
        addBookCaseTips(true);
    }

    /**
     * Pending ad reloads are cancelled so none runs while the screen is hidden, and the toolbar
     * receives the current book with the flag set to true.
     */
    @Override
    protected void onStop() {
        if (adExpiredHandler != null)
            adExpiredHandler.removeCallbacksAndMessages(null);

        if (readerToolBar != null && recommendBook != null) {
            readerToolBar.setRecommendBook(recommendBook, true);
        }
        super.onStop();
    }

    /**
     * Any exception from the cleanup, such as unregistering a subscriber that was never
     * registered, is only logged; finally still runs super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            Constant.HAS_EXIT = true;
            if (mPageWidget != null) {
                mPageWidget.bitmapRecycle();
            }
            UIHelper.recyclerBitmap();
            instance = null;
            // Finishes every activity added through addActivity before the reader goes away.
            finishAllActivity();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Request 19 is the login screen opened from the login tip dialog; 48 and 160 come back from
     * other screens and are handled below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK) {
                updateUserInfo();
                // A login started by a subscribe action completes that purchase once; the flag is
                // cleared first so it is not repeated.
                if (isLoginSubscribe) {
                    isLoginSubscribe = false;
                    // Auto-subscribe is requested only when the widget's page factory is showing
                    // its subscribe view.
                    if (mPageWidget != null && mPageWidget.getPagefactory() != null && mPageWidget.getPagefactory().getSubscribeView() != null) {
                        ReadActivity.getInstance().buyChapter(true);
                    } else {
                        ReadActivity.getInstance().buyChapter(false);
                    }
                } else {
                    // After an ordinary login only a VIP chapter is refetched, so newly unlocked
                    // content replaces the locked page.
                    if (mPageWidget != null && mPageWidget.isChapterVip()) {
                        getChapterRead(currentChapter, true, true);
                    }
                }
            }
        } else if (requestCode == 48) {
            // This branch ignores resultCode and relies on the stored login flag instead.
            boolean isPayLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
            if (isPayLogin) {
                updateUserInfo();
                if (mPageWidget != null) {
                    mPageWidget.hiddenChapterAd();
                    if (mPageWidget.isChapterVip()) {
                        getChapterRead(currentChapter, true, true);
                    }
                }
            }
        } else if (requestCode == 160) {
            // A RESULT_OK from request 160 makes the widget reset its data.
            if (resultCode == Activity.RESULT_OK) {
                resetData();
            }
        }
    }

    /**
     * Set by the "ReaderViewLoginSubscribe" event and consumed by the next successful login
     * result.
     */
    private boolean isLoginSubscribe = false;
    /**
     * Retry limit shared by ReadListener's oLoadCurrentChapter and onLoadChapterFailure through
     * reqCurrentCount.
     */
    private final int reqCount = 3;
    private int reqCurrentCount = 0;

    /**
     * POSTING mode runs this on whichever thread posted the event; unknown message strings are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "ReaderView":
            // Both a reader refresh and a finished recharge refresh the balances in userInfo.
            case "RechargeSuccess":
                updateUserInfo();
                break;
            case "ReaderViewBookMark":
                if (mPageWidget != null) {
                    // Setting the widget's own read position again makes it redraw at the same
                    // place after a bookmark change.
                    mPageWidget.setPosition(mPageWidget.getReadPos());
                }
                break;
            case "ReaderViewLoginSubscribe":
                isLoginSubscribe = true;
                break;
            case "Continue_Read":
                if (mPageWidget != null) {
                    mPageWidget.hiddenChapterAd();
                }
                break;
            case "payLogin":
                if (mPageWidget != null) {
                    mPageWidget.loadVideoAd();
                }
                break;
            case "Refresh_No_Ad":
                if (mPageWidget != null) {
                    mPageWidget.closeAd();
                }
                break;
        }
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so it runs on
     * that thread's looper; the message contents are not read.
     */
    private Handler adExpiredHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPageWidget != null)
                mPageWidget.reloadAd();
        }
    };

    /**
     * 加入书架提示
     */
    public void addBookCaseTips(boolean isAddBookCase) {
        if (readerToolBar != null) {
            if (recommendBook != null)
                recommendBook.setCid(String.valueOf(currentChapter));
            readerToolBar.addBookCaseTips(isAddBookCase);
        }
    }

    /**
     * 隐藏阅读菜单
     */
    public synchronized void hideReadBar() {
        hideStatusBar();
        if (readerToolBar != null) {
            readerToolBar.hideReadBar();
        }
        if (mPageWidget != null)
            mPageWidget.setFlipPage(true);
    }

    /**
     * 显示阅读菜单
     */
    private synchronized void showReadBar() {
        showStatusBar();
        StatusBarCompat.StatusBarLightMode(this, !ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        if (readerToolBar != null) {
            readerToolBar.showReadBar();
        }
        if (mPageWidget != null)
            mPageWidget.setFlipPage(false);
    }


    /**
     * 设置小说数据
     *
     * @param recommend 小说
     */
    public void setRecommendBook(RecommendBook recommend, BookDetail bookDetail) {
        if (recommend != null) {
            recommendBook = recommend;
            bookId = recommendBook.getId();
            currentChapter = !TextUtils.isEmpty(recommendBook.getCid()) ? Integer.parseInt(recommendBook.getCid()) : 0;
        }
        // The widget is built before any content arrives because readCurrentChapter and
        // showBookToc check its isPrepared state.
        initPagerWidget();
        if (BookChaptersCache.bookChaptersCache != null)
            bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            // Saved progress overrides the cid: with cid "7" and saved chapter 12 reading starts
            // at 12; with saved 0 and a first entry whose id is 101 it starts at 101.
            currentChapter = SettingManager.getInstance().getChapter(bookId);
            if (currentChapter == 0 && mChapterList.size() > 0) {
                currentChapter = mChapterList.get(0).getId();
            }
            readCurrentChapter();
        } else {
            // Without cached contents, reading starts only when showBookToc receives the list.
            mPresenter.getBookToc(params);
        }
        // 获得小说的详情
        mPresenter.getBookInfo(params);
        mPresenter.getProp(params);
        // User info is fetched once per activity; later refreshes go through updateUserInfo.
        if (userInfo == null) {
            updateUserInfo();
        }
    }

    /**
     * 初始化翻页方式
     */
    public void initPagerWidget() {
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        switch (flipStyle) {
            case 0:
                mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 1:
                mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 2:
                mPageWidget = new SlideWidget(this, bookId, mChapterList, new ReadListener());
                break;
        }
        if (readerToolBar != null) {
            // Flipping starts disabled if the top menu is already visible.
            mPageWidget.setFlipPage(!readerToolBar.isBookReadTopVisible());
        }

        // 如果是夜间模式，设置夜间模式的字体颜色
        if (ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            int contentColor = ContextCompat.getColor(this, R.color.chapter_content_night);
            int titleColor = ContextCompat.getColor(this, R.color.chapter_title_night);
            mPageWidget.setTextColor(contentColor, titleColor);
        }
        // 设置字体
        boolean isCn = SettingManager.getInstance().getIsCn();
        mPageWidget.setFontCn(isCn);
        // The container is looked up directly if the bound field is still null.
        if (flReadWidget == null) {
            flReadWidget = ((FrameLayout) findViewById(R.id.flReadWidget));
        }

        if (flReadWidget != null) {
            // Old widgets are removed so the container holds only the newest one.
            if (flReadWidget.getChildCount() > 0)
                flReadWidget.removeAllViews();
            flReadWidget.addView(mPageWidget);

        }
        // The widget receives the bottom native ad, the banner and the chapter container so it can
        // show and hide ads per page.
        mPageWidget.setAdView(nativeAdvViewBottom,bannerAdView, chapterRootView);
    }

    /**
     * 改变夜间/日间模式
     *
     * @param theme 主题
     */
    public void changedMode(int theme) {
        boolean isNight;
        if (theme >= 0) {
            curTheme = theme;
            isNight = false;
        } else {
            curTheme = ThemeManager.NIGHT;
            isNight = true;
        }
        // The theme is only applied and saved while a widget exists, but the night flag below is
        // always stored.
        if (mPageWidget != null) {
            ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
            SettingManager.getInstance().saveReadTheme(curTheme);
            mPageWidget.setAdTheme(isNight);
            mPageWidget.setTheme(isNight ? ThemeManager.NIGHT : curTheme);
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                    ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
            if (readerToolBar != null) {
                readerToolBar.setTheme(isNight);
            }
        }
        ReadSharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
    }

    /**
     * 设置阅读字体
     */
    public void setPaintFont(String type) {
        mPageWidget.setPaintFont(type);
    }

    /**
     * 跳章节，进度
     *
     * @param chapterId 章节id
     */
    public void jumpToChapter(final int chapterId) {
        if (mPageWidget != null) {
            // Runs after 500 ms. The loading dialog appears when the file for the target chapter
            // is missing or empty.
            mPageWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    File chapterFile = CacheManager.getInstance().getChapterFile(bookId, chapterId);
                    if (chapterFile == null || chapterFile.length() <= 0) {
                        showDialog(true);
                    }
                    mPageWidget.jumpToChapter(chapterId);
                }
            }, 500);
        }
    }

    /**
     * The widget receives an array of chapter, start position and end position taken from the
     * bookmark.
     */
    public void setPosition(BookMark bookMark) {
        mPageWidget.setPosition(new int[]{bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos()});
    }

    /**
     * Called with the presenter's contents list; it starts reading only if the widget has not been
     * initialised, so a later refresh does not move the reader.
     */
    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            if (!mPageWidget.isPrepared) {
                currentChapter = SettingManager.getInstance().getChapter(bookId);
                if (currentChapter == 0 && mChapterList.size() > 0) {
                    currentChapter = mChapterList.get(0).getId();
                }
                readCurrentChapter();
            }
            // An existing BookChapters is updated in place, and the shared cache gets it only when
            // it has no entry for this book yet.
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }
            if (BookChaptersCache.bookChaptersCache != null && BookChaptersCache.bookChaptersCache.get(bookId) == null) {
                BookChaptersCache.bookChaptersCache.put(bookId, this.bookChapters);
            }
        }
    }


    /**
     * 获取当前章节的内容
     */
    public void readCurrentChapter() {
        File file = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
        if (file != null) {
            if (file.length() <= 1500) {
                SettingManager.getInstance().removeReadProgress2(bookId);
                getChapterRead(currentChapter, true, true);
            } else {
                showDialog();
                showChapterRead(null, true, 10);
            }
        } else {
            SettingManager.getInstance().removeReadProgress2(bookId);
            getChapterRead(currentChapter, true, true);
        }
    }

    /**
     * 获取小说内容
     *
     * @param chapterId 章节id
     */
    public void getChapterRead(int chapterId, boolean isShowError, boolean isCurrentReq) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(chapterId));
        params.put("next", "1");
        mPresenter.getChapterRead(params, isShowError, isCurrentReq);
    }

    /**
     * 购买章节
     *
     * @param isAutoSubscribe 是否自动订阅
     */
    public void buyChapter(boolean isAutoSubscribe) {
        if (mPageWidget != null && mPageWidget.getChapter() != null) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("cids", String.valueOf(mPageWidget.getChapter().getId()));
            params.put("isAuto", isAutoSubscribe ? "true" : "false");
            mPresenter.buyChapter(params);
        }
    }

    /**
     * When isShowError is set the dialog is closed and, after the given delay, the widget is
     * either initialised on currentChapter or jumped to it.
     */
    @Override
    public void showChapterRead(ChapterRead chapterRead, boolean isShowError, long delayed) {
        if (isShowError)
            dismissDialog();
        // A chapter marked for non-display closes the reader and opens NoDisplayActivity with the
        // book title.
        if (chapterRead != null && chapterRead.isDisplay()) {
            finish();
            Intent intent = new Intent(mContext, NoDisplayActivity.class);
            intent.putExtra("title", recommendBook.getBooktitle());
            startActivity(intent);
            return;
        }
        // isLoading is false here, so caching only writes files and never schedules a second init
        // or jump.
        chapterContentsCache(chapterRead, false);
        if (userInfo != null && chapterRead != null) {
            // Negative balances from the server are clamped, e.g. a vip money of -5 is stored as
            // 0.
            if (chapterRead.getVipMoney() < 0)
                chapterRead.setVipMoney(0);
            if (chapterRead.getExtcredits2() < 0)
                chapterRead.setExtcredits2(0);
            userInfo.getData().setVipMoney(String.valueOf(chapterRead.getVipMoney()));
            userInfo.getData().setExtcredits2(String.valueOf(chapterRead.getExtcredits2()));
            userInfo.getData().setRemainFreelyTimes(chapterRead.getRemainFreelyTimes());
            userInfo.getData().setShowFreelyButton(chapterRead.isShowFreelyButton());
        }
        if (isShowError) {
            if (mPageWidget != null) {
                mPageWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPageWidget != null) {
                            if (!mPageWidget.isPrepared) {
                                mPageWidget.init(curTheme, currentChapter);
                                if (readerToolBar != null)
                                    readerToolBar.setPageWidget(mPageWidget);
                            } else {
                                mPageWidget.jumpToChapter(currentChapter);
                            }
                        }
                    }
                }, delayed);
            }
        }
    }

    /**
     * Replaces the reader with the error view showing the book-error text.
     */
    @Override
    public void showBookDelete() {
        if (flReadWidget != null)
            flReadWidget.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_title)).setText(R.string.text_reader_book_error);
        }
    }


    @Override
    public void showMoneyList(RechargeInfo data) {

    }


    /**
     * 章节内容缓存
     *
     * @param isLoading 是否显示加载状态
     */
    public void chapterContentsCache(final ChapterRead data, final boolean isLoading) {
        if (data != null) {
            if (isLoading)
                dismissDialog();
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (data.getChapter() != null) {
                        for (int i = 0; i < data.getChapter().size(); i++) {
                            ChapterContents chapterContents = data.getChapter().get(i);
                            if (chapterContents != null) {
                                String content = chapterContents.getContents();
                                String chapterIntro = chapterContents.getChapterIntro();
                                // A chapter is saved when either its text or its intro is
                                // non-blank, so an entry with only an intro still gets a file.
                                if ((content != null && content.trim().length() > 0) || (chapterIntro != null && chapterIntro.trim().length() > 0)) {
                                    CacheManager.getInstance().saveChapterFile(bookId, chapterContents.getId(), chapterContents);
                                    // The in-memory contents entry and bookChapters get the
                                    // chapter's VIP state and price, and the updated bookChapters
                                    // goes back into the shared cache.
                                    Chapters mChapters = getChapters(chapterContents.getId());
                                    if (mChapters != null) {
                                        mChapters.setVip(chapterContents.isVip());
                                        mChapters.setChapterMoney(chapterContents.getChapterMoney());
                                        mChapters.setChapterIntro(chapterContents.getChapterIntro());
                                        mChapters.setContents(chapterContents.getContents());
                                        if (bookChapters != null) {
                                            bookChapters.setChaptersVipMoney(chapterContents.getId(), chapterContents.getChapterMoney(), chapterContents.getIsVipShow());
                                            if (BookChaptersCache.bookChaptersCache != null)
                                                BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
                                        }
                                    }
                                }
                            }
                        }
                        // postDelayed puts the widget work on the widget's UI thread instead of
                        // this pool thread.
                        if (isLoading) {
                            if (mPageWidget != null) {
                                mPageWidget.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPageWidget != null) {
                                            if (!mPageWidget.isPrepared) {
                                                mPageWidget.init(curTheme, currentChapter);
                                                if (readerToolBar != null)
                                                    readerToolBar.setPageWidget(mPageWidget);
                                            } else {
                                                mPageWidget.jumpToChapter(currentChapter);
                                            }
                                        }
                                    }
                                }, 200);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Only sends a request when the stored "guide_activity" flag is true; the reply arrives in
     * showUserInfo.
     */
    public void updateUserInfo() {
        boolean isLoggedIn = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLoggedIn) {
            Map<String, String> params = AbsHashParams.getMap();
            mPresenter.getUserInfo(params);
        }
    }


    /**
     * Stores the user, works out whether ads should stay, and refetches the current chapter when
     * its access may have changed.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        boolean isHasExpired = false;
        if (userInfo != null) {
            int mTime = userInfo.getData() != null ? userInfo.getData().getRemainFreelyTimes() : 0;
            boolean isShow = userInfo.getData() != null && userInfo.getData().isShowFreelyButton();
            if (userInfo.getData() != null) {
                userInfo.getData().setShowFreelyButton(isShow);
                userInfo.getData().setRemainFreelyTimes(mTime);
            }
            this.userInfo = userInfo;
            UserInfo.OrderInfo orderInfo = userInfo.getOrderInfo();
            // Counts as expired when there is no order, the order type is "0" or the order is
            // expired; a positive "leave_data" value clears that, e.g. type "0" with leave_data 3
            // gives false.
            isHasExpired = orderInfo == null || "0".equals(orderInfo.getOrderType())
                    || orderInfo.isHasExpired();
            if (isHasExpired && SharedPreferencesUtil.getInstance().getInt("leave_data", 0) > 0) {
                isHasExpired = false;
            }
            SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", isHasExpired);
        }
        // A refetch needs a widget and a chosen chapter (id above 0), and either a VIP chapter or
        // an order of type "0".
        if (mPageWidget != null
                && (currentChapter > 0)
                && (mPageWidget.isChapterVip() || (userInfo != null && userInfo.getOrderInfo() != null
                && ("0".equals(userInfo.getOrderInfo().getOrderType()))))) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("cid", String.valueOf(currentChapter));
            params.put("next", "1");
            mPresenter.getChapterRead(params, true, true);
        }
        // The flag stays false when userInfo is null, so ads are closed in that case too.
        if (!isHasExpired) {
            if (mPageWidget != null) mPageWidget.closeAd();
        }

        if (getRewardAuthor() != null && propInfoList != null) {
            getRewardAuthor().setPropInfoList(propInfoList);
        }

    }


    /**
     * A null result is ignored; otherwise the comment count is shown and the bookcase entry is
     * rebuilt from the details.
     */
    @Override
    public void showBookDetail(BookDetail data) {
        if (data != null) {
            this.bookDetail = data;
            if (readerToolBar != null)
                readerToolBar.setTvCommentCount(data.getTopic_count());
            createRecommendBook();
        }
    }


    @Override
    public void showProp(List<PropInfo> propInfoList) {
        if (propInfoList != null)
            this.propInfoList = propInfoList;
    }

    public PaymentData getPayData() {
        return mPayData;
    }

    public void setPayData(PaymentData mPayData) {
        this.mPayData = mPayData;
    }

    /**
     * After a purchase the current chapter is fetched through the purchase-read call, and the
     * previous chapter, when its id is above 0, is refetched quietly.
     */
    @Override
    public void showBuyChapter() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(currentChapter));
        params.put("next", "1");
        mPresenter.buyChapterRead(params);
        Chapters chapter = getChapters(currentChapter);
        if (chapter != null && chapter.getPrevID() > 0) {
            getChapterRead(chapter.getPrevID(), false, false);
        }
    }

    /**
     * Reloads the current chapter with normal display so the locked page is shown again.
     */
    @Override
    public void showBuyChapterFail() {
        getChapterRead(currentChapter, true, true);
    }

    /**
     * isLoading is true here, so the dialog closes and the widget moves to currentChapter once the
     * purchased text is cached.
     */
    @Override
    public void showBuyChapterRead(final ChapterRead chapterRead) {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success);
        chapterContentsCache(chapterRead, true);
        // With auto-subscribe on, every chapter price is set to 0 on a pool thread, and the
        // widget's list is then refilled from bookChapters on the main thread.
        if (isAuto()) {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (bookChapters != null) {
                        bookChapters.setChaptersVipMoney(0);
                        if (mPageWidget != null) {
                            mPageWidget.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPageWidget != null && bookChapters != null) {
                                        mPageWidget.getChaptersList().clear();
                                        mPageWidget.getChaptersList().addAll(bookChapters.getChapters());
                                    }
                                }
                            });
                        }
                        if (BookChaptersCache.bookChaptersCache != null)
                            BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
                    }
                }
            });
        }
        // Refreshes balances after the purchase.
        updateUserInfo();
    }

    /**
     * Re-running showChapterRead with no data only closes the dialog and re-initialises or jumps
     * the widget after 100 ms.
     */
    @Override
    public void showIsAutoSubscribe(boolean isAuto) {
        this.isAuto = isAuto;
        if (mPageWidget != null)
            showChapterRead(null, true, 100);
    }

    @Override
    public void showFreelyReadChapter() {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success_free);
        getChapterRead(currentChapter, true, true);
    }

    /**
     * Stores the show time as "yyyy-MM-dd HH:mm" under "isLoginTip" before showing the dialog; the
     * login button's result returns as request 19.
     */
    @Override
    public void showLoginTip(LoginTipInfo data) {
        if (data != null && data.isShow()) {
            //记录本次显示时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().putString("isLoginTip", dateFormat.format(curDate));
            //弹框
            View viewDialog = LayoutInflater.from(this).inflate(R.layout.view_first_open, null);
            TextView title = viewDialog.findViewById(R.id.login_tip_title);
            if (title != null) title.setText(data.getTitle());
            TextView content = viewDialog.findViewById(R.id.update_content_tv);
            if (content != null) content.setText(data.getContent());
            // The title and text views are null-checked; the two buttons are used without a check.
            TextView tvCancel = viewDialog.findViewById(R.id.cancel_tv);
            TextView tvOK = viewDialog.findViewById(R.id.login_tv);
            final Dialog dialog = new Dialog(this, R.style.dialog_view);
            dialog.setContentView(viewDialog);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseStartActivityForResult(LoginActivity.class, 19);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog closes 500 ms later; without the root view it stays open.
     */
    @Override
    public void hideLoading() {
        if (mRlBookReadRoot != null) {
            mRlBookReadRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 500);
        }
    }


    /**
     * Uses showDialog(false), whereas jumpToChapter uses showDialog(true).
     */
    @Override
    public void showLoading() {
        showDialog(false);
    }


    /**
     * Linear search by chapter id that returns null when absent; chapterContentsCache also calls
     * it from a pool thread, so an index error while the list changes size yields null.
     */
    public Chapters getChapters(int cid) {
        try {
            if (mChapterList != null) {
                for (int i = 0; i < mChapterList.size(); i++) {
                    Chapters chapters = mChapterList.get(i);
                    if (chapters != null && chapters.getId() == cid)
                        return chapters;
                }
            }
            return null;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }


    public String getBookId() {
        return bookId;
    }


    public int getCurrentChapterId() {
        return currentChapter;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public List<PropInfo> getPropInfoList() {
        return propInfoList;
    }


    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * The flag changes immediately, before the presenter's autoSubscribe request finishes.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("isAuto", String.valueOf(isAuto));
        mPresenter.autoSubscribe(params);
    }

    public boolean isAuto() {
        return isAuto;
    }

    /**
     * Called when request 160 returns RESULT_OK.
     */
    public void resetData() {
        if (mPageWidget != null) {
            mPageWidget.resetData();
        }
    }

    public RewardAuthor getRewardAuthor() {
        return rewardAuthor;
    }

    public void setRewardAuthor(RewardAuthor rewardAuthor) {
        this.rewardAuthor = rewardAuthor;
    }


    /**
     * Rebuilds the stack if finishAllActivity already set it to null.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) activityStack = new Stack<>();
        activityStack.add(activity);
    }

    /**
     * After this the stack is null, and the next addActivity creates a new one.
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null)
                    activity.finish();
            }
            activityStack.clear();
            activityStack = null;
        }
    }

    /**
     * Returns the stored bookcase record when one exists and refreshes its progress fields,
     * otherwise builds a new record from the details; either becomes recommendBook and is handed
     * to the toolbar.
     */
    public void createRecommendBook() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            RecommendBook bean = BookCaseDBManager.getInstance().isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "");
            if (bean == null) {
                bean = new RecommendBook();
                bean.setId(bookDetail.getBook().getId() + "");
                bean.setVip(bookDetail.getBook().isVip());
                bean.setCsVip(bookDetail.getBook().isCsVip());
                bean.setTclass(bookDetail.getBook().getTclass());
                bean.setCover(bookDetail.getBook().getCover());
                bean.setAuthor(bookDetail.getBook().getAuthor());
                bean.setBooktitle(bookDetail.getBook().getBooktitle());
                bean.setBooklength(bookDetail.getBook().getBookLength() + "");
                bean.setState(bookDetail.getBook().getState() + "");
                // A last update id of 0 gives an empty cid, e.g. 345 gives "345" and 0 gives "".
                bean.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()));
                bean.setMark(false);
                bean.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
                bean.setLastUpdate(bookDetail.getBook().getLastUpdate());
                bean.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
                bean.setIsRecommend("0");
                // Until the contents have loaded the total is stored as an empty string.
                bean.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                bean.setTop(false);
                bean.setOrderTop(0);
                bean.setBatch("");
                bean.setTouchTime(System.currentTimeMillis() + "");
                bean.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));
                recommendBook = bean;
                if (readerToolBar != null)
                    readerToolBar.setRecommendBook(recommendBook, false);
            } else {
                bean.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : bookDetail.getBook().getLastUpdateid()));
                bean.setTotalChapter(String.valueOf(bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                bean.setCsVip(bookDetail.getBook().isCsVip());
                bean.setTouchTime(System.currentTimeMillis() + "");
                bean.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));
                recommendBook = bean;
                if (readerToolBar != null)
                    readerToolBar.setRecommendBook(recommendBook, false);
            }
        }
    }

    public void toReading() {
        // The key includes the book id, e.g. "toRead42", before the current chapter is reloaded.
        SharedPreferencesUtil.getInstance().putBoolean("toRead" + bookId, true);
        getChapterRead(currentChapter, true, true);
    }

    public void goNextPage() {
        if (mPageWidget != null) {
            mPageWidget.nextPage();
        }
    }

    public void refreshCurrentPage() {
        if (mPageWidget != null) {
            mPageWidget.refreshCurrentPage();
        }
    }


    /**
     * Receives the widget's events; the load callbacks use the cache-size rule and the shared
     * retry counter to decide whether to fetch.
     */
    class ReadListener implements OnReadStateChangeListener {

        /**
         * Chapter 5 is requested on calls 1 and 2; on call 3 the counter reaches reqCount and the
         * same chapter is skipped, while a different chapter resets the counter to 0 and is
         * requested.
         */
        @Override
        public void oLoadCurrentChapter(int currentChapter) {
            reqCurrentCount++;
            boolean isRequest = true;
            if (reqCurrentCount >= reqCount) {
                if (ReadActivity.this.currentChapter != currentChapter) {
                    reqCurrentCount = 0;
                } else {
                    isRequest = false;
                }
            }
            if (isRequest) {
                ReadActivity.this.currentChapter = currentChapter;
                getChapterRead(currentChapter, true, true);
            }
        }

        /**
         * Prefetches quietly when the chapter's file is missing or 1500 bytes or less;
         * currentChapter itself does not change.
         */
        @Override
        public void oLoadNextChapter(int currentChapter, int nr) {
            File cacheChapter = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
            if (cacheChapter == null || cacheChapter.length() <= 1500) {
                getChapterRead(currentChapter, false, false);
            }
        }

        /**
         * Same prefetch rule as the next chapter, but checked 100 ms later on the widget's thread.
         */
        @Override
        public void oLoadPreChapter(final int currentChapter, int nr) {
            mPageWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    File cacheChapter = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
                    if (cacheChapter == null || cacheChapter.length() <= 1500) {
                        getChapterRead(currentChapter, false, false);
                    }
                }
            }, 100);
        }

        /**
         * Keeps currentChapter in step with the widget so saving, buying and refetching act on the
         * visible chapter, then refreshes the bookmark state.
         */
        @Override
        public void onChapterChanged(int chapter, int readPos) {
            currentChapter = chapter;
            if (readerToolBar != null) {
                readerToolBar.updateBookMark();
            }
        }

        @Override
        public void onPageChanged(int chapter, int readPos) {
            currentChapter = chapter;
            if (readerToolBar != null)
                readerToolBar.updateBookMark();
        }

        /**
         * Uses the same counter as oLoadCurrentChapter, but retries through readCurrentChapter,
         * which may show a large cached file instead of fetching.
         */
        @Override
        public void onLoadChapterFailure(int chapter) {
            reqCurrentCount++;
            boolean isRequest = true;
            if (reqCurrentCount >= reqCount) {
                if (currentChapter != chapter) {
                    reqCurrentCount = 0;
                } else {
                    isRequest = false;
                }
            }
            if (isRequest) {
                currentChapter = chapter;
                readCurrentChapter();
            }
        }

        @Override
        public void onReaderFinish() {
            baseStartActivity(ReaderFinishActivity.class, true);
        }

        /**
         * A centre tap toggles the menu based on whether the top bar is visible; nothing happens
         * without a toolbar.
         */
        @Override
        public void onCenterClick() {
            if (readerToolBar != null) {
                if (readerToolBar.isBookReadTopVisible()) {
                    hideReadBar();
                } else {
                    showReadBar();
                }
            }
        }

        @Override
        public void onFlip() {

        }

        @Override
        public void onVipSubscribeChapter(int vipSubscribeChapterId) {

        }
    }
}
