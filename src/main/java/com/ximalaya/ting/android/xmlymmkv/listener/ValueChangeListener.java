package com.ximalaya.ting.android.xmlymmkv.listener;

/**
 * Told when a value of a store was saved, deleted or updated (the value's type, when, the store's
 * file and the key).
 */
public interface ValueChangeListener {
    void onRecordSave(int type, long time, String fileName, String key);

    void onRecordDelete(int type, long time, String fileName, String key);

    void onRecordUpdate(int type, long time, String fileName, String key);
}
