package com.dorvezo.bookfree.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorvezo.bookfree.bean.ChapterContents;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Chapter text cached on disk (one file per chapter, see FileUtils.getChapterFile) and the app's
 * other caches.
 */
public class CacheManager {

    private static volatile CacheManager manager;

    public static CacheManager getInstance() {
        if (manager == null) {
            synchronized (CacheManager.class) {
                if (manager == null) {
                    manager = new CacheManager();
                }
            }
        }
        return manager;
    }

    /**
     * The cached file of the chapter, or null when it is not cached.
     */
    public File getChapterFile(String bookId, int chapter) {
        File file = FileUtils.getChapterFile(bookId, chapter);
        if (file.exists() && file.isFile()) {
            return file;
        }
        return null;
    }

    /**
     * Writes the chapter's text (its intro when it has no text) over any earlier file.
     */
    public void saveChapterFile(String bookId, int chapter, ChapterContents contents) {
        if (contents == null) {
            return;
        }
        String text = contents.getContents();
        if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
            text = contents.getChapterIntro();
        }
        if (text == null) {
            return;
        }
        // Written beside the chapter file and renamed over it, so a reader that has the old file
        // mapped keeps its pages.
        File file = FileUtils.getChapterFile(bookId, chapter);
        File written = new File(file.getPath() + ".new");
        FileUtils.writeFile(written.getAbsolutePath(), StringUtils.formatContent(text), false);
        if (!written.renameTo(file)) {
            written.delete();
        }
    }

    /**
     * Deletes every cached chapter.
     */
    public void clearBookContent() {
        delete(bookRoot());
    }

    /**
     * Empties the app caches (images, network). clearReadPos also drops the saved reading progress
     * of every book; clearChapters also deletes every cached chapter.
     */
    public synchronized void clearCache(boolean clearReadPos, boolean clearChapters) {
        Context context = AppUtils.getAppContext();
        if (context != null) {
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalCacheDir());
        }
        if (clearChapters) {
            clearBookContent();
        }
        if (clearReadPos) {
            SettingManager.getInstance().removeAllReadProgress();
        }
    }

    /**
     * Size of what clearCache empties without its options (the app caches), e.g. "1.50MB".
     */
    public synchronized String getCacheSize() {
        long size = 0;
        Context context = AppUtils.getAppContext();
        if (context != null) {
            if (context.getCacheDir() != null) {
                size += FileUtils.getFolderSize(context.getCacheDir().getAbsolutePath());
            }
            if (context.getExternalCacheDir() != null) {
                size += FileUtils.getFolderSize(context.getExternalCacheDir().getAbsolutePath());
            }
        }
        return FileUtils.formatFileSizeToString(size);
    }

    /**
     * The folder that holds one sub-folder of chapters per book.
     */
    private File bookRoot() {
        return FileUtils.getBookDir("");
    }

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private void delete(File file) {
        try {
            FileUtils.deleteFileOrDirectory(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
