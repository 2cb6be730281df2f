/*
 * Static file and storage helpers. `copyFileOrDirectory` walks a tree recursively and calls
 * `copyFile` for each file and `deleteFile` to clear targets. `deleteFile` removes trees bottom-up
 * and silently ignores missing paths. The size methods multiply the StatFs block count by the
 * block size, and the external ones return 0 when that storage is not mounted. The read helpers
 * return null instead of throwing.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description   文件工具类
 *
 */
public class FileUtils2 {
    /**
     * 拷贝文件内容
     *
     * @param src 源文件
     * @param dst 目标文件
     * @return true操作成功，false操作失败
     */
    public static boolean copyFile(File src, File dst) throws IOException {
        // A null argument or a directory on either side is rejected with
        // `IllegalArgumentException` before any stream is opened.
        if (src == null || dst == null || src.isDirectory() || dst.isDirectory())
            throw new IllegalArgumentException();

        DataInputStream fin = null;
        DataOutputStream fou = null;
        try {
            fin = new DataInputStream(new BufferedInputStream(new FileInputStream(src)));
            // The buffer is sized from `available()` on the buffered stream and filled by a single
            // `read` call, then written out whole.
            byte[] data = new byte[fin.available()];
            fin.read(data);
            fou = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dst)));
            fou.write(data);
            // Returns true when no exception occurs; I/O errors are thrown to the caller, and both
            // streams are closed in either case.
            return true;
        } finally {
            StreamUtils.closeQuietly(fin);
            StreamUtils.closeQuietly(fou);
        }
    }

    /**
     * 拷贝文件内容
     *
     * @param src 源文件路径
     * @param dst 目标文件路径
     * @return true操作成功，false操作失败
     */
    public static boolean copyFileOrDirectory(File src, File dst) throws IOException {
        if (src == null || dst == null || !src.exists())
            throw new IllegalArgumentException();
        // Records whether the target directory existed before this call, so the cleanup in
        // `finally` only removes a directory that this call created.
        boolean dstExist = false;
        boolean copyComplete = true;
        try {
            if (src.isDirectory()) {
                // A plain file sitting where a directory is wanted is deleted first so that
                // `mkdirs` can create the directory.
                if (dst.exists() && !dst.isDirectory()) {
                    deleteFile(dst);
                }
                if (!dst.exists()) {
                    dst.mkdirs();
                } else {
                    dstExist = true;
                }
                File[] childFiles = src.listFiles();
                // Copies children recursively and stops at the first child that returns false; a
                // thrown exception propagates and leaves `copyComplete` true.
                for (File childFile : childFiles) {
                    File tmp = new File(dst, childFile.getName());
                    boolean result = copyFileOrDirectory(childFile, tmp);
                    if (!result) {
                        copyComplete = false;
                        break;
                    }
                }
            } else {
                // For a file, any existing target is removed and its parent directories are
                // created before the byte copy overwrites it.
                deleteFile(dst);
                dst.getParentFile().mkdirs();
                dst.createNewFile();
                return copyFile(src, dst);
            }
            return copyComplete;
        } finally {
            // Cleanup runs only if this call created the directory and a child reported failure.
            if (!dstExist && !copyComplete && dst.exists()) {
                deleteFile(dst);
            }
        }
    }

    public static long getExternalStorageTotalSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Total bytes equal the block count times the block size; for example, 1,000,000
            // blocks of 4096 bytes gives 4,096,000,000 bytes.
            return totalBlocks * blockSize;
        }
        return 0;
    }

    public static long getDataStorageTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getDataStorageAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Uses the blocks available to the app, not the free block count, times the block size.
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getExternalStorageAvailableSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        return 0;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns false for a null or empty path and for directories, so only a regular file that
     * exists counts.
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or missing paths are ignored. Files, empty directories and directories whose contents
     * cannot be listed are deleted directly; other directories are emptied recursively first.
     */
    public static void deleteFile(File dst) {
        if (dst == null || !dst.exists()) {
            return;
        }

        if (dst.isFile()) {
            dst.delete();
            return;
        }

        String[] list = dst.list();
        if (list == null || list.length == 0) {
            dst.delete();
            return;
        }

        File[] files = dst.listFiles();
        if (files == null) {
            dst.delete();
            return;
        }

        for (int i = 0; i < files.length; i++) {
            // Each child is cleared recursively and then deleted again by its parent, which
            // removes a directory once it is empty.
            deleteFile(files[i]);
            files[i].delete();
        }

        if (dst.exists()) {
            dst.delete();
        }
    }

    /**
     * Returns null for a null, missing or directory argument, and when an `IOException` is caught.
     * The stream is always closed.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists() || file.isDirectory())
            return null;

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            return StreamUtils.readBytes(fin);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fin);
        }
        return null;
    }

    public static String readString(File file) {
        if (file == null || !file.exists() || file.isDirectory())
            return null;

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            return StreamUtils.readToString(fin);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fin);
        }
        return null;
    }
}
