/*
 * Maps DownloadFile records to and from rows of the Download table. Column names are kept as
 * constants that must match the CREATE statement in DownloadDbHelper, and every database access
 * goes through that helper's singleton. After each database call, insert, delete and update notify
 * the optional observer with the matching state constant; only inserts pass the record itself.
 * Reads go through cursorToList, which turns each row into a DownloadFile and closes the cursor.
 * One shared instance is built lazily from the application context.
 */
package app.download.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppContext;

import com.brivivia.framework.db.BaseDbTableOperator;
import com.brivivia.framework.db.IContentObserver;
import com.brivivia.framework.download.core.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录表
 */
public class DownloadTable extends BaseDbTableOperator<DownloadFile> {
	public static final String TABLE_NAME = "Download";
	public static final String ID = "_id";
	public static final String RES_URL = "resUrl";
	public static final String FILE_PATH = "filePath";
	public static final String FILE_NAME = "fileName";
	public static final String FILE_SIZE = "fileSize";
	public static final String STATE = "state";
	public static final String MIME_TYPE = "mimeType";
	public static final String HAVA_READ = "haveRead";
	public static final String KEY = "key";
	public static final String CLASS_ID = "classid";
	public static final String IS_DELETE = "isDelete";
	public static final String CREATE_TIME = "createAt";
	public static final String EXT1 = "ext1";
	public static final String EXT2 = "ext2";
	public static final String EXT3 = "ext3";
	public static final String EXT4 = "ext4";
	public static final String EXT5 = "ext5";
	public static final String EXT6 = "ext6";
	public static final String EXT7 = "ext7";
	public static final String EXT8 = "ext8";
	public static final String EXT9 = "ext9";
	public static final String EXT10 = "ext10";
	public static final String EXT11 = "ext11";
	public static final String EXT12 = "ext12";
	public static final String EXT13 = "ext13";
	public static final String EXT14 = "ext14";
	public static final String EXT15 = "ext15";
	public static final String EXT16 = "ext16";
	/**
	 * Shared instance, created by getInstance.
	 */
	public static DownloadTable instance;
	/**
	 * When set, it is notified after every insert, delete and update made through this table. When
	 * null, no notifications are sent.
	 */
	public IContentObserver<DownloadFile> observer;

	public DownloadTable(Context context) {
		super(context);
	}

	/**
	 * Built on first use from AppContext.getContext(). It is synchronized so that concurrent first
	 * calls share one instance.
	 */
	public static synchronized DownloadTable getInstance() {
		if (instance == null) {
			instance = new DownloadTable(AppContext.getContext());
		}

		return instance;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// The helper singleton is created with this table's context the first time any table asks
		// for a database.
		SQLiteDatabase database = DownloadDbHelper.getInstance(getContext())
				.getReadableDatabase();
		return database;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database = DownloadDbHelper.getInstance(getContext())
				.getWritableDatabase();
		return database;
	}

	@Override
	public long insert(DownloadFile record) {
		// No value is put for _id. Because _id is an INTEGER PRIMARY KEY, SQLite assigns it, and
		// its value is returned as identity.
		ContentValues values = new ContentValues();
		values.put(RES_URL, record.getResUrl());
		values.put(FILE_PATH, record.getFilePath());
		values.put(FILE_NAME, record.getFileName());
		values.put(FILE_SIZE, record.getFileSize());
		values.put(MIME_TYPE, record.getMimeType());
		values.put(HAVA_READ, record.getHaveRead());
		values.put(STATE, record.getState());
		values.put(KEY, record.getKey());
		values.put(CLASS_ID, record.getClassId());
		values.put(IS_DELETE, record.isDelete());
		// A null getStatis() result would throw a NullPointerException here, before anything is
		// written.
		values.put(CREATE_TIME, record.getStatis().getCreateTime());
		values.put(EXT1, record.getExt1());
		values.put(EXT2, record.getExt2());
		values.put(EXT3, record.getExt3());
		values.put(EXT4, record.getExt4());
		values.put(EXT5, record.getExt5());
		values.put(EXT6, record.getExt6());
		values.put(EXT7, record.getExt7());
		values.put(EXT8, record.getExt8());
		values.put(EXT9, record.getExt9());
		values.put(EXT10, record.getExt10());
		values.put(EXT11, record.getExt11());
		values.put(EXT12, record.getExt12());
		values.put(EXT13, record.getExt13());
		values.put(EXT14, record.getExt14());
		values.put(EXT15, record.getExt15());
		values.put(EXT16, record.getExt16());

		SQLiteDatabase database = getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure. The observer below is notified whatever the
		// returned value is.
		long identity = database.insert(TABLE_NAME, null, values);
		if (observer != null) {
			observer.onChange(record, IContentObserver.STATE_INSERT);
		}
		return identity;
	}

