/*
 * Carries storage figures as display strings, so each value already includes its unit.
 */
package com.ximalaya.ting.android.personalevent.manager.storagestate;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

/**
 * 存储相关信息
 */
public class StorageModel extends EventRecord {

    public String freeSpace;  // 存储空间空闲大小
    public String totalSpace;  // 存储空间总大小
    public String xmAppUseSpace;  // 应用存储大小
}
