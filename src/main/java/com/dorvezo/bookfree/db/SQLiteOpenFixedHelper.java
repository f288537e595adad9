package com.dorvezo.bookfree.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Opens one read/write database on demand and caches it. Every use of the cached connection runs
 * under this instance's lock.
 */
public abstract class SQLiteOpenFixedHelper {

    private static final String TAG = SQLiteOpenFixedHelper.class.getSimpleName();

    private final Context mContext;
    private final String mName;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mNewVersion;
    private final DatabaseErrorHandler mErrorHandler;

    private SQLiteDatabase mDatabase;
    private boolean mIsInitializing;
    private boolean mEnableWriteAheadLogging;

    /**
     * 创建对数据库进行管理的帮助类
     *
     * @param context     上下文环境
     * @param name        数据库名称
     * @param factory     数据库游标处理工厂
     * @param version     数据库版本
     */
    public SQLiteOpenFixedHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version) {
        this(context, name, factory, version, null);
    }

    /**
     * 创建对数据库进行管理的帮助类
     *
     * @param context      上下文环境
     * @param name         数据库名称
     * @param factory      数据库游标处理工厂
     * @param version      数据库版本
     * @param errorHandler 数据库访问错误处理程序
     */
    public SQLiteOpenFixedHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version, DatabaseErrorHandler errorHandler) {
        // A stored version of 0 means the database was never created and triggers onCreate, so
        // target versions start at 1.
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }

        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
        mErrorHandler = errorHandler;
    }

    /**
     * 获取数据库名称
     */
    public String getDatabaseName() {
        return mName;
    }

    /**
     * Enables or disables write-ahead logging on the currently open writable
     * database, if any, and remembers the setting.
     *
     * @param enabled {@code true} if write-ahead logging is to be enabled
     */
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // The change reaches a connection only if that connection is open and writable. Otherwise
        // only the flag is updated.
        synchronized (this) {
            if (mEnableWriteAheadLogging != enabled) {
                if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
                    if (enabled) {
                        mDatabase.enableWriteAheadLogging();
                    } else {
                        mDatabase.disableWriteAheadLogging();
                    }
                }
                mEnableWriteAheadLogging = enabled;
            }
        }
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * The first time this is called, the database will be opened and
     * {@link #onCreate}, {@link #onUpgrade} and/or {@link #onOpen} will be
     * called.
     * <p>
     * Once opened successfully, the database is cached, so you can call this
     * method every time you need to write to the database. (Make sure to call
     * {@link #close} when you no longer need the database.) Errors such as bad
     * permissions or a full disk may cause this method to fail, but future
     * attempts may succeed if the problem is fixed.
     * </p>
     * <p>
     * Database upgrade may take a long time, you
     * should not call this method from the application main thread, including
     * from {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
     * </p>
     *
     * @return a read/write database object valid until {@link #close} is called
     * @throws SQLiteException if the database cannot be opened for writing
     */
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            return getDatabaseLocked();
        }
    }

    /**
     * The caller must hold the lock on this. An open writable connection is returned as it is. A
     * connection closed from outside is dropped and reopened.
     */
    private SQLiteDatabase getDatabaseLocked() {
        if (mDatabase != null) {
            if (!mDatabase.isOpen()) {
                // Darn!  The user closed the database by calling mDatabase.close().
                mDatabase = null;
            } else if (!mDatabase.isReadOnly()) {
                // The database is already open for business.
                return mDatabase;
            }
        }

        // The lock is reentrant, so a callback on the same thread that calls getWritableDatabase
        // would get back in here. This flag stops that re-entry during an open.
        if (mIsInitializing) {
            throw new IllegalStateException("getDatabase called recursively");
        }

        SQLiteDatabase db = mDatabase;
        try {
            mIsInitializing = true;

            // A null name opens an in-memory database. It always starts at version 0, so onCreate
            // runs on every open.
            if (db == null && mName == null) {
                db = SQLiteDatabase.create(null);
            } else if (db == null) {
                try {
                    // CREATE_IF_NECESSARY makes a missing file, which reports version 0.
                    // NO_LOCALIZED_COLLATORS skips setting up the LOCALIZED collation.
                    db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(),
                            mFactory, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY
                                    | SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                            mErrorHandler);
                } catch (SQLiteException ex) {
                    throw ex;
                }
            }

            if (mEnableWriteAheadLogging) {
                db.enableWriteAheadLogging();
            }

            // Runs before the version check, so connection settings are already in effect during
            // create, upgrade or downgrade.
            onConfigure(db);

            final int version = db.getVersion();
            if (version != mNewVersion) {
                // The schema callback and setVersion share one transaction. If either throws, both
                // roll back and the next open retries from the same stored version. For example,
                // stored 2 and target 4 gives onUpgrade(db, 2, 4) and then version 4.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        if (version > mNewVersion) {
                            onDowngrade(db, version, mNewVersion);
                        } else {
                            onUpgrade(db, version, mNewVersion);
                        }
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            // Runs only once the schema is at mNewVersion.
            onOpen(db);

            // The connection is cached only after every callback has succeeded.
            mDatabase = db;
            return db;
        } finally {
            // This is reset even when a callback throws, so a later call can retry. If anything
            // failed, db is not the cached connection and is closed here. On success it stays
            // open.
            mIsInitializing = false;
            if (db != null && db != mDatabase) {
                db.close();
            }
        }
    }

    /**
     * Close any open database object.
     */
    public synchronized void close() {
        // The instance lock is held throughout an open, so this can only be reached from a
        // callback on the opening thread.
        if (mIsInitializing) {
            throw new IllegalStateException("Closed during initialization");
        }

        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Called when the database connection is being configured, to enable features such as
     * write-ahead logging or foreign key support.
     * <p>
     * This method is called before {@link #onCreate}, {@link #onUpgrade},
     * {@link #onDowngrade}, or {@link #onOpen} are called. It should not modify
     * the database except to configure the database connection as required.
     * </p><p>
     * This method should only call methods that configure the parameters of the
     * database connection, such as {@link SQLiteDatabase#enableWriteAheadLogging}
     * {@link SQLiteDatabase#setForeignKeyConstraintsEnabled},
     * {@link SQLiteDatabase#setLocale}, {@link SQLiteDatabase#setMaximumSize},
     * or executing PRAGMA statements.
     * </p>
     *
     * @param db The database.
     */
    public void onConfigure(SQLiteDatabase db) {
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     * @param db The database.
     */
    public abstract void onCreate(SQLiteDatabase db);


    /**
     * Called when the database needs to be downgraded. This is strictly similar to
     * {@link #onUpgrade} method, but is called whenever current version is newer than requested one.
     * However, this method is not abstract, so it is not mandatory for a customer to
     * implement it. If not overridden, default implementation will reject downgrade and
     * throws SQLiteException
     * <p/>
     * <p/>
     * This method executes within a transaction.  If an exception is thrown, all changes
     * will automatically be rolled back.
     * </p>
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs inside the open transaction. Throwing rolls back and the open fails with the
        // stored version unchanged.
        throw new SQLiteException("Can't downgrade database from version " +
                oldVersion + " to " + newVersion);
    }

    /**
     * Called when the database needs to be upgraded. The implementation should use this method to
     * drop tables, add tables, or do anything else it needs to upgrade the database to the new
     * version.
     * <p>
     * This method executes within a transaction.  If an exception is thrown, all changes will
     * automatically be rolled back.
     * </p>
     *
     * @param db         the database
     * @param oldVersion the old version number of the database
     * @param newVersion the new version number of the database
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called when the database has been opened.  The implementation should check {@link
     * SQLiteDatabase#isReadOnly} before updating the database.
     * <p>
     * This method is called after the database connection has been configured
     * and after the database schema has been created, upgraded or downgraded as necessary.
     * If the database connection must be configured in some way before the schema
     * is created, upgraded, or downgraded, do it in {@link #onConfigure} instead.
     * </p>
     *
     * @param db The database.
     */
    public void onOpen(SQLiteDatabase db) {
    }
}
