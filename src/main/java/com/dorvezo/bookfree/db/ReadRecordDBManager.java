package com.dorvezo.bookfree.db;

import com.dorvezo.bookfree.bean.RecommendBook;

import java.util.List;

/**
 * Books the user has read, with where they stopped.
 */
public class ReadRecordDBManager extends RecommendBookTable {

    private static final ReadRecordDBManager INSTANCE = new ReadRecordDBManager();

    private ReadRecordDBManager() {
        super(BookDBHelper.TABLE_READ_RECORD);
    }

    public static ReadRecordDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every record, the most recently read first.
     */
    public List<RecommendBook> queryAllDataByTime() {
        return queryAll("CAST(" + BookDBHelper.RECENT_READING_TIME + " AS INTEGER) DESC");
    }
}
