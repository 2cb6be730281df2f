/*
 * Static file helpers for recursive copy and delete, reading whole files into bytes or a UTF-8
 * string, existence checks and storage-space queries. copyFiles walks a directory tree and
 * recurses for each entry. For regular files it clears the target with deleteFile, creates it and
 * fills it with copy. The read methods open a FileInputStream, hand it to StreamUtils and close it
 * in a finally block; an IOException is reported to LogAspect through join points built in the
 * static initializer, and the method returns null. The space queries multiply StatFs block size by
 * a block count.
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.NoProguard;
import com.ximalaya.ting.android.hybridview.utils.StreamUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileUtils implements NoProguard {

    /**
     * Join-point descriptors for the catch blocks of the two read methods, set once in
     * initJoinPoints.
     */
    private static JoinPoint.StaticPart bytesReadPoint = null;
    private static JoinPoint.StaticPart stringReadPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * 原始文件必须存在
     *
     * @param src    原始文件路径
     * @param target 备份文件路径
     * @return true：复制成功；false：复制失败
     */
    public static boolean copyFiles(File src, File target) throws IOException {
        // A null argument or a missing source throws IllegalArgumentException rather than
        // returning false.
        if (src == null || target == null || !src.exists()) {
            throw new IllegalArgumentException();
        }
        boolean result = true;

        // Records whether the target directory existed before this call; in the regular-file
        // branch it stays false.
        boolean isTargetExist = false;
        try {
            if (src.isDirectory()) {
                // 直接确认新旧地址的文件是否存在且类型相同（若不同类型则删除新的文件地址）
                if (target.exists() && !target.isDirectory()) {
                    // A regular file sitting where the target directory should go is removed so
                    // that mkdirs can create the directory.
                    deleteFile(target);
                }
                isTargetExist = target.exists();
                if (!isTargetExist) {
                    target.mkdirs();
                }
                // 遍历原始目录中的每一项，并尝试复制到目标目录中
                File[] files = src.listFiles();
                // Stops at the first entry whose recursive copy returns false.
                for (File file : files) {
                    File desFile = new File(target, file.getName());
                    result = copyFiles(file, desFile);
                    if (!result) {
                        break;
                    }
                }
            } else {
                // 确保不存在target对应的文件或目录
                // 而若目录不存在又直接创建
                deleteFile(target);
                // deleteFile has already removed whatever was at target, so the parent directories
                // are created and an empty file is made before copy fills it.
                target.getParentFile().mkdirs();
                target.createNewFile();
                result = copy(src, target);
            }
        } finally {
            // 删除半拉子
            if (!result) {
                if (!isTargetExist && target.exists()) {
                    deleteFile(target);
                }
            }
        }

        return result;
    }

    /**
     * target必须不存在或为普通文件
     */
    public static boolean copy(File src, File target) throws IOException {
        // A directory on either side throws IllegalArgumentException, and a missing source
        // surfaces as the FileNotFoundException from FileInputStream.
        if (src == null || target == null || src.isDirectory() || target.isDirectory()) {
            throw new IllegalArgumentException();
        }

        DataInputStream dis = null;
        DataOutputStream dos = null;
        try {
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(src)));
            // available() gives the byte count for the buffer, and a single read call fills it
            // before anything is written.
            byte[] buffer = new byte[dis.available()];
            dis.read(buffer);
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
            dos.write(buffer);
        } finally {
            // Both streams are closed even when reading or writing throws; closing dos also
            // flushes the buffered bytes into the target file.
            StreamUtils.closeQuietly(dis);
            StreamUtils.closeQuietly(dos);
        }
        // Any path that does not throw ends here, so this method returns only true.
        return true;
    }

    /**
     * Ignores null or missing paths. Files and empty directories are deleted directly; otherwise
     * each child is deleted recursively, depth first, and then the directory itself.
     */
    public static void deleteFile(File path) {
        if (path == null || !path.exists()) {
            return;
        }
        if (path.isFile()) {
            path.delete();
            return;
        }
        String[] files = path.list();
        if (files == null || files.length == 0) {
            path.delete();
            return;
        }
        // If the children cannot be listed, deleting the directory itself is tried directly.
        File[] fs = path.listFiles();
        if (fs == null) {
            path.delete();
            return;
        }
        for (int i = 0; i < fs.length; i++) {
            deleteFile(fs[i]);
            fs[i].delete();
        }
        // The directory is deleted only if it still exists after its children were removed.
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * Returns null for a null, missing or directory file and after an IOException; otherwise
     * returns the full content read by StreamUtils.readBytes.
     */
    public static byte[] readAsBytes(File file) {
        byte[] content = null;
        FileInputStream fis = null;
        try {
            if (file != null && file.exists() && !file.isDirectory()) {
                fis = new FileInputStream(file);
                content = StreamUtils.readBytes(fis);
            }
        } catch (IOException e0) {
            JoinPoint jp = Factory.makeJP(bytesReadPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return content;
    }

    /**
     * Same checks and null results as readAsBytes, but the content is decoded as UTF-8 by
     * StreamUtils.readString.
     */
    public static String readAsString(File file) {
        String content = null;
        FileInputStream fis = null;
        try {
            if (file != null && file.exists() && !file.isDirectory()) {
                fis = new FileInputStream(file);
                content = StreamUtils.readString(fis);
            }
        } catch (IOException e0) {
            JoinPoint jp = Factory.makeJP(stringReadPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return content;
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean externalMemoryAvailable() {
        // Only the MEDIA_MOUNTED state counts, so storage mounted read-only gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取手机内部剩余存储空间
     *
     * @return 剩余内部存储空间大小
     */
    public static long getAvailableInternalMemorySize() {
        // Block size and block count are widened to long before multiplying, so 1,000,000
        // available blocks of 4096 bytes give 4,096,000,000 without int overflow.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取手机内部总的存储空间
     *
     * @return 总的内部存储空间大小
     */
    public static long getTotalInternalMemorySize() {
        // Works like the available-space query but uses the total block count of the data
        // partition.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取手机外部可用存储空间
     *
     * @return 外部存储可用空间大小
     */
    public static long getAvailableExternalMemorySize() {
        // Returns 0 when external storage is not mounted, so 0 can mean either no storage or a
        // full one.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    /**
     * 获取手机外部总的存储空间
     *
     * @return 总的外部存储空间大小
     */
    public static long getTotalExternalMemorySize() {
        // Same mounted check and 0 result as the available-space query, using the total block
        // count.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return 0;
        }
    }

    /**
     * True only for an existing regular file; a null or empty path or a directory gives false.
     */
    public static boolean fileIsExist(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        File f = new File(path);
        if (!f.isFile() || !f.exists())
            return false;
        return true;
    }

    /**
     * Creates the descriptors for the IOException catch blocks in readAsBytes and readAsString.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FileUtils.java", FileUtils.class);
        bytesReadPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 125);
        stringReadPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 148);
    }

}
