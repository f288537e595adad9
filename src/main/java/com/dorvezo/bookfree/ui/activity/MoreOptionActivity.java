/*
 * Builds the reader's extra-option screen: rows for page-flip style, font and reading theme are
 * created in initData from stored settings and shown in a RecyclerView whose overlaid header text
 * follows the section at the top while scrolling. Tapping a row applies the choice to the running
 * ReadActivity instance. configViews must run before initData, because initData hands the list to
 * the adapter that configViews creates. Refresh requests arrive through EventBus as "MoreOption"
 * messages. The static httpDownload streams a URL into a file on its own thread and reports start,
 * progress, finish or failure to a callback.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.MoreOption;
import com.dorvezo.bookfree.callback.DownloadHttpResponseCallback;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.manager.ThemeManager;
import com.dorvezo.bookfree.ui.adapter.MoreOptionRecyclerViewAdapter;
import com.dorvezo.bookfree.view.TitleLayout;
import com.dorvezo.bookfree.view.recyclerview.ListViewDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功  能:阅读更多选项
 */
public class MoreOptionActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * The three view fields are assigned by MoreOptionActivity_ViewBinding, which looks them up by
     * id in the window's view tree.
     */
    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    /**
     * Overlays the top of the list and acts as a sticky section title; onScrollListener changes
     * its text and vertical offset.
     */
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    @BindView(R.id.title_layout)
    protected TitleLayout titleLayout;

    /**
     * Created in configViews and null before it; onItemClick checks for null before using it.
     */
    protected MoreOptionRecyclerViewAdapter moreOptionRecyclerViewAdapter;
    /**
     * Filled only by initData, which appends without clearing, so each call adds another full set
     * of rows.
     */
    protected List<MoreOption> moreOptionEntryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so "MoreOption" refresh events reach the
        // adapter only while this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_more_option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置item间的间距
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 0.0f), UIHelper.dip2px(mContext, 0.0f)));

        // The listener is attached here, after the adapter's layout manager is set, so it sees
        // scroll offsets from the first scroll.
        recyclerView.addOnScrollListener(onScrollListener);
        moreOptionRecyclerViewAdapter = new MoreOptionRecyclerViewAdapter(mContext);
        moreOptionRecyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(moreOptionRecyclerViewAdapter);
        titleLayout.getTitleTv().setText(getString(R.string.text_reader_more_option));
    }

    /**
     * Keeps the header text in step with the row at the top of the list and lets the next
     * section's first row push the header up as it arrives.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Samples the row 5 pixels below the list's top at the header's horizontal centre;
            // that row's content description supplies the header title.
            View v = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (v != null && v.getContentDescription() != null) {
                tvHeaderView.setText(String.valueOf(v.getContentDescription()));
            }
            // Samples the row just below the header's bottom edge; its tag decides whether the
            // header must slide.
            View underView = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (underView != null && underView.getTag() != null) {
                // The tag must be an Integer, or the cast throws.
                int tag = (int) underView.getTag();
                // Example: a header 40 px tall over a sticky row whose top is at 25 gives dealtY =
                // -15, so the header shifts 15 px up and seems pushed by the incoming section.
                int dealtY = underView.getTop() - tvHeaderView.getMeasuredHeight();
                if (tag == MoreOptionRecyclerViewAdapter.HAS_STICKY_VIEW) {
                    if (underView.getTop() > 0) {
                        tvHeaderView.setTranslationY(dealtY);
                    } else {
                        tvHeaderView.setTranslationY(0);
                    }
                } else if (tag == MoreOptionRecyclerViewAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };

    /**
     * Delivered on the main thread, as the font download posts "MoreOption" events from its own
     * thread. The message must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // A message with an Integer object refreshes only that row position; one with no object
        // rebinds every row.
        if (messageEvent.getMessage().equals("MoreOption")) {
            if (messageEvent.getObject() != null) {
                int position = (int) messageEvent.getObject();
                moreOptionRecyclerViewAdapter.notifyItemChanged(position);
            } else {
                moreOptionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData() {
        // 0 (the default, as in the reader) marks the real-page row as used and 1 the other row.
        // Any other stored value marks neither.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page), getString(R.string.text_more_option_page_real), 0, MoreOption.MORE_OPTION_PAGE, flipStyle == 0 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_page), getString(R.string.text_more_option_page_renovate), 0, MoreOption.MORE_OPTION_PAGE, flipStyle == 1 ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, -1, "", 0, ""));

        String fontName = SettingManager.getInstance().getFont();
        // useFont is true only when a font path is stored and that file still exists; the
        // default-font row is marked used exactly when it is false.
        boolean useFont = !fontName.equals("") && new File(fontName).exists();
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_font), getString(R.string.text_more_option_font_default), 0, MoreOption.MORE_OPTION_FONT, useFont ? MoreOption.MORE_OPTION_STATE_UN_USE : MoreOption.MORE_OPTION_STATE_USED, -1, "", 0, ""));
        // A downloadable font row counts as used only when the stored path contains its file name
        // and useFont holds. Otherwise it shows the not-downloaded state, even if a file of that
        // name is on disk but not selected.
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_font), getString(R.string.text_more_option_font_hwxk), 0, MoreOption.MORE_OPTION_FONT, (fontName.contains("ChineseNewKai.ttf") && useFont) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD, -1, "http://res.fontsource.example/fonts/ChineseNewKai.ttf", 4009504, "ChineseNewKai.ttf"));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_font), getString(R.string.text_more_option_font_yyzt), 0, MoreOption.MORE_OPTION_FONT, (fontName.contains("SourceHanSans-Normal.otf") && useFont) ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_DOWNLOAD, -1, "http://res.fontsource.example/fonts/SourceHanSans-Normal.otf", 16504820, "SourceHanSans-Normal.otf"));

        // Each theme row below is marked used when readTheme equals its ThemeManager constant, and
        // it stores that constant as its value for onItemClick.
        int readTheme = SettingManager.getInstance().getReadTheme();
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_default), R.drawable.btn_theme_white_1, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.NORMAL ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.NORMAL, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_classic), R.drawable.btn_theme_gray, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.GRAY ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.GRAY, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_green), R.drawable.btn_theme_green, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.GREEN ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.GREEN, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_pink), R.drawable.btn_theme_pink, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.PINK ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.PINK, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_yellow), R.drawable.btn_theme_yellow, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.YELLOW ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.YELLOW, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_fresh), R.drawable.btn_theme_fresh, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.FRESH ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.FRESH, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_sky), R.drawable.btn_theme_sky, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.SKY ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.SKY, "", 0, ""));
        moreOptionEntryList.add(new MoreOption(getString(R.string.text_more_option_theme), getString(R.string.text_more_option_theme_sky_blue), R.drawable.btn_theme_sky_blue, MoreOption.MORE_OPTION_THEME, readTheme == ThemeManager.SKY_BLUE ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE, ThemeManager.SKY_BLUE, "", 0, ""));
        // The adapter receives the list only after all rows are added.
        moreOptionRecyclerViewAdapter.setMoreOptionEntryList(moreOptionEntryList);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        try {
            // Ignores clicks whose position is beyond the adapter's item count.
            if (moreOptionRecyclerViewAdapter != null && moreOptionRecyclerViewAdapter.getItemCount() > position) {
                MoreOption moreOptionEntry = moreOptionRecyclerViewAdapter.getItem(position);
                // Below Android M a theme row shows a toast and is left unmarked, before setItemState
                // could mark it.
                if (moreOptionEntry != null && ReadActivity.getInstance() != null && moreOptionEntry.getType() == MoreOption.MORE_OPTION_THEME && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    ToastUtils.showLongToast("您的设备系统版本过低,不支持该功能!");
                    return;
                }
                // Changes reach the reader only while ReadActivity has a live instance and
                // setItemState returns true for the tapped row.
                if (moreOptionEntry != null && ReadActivity.getInstance() != null && moreOptionRecyclerViewAdapter.setItemState(moreOptionEntry)) {
                    if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_PAGE) {
                        // The page row is identified by comparing its name with the real-page
                        // string, so any other page row saves 1.
                        boolean isReal = TextUtils.equals(moreOptionEntry.getName(), getString(R.string.text_more_option_page_real));
                        ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", isReal ? 0 : 1);
                        // The pager widget is rebuilt first and the current chapter is then
                        // re-read, so the new flip style applies to the page already open.
                        ReadActivity.getInstance().initPagerWidget();
                        ReadActivity.getInstance().readCurrentChapter();
                    } else if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_FONT) {
                        // A row with a font file name maps to that name inside the directory
                        // returned by FileUtils.createDir(Constant.PATH_FONT); any other row
                        // passes an empty path.
                        String path = moreOptionEntry.getFontName().equals("") ? "" : FileUtils.createDir(Constant.PATH_FONT) + "/" + moreOptionEntry.getFontName();
                        ReadActivity.getInstance().setPaintFont(path);
                    } else if (moreOptionEntry.getType() == MoreOption.MORE_OPTION_THEME) {
                        if (moreOptionEntry.getValue() < -1) {
                            SettingManager.getInstance().saveReadTheme(moreOptionEntry.getValue());
                        }
                        // changedMode receives the row's theme value whether or not the value was
                        // saved above.
                        ReadActivity.getInstance().changedMode(moreOptionEntry.getValue());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * HTTP下载文件
     */
    public static void httpDownload(final String httpUrl, final String saveFile, final DownloadHttpResponseCallback downloadHttpResponseCallback) {
        // Each call starts a new thread, and all callback methods run on that thread, so callers
        // must switch threads before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    URL url = new URL(httpUrl);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                    // The connection attempt may take up to 10 s, and each read may wait up to 30
                    // s.
                    httpUrlConnection.setConnectTimeout(10000);
                    httpUrlConnection.setReadTimeout(30000);
                    httpUrlConnection.setDoInput(true);
                    // HttpURLConnection returns -1 here when the server sends no length, and
                    // onStart and onProgress receive that value unchanged.
                    int contentLength = httpUrlConnection.getContentLength();
                    if (downloadHttpResponseCallback != null) {
                        downloadHttpResponseCallback.onStart(contentLength);
                    }
                    in = httpUrlConnection.getInputStream();
                    out = new FileOutputStream(saveFile);
                    byte[] b = new byte[1024];
                    // Counts every byte written so far. Example: if each read fills the 1024-byte
                    // buffer, a 3000-byte body reports 1024, 2048 and then 3000.
                    int downloaded = 0;
                    int len = 0;
                    while ((len = in.read(b)) != -1) {
                        downloaded += len;
                        out.write(b, 0, len);
                        if (downloadHttpResponseCallback != null) {
                            downloadHttpResponseCallback.onProgress(downloaded, contentLength);
                        }
                    }
                    if (downloadHttpResponseCallback != null) {
                        downloadHttpResponseCallback.onFinish();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The partial file is deleted before onFail, so a failed download leaves no
                    // truncated file at saveFile.
                    new File(saveFile).delete();
                    if (downloadHttpResponseCallback != null) {
                        downloadHttpResponseCallback.onFail();
                    }
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(saveFile).delete();
                    if (downloadHttpResponseCallback != null) {
                        downloadHttpResponseCallback.onFail();
                    }
                } finally {
                    // Both streams are closed on every exit path, and each is checked for null
                    // because the failure may come before it was opened.
                    try {
                        if (in != null)
                            in.close();
                        if (out != null)
                            out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
