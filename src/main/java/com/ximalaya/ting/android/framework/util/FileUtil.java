package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reading, writing and removing files and folders.
 */
public class FileUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String PLAY_INFO_CACHE_DIR = "play_info_cache";

    public static boolean checkSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Removes the file, or the folder with all it holds. True when nothing is left at the path.
     */
    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteDir(new File(path));
    }

    /**
     * Empties the folder but keeps it.
     */
    public static void deleteFileDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    /**
     * The bytes the app's caches take (its cache folders, inside and on external storage).
     */
    public static long getCachesSize() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return 0;
        }
        return getDirSize(context.getCacheDir()) + getDirSize(context.getExternalCacheDir());
    }

    private static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /**
     * The free bytes on the volume the file is on.
     */
    public static long getAvailableMemorySize(File file) {
        File dir = file;
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * The file at the path, made (with its folders) when it is not there yet; null when it can't be.
     */
    public static File fileIsExistCreate(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            XmLogger2.logException(e);
            return null;
        }
    }

    /**
     * A picture's file name with an image extension (".jpg" added when it has none).
     */
    public static String checkAndChangePicName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp")) {
            return fileName;
        }
        return fileName + ".jpg";
    }

    public static String getPlayInfoCachePath(Context context) {
        File dir = new File(context.getCacheDir(), PLAY_INFO_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean inputStreamToFile(InputStream in, String path) {
        if (in == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = fileIsExistCreate(path);
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            copy(in, out);
            return true;
        } catch (IOException e) {
            XmLogger2.logException(e);
            return false;
        } finally {
            close(out);
        }
    }

    public static void writeStr2File(String content, String path) {
        File file = fileIsExistCreate(path);
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write((content == null ? "" : content).getBytes(UTF_8));
        } catch (IOException e) {
            XmLogger2.logException(e);
        } finally {
            close(out);
        }
    }

    public static String readStrFromFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readString(in);
        } catch (IOException e) {
            XmLogger2.logException(e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readAssetFileData(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readString(in);
        } catch (IOException e) {
            XmLogger2.logException(e);
            return null;
        } finally {
            close(in);
        }
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
