/*
 * Accepts names ending in the lowercase .zip suffix, whatever the entry type, and rejects null or
 * empty names.
 */
package com.ximalaya.ting.android.apm.stat;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出 .zip 文件
 */
class ZipFileFilter implements FilenameFilter {
    final LocalFileManager manager;

    ZipFileFilter(LocalFileManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File parent, String name) {
        if (TextUtils.isEmpty(name) || !name.endsWith(".zip")) {
            return false;
        }
        return true;
    }
}
