/*
 * Stores, in a Java properties file, the record of a bundle patch: its versions, the build
 * fingerprint, whether the merge succeeded, which dex, resource and so parts it holds and their
 * byte sizes. It can also check a patch directory against that record. The two public file methods
 * take a shared file lock before calling the private writer or reader, so each file access runs
 * while the lock is held. The writer rereads its output through the reader to confirm it.
 * checkPatchDirIsValid works on an object already read, comparing the stored sizes with the files
 * actually under the patch root.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class XMPatchInfo {

    /**
     * Must match the caller's local bundle version for checkPatchDirIsValid to accept the patch.
     */
    public String bundleVersion;

    /**
     * A read counts as successful only when this value is non-empty, and a write only when the
     * reread value equals it.
     */
    public String patchVersion;

    /**
     * 打补丁时的指纹
     */
    public String fingerPrint;

    /**
     * 是否合成成功
     */
    public boolean patchSuccess;

    // 以下几个字段可以用来判断 patch包里是否包含这几类
    public boolean hasDexPatch;
    public boolean hasResourcePatch;
    public boolean hasSoPatch;

    /**
     * Each size counts only when its matching has-flag is true; when the flag is false, reading
     * leaves the size at 0 even if the file stores a number.
     */
    public long dexFileSize;
    public long resourceFileSize;
    public long soFileSize;

    private final static String TAG = "XMPatchInfo";

    /**
     * Keys in the properties file; renaming one makes older files read back as empty or false for
     * that entry.
     */
    private static final String BUNDLE_VERSION = "bundle_version";
    private static final String PATCH_VERSION = "patch_version";
    private static final String FINGER_PRINT = "fingerprint";

    private static final String PATCH_SUCCESS = "patch_success";

    private static final String HAS_DEX_PATCH = "has_dex_patch";
    private static final String HAS_RESOURCE_PATCH = "has_resource_patch";
    private static final String HAS_SO_PATCH = "has_so_patch";

    private static final String DEX_FILE_SIZE = "dex_file_size";
    private static final String RESOURCE_FILE_SIZE = "resource_file_size";
    private static final String SO_FILE_SIZE = "so_file_size";

    /**
     * Assigns every argument unchanged, with no validation.
     */
    public XMPatchInfo(String bundleVersion, String patchVersion,  String fingerPrint,
                       boolean patchSuccess, boolean hasDexPatch, boolean hasResourcePatch, boolean hasSoPatch, long dexFileSize,
                       long resourceFileSize, long soFileSize) {
        this.bundleVersion = bundleVersion;
        this.patchVersion = patchVersion;
        this.fingerPrint = fingerPrint;
        this.patchSuccess = patchSuccess;
        this.hasDexPatch = hasDexPatch;
        this.hasResourcePatch = hasResourcePatch;
        this.hasSoPatch = hasSoPatch;
        this.dexFileSize = dexFileSize;
        this.resourceFileSize = resourceFileSize;
        this.soFileSize = soFileSize;
    }

    /**
     * Returns null for a null argument or a missing property file, and also when the reader finds
     * no patch version. Failures from locking or reading come back wrapped in a single Exception.
     */
    public static XMPatchInfo readAndCheckPropertyWithLock(File propertyFile, File lockFile) throws Exception {
        if (propertyFile == null || lockFile == null) {
            return null;
        }

        if (!propertyFile.exists()) {
            return null;
        }

        // The lock file itself may not exist yet, but its directory must exist before the lock
        // helper can use it.
        File parentDir = lockFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        ShareFileLockHelper lockHelper = null;
        try {
            lockHelper = ShareFileLockHelper.getFileLock(lockFile);
            return readAndCheckProperty(propertyFile);
        } catch (Exception e) {
            throw new Exception("readAndCheckPropertyWithLock fail", e);
        } finally {
            // The lock is released on every path, including when the read throws; a failure to
            // close is only printed.
            if (lockHelper != null) {
                try {
                    lockHelper.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false for any null argument; otherwise returns whether the write was confirmed by a
     * reread, with lock or write errors wrapped in one Exception.
     */
    public static boolean writePatchInfoWithLock(File propertyFile, XMPatchInfo xmPatchInfo, File lockFile) throws Exception {
        if (propertyFile == null || xmPatchInfo == null || lockFile == null) {
            return false;
        }

        File parentDir = lockFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        ShareFileLockHelper lockHelper = null;
        try {
            lockHelper = ShareFileLockHelper.getFileLock(lockFile);
            return rewritePatchInfoFile(propertyFile, xmPatchInfo);
        } catch (Exception e) {
            throw new Exception("rewritePatchInfoFileWithLock fail", e);
        } finally {
            if (lockHelper != null) {
                try {
                    lockHelper.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Overwrites the caller's fingerPrint with the current Build.FINGERPRINT, so the passed object
     * is modified as well as saved. bundleVersion and patchVersion must be non-null, because
     * Properties rejects null values and put would throw NullPointerException.
     */
    private static boolean rewritePatchInfoFile(File propertyFile, XMPatchInfo xmPatchInfo) {
        if (propertyFile == null || xmPatchInfo == null) {
            return false;
        }
        xmPatchInfo.fingerPrint = Build.FINGERPRINT;
        File parentDir = propertyFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // 写入后重新读取校验，失败则删除文件并重试
        final int retryCount = 2;
        int retryTime = 0;
        boolean success = false;
        // At most two attempts. Each one rewrites the whole file and then rereads it, so a file
        // that failed the check is deleted before the next try.
        while (retryTime < retryCount && !success) {
            retryTime++;
            FileOutputStream fileOutputStream = null;
            Properties properties = new Properties();
            properties.put(BUNDLE_VERSION, xmPatchInfo.bundleVersion);
            properties.put(PATCH_VERSION, xmPatchInfo.patchVersion);
            properties.put(FINGER_PRINT, xmPatchInfo.fingerPrint);
            // Sizes are always written as decimal strings, even when the matching flag is false;
            // the reader then ignores them.
            properties.put(DEX_FILE_SIZE, xmPatchInfo.dexFileSize + "");
            properties.put(RESOURCE_FILE_SIZE, xmPatchInfo.resourceFileSize + "");
            properties.put(SO_FILE_SIZE, xmPatchInfo.soFileSize + "");
            if (xmPatchInfo.patchSuccess) {
                properties.put(PATCH_SUCCESS, "true");
            } else {
                properties.put(PATCH_SUCCESS, "false");
            }
            if (xmPatchInfo.hasDexPatch) {
                properties.put(HAS_DEX_PATCH, "true");
            } else {
                properties.put(HAS_DEX_PATCH, "false");
            }
            if (xmPatchInfo.hasResourcePatch) {
                properties.put(HAS_RESOURCE_PATCH, "true");
            } else {
                properties.put(HAS_RESOURCE_PATCH, "false");
            }
            if (xmPatchInfo.hasSoPatch) {
                properties.put(HAS_SO_PATCH, "true");
            } else {
                properties.put(HAS_SO_PATCH, "false");
            }
            try {
                // append is false, so the file is truncated and never carries stale keys from an
                // earlier write.
                fileOutputStream = new FileOutputStream(propertyFile, false);
                properties.store(fileOutputStream, "");

            } catch (Exception e) {
                // Write errors are only printed; the reread below decides whether the attempt
                // counted.
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            XMPatchInfo xmPatchInfoResult = readAndCheckProperty(propertyFile);
            // For example, writing patchVersion 5 and reading back 5 succeeds. A missing, empty or
            // different value fails, and the file is then deleted.
            if(xmPatchInfoResult != null && xmPatchInfoResult.patchVersion.equals(xmPatchInfo.patchVersion)){
                success = true;
            }else{
                success = false;
            }
            if(!success){
                propertyFile.delete();
            }

        }
        // After two failed attempts, false is returned and no property file is left behind.
        if (success) {
            return true;
        }
        return false;

    }

    /**
     * Makes up to two attempts to load the file and returns an object only when patch_version is
     * non-empty. The fingerprint is read but not compared here. An IOException, such as a missing
     * file, is printed and the attempt is counted as failed.
     */
    private static XMPatchInfo readAndCheckProperty(File infoFile) {
        String temBundleVersion = null;
        String temPatchVersion = null;
        String temFingerPrint = null;

        boolean temPatchSuccess = false;
        boolean temHasDexPatch = false;
        boolean temHasResourcePatch = false;
        boolean temHasSoPatch = false;

        // These temporaries live outside the loop, so a failed parse on the second attempt can
        // leave a value from the first.
        long temDexFileSize = 0;
        long temResourceFileSize = 0;
        long temSoFileSize = 0;

        final int retryCount = 2;
        int retryTime = 0;
        boolean success = false;
        while (retryTime < retryCount && !success) {
            retryTime++;
            FileInputStream fileInputStream = null;
            Properties properties = new Properties();
            try {
                fileInputStream = new FileInputStream(infoFile);
                properties.load(fileInputStream);
                // Missing keys default to an empty string or "false", so an absent key never
                // yields null.
                temBundleVersion = properties.getProperty(BUNDLE_VERSION, "");
                temPatchVersion = properties.getProperty(PATCH_VERSION, "");
                temFingerPrint = properties.getProperty(FINGER_PRINT, "");

                // Matching ignores case, so "TRUE" and "True" both set the flag, and any other
                // text means false.
                temPatchSuccess = "true".equalsIgnoreCase(properties.getProperty(PATCH_SUCCESS, "false"));

                temHasDexPatch = "true".equalsIgnoreCase(properties.getProperty(HAS_DEX_PATCH, "false"));
                // For example, has_dex_patch=true with dex_file_size=2048 gives 2048. With the
                // flag false, or with an unparseable size, the value stays 0.
                if (temHasDexPatch) {
                    String dexLengthString = properties.getProperty(DEX_FILE_SIZE, "");
                    if (!TextUtils.isEmpty(dexLengthString)) {
                        try {
                            temDexFileSize = Long.parseLong(dexLengthString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                temHasResourcePatch = "true".equalsIgnoreCase(properties.getProperty(HAS_RESOURCE_PATCH, "false"));
                if (temHasResourcePatch) {
                    String resourceLengthString = properties.getProperty(RESOURCE_FILE_SIZE, "");
                    if (!TextUtils.isEmpty(resourceLengthString)) {
                        try {
                            temResourceFileSize = Long.parseLong(resourceLengthString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                temHasSoPatch = "true".equalsIgnoreCase(properties.getProperty(HAS_SO_PATCH, "false"));
                if (temHasSoPatch) {
                    String soLengthString = properties.getProperty(SO_FILE_SIZE, "");
                    if (!TextUtils.isEmpty(soLengthString)) {
                        try {
                            temSoFileSize = Long.parseLong(soLengthString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }
            // Only the patch version decides success; empty versions or sizes elsewhere do not
            // fail the read.
            if (!TextUtils.isEmpty(temPatchVersion)) {
                success = true;
            } else {
                success = false;
            }
        }
        // After the second failed attempt, null is returned rather than a partly filled object.
        if (success) {
            return new XMPatchInfo(temBundleVersion, temPatchVersion, temFingerPrint, temPatchSuccess,
                    temHasDexPatch, temHasResourcePatch, temHasSoPatch, temDexFileSize, temResourceFileSize, temSoFileSize);
        }
        return null;

    }

    /**
     * Returns true only if the record matches the local bundle version, reports a successful
     * merge, and every part it declares is present on disk with its recorded size. Any Throwable
     * gives false.
     */
    public static boolean checkPatchDirIsValid(String localBundleVersion, XMPatchInfo xmPatchInfo, File rootDir) {
        try {
            if (xmPatchInfo == null) {

                return false;
            }

            if (TextUtils.isEmpty(localBundleVersion)) {

                return false;
            }

            if (!xmPatchInfo.patchSuccess) {

                return false;
            }

            String xmPatchInfoBundleVersion = xmPatchInfo.bundleVersion;
            // An empty stored bundle version is rejected as well as a different one, so a record
            // with no version never passes.
            if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(xmPatchInfoBundleVersion)
                    || !localBundleVersion.equals(xmPatchInfoBundleVersion)) {


                return false;
            }
            // Once the header checks pass, a failure only clears result and the remaining parts
            // are still checked and logged. Parts whose flag is false are skipped.
            boolean result = true;

            if (xmPatchInfo.hasDexPatch) {
                if (xmPatchInfo.dexFileSize == 0) {

                    result = false;
                } else {
                    // The single dex.apk file is preferred, and the dex directory is used only
                    // when that file is absent; if neither exists, the check fails.
                    File dexFile = new File(rootDir, "dex.apk");
                    File dexDir = new File(rootDir, "dex");

                    if (dexFile.exists()) {

                        long fileLength = dexFile.length();
                        if (fileLength == 0 || fileLength != xmPatchInfo.dexFileSize) {
                            Logger.log(TAG, "dexSize != xmPatchInfo.dexFileSize");

                            result = false;
                        }
                    } else if (dexDir.exists()) {
                        // Compares the value returned by Util.getTotalFileNotDirSize for the
                        // directory with the recorded dex size; a total of 0 always fails.
                        long dirSize = Util.getTotalFileNotDirSize(dexDir);
                        if (dirSize == 0 || dirSize != xmPatchInfo.dexFileSize) {
                            Logger.log(TAG, "dexSize != xmPatchInfo.dexFileSize");

                            result = false;
                        }
                    } else {

                        result = false;
                    }
                }
            }

            if (xmPatchInfo.hasResourcePatch) {
                if (xmPatchInfo.resourceFileSize == 0) {

                    result = false;
                } else {
                    File resourceFile = new File(rootDir, "newResource.apk");
                    // File.length() returns 0 for a missing file, so an absent newResource.apk
                    // fails here because the recorded size was already required to be non-zero.
                    long fileLength = resourceFile.length();
                    if (fileLength != xmPatchInfo.resourceFileSize) {
                        Log.i(TAG, "resourceFile.length() != xmPatchInfo.resourceFileSize");

                        result = false;
                    }
                }
            }

            if (xmPatchInfo.hasSoPatch) {
                if (xmPatchInfo.soFileSize == 0) {

                    result = false;
                } else {
                    File soFileDir = new File(rootDir, "lib");
                    if (!soFileDir.exists()) {

                        result = false;
                    } else {
                        // For example, a recorded soFileSize of 4096 with a lib directory
                        // totalling 4000 bytes fails the check.
                        long soFileDirSize = Util.getTotalSizeOfFilesInDir(soFileDir);
                        if (soFileDirSize == 0 || soFileDirSize != xmPatchInfo.soFileSize) {
                            Log.i(TAG, "soFileDirSize != xmPatchInfo.soFileSize");

                            result = false;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable e) {
        }
        // Reached only when the try block throws, so any error while checking counts as invalid.
        return false;


    }
}
