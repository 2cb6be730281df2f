package com.ximalaya.ting.android.host.manager.bundleframework;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XMPatchInfo;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * File and version work of the bundle framework: comparing versions, copying, hashing and
 * measuring bundle files, and putting a bundle's apk where its class loader reads it.
 */
public class Util {

    /**
     * Compares two versions ("1.2.3") part by part: 3 when first is at least second (no update
     * needed), 1 when first is older, 0 when either is not a version.
     */
    public static int checkNeedUpdate(String first, String second) {
        if (!checkVersion(first) || !checkVersion(second)) {
            return 0;
        }
        return compareVersion(first, second) >= 0 ? 3 : 1;
    }

    private static int compareVersion(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i]) : 0;
            long y = i < b.length ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    public static boolean checkVersion(String version) {
        return !TextUtils.isEmpty(version) && version.matches("\\d+(\\.\\d+)*");
    }

    public static boolean versionEqual(String first, String second) {
        return checkVersion(first) && checkVersion(second) && compareVersion(first, second) == 0;
    }

    /**
     * A file name for a url in the download folder: the url's MD5.
     */
    public static String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(key.getBytes("UTF-8")));
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    public static String getMd5ByFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static void copyFile(String source, String target) throws IOException {
        File targetFile = new File(target);
        if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(targetFile);
            copy(in, out);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Empties the bundle's download folder once its file has been taken.
     */
    public static void clearDownloadSpace(String directory) {
        if (!TextUtils.isEmpty(directory)) {
            deleteFolderKeepRootDir(directory);
        }
    }

    /**
     * Deletes all that the folder holds, not the folder itself; true when nothing is left in it.
     */
    public static boolean deleteFolderKeepRootDir(String path) {
        File root = new File(path);
        File[] children = root.listFiles();
        if (children == null) {
            return !root.exists() || root.isDirectory();
        }
        boolean success = true;
        for (File child : children) {
            success &= deleteRecursively(child);
        }
        return success;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * The size of the files directly in the folder, its sub-folders left out.
     */
    public static long getTotalFileNotDirSize(File dir) {
        long size = 0;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    size += child.length();
                }
            }
        }
        return size;
    }

    /**
     * The size of all files in the folder and below it.
     */
    public static long getTotalSizeOfFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getTotalSizeOfFilesInDir(child);
            }
        }
        return size;
    }

    /**
     * A bundle file is an apk: a zip that opens.
     */
    public static boolean isValidBundleFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(path);
            return zipFile.size() > 0;
        } catch (IOException e) {
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Ends this app's other processes (player, push...), so that a new bundle is loaded by all.
     */
    public static void killAllOtherProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.uid == myUid && info.pid != myPid) {
                Process.killProcess(info.pid);
            }
        }
    }

    /**
     * Puts the native libraries of the bundle's apk (for this device's abi) into libraryPath,
     * unless they are already there with the sizes the patch info records.
     */
    public static void copyNativeLibsWhenNeed(String apkPath, String libraryPath, XMPatchInfo patchInfo) throws IOException {
        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(libraryPath) || !new File(apkPath).isFile()) {
            return;
        }
        File libDir = new File(libraryPath);
        if (patchInfo != null && patchInfo.hasSoPatch && getTotalSizeOfFilesInDir(libDir) == patchInfo.soFileSize) {
            return;
        }
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
        ZipFile zipFile = new ZipFile(apkPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(prefix) || name.contains("..")) {
                    continue;
                }
                File target = new File(libDir, name.substring(prefix.length()));
                if (target.exists() && target.length() == entry.getSize()) {
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Whether a downloaded, valid file of the bundle is waiting at its soFilePath.
     */
    public static boolean getBundleInfo(BundleModel bundleModel) {
        return bundleModel != null && bundleModel.pluginInfoModel != null && isValidBundleFile(bundleModel.soFilePath);
    }

    /**
     * Takes the downloaded bundle file as the bundle's apk.
     */
    public static void getApkFromRemote(BundleModel bundleModel) throws IOException {
        copyFile(bundleModel.soFilePath, bundleModel.originApkPath);
        if (bundleModel.pluginInfoModel != null) {
            bundleModel.localVersion = bundleModel.pluginInfoModel.getFileVersion();
        }
        saveBundleInfo(bundleModel);
    }

    /**
     * Takes the bundle's apk that ships in the app's native library folder.
     */
    public static void getApkFromLibs(BundleModel bundleModel) throws IOException {
        Context context = BaseApplication.getMyApplicationContext();
        File source = new File(context.getApplicationInfo().nativeLibraryDir, bundleModel.soFileName);
        copyFile(source.getAbsolutePath(), bundleModel.originApkPath);
        bundleModel.localVersion = bundleModel.version;
        saveBundleInfo(bundleModel);
    }

    /**
     * The bundle as it was last installed (its local version and files), or null.
     */
    public static BundleModel getSavedBundleInfo(BundleModel bundleModel) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null || bundleModel == null) {
            return null;
        }
        String json = context.getSharedPreferences(SpConstants.FILE_PLUGIN_SHARE_FILE, Context.MODE_MULTI_PROCESS)
                .getString(SpConstants.KEY_SAVE_BUNDLE_MODEL(bundleModel), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BundleModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void saveBundleInfo(BundleModel bundleModel) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context != null) {
            context.getSharedPreferences(SpConstants.FILE_PLUGIN_SHARE_FILE, Context.MODE_MULTI_PROCESS).edit()
                    .putString(SpConstants.KEY_SAVE_BUNDLE_MODEL(bundleModel), new Gson().toJson(bundleModel)).apply();
        }
    }
    /**
     * The bundle as last downloaded (its plugin info), saved under the download key; or null.
     */
    public static BundleModel getDownloadBundleInfo(BundleModel bundleModel) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null || bundleModel == null) {
            return null;
        }
        String json = context.getSharedPreferences(SpConstants.FILE_PLUGIN_SHARE_FILE, Context.MODE_MULTI_PROCESS)
                .getString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BundleModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            deleteRecursively(file);
        }
    }

    public static void copyFileToFile(String source, String target) throws IOException {
        copyFile(source, target);
    }

    /**
     * Copies source to root/relativePath, making the folders between.
     */
    public static void createPathDirAndCopyFile(File root, String relativePath, String source) throws IOException {
        copyFile(source, new File(root, relativePath).getAbsolutePath());
    }

    /**
     * Puts the built-in apk of the named bundle (shipped in the native library folder) at apkPath;
     * false when there is no such bundle or file.
     */
    public static boolean copyApkToOriginPath(String bundleName, String apkPath) {
        BundleModel bundleModel = Configure.getBundleByName(bundleName);
        Context context = BaseApplication.getMyApplicationContext();
        if (bundleModel == null || context == null || TextUtils.isEmpty(bundleModel.soFileName)) {
            return false;
        }
        File source = new File(context.getApplicationInfo().nativeLibraryDir, bundleModel.soFileName);
        if (!source.isFile()) {
            return false;
        }
        try {
            copyFile(source.getAbsolutePath(), apkPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether the library entry (lib/abi/name.so) is a bundle's apk shipped as a library.
     */
    public static boolean isBundleSo(String entryName) {
        String name = new File(entryName).getName();
        for (BundleModel bundleModel : Configure.bundleList) {
            if (name.equals(bundleModel.soFileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the apk's native libraries for this device's abi into folder.
     */
    public static void copyNativeLibs(String apkPath, String folder) throws IOException {
        copyNativeLibsWhenNeed(apkPath, folder, null);
    }

    /**
     * Extracts the apk's resources (everything but its dex files and native libraries) into folder.
     */
    public static void copyResource(String apkPath, String folder) throws IOException {
        unZip(new File(apkPath), folder, true);
    }

    public static void unZipFiles(File zip, String folder) throws IOException {
        unZip(zip, folder, false);
    }

    private static void unZip(File zip, String folder, boolean resourcesOnly) throws IOException {
        File root = new File(folder);
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (resourcesOnly && (name.endsWith(".dex") || name.startsWith("lib/"))) {
                    continue;
                }
                File target = new File(root, name);
                // An entry whose name leads out of the folder is not written.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("zip entry outside the folder: " + name);
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.getParentFile() != null && !target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Zips what the folder holds (names relative to it) into zipPath.
     */
    public static void zip(String folder, String zipPath) throws IOException {
        File root = new File(folder);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            zipInto(out, root, "");
        } finally {
            closeQuietly(out);
        }
    }

    private static void zipInto(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                zipInto(out, child, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            InputStream in = new FileInputStream(child);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                closeQuietly(in);
            }
            out.closeEntry();
        }
    }
}
