/*
 * Measures the app's storage trees on a background thread and reports them through IModuleLogger.
 * collectSize walks a tree recursively and sums sizes, file counts and skipped bytes into
 * ApmCountSizeItem accumulators. While walking, it adds an ApmFileSizeItem for each file and
 * subdirectory over 1 MiB to a shared list. start only queues SizeCollectTask on AsyncTask's
 * executor; that task drives collectSize and then hands batches of the list to uploadItems.
 * uploadItems splits any batch whose JSON is too long. toDisplayPath rewrites absolute paths so
 * they start from the package name.
 */
package com.ximalaya.ting.android.apm.files;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ximalaya.ting.android.apm.files.model.ApmCountSizeItem;
import com.ximalaya.ting.android.apm.files.model.ApmFileSizeItem;
import com.ximalaya.ting.android.apm.files.model.ApmFileSizeUploadItem;
import com.ximalaya.ting.android.apmbase.IModuleLogger;

import java.io.File;
import java.util.List;

class ApmFileSizeMonitor {
    private static final String TAG = "ApmFileSizeMonitor";
    private IModuleLogger logger;
    Context context;
    //当前应用的包名
    private String packageName;

    /**
     * 1,048,576 bytes; the directory threshold reuses this value.
     */
    private static final long BIG_FILE_THRESHOLD = 1024 * 1024;
    private static final long HUGE_FILE_THRESHOLD = BIG_FILE_THRESHOLD * 10;
    private static final long LARGE_DIR_THRESHOLD = BIG_FILE_THRESHOLD;//1048576
    /**
     * 1024 * 1,048,576 * 10 = 10,737,418,240 bytes. The product is computed as a long because
     * BIG_FILE_THRESHOLD is a long.
     */
    private static final long MAX_FILE_SIZE = 1024 * BIG_FILE_THRESHOLD * 10;
    private static final int BATCH_SIZE = 40;
    /**
     * Maximum JSON length per logged item: 12,288 characters.
     */
    private static final long MAX_JSON_LENGTH = 12 * 1024;


    ApmFileSizeMonitor(Context context, IModuleLogger logger) {
        this.logger = logger;
        this.context = context;
        packageName = this.context.getPackageName();
    }

    void start() {
        AsyncTask.execute(new SizeCollectTask(this));
    }

    /**
     * When the JSON is too long, the list is split in halves and each half goes through this
     * method again. A call whose list was split logs no item of its own.
     */
    final void uploadItems(List<ApmFileSizeItem> resultItemList, long internalTotalSize,
                           long internalSkippedSize, long oldCurrent, long order) {
        ApmFileSizeUploadItem uploadItem = new ApmFileSizeUploadItem();
        uploadItem.setStartTime(System.currentTimeMillis());
        uploadItem.setFileList(resultItemList);
        uploadItem.setTotalSize(internalTotalSize);
        uploadItem.setFileSessionId(oldCurrent);
        uploadItem.setSkippedSize(internalSkippedSize);
        // order is a local copy, so both halves of a split receive the parent's incremented value.
        // Example: a top call with 0 sets orderNum 1, and if it splits, each half sets orderNum 2.
        order = order + 1;
        uploadItem.setOrderNum(order);
        // The JSON is built here only to measure its length; the logger receives the item object
        // itself.
        long length = uploadItem.toJsonString().length();
        int size = resultItemList.size();
        // Example: 40 items whose JSON is 20,000 characters split into two lists of 20. Each list
        // is measured again and split further if it is still too long.
        if (length > MAX_JSON_LENGTH) {
            if (size > 1) {
                int mid = size / 2;
                if (mid < size) {
                    // subList returns views backed by the caller's list, not copies.
                    List<ApmFileSizeItem> firstChildList = resultItemList.subList(0, mid);
                    List<ApmFileSizeItem> childList = resultItemList.subList(mid, size);
                    uploadItems(firstChildList, internalTotalSize, internalSkippedSize, oldCurrent, order);
                    uploadItems(childList, internalTotalSize, internalSkippedSize, oldCurrent, order);
                    return;
                }
            } else { // 1个节点还超过指定长度
                // A single item that is still too long falls through and is logged whole.
                Log.e(TAG, "1 item size is big than length, should never happened");
            }

        }
        // The logger is null when init received none; then the item is built but not sent.
        if (logger != null) {
            logger.log(ApmFileSizeModule.FILES_MODULE_NAME, ApmFileSizeModule.APM_MODULE_NAME, ApmFileSizeModule.FILES_MODULE_NAME, uploadItem);
        }
    }


