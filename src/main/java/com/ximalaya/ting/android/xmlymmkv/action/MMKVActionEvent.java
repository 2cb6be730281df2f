package com.ximalaya.ting.android.xmlymmkv.action;

/**
 * Told when a value of a store is saved, deleted or updated.
 */
public interface MMKVActionEvent {
    void onSave(String key, Object value);

    void onDelete(String key, Object value);

    void onUpdate(String key, Object value);
}
