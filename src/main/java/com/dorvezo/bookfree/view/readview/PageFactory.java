/*
 * Pages a chapter text file and paints each page. openBook memory-maps the chapter file and sets
 * the byte offsets curBeginPos and curEndPos; pageDown, pageUp and pageLast read newline-delimited
 * paragraphs around those offsets and wrap them to the visible width into the line list that
 * onDraw paints with title, progress, clock and battery. nextPage and prePage move that window,
 * cross into neighbouring chapters through openBook, and count turns to decide when a full-page,
 * interstitial, video or chapter-end ad appears. Ad callbacks and timers reach the factory as
 * DealHandler messages; cancelPage restores the snapshot taken before the last turn.
 */
package com.dorvezo.bookfree.view.readview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.listener.CreateBitmapListener;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adview.expressfeedad.ChapterEndAdvert;
import com.dorvezo.bookfree.ui.dialog.ShowInteractionAdDialog;
import com.dorvezo.bookfree.ui.dialog.ShowVideoDialog;
import com.dorvezo.bookfree.ui.view.BannerAdView;
import com.dorvezo.bookfree.ui.view.SingleAdView;
import com.dorvezo.bookfree.ui.view.SubscribeView;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import taobe.tec.jcc.JChineseConvertor;

public class PageFactory {
    /**
     * 单广告
     */
    private int mSingleAdShowCount;
    /**
     * Y offset at which the full-page ad bitmap is drawn; computed once in setSingleAd, while it
     * is still 0, to centre the ad in the space above the banner and navigation bar.
     */
    private int mSingleAdTop;
    private View mSingleView;
    /**
     * Measured height of the ad view; 0 means not measured yet, so setSingleAd keeps retrying the
     * measurement and the centring on each call until the view reports a positive height.
     */
    private int mNativeAdvertBmHeight;
    private Context mContext;

    // 唯一标识
    private String bookId;
    /**
     * Positions in this list are what chapterIndex, the seek bar and getChapterId use; chapter ids
     * are found in it by a linear scan in getChapters.
     */
    private List<Chapters> chaptersList;

    // 屏幕的宽和高
    private final int mWidth;
    private final int mHeight;
    // 章节文件超过该长度时标记为可显示订阅
    public static final int READ_SUBSCRIBE_COUNT = 1500;
    // VIP章节正文绘制的下边界
    private int mSubscribeTop;

    // 书本字符编码
    private String charset = "UTF-8";

    /**
     * Created with the no-argument Handler constructor, so messages run on the constructing
     * thread's Looper. Codes: 1 ad bitmap ready, 2 refresh page, 3 and 4 fade chapter-end ad in or
     * out, 5 interstitial, 6 video, 7 clock and battery tick. clearData sets it to null.
     */
    private DealHandler dealHandler;

    // 文字大小
    private int mFontSize;
    // 章节标题文字大小
    private int mTitleFontSize;
    // 底部文字大小及时间电量文字大小
    private int mBottomFontSize;

    // 边距间隔 10
    private static final int READ_PADDING_VER = 10;
    // 边框 left & top 15
    private static final int READ_PADDING_HOR = 15;
    // 行间距 10
    private static final int READ_LINE_SPACE = 10;
    // 正文画笔
    private Paint mPaint;
    // 标题画笔
    private Paint mTitlePaint;
    // 底部内容画笔
    private Paint mBottomPaint;
    // 行间距
    private int mLineSpace;

    // 顶部标题区域高度（刘海或状态栏）
    private int mNotchHeight;
    // 底部轻导航
    private int mNavigationHeight;

    /**
     * Horizontal padding in pixels, applied on both sides: mVisibleWidth is the screen width minus
     * twice this value.
     */
    private int marginWidth;
    private int marginHeight;
    // 可见屏幕宽高
    private int mVisibleWidth;
    /**
     * Height in pixels left for body text; it includes the banner height, so it must be recomputed
     * through setBannerAd whenever the banner is shown or hidden.
     */
    private int mVisibleHeight;
    // 每页可以显示的行数
    private int mPageLineCount;

    /**
     * Full-screen destination rectangle for the background and the subscribe overlay bitmaps.
     */
    private Rect pageRect;

    /**
     * Read-only mapping of the current chapter file; every position kept here (curBeginPos,
     * curEndPos, old and temp positions) is a byte offset into it, not a character index.
     */
    private MappedByteBuffer mbBuff;
    /**
     * Chapter file length in bytes, cast to int; pagination stops at this offset and the progress
     * percentage divides by it.
     */
    private int mbBufferLen;
    /**
     * Lines painted by onDraw; a trailing "@" marks a paragraph's last line. After mLines =
     * pageDown() this field and lines are the same list object, so clearing either empties both.
     */
    private List<String> mLines;
    // 章节内容
    private List<String> lines;
    // 章节所在起始位置
    private int curBeginPos;
    // 章节所在末尾位置
    private int curEndPos;
    // 章节所在集合位置
    private int chapterIndex;
    // 章节对应ID
    private int currentChapter;
    // 章节
    private Chapters chapters;
    // 章节对应页
    private int currentPage;

    // 默认背景
    private Bitmap mBookPageBg;

    // 订阅按下区域显示
    private SubscribeView subscribeView;
    /**
     * Full-screen rendering of subscribeView, drawn over the page for VIP chapters and rebuilt by
     * convertSubscribeViewBitmap.
     */
    private Bitmap subscribeBitmap;

    /**
     * When false, every title and line is converted to traditional characters by cnChangeHk at
     * draw time; the stored text and byte offsets are not affected.
     */
    private boolean isCn = true; // 是否简体

    /** 阅读进度格式 */
    private DecimalFormat decimalFormat;
    /** 时间 */
    private int timeLen;
    /**
     * Formats the clock as 24-hour hours and minutes; mTime is refreshed only by the 60-second
     * tick.
     */
    private SimpleDateFormat dateFormat;
    private String mTime;
    /** 电池 */
    private BatteryManager batteryManager;
    /**
     * Battery charge in percent as reported by BatteryManager; volatile because it is written from
     * the handler tick and read while drawing.
     */
    private volatile int battery;
    private Bitmap batteryBitmap;
    private Bitmap batteryBitmapBg;
    private ProgressBar batteryView;
    /**
     * Heights of the battery bar and its frame, used to centre the bar vertically inside the frame
     * in onDraw.
     */
    private int batteryHeight, batteryBgHeight;

    /**
     * Record which progress drawable convertBatteryBitmap last applied (red below 20 percent, or
     * normal); setBattery clears the matching flag once the level crosses 20.
     */
    private boolean isRefreshLow = false, isRefreshNor = false;
    private SeekBar seekBar;

    private OnReadStateChangeListener listener;

    /**
     * Delay in milliseconds between a page turn and the interstitial or video ad it triggers.
     */
    private static final int DEAL_DELAY_TIME = 300;

    // 时间和电量的刷新间隔
    private static final int UPDATE_DELAY_TIME = 60000;

    /** 广告 */
    private boolean isShow;
    //------------------单广告
    private SingleAdView singleAdView;
    private Bitmap tmpSingleBitmap;
    /**
     * Selects which of the two ad bitmaps (0 current, 1 next) is painted; once both slots are
     * filled createSingleBitmap toggles it on each new ready event.
     */
    private int mutableIndex = 0;
    private Bitmap mSingleCurBitmap, mSingleNexBitmap, mSingleShowBitmap;
    // 章末广告
    private ViewGroup chapterAdView;
    /**
     * True until the first chapter-end ad load; loadChapterAd clears it, after which reaching a
     * chapter end shows the loaded ad instead of loading again.
     */
    private boolean showCurrentChapter = true;
    private ChapterEndAdvert chapterEndAdvert;
    private Bitmap clearAdBitmap;

    private boolean showSingleAd = false;
    private boolean showInterAd = false;
    private boolean showInterVideoAd = false;

