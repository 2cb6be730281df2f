package com.ximalaya.ting.android.xmlymmkv.listener;

/**
 * Told of a change another process made to a key: the new value and the kind of change.
 */
public interface OnChangeEvent {
    void onChange(String key, Object value, int type);
}