    /**
     * 搜集目录下所有文件大小
     */
    final void collectSize(File file, List<ApmFileSizeItem> resultItemList, ApmCountSizeItem countItem, boolean external) {

        // A null or missing path adds nothing and leaves countItem as it was.
        if (file == null || !file.exists()) {
            return;
        }

        //如果是文件那么直接根据情况计算大小
        if (file.isFile()) {
            long fileSize = file.length();
            long totalSize;
            // A file larger than 10 GiB counts as 1 byte, both in the totals and in the big-file
            // check.
            if (isOversized(fileSize)) { //如果超过10G 那么忽略
                totalSize = 1;
            } else {
                totalSize = fileSize;
            }
            countItem.totalSize += totalSize;
            countItem.fileCount += 1;
            countItem.hasFile = true;

            // Skipped files still count in totalSize and fileCount; skippedSize only records how
            // much of the total matches a skip path.
            if (isSkipped(file)) {
                debugLog("skipped file " + file.getAbsolutePath() + " size " + totalSize);
                countItem.skippedSize += totalSize;
            }

            //大文件
            if (totalSize > BIG_FILE_THRESHOLD) {
                ApmFileSizeItem fileSizeItem = new ApmFileSizeItem(toDisplayPath(file.getAbsolutePath(), external), true);
                fileSizeItem.setFileSize(totalSize);
                fileSizeItem.setLastModifyTime(file.lastModified());
                resultItemList.add(fileSizeItem);
            }
        } else if (file.exists() && file.isDirectory()) {
            //如果是文件目录那么查询子文件夹大小和数量 然后累加
            File[] files = file.listFiles();
            // An empty directory, or a null result from listFiles, leaves countItem unchanged,
            // including hasFile.
            if (files != null && files.length > 0) {
                long totalFileSize = 0;
                long parentFileCount = 0;
                boolean hasFiles = false;
                long skipped = 0;
                for (File childFile : files) {

                    if (childFile.isFile()) {
                        hasFiles = true;
                    }

                    //返回子目录文件数量
                    ApmCountSizeItem countSizeItem = new ApmCountSizeItem();
                    collectSize(childFile, resultItemList, countSizeItem, external);

                    totalFileSize += countSizeItem.totalSize;

                    parentFileCount += countSizeItem.fileCount;

                    skipped += countSizeItem.skippedSize;

                    // Only subdirectories get an item here, so the root passed in by
                    // SizeCollectTask is never listed; that task adds its own summary items.
                    if (childFile.isDirectory()) {
                        //大文件区分
                        if (countSizeItem.totalSize > LARGE_DIR_THRESHOLD) {
                            ApmFileSizeItem extremeItem = new ApmFileSizeItem(toDisplayPath(childFile.getAbsolutePath(), external), false);
                            extremeItem.setFileSize(countSizeItem.totalSize);
                            extremeItem.setFileCount(countSizeItem.fileCount);
                            extremeItem.setLastModifyTime(childFile.lastModified());
                            resultItemList.add(extremeItem);
                        }
                    }
                }
                countItem.totalSize += totalFileSize;
                countItem.fileCount += parentFileCount;
                // This is a plain assignment, so hasFile reflects only whether a plain file sits
                // directly in this directory, not deeper.
                countItem.hasFile = hasFiles;
                countItem.skippedSize += skipped;
            }
        }
    }

    void debugLog(String s) {
        if (ApmFileSizeModule.DEBUG) {
            Log.d(TAG, s);
        }
    }

    private boolean isSkipped(File file) {
        List<String> skippedFilePathList = ApmFileSizeCheckConfig.getInstance().getSkippedFilePathList();
        if (skippedFilePathList != null) {
            for (String skippedPath : skippedFilePathList) {
                // This is a substring match anywhere in the absolute path. Example: the fragment
                // "cache" matches both .../cache/a and .../code_cache/a. The singleton's list is
                // fetched again for each file.
                if (skippedPath != null && file.getAbsolutePath().contains(skippedPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: package com.example.app and path /data/user/0/com.example.app/files/a become
     * /data/data/com.example.app/files/a. Only the first occurrence of the package name is used,
     * and a path without it comes back unchanged.
     */
    final String toDisplayPath(String filePath, boolean external) {
        if (packageName == null) {
            return filePath;
        }
        int packageIndex = filePath.indexOf(packageName);
        if (packageIndex == -1) {
            return filePath;
        }

        if (external) {
            return "/sdcard/Android/data/" + filePath.substring(packageIndex);
        }
        return "/data/data/" + filePath.substring(packageIndex);
    }


    private boolean isOversized(long fileSize) {
        return fileSize > MAX_FILE_SIZE;
    }

}