    /**
     * Forward page turns since the last ad of each kind (full-page, interstitial, video); compared
     * with the Constant range counts in nextPage.
     */
    private int nextCount, nextInterCount, nextInterVideoCount;
    /**
     * Backward counterparts of the forward counters, used by prePage.
     */
    private int preCount, preInterCount, preInterVideoCount;
    //用于取消上一次章节操作，防止currentChapter被重复篡改
    private int tempChapter, tempBeginPos;
    private BannerAdView bannerAdView;
    private ShowInteractionAdDialog wrapInteractionAdView;
    private ShowVideoDialog showVideoDialog;
    //记录好位置，防止出错后无法返回
    private int oldChapter, oldBeginPos, oldEndPos;
    /**
     * Start at 6, set to 3 on each turn in the opposite direction, and raised to at least 1 when a
     * full-page ad is shown.
     */
    private int mShowSpace, mShowPrev;
    private int mBannerHeight;
    /**
     * Reads and writes come from the UI thread, the ad callbacks and the pool thread in
     * createSingleBitmap, hence volatile.
     */
    private volatile int mSingleAdStatus; //0--未请求状态,1-请求中,2--图片生成完毕,3--绘制完毕

    /** 是否需要展示广告 **/
    private boolean mHasExpired;
    /**
     * Called when an empty ad bitmap has been created; marks status 2 and posts message 1 so
     * createSingleBitmap runs on the handler's thread. After clearData the handler is null and the
     * bitmap is dropped.
     */
    private CreateBitmapListener singleCreateBitmapListener = new CreateBitmapListener() {
        @Override
        public void createBitmap(Bitmap obj) {
            if (dealHandler != null) {
                Message message = Message.obtain();
                message.obj = obj;
                message.what = 1;
                mSingleAdStatus = 2;
                dealHandler.sendMessage(message);
            }
        }
    };

    /**
     * 返回最初记录的阅读位置
     */
    public int[] backStartPosition() {
        // Returns chapter id, begin offset and end offset, in that order.
        return new int[] { oldChapter, oldBeginPos, oldEndPos };
    }

    public void hiddenChapterAd() {
        dealHandler.sendEmptyMessage(4);
    }

    /**
     * With the current-chapter flag set, passing true loads the ad and passing false only clears
     * the flag, so the next call takes the show branch. That branch posts message 3 after 200 ms,
     * and only for non-VIP chapters while ads are enabled.
     */
    public void showChapterAd(boolean isLoadAd) {
        if (!ReaderApplication.getInstance().isOpenChapterEnd()) return;
        if (showCurrentChapter) {
            if (isLoadAd) {
                loadChapterAd();
            } else {
                showCurrentChapter = false;
            }
        } else {
            if (mHasExpired && !chaptersList.get(chapterIndex).isVip()) {
                // 延迟显示章末广告
                dealHandler.sendEmptyMessageDelayed(3, 200);
            }
        }
    }

    private ObjectAnimator showAnimator;
    private ObjectAnimator hiddenAnimator;

