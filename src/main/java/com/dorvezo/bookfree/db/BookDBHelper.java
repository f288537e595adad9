/*
 * Opens book_reader.db at version 1 and, when the database is created, builds two tables from one
 * createTable builder, so both have the same columns. The column names are package-level constants
 * that RecommendBookTable reads through a static import. getInstance hands out one shared helper,
 * built on the application context when there is one.
 */
package com.dorvezo.bookfree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's book database: the bookcase table and the read-record table, both holding
 * RecommendBook rows with the same columns.
 */
public class BookDBHelper extends SQLiteOpenFixedHelper {

    private static final String DB_NAME = "book_reader.db";
    /**
     * Passed to the parent constructor along with the name. onUpgrade below takes no action for
     * any pair of old and new numbers.
     */
    private static final int DB_VERSION = 1;

    /**
     * Both names go through createTable, so the two tables share their columns and
     * RecommendBookTable can work on either one by name alone.
     */
    static final String TABLE_BOOK_CASE = "book_case";
    static final String TABLE_READ_RECORD = "read_record";

    /**
     * TEXT primary key. RecommendBookTable matches rows on it for every lookup, and its
     * replace-on-conflict saves rely on it being unique.
     */
    static final String ID = "id";
    static final String BOOK_TITLE = "booktitle";
    static final String AUTHOR = "author";
    static final String AUTHOR_ID = "authorid";
    static final String TCLASS = "tclass";
    static final String COVER = "cover";
    static final String BOOK_LENGTH = "booklength";
    static final String STATE = "state";
    static final String CID = "cid";
    static final String INTRODUCTION = "introduction";
    static final String LAST_UPDATE = "lastUpdate";
    static final String LAST_UPDATE_ID = "lastUpdateId";
    static final String LAST_UPDATE_TITLE = "lastUpdateTitle";
    /**
     * IS_VIP, IS_MARK, IS_TOP and IS_CS_VIP are INTEGER columns holding 1 or 0, mapped to
     * booleans. ORDER_TOP is the only other INTEGER column; the rest are TEXT even when they hold
     * numbers.
     */
    static final String IS_VIP = "isVip";
    static final String IS_RECOMMEND = "isRecommend";
    static final String TOTAL_CHAPTER = "totalChapter";
    static final String IS_MARK = "isMark";
    /**
     * Stored as TEXT, so the sorts on this and on TOUCH_TIME CAST to INTEGER first. A plain text
     * sort would put "9" after "10".
     */
    static final String RECENT_READING_TIME = "recentReadingTime";
    static final String IS_TOP = "isTop";
    static final String ORDER_TOP = "orderTop";
    static final String BATCH = "batch";
    static final String WHITS = "whits";
    static final String BOOK_ROW = "bookRow";
    static final String CURRENT_CHAPTER = "currentChapter";
    static final String TOUCH_TIME = "touchTime";
    static final String IS_CS_VIP = "isCsVip";

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile BookDBHelper sInstance;

    private BookDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static BookDBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BookDBHelper.class) {
                if (sInstance == null) {
                    // Prefers the application context so the helper does not keep the first
                    // caller's activity alive. The caller's context is the fallback when that
                    // returns null.
                    sInstance = new BookDBHelper(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    private static String createTable(String table) {
        // IF NOT EXISTS lets the statement run against a database that already has the table
        // without failing.
        return "CREATE TABLE IF NOT EXISTS " + table + " ("
                + ID + " TEXT PRIMARY KEY, "
                + BOOK_TITLE + " TEXT, "
                + AUTHOR + " TEXT, "
                + AUTHOR_ID + " TEXT, "
                + TCLASS + " TEXT, "
                + COVER + " TEXT, "
                + BOOK_LENGTH + " TEXT, "
                + STATE + " TEXT, "
                + CID + " TEXT, "
                + INTRODUCTION + " TEXT, "
                + LAST_UPDATE + " TEXT, "
                + LAST_UPDATE_ID + " TEXT, "
                + LAST_UPDATE_TITLE + " TEXT, "
                + IS_VIP + " INTEGER DEFAULT 0, "
                + IS_RECOMMEND + " TEXT, "
                + TOTAL_CHAPTER + " TEXT, "
                + IS_MARK + " INTEGER DEFAULT 0, "
                + RECENT_READING_TIME + " TEXT, "
                + IS_TOP + " INTEGER DEFAULT 0, "
                + ORDER_TOP + " INTEGER DEFAULT 0, "
                + BATCH + " TEXT, "
                + WHITS + " TEXT, "
                + BOOK_ROW + " TEXT, "
                + CURRENT_CHAPTER + " TEXT, "
                + TOUCH_TIME + " TEXT, "
                + IS_CS_VIP + " INTEGER DEFAULT 0)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created in the same callback, with identical columns.
        db.execSQL(createTable(TABLE_BOOK_CASE));
        db.execSQL(createTable(TABLE_READ_RECORD));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
