/*
 * Callback for database row changes; state is STATE_INSERT (16), STATE_UPDATE (17) or STATE_DELETE
 * (18).
 */
package com.brivivia.framework.db;

/**
 * 观察Db内容变化的Observer
 */
public interface IContentObserver<TableEntity> {
    /**
     * 插入
     */
    int STATE_INSERT = 1 << 4;
    /**
     * 修改
     */
    int STATE_UPDATE = 1 << 4 | 1;
    /**
     * 删除
     */
    int STATE_DELETE = 1 << 4 | 1 << 1;

    void onChange(TableEntity entity, int state);
}
