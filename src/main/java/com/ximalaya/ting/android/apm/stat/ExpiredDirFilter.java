/*
 * Selects timestamp-named subdirectories older than a cutoff. As it accepts each one, it asks the
 * manager to delete old zips for that timestamp, so listing a directory with this filter also
 * triggers that cleanup.
 */
package com.ximalaya.ting.android.apm.stat;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤出早于给定时间戳的目录
 */
class ExpiredDirFilter implements FilenameFilter {
    final LocalFileManager manager;
    final long cutoff;

    ExpiredDirFilter(LocalFileManager manager, long cutoff) {
        this.manager = manager;
        this.cutoff = cutoff;
    }

    @Override
    public boolean accept(File parent, String name) {
        if (!new File(parent, name).isDirectory()) {
            return false;
        }
        long timeStamp = 0;
        try {
            // A name that does not parse as a long is rejected, and a name equal to the cutoff is
            // kept.
            timeStamp = Long.valueOf(name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (timeStamp < cutoff) {
            manager.deleteOldZips(timeStamp);
            return true;
        }

        return false;
    }
}
