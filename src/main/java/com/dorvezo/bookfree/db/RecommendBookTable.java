/*
 * Maps RecommendBook objects to and from rows of one named table of BookDBHelper, keyed by book
 * id. Subclasses pass the table name once. Each call fetches the writable database from the shared
 * helper and runs its statement, and every public method is synchronized on the instance. Writes
 * go through toValues and reads through query and fromCursor, which must agree on the column set.
 * Inserts replace any row with the same id, so saving a book twice keeps one row.
 */
package com.dorvezo.bookfree.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvezo.bookfree.bean.RecommendBook;
import com.zaldavia.dev.libs.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import static com.dorvezo.bookfree.db.BookDBHelper.*;

/**
 * RecommendBook rows of one table of {@link BookDBHelper}, keyed by book id.
 */
abstract class RecommendBookTable {

    /**
     * Pinned books first, the latest pin on top, then the most recently touched.
     */
    private static final String ORDER_SHELF = IS_TOP + " DESC, " + ORDER_TOP + " DESC, CAST("
            + TOUCH_TIME + " AS INTEGER) DESC";

    /**
     * The table every statement of this instance targets, fixed at construction.
     */
    private final String mTable;

    RecommendBookTable(String table) {
        mTable = table;
    }

    /**
     * Looked up on every call rather than kept in a field; the helper itself is one shared
     * instance.
     */
    private SQLiteDatabase db() {
        return BookDBHelper.getInstance(AppUtils.getAppContext()).getWritableDatabase();
    }

