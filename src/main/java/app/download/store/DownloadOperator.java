/*
 * Implements DefaultOperator's download-record operations on top of the shared DownloadTable.
 * Inserts return the table's new row id, and queries and counts pass straight through. Deletes and
 * updates turn the affected-row count into a boolean that is true when at least one row changed.
 * The property-map update copies only recognised column names into ContentValues, casting each
 * value to the type that column expects.
 */
package app.download.store;

import android.content.ContentValues;
import android.content.Context;

import com.brivivia.framework.download.core.DefaultOperator;
import com.brivivia.framework.download.core.DownloadFile;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * [下载]数据库操作器
 * 
 */

public class DownloadOperator extends DefaultOperator {

	public DownloadTable table;

	public DownloadOperator(Context context) {
		// Every operator uses the same DownloadTable instance, so writes made here reach that
		// table's observer.
		table = DownloadTable.getInstance();
	}

	@Override
	public long insertFile(DownloadFile record) {
		return table.insert(record);
	}

	@Override
	public boolean deleteFile(String key) {
		// Removes every row with this key. Returns true if at least one row was removed.
		long result = table.deleteByKey(key);
		return result > 0;
	}

	@Override
	public boolean deleteFile(long ID) {
		long result = table.deleteById(ID);
		return result > 0;
	}

	@Override
	public boolean updateFile(HashMap<String, Object> properties, String where,
			String[] params) {

		// A null or empty map returns false without touching the database.
		boolean result = false;

		if (properties != null && properties.size() > 0) {
			ContentValues values = new ContentValues();
			// Keys that match none of the columns listed below are skipped silently. ID and
			// CREATE_TIME are not listed, so they cannot be changed through this method.
			for (String key : properties.keySet()) {
				if (DownloadTable.KEY.equals(key)) {
					values.put(DownloadTable.KEY, (String) properties.get(key));
				} else if (DownloadTable.CLASS_ID.equals(key)) {
					values.put(DownloadTable.CLASS_ID,
							(Integer) properties.get(key));
				} else if (DownloadTable.FILE_NAME.equals(key)) {
					values.put(DownloadTable.FILE_NAME,
							(String) properties.get(key));
				} else if (DownloadTable.FILE_PATH.equals(key)) {
					values.put(DownloadTable.FILE_PATH,
							(String) properties.get(key));
				} else if (DownloadTable.FILE_SIZE.equals(key)) {
					// The value must be a Long. For example, put(FILE_SIZE, 1024) autoboxes to an
					// Integer and throws ClassCastException here, while 1024L works.
					values.put(DownloadTable.FILE_SIZE,
							(Long) properties.get(key));
				} else if (DownloadTable.RES_URL.equals(key)) {
					values.put(DownloadTable.RES_URL,
							(String) properties.get(key));
				} else if (DownloadTable.HAVA_READ.equals(key)) {
					// Same rule as FILE_SIZE: the value must be a Long, not an Integer.
					values.put(DownloadTable.HAVA_READ,
							(Long) properties.get(key));
				} else if (DownloadTable.MIME_TYPE.equals(key)) {
					values.put(DownloadTable.MIME_TYPE,
							(String) properties.get(key));
				} else if (DownloadTable.STATE.equals(key)) {
					// STATE and IS_DELETE need Integer values, so a Long here throws
					// ClassCastException.
					values.put(DownloadTable.STATE,
							(Integer) properties.get(key));
				} else if (DownloadTable.IS_DELETE.equals(key)) {
					values.put(DownloadTable.IS_DELETE,
							(Integer) properties.get(key));
				}
				else if (DownloadTable.EXT1.equals(key)) {
					values.put(DownloadTable.EXT1,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT2.equals(key)) {
					values.put(DownloadTable.EXT2,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT3.equals(key)) {
					values.put(DownloadTable.EXT3,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT4.equals(key)) {
					values.put(DownloadTable.EXT4,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT5.equals(key)) {
					values.put(DownloadTable.EXT5,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT6.equals(key)) {
					values.put(DownloadTable.EXT6,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT7.equals(key)) {
					values.put(DownloadTable.EXT7,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT8.equals(key)) {
					values.put(DownloadTable.EXT8,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT9.equals(key)) {
					values.put(DownloadTable.EXT9,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT10.equals(key)) {
					values.put(DownloadTable.EXT10,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT11.equals(key)) {
					values.put(DownloadTable.EXT11,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT12.equals(key)) {
					values.put(DownloadTable.EXT12,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT13.equals(key)) {
					values.put(DownloadTable.EXT13,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT14.equals(key)) {
					values.put(DownloadTable.EXT14,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT15.equals(key)) {
					values.put(DownloadTable.EXT15,
							(String) properties.get(key));
				}
				else if (DownloadTable.EXT16.equals(key)) {
					values.put(DownloadTable.EXT16,
							(String) properties.get(key));
				}
			}
			// If no key matched, values is empty, and SQLiteDatabase.update rejects empty values
			// with an IllegalArgumentException.
			long count = table.update(values, where, params);
			result = count > 0;
		}

		return result;
	}

	@Override
	public boolean updateFile(DownloadFile record) {
		// Matches rows by the record's key; the key column itself is not rewritten. Every row
		// sharing that key receives the same values.
		String key = record.getKey();
		long count = table.updateByKey(record, key);
		return count > 0;
	}

	@Override
	public int getCount(String where, String[] params) {
		return table.getCount(where, params);
	}

	@Override
	public List<DownloadFile> queryFile(String where, String[] params) {
		// A null orderBy leaves the row order up to SQLite.
		return table.query(where, params, null);
	}

	@Override
	public List<DownloadFile> queryFile(String where, String[] params,
			String orderBy) {
		return table.query(where, params, orderBy);
	}

	@Override
	public DownloadFile queryFile(long ID) {
		// Returns null when no row has this id or when the query failed.
		return table.queryById(ID);
	}

}
