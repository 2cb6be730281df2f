/*
 * Measures storage and memory sizes and formats byte counts for display. Storage queries build a
 * StatFs for a path, either one given or the first vold path containing "storage/emulated", and
 * multiply a block count by the block size. Three private helpers choose between the int and long
 * StatFs getters by API level. Total RAM comes from /proc/meminfo and free RAM from
 * ActivityManager. Storage failures are printed and reported as 0.
 */
package com.ximalaya.ting.android.host.util.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.ServiceLocator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileSizeUtil {

    private static final int ZERO = 0;

    /**
     * 获取指定文件夹的可用空间
     *
     * @param rootPath root-path
     * @return long
     */
    public static long getAvailableBytes(String rootPath) {
        // A null or empty path returns 0 without touching the file system.
        if (!TextUtils.isEmpty(rootPath)) {
            long blockSize;
            long availableBlocks;

            try {
                // StatFs throws for a path it cannot stat, and the catch turns that into 0.
                StatFs stat = new StatFs(rootPath);

                blockSize = getBlockSize(stat);
                availableBlocks = getAvailableBlocks(stat);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            // Bytes are free blocks times block size; for example, 250000 blocks of 4096 bytes
            // give 1,024,000,000. Both factors are long, so large volumes do not overflow int.
            return availableBlocks * blockSize;
        }

        return 0;
    }

    /**
     * Returns the first listed vold path containing "storage/emulated", or null when none does.
     * getEmulatedStoragePath repeats the same search for callers outside this class.
     */
    private static String findEmulatedStoragePath() {
        for (String path : ServiceLocator.getStoragePathManager().getVoldFilePaths()) {
            if (path.contains("storage/emulated")) {
                return path;
            }
        }
        return null;
    }

    public static String getEmulatedStoragePath() {
        for (String path : ServiceLocator.getStoragePathManager().getVoldFilePaths()) {
            if (path.contains("storage/emulated")) {
                return path;
            }
        }
        return null;
    }

    public static long getExternalAvailableBytes() {
        // No emulated path gives 0, the same value as a failed StatFs.
        String emulatedPath = findEmulatedStoragePath();
        if (emulatedPath != null) {
            long blockSize;
            long availableBlocks;

            try {
                StatFs stat = new StatFs(emulatedPath);

                blockSize = getBlockSize(stat);
                availableBlocks = getAvailableBlocks(stat);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return availableBlocks * blockSize;
        }

        return 0;
    }


    public static long getExternalTotalBytes() {

        // Uses the same lookup as getExternalAvailableBytes but multiplies the total block count,
        // so the result counts both used and free space.
        String emulatedPath = findEmulatedStoragePath();
        if (emulatedPath != null) {
            long blockSize;
            long totalBlocks;

            try {
                StatFs stat = new StatFs(emulatedPath);

                blockSize = getBlockSize(stat);

                totalBlocks = getBlockCount(stat);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return totalBlocks * blockSize;
        }

        return 0;
    }

    /**
     * 获取指定文件夹容量
     *
     * @param rootPath root-path
     * @return long
     */
    public static long getTotalBytes(String rootPath) {
        // Returns the total capacity of the volume holding rootPath; an empty path or a StatFs
        // failure gives 0.
        if (!TextUtils.isEmpty(rootPath)) {
            long blockSize;
            long totalBlocks;

            try {
                StatFs stat = new StatFs(rootPath);

                blockSize = getBlockSize(stat);

                totalBlocks = getBlockCount(stat);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return totalBlocks * blockSize;
        }

        return 0;
    }

    /**
     * 获取单个文件的blockSize
     *
     * @param statFs fs
     * @return long
     */
    @SuppressLint("NewApi")
    private static long getBlockSize(StatFs statFs) {
        // The long StatFs getters exist from API 18; older devices use the int getters. The NewApi
        // lint suppression relies on this check.
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getBlockSize();
        }

        return statFs.getBlockSizeLong();
    }

    /**
     * 获取当前文件夹的可用块数
     *
     * @param statFs fs
     * @return 可用块数
     */
    @SuppressLint("NewApi")
    private static long getAvailableBlocks(StatFs statFs) {
        // Uses the same API 18 split as getBlockSize; on older devices the int result widens to
        // long.
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getAvailableBlocks();
        }

        return statFs.getAvailableBlocksLong();
    }

    /**
     * 判断外部储存是否可以用
     *
     * @return true表示可以使用
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so read-only mounts and removed media return
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取手机内存总大小
     *
     * @param context context
     * @return RAM_SIZE
     */
    public static long getTotalMemory(Context context) {
        int initial_memory = 0;

        try {
            // cat /proc/meminfo 的目录文件
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2 * 1024);
            String meminfo = localBufferedReader.readLine(); // meminfo第一行存的就是总内存
            String firstLineStr = "";

            // 获取KB中最大内存 获取Byte最大内存需要 * 1024
            if (!TextUtils.isEmpty(meminfo)) {
                // Keeps the text from "MemTotal:" onward. For a line such as "MemTotal:  3906816
                // kB", stripping non-digits on the next step leaves 3906816.
                firstLineStr = meminfo.substring(meminfo.indexOf("MemTotal:"));
            }

            localBufferedReader.close();

            initial_memory = Integer.parseInt(firstLineStr.replaceAll("\\D+", "")); // 利用正则匹配解析
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // The parsed value is in kilobytes, and 1024L makes the multiply long. For example,
        // 3906816 kB becomes 4,000,579,584 bytes, which is beyond int range.
        return initial_memory * 1024L; // 直接是Byte
    }

    /**
     * 获取手机可用内存,单位bytes
     *
     * @param context context
     * @return Byte
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // Asks ActivityManager to fill a MemoryInfo; availMem is the system's available memory in
        // bytes.
        am.getMemoryInfo(outInfo); // 获取手机可用内存信息

        return outInfo.availMem;

    }

    /**
     * These two formats are shared by formatSize. integerFormat rounds to whole numbers;
     * decimalFormat keeps at most one fractional digit and drops a trailing zero.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0");

    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    public static String formatSize(long sizeInBytes, boolean isInt) {
        String size;
        DecimalFormat df;
        if (isInt) {
            df = integerFormat;
        } else {
            df = decimalFormat;
        }
        // Units step by 1024. For example, 3,000,000 bytes is 2.86 in M, shown as "2.9M" with
        // isInt false or "3M" with isInt true. Zero and negative sizes fail this first test and
        // land in the K branch, so 0 gives "0K".
        if (sizeInBytes < 1024 && sizeInBytes > 0) {
            size = df.format((double) sizeInBytes) + "B";
        } else if (sizeInBytes < 1024 * 1024) {
            size = df.format((double) sizeInBytes / 1024) + "K";
        } else if (sizeInBytes < 1024 * 1024 * 1024) {
            size = df.format((double) sizeInBytes / (1024 * 1024)) + "M";
        } else {
            size = df.format((double) sizeInBytes / (1024 * 1024 * 1024)) + "G";
        }
        return size;
    }

    /**
     * 获取总块数
     *
     * @param statFs fs
     * @return long
     */
    @SuppressLint("NewApi")
    private static long getBlockCount(StatFs statFs) {
        // Returns the total block count, using the same API 18 int or long choice as the other
        // StatFs helpers.
        if (Build.VERSION.SDK_INT < 18) {
            return statFs.getBlockCount();
        }

        return statFs.getBlockCountLong();
    }
}
