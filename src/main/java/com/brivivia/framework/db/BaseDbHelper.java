package com.brivivia.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理基类，子类给出库名、版本及建表/升级语句
 */
public abstract class BaseDbHelper {

    private final Context mContext;
    private SQLiteOpenHelper mOpenHelper;

    public BaseDbHelper(Context context) {
        mContext = context;
    }

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract void onDatabaseCreate(SQLiteDatabase db);

    protected abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getReadableDatabase() {
        return getOpenHelper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return getOpenHelper().getWritableDatabase();
    }

    /**
     * 子类字段在构造后才初始化，首次使用时再创建
     */
    private synchronized SQLiteOpenHelper getOpenHelper() {
        if (mOpenHelper == null) {
            mOpenHelper = new SQLiteOpenHelper(mContext, getDatabaseName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onDatabaseCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onDatabaseUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        return mOpenHelper;
    }
}
