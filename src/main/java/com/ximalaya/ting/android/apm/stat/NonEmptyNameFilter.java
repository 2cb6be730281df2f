/*
 * Accepts any file or directory whose name is neither null nor empty, without checking its type or
 * contents.
 */
package com.ximalaya.ting.android.apm.stat;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤掉空文件名
 */
class NonEmptyNameFilter implements FilenameFilter {
    final LocalFileManager manager;

    NonEmptyNameFilter(LocalFileManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File parent, String name) {
        return !TextUtils.isEmpty(name);
    }
}
