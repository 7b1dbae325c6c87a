package com.ralvenor.tzlibrary.utils.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源缓存表：路径md5前10位 → 资源hash、资源位置（assets / sdCard）、下载地址，存于 SQLite
 */
public class ResInfo {
    public String resPath;
    public String pathHash;
    public String pathMD5;
    public String resUrl;

    private static final String TABLE = "res_info";

    /**
     * 按 pathMD5 写入或覆盖
     */
    public static synchronized void insert(Context context, List<ResInfo> list) {
        SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
        db.beginTransaction();
        try {
            for (ResInfo info : list) {
                ContentValues values = new ContentValues();
                values.put("pathMD5", info.pathMD5);
                values.put("pathHash", info.pathHash);
                values.put("resPath", info.resPath);
                values.put("resUrl", info.resUrl);
                db.replace(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 读取全部记录，没有时返回空列表
     */
    public static synchronized ArrayList<ResInfo> read(Context context) {
        ArrayList<ResInfo> list = new ArrayList<>();
        SQLiteDatabase db = new DbHelper(context).getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ResInfo info = new ResInfo();
            info.pathMD5 = cursor.getString(cursor.getColumnIndexOrThrow("pathMD5"));
            info.pathHash = cursor.getString(cursor.getColumnIndexOrThrow("pathHash"));
            info.resPath = cursor.getString(cursor.getColumnIndexOrThrow("resPath"));
            info.resUrl = cursor.getString(cursor.getColumnIndexOrThrow("resUrl"));
            list.add(info);
        }
        cursor.close();
        db.close();
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "tz_res_info.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE
                    + " (pathMD5 TEXT PRIMARY KEY, pathHash TEXT, resPath TEXT, resUrl TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
