/*
 * Keeps one process-wide helper for the download database, whose schema is a single Download table
 * created when the database is first made. BaseDbHelper gets the name and version through the
 * overridden getters.
 */
package com.brivivia.framework.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbHelper;

/**
 * Description: 下载数据库
 */
class DownloadDbHelper extends BaseDbHelper {
    private static DownloadDbHelper mInstance;
    private final String DATABASE_NAME = "download.db";
    private final int DATABASE_VERSION = 1;

    private DownloadDbHelper(Context context) {
        super(context);
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance. After
     * the first call, any context passed in is ignored.
     */
    public synchronized static DownloadDbHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadDbHelper(context);
        }
        return mInstance;
    }

    @Override
    protected void onDatabaseCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless when the table already exists. The key column
        // has no unique constraint, so the schema allows several rows with the same key.
        db.execSQL("CREATE TABLE IF NOT EXISTS Download (_id INTEGER PRIMARY KEY,key TEXT,resUrl TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,isDelete INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,ext6 TEXT,ext7 TEXT,ext8 TEXT,ext9 TEXT,ext10 TEXT,ext11 TEXT,ext12 TEXT,ext13 TEXT,ext14 TEXT,ext15 TEXT,ext16 TEXT,createAt INTEGER,modifiedAt INTEGER);");
    }

    @Override
    protected int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Empty, so raising DATABASE_VERSION above 1 leaves existing tables as they are.
     */
    @Override
    protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库升级这儿处理
    }

    @Override
    protected String getDatabaseName() {
        return DATABASE_NAME;
    }
}