	@Override
	public long delete(String where, String[] params) {
		SQLiteDatabase database = getWritableDatabase();
		long result = database.delete(TABLE_NAME, where, params);
		if (observer != null) {
			// The observer gets a null record, and is notified even when no rows matched.
			observer.onChange(null, IContentObserver.STATE_DELETE);
		}
		return result;
	}

	@Override
	public long update(ContentValues record, String where, String[] params) {
		SQLiteDatabase database = getWritableDatabase();
		long result = database.update(TABLE_NAME, record, where, params);
		if (observer != null) {
			observer.onChange(null, IContentObserver.STATE_UPDATE);
		}
		return result;
	}

	@Override
	public List<DownloadFile> query(String where, String[] params,
			String orderBy) {
		// Any exception is printed and turned into null. Callers must therefore tell null
		// (failure) apart from an empty list (no matches).
		try {
			SQLiteDatabase database = getReadableDatabase();
			Cursor cursor = database.query(TABLE_NAME, null, where, params, null,
					null, orderBy);
			List<DownloadFile> list = cursorToList(cursor);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<DownloadFile> query(String where, String[] params,
			String orderBy, int limit) {
		SQLiteDatabase database = getReadableDatabase();
		// The limit is passed as text; for example, 10 becomes "10".
		Cursor cursor = database.query(TABLE_NAME, null, where, params, null,
				null, orderBy, String.valueOf(limit));
		List<DownloadFile> list = cursorToList(cursor);
		return list;
	}

	@Override
	public DownloadFile query(String where, String[] params) {
		// With a null orderBy, which matching row comes first is up to SQLite. A failed query also
		// yields null here.
		List<DownloadFile> list = query(where, params, null);
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	@Override
	public int getCount(String where, String[] params) {

		// Selects only count(*), so the cursor holds a single row; ordering by ID does not change
		// that row.
		final String columns[] = { " count(*) " };
		SQLiteDatabase database = getReadableDatabase();

		Cursor cursor = database.query(TABLE_NAME, columns, where, params,
				null, null, ID);

		int count = 0;

		if (cursor != null) {
			// The count stays 0 if the cursor is null or has no row.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	/**
	 * 根据ID查找记录
	 */
	public DownloadFile queryById(long identity) {
		// The id is bound as text, and the INTEGER column's affinity converts it for the
		// comparison. For example, 5 becomes "5" and matches _id 5.
		String where = "_id = ? ";
		String[] params = { String.valueOf(identity) };
		return query(where, params);
	}

	/**
	 * 根据key删除记录
	 */
	public long deleteByKey(String key) {
		String where = "key = ? ";
		// A null key cannot be bound. SQLite's argument binding throws IllegalArgumentException
		// for null arguments.
		String[] params = { key };

		return delete(where, params);
	}

	/**
	 * 根据ID删除
	 */
	public long deleteById(long identity) {
		String where = "_id = ? ";
		String[] params = { String.valueOf(identity) };
		return delete(where, params);
	}

	/**
	 * 根据key更新记录
	 */
	public long updateByKey(DownloadFile record, String key) {
		String where = "key = ? ";
		String[] params = { key };
		// Writes every mapped column except ID and KEY, including CREATE_TIME. Rows therefore keep
		// their key and take all other values from the record.
		ContentValues values = new ContentValues();
		values.put(RES_URL, record.getResUrl());
		values.put(FILE_PATH, record.getFilePath());
		values.put(FILE_NAME, record.getFileName());
		values.put(FILE_SIZE, record.getFileSize());
		values.put(MIME_TYPE, record.getMimeType());
		values.put(HAVA_READ, record.getHaveRead());
		values.put(STATE, record.getState());
		values.put(CLASS_ID, record.getClassId());
		values.put(IS_DELETE, record.isDelete());
		values.put(CREATE_TIME, record.getStatis().getCreateTime());
		values.put(EXT1, record.getExt1());
		values.put(EXT2, record.getExt2());
		values.put(EXT3, record.getExt3());
		values.put(EXT4, record.getExt4());
		values.put(EXT5, record.getExt5());
		values.put(EXT6, record.getExt6());
		values.put(EXT7, record.getExt7());
		values.put(EXT8, record.getExt8());
		values.put(EXT9, record.getExt9());
		values.put(EXT10, record.getExt10());
		values.put(EXT11, record.getExt11());
		values.put(EXT12, record.getExt12());
		values.put(EXT13, record.getExt13());
		values.put(EXT14, record.getExt14());
		values.put(EXT15, record.getExt15());
		values.put(EXT16, record.getExt16());
		return update(values, where, params);
	}

	/**
	 * 数据库查询游标转换为记录列表
	 */
	public static List<DownloadFile> cursorToList(Cursor cursor) {

		if (cursor != null) {
			// The list is sized to the cursor's row count up front.
			List<DownloadFile> result = new ArrayList<DownloadFile>(cursor
					.getCount());
			// On an empty cursor, moveToFirst returns false and isAfterLast is true, so the loop
			// is skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DownloadFile file = new DownloadFile();
				// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. The
				// cursor must therefore contain every mapped column, as the queries here do by
				// selecting all columns.
				file.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
				file.setResUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(RES_URL)));
				file.setFilePath(cursor.getString(cursor
						.getColumnIndexOrThrow(FILE_PATH)));
				file.setFileName(cursor.getString(cursor
						.getColumnIndexOrThrow(FILE_NAME)));
				file.setFileSize(cursor.getLong(cursor
						.getColumnIndexOrThrow(FILE_SIZE)));
				file.setHaveRead(cursor.getLong(cursor
						.getColumnIndexOrThrow(HAVA_READ)));
				file.setMimeType(cursor.getString(cursor
						.getColumnIndexOrThrow(MIME_TYPE)));
				file.setState(cursor.getInt(cursor
						.getColumnIndexOrThrow(STATE)));
				file.setKey(cursor.getString(cursor
						.getColumnIndexOrThrow(KEY)));
				file.setClassId(cursor.getInt(cursor
						.getColumnIndexOrThrow(CLASS_ID)));
				file.setDelete(cursor.getInt(cursor
						.getColumnIndexOrThrow(IS_DELETE)));
				// Writes into the object returned by getStatis(), so that object must be non-null
				// on a new DownloadFile.
				file.getStatis().setCreateTime(
						cursor.getLong(cursor
								.getColumnIndexOrThrow(CREATE_TIME)));
				file.setExt1(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT1)));
				file.setExt2(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT2)));
				file.setExt3(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT3)));
				file.setExt4(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT4)));
				file.setExt5(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT5)));
				file.setExt6(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT6)));
				file.setExt7(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT7)));
				file.setExt8(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT8)));
				file.setExt9(cursor
						.getString(cursor.getColumnIndexOrThrow(EXT9)));
				file.setExt10(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT10)));
				file.setExt11(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT11)));
				file.setExt12(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT12)));
				file.setExt13(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT13)));
				file.setExt14(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT14)));
				file.setExt15(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT15)));
				file.setExt16(cursor.getString(cursor
						.getColumnIndexOrThrow(EXT16)));

				result.add(file);
				cursor.moveToNext();
			}
			// Closed only after all rows are read. The caller gets plain objects and no open
			// cursor.
			cursor.close();
			return result;
		}
		// A null cursor yields null, not an empty list.
		return null;
	}
}
