/*
 * Accepts subdirectories whose timestamp name is not later than the manager's
 * mCurrentWriteTimestamp, which is read fresh on each call.
 */
package com.ximalaya.ting.android.apm.stat;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出不晚于当前写入时间戳的目录
 */
class NumericDirFilter implements FilenameFilter {
    final LocalFileManager manager;

    NumericDirFilter(LocalFileManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File parent, String name) {
        if(!new File(parent, name).isDirectory()){
            return false;
        }
        boolean result = false;
        // A name that fails to parse leaves -1 here, so it is still accepted whenever
        // mCurrentWriteTimestamp is -1 or more.
        long timeStamp = -1;
        try {
            timeStamp = Long.valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(timeStamp <= manager.mCurrentWriteTimestamp){
            result = true;
        }
        return result;
    }
}
