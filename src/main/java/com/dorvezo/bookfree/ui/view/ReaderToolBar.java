/*
 * Builds the reading screen's overlay toolbar and handles its taps. The toolbar has a top bar, a
 * bottom bar, a settings panel and a brightness panel, which fade in and out, and each tap becomes
 * a call on the page view, the hosting ReadActivity or the preference stores. The host supplies
 * the page view through setPageWidget and the current book through setRecommendBook, and several
 * handlers do nothing until those are set. Chapter progress is read from the chapter SeekBar,
 * which the page view also receives. That progress is written to the read record and shelf
 * databases on a background pool, and EventBus messages tell other screens to refresh. Navigation
 * goes to ReadActivity's static instance, or to the current activity from ActivityManager when
 * that instance is null and the current activity is a ReadActivity.
 */
package com.dorvezo.bookfree.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.BookInfo;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.CatalogActivity;
import com.dorvezo.bookfree.ui.activity.MoreOptionActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.view.popupwindow.OnPopupWindowClickListener;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowModel;
import com.dorvezo.bookfree.view.popupwindow.PopupWindowView;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.dorvezo.bookfree.view.shareview.ShareModel;
import com.dorvezo.bookfree.view.shareview.SharePopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读bar view
 */
public class ReaderToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from the constructor. init and the brightness listener cast it to Activity, so this
     * view must be built with an Activity context or construction fails with a ClassCastException.
     */
    private Context context;

    /**
     * Bottom bar, settings panel and an outer bottom layout. hideReadBar fades out whichever of
     * the bar and panels are visible, while mLlBookSet is only recolored by setTheme.
     */
    private LinearLayout mLlBookReadBottom,mLlBookReadOption, mLlBookSet;
    private RelativeLayout mRlBookReadTop,mRlLight;
    private TextView tvChapterTitle;
    private TextView tvChapter;
    private TextView defaultFontSize;
    private TextView fontOptionSub;
    private TextView fontOptionAdd;

    private ImageView themeWhite;
    private ImageView themeWhiteBg;
    private ImageView themeGray;
    private ImageView themeGrayBg;
    private ImageView themeGreen;
    private ImageView themeGreenBg;
    private ImageView themePink;
    private ImageView themePinkBg;

    /**
     * Tip row shown by setPageWidget and updateBookMark when the chapter title changes. While it
     * is visible, showReadBar keeps ivTheme hidden, and hideReadBar always resets it to GONE.
     */
    private View chapterTipsLayout;
    private View chapterLine;
    private RelativeLayout btnVip;
    private SeekBar seekBar;
    private SeekBar seekBarLight;
    private TextView tvCommentCount;
    private ImageView ivTheme;
    private TextView tvPrePage;
    private TextView tvNextPage;
    /**
     * Page view set by setPageWidget. Until it is set, the chapter seek, chapter buttons, font
     * buttons and the cancel button do nothing.
     */
    private BaseReadView mPageWidget;
    /**
     * Book set by setRecommendBook. Its id drives every shelf lookup here, and the catalog screen
     * receives it; a null book makes those lookups use an empty id.
     */
    private RecommendBook recommendBook;

    /**
     * Page-flip style buttons. Their selection mirrors the "flipStyle" preference: 0 simulated, 1
     * overlay, 2 slide. The click handlers keep at most one of them selected.
     */
    private TextView simuRollTv;
    private TextView overlRollTv;
    private TextView flipSlide;

    /**
     * Fade duration in milliseconds, used for every show and hide animation of the bars and
     * panels.
     */
    private final static int ANIMATION_TIME = 300;


    // 弹出菜单点击事件监听
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel model) {
            // Keys come from the items that showMoreMenu builds: 8 opens details, 9 and 16 toggle
            // the script setting, and 39 reports. Key 37 opens the share sheet, but showMoreMenu
            // never adds an item with that key.
            switch (model.getModelKey()) {
                case 8:  //明细
                    if (ReadActivity.getInstance() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", ReadActivity.getInstance().getBookId());
                        ReadActivity.getInstance().baseStartActivity(BookDetailActivity.class, bundle, false);
                    } else {
                        Activity mActivity = ActivityManager.getInstance().currentActivity();
                        if (mActivity instanceof ReadActivity) {
                            Bundle bundle = new Bundle();
                            ReadActivity mReadActivity = (ReadActivity) mActivity;
                            bundle.putString("BookId", mReadActivity.getBookId());
                            mReadActivity.baseStartActivity(BookDetailActivity.class, bundle, false);
                        }
                    }
                    break;
                case 9:
                    // The item flips to key 16 with the other label, so the same menu entry turns
                    // the setting back off on its next tap. For example, tapping key 9 calls
                    // setFontCn(true) and relabels the entry, and tapping it again runs case 16,
                    // which calls setFontCn(false).
                    model.setModelTitle(R.string.text_reader_content_hk);
                    model.setModelKey(16);
                    if(mPageWidget != null){
                        mPageWidget.setFontCn(true);
                    }
                    ToastUtils.showSingleToast(R.string.text_reader_content_cn);

                    // Closes the toolbar after switching, through the activity so that its own bar
                    // state stays in step.
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().hideReadBar();
                    } else {
                        Activity mActivity = ActivityManager.getInstance().currentActivity();
                        if (mActivity instanceof ReadActivity) {
                            ((ReadActivity) mActivity).hideReadBar();
                        }
                    }
                    break;
                case 16:
                    model.setModelTitle(R.string.text_reader_content_cn);
                    model.setModelKey(9);
                    if(mPageWidget != null){
                        mPageWidget.setFontCn(false);
                    }
                    ToastUtils.showSingleToast(R.string.text_reader_content_hk);

                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().hideReadBar();
                    } else {
                        Activity mActivity = ActivityManager.getInstance().currentActivity();
                        if (mActivity instanceof ReadActivity) {
                            ((ReadActivity) mActivity).hideReadBar();
                        }
                    }
                    break;
                case 37://更多
                    showMore();
                    break;
                case 39: //举报
                    reportView();
                    break;

            }
        }
    };

    /**
     * 更改SeekBar 触发事件
     */
    private SeekBar.OnSeekBarChangeListener onChapterSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        /* 该方法拖动进度条进度改变的时候调用。 */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is zero-based, so one is added and the result is clamped to max. For
            // example, with max 200: progress 49 gives 50 and 50*100/200 = 25.00%, and progress
            // 199 or 200 both give 200, shown as 100.00%.
            int nowProgress = progress + 1;
            if (nowProgress > seekBar.getMax()) {
                nowProgress = seekBar.getMax();
            }
            if (tvChapter != null) {
                float percent = ((float) nowProgress * 100) / seekBar.getMax();
                // Always two decimals, so a third of the way prints as 33.33%. The label only
                // updates here; the jump waits for the finger to lift.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                tvChapter.setText(decimalFormat.format(percent) + "%");
            }

        }

        /* 该方法拖动进度条开始拖动的时候调用。 */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /* 该方法拖动进度条停止拖动的时候调用。 */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Jumps only when the drag ends, which avoids loading a chapter for every intermediate
            // position. A chapter id of 0 or less means no chapter maps to that progress.
            if (mPageWidget != null) {
                int chapterId = mPageWidget.getChapterId(seekBar.getProgress());
                if (chapterId > 0) {
                    mPageWidget.jumpToChapter(chapterId);
                } else {
                    // A thumb dragged to the very end can land past the last index, so the lookup
                    // is retried with max - 1, the last valid position.
                    if (seekBar.getProgress() >= seekBar.getMax()) {
                        chapterId = mPageWidget.getChapterId(seekBar.getMax() - 1);
                        if (chapterId > 0) {
                            mPageWidget.jumpToChapter(chapterId);
                        }
                    }
                }
            }
        }

    };

    /**
     * 调节屏幕亮度
     */
    private SeekBar.OnSeekBarChangeListener onLightSeekBarChageListener = new SeekBar.OnSeekBarChangeListener() {
        /* 该方法拖动进度条进度改变的时候调用。 */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Applies and saves on every step, so the screen follows the thumb live and the last
            // value survives a restart.
            ScreenUtils.setScreenBrightness(progress,(Activity)context);
            SettingManager.getInstance().saveReadBrightness(progress);

        }

        /* 该方法拖动进度条开始拖动的时候调用。 */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /* 该方法拖动进度条停止拖动的时候调用。 */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //滑动后系统亮度设置为阅读亮度
            SettingManager.getInstance().saveSystemBrightness(0);
        }

    };

    /**
     * All three constructors run init, so the view works whether it is created in code or inflated
     * from XML.
     */
    public ReaderToolBar(Context context) {
        super(context);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Finds every child view before bindEvent and setTheme run, because both touch these fields.
     * Calling either one earlier would dereference null views.
     */
    private void init(Context context) {
        this.context = context;
        // Inflates the layout directly into this FrameLayout, so findViewById below searches the
        // toolbar's own children.
        LayoutInflater.from(context).inflate(R.layout.view_reader_toolbar, this);
        mRlBookReadTop = findViewById(R.id.rlBookReadTop);
        mLlBookReadBottom = findViewById(R.id.llBookReadBottom);
        mLlBookReadOption = findViewById(R.id.llBookReadOption);
        mLlBookSet = findViewById(R.id.bottom_layout);
        mRlLight = findViewById(R.id.light_layout);

        // 返回原章节的小提示
        chapterTipsLayout = findViewById(R.id.chapter_tips_layout);
        // Starts hidden; it only appears once a chapter change has been seen.
        chapterTipsLayout.setVisibility(GONE);
        tvChapterTitle = findViewById(R.id.tvChapterTitle);
        tvChapter = findViewById(R.id.tvChapter);

        ivTheme = findViewById(R.id.ivTheme);
        simuRollTv = findViewById(R.id.simu_roll_tv);
        overlRollTv = findViewById(R.id.overl_roll_tv);
        flipSlide = findViewById(R.id.flip_slide);
        tvPrePage = findViewById(R.id.tvPrePage);
        tvNextPage = findViewById(R.id.tvNextPage);
        fontOptionSub = findViewById(R.id.fontOptionSub);
        fontOptionAdd = findViewById(R.id.fontOptionAdd);
        chapterLine = findViewById(R.id.chapter_line);
        btnVip = findViewById(R.id.btn_vip);


        tvCommentCount = findViewById(R.id.tvCommentCount);


        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);

        seekBarLight = findViewById(R.id.seek_bar_light);
        // Brightness is on a 0 to 100 scale. The saved reading brightness is restored onto the
        // thumb and applied to the window.
        seekBarLight.setMax(100);
        seekBarLight.setOnSeekBarChangeListener(onLightSeekBarChageListener);
        int nowBrightness = SettingManager.getInstance().getReadBrightness();
        // The listener is attached first, so this call also fires onProgressChanged when the value
        // differs from the current progress, which applies and re-saves the same brightness. The
        // explicit call below still applies the value when the saved brightness equals the
        // starting progress and no change is reported.
        seekBarLight.setProgress(nowBrightness);
        ScreenUtils.setScreenBrightness(nowBrightness, (Activity) context);


        themeWhite = findViewById(R.id.theme_white);
        // Marks the white theme by default. setTheme, which runs at the end of init, replaces this
        // with the saved reading theme.
        themeWhite.setVisibility(VISIBLE);
        themeWhiteBg = findViewById(R.id.theme_white_bg);
        themeGray = findViewById(R.id.theme_gray);
        themeGray.setVisibility(INVISIBLE);
        themeGrayBg = findViewById(R.id.theme_gray_bg);
        themeGreen = findViewById(R.id.theme_green);
        themeGreen.setVisibility(INVISIBLE);
        themeGreenBg = findViewById(R.id.theme_green_bg);
        themePink = findViewById(R.id.theme_pink);
        themePink.setVisibility(INVISIBLE);
        themePinkBg = findViewById(R.id.theme_pink_bg);

        // Restores the selected flip button from the preference, defaulting to 0. Any other stored
        // value leaves all three buttons unselected.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        if (flipStyle == 0) {
            simuRollTv.setSelected(true);
        } else if (flipStyle == 1) {
            overlRollTv.setSelected(true);
        }else if (flipStyle == 2){
            flipSlide.setSelected(true);
        }


        // 判断系统亮度是否小于0
        int brightness = SettingManager.getInstance().getSystemBrightness();
        // A negative stored system brightness is treated as not yet recorded, so the current
        // system value is captured before the reading brightness changes it.
        if (brightness < 0) {
            // 保存默认的系统亮度
            ScreenUtils.setSystemScreenBrightness((Activity)context);
        }

        defaultFontSize = findViewById(R.id.tv_default);

        int fontSize = SettingManager.getInstance().getReadFontSize();
        defaultFontSize.setText(String.valueOf(fontSize));

        // bindEvent and setTheme come last, because both need every view found above. The night
        // flag defaults to false, which gives the day colors.
        bindEvent();
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        setTheme(isNight);
    }

    /**
     * Routes every listed control to onClick, which tells them apart by view id. The three flip
     * buttons use the already-found fields rather than new lookups.
     */
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivMore).setOnClickListener(this);
        findViewById(R.id.ivReward).setOnClickListener(this);
        findViewById(R.id.btn_vip).setOnClickListener(this);
        findViewById(R.id.ivCancel).setOnClickListener(this);
        findViewById(R.id.ivTheme).setOnClickListener(this);
        findViewById(R.id.tvPrePage).setOnClickListener(this);
        findViewById(R.id.tvNextPage).setOnClickListener(this);
        findViewById(R.id.tvCatalog).setOnClickListener(this);
        findViewById(R.id.tvSetup).setOnClickListener(this);
        findViewById(R.id.tvBookmark).setOnClickListener(this);
        findViewById(R.id.btnComment).setOnClickListener(this);
        findViewById(R.id.ivComment).setOnClickListener(this);
        findViewById(R.id.fontOptionSub).setOnClickListener(this);
        findViewById(R.id.fontOptionAdd).setOnClickListener(this);
        findViewById(R.id.theme_white_bg).setOnClickListener(this);
        findViewById(R.id.theme_gray_bg).setOnClickListener(this);
        findViewById(R.id.theme_green_bg).setOnClickListener(this);
        findViewById(R.id.theme_pink_bg).setOnClickListener(this);
        findViewById(R.id.tvMoreOption).setOnClickListener(this);
        findViewById(R.id.tv_default).setOnClickListener(this);

        simuRollTv.setOnClickListener(this);
        overlRollTv.setOnClickListener(this);
        flipSlide.setOnClickListener(this);
    }

    /**
     * 设置展示的view
     *
     * @param pageWidget
     */
    public void setPageWidget(BaseReadView pageWidget) {
        // Hands the chapter SeekBar to the page view, which can then drive the progress that the
        // listeners and the database writes read. Nothing happens if either the SeekBar or the
        // page view is null.
        mPageWidget = pageWidget;
        if (seekBar != null && mPageWidget != null) {
            mPageWidget.setSeekBar(seekBar);
            if (tvChapterTitle != null && mPageWidget.getChapter() != null) {
                String oldTitle = tvChapterTitle.getText().toString();
                // If a title was already shown and differs from the new chapter's title, the
                // reader has moved away, so the return tip appears and the theme button is hidden.
                // For example, "Ch 3" on screen with the new chapter "Ch 7" shows the tip, while
                // an empty label does not.
                if(!TextUtils.isEmpty(oldTitle) && !mPageWidget.getChapter().getTitle().equals(oldTitle)){
                    chapterTipsLayout.setVisibility(VISIBLE);
                    ivTheme.setVisibility(GONE);
                }
                tvChapterTitle.setText(mPageWidget.getChapter().getTitle());
            }

            if (defaultFontSize != null) {
                int fontSize = SettingManager.getInstance().getReadFontSize();
                // A stored size of 0 or less is ignored, so the label keeps the value set in init
                // and the page view keeps its own size.
                if (fontSize > 0) {
                    defaultFontSize.setText(String.valueOf(fontSize));
                    mPageWidget.setFontSize(fontSize);
                }
            }

            updateBookMark();
        }
    }

    /**
     * 设置书籍信息
     *
     * @param recommendBook
     * @param isChatpter
     */
    public void setRecommendBook(RecommendBook recommendBook, boolean isChatpter) {
        // A null book is ignored, and the previous book is kept.
        if (recommendBook == null) {
            return;
        }
        this.recommendBook = recommendBook;
        // Stamps the book with the current reading time, parsed back from a formatted string, and
        // with the touch time in epoch milliseconds. The add and update calls below stamp it
        // again.
        String currentSystemTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        this.recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentSystemTime)));
        this.recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
        // With isChatpter false, the book is only stored and stamped, and no database write
        // happens.
        if (isChatpter == true) {
            // 是否不在书架中
            boolean notInBookCase;
            // notInBookCase is true when no shelf entry is found.
            RecommendBook bookCase = BookCaseDBManager.getInstance().isExist(this.recommendBook != null ? this.recommendBook.getId() : "");
            if (bookCase == null) {
                notInBookCase = true;
            } else {
                notInBookCase = false;
            }
            // 是否在阅读记录中存在
            RecommendBook readRecordBook = ReadRecordDBManager.getInstance().isExist(recommendBook.getId());
            // With isChatpter true, the read-record call posts its events only when the book is
            // not on the shelf, because notInBookCase is passed as isDataBase.
            if (readRecordBook == null) {
                addBookCase(this.recommendBook, "read_record_list", isChatpter, notInBookCase);
            } else {
                updateBookCase(this.recommendBook, "read_record_list", isChatpter, notInBookCase);
            }

            // For a shelved book the shelf entry also gets the current progress. Passing
            // !notInBookCase (true) makes updateBookCase post both the BookShelf and RefreshAddCase
            // events.
            if (!notInBookCase) {
                //更新读取书籍的信息
                updateBookCase(this.recommendBook, "book_shelf_list", isChatpter, !notInBookCase);

            }
        }
    }

    /**
     * 设置书籍信息
     *
     * @param recommendBook
     */
    public void setRecommendBook(RecommendBook recommendBook) {
        // Unlike the other overload, this one always writes and passes false for both isTips and
        // isDataBase, so no EventBus message is posted.
        if (recommendBook == null) {
            return;
        }
        this.recommendBook = recommendBook;
        String currentSystemTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        this.recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentSystemTime)));
        this.recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
        // 是否不在书架中
        boolean notInBookCase;
        RecommendBook bookCase = BookCaseDBManager.getInstance().isExist(this.recommendBook != null ? this.recommendBook.getId() : "");
        if (bookCase == null) {
            notInBookCase = true;
        } else {
            notInBookCase = false;
        }
        // 是否在阅读记录中存在
        RecommendBook readRecordBook = ReadRecordDBManager.getInstance().isExist(recommendBook.getId());
        // The read record is inserted or updated depending on the lookup, and the background task
        // checks existence again before writing.
        if (readRecordBook == null) {
            addBookCase(this.recommendBook, "read_record_list", false, false);
        } else {
            updateBookCase(this.recommendBook, "read_record_list", false, false);
        }

        // Only books already on the shelf get their shelf entry refreshed; this method never adds
        // a book to the shelf.
        if (!notInBookCase) {
            //更新读取书籍的信息
            updateBookCase(this.recommendBook, "book_shelf_list", false, false);

        }

    }

    /**
     * 设置顶部背景 日夜间模式切换
     *
     * @param isNight
     */
    public void setTheme(boolean isNight) {
        // Recolors the bars and panels for night or day. The theme marker switch at the end runs
        // in both modes, so it decides which marker is finally shown.
        ivTheme.setImageResource(isNight ? R.mipmap.heiymos_yd_icon : R.mipmap.yejqh_yd_icon);
        if (isNight) {
            mRlBookReadTop.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            chapterTipsLayout.setBackgroundResource(R.drawable.btn_chapter_light_bg);
            mLlBookSet.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            mLlBookReadOption.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            mRlLight.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            tvPrePage.setTextColor(getResources().getColor(R.color.font_gray_black));
            tvNextPage.setTextColor(getResources().getColor(R.color.font_gray_black));
            chapterLine.setBackgroundColor(getResources().getColor(R.color.reader_menu_bg_color));
            seekBar.setThumb(getResources().getDrawable(R.mipmap.yejhd_jjl_yd_icon));
            seekBarLight.setThumb(getResources().getDrawable(R.mipmap.yejhd_jjl_yd_icon));
            themeWhiteBg.setImageResource(R.mipmap.hsecend_bj_sz_yd_icon);
            themeGrayBg.setImageResource(R.mipmap.hfrist_bj_sz_yd_icon);
            themeGreenBg.setImageResource(R.mipmap.hthrid_bj_sz_yd_icon);
            themePinkBg.setImageResource(R.mipmap.hfour_bj_sz_yd_icon);
            // These GONE settings do not last, because the switch below sets one marker VISIBLE
            // and the rest INVISIBLE.
            themeWhite.setVisibility(GONE);
            themeGray.setVisibility(GONE);
            themeGreen.setVisibility(GONE);
            themePink.setVisibility(GONE);
            fontOptionSub.setTextColor(getResources().getColor(R.color.font_gray_black));
            fontOptionSub.setBackgroundResource(R.drawable.shape_corners_rect_light);
            fontOptionAdd.setTextColor(getResources().getColor(R.color.font_gray_black));
            fontOptionAdd.setBackgroundResource(R.drawable.shape_corners_rect_light);
            defaultFontSize.setTextColor(getResources().getColor(R.color.font_gray_black));
            simuRollTv.setTextColor(getResources().getColor(R.color.font_gray_black));
            simuRollTv.setBackgroundResource(R.drawable.btn_read_roll_light_selector);
            overlRollTv.setTextColor(getResources().getColor(R.color.font_gray_black));
            overlRollTv.setBackgroundResource(R.drawable.btn_read_roll_light_selector);
            flipSlide.setTextColor(getResources().getColor(R.color.font_gray_black));
            flipSlide.setBackgroundResource(R.drawable.btn_read_roll_light_selector);

        } else {
            mRlBookReadTop.setBackgroundColor(getResources().getColor(R.color.white));
            chapterTipsLayout.setBackgroundResource(R.drawable.btn_chapter_bg);
            mLlBookSet.setBackgroundColor(getResources().getColor(R.color.white));
            mLlBookReadOption.setBackgroundColor(getResources().getColor(R.color.white));
            mRlLight.setBackgroundColor(getResources().getColor(R.color.white));
            tvPrePage.setTextColor(getResources().getColor(R.color.font_qian_black));
            tvNextPage.setTextColor(getResources().getColor(R.color.font_qian_black));
            chapterLine.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
            seekBar.setThumb(getResources().getDrawable(R.mipmap.huad_yd_icon));
            seekBarLight.setThumb(getResources().getDrawable(R.mipmap.huad_yd_icon));
            themeWhiteBg.setImageResource(R.mipmap.secend_bj_sz_yd_icon);
            themeGrayBg.setImageResource(R.mipmap.frist_bj_sz_yd_icon);
            themeGreenBg.setImageResource(R.mipmap.thrid_bj_sz_yd_icon);
            themePinkBg.setImageResource(R.mipmap.four_bj_sz_yd_icon);
            fontOptionSub.setTextColor(getResources().getColorStateList(R.color.read_font_option_btn_selector));
            fontOptionSub.setBackgroundResource(R.drawable.btn_corners_rect);
            fontOptionAdd.setTextColor(getResources().getColorStateList(R.color.read_font_option_btn_selector));
            fontOptionAdd.setBackgroundResource(R.drawable.btn_corners_rect);
            defaultFontSize.setTextColor(getResources().getColor(R.color.font_qian_black));
            simuRollTv.setTextColor(getResources().getColor(R.color.font_qian_black));
            simuRollTv.setBackgroundResource(R.drawable.btn_read_roll_selector);
            overlRollTv.setTextColor(getResources().getColor(R.color.font_qian_black));
            overlRollTv.setBackgroundResource(R.drawable.btn_read_roll_selector);
            flipSlide.setTextColor(getResources().getColor(R.color.font_qian_black));
            flipSlide.setBackgroundResource(R.drawable.btn_read_roll_selector);
        }

        // Shows the check mark on the saved reading theme. Any value other than GRAY, GREEN or
        // PINK, including NIGHT, marks white.
        switch(SettingManager.getInstance().getReadTheme()){
            case ThemeManager.GRAY:
                themeWhite.setVisibility(INVISIBLE);
                themeGray.setVisibility(VISIBLE);
                themeGreen.setVisibility(INVISIBLE);
                themePink.setVisibility(INVISIBLE);
                break;
            case ThemeManager.GREEN:
                themeWhite.setVisibility(INVISIBLE);
                themeGray.setVisibility(INVISIBLE);
                themeGreen.setVisibility(VISIBLE);
                themePink.setVisibility(INVISIBLE);
                break;
            case ThemeManager.PINK:
                themeWhite.setVisibility(INVISIBLE);
                themeGray.setVisibility(INVISIBLE);
                themeGreen.setVisibility(INVISIBLE);
                themePink.setVisibility(VISIBLE);
                break;
            default:
                themeWhite.setVisibility(VISIBLE);
                themeGray.setVisibility(INVISIBLE);
                themeGreen.setVisibility(INVISIBLE);
                themePink.setVisibility(INVISIBLE);
                break;
        }

    }


    /**
     * 设置热评数量
     *
     * @param count
     */
    public void setTvCommentCount(int count) {
        // Counts of 1000 or more show "999+" in the accent color, and smaller counts show as-is in
        // white. For example, 1000 gives "999+", and 999 gives "999".
        tvCommentCount.setTextColor(context.getResources().getColor(count >= 1000 ? R.color.color_29ada3 : R.color.white));
        tvCommentCount.setText(new StringBuilder().append("").append(count >= 1000 ? "999+" : count).toString());
    }

    /**
     * 是否显示topView
     *
     * @return
     */
    public boolean isBookReadTopVisible() {
        // The top bar's visibility stands for the whole toolbar being open.
        return isVisible(mRlBookReadTop);
    }

    /**
     * view 出现动画
     *
     * @param view
     * @param isOut true 淡出消失
     */
    public void viewTranslateAnimation(final View view, boolean isOut, boolean isTop) {
        // Fades alpha between 0 and 1 over ANIMATION_TIME. isTop does not change the animation.
        ObjectAnimator mAnimator;
        if (isOut) {
            mAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            // Sets GONE at the end of the fade, so the hidden view stops taking touches and layout
            // space. Its alpha stays at 0 until the next fade in.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(GONE);
                }
            });

        } else {
            mAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            // Sets VISIBLE at the start, so the fade from 0 to 1 can be seen. Without this, a view
            // left GONE by a fade out would stay hidden.
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(VISIBLE);
                }
            });
        }
        mAnimator.setDuration(ANIMATION_TIME);
        mAnimator.start();
    }

    /**
     * hide view bar
     */
    public synchronized void hideReadBar() {
        // Fades out only views that are VISIBLE, which avoids restarting a fade on something
        // already hidden. The settings and brightness panels are included, so closing the toolbar
        // also closes an open panel.
        if (isVisible(mRlBookReadTop)) {
            viewTranslateAnimation(mRlBookReadTop, true, true);
        }

        if (isVisible(mLlBookReadBottom)) {
            viewTranslateAnimation(mLlBookReadBottom, true, false);

        }
        if (isVisible(mLlBookReadOption)) {
            viewTranslateAnimation(mLlBookReadOption,true,false);
        }
        if(isVisible(mRlLight)){
            viewTranslateAnimation(mRlLight,true, false);
        }
        // The tip is removed at once rather than faded, so it does not reappear on the next
        // showReadBar unless a new chapter change sets it.
        if (chapterTipsLayout != null) {
            chapterTipsLayout.setVisibility(GONE);
        }
    }

    /**
     * view 展示动画
     */
    public synchronized void showReadBar() {
        // Only the top and bottom bars come back; the settings and brightness panels open only
        // through their own buttons.
        viewTranslateAnimation(mRlBookReadTop, false, true);
        viewTranslateAnimation(mLlBookReadBottom,false,false);
        // The theme button and the return tip are never shown together.
        if (isVisible(chapterTipsLayout)) {
            ivTheme.setVisibility(GONE);
        } else {
            ivTheme.setVisibility(VISIBLE);
        }
        if (mPageWidget != null) {
            // Records the page factory's start position each time the bar opens, the same call the
            // theme button makes before switching.
            mPageWidget.getPagefactory().setStartPosition();
        }
    }

    /**
     * 判断view 是否可见
     *
     * @param view
     * @return
     */
    public boolean isVisible(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both return false. A null view throws.
        return view.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back asks whether to shelve the book first, and finishes the reader straight
                // away when it is already on the shelf.
                addBookCaseTips(true);
                break;
            case R.id.ivMore:
                showMoreMenu(v);
                break;
            case R.id.ivReward:
                //打赏
                rewardAuthor();
                break;
            case R.id.ivCancel:// 返回原来阅读的章节
                if (mPageWidget != null) {
                    mPageWidget.backStartPosition();
                }
                break;
            case R.id.ivTheme:

                // Records the page factory's start position before the mode switch redraws the
                // page.
                if (mPageWidget != null) {
                    mPageWidget.getPagefactory().setStartPosition();
                }
                // Flips the stored night flag. For example, a stored false gives true and so
                // NIGHT, and a stored true gives NORMAL. changedMode does the saving and
                // redrawing, so the flag itself is not written here.
                boolean isNight = !ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
                changedTheme(isNight ? ThemeManager.NIGHT : ThemeManager.NORMAL);
                break;
            case R.id.tvPrePage:// 上一章
                if (mPageWidget != null) {
                    Chapters chapter = mPageWidget.getChapter();
                    if (chapter != null) {
                        // A previous id of 0 or less means the first chapter, so the reader is
                        // told with a toast instead of jumping.
                        int prevId = chapter.getPrevID();
                        if (prevId > 0) {
                            mPageWidget.jumpToChapter(prevId);
                        } else {
                            ToastUtils.showSingleToast(R.string.text_reader_pre_page_tips);
                        }
                    }
                }
                break;
            case R.id.tvNextPage:// 下一章
                if (mPageWidget != null) {
                    Chapters chapter = mPageWidget.getChapter();
                    if (chapter != null) {
                        int nextId = chapter.getNextID();
                        if (nextId > 0) {
                            mPageWidget.jumpToChapter(nextId);
                            // Only forward chapter steps call jumpShowChapterAd; backward steps do
                            // not.
                            mPageWidget.jumpShowChapterAd();
                        }else{
                            ToastUtils.showSingleToast(R.string.text_reader_next_page_tips);
                        }
                    }
                }
                break;
            case R.id.tvCatalog:
                if (ReadActivity.getInstance() != null) {
                    // Hides the bar before opening the catalog, so it is closed when the reader
                    // returns. The catalog gets the book id from the page view and the current
                    // book object.
                    ReadActivity.getInstance().hideReadBar();
                    if (mPageWidget != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", mPageWidget.getBookId());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        ReadActivity.getInstance().baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                } else {
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (mActivity instanceof ReadActivity) {
                        ReadActivity mReadActivity = (ReadActivity) mActivity;
                        mReadActivity.hideReadBar();
                        if (mPageWidget != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", mPageWidget.getBookId());
                            bundle.putSerializable("RecommendBooksBean", recommendBook);
                            mReadActivity.baseStartActivity(CatalogActivity.class, bundle, false);
                        }
                    }
                }

                break;

            case R.id.fontOptionSub:
                if(mPageWidget != null){
                    defaultFontSize.setSelected(false);
                    // Starts from the stored size rather than the label, so each tap moves one
                    // step from whatever SettingManager reports. For example, stored 20 shows 19
                    // and passes 19 to setFontSize. Repeated taps only keep going if that stored
                    // value changes.
                    int currentFontSize = SettingManager.getInstance().getReadFontSize();
                    // At or below the minimum dimension the tap only shows a toast. The return
                    // exits onClick, which is safe here because nothing follows the switch.
                    if (currentFontSize <= AppUtils.getFontSize(R.dimen.reading_min_text_size)) {
                        ToastUtils.showToast("字体已经调整到最小!");
                        return;
                    }
                    currentFontSize = currentFontSize - 1;
                    defaultFontSize.setText(String.valueOf(currentFontSize));
                    mPageWidget.setFontSize(currentFontSize);

                }

                break;
            case R.id.fontOptionAdd:
                if(mPageWidget != null){
                    defaultFontSize.setSelected(false);
                    // Mirror of the decrease case: stored 20 becomes 21, and the tap is refused at
                    // or above the maximum dimension.
                    int currentFontSize = SettingManager.getInstance().getReadFontSize();
                    if (currentFontSize >= AppUtils.getFontSize(R.dimen.reading_max_text_size)) {
                        ToastUtils.showToast("字体已经调整到最大!");
                        return;
                    }
                    currentFontSize = currentFontSize + 1;
                    defaultFontSize.setText(String.valueOf(currentFontSize));
                    mPageWidget.setFontSize(currentFontSize);
                }

                break;
            case R.id.theme_white_bg:
                changedTheme(ThemeManager.NORMAL);
                break;
            case R.id.theme_gray_bg:
                changedTheme(ThemeManager.GRAY);
                break;
            case R.id.theme_green_bg:
                changedTheme(ThemeManager.GREEN);
                break;
            case R.id.theme_pink_bg:
                changedTheme(ThemeManager.PINK);
                break;

            case R.id.tvBookmark:
                // Swaps the bottom bar for the brightness panel, while the top bar stays as it is.
                viewTranslateAnimation(mLlBookReadBottom,true,false);
                viewTranslateAnimation(mRlLight,false,false);
                break;
            case R.id.ivComment:
            case R.id.btnComment:
                // Opens comments only when the book detail and its book are loaded. The fallback
                // branch returns early when they are missing, so the tap does nothing.
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null &&
                        ReadActivity.getInstance().getBookDetail().getBook() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + ReadActivity.getInstance().getBookDetail().getBook().getId());
                    bundle.putParcelable("BookDetail", ReadActivity.getInstance().getBookDetail());
                    // The comment icon also sets BookCommentEdit to true, and the comment button
                    // opens the list without it.
                    if (v.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    ReadActivity.getInstance().baseStartActivity(BookCommentActivity.class, bundle);
                } else {
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (mActivity instanceof ReadActivity) {
                        ReadActivity mReadActivity = (ReadActivity) mActivity;
                        if (mReadActivity.getBookDetail() == null || mReadActivity.getBookDetail().getBook() == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + mReadActivity.getBookDetail().getBook().getId());
                        bundle.putParcelable("BookDetail", mReadActivity.getBookDetail());
                        if (v.getId() == R.id.ivComment) {
                            bundle.putBoolean("BookCommentEdit", true);
                        }
                        mReadActivity.baseStartActivity(BookCommentActivity.class, bundle);
                    }
                }
                break;

            case R.id.btn_vip:
                // Starts the activity straight from the stored context, without the ReadActivity
                // lookup the other buttons use.
                if(context != null){
                    Intent intent = new Intent(context, VipActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tvMoreOption:
                // Closes the toolbar, then opens the options screen. Each step looks up the
                // activity again on its own.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                } else {
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (mActivity instanceof ReadActivity) {
                        ((ReadActivity) mActivity).hideReadBar();
                    }
                }

                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().baseStartActivity(MoreOptionActivity.class, true);
                } else {
                    Activity mActivity = ActivityManager.getInstance().currentActivity();
                    if (mActivity instanceof ReadActivity) {
                        ((ReadActivity) mActivity).baseStartActivity(MoreOptionActivity.class, true);
                    }
                }
                break;
            case R.id.tvSetup:
                // Swaps the bottom bar for the settings panel, the same pattern that tvBookmark
                // uses for brightness.
                viewTranslateAnimation(mLlBookReadBottom,true,false);
                viewTranslateAnimation(mLlBookReadOption,false,false);
                break;
            case R.id.simu_roll_tv:
                // Tapping the already selected style does nothing, which avoids rebuilding the
                // page view for no change.
                if (simuRollTv.isSelected()) {
                    return;
                }

                flipSlide.setSelected(false);
                overlRollTv.setSelected(false);
                simuRollTv.setSelected(true);
                // Saves the style, then rebuilds the page view and reloads the current chapter so
                // the new flip takes effect. That rebuild happens only through the static
                // instance, with no ActivityManager fallback.
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle",0);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;
            case R.id.overl_roll_tv:
                if (overlRollTv.isSelected()) {
                    return;
                }

                flipSlide.setSelected(false);
                simuRollTv.setSelected(false);
                overlRollTv.setSelected(true);
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle",1);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;
            case R.id.flip_slide:
                if(flipSlide.isSelected()){
                    return;
                }

                simuRollTv.setSelected(false);
                overlRollTv.setSelected(false);
                flipSlide.setSelected(true);
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle",2);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;

        }
    }


    /**
     * Builds the overflow popup: details with key 8, one script toggle with key 16 or 9, and
     * report with key 39. Taps are handled by popupWindowClickListener.
     */
    protected void showMoreMenu(View view) {
        List<PopupWindowModel> menuItems = new ArrayList<>();

        menuItems.add(new PopupWindowModel(R.string.text_reader_detail, R.mipmap.grzx_zh_dyjl_xs_icon, 8));

        // Shows the opposite option to the current setting. When the setting is on, key 16 is
        // offered to turn it off; otherwise key 9 is offered to turn it on.
        if (SettingManager.getInstance().getIsCn()) {
            menuItems.add(new PopupWindowModel(R.string.text_reader_content_hk, R.mipmap.ss_xz_dw_icon, 16));
        } else {
            menuItems.add(new PopupWindowModel(R.string.text_reader_content_cn, R.mipmap.ss_xz_dw_icon, 9));

        }
        menuItems.add(new PopupWindowModel(R.string.text_report, R.mipmap.yd_dh_jb_icon, 39));
        PopupWindowView popupWindowView = new PopupWindowView(context);
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        // Sizes are given in dp and converted to pixels, and the background image follows the
        // night flag.
        popupWindowView.initView(UIHelper.dip2px(context, 150), UIHelper.dip2px(context, 160), UIHelper.dip2px(context, 1), isNight ? R.mipmap.heisc_dh_cd_dk_icon : R.mipmap.sc_dh_cd_dk_icon, menuItems, null);
        popupWindowView.setPopupWindowFontColor(isNight ? getResources().getColor(R.color.font_gray_black) : getResources().getColor(R.color.font_qian_black));
        popupWindowView.setPopupWindowFontSize(12);
        popupWindowView.setPopupWindowItemPadding(UIHelper.dip2px(context, 12));
        popupWindowView.showPopupWindow(view, UIHelper.dip2px(context, 9));
        // The listener is attached after the popup is shown, so it is in place before any item can
        // be tapped.
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }


    /**
     * Fills the share model with the book's link, cover, introduction and title. When no book
     * detail is loaded, the model stays empty but the share sheet still opens.
     */
    public void showMore() {
        final ShareModel shareModel = new ShareModel();
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null) {
            BookInfo bookDetail = ReadActivity.getInstance().getBookDetail().getBook();
            if (bookDetail != null) {
                String url = "http://m.reader.example/book/" + bookDetail.getId();
                String imageUrl = "https://res.reader.example/" + bookDetail.getCover();
                String detail = "";
                if (bookDetail.getIntroduction() != null) {
                    detail = bookDetail.getIntroduction();
                }
                shareModel.setImageUrl(imageUrl);
                shareModel.setText(detail);
                shareModel.setTitle(ReadActivity.getInstance().getBookDetail().getBook().getBooktitle());
                shareModel.setUrl(url);
            }
        } else {
            Activity mActivity = ActivityManager.getInstance().currentActivity();
            if (mActivity instanceof ReadActivity) {
                ReadActivity mReadActivity = (ReadActivity) mActivity;
                BookDetail bookDetail = mReadActivity.getBookDetail();
                if (bookDetail != null) {
                    BookInfo bookInfo = bookDetail.getBook();
                    if (bookInfo != null) {
                        String url = "http://m.reader.example/book/" + bookInfo.getId();
                        String imageUrl = "https://res.reader.example/" + bookInfo.getCover();
                        String detail = "";
                        if (bookInfo.getIntroduction() != null) {
                            detail = bookInfo.getIntroduction();
                        }
                        shareModel.setImageUrl(imageUrl);
                        shareModel.setText(detail);
                        shareModel.setTitle(mReadActivity.getBookDetail().getBook().getBooktitle());
                        shareModel.setUrl(url);
                    }
                }
            }
        }
        // The book counts as collected when a shelf entry exists for its id, and an empty id is
        // used when no book is set.
        boolean isCollect = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "") != null;
        final boolean isCn = SettingManager.getInstance().getIsCn();
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        final SharePopupWindow sharePopupWindow = new SharePopupWindow(context, shareModel);
        // Passes the day flag, the collect state and the current script setting so the sheet can
        // show matching options, then anchors the sheet at the bottom center of this view.
        sharePopupWindow.showShareWindow(!isNight, true, isCollect, isCn);
        sharePopupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 更改主题
     */
    public void changedTheme(int bgType) {
        // Only forwards the mode to the activity. The toolbar's own colors change when the
        // activity calls setTheme.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().changedMode(bgType);
        } else {
            Activity mActivity = ActivityManager.getInstance().currentActivity();
            if (mActivity instanceof ReadActivity) {
                ReadActivity mReadActivity = (ReadActivity) mActivity;
                mReadActivity.changedMode(bgType);
            }
        }
    }

    /**
     * 加入书架提醒
     */
    public void addBookCaseTips(final boolean isFinish) {
        // The prompt appears only when the book is not on the shelf. Cancel just closes the
        // reader, and confirm first saves the book to the shelf.
        final RecommendBook bookRack = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
        if (bookRack == null) {
            Dialog dialog = DialogManager.getInstance().initDialog(context, "加入书架，下次阅读更方便！", new OnDialogButtonClickListener() {
                @Override
                public void onDialogCancelClick() {
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }

                @Override
                public void onDialogConfirmClick() {
                    // Passing true for both isTips and isDataBase posts the BookShelf and
                    // RefreshAddCase messages, so other screens update even though the database
                    // write is still running on the pool.
                    addBookCase(recommendBook, "book_shelf_list", true, true);
                    ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            // If the dialog closes without closing the reader, the toolbar is shown again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showReadBar();
                }
            });
            // With isFinish true, back and outside taps can dismiss the dialog, which runs the
            // dismiss listener and shows the bar again.
            dialog.setCancelable(isFinish);
            dialog.show();
        } else {
            // Already on the shelf, so the reader closes without a prompt.
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().finish();
            } else {
                ActivityManager.getInstance().finishActivity(ReadActivity.class);
            }
        }
    }

    /**
     * 加入书架或阅读记录
     */
    public void addBookCase(final RecommendBook recommend, final String listName, final boolean isTips, final boolean isDataBase) {
        // Copies progress onto the book before saving. The total chapter count is the chapter list
        // size, set only when the list is non-empty, and the current chapter is the SeekBar
        // progress plus one. For example, progress 9 with 120 chapters stores "10" of "120".
        if (recommend == null) {
            return;
        }
        if (mPageWidget != null) {
            if (mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                recommend.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                recommend.setCurrentChapter((seekBar.getProgress() + 1) + "");
            }
        }
        String currentSystemTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        recommend.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentSystemTime)));
        recommend.setTouchTime(String.valueOf(System.currentTimeMillis()));
        // The database write runs on the thread pool, off the UI thread. The caller's book object
        // is mutated above before the task is queued.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any list name other than "book_shelf_list" goes to the read record table. In
                // each table the entry is inserted when absent and updated when present.
                if (!listName.equals("book_shelf_list")) {
                    RecommendBook readRecord = ReadRecordDBManager.getInstance().isExist(recommend.getId());
                    if (readRecord == null) {
                        ReadRecordDBManager.getInstance().saveInfo(recommend);
                    } else {
                        ReadRecordDBManager.getInstance().update(recommend);
                    }
                } else {
                    RecommendBook bookShelf = BookCaseDBManager.getInstance().isExist(recommend.getId());
                    if (bookShelf == null) {
                        BookCaseDBManager.getInstance().saveInfo(recommend);
                    } else {
                        BookCaseDBManager.getInstance().update(recommend);
                    }
                }
            }
        });
        // The messages are posted right away on the calling thread, without waiting for the write.
        // RefreshAddCase carries the same one-based chapter number stored above.
        if (isDataBase) {
            if (isTips) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase", seekBar.getProgress() + 1));
        }

    }

    /**
     * 更新书架或阅读记录
     */
    public void updateBookCase(final RecommendBook recommend, final String listName, final boolean isTips, final boolean isDataBase) {
        // Runs the same steps as addBookCase: copy progress, stamp times, upsert on the pool, and
        // post the same messages under the same flags.
        if (recommend == null) {
            return;
        }
        if (mPageWidget != null) {
            if (mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                recommend.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                recommend.setCurrentChapter((seekBar.getProgress() + 1) + "");
            }
        }
        String currentSystemTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        recommend.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentSystemTime)));
        recommend.setTouchTime(String.valueOf(System.currentTimeMillis()));
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!listName.equals("book_shelf_list")) {
                    RecommendBook readRecord = ReadRecordDBManager.getInstance().isExist(recommend.getId());
                    if (readRecord == null) {
                        ReadRecordDBManager.getInstance().saveInfo(recommend);
                    } else {
                        ReadRecordDBManager.getInstance().update(recommend);
                    }
                } else {
                    RecommendBook bookShelf = BookCaseDBManager.getInstance().isExist(recommend.getId());
                    if (bookShelf == null) {
                        BookCaseDBManager.getInstance().saveInfo(recommend);
                    } else {
                        BookCaseDBManager.getInstance().update(recommend);
                    }
                }
            }
        });
        if (isDataBase) {
            if (isTips) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase", seekBar.getProgress() + 1));
        }

    }

    /**
     * 打赏
     */
    public void rewardAuthor() {
        // The reward sheet opens only when ReadActivity's static instance exists, because it needs
        // that instance's prop list and book id.
        if (ReadActivity.getInstance() != null) {
            RewardAuthor rewardAuthor = new RewardAuthor(context);
            rewardAuthor.setPropInfoList(ReadActivity.getInstance().getPropInfoList());
            rewardAuthor.setBookId(ReadActivity.getInstance().getBookId());
            rewardAuthor.setRechargeInfo(null);
            final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(rewardAuthor))
                    .setOnClickListener(rewardAuthor.onClickListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM).create();
            // The reward view gets a reference to its own dialog, so it can close it from inside.
            rewardAuthor.setDialogPlus(dialogPlus);
            dialogPlus.show();
        }
    }

    /**
     * 举报
     */
    public void reportView() {
        // Same pattern as the reward sheet: the report view is given its dialog after creation,
        // and nothing opens without the static ReadActivity instance.
        if (ReadActivity.getInstance() != null) {
            ReportView reportView = new ReportView(context);
            Dialog dialog = DialogManager.getInstance().initDialog(context, reportView);
            reportView.setDialog(dialog);
            dialog.show();
        }
    }


    /**
     * 更新章节标题，章节变化时显示返回提示
     */
    public void updateBookMark() {
        // Same title check as setPageWidget, but it also guards against a null chapter.
        if(mPageWidget != null && tvChapterTitle != null){
            String oldTitle = tvChapterTitle.getText().toString();
            if(!TextUtils.isEmpty(oldTitle) && mPageWidget.getChapter() != null && !mPageWidget.getChapter().getTitle().equals(oldTitle)){
                chapterTipsLayout.setVisibility(VISIBLE);
                ivTheme.setVisibility(GONE);
            }
            // When the page view has no chapter, the label keeps its old text.
            tvChapterTitle.setText(mPageWidget.getChapter() != null ? mPageWidget.getChapter().getTitle():oldTitle);
        }
    }

}
