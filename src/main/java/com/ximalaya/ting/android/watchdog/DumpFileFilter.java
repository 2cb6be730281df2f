package com.ximalaya.ting.android.watchdog;

import java.io.File;
import java.io.FileFilter;

/**
 * The dump files of the dump folder: its plain files, less the lock file that guards it and the zips
 * made of earlier dumps.
 */
class DumpFileFilter implements FileFilter {
    final DumpFileManager manager;

    DumpFileFilter(DumpFileManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        return !"lock".equals(name) && !(name.startsWith("dump-") && name.endsWith(".zip"));
    }
}
