/*
 * Defines the contract for one table's operator. A subclass provides readable and writable
 * SQLiteDatabase handles and implements insert, delete, update, list and single-row queries and
 * counting for one entity type. The Context passed in is kept and exposed through getContext.
 * registerObserver does nothing unless a subclass overrides it.
 */
package com.brivivia.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 数据库表操作基础类
 */
public abstract class BaseDbTableOperator<TableEntity> {
    private Context mContext;

    public BaseDbTableOperator(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 返回可写的SQLiteDatabase
     */
    protected abstract SQLiteDatabase getWritableDatabase();

    /**
     * 返回可读的SQLiteDatabase
     */
    protected abstract SQLiteDatabase getReadableDatabase();

    /**
     * 插入一条记录
     */
    public abstract long insert(TableEntity entity);

    /**
     * 删除记录
     */
    public abstract long delete(String where, String[] whereArgs);

    /**
     * 更新记录
     */
    public abstract long update(ContentValues values, String where, String[] selectionArgs);

    /**
     * 查询多条记录
     */
    public abstract List<TableEntity> query(String where, String[] selectionArgs, String orderBy);

    /**
     * Same filter and ordering as the three-argument query but limited to one page; how page maps
     * to rows is left to the subclass.
     */
    public abstract List<TableEntity> query(String where, String[] selectionArgs, String orderBy, int page);

    /**
     * 查询一条记录
     */
    public abstract TableEntity query(String where, String[] selectionArgs);

    /**
     * 查询指定数据数量
     */
    public abstract int getCount(String where, String[] selectionArgs);


    /**
     * 注册Observer
     */
    public void registerObserver(IContentObserver<TableEntity> observer) {

    }
}
