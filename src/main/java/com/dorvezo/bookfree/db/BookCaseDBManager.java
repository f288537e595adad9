/*
 * Gives one shared access point to the book_case table through RecommendBookTable. On top of the
 * inherited methods, it adds a bulk save and an update of the three latest-chapter columns.
 */
package com.dorvezo.bookfree.db;

import android.content.ContentValues;

import com.dorvezo.bookfree.bean.RecommendBook;

import java.util.List;

/**
 * Books on the user's bookcase.
 */
public class BookCaseDBManager extends RecommendBookTable {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final BookCaseDBManager INSTANCE = new BookCaseDBManager();

    private BookCaseDBManager() {
        super(BookDBHelper.TABLE_BOOK_CASE);
    }

    public static BookCaseDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to saveAll, which writes the list in one transaction, replaces rows with the same
     * id, and skips null books and null ids.
     */
    public void saveInfos(List<RecommendBook> books) {
        saveAll(books);
    }

    /**
     * Stores the latest-chapter info of a book already on the bookcase.
     */
    public void setUpdateInfo(String bookId, String lastUpdate, String lastUpdateId, String lastUpdateTitle) {
        // Only these three columns go into the values, so the rest of the row is kept. When no row
        // has this id, nothing is added.
        ContentValues values = new ContentValues();
        values.put(BookDBHelper.LAST_UPDATE, lastUpdate);
        values.put(BookDBHelper.LAST_UPDATE_ID, lastUpdateId);
        values.put(BookDBHelper.LAST_UPDATE_TITLE, lastUpdateTitle);
        updateColumns(bookId, values);
    }
}
