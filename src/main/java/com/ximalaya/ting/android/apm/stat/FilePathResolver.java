/*
 * Turns a stored path string into a readable File. Paths starting with android/data or data/data,
 * compared case-insensitively, are mapped onto this app's external or internal storage roots, and
 * any other path is used as given. Every branch returns null unless the final file exists and can
 * be read.
 */
package com.ximalaya.ting.android.apm.stat;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 解析本地文件路径，支持应用私有外部目录和私有内部目录。
 */
public class FilePathResolver {


    private static final String ANDROID_DATA_PREFIX = "android/data";
    private static final String DATA_DATA_PREFIX = "data/data";

    /**
     * 解析文件，文件不存在或不可读时返回 null
     */
    public static File resolve(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = null;
        // Example: for android/data/logs/a.txt, cutting the prefix length keeps /logs/a.txt, which
        // is then resolved under the parent of getExternalFilesDir(null). Nothing is returned
        // unless external storage reports MEDIA_MOUNTED.
        if (filePath.toLowerCase().startsWith(ANDROID_DATA_PREFIX)) {
            //文件在私有外部目录
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File externalFileDir = context.getExternalFilesDir(null);
                if (externalFileDir != null) {
                    File parentFile = externalFileDir.getParentFile();
                    if (parentFile != null && parentFile.exists()) {
                        File realPath = new File(parentFile, filePath.substring(ANDROID_DATA_PREFIX.length()));
                        if (realPath.exists() && realPath.canRead()) {
                            file = realPath;
                        }
                    }
                }
            }

        } else if (filePath.toLowerCase().startsWith(DATA_DATA_PREFIX)) {
            //文件在私有内部目录
            File parentFile = context.getFilesDir() ;
            parentFile = parentFile.getParentFile();
            if (parentFile != null && parentFile.exists()) {
                // replace removes every exact lowercase data/data occurrence, and the remainder is
                // resolved under the parent of getFilesDir().
                File realPath = new File(parentFile, filePath.replace(DATA_DATA_PREFIX, ""));
                if (realPath.exists() && realPath.canRead()) {
                    file = realPath;
                }
            }
        } else {
            File realPath = new File(filePath);
            if (realPath.exists() && realPath.canRead()) {
                file = realPath;
            }
        }
        return file;
    }
}