    /**
     * The animator is built once and reused. The container becomes visible as the fade starts so
     * the fade is seen, and the advert's show is called only after the fade completes.
     */
    private void showChapterAdAnim() {
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(chapterAdView, "alpha", 0.0f, 1.0f);
            showAnimator.setDuration(300);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    chapterAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    chapterEndAdvert.show();
                }
            });
        }
        showAnimator.start();
    }

    /**
     * The global SHOW_CHAPTER_AD flag is cleared and the container set to GONE only when the
     * fade-out finishes.
     */
    private void hiddenChapterAdAnim() {
        if (hiddenAnimator == null) {
            hiddenAnimator = ObjectAnimator.ofFloat(chapterAdView, "alpha", 1.0f, 0.0f);
            hiddenAnimator.setDuration(300);
            hiddenAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Constant.SHOW_CHAPTER_AD = false;
                    chapterAdView.setVisibility(View.GONE);
                }
            });
        }
        hiddenAnimator.start();
    }

    /**
     * Holds the factory weakly so queued or delayed messages, such as the 60-second tick, do not
     * keep it alive; messages arriving after it is collected are ignored.
     */
    private static class DealHandler extends Handler {
        private WeakReference<PageFactory> weakReference;

        DealHandler(PageFactory factory) {
            this.weakReference = new WeakReference<>(factory);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null) return;
            PageFactory factory = weakReference.get();
            if (factory == null) return;

            switch (msg.what) {
                case 1:
                    factory.createSingleBitmap(msg);
                    break;
                case 2:
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().refreshCurrentPage();
                    }
                    break;
                case 3:
                    factory.showChapterAdAnim();
                    break;
                case 4:
                    factory.hiddenChapterAdAnim();
                    break;
                case 5:
                    // arg1 is 1 for a forward turn and 2 for a backward one; the handler passes
                    // true only for 1.
                    factory.showInterAd(msg.arg1 == 1);
                    break;
                case 6:
                    factory.showInterVideoAd(msg.arg1 == 1);
                    break;
                case 7:
                    factory.updateBatteryAndTime();
                    break;
            }
        }
    }

    /**
     * The first ready bitmap fills the current slot (index 0) and the second fills the next slot
     * (index 1). After that, new bitmaps are not stored and the index toggles between the existing
     * two. The ad view is then drawn into the chosen bitmap on a pool thread, which sets status 3
     * and asks for a page refresh if the ad page is showing.
     */
    private void createSingleBitmap(Message msg) {
        Bitmap bitmap_ = (Bitmap) msg.obj;
        if (mSingleCurBitmap == null) {
            mSingleCurBitmap = bitmap_;
            mutableIndex = 0;
        } else if (mSingleNexBitmap == null){
            mSingleNexBitmap = bitmap_;
            mutableIndex = 1;
        } else {
            mutableIndex = mutableIndex > 0 ? 0 : 1;
        }
        // Status must still be 2; a turn with ads disabled resets it to 0 in between, which
        // cancels the drawing.
        if (bitmap_ != null && mSingleAdStatus == 2 && !Constant.HAS_EXIT) {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSingleShowBitmap = mutableIndex == 0 ? mSingleCurBitmap : mSingleNexBitmap;
                        if (mSingleShowBitmap != null && !mSingleShowBitmap.isRecycled() && mSingleView != null) {
                            Canvas canvas = new Canvas(mSingleShowBitmap);
                            // Clears to transparent first so the previous ad drawn into this
                            // reused bitmap does not show through.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            mSingleView.draw(canvas);
                            mSingleAdStatus = 3;
                            if (isShow) dealHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        Log.e("bitmap_throw_ex:", String.valueOf(e.getMessage()));
                        // Resetting to 0 lets the next loadSingleAd call request a fresh ad.
                        mSingleAdStatus = 0;
                    }
                }
            });
        }
    }

    /**
     * Bitmaps are requested only while status is 1 (request in flight). Example of the centring:
     * height 1920, banner 195, navigation 30, ad 900 gives (1920 − 195 − 30 − 900) / 2 = 397
     * pixels from the top.
     */
    public void setSingleAd(View singleView) {
        if (mNativeAdvertBmHeight == 0 && singleView != null) {
            mNativeAdvertBmHeight = singleView.getHeight();
            if (mNativeAdvertBmHeight > 0 && mSingleAdStatus == 1) {
                if (mSingleAdTop == 0) {
                    mSingleAdTop = (mHeight - mBannerHeight - mNavigationHeight - mNativeAdvertBmHeight) / 2;
                }
                UIHelper.getSingleViewBitmap(mutableIndex, singleView.getWidth(), singleView.getHeight(), singleCreateBitmapListener);
            }
        } else if (mSingleAdStatus == 1 && singleView != null) {
            UIHelper.getSingleViewBitmap(mutableIndex, singleView.getWidth(), singleView.getHeight(), singleCreateBitmapListener);
        }
    }

    /**
     * Layout here assumes a zero banner height; setAdView later recomputes the visible height and
     * line count through setBannerAd. The subscribe cut-off is subscribeBottom minus 60 dp, so VIP
     * text stops above the subscribe controls.
     */
    public PageFactory(Context context, int width, int height, int subscribeBottom, int clearAdTop,
                       int fontSize, String bookId, List<Chapters> chapters) {
        this.mContext = context;
        this.bookId = bookId;
        this.chaptersList = chapters;
        this.mWidth = width;
        this.mHeight = height;
        this.mSubscribeTop = subscribeBottom - ScreenUtils.dpToPxInt(60);
        this.dealHandler = new DealHandler(this);
        this.mFontSize = fontSize;
        this.mTitleFontSize = (int) context.getResources().getDimension(R.dimen.reading_title_text_size);
        this.mBottomFontSize = (int) context.getResources().getDimension(R.dimen.reading_bottom_text_size);
        this.mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setTextSize(mFontSize);
        this.mPaint.setTextAlign(Paint.Align.LEFT);
        this.mPaint.setSubpixelText(true);
        this.mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mTitlePaint.setTextSize(mTitleFontSize);
        this.mTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        this.mTitlePaint.setSubpixelText(true);
        this.mBottomPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.mBottomPaint.setTextSize(mBottomFontSize);
        this.mBottomPaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.book_read_bottom_text));
        this.mBottomPaint.setSubpixelText(true);
        this.setPaintFont();
        this.mLineSpace = ScreenUtils.dpToPxInt(READ_LINE_SPACE);

        boolean hasNotch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        int statusBarHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        // With a notch, the top area is the stored notch height plus 1.5 title font sizes, e.g. 60
        // + 40 × 1.5 = 120 pixels; otherwise it is the status bar height, 24 if none was stored.
        if (hasNotch) {
            mNotchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 60);
            mNotchHeight = mNotchHeight + (int) (mTitleFontSize * 1.5f);
        } else {
            mNotchHeight = statusBarHeight;
        }

        boolean hasNavigationBar = SharedPreferencesUtil.getInstance().getBoolean("has_navigation", false);
        boolean isGestureNavigation = UIHelper.navigationGestureEnabled(mContext);
        // Gesture navigation or no navigation bar leaves only a 10 dp bottom gap instead of the
        // stored bar height.
        if (!hasNavigationBar || isGestureNavigation) {
            mNavigationHeight = ScreenUtils.dpToPxInt(10);
        } else {
            mNavigationHeight = SharedPreferencesUtil.getInstance().getInt("navigation_bar_height");
        }

        this.marginWidth = ScreenUtils.dpToPxInt(READ_PADDING_HOR);
        this.marginHeight = ScreenUtils.dpToPxInt(READ_PADDING_VER);
        this.mVisibleWidth = mWidth - this.marginWidth * 2;
        this.mVisibleHeight = getVisibleHeight();
        // The initial capacity assumes no paragraph gaps; pageDown recomputes it as paragraphs add
        // spacing.
        this.mPageLineCount = getLineCount(0);

        this.pageRect = new Rect(0, 0, this.mWidth, this.mHeight);
        this.mLines = new ArrayList<>(32);
        this.lines = new ArrayList<>(32);

        this.decimalFormat = new DecimalFormat("#0.00");
        // Pixel width of "00:00" in the bottom paint; the clock is drawn at this width plus 6 dp,
        // to the right of the battery icon at the left margin.
        this.timeLen = (int) mBottomPaint.measureText("00:00");
        this.dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        this.mTime = dateFormat.format(new Date());

        this.batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        if (this.batteryManager != null) {
            this.battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            this.setBattery(battery);
        }

        this.mShowSpace = 6;
        this.mShowPrev = 6;
        this.nextCount = 0;
        this.preCount = 0;
        this.mSingleAdStatus = 0;
        this.mHasExpired = AdvertUtils.hasExpired();
        // Starts the clock and battery tick; each message 7 schedules the next one, so the chain
        // runs until clearData removes it.
        dealHandler.sendEmptyMessageDelayed(7, UPDATE_DELAY_TIME);
    }

    private void setPaintFont() {
        Typeface typeface = AppUtils.getTypeface("font/qihei.ttf");
        mPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
        mBottomPaint.setTypeface(typeface);
    }

    private int getVisibleHeight() {
        // Example: height 1920, top 120, title 40, bottom text 30, two 30-pixel margins, banner
        // 195 and navigation 30 leave 1920 − 120 − 40 − 30 − 60 − 195 − 30 = 1445 pixels.
        return mHeight - this.mNotchHeight - mTitleFontSize - mBottomFontSize - 2 * this.marginHeight - mBannerHeight - mNavigationHeight;
    }

    private int getLineCount(int space) {
        // space is the extra gap already used by paragraph ends on this page. Example: 1445
        // visible, font 48, line space 30 gives 1445 / 78 = 18 lines; with 60 pixels of gaps, 1385
        // / 78 = 17.
        return (mVisibleHeight - space) / (mFontSize + mLineSpace);
    }

    private void updateBatteryAndTime() {
        // Refreshes the clock on every tick but rebuilds the battery bitmap only when the charge
        // changed.
        Log.e("update_battery", "updating");
        this.mTime = dateFormat.format(new Date());
        int cur_battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (this.battery != cur_battery) {
            this.battery = cur_battery;
            this.setBattery(battery);
        }
        if (dealHandler != null) {
            dealHandler.sendEmptyMessageDelayed(7, UPDATE_DELAY_TIME);
        }
    }

    public Chapters getChapter() {
        return this.chapters;
    }

    /**
     * 按章节ID查找章节，并记录其在集合中的位置
     */
    private Chapters getChapters(int chapterId) {
        // Besides returning the match, sets chapterIndex to its list position; with no match
        // chapterIndex keeps its previous value and null is returned.
        for (int i = 0; i < chaptersList.size(); i++) {
            if (chaptersList.get(i).getId() == chapterId) {
                chapterIndex = i;
                return chaptersList.get(i);
            }
        }
        return null;
    }

    public List<Chapters> getChaptersList() {
        return this.chaptersList;
    }

    /**
     * index is a list position, not a chapter id. Negative or out-of-range indexes and null
     * entries give 0.
     */
    public int getChapterId(int index) {
        if (index < 0) {
            return 0;
        }
        return !(chaptersList == null || chaptersList.size() <= index || chaptersList.get(index) == null)
                ? chaptersList.get(index).getId() : 0;
    }

    private File getBookFile(int chapterId) {
        // Detects the file's encoding and stores it in charset as a side effect; all later
        // byte-to-string decoding and every byte-length correction in pagination depend on it.
        File file = FileUtils.getChapterFile(this.bookId, chapterId);
        charset = FileUtils.getCharset(file.getAbsolutePath());
        LogUtils.i("charset=" + charset);
        return file;
    }

    /**
     * Returns 1 when the chapter was opened, -1 when the file has content but the id is not in the
     * list, and 0 when the file is too short (after asking the listener to reload it) or an I/O
     * error occurs. start and end are byte offsets; clearing mLines makes the next draw lay out
     * from start.
     */
    public int openBook(int chapterId, int start, int end) {
        this.isShow = false;
        File bookFile = getBookFile(chapterId);
        String path = bookFile.getPath();

        try {
            File file = new File(path);
            long length = file.length();
            // Files of 10 bytes or less are treated as not yet downloaded.
            if (length > 10) {
                Chapters chapters = getChapters(chapterId);
                if (chapters == null) {
                    return -1;
                }
                // 给定对应章节
                if (this.chapterEndAdvert != null) this.chapterEndAdvert.setChapterName(chapters.getTitle());
                this.currentChapter = chapterId;
                this.chapters = chapters;
                if (this.seekBar != null && this.chapterIndex >= 0) {
                    this.seekBar.setProgress(this.chapterIndex);
                }

                this.mbBufferLen = (int) length;
                // Closing the file does not invalidate the mapping, so mbBuff stays readable after
                // the try block.
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
                    mbBuff = randomAccessFile.getChannel().
                            map(FileChannel.MapMode.READ_ONLY, 0, length);
                }
                // 读取当前章节的起始位置
                curBeginPos = start;
                curEndPos = end;
                if (oldChapter == 0) {
                    oldChapter = currentChapter;
                    oldBeginPos = curBeginPos;
                    oldEndPos = curEndPos;
                }
                // 通知章节或页码改变
                onChapterChanged(chapterId, this.chapterIndex);

                mLines.clear();
                if (this.chapters != null) {
                    // 预加载前后章节
                    this.oLoadPreChapter(this.chapters.getPrevID());
                    this.oLoadNextChapter(this.chapters.getNextID());

                    // A file longer than READ_SUBSCRIBE_COUNT bytes marks the chapter with
                    // VIP-show state 2.
                    if (file.length() > READ_SUBSCRIBE_COUNT) {
                        this.chapters.setIsVipShow(2);
                    }

                    if (isChapterVip()) {
                        this.onVipSubscribeChapter(this.chapters.getId());
                        this.convertSubscribeViewBitmap();
                    }
                }

                return 1;
            } else {
                // 重新加载当前章节
                this.oLoadCurrentChapter(chapterId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 绘制当前页：背景、标题、正文、广告、订阅视图及底部信息
     */
    synchronized public void onDraw(Canvas canvas) {
        // Paints one page: background, title, wrapped body, ad bitmap, subscribe overlay, then
        // clock, progress and battery along the bottom. If no lines are loaded and the ad page is
        // not showing, the page is laid out here from curBeginPos. Also saves the reading position
        // on every draw.
        if (mLines.size() == 0 && !isShow) {
            // Resetting the end to the begin offset makes pageDown lay out the page that starts at
            // curBeginPos rather than the one after it.
            curEndPos = curBeginPos;
            mLines = pageDown();
        }

        if (mBookPageBg != null && !mBookPageBg.isRecycled()) {
            canvas.drawBitmap(mBookPageBg, null, pageRect, null);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        boolean isVip = isChapterVip();

        if (mLines.size() > 0) {
            float top = mNotchHeight;
            if (this.chapters != null) {
                String title = this.chapters.getTitle();
                if (title != null) {
                    canvas.drawText(isCn ? title : cnChangeHk(title), marginWidth, top, mTitlePaint);
                }
            }

            // First body baseline sits 1.2 × (title size + font size) below the title baseline;
            // with sizes 40 and 48 that is 105.6 pixels.
            float y = mNotchHeight + (mTitleFontSize + mFontSize) * 1.2f;
            float x = marginWidth * 1.25f;
            for (String line : mLines) { //以@结尾的行为段落末行
                // The "@" paragraph marker is stripped before drawing, and an extra mLineSpace is
                // added below, matching the gap pageDown reserved through its space argument.
                if (line.endsWith("@")) {
                    canvas.drawText(isCn ? line.substring(0, line.length() - 1) : cnChangeHk(line.substring(0, line.length() - 1)), x, y, mPaint);
                    y += mLineSpace;
                } else {
                    canvas.drawText(isCn ? line : cnChangeHk(line), x, y, mPaint);
                }
                y += mLineSpace + mFontSize;
                // On a VIP page, text stops once the baseline reaches mSubscribeTop so it does not
                // run under the subscribe overlay.
                if (isVip && y >= mSubscribeTop) {
                    break;
                }
            }
        }

        // 如果是全屏广告 绘制图片
        if (mHasExpired && NetworkUtils.isAvailable(mContext) && isShow) {
            if (mSingleShowBitmap != null && !mSingleShowBitmap.isRecycled()) {
                canvas.drawBitmap(mSingleShowBitmap, 0, mSingleAdTop, mPaint);
            }
            // Status 3 (drawn) drops back to 0 once shown, so loadSingleAd may request a fresh ad.
            if (mSingleAdStatus == 3) mSingleAdStatus = 0;
            singleAdView.setY(mSingleAdTop);
        }

        // VIP章节绘制订阅视图
        if (isVip) {
            if (this.subscribeBitmap == null) {
                this.convertSubscribeViewBitmap();
            }
            if (this.subscribeBitmap != null && !this.subscribeBitmap.isRecycled()) {
                canvas.drawBitmap(this.subscribeBitmap, null, this.pageRect, null);
            }
        }

        // Shared baseline for clock, progress and battery, sitting just above the margin, banner
        // and navigation area.
        int bottomY = mHeight - marginHeight - mBannerHeight - mNavigationHeight;
        canvas.drawText(mTime, timeLen + ScreenUtils.dpToPxInt(6), bottomY, mBottomPaint);

        // 绘制当前页面进度
        float progress = curEndPos * 100.0f / mbBufferLen;
        String percent = decimalFormat.format(progress) + "%";
        int percentWidth =(int) mBottomPaint.measureText(percent);
        canvas.drawText(percent, mWidth - marginWidth - percentWidth, bottomY, mBottomPaint);

        int battery_dot_top;
        // 绘制电池背景
        if (batteryBitmapBg != null) {
            battery_dot_top = bottomY - batteryBgHeight;
            canvas.drawBitmap(batteryBitmapBg, marginWidth, battery_dot_top, null);
        }

        // 绘制电池条
        if (batteryBitmap != null) {
            // Centres the bar in its frame: frame 30 and bar 20 pixels place the bar's top at
            // bottomY − 20 − 5.
            battery_dot_top = bottomY - batteryHeight - (batteryBgHeight - batteryHeight) / 2;
            canvas.drawBitmap(batteryBitmap, marginWidth + 2.0f, battery_dot_top, mBottomPaint);
        }

        // 更新阅读位置
        SettingManager.getInstance().saveReadProgress(bookId, this.chapters != null ? this.chapters.getId() : currentChapter,
                curBeginPos, curEndPos, isCn);
    }

    public String cnChangeHk(String strCn) {
        try {
            // On an IOException from the converter, the input is returned unchanged.
            strCn = JChineseConvertor.getInstance().s2t(strCn); // 简体转繁体
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strCn;
    }

    /**
     * 上一页
     */
    private void pageUp() {
        // Walks backward from curBeginPos one paragraph at a time, prepending wrapped lines until
        // the page is full. Surplus lines are dropped from the top, and their byte length is added
        // back to curBeginPos. Finally curEndPos is set to curBeginPos, so prePage relays out
        // forward from the new start with pageDown; these lines themselves are not drawn.
        String strParagraph = "";
        lines.clear();
        mPageLineCount = getLineCount(0);
        int space = 0;
        while (lines.size() < mPageLineCount && curBeginPos > 0) {
            List<String> paraLines = new ArrayList<>(32);
            byte[] paragraph = readParagraphBack(curBeginPos);
            curBeginPos -= paragraph.length;
            try {
                strParagraph = new String(paragraph, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // "\r\n" becomes two spaces and "\n" one space, keeping the byte count unchanged in
            // encodings where these are single bytes, so re-encoding a wrapped line gives a true
            // byte length for the offset arithmetic.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int paintSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                String lineStr = strParagraph.substring(0, paintSize);
                // A line consisting only of a leftover carriage return is skipped.
                if (!"\r".equals(lineStr)) {
                    paraLines.add(lineStr);
                }
                strParagraph = strParagraph.substring(paintSize);
            }
            lines.addAll(0, paraLines);
            while (lines.size() > mPageLineCount) {
                try {
                    // Re-encoding the dropped line yields its byte length; e.g. removing a 60-byte
                    // top line moves curBeginPos from 2000 to 2060.
                    curBeginPos += lines.get(0).getBytes(charset).length;
                    lines.remove(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            curEndPos = curBeginPos;
            if (lines.size() > 0) {
                if (lines.get(lines.size() - 1).equals(" ")) {
                    lines.remove(lines.size() - 1);
                }
            }
            // Each paragraph placed adds one line-space gap, which shrinks the page capacity
            // computed next.
            if (lines.size() > 0) {
                space += mLineSpace;
            }
            mPageLineCount = getLineCount(space);
        }
    }

    /**
     * 下一页
     */
    private List<String> pageDown() {
        // Reads paragraphs forward from curEndPos, wraps each with breakText, trims the lines and
        // skips empty ones and lines of only two ideographic spaces. The last line of each pass
        // gets the "@" marker and one extra gap. Returns the shared lines list, leaving curEndPos
        // at the first byte not shown.
        String strParagraph = "";
        lines.clear();
        mPageLineCount = getLineCount(0);
        int space = 0;
        // Capacity is rechecked after every paragraph because each one added shrinks it through
        // space.
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            byte[] paragraph = readParagraphForward(curEndPos);
            curEndPos += paragraph.length;
            try {
                strParagraph = new String(paragraph, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int paintSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                String lineStr = strParagraph.substring(0, paintSize).trim();
                if (lineStr.length() > 0 && !lineStr.equals("\u3000\u3000")) {
                    lines.add(lineStr);
                }
                strParagraph = strParagraph.substring(paintSize);
                // Stops wrapping when the page fills; the rest of the paragraph stays in
                // strParagraph for the correction below.
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }
            if (lines.size() > 0) {
                if (lines.get(lines.size() - 1).equals(" ")) {
                    lines.remove(lines.size() - 1);
                }
            }
            if (lines.size() > 0) {
                // The contains check keeps the marker from being appended to a line that already
                // has one.
                if (!lines.get(lines.size() - 1).contains("@")) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                    space += mLineSpace;
                }
            }

            // Unplaced text is given back: e.g. a 300-byte paragraph with 120 bytes left over
            // moves curEndPos back by 120, so the next page starts there. Trimmed whitespace on
            // placed lines still counts as consumed.
            if (strParagraph.length() != 0) {
                try {
                    curEndPos -= (strParagraph).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            mPageLineCount = getLineCount(space);
        }
        return lines;
    }

    /**
     * Lays out the whole chapter page by page from curEndPos, which openBook leaves at 0, keeping
     * only the final page. On return lines holds that page and curBeginPos its start; currentPage
     * is reset to 0 and not counted up. Cost grows with chapter length.
     */
    public List<String> pageLast() {
        String strParagraph = "";
        lines.clear();
        currentPage = 0;
        while (curEndPos < mbBufferLen) {
            mPageLineCount = getLineCount(0);
            curBeginPos = curEndPos;
            int space = 0;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
                byte[] paragraph = readParagraphForward(curEndPos);
                curEndPos += paragraph.length;
                try {
                    strParagraph = new String(paragraph, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");

                while (strParagraph.length() > 0) {
                    int paintSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    String lineStr = strParagraph.substring(0, paintSize).trim();
                    if (lineStr.length() > 0) {
                        lines.add(lineStr);
                    }
                    strParagraph = strParagraph.substring(paintSize);
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }
                if (lines.size() > 0) {
                    if (lines.get(lines.size() - 1).equals(" ")) {
                        lines.remove(lines.size() - 1);
                    }
                }

                if (lines.size() > 0) {
                    lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");
                    space += mLineSpace;
                }

                if (strParagraph.length() != 0) {
                    try {
                        curEndPos -= (strParagraph).getBytes(charset).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                mPageLineCount = getLineCount(space);
            }
            // Every page except the last is discarded; the outer loop ends when the end offset
            // reaches the file length.
            if (curEndPos < mbBufferLen) {
                lines.clear();
            }
        }
        return lines;
    }

    /**
     * 读取上一段落
     */
    private byte[] readParagraphBack(int besideEnd) {
        // Returns the bytes from the newline before the previous paragraph up to besideEnd. The
        // newline right before besideEnd is skipped as a boundary. Example: buffer "AB\nCD\n" with
        // besideEnd 6 skips index 5, stops at index 2 and returns "\nCD\n" (4 bytes); near the
        // start it returns everything from index 0.
        int i;
        byte entry;
        for (i = besideEnd - 1; i > 0 && i < mbBufferLen && i < mbBuff.limit(); i--) {
            try {
                entry = mbBuff.get(i);
                if (entry == 0x0a && i != besideEnd - 1) {
                    break;
                }
            } catch (Exception e) {
                i--;
                break;
            }
        }
        int size = besideEnd - i;
        byte[] buf = new byte[size];
        for (int j = 0; j < buf.length; j++) {
            buf[j] = mbBuff.get(i + j);
        }
        return buf;
    }

    /**
     * 读取下一段落
     */
    private byte[] readParagraphForward(int beginPos) {
        // Returns the bytes from beginPos through the next newline inclusive, or to the end of the
        // buffer. Example: "AB\nCD\n" from 0 returns "AB\n" (3 bytes), so the caller's next read
        // starts at 3.
        int i;
        byte entry;
        for (i = beginPos; i < mbBufferLen && i < mbBuff.limit(); i++) {
            try {
                entry = mbBuff.get(i);
                if (entry == 0x0a) {
                    i++;
                    break;
                }
            } catch (Exception e) {
                break;
            }
        }
        int size = i - beginPos;
        byte[] buf = new byte[size];
        for (int j = 0; j < buf.length; j++) {
            buf[j] = mbBuff.get(beginPos + j);
        }
        return buf;
    }

    /**
     * A next chapter id above 0 or unread bytes in this chapter count as success; a missing
     * chapter reports a load failure.
     */
    public BookStatus hasNextPage() {
        if (this.chapters == null) {
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        } else if (this.chapters.getNextID() > 0
                || this.curEndPos < this.mbBufferLen) {
            return BookStatus.LOAD_SUCCESS;
        }
        return BookStatus.NO_NEXT_PAGE;
    }

    /**
     * Success when a previous chapter id above 0 exists, or at the first chapter when the page
     * does not start at byte 0.
     */
    public BookStatus hasPrePage() {
        if (this.chapters == null) {
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        } else if (this.chapters.getPrevID() > 0
                || this.chapters.getPrevID() == 0 && this.curBeginPos > 0) {
            return BookStatus.LOAD_SUCCESS;
        }
        return BookStatus.NO_PRE_PAGE;
    }

    /**
     * Advances one page. For non-VIP chapters with ads enabled, it first updates the turn counters
     * and may replace this turn with a full-page ad. It then crosses into the next chapter at its
     * end and lays out the next page. Ad-free non-VIP chapters reset the single-ad state and
     * recompute layout for the banner.
     */
    public synchronized BookStatus nextPage() {
        BookStatus bookStatus = this.hasNextPage();
        if (bookStatus == BookStatus.NO_NEXT_PAGE) {
            return BookStatus.NO_NEXT_PAGE;
        } else if (bookStatus == BookStatus.NEXT_CHAPTER_LOAD_FAILURE) {
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }

        nextCount++;
        nextInterCount++;
        nextInterVideoCount++;

        if (!this.chaptersList.get(this.chapterIndex).isVip()) {
            this.isShow = false;
            this.preCount = 0;
            this.mShowPrev = 3;

            if (mHasExpired) {
                singleAdView.setVisibility(View.INVISIBLE);
                //------是否展示广告
                showSingleAd = nextCount > Constant.SINGLE_RANGE_COUNT && ReaderApplication.getInstance().isOpenSingle();
                showInterAd = nextInterCount > Constant.INTER_ACTION_RANGE_COUNT && ReaderApplication.getInstance().isOpenChapin();
                showInterVideoAd = nextInterVideoCount > Constant.INTER_VIDEO_RANGE_COUNT && ReaderApplication.getInstance().isOpenChapinVideo();

                //------流程控制
                boolean enableChapterAd = curEndPos >= mbBufferLen && !showCurrentChapter && ReaderApplication.getInstance().isOpenChapterEnd();
                // Priority on a forward turn: a chapter-end ad suppresses interstitial and video,
                // a full-page ad suppresses both, an interstitial suppresses video, and no
                // interstitial or video appears on the first turn after a reset.
                if (showInterVideoAd && (enableChapterAd || showSingleAd || showInterAd || nextCount == 1)) showInterVideoAd = false;
                if (showInterAd && (enableChapterAd || showSingleAd || nextCount == 1)) showInterAd = false;

                //------加载广告
                if (nextCount == 1) loadSingleAd();
                if (mSingleShowBitmap != null) {
                    if (showSingleAd) {
                        mSingleAdShowCount++;
                        //notify next inter ad
                        nextInterCount--; nextInterVideoCount--;
                        this.isShow = true;
                        nextCount = 0;
                        singleAdView.setVisibility(View.VISIBLE);
                        if (mShowSpace <= 0) mShowSpace = 1;
                        //clear
                        mLines.clear();
                        // The ad page takes this turn without moving the text; setting the begin
                        // offset to the end offset makes the following turn continue where the
                        // text stopped.
                        curBeginPos = curEndPos;
                        return BookStatus.LOAD_SUCCESS;
                    }
                } else {
                    mSingleAdShowCount++;
                    // With no ad bitmap, the counter wraps to 0 on reaching SINGLE_RANGE_COUNT, so
                    // the next turn is counted as the first and requests the ad again. The show
                    // count feeds the retry rule in loadSingleAd.
                    if (nextCount > Constant.SINGLE_RANGE_COUNT - 1) nextCount = 0;
                }

                if (showInterAd) {
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.arg1 = 1;
                    dealHandler.sendMessageDelayed(msg, DEAL_DELAY_TIME);
                }

                if (showInterVideoAd) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    msg.arg1 = 1;
                    dealHandler.sendMessageDelayed(msg, DEAL_DELAY_TIME);
                }

                // Reaching the chapter end loads the chapter-end ad the first time and shows it on
                // later chapter ends.
                if (curEndPos >= mbBufferLen) {
                    if (showCurrentChapter) {
                        loadChapterAd();
                    } else {
                        Constant.SHOW_CHAPTER_AD = true;
                        showChapterAd(false);
                    }
                }
            } else {
                nextCount = 0;
                mSingleAdStatus = 0;
                setBannerAd();
                singleAdView.setVisibility(View.INVISIBLE);
            }
        }

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        if (curEndPos >= mbBufferLen) {
            // On a failed open, the chapter id is restored from the snapshot so the position stays
            // in the old chapter.
            currentChapter = this.chapters.getNextID();

            int result = openBook(currentChapter, 0, 0);
            if (result == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_NEXT_PAGE;
            } else if (result == 0) {
                currentChapter = tempChapter;
                this.onLoadChapterFailure(currentChapter);
                return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
            }

            currentPage = 0;
            onChapterChanged(currentChapter, chapterIndex);
        }
        mLines.clear();
        curBeginPos = curEndPos;

        mLines = pageDown();
        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Moves back one page, mirroring nextPage's ad counting without the chapter-end ad. At a
     * chapter's first byte it opens the previous chapter and jumps to its last page via pageLast.
     * Otherwise pageUp finds the previous page's start and pageDown lays it out forward from
     * there.
     */
    public synchronized BookStatus prePage() {
        BookStatus bookStatus = this.hasPrePage();
        if (bookStatus == BookStatus.NO_PRE_PAGE) {
            return BookStatus.NO_PRE_PAGE;
        } else if (bookStatus == BookStatus.PRE_CHAPTER_LOAD_FAILURE) {
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }

        preCount++;
        preInterCount++;
        preInterVideoCount++;

        if (!this.chaptersList.get(this.chapterIndex).isVip()) {
            this.isShow = false;
            this.nextCount = 0;
            this.mShowSpace = 3;

            if (mHasExpired) {
                singleAdView.setVisibility(View.INVISIBLE);
                //-----广告逻辑
                showSingleAd = preCount > Constant.SINGLE_RANGE_COUNT && ReaderApplication.getInstance().isOpenSingle();
                showInterAd = preInterCount > Constant.INTER_ACTION_RANGE_COUNT && ReaderApplication.getInstance().isOpenChapin();
                showInterVideoAd = preInterVideoCount > Constant.INTER_VIDEO_RANGE_COUNT && ReaderApplication.getInstance().isOpenChapinVideo();
                //------流程控制
                if (showInterVideoAd && ((showSingleAd || showInterAd || preCount == 1))) showInterVideoAd = false;
                if (showInterAd && (showSingleAd || preCount == 1)) showInterAd = false;
                //-----加载广告
                if (preCount == 1) loadSingleAd();
                if (mSingleShowBitmap != null) {
                    if (showSingleAd) {
                        this.isShow = true;
                        //广告显示数量递增
                        mSingleAdShowCount++;
                        //notify next inter ad
                        preInterCount--; preInterVideoCount--;
                        singleAdView.setVisibility(View.VISIBLE);
                        preCount = 0;
                        if (mShowPrev <= 0) mShowPrev = 1;
                        //clear
                        mLines.clear();
                        // The ad page takes this turn; setting the end offset to the begin offset
                        // makes the next backward turn resume from the same text position.
                        curEndPos = curBeginPos;
                        return BookStatus.LOAD_SUCCESS;
                    }
                } else {
                    mSingleAdShowCount++;
                    // Same wrap as the forward case: reaching SINGLE_RANGE_COUNT without a bitmap
                    // resets the counter so the next turn requests the ad again.
                    if (preCount > Constant.SINGLE_RANGE_COUNT - 1) preCount = 0;
                }
                if (showInterAd) {
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.arg1 = 2;
                    dealHandler.sendMessageDelayed(msg, DEAL_DELAY_TIME);
                }

                if (showInterVideoAd) {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    msg.arg1 = 2;
                    dealHandler.sendMessageDelayed(msg, DEAL_DELAY_TIME);
                }
            } else {
                preCount = 0;
                mSingleAdStatus = 0;
                setBannerAd();
                singleAdView.setVisibility(View.INVISIBLE);
            }
        }

        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;

        // A begin offset of 0 means the page starts the chapter, so the previous chapter is opened
        // at offset 0 and paginated to its end.
        if (curBeginPos <= 0) {
            currentChapter = this.chapters.getPrevID();

            int result = openBook(currentChapter, 0, 0);
            if (result == -1) {
                currentChapter = tempChapter;
                return BookStatus.NO_PRE_PAGE;
            } else if (result == 0) {
                currentChapter = tempChapter;
                this.onLoadChapterFailure(currentChapter);
                return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }

            mLines.clear();
            mLines = pageLast();
            onChapterChanged(currentChapter, chapterIndex);
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        }

        mLines.clear();
        pageUp();
        mLines = pageDown();

        onPageChanged(currentChapter, currentPage);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * Undoes the last turn. All six counters drop by one whatever the turn's direction, and the
     * chapter and begin offset are restored from the snapshot. The chapter is then reopened at
     * that offset and laid out forward, e.g. a turn that left a page starting at 3000 comes back
     * to 3000.
     */
    public void cancelPage() {
        nextCount--; nextInterCount--; nextInterVideoCount--;
        preCount--; preInterCount--; preInterVideoCount--;
        singleAdView.setVisibility(View.INVISIBLE);

        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;

        curEndPos = curBeginPos;
        if (openBook(currentChapter, curBeginPos, curEndPos) == 0) {
            this.onLoadChapterFailure(currentChapter);
        } else {
            mLines.clear();
            mLines = pageDown();
        }
    }

    /**
     * Returns chapter id, begin offset and end offset, in that order.
     */
    public int[] getPosition() {
        return new int[] { currentChapter, curBeginPos, curEndPos };
    }

    /**
     * Setting the end offset to the begin offset before nextPage re-lays out the same start at the
     * new size instead of advancing; the call still counts as a forward turn for the ad counters.
     */
    public void setTextFont(int fontSize) {
        mFontSize = fontSize;
        mPaint.setTextSize(mFontSize);

        curEndPos = curBeginPos;
        this.nextPage();
    }

    public void setTextColor(int textColor, int titleColor) {
        mPaint.setColor(textColor);
        mTitlePaint.setColor(titleColor);
    }

    /**
     * The path is saved even if the file is missing. An empty path selects the default typeface; a
     * missing file or a failure creating the typeface leaves all three paints unchanged.
     */
    public void setPaintFont(String fontPath) {
        SettingManager.getInstance().saveFont(fontPath);
        Typeface fontFace;
        if (TextUtils.isEmpty(fontPath)) {
            fontFace = Typeface.DEFAULT;
            mPaint.setTypeface(fontFace);
            mTitlePaint.setTypeface(fontFace);
            mBottomPaint.setTypeface(fontFace);
        } else {
            try {
                File file = new File(fontPath);
                if (file.exists()) {
                    fontFace = Typeface.createFromFile(fontPath);
                    mPaint.setTypeface(fontFace);
                    mTitlePaint.setTypeface(fontFace);
                    mBottomPaint.setTypeface(fontFace);
                }
            } catch (Exception e) {
            }
        }
    }

    public void setBgBitmap(Bitmap bg) {
        // Replaces the background reference; onDraw falls back to plain white while it is null or
        // recycled.
        if (this.mBookPageBg != null && !this.mBookPageBg.isRecycled()) {
            this.mBookPageBg = null;
        }
        this.mBookPageBg = bg;
    }

    public void setOnReadStateChangeListener(
            OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    void oLoadCurrentChapter(int chapterId) {
        // Id 0 means no chapter, matching what getChapterId returns for a missing entry, so it is
        // not forwarded to the listener.
        if (this.listener != null && chapterId != 0) {
            this.listener.oLoadCurrentChapter(chapterId);
        }
    }

    /**
     * Passes the current chapter's VIP-show state along with the neighbour's id.
     */
    void oLoadNextChapter(int chapterId) {
        if (this.listener != null && chapterId != 0) {
            this.listener.oLoadNextChapter(chapterId,
                    this.chapters.getIsVipShow());
        }
    }

    void oLoadPreChapter(int chapterId) {
        if (this.listener != null && chapterId != 0) {
            this.listener.oLoadPreChapter(chapterId,
                    this.chapters.getIsVipShow());
        }
    }

    void onChapterChanged(int chapterId, int chapterIndex) {
        if (this.listener != null) {
            this.listener.onChapterChanged(chapterId, chapterIndex);
        }
    }

    void onPageChanged(int chapterId, int page) {
        if (this.listener != null) {
            this.listener.onPageChanged(chapterId, page);
        }
    }

    void onLoadChapterFailure(int chapterId) {
        if (this.listener != null) {
            this.listener.onLoadChapterFailure(chapterId);
        }
    }

    void onVipSubscribeChapter(int chapterId) {
        if (this.listener != null && chapterId != 0) {
            this.listener.onVipSubscribeChapter(chapterId);
        }
    }

    /**
     * Renders a ProgressBar, inflated and laid out once at 12 by 5 dp, into a bitmap through its
     * drawing cache. Below 20 percent it uses the red drawable; otherwise the day or night
     * drawable is chosen by the sign of the reading theme. The bitmap comes from the view's cache
     * and is rebuilt on each call.
     */
    public void convertBatteryBitmap() {
        if (this.batteryBitmapBg == null) {
            this.batteryBitmapBg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.kdl_icon);
        }
        this.batteryBgHeight = this.batteryBitmapBg.getHeight();

        if (this.batteryView == null) {
            this.batteryView = (ProgressBar) (LayoutInflater.from(mContext).inflate(
                    R.layout.layout_battery_progress, null));
            this.batteryView.setDrawingCacheEnabled(true);
            this.batteryView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.dpToPxInt(12), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.dpToPxInt(5), View.MeasureSpec.EXACTLY));
            this.batteryView.layout(0, 0, this.batteryView.getMeasuredWidth(),
                    this.batteryView.getMeasuredHeight());
        }

        if (this.battery < 20) {
            isRefreshLow = true;
            this.batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.seekbar_battery_red_bg));
        } else {
            isRefreshNor = true;
            int theme = SettingManager.getInstance().getReadTheme();
            this.batteryView.setProgressDrawable(ContextCompat.getDrawable(mContext,
                    theme >= 0 ? R.drawable.seekbar_battery_bg : R.drawable.seekbar_battery_night_bg));
        }

        this.batteryView.setProgress(this.battery);
        this.batteryView.buildDrawingCache();
        this.batteryBitmap = this.batteryView.getDrawingCache();
        this.batteryHeight = this.batteryBitmap.getHeight();
    }

    /**
     * Called with the new charge; the bitmap is rebuilt every time, the flags only track crossings
     * of the 20 percent line.
     */
    private void setBattery(int cur_battery) {
        if (isRefreshLow) {
            if (cur_battery >= 20) {
                isRefreshLow = false;
            }
        }

        if (isRefreshNor) {
            if (cur_battery < 20) {
                isRefreshNor = false;
            }
        }
        this.convertBatteryBitmap();
    }

    public void setFontCn(boolean simple) {
        isCn = simple;
    }

    public boolean isCn() {
        return isCn;
    }

    /**
     * The seek bar counts chapters by list position: maximum is the chapter count, progress is
     * chapterIndex.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (this.seekBar != null && this.chaptersList != null) {
            this.seekBar.setMax(this.chaptersList.size());
            this.seekBar.setProgress(this.chapterIndex);
        }
    }

    public boolean isChapterVip() {
        // A chapter is treated as VIP only when all four hold: flagged VIP, a price above 0, and a
        // non-empty intro.
        return this.chapters != null && this.chapters.isVip()
                && this.chapters.getChapterMoney() > 0
                && this.chapters.getChapterIntro() != null
                && this.chapters.getChapterIntro().length() > 0;
    }

    /**
     * Renders the current ad view synchronously into a new bitmap and, if that succeeds, makes it
     * the one painted on the ad page.
     */
    public void convertSingleAdViewBitmap() {
        if (mSingleView == null) return;
        if (tmpSingleBitmap != null && !tmpSingleBitmap.isRecycled()) {
            tmpSingleBitmap.isRecycled();
            tmpSingleBitmap = null;
        }
        tmpSingleBitmap = UIHelper.getViewBitmap(mSingleView, mSingleView.getWidth(), mSingleView.getHeight());
        if (tmpSingleBitmap != null) {
            mSingleShowBitmap = tmpSingleBitmap;
        }
    }

    /**
     * The subscribe view is created once and refreshed with the current chapter; the previous
     * overlay bitmap is recycled before a full-screen replacement is rendered.
     */
    public void convertSubscribeViewBitmap() {
        if (this.subscribeView == null) {
            this.subscribeView = new SubscribeView(mContext, mWidth, mHeight);
        }

        if (this.chapters != null) {
            this.subscribeView.setSubscribeView(this.chapters);
        }

        if (this.subscribeBitmap != null && !this.subscribeBitmap.isRecycled()) {
            this.subscribeBitmap.recycle();
            this.subscribeBitmap = null;
        }
        this.subscribeBitmap = UIHelper.getViewBitmap(this.subscribeView, mWidth, mHeight);
    }

    public boolean setSubscribeViewTouchEvent(MotionEvent event) {
        // Touches are forwarded only after the overlay view exists, otherwise the event is
        // reported as unhandled.
        if (this.subscribeView != null) {
            return this.subscribeView.onTouchEvent(event);
        }
        return false;
    }

    // 获取订阅视图
    public SubscribeView getSubscribeView() {
        return this.subscribeView;
    }

    /**
     * Requests an ad when idle (status 0), or when a request has been pending while at least 3
     * shows, failures or turns without a bitmap were counted. The count is reset at each new
     * request.
     */
    public void loadSingleAd() {
        if (!mHasExpired) return;
        if (!ReaderApplication.getInstance().isOpenSingle()) return;
        if (mSingleAdStatus == 0 || (mSingleAdStatus == 1 && mSingleAdShowCount >= 3)) {
            mSingleAdShowCount = 0;
            mSingleAdStatus = 1;
            this.singleAdView.loadAd();
        }
    }

    /**
     * Must run before any page turn: nextPage, prePage and cancelPage use singleAdView directly. A
     * failed load keeps status 1 and bumps the show count, so loadSingleAd retries after three
     * such events. Ends by applying the banner layout and preparing the interstitial, video and
     * chapter-end ads.
     */
    public void setAdView(SingleAdView singleView, BannerAdView bannerAdView, ViewGroup chapterAdView) {
        this.singleAdView = singleView;
        this.bannerAdView = bannerAdView;
        this.chapterAdView = chapterAdView;
        if (this.singleAdView != null) {
            this.singleAdView.setAdLoadListener(new SingleAdView.IAdLoad() {
                @Override
                public void loadSuccess(View singleView) {
                    if (mHasExpired) {
                        mSingleView = singleView;
                        setSingleAd(mSingleView);
                    }
                }

                @Override
                public void reloadSuccess(View singleView) {
                    if (mHasExpired) {
                        mSingleView = singleView;
                        mSingleAdStatus = 1;
                        setSingleAd(mSingleView);
                    }
                }

                @Override
                public void loadFail() {
                    mSingleAdStatus = 1;
                    mSingleAdShowCount++;
                }
            });
        }
        setBannerAd();
        initWrapAd();
        initWrapVideoAd();
        initChapterAd();
    }

    private void setBannerAd() {
        // The banner height must be settled before the visible height, and the line count derives
        // from that; unlike getLineCount(0), the result ignores paragraph gaps.
        calBottomHeight();
        mVisibleHeight = getVisibleHeight();
        mPageLineCount = (mVisibleHeight / (mFontSize + mLineSpace));
    }

    private void calBottomHeight() {
        // The banner is hidden, taking no height, when ads are off or the bottom slot is disabled;
        // otherwise it takes 65 dp.
        if (!mHasExpired || !ReaderApplication.getInstance().isOpenBottom()) {
            bannerAdView.setVisibility(View.GONE);
            mBannerHeight = 0;
        } else {
            bannerAdView.setVisibility(View.VISIBLE);
            mBannerHeight =  ReaderApplication.getInstance().getBottomData() == 0 ?
                    ScreenUtils.dpToPxInt(65) : ScreenUtils.dpToPxInt(65);
        }
    }
    /**
     * 插屏广告初始化
     */
    private void initWrapAd() {
        // Fetches the shared interstitial dialog and starts loading it; returns early, leaving the
        // field null, while ads or interstitials are disabled.
        if (!mHasExpired) return;
        if (!ReaderApplication.getInstance().isOpenChapin()) return;
        this.wrapInteractionAdView = ShowInteractionAdDialog.getInstance();
        this.wrapInteractionAdView.init(this.mContext);
        this.wrapInteractionAdView.load();
    }

    private void initWrapVideoAd() {
        if (!mHasExpired) return;
        if (!ReaderApplication.getInstance().isOpenChapinVideo()) return;
        this.showVideoDialog = ShowVideoDialog.getInstance();
        this.showVideoDialog.init(mContext);
        // The video ad is only preloaded once the stored "guide_activity" flag is true.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            this.showVideoDialog.load();
        }
    }

    private void initChapterAd() {
        if (!mHasExpired) return;
        if (!ReaderApplication.getInstance().isOpenChapterEnd()) return;
        this.chapterEndAdvert = new ChapterEndAdvert();
        this.chapterEndAdvert.init(mContext);
        // The chapter-end ad's view is placed into the container that the show and hide animations
        // fade.
        if (this.chapterAdView != null) this.chapterAdView.addView(this.chapterEndAdvert.getView());
    }

    private void showInterAd(boolean forward) {
        // Showing resets the counter for that direction to 1, starting the next interval.
        if (forward) nextInterCount = 1; else preInterCount = 1;
        if (this.wrapInteractionAdView != null) this.wrapInteractionAdView.show();
    }

    private void showInterVideoAd(boolean forward) {
        if (forward) nextInterVideoCount = 1; else preInterVideoCount = 1;
        if (this.showVideoDialog != null) {
            this.showVideoDialog.showDialog();
        }
    }

    private void loadChapterAd() {
        if (!mHasExpired) return;
        if (!ReaderApplication.getInstance().isOpenChapterEnd()) return;
        // Clearing the flag here makes later chapter ends show the ad instead of loading it again.
        showCurrentChapter = false;
        if (this.chapterEndAdvert != null) this.chapterEndAdvert.load();
    }

    public void setBannerAdTheme(boolean day) {
        if (this.bannerAdView != null) {
            this.bannerAdView.setBannerAdTheme(day);
        }
    }

    public void setSingleAdTheme(boolean day) {
        if (this.singleAdView != null) {
            this.singleAdView.setTheme(day);
        }
    }

    public void closeAd() {
        // Re-reads whether ads should run and recomputes the text area, since the banner may now
        // be hidden.
        mHasExpired = AdvertUtils.hasExpired();
        if (this.bannerAdView != null) {
            this.bannerAdView.refreshExpired(mHasExpired);
            setBannerAd();
        }
    }

    public void reloadAd() {
        // Re-reads ad expiry, re-initialises the banner and layout, and requests fresh content for
        // each ad type, creating any that were never initialised; both interstitial counters
        // restart at 0.
        mHasExpired = AdvertUtils.hasExpired();
        if (this.bannerAdView != null) {
            this.bannerAdView.init(this.mContext);
            setBannerAd();
        }

        if (this.mSingleView != null) {
            this.setSingleAd(this.mSingleView);
        }

        if (this.wrapInteractionAdView == null) {
            nextInterCount = 0;
            initWrapAd();
        } else {
            nextInterCount = 0;
            this.wrapInteractionAdView.load();
        }

        if (this.showVideoDialog == null) {
            nextInterVideoCount = 0;
            this.initWrapVideoAd();
        } else {
            nextInterVideoCount = 0;
            this.showVideoDialog.load();
        }

        if (this.chapterEndAdvert == null) initChapterAd();
        else this.loadChapterAd();
    }

    public void loadVideoAd() {
        // Both loads happen only while ads are enabled and the target exists.
        if (mHasExpired && this.showVideoDialog != null) {
            this.showVideoDialog.load();
        }
        if (mHasExpired && this.singleAdView != null) {
            this.singleAdView.loadVideoAd();
        }
    }

    public void setStartPosition() {
        // Makes the current position the one backStartPosition returns.
        oldChapter = currentChapter;
        oldBeginPos = curBeginPos;
        oldEndPos = curEndPos;
    }

    /**
     * Requires setAdView to have run, since chapterAdView is used without a check. Removing all
     * handler messages stops the tick chain, and nulling the handler stops the ad-bitmap callback
     * from posting. Bitmaps are released only by dropping references.
     */
    public void clearData() {
        chapterAdView.setVisibility(View.GONE);
        if (chapterEndAdvert != null) chapterEndAdvert.release();
        if (showVideoDialog != null) showVideoDialog.dispose();
        if (wrapInteractionAdView != null) wrapInteractionAdView.dispose();
        if (dealHandler != null) {
            dealHandler.removeCallbacksAndMessages(null);
            dealHandler = null;
        }
        if (mBookPageBg != null && !mBookPageBg.isRecycled()) mBookPageBg = null;
        if (batteryBitmapBg != null && !batteryBitmapBg.isRecycled()) batteryBitmapBg = null;
        if (batteryBitmap != null && !batteryBitmap.isRecycled()) batteryBitmap = null;
        if (subscribeBitmap != null && !subscribeBitmap.isRecycled()) subscribeBitmap = null;
        if (clearAdBitmap != null && !clearAdBitmap.isRecycled()) clearAdBitmap = null;
    }
}
