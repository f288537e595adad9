/*
 * Robolectric tests for the reader's setting panels and its "more settings" screen, driven by
 * clicks on the real views. Each test opens ReadActivity at a chapter and waits for the page. It
 * opens the menu, then checks the values SettingManager and ReadSharedPreferencesUtil store and
 * what the page shows. drawnTexts records the strings the page factory draws by handing it a
 * Canvas that captures drawText. row finds a settings row by its title, and clickMenuItem taps an
 * entry in the latest popup menu. ReportChapterTest uses clickMenuItem too. One test swaps the
 * stub HTTP server's handler for one that breaks off a download, then starts the stub server
 * again.
 */
package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.readeroptions.ReaderScreens.clean;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openAt;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openMenu;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.pageView;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.showing;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.MoreOptionActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.dorvezo.bookfree.view.readview.OverlappedWidget;
import com.dorvezo.bookfree.view.readview.SlideWidget;
import com.sun.net.httpserver.HttpServer;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The reader's setting panels (font size, themes, night, flip style, brightness, script) and fonts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingOptionsTest {

    /**
     * A fresh main activity for each test, the context that opens the reader.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppFlow.startApp();
        // Removes chapter files, contents and reading progress left by an earlier test.
        clean();
    }

    @Test
    public void thePanelsChangeFontSizeThemeNightFlipStyleBrightnessAndScript() {
        ReadActivity reader = openAt(main, "1003", 100301).get();
        BaseReadView page = showing(reader, 100301);
        openMenu(page);
        // The top bar showing proves the center tap opened the menu.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.rlBookReadTop).getVisibility());

        reader.findViewById(R.id.tvSetup).performClick();
        int size = SettingManager.getInstance().getReadFontSize();
        reader.findViewById(R.id.fontOptionAdd).performClick();
        reader.findViewById(R.id.fontOptionAdd).performClick();
        // Each tap on fontOptionAdd raises the size by one, so two taps give size + 2, and
        // tv_default shows that same number.
        assertEquals(size + 2, SettingManager.getInstance().getReadFontSize());
        assertEquals(String.valueOf(size + 2), ((TextView) reader.findViewById(R.id.tv_default)).getText().toString());

        reader.findViewById(R.id.theme_green_bg).performClick();
        // The green background selects theme 2 and shows the green marker.
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.theme_green).getVisibility());
        reader.findViewById(R.id.ivTheme).performClick();
        assertTrue(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        // Night mode stores theme -1. Turning it off gives theme 0 rather than the green theme 2
        // chosen before it.
        assertEquals(-1, SettingManager.getInstance().getReadTheme());
        reader.findViewById(R.id.ivTheme).performClick();
        assertFalse(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", true));
        assertEquals(0, SettingManager.getInstance().getReadTheme());

        reader.findViewById(R.id.overl_roll_tv).performClick();
        assertEquals(1, ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0));
        // A new flip style replaces the page view, so showing() waits for the new widget to show
        // the same chapter again.
        assertTrue(showing(reader, 100301) instanceof OverlappedWidget);
        reader.findViewById(R.id.flip_slide).performClick();
        assertTrue(showing(reader, 100301) instanceof SlideWidget);

        // tvBookmark is clicked before the brightness bar is set.
        reader.findViewById(R.id.tvBookmark).performClick();
        ((SeekBar) reader.findViewById(R.id.seek_bar_light)).setProgress(30);
        assertEquals(30, SettingManager.getInstance().getReadBrightness());
        // Progress 30 is stored as 30, and the window gets 30 / 100 = 0.3.
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);

        // Fetched again because the flip-style changes replaced the page view.
        page = pageView(reader);
        assertTrue(page.isCn());
        reader.findViewById(R.id.ivMore).performClick();
        clickMenuItem(reader.getString(R.string.text_reader_content_hk));
        assertFalse(page.isCn());
        // The script menu item and its toast use the same string.
        assertTrue(ShadowToast.showedToast(reader.getString(R.string.text_reader_content_hk)));
        // The first paragraph's last sentence is drawn in Traditional, its last line too.
        String sentence = "他从南边的山村走了整整二十天，鞋底磨穿了两双，总算看见了云州高高的城墙。";
        String drawn = String.join("", drawnTexts(page));
        // The page must draw the sentence as the page factory's cnChangeHk converts it, and must
        // no longer draw the Simplified "城墙".
        assertTrue(drawn, drawn.contains(page.getPagefactory().cnChangeHk(sentence)));
        assertFalse(drawn, drawn.contains("城墙"));
        reader.findViewById(R.id.ivMore).performClick();
        clickMenuItem(reader.getString(R.string.text_reader_content_cn));
        assertTrue(page.isCn());
    }

    @Test
    public void theFontSizeStopsAtItsSmallestAndLargest() {
        // Both limits come from dimension resources, converted by AppUtils.getFontSize.
        int min = AppUtils.getFontSize(R.dimen.reading_min_text_size);
        int max = AppUtils.getFontSize(R.dimen.reading_max_text_size);
        // Set before the reader opens, so the panel starts at the smallest size.
        SettingManager.getInstance().saveFontSize(min);
        ReadActivity reader = openAt(main, "1002", 100201).get();
        openMenu(showing(reader, 100201));
        reader.findViewById(R.id.tvSetup).performClick();
        reader.findViewById(R.id.fontOptionSub).performClick();
        assertEquals(min, SettingManager.getInstance().getReadFontSize());
        // At the smallest size, one step down keeps the size and shows the "smallest" toast.
        assertEquals("字体已经调整到最小!", ShadowToast.getTextOfLatestToast());

        reader.findViewById(R.id.fontOptionAdd).performClick();
        // One step up from the minimum gives min + 1.
        assertEquals(min + 1, SettingManager.getInstance().getReadFontSize());
        SettingManager.getInstance().saveFontSize(max);
        reader.findViewById(R.id.fontOptionAdd).performClick();
        // At the largest size a step up keeps the size and shows the "largest" toast.
        assertEquals(max, SettingManager.getInstance().getReadFontSize());
        assertEquals("字体已经调整到最大!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFontIsDownloadedFromTheFontHostAndUsedByThePage() {
        MoreOptionActivity options = openMoreOptions();
        RecyclerView list = options.findViewById(R.id.recycler_view);
        // The reader turns pages in the real-page style until another is chosen.
        assertEquals(View.VISIBLE, row(list, options.getString(R.string.text_more_option_page_real))
                .findViewById(R.id.ivIsUsed).getVisibility());
        // The kai font row starts undownloaded: it offers a download and shows the file size.
        View kai = row(list, options.getString(R.string.text_more_option_font_hwxk));
        TextView state = kai.findViewById(R.id.tvFontState);
        assertEquals(options.getString(R.string.text_more_option_font_download), state.getText().toString());
        assertEquals(View.VISIBLE, kai.findViewById(R.id.tvFontSize).getVisibility());

        state.performClick();
        String use = options.getString(R.string.text_more_option_font_used);
        String kaiTitle = options.getString(R.string.text_more_option_font_hwxk);
        String defaultTitle = options.getString(R.string.text_more_option_font_default);
        // A finished download goes on to select its font.
        idleUntil(() -> row(list, kaiTitle).findViewById(R.id.ivIsUsed).getVisibility() == View.VISIBLE);
        // The used marker moving to the kai row, and the stored font path, show that the download
        // went on to select the font.
        assertTrue(SettingManager.getInstance().getFont().endsWith("ChineseNewKai.ttf"));
        File font = new File(SettingManager.getInstance().getFont());
        // The same length as the stub server's file shows the whole file was saved.
        assertEquals(new File("stubs/server/data/ChineseNewKai.ttf").length(), font.length());
        assertEquals(View.GONE, row(list, defaultTitle).findViewById(R.id.ivIsUsed).getVisibility());

        // Back to the system font: the row of the default font is used again, the downloaded one
        // offers "use", and its label selects it once more.
        View content = row(list, defaultTitle).findViewById(R.id.rl_content);
        // The row's tap area is where its title is drawn.
        assertNotNull(withText(content, defaultTitle));
        content.performClick();
        // Choosing the default font stores an empty font path.
        assertEquals("", SettingManager.getInstance().getFont());
        idleUntil(() -> row(list, defaultTitle).findViewById(R.id.ivIsUsed).getVisibility() == View.VISIBLE);
        TextView kaiState = row(list, kaiTitle).findViewById(R.id.tvFontState);
        assertEquals(View.VISIBLE, kaiState.getVisibility());
        assertEquals(use, kaiState.getText().toString());
        kaiState.performClick();
        // Selecting the downloaded font again stores the very path the download saved.
        assertEquals(font.getPath(), SettingManager.getInstance().getFont());
    }

    /** The font host breaks off mid-file: the row offers the download again and keeps no part of it. */
    @Test
    public void aBrokenOffFontDownloadIsOfferedAgain() throws Exception {
        MoreOptionActivity options = openMoreOptions();
        RecyclerView list = options.findViewById(R.id.recycler_view);
        String kaiTitle = options.getString(R.string.text_more_option_font_hwxk);
        CountDownLatch cut = new CountDownLatch(1);
        // Takes the stub server's first HttpServer from the system properties. It swaps the root
        // handler for one that sends status 200 with length 0, which HttpServer sends chunked. The
        // handler writes and flushes 1024 zero bytes, then waits on the latch and throws, cutting
        // the connection mid-file.
        HttpServer http = (HttpServer) ((Object[]) System.getProperties().get("stubserver.listeners"))[0];
        http.removeContext("/");
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            try {
                cut.await();
            } catch (InterruptedException ignored) {
            }
            throw new IllegalStateException("connection cut");
        });
        try {
            tapOn(row(list, kaiTitle).findViewById(R.id.tvFontState));
            // The progress view showing means the first bytes arrived and the download is still
            // running, so the cut comes mid-file.
            idleUntil(() -> row(list, kaiTitle).findViewById(R.id.download_pro_view).getVisibility() == View.VISIBLE);
            cut.countDown();
            // The state label coming back marks the end of the failed download.
            idleUntil(() -> row(list, kaiTitle).findViewById(R.id.tvFontState).getVisibility() == View.VISIBLE);
        } finally {
            // Counting down again releases the handler even when a step above failed before the
            // cut; on a latch already at zero it does nothing.
            cut.countDown();
            // Removes the owner property and calls StubServer.start, so later tests get the stub
            // server's handling back instead of the handler that cuts the connection.
            System.getProperties().remove("stubserver.owner");
            StubServer.start();
        }
        TextView state = row(list, kaiTitle).findViewById(R.id.tvFontState);
        assertEquals(options.getString(R.string.text_more_option_font_download), state.getText().toString());
        // No file for the kai font is left in the font folder.
        assertFalse(new File(Constant.PATH_FONT, "ChineseNewKai.ttf").exists());
    }

    /** The reader's "more settings" screen, opened from its setup panel, once its rows are drawn. */
    private MoreOptionActivity openMoreOptions() {
        // The path the reader's user takes: menu, then setup panel, then "more settings".
        ReadActivity reader = openAt(main, "1002", 100201).get();
        openMenu(showing(reader, 100201));
        reader.findViewById(R.id.tvSetup).performClick();
        reader.findViewById(R.id.tvMoreOption).performClick();
        MoreOptionActivity options = AppFlow.next(reader, MoreOptionActivity.class);
        RecyclerView list = options.findViewById(R.id.recycler_view);
        // Waits for more than four laid-out rows, so that row() can find the page-style and font
        // rows.
        idleUntil(() -> list.getChildCount() > 4);
        return options;
    }

    /** The texts the page factory draws for the page now showing, in order. */
    private static List<String> drawnTexts(BaseReadView page) {
        List<String> texts = new ArrayList<>();
        // A bitmap the size of the page backs the canvas. Only drawText(String, float, float,
        // Paint) is overridden, so text drawn through the other overloads is not recorded. Strings
        // are kept in draw order and not drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // Calls the page factory's onDraw directly, so only the current page is captured.
        page.getPagefactory().onDraw(canvas);
        return texts;
    }

    private static View row(RecyclerView list, String title) {
        // Only rows now attached to the RecyclerView are searched, so a row scrolled off screen is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (withText(item, title) != null) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static void clickMenuItem(String title) {
        // Uses the latest popup window the application recorded; the menu must have just been
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", popup);
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // A new row view is built for each position, without reusing one, only to read its
            // text.
            View item = items.getAdapter().getView(i, null, items);
            if (withText(item, title) != null) {
                // The position doubles as the id passed with the click.
                items.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Searches depth first and returns the first ListView under root, or null when there is none.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
