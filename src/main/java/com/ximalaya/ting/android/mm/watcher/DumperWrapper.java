/*
 * Runs as a background task that deletes from the owner's dump directory every file whose name is
 * not in the owner's dumpNames; while that set is still null, every file is deleted.
 */
package com.ximalaya.ting.android.mm.watcher;

import java.io.File;

class DumperWrapper implements Runnable {
    final HeapDumpManager owner;

    DumperWrapper(HeapDumpManager owner) {
        this.owner = owner;
    }

    // 删除不属于本次记录的旧 dump 文件
    @Override
    public void run() {
        if (owner.dumpDir != null) {
            File[] files = null;
            try {
                files = owner.dumpDir.listFiles();
                // A null listing (for example, when the path is not a directory) or an empty one
                // ends the task early.
                if (files == null || files.length <= 0) {
                    return;
                }
                for (File file : files) {
                    if (owner.dumpNames == null || !owner.dumpNames.contains(file.getName())) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
