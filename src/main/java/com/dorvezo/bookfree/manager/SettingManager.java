package com.dorvezo.bookfree.manager;

import android.text.TextUtils;

import com.dorvezo.bookfree.bean.support.BookMark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reader settings and per-book reading state (chapter, position in it, bookmarks), kept in the
 * reader preferences.
 */
public class SettingManager {

    private static final String KEY_FONT = "readFont";
    private static final String KEY_FONT_SIZE = "readFontSize";
    private static final String KEY_THEME = "readTheme";
    private static final String KEY_READ_BRIGHTNESS = "readLightness";
    private static final String KEY_SYSTEM_BRIGHTNESS = "systemLightness";
    private static final String KEY_IS_CN = "isCn";
    private static final String KEY_READER_GUIDE = "readerGuide";
    /**
     * Ids of the books that have saved progress, ';'-separated.
     */
    private static final String KEY_PROGRESS_BOOKS = "readProgressBooks";

    private static final int DEFAULT_FONT_SIZE_DP = 18;
    private static final int DEFAULT_READ_BRIGHTNESS = 50;
    /**
     * The white page.
     */
    private static final int DEFAULT_THEME = ThemeManager.NORMAL;

    private static volatile SettingManager manager;

    private final Gson gson = new Gson();

    public static SettingManager getInstance() {
        if (manager == null) {
            synchronized (SettingManager.class) {
                if (manager == null) {
                    manager = new SettingManager();
                }
            }
        }
        return manager;
    }

    private ReadSharedPreferencesUtil prefs() {
        return ReadSharedPreferencesUtil.getInstance();
    }

    private static String chapterKey(String bookId) {
        return bookId + "-chapter";
    }

    private static String startPosKey(String bookId) {
        return bookId + "-startPos";
    }

    private static String endPosKey(String bookId) {
        return bookId + "-endPos";
    }

    private static String bookMarksKey(String bookId) {
        return bookId + "-marks";
    }

    /**
     * Saves where the book is being read and whether it is shown in simplified characters.
     */
    public synchronized void saveReadProgress(String bookId, int currentChapter, int startPos, int endPos, boolean isCn) {
        prefs().putInt(chapterKey(bookId), currentChapter);
        prefs().putInt(startPosKey(bookId), startPos);
        prefs().putInt(endPosKey(bookId), endPos);
        prefs().putBoolean(KEY_IS_CN, isCn);
        rememberProgressBook(bookId);
    }

    /**
     * {chapter, start position, end position}; chapter 0 means nothing saved.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{
                prefs().getInt(chapterKey(bookId), 0),
                prefs().getInt(startPosKey(bookId), 0),
                prefs().getInt(endPosKey(bookId), 0)
        };
    }

    /**
     * Drops the saved chapter and position of the book.
     */
    public synchronized void removeReadProgress(String bookId) {
        prefs().putInt(chapterKey(bookId), 0);
        prefs().putInt(startPosKey(bookId), 0);
        prefs().putInt(endPosKey(bookId), 0);
    }

    /**
     * Drops the saved position inside the chapter and keeps the chapter, so the chapter opens
     * again from its start.
     */
    public synchronized void removeReadProgress2(String bookId) {
        prefs().putInt(startPosKey(bookId), 0);
        prefs().putInt(endPosKey(bookId), 0);
    }

    /**
     * Drops the saved progress of every book.
     */
    public synchronized void removeAllReadProgress() {
        for (String bookId : progressBooks()) {
            removeReadProgress(bookId);
        }
        prefs().putString(KEY_PROGRESS_BOOKS, "");
    }

    public int getChapter(String bookId) {
        return prefs().getInt(chapterKey(bookId), 0);
    }

    /**
     * Moving to another chapter starts it from the beginning.
     */
    public synchronized void setChapter(String bookId, int chapter) {
        if (getChapter(bookId) != chapter) {
            prefs().putInt(startPosKey(bookId), 0);
            prefs().putInt(endPosKey(bookId), 0);
        }
        prefs().putInt(chapterKey(bookId), chapter);
        rememberProgressBook(bookId);
    }

    public List<BookMark> getBookMarks(String bookId) {
        String json = prefs().getString(bookMarksKey(bookId));
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<BookMark> marks = gson.fromJson(json, new TypeToken<List<BookMark>>() {
        }.getType());
        return marks != null ? marks : new ArrayList<BookMark>();
    }

    /**
     * Removes the stored bookmarks at the same chapter and position as the given one.
     */
    public synchronized void removeBookMark(String bookId, BookMark bookMark) {
        if (bookMark == null) {
            return;
        }
        List<BookMark> marks = getBookMarks(bookId);
        Iterator<BookMark> iterator = marks.iterator();
        while (iterator.hasNext()) {
            BookMark mark = iterator.next();
            if (mark.getChapter() == bookMark.getChapter() && mark.getStartPos() == bookMark.getStartPos()
                    && mark.getEndPos() == bookMark.getEndPos()) {
                iterator.remove();
            }
        }
        prefs().putString(bookMarksKey(bookId), gson.toJson(marks));
    }

    public void saveFont(String font) {
        prefs().putString(KEY_FONT, font);
    }

    /**
     * "" for the default font.
     */
    public String getFont() {
        return prefs().getString(KEY_FONT);
    }

    public void saveFontSize(int fontSize) {
        prefs().putInt(KEY_FONT_SIZE, fontSize);
    }

    /**
     * Text size in px.
     */
    public int getReadFontSize() {
        return prefs().getInt(KEY_FONT_SIZE, ScreenUtils.dpToPxInt(DEFAULT_FONT_SIZE_DP));
    }

    public void saveReadTheme(int theme) {
        prefs().putInt(KEY_THEME, theme);
    }

    public int getReadTheme() {
        return prefs().getInt(KEY_THEME, DEFAULT_THEME);
    }

    /**
     * Reader brightness, 0..100.
     */
    public void saveReadBrightness(int brightness) {
        prefs().putInt(KEY_READ_BRIGHTNESS, brightness);
    }

    public int getReadBrightness() {
        return prefs().getInt(KEY_READ_BRIGHTNESS, DEFAULT_READ_BRIGHTNESS);
    }

    /**
     * A value below 0 (the default) means the screen follows the system brightness.
     */
    public void saveSystemBrightness(int brightness) {
        prefs().putInt(KEY_SYSTEM_BRIGHTNESS, brightness);
    }

    public int getSystemBrightness() {
        return prefs().getInt(KEY_SYSTEM_BRIGHTNESS, -1);
    }

    /**
     * True (the default) for simplified characters, false for traditional.
     */
    public boolean getIsCn() {
        return prefs().getBoolean(KEY_IS_CN, true);
    }

    /**
     * True until the reader guide has been shown.
     */
    public boolean getReaderGuide() {
        return prefs().getBoolean(KEY_READER_GUIDE, true);
    }

    public void setReaderGuide(boolean show) {
        prefs().putBoolean(KEY_READER_GUIDE, show);
    }

    private Set<String> progressBooks() {
        String saved = prefs().getString(KEY_PROGRESS_BOOKS);
        Set<String> ids = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(saved)) {
            ids.addAll(Arrays.asList(saved.split(";")));
        }
        ids.remove("");
        return ids;
    }

    private void rememberProgressBook(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        Set<String> ids = progressBooks();
        if (ids.add(bookId)) {
            prefs().putString(KEY_PROGRESS_BOOKS, TextUtils.join(";", ids));
        }
    }
}
