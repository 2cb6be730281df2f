/*
 * Measures device storage and this app's disk use and publishes them in a StorageModel.
 * startUpdate posts a StorageUpdateTask to the given Handler, which calls updateSpace,
 * getDirectorySize and formatSize and writes the results into the text fields and the shared
 * storageModel. The running flag blocks a second post until the task's finally clears it.
 * getStorageModel returns the same instance throughout, so its fields stay null until a task has
 * filled them.
 */
package com.ximalaya.ting.android.personalevent.manager.storagestate;

import android.content.Context;
import android.os.Handler;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

public class StorageStateManager {

    private static final String TAG = "StorageStateManager";

    // field
    private String[] units = {"B", "KB", "MB", "GB", "TB"};
    String totalSpaceText;  // 存储空间总大小
    String freeSpaceText;  // 存储空间空闲大小
    String xmAppUseSpaceText;  // 应用存储大小

    Context context;

    /**
     * Volatile because the task clears it on the handler's thread while startUpdate reads it from
     * the caller's thread.
     */
    volatile boolean running;
    StorageModel storageModel = new StorageModel();

    private static final String KEY_TOTAL_SPACE = "totalSpace";
    private static final String KEY_FREE_SPACE = "freeSpace";
    private static final String KEY_XM_APP_USE_SPACE = "xmAppUseSpace";

    // constructor
    public StorageStateManager(Context context) {
        this.context = context;
    }


    public synchronized void startUpdate(Handler handler) {
        if(running) {
            return;
        }
        running = true;

        if (handler != null) {
            handler.post(new StorageUpdateTask(this));
        }
    }

    // getter
    public StorageModel getStorageModel() {
        return storageModel;
    }

    /**
     * Divides by 1024 while the value exceeds 1024, stopping at TB. For example, 1536 becomes "
     * 1.50 KB", while exactly 1024 stays " 1024.00 B". The output always begins with a space.
     */
    String formatSize(float size) {
        int unitPosition = 0;
        while (size > 1024 && unitPosition < 4) {
            size /= 1024;
            unitPosition++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", size, units[unitPosition]);
    }


    void updateSpace(String fileRoot) {
        StatFs statFs = new StatFs(fileRoot);
        long blockSize;
        long blockCount;
        long freeBlocks;
        // The long getters exist from API 18; older devices use the int variants widened to long.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
            freeBlocks = statFs.getFreeBlocksLong();
        }
        else {
            blockSize = (long) statFs.getBlockSize();
            blockCount = (long) statFs.getBlockCount();
            freeBlocks = (long) statFs.getFreeBlocks();
        }
        // Only the text fields are set; the caller copies them into storageModel.
        totalSpaceText = formatSize(blockCount * blockSize);  // 计算存储设备总大小
        freeSpaceText = formatSize(blockSize * freeBlocks);  // 计算存储设备剩余空间大小
    }


    // 获取文件夹大小
    long getDirectorySize(File file) {
        long size = 0L;
        if (file != null && file.exists()) {
            try {
                File[] fileList = file.listFiles();
                // listFiles gives null for a plain file or an unreadable directory, so a file
                // passed in directly counts as zero.
                if (fileList == null) return 0L;
                else {
                    for (File subFile : fileList) {
                        if (subFile.isDirectory()) {
                            size += getDirectorySize(subFile);
                        } else {
                            size += subFile.length();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

}
