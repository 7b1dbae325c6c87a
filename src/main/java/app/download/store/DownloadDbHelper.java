/*
 * Provides the SQLite database that holds download records. A single shared helper names the
 * database file and its version, and builds the one download table. DownloadTable gets its
 * readable and writable databases through getInstance.
 */
package app.download.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbHelper;

/**
* [下载]数据库管理类
*/
public class DownloadDbHelper extends BaseDbHelper{


	public static DownloadDbHelper instance;
	
	/**
	 * Creates the helper lazily on the first call and reuses it afterwards. It is synchronized so
	 * that two threads making the first call at once cannot create two helpers. The context passed
	 * on any later call is ignored.
	 */
	public static synchronized DownloadDbHelper getInstance(Context context){
		
		if(instance==null){			
			instance=new DownloadDbHelper(context);
		}
		
		return instance;
	}

	public DownloadDbHelper(Context context) {
		super(context);
	}

	@Override
	public String getDatabaseName() {
		return "download.db";
	}

	@Override
	public int getDatabaseVersion() {
		return 1;
	}
	@Override
	public void onDatabaseCreate(SQLiteDatabase db) {		
		StringBuilder builder=new StringBuilder();
		// These column names must match the constants in DownloadTable, which uses them for every
		// read and write. "IF NOT EXISTS" makes the statement do nothing when the table is already
		// present.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(DownloadTable.TABLE_NAME).append(" (")
			   .append("_id INTEGER PRIMARY KEY,")
			   .append("key TEXT,")
			   .append("resUrl TEXT,")
			   .append("filePath TEXT,")
			   .append("fileName TEXT,")
			   .append("fileSize INTEGER,")
			   .append("haveRead INTEGER,")
			   .append("mimeType TEXT,")
			   .append("state INTEGER,")
			   .append("classid INTEGER,")
			   .append("isDelete INTEGER,")
			   .append("ext1 TEXT,")
				.append("ext2 TEXT,")
				.append("ext3 TEXT,")
				.append("ext4 TEXT,")
				.append("ext5 TEXT,")
				.append("ext6 TEXT,")
				.append("ext7 TEXT,")
				.append("ext8 TEXT,")
				.append("ext9 TEXT,")
				.append("ext10 TEXT,")
				.append("ext11 TEXT,")
				.append("ext12 TEXT,")
				.append("ext13 TEXT,")
				.append("ext14 TEXT,")
				.append("ext15 TEXT,")
				.append("ext16 TEXT,")
			   .append("createAt INTEGER,")
			   .append("modifiedAt INTEGER")			   
			   .append(");");
		db.execSQL(builder.toString());		
	}

	@Override
	public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		
	}
}