    public synchronized void saveInfo(RecommendBook book) {
        // Null books or ids are ignored, since the id is the key that identifies the row.
        if (book == null || book.getId() == null) {
            return;
        }
        // CONFLICT_REPLACE drops any row with the same id and inserts this one whole. Columns the
        // book leaves null are stored as null, not kept from the old row.
        db().insertWithOnConflict(mTable, null, toValues(book), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(RecommendBook book) {
        if (book == null || book.getId() == null) {
            return;
        }
        // Unlike saveInfo, this writes nothing when the id is not stored yet. When it is, every
        // column is rewritten from the book.
        db().update(mTable, toValues(book), ID + " = ?", new String[]{book.getId()});
    }

    public synchronized void delete(String bookId) {
        if (bookId == null) {
            return;
        }
        db().delete(mTable, ID + " = ?", new String[]{bookId});
    }

    public synchronized void deleteAll() {
        // A null where clause removes every row of this table only; the other table is untouched.
        db().delete(mTable, null, null);
    }

    /**
     * The stored book with this id, or null.
     */
    public synchronized RecommendBook isExist(String bookId) {
        if (bookId == null) {
            return null;
        }
        // The id is the primary key, so at most one row matches. query returns an empty list,
        // never null, when none does.
        List<RecommendBook> books = query(ID + " = ?", new String[]{bookId}, null);
        return books.isEmpty() ? null : books.get(0);
    }

    public synchronized List<RecommendBook> queryAllData() {
        // Shelf order example: a pinned book with orderTop 5 comes before one with 3, both come
        // before any unpinned book, and unpinned books follow by touchTime, "200" before "100".
        return query(null, null, ORDER_SHELF);
    }

    /**
     * Lets subclasses choose their own ORDER BY text, which goes into the SQL as given.
     */
    protected synchronized List<RecommendBook> queryAll(String orderBy) {
        return query(null, null, orderBy);
    }

    protected synchronized void saveAll(List<RecommendBook> books) {
        // Null or empty lists return before any transaction is opened.
        if (books == null || books.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        // One transaction for the whole list. If anything throws before setTransactionSuccessful,
        // endTransaction rolls back every row of the batch.
        db.beginTransaction();
        try {
            for (RecommendBook book : books) {
                // Null books and null ids are skipped one by one while the rest of the list is
                // still saved.
                if (book != null && book.getId() != null) {
                    db.insertWithOnConflict(mTable, null, toValues(book), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs on both the normal and the exception path, committing only when the transaction
            // was marked successful.
            db.endTransaction();
        }
    }

    protected synchronized void updateColumns(String bookId, ContentValues values) {
        if (bookId == null) {
            return;
        }
        // Only the columns in values change, and no row is created when the id is absent.
        db().update(mTable, values, ID + " = ?", new String[]{bookId});
    }

    private List<RecommendBook> query(String selection, String[] args, String orderBy) {
        List<RecommendBook> books = new ArrayList<>();
        // Null columns selects every column, which fromCursor needs because it looks each one up
        // by name.
        Cursor cursor = db().query(mTable, null, selection, args, null, null, orderBy);
        try {
            // moveToNext starts before the first row, so an empty result leaves the list empty.
            while (cursor.moveToNext()) {
                books.add(fromCursor(cursor));
            }
        } finally {
            // Closed in finally, so an exception from fromCursor does not leave the cursor open.
            cursor.close();
        }
        return books;
    }

    /**
     * Writes every column, booleans as 1 or 0 to match the INTEGER DEFAULT 0 columns; saveInfo,
     * update and saveAll all rely on the full set.
     */
    private static ContentValues toValues(RecommendBook book) {
        ContentValues values = new ContentValues();
        values.put(ID, book.getId());
        values.put(BOOK_TITLE, book.getBooktitle());
        values.put(AUTHOR, book.getAuthor());
        values.put(AUTHOR_ID, book.getAuthorid());
        values.put(TCLASS, book.getTclass());
        values.put(COVER, book.getCover());
        values.put(BOOK_LENGTH, book.getBooklength());
        values.put(STATE, book.getState());
        values.put(CID, book.getCid());
        values.put(INTRODUCTION, book.getIntroduction());
        values.put(LAST_UPDATE, book.getLastUpdate());
        values.put(LAST_UPDATE_ID, book.getLastUpdateId());
        values.put(LAST_UPDATE_TITLE, book.getLastUpdateTitle());
        values.put(IS_VIP, book.isVip() ? 1 : 0);
        values.put(IS_RECOMMEND, book.getIsRecommend());
        values.put(TOTAL_CHAPTER, book.getTotalChapter());
        values.put(IS_MARK, book.isMark() ? 1 : 0);
        values.put(RECENT_READING_TIME, book.getRecentReadingTime());
        values.put(IS_TOP, book.isTop() ? 1 : 0);
        values.put(ORDER_TOP, book.getOrderTop());
        values.put(BATCH, book.getBatch());
        values.put(WHITS, book.getWhits());
        values.put(BOOK_ROW, book.getRow());
        values.put(CURRENT_CHAPTER, book.getCurrentChapter());
        values.put(TOUCH_TIME, book.getTouchTime());
        values.put(IS_CS_VIP, book.isCsVip() ? 1 : 0);
        return values;
    }

    private static RecommendBook fromCursor(Cursor c) {
        RecommendBook book = new RecommendBook();
        // getColumnIndexOrThrow throws when a column is missing, so a table lacking any of these
        // columns fails the whole read.
        book.setId(c.getString(c.getColumnIndexOrThrow(ID)));
        book.setBooktitle(c.getString(c.getColumnIndexOrThrow(BOOK_TITLE)));
        book.setAuthor(c.getString(c.getColumnIndexOrThrow(AUTHOR)));
        book.setAuthorid(c.getString(c.getColumnIndexOrThrow(AUTHOR_ID)));
        book.setTclass(c.getString(c.getColumnIndexOrThrow(TCLASS)));
        book.setCover(c.getString(c.getColumnIndexOrThrow(COVER)));
        book.setBooklength(c.getString(c.getColumnIndexOrThrow(BOOK_LENGTH)));
        book.setState(c.getString(c.getColumnIndexOrThrow(STATE)));
        book.setCid(c.getString(c.getColumnIndexOrThrow(CID)));
        book.setIntroduction(c.getString(c.getColumnIndexOrThrow(INTRODUCTION)));
        book.setLastUpdate(c.getString(c.getColumnIndexOrThrow(LAST_UPDATE)));
        book.setLastUpdateId(c.getString(c.getColumnIndexOrThrow(LAST_UPDATE_ID)));
        book.setLastUpdateTitle(c.getString(c.getColumnIndexOrThrow(LAST_UPDATE_TITLE)));
        // Only a stored 1 reads as true; any other integer gives false, and the same holds for the
        // other three flags.
        book.setVip(c.getInt(c.getColumnIndexOrThrow(IS_VIP)) == 1);
        book.setIsRecommend(c.getString(c.getColumnIndexOrThrow(IS_RECOMMEND)));
        book.setTotalChapter(c.getString(c.getColumnIndexOrThrow(TOTAL_CHAPTER)));
        book.setMark(c.getInt(c.getColumnIndexOrThrow(IS_MARK)) == 1);
        book.setRecentReadingTime(c.getString(c.getColumnIndexOrThrow(RECENT_READING_TIME)));
        book.setTop(c.getInt(c.getColumnIndexOrThrow(IS_TOP)) == 1);
        book.setOrderTop(c.getInt(c.getColumnIndexOrThrow(ORDER_TOP)));
        book.setBatch(c.getString(c.getColumnIndexOrThrow(BATCH)));
        book.setWhits(c.getString(c.getColumnIndexOrThrow(WHITS)));
        book.setRow(c.getString(c.getColumnIndexOrThrow(BOOK_ROW)));
        book.setCurrentChapter(c.getString(c.getColumnIndexOrThrow(CURRENT_CHAPTER)));
        book.setTouchTime(c.getString(c.getColumnIndexOrThrow(TOUCH_TIME)));
        book.setCsVip(c.getInt(c.getColumnIndexOrThrow(IS_CS_VIP)) == 1);
        return book;
    }
}
