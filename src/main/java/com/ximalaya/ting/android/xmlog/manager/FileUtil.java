/*
 * Lists, selects and prunes log files in a cache directory. getCanUploadFiles and removeSpaceCache
 * both sort files oldest first with FileLastModifiedSort. The first then returns every file but
 * the newest, and the second deletes the oldest share of files. Cleaning and pruning report what
 * they did through the config's upload data handler.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtil {

    /**
     * Returns null, not an empty list, when the argument is null, missing, not a directory, or has
     * no entries.
     */
    public static ArrayList<File> getAllFile(File dirFile) {
        if (dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length > 0) {
                ArrayList<File> fileArray = new ArrayList<>(files.length);
                fileArray.addAll(Arrays.asList(files));
                return fileArray;
            }
        }
        return null;
    }

    /**
     * There is no existence check here: listFiles gives null for a missing path or a plain file,
     * and that also ends in null.
     */
    public static ArrayList<File> getAllFile(String dir) {
        File dirFile = new File(dir);
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            ArrayList<File> fileArray = new ArrayList<>(files.length);
            fileArray.addAll(Arrays.asList(files));
            return fileArray;
        }
        return null;
    }

    /**
     * 获得当前可上传 的文件列表
     *
     * @param cachePath 日志存储路径
     * @return 可上传日志文件列表
     */
    public static ArrayList<File> getCanUploadFiles(String cachePath) {
        File dirFile = new File(cachePath);
        File[] files = dirFile.listFiles();
        // Needs at least two entries. After sorting, the last entry is the most recently modified
        // and is removed, so three files give two.
        if (files != null && files.length > 1) {
            Arrays.sort(files, new FileLastModifiedSort());
            ArrayList<File> fileArray = new ArrayList<>();
            fileArray.addAll(Arrays.asList(files));
            fileArray.remove(fileArray.size() - 1);
            return fileArray;
        }
        return null;
    }

    public static void cleanUnFormalFile(String cachePath) {
        File dirFile = new File(cachePath);
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                // Deletes each plain file whose name lacks the xmlog prefix, and sends one report
                // per deleted file.
                if (file.isFile() && !file.getName().startsWith("xmlog")) {
                    file.delete();
                    XmLogConfig config = XmLogger.getConfig();
                    if (config != null) {
                        IUploadXlogFileFullHandler handler = config.getUploadDataHandler();
                        if (handler != null) {
                            handler.uploadData("cleanUnFormalFile;");
                        }
                    }
                }
            }
        }
    }


    /**
     * Orders by last modified time, oldest first; on equal times, the longer file sorts first.
     */
    static class FileLastModifiedSort implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            if (o1.lastModified() > o2.lastModified()) {
                return 1;
            } else if (o1.lastModified() == o2.lastModified()) {
                if (o1.length() > o2.length()) {
                    return -1;
                }
                return 0;
            } else {
                return -1;
            }
        }
    }

    public static void removeSpaceCache(String path) {
        File dirFile = new File(path);
        File[] files = dirFile.listFiles();
        if (files != null) {
            // The limit is never below 15 MiB, even if the config asks for less.
            int maxCache = Math.max(1024 * 1024 * 15, XmLogger.getConfig().getCacheMax());
            int fileSize = filesSize(files);
            if (fileSize > maxCache) {
                // Deletes the oldest 40% of entries, rounded up: 10 entries give 4, and 7 give
                // ceil(2.8) = 3. Directories among them count toward the share but are kept.
                int size = (int) Math.ceil(files.length * 0.4);
                Arrays.sort(files, new FileLastModifiedSort());
                long deletedLength = 0;
                for (int i = 0; i < size; i++) {
                    File file = files[i];
                    if (file.isFile()) {
                        long length = file.length();
                        deletedLength += length;
                        file.delete();
                    }
                }
                XmLogConfig config = XmLogger.getConfig();
                if (config != null) {
                    IUploadXlogFileFullHandler handler = config.getUploadDataHandler();
                    if (handler != null) {
                        // The report sets the flag to 1 when the path contains tmp and to 0
                        // otherwise, and adds the number of bytes deleted.
                        handler.uploadData("removeSpaceCache=" + (!TextUtils.isEmpty(path) && path.contains("tmp") ? 1 : 0) + ";deletedLength=" + deletedLength);
                    }
                }
            }
        }
    }

    /**
     * Sums the sizes of plain files only; directories add nothing.
     */
    public static int filesSize(File[] files) {
        int sumSize = 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()) {
                long length = file.length();
                sumSize += length;
            }
        }
        return sumSize;
    }
}
