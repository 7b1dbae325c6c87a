package com.brivivia.framework.db;

import android.provider.BaseColumns;

/**
 * Adds creation and modification time column names to the _ID and _COUNT columns from BaseColumns.
 */
public interface AppBaseColumns extends BaseColumns {
    /**
     * The timestamp for when the row was created
     */
    String CREATE_AT = "createAt";
    /**
     * The timestamp for when the row was last modified
     */
    String MODIFIED_AT = "modifiedAt";
}
