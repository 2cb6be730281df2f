/*
 * Adds to HolderAdapter a refresh flag that subclasses can read and that callers set through
 * setNeedUpdate; nothing in this class reads it.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;

import java.util.List;

/**
 * HolderAdapter 补充
 */
public abstract class HolderAdapterWrapper<T> extends HolderAdapter<T> {
    /**
     * 通过该字段获知是否需要刷新，并可以被主动赋值。
     */
    protected boolean mNeedUpdate;

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    public HolderAdapterWrapper(Context context, List<T> listData) {
        super(context, listData);
    }
}
