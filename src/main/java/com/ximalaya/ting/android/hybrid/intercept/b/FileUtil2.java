/*
 * Static file helpers used by the resource code: recursive deletion of a file or directory tree,
 * reading a text file into one string, and querying whether external storage is mounted and how
 * many bytes are free there. readFileToString and getExternalAvailableSize catch failures and
 * signal them by returning null or -1.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil2 {

    /**
     * 删除文件夹或文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Deletion is depth-first, with each child, file or subdirectory, removed before the
        // directory itself, because File.delete only removes empty directories.
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }

            String[] childFilePaths = file.list();
            // list returns null when the path is not a directory or cannot be read; in either case
            // a single delete is attempted.
            if (childFilePaths == null || childFilePaths.length == 0) {
                file.delete();
                return;
            }
            File[] childFiles = file.listFiles();
            if (childFiles == null) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
                // Deleting the child again after the recursive call does no harm when it is
                // already gone, since delete then just returns false.
                childFiles[i].delete();
            }
            if (file.exists()) {
                file.delete();
            }
        }
    }

    //判断SD卡是否存在
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            StringBuffer buffer = new StringBuffer();
            String temp = null;
            // readLine strips line terminators and none are re-added, so a two-line file "a\nb"
            // comes back as "ab"; this suits JSON, where line breaks are only whitespace.
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, so null means an empty or missing path or a read
        // failure.
        return null;
    }


    public static long getExternalAvailableSize() {
        long availableSize = -1;
        try {
            if (isExternalStorageMounted()) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long bSize = sf.getBlockSize();
                long bAvailable = sf.getAvailableBlocks();
                // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes
                // gives 4,096,000; the result stays -1 when storage is not mounted or StatFs
                // fails.
                availableSize = bAvailable * bSize;
            }
        } catch (Exception e) {
        }
        return availableSize;
    }
}
