/*
 * Rebuilds a host or plugin APK's dex, resource and native-library files from a downloaded
 * binary-diff patch, on an IntentService worker thread. runPatchService packs its arguments into
 * intent extras. onHandleIntent validates them and reads the patch.info of two alternating slot
 * folders, "a" and "b", under the private "dex" dir. It then picks a slot to overwrite and calls
 * createHostPatch or createBundlePatch. Both unzip the patch, parse its patch.info into
 * PatchFileInfo and run createNewDex, createNewResource and createNewSo in that order, then write
 * the slot's patch.info under its lock file. A static inPatch flag and shared-preferences keys
 * carry state between runs and processes.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.classloader.DexInstaller;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.patch.JBPatch;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Each intent is handled on the single IntentService worker thread, so onHandleIntent runs one
 * request at a time. The extra keys below are shared by runPatchService, which writes them, and
 * onHandleIntent, which reads them, so both sides must change together.
 */
public class XMPatchService extends IntentService {
    private static final String PATCH_PATH_EXTRA = "patch_path_extra";
    private static final String OLD_APK_PATH_EXTRA = "old_apk_path_extra";
    private static final String PATCH_COMPOSE_DIR_NAME_EXTRA = "patch_compose_dir_name_extra";
    private static final String PATCH_VERSION = "patch_version";
    private static final String DEX_FILE_NAME_EXTRA = "dex_file_name_extra";
    private static final String LOCAL_BUNDLE_VERSION = "bundle_version";
    /**
     * Int extra read with default 0. When both slots are valid, onHandleIntent treats 1 as keeping
     * slot "a" from being chosen as the write target or deleted, and 2 as doing the same for slot
     * "b". Any non-zero value also enables deleting the built-in plugin's old APK folder when no
     * patch is made.
     */
    private static final String USE_PATCH_DIR = "use_patch_dir";
    /**
     * Id passed to startForeground by both increasingPriority and InnerService, so the two share
     * one notification slot.
     */
    private static int notificationId = -1119860829;

    /**
     * Boolean extra, default false; only when it is true does onHandleIntent delete the slot it
     * did not select.
     */
    private static final String CLEAN_UNUSED_DIR_EXTRA = "clean_unused_dir";
    private static final int MSG_WHAT_EXIT_SYSTEM = 1;
    /**
     * Delay of 60,000 ms for the message posted at the end of every onHandleIntent run; the next
     * run removes any pending one before it starts work.
     */
    private static final int EXIT_SYSTEM_TIME_OUT = 60 * 1000;

    private static final String TAG = XMPatchService.class.getSimpleName();

    /**
     * Keys searched for in each line of the extracted patch.info; a line is used only when it
     * contains both the name key and the md5 key of the same kind.
     */
    private static final String DEX_PATCH_NAME = "dex-patch-name";
    private static final String DEX_PATCH_MD5 = "dex-patch-md5";
    private static final String RESOURCE_PATCH_NAME = "resource-patch-name";
    private static final String RESOURCE_PATCH_MD5 = "resource-patch-md5";
    private static final String SO_PATCH_NAME = "so-patch-name";
    private static final String SO_PATCH_MD5 = "so-patch-md5";

    /**
     * Bound to the main looper, so a message posted from the worker thread is queued on the main
     * thread.
     */
    private Handler mHandler = new ExitHandler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance of the service in this process. onHandleIntent
     * sets it on entry, returns at once if it is already set, and clears it only after the delayed
     * message is posted.
     */
    private static boolean inPatch = false;

    /**
     * The name handed to IntentService is used for its worker thread.
     */
    public XMPatchService() {
        super(XMPatchService.class.getSimpleName());
    }

    /**
     * Convenience overload that passes cleanUnusedDir as false, so the unused slot is never
     * deleted through this entry point.
     */
    public static void runPatchService(Context context, String patchPatch, String oldApkPath
            , String bundleName, String newPatchVersion, String dexFileName, String localBundleVersion
            , int usePatch) {
        runPatchService(context, patchPatch, oldApkPath, bundleName, newPatchVersion, dexFileName, localBundleVersion, usePatch, false);
    }

    /**
     * Validates the extras, picks one of the two slot folders as the write target, builds the
     * patch there and then raises the stored patch status. Every failure is thrown as an exception
     * and ends in the single catch, so the status update is skipped, but the delayed message and
     * the flag reset still run.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        XmLogger2.log(TAG, "onHandleIntent invoked");
        // A run already marked in progress makes this intent a no-op, and no delayed message is
        // posted for it.
        if (inPatch) {
            return;
        }
        inPatch = true;
        // Cancels the message posted by a previous run so it cannot fire while this patch is being
        // built.
        mHandler.removeMessages(MSG_WHAT_EXIT_SYSTEM);
        long start = System.currentTimeMillis();
        XmLogger2.log(TAG, "start patch");
        try {
            if (null != intent) {
                String patchPath = intent.getStringExtra(PATCH_PATH_EXTRA);
                String oldApkPath = intent.getStringExtra(OLD_APK_PATH_EXTRA);
                String bundleName = intent.getStringExtra(PATCH_COMPOSE_DIR_NAME_EXTRA);
                String newPatchVersion = intent.getStringExtra(PATCH_VERSION);
                String dexFileName = intent.getStringExtra(DEX_FILE_NAME_EXTRA);
                String localBundleVersion = intent.getStringExtra(LOCAL_BUNDLE_VERSION);
                boolean cleanUnusedDir = intent.getBooleanExtra(CLEAN_UNUSED_DIR_EXTRA, false);
                int usePatchDir = intent.getIntExtra(USE_PATCH_DIR, 0);
                @SuppressLint("DefaultLocale") String logInfo = String.format(Locale.US, "patchPatch: %s\n oldApkPatch: %s\n bundleName: %s\n newPatchVersion: %s\n dexFileName: %s\n localBundleVersion: %s\n", patchPath, oldApkPath, bundleName, newPatchVersion, dexFileName, localBundleVersion);
                XmLogger2.log(TAG, logInfo);
                // Only these three extras are required; oldApkPath, dexFileName and
                // localBundleVersion may still be null at this point.
                if (TextUtils.isEmpty(patchPath) || TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(newPatchVersion)) {
                    throw new Exception("patchPath is null");
                }

                File patchFile = new File(patchPath);
                if (!patchFile.exists()) {
                    throw new Exception("patchFile not exit");
                }

                // The format check is delegated to Util.checkVersion. It runs before any folder is
                // created, so a rejected version leaves the disk untouched.
                if (!checkNewPatchVersion(newPatchVersion)) {
                    throw new Exception("input newPatchVersion not valid");
                }

                // Layout is <private dex dir>/<bundleName>/a and .../b, each created if missing;
                // createDir throws when a folder cannot be made, which aborts the run.
                String bundleFolder = getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
                File bundleFolderFile = createDir(bundleFolder + File.separator + bundleName);
                String a = bundleFolderFile.getAbsolutePath() + File.separator + "a";
                File aFile = createDir(a);
                String b = bundleFolderFile.getAbsolutePath() + File.separator + "b";
                File bFile = createDir(b);

                File aPatchInfoFile = new File(aFile.getAbsolutePath() + File.separator + "patch.info");
                File aLockFile = new File(aFile.getAbsolutePath() + File.separator + "lock");
                // Each slot's patch.info is read under that slot's own lock file.
                // checkPatchDirIsValid then judges the slot from localBundleVersion, the read info
                // and the folder, and the two results choose the branch below.
                XMPatchInfo aPatchInfo = XMPatchInfo.readAndCheckPropertyWithLock(aPatchInfoFile, aLockFile);
                boolean aValid = XMPatchInfo.checkPatchDirIsValid(localBundleVersion, aPatchInfo, aFile);

                File bPatchInfoFile = new File(bFile.getAbsolutePath() + File.separator + "patch.info");
                File bLockFile = new File(bFile.getAbsolutePath() + File.separator + "lock");
                XMPatchInfo bPatchInfo = XMPatchInfo.readAndCheckPropertyWithLock(bPatchInfoFile, bLockFile);
                boolean bValid = XMPatchInfo.checkPatchDirIsValid(localBundleVersion, bPatchInfo, bFile);

                // Stays null when the newest valid slot already satisfies the incoming version; a
                // non-null value is the slot that the create methods will empty and rebuild.
                File newPatchFileCompose = null;
                if (aValid && bValid) {
                    XmLogger2.log(TAG, " a & b all valid");
                    // Util.checkNeedUpdate compares the two slots' versions; only a result of 3
                    // takes this branch, which then tests slot a against the incoming version.
                    if (Util.checkNeedUpdate(aPatchInfo.patchVersion, bPatchInfo.patchVersion) == 3) {
                        XmLogger2.log(TAG, " a & b all valid  -> a new than b");
                        // A result of 3 here means nothing is written. Otherwise the target is b,
                        // or a when usePatchDir is 2. Example: both valid, first comparison 3,
                        // second comparison anything else, usePatchDir 0, so the patch is composed
                        // into b while a stays untouched.
                        if (Util.checkNeedUpdate(aPatchInfo.patchVersion, newPatchVersion) == 3) {
                            XmLogger2.log(TAG, " a & b all valid  -> a is new -> not copy");
                            // Deleting b is skipped when usePatchDir is 2, so a slot flagged that
                            // way is never removed in this branch.
                            if (cleanUnusedDir && usePatchDir != 2) {
                                deletePluginBundleUnusedDir(bFile, bPatchInfo, bundleName);
                            }
                        } else {
                            if (usePatchDir == 2) {
                                XmLogger2.log(TAG, " a & b all valid  -> a is old than new -> copy  ; but current use b");
                                newPatchFileCompose = aFile;
                            } else {
                                XmLogger2.log(TAG, " a & b all valid  -> a is old than new -> copy");
                                newPatchFileCompose = bFile;
                            }

                        }

                    } else {
                        XmLogger2.log(TAG, " a & b all valid  -> b new than a ");
                        // Mirror of the branch above with the roles of a and b swapped, using
                        // usePatchDir value 1 to keep a from being overwritten or deleted.
                        if (Util.checkNeedUpdate(bPatchInfo.patchVersion, newPatchVersion) == 3) {
                            XmLogger2.log(TAG, " a & b all valid  -> b is new -> not copy");
                            if (cleanUnusedDir && usePatchDir != 1) {
                                deletePluginBundleUnusedDir(aFile, aPatchInfo, bundleName);
                            }

                        } else {
                            if (usePatchDir == 1) {
                                XmLogger2.log(TAG, " a & b all valid  -> b is old than new  -> copy ; but current use a");
                                newPatchFileCompose = bFile;
                            } else {
                                XmLogger2.log(TAG, " a & b all valid  -> b is old than new  -> copy");
                                newPatchFileCompose = aFile;
                            }
                        }
                    }
                } else if (!aValid && !bValid) {
                    XmLogger2.log(TAG, " a & b all not valid");
                    // With neither slot valid, slot a is the target whatever usePatchDir says.
                    newPatchFileCompose = aFile;
                } else if (aValid) {
                    // Only a is valid, so b is written unless a's comparison with the incoming
                    // version returns 3. usePatchDir is not consulted here, and the cleanup
                    // deletes b without the usePatchDir guard used above.
                    XmLogger2.log(TAG, " a valid");
                    if (Util.checkNeedUpdate(aPatchInfo.patchVersion, newPatchVersion) == 3) {
                        XmLogger2.log(TAG, " a valid -> not need copy");
                        XmLogger2.log(TAG, " b is invalid need delete");
                        if (cleanUnusedDir) {
                            deletePluginBundleUnusedDir(bFile, bPatchInfo, bundleName);
                        }
                    } else {
                        XmLogger2.log(TAG, " a valid -> a old than new -> need copy");
                        newPatchFileCompose = bFile;
                    }
                } else {
                    // Only b is valid; the same rule applies, with a as the write target or as the
                    // slot to delete.
                    XmLogger2.log(TAG, " b valid");
                    if (Util.checkNeedUpdate(bPatchInfo.patchVersion, newPatchVersion) == 3) {
                        XmLogger2.log(TAG, " b valid -> not need copy");
                        XmLogger2.log(TAG, " a is invalid need delete");
                        if (cleanUnusedDir) {
                            deletePluginBundleUnusedDir(aFile, aPatchInfo, bundleName);
                        }
                    } else {
                        XmLogger2.log(TAG, " b valid -> b old than new -> need copy");
                        newPatchFileCompose = aFile;
                    }


                }


                if (newPatchFileCompose != null) {
                    // Matching Configure.dispatchBundleModel.bundleName selects the host build;
                    // every other name is built as a plugin with localBundleVersion.
                    if (Configure.dispatchBundleModel.bundleName.equals(bundleName)) {
                        createHostPatch(oldApkPath, patchFile, newPatchFileCompose, newPatchVersion);
                    } else {
                        createBundlePatch(bundleName, oldApkPath, patchFile, newPatchFileCompose, newPatchVersion, localBundleVersion);
                    }
                }
                else {
                    // 未生成补丁时，删除与本地版本相同的内置插件的旧apk目录
                    if (!Configure.dispatchBundleModel.bundleName.equals(bundleName)) {
                        // All of these are needed: a non-zero usePatchDir, a bundle found by name,
                        // buildIn set and a version equal to localBundleVersion. The deleted
                        // folder is the parent of oldApkPath, not the APK file alone.
                        if (usePatchDir != 0) {
                            BundleModel externalBundle = Configure.getBundleByName(bundleName);
                            if (externalBundle != null && (externalBundle.buildIn && externalBundle.version.equals(localBundleVersion))) {
                                Util.deleteFile(new File(oldApkPath).getParentFile());
                            }
                        }

                    }


                }

                // Reached whether or not a patch was written, but not after an exception. The
                // per-bundle status in the multi-process "plugin_share_file" preferences is only
                // ever raised: a stored 0 or 1 becomes 2, and 2 or more is left as it is.
                SharedPreferences pluginFileSp = getSharedPreferences("plugin_share_file", MODE_MULTI_PROCESS);
                int patchStatus = pluginFileSp.getInt(SpConstants.KEY_PATCH_STATUS(bundleName), 0);
                if (patchStatus < 2) {
                    pluginFileSp.edit().putInt(SpConstants.KEY_PATCH_STATUS(bundleName), 2).apply();
                }

            } else {
                throw new Exception("intent is null");
            }


        } catch (Throwable throwable) {
            // Reporting has its own try, so a failure in the crash reporter or in reading the
            // device token cannot escape the handler.
            try {
                CrashReport.postCatchedException(new Exception(DeviceUtil.getDeviceToken(BaseApplication.getMyApplicationContext()) + " :patchfail: " + throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "make patch fail " + throwable);
            throwable.printStackTrace();
        }
        Log.i(TAG, "cost time : " + (System.currentTimeMillis() - start));
        // Posted after success and failure alike, since the catch above takes every Throwable;
        // inPatch is cleared only after this, so the next intent can proceed.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_EXIT_SYSTEM, EXIT_SYSTEM_TIME_OUT);
        inPatch = false;
    }

    /**
     * Does nothing for the host bundle, whose slots are always kept. For a plugin the whole slot
     * folder is removed, and any deletion error is only printed.
     */
    private void deletePluginBundleUnusedDir(File needDeleteFile, XMPatchInfo needDeletePatchInfo, String currentBundleName) {
        if (Configure.dispatchBundleModel.bundleName.equals(currentBundleName)) {
            return;
        }
        XmLogger2.log(TAG, " delete unused dir:" + needDeleteFile.getAbsolutePath());
        try {
            Util.deleteFile(needDeleteFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties the delayed-message queue to the looper passed in by the field initializer, which is
     * the main looper.
     */
    private class ExitHandler extends Handler {
        public ExitHandler(Looper mainLooper) {
            super(mainLooper);
        }
    }

    /**
     * Returns the path as a File and creates missing parent folders. An existing entry is returned
     * without checking that it is a directory, and a failed mkdirs throws so the caller's run
     * aborts.
     */
    private File createDir(String path) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new Exception("create " + path + " fail");
            }
        }
        return file;
    }

    /**
     * Any version string that Util.checkVersion rejects stops onHandleIntent before the slot
     * folders are touched.
     */
    private boolean checkNewPatchVersion(String newPatchVersion) {
        return Util.checkVersion(newPatchVersion);
    }

    /**
     * Builds a plugin patch in the chosen slot: it empties the slot, prepares folders, makes sure
     * the old APK exists and unzips the patch. It then runs all three stages whatever kinds
     * patch.info listed. Because createNewDex returns false when no dex entry was patched, a
     * plugin patch without a usable dex line fails. The final record always marks dex and resource
     * present and derives the so flag from the size of lib.
     */
    private void createBundlePatch(String bundleName, String oldApkPath, File patchFile, File newPatchFileCompose, String newPatchVersion, String localBundleVersion) throws Exception {
        // Empties the slot but keeps the slot folder itself, so its path stays valid for the lock
        // and info files created below.
        Util.deleteFolderKeepRootDir(newPatchFileCompose.getAbsolutePath());
        //解压路径
        String newPatchFolderPath = newPatchFileCompose.getAbsolutePath() + File.separator + "patch";
        String newPatchInfoPath = newPatchFileCompose.getAbsolutePath() + File.separator + "patch.info";
        String newPatchInfoFileLockPath = newPatchFileCompose.getAbsolutePath() + File.separator + "lock";

        String newDexApkFileName = "dex";
        // The dex output starts as a folder of loose files and is later zipped into dex.apk beside
        // it, after which the folder is removed.
        String newDexApkFilePath = newPatchFileCompose.getAbsolutePath() + File.separator + newDexApkFileName;
        String newDexApkFilePathWithApkName = newPatchFileCompose.getAbsolutePath() + File.separator + newDexApkFileName + ".apk";

        String newResourceApkFilePath = newPatchFileCompose.getAbsolutePath() + File.separator + "resource";

        String newSoApkFilePath = newPatchFileCompose.getAbsolutePath() + File.separator + "lib";

        File newDexApkFile = new File(newDexApkFilePath);
        if (!newDexApkFile.exists()) {
            if (!newDexApkFile.mkdirs()) {
                throw new Exception("create newDexApkDirFile failed");
            }
        }
        // If the path exists as a plain file, it is deleted and recreated as a directory; the
        // resource folder below follows the same rule.
        if (!newDexApkFile.isDirectory()) {
            if (!newDexApkFile.delete()) {
                throw new Exception("delete newDexApkDirFile failed");
            }
            if (!newDexApkFile.mkdirs()) {
                throw new Exception("create newDexApkDirFile failed");
            }
        }

        File newResourceApkFile = new File(newResourceApkFilePath);

        if (!newResourceApkFile.exists()) {
            if (!newResourceApkFile.mkdirs()) {
                throw new Exception("create newResourceApkDirFile failed");
            }
        }
        if (!newResourceApkFile.isDirectory()) {
            if (!newResourceApkFile.delete()) {
                throw new Exception("delete newResourceApkDirFile failed");
            }
            if (!newResourceApkFile.mkdirs()) {
                throw new Exception("create newResourceApkDirFile failed");
            }
        }

        File oldApkFile = new File(oldApkPath);
        // A missing old APK is restored with Util.copyApkToOriginPath. If that fails, or the path
        // is not a regular file, the build stops before anything is unzipped.
        if (!oldApkFile.exists()) {
            if (!Util.copyApkToOriginPath(bundleName, oldApkPath)) {
                throw new Exception("oldApkFile not exists and copy failed:" + oldApkFile.getAbsolutePath());
            }
        }
        if (!oldApkFile.isFile()) {
            throw new Exception("oldApkFile is not file" + oldApkFile.getAbsolutePath());
        }

        File newPatchInfoFile = new File(newPatchInfoPath);
        File newPatchInfoFileLock = new File(newPatchInfoFileLockPath);

        // The patch archive is expanded into <slot>/patch, where parsePatchFileInfo reads
        // patch.info. That folder is deleted at the end of this method but stays behind when an
        // exception leaves early.
        Util.unZipFiles(patchFile, newPatchFolderPath);

        PatchFileInfo patchFileInfo = parsePatchFileInfo(newPatchFolderPath);

        if (patchFileInfo == null || !patchFileInfo.valid) {
            XmLogger2.log(TAG, "patchFileInfo not valid");
            throw new Exception("patchFileInfo not valid");
        }

        long newDexFileSize = 0;

        XmLogger2.log(TAG, "has dex patch");
        // needOpt is false here because the dex files are optimised together once they are zipped,
        // below.
        boolean isCreateDexPatchSuccess = createNewDex(oldApkPath, patchFileInfo, newPatchFolderPath, newDexApkFilePath, false);
        if (!isCreateDexPatchSuccess) {
            throw new Exception("create dex patch fail");
        }
        // Packs the generated dex files into dex.apk and deletes the loose folder, so only the
        // archive remains in the slot.
        Util.zip(newDexApkFilePath, newDexApkFilePathWithApkName);
        Util.deleteFile(new File(newDexApkFilePath));
        File oatDir = new File(newPatchFileCompose, "oat");
        if (!oatDir.exists()) {
            if (!oatDir.mkdirs()) {
                throw new Exception("oatDir not exists, and can not mkdirs");
            }
        }
        //单独优化dex
        File newDexApkFilePathWithApkNameFile = new File(newDexApkFilePathWithApkName);
        newDexFileSize = newDexApkFilePathWithApkNameFile.length();
        // DexFile.loadDex with an output path writes the optimised form into <slot>/oat, at the
        // file name that DexInstaller.optimizedPathFor derives; the returned DexFile is not kept.
        File optimizedDexFile = new File(DexInstaller.optimizedPathFor(newDexApkFilePathWithApkNameFile, oatDir));
        DexFile.loadDex(newDexApkFilePathWithApkNameFile.getAbsolutePath(),
                optimizedDexFile.getAbsolutePath(),
                0);


        XmLogger2.log(TAG, "create new dex finish");

        long newResourceApkFileSize = 0;
        XmLogger2.log(TAG, "has resource patch");
        // The slot root is passed as the output folder, so the result is <slot>/newResource.apk;
        // its length is recorded, and File.length gives 0 if the file is absent.
        boolean isCreateResourcePatchSuccess = createNewResource(oldApkPath, patchFileInfo, newPatchFolderPath, newPatchFileCompose.getAbsolutePath());
        if (!isCreateResourcePatchSuccess) {
            throw new Exception("create resource patch fail");
        }
        File newResourceApkFilePathWithApkNameFile = new File(newPatchFileCompose.getAbsolutePath(), "newResource.apk");
        newResourceApkFileSize = newResourceApkFilePathWithApkNameFile.length();

        XmLogger2.log(TAG, "create new resource finish ");

        long newSoFileSize = 0;
        XmLogger2.log(TAG, "has so patch");
        // The old APK's native libraries are copied into lib first, and createNewSo then writes
        // any patched libraries into the same folder.
        Util.copyNativeLibs(oldApkPath, newSoApkFilePath);
        boolean isCreateSoPatchSuccess = createNewSo(oldApkPath, patchFileInfo, newPatchFolderPath, newSoApkFilePath);
        if (!isCreateSoPatchSuccess) {
            throw new Exception("create so patch fail");
        }
        File newSoApkFilePathWithApkNameFile = new File(newSoApkFilePath);
        newSoFileSize = Util.getTotalSizeOfFilesInDir(newSoApkFilePathWithApkNameFile);
        // The so flag comes from size: an empty or missing lib totals 0 and records no so patch.
        boolean hasSoPatch = newSoFileSize != 0;
        XmLogger2.log(TAG, "create so patch finish ");


        // localBundleVersion is stored as the base version, together with the patch version and
        // Build.FINGERPRINT; the dex and resource flags are always true for plugins.
        boolean commitSuccess = XMPatchInfo.writePatchInfoWithLock(newPatchInfoFile, new XMPatchInfo(localBundleVersion, newPatchVersion, Build.FINGERPRINT, true,
                true, true, hasSoPatch, newDexFileSize, newResourceApkFileSize, newSoFileSize), newPatchInfoFileLock);


        if (commitSuccess) {
            // Exit flags for two processes are set only after a successful commit, in the
            // multi-process preferences; apply writes them asynchronously.
            SharedPreferences.Editor editor = getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS).edit();
            editor.putBoolean("need_exit_process_main", true);
            editor.putBoolean("need_exit_process_play", true);
            editor.apply();
            XmLogger2.log(TAG, "make patch success");

        } else {
            XmLogger2.log(TAG, "writePatchInfoWithLock fail");
        }

        //清空解压文件夹
        Util.deleteFile(new File(newPatchFolderPath));


    }

    /**
     * Reads patch.info line by line. A line such as
     * dex-patch-name=classes2.dex&dex-patch-md5=<md5> is split on & and then on =, taking the
     * second piece of each half. It yields the map entry classes2.dex to <md5> and sets dexPatch.
     * Lines without a key pair are ignored, and a repeated name keeps the last md5. Any exception,
     * including a missing file or a line lacking & or =, returns an info with valid false; the
     * method never returns null.
     */
    private PatchFileInfo parsePatchFileInfo(String newPatchFolderPath) {
        PatchFileInfo info = new PatchFileInfo();
        BufferedReader reader = null;
        try {
            File file = new File(newPatchFolderPath, "patch.info");
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Tested in the order dex, resource, so; a line is used for at most one kind.
                if (line.contains(DEX_PATCH_NAME) && line.contains(DEX_PATCH_MD5)) {
                    String[] dexPatch = line.split("&");
                    String dexPatchName = dexPatch[0].split("=")[1];
                    String dexPatchMd5 = dexPatch[1].split("=")[1];
                    // An empty name or md5 also ends parsing with valid false, through the catch
                    // below.
                    if (TextUtils.isEmpty(dexPatchName) || TextUtils.isEmpty(dexPatchMd5)) {
                        throw new Exception("dex patch info error");
                    }
                    XmLogger2.log(TAG, "dex patch info , dexPatchName= " + dexPatchName + " dexPatchMd5= " + dexPatchMd5);
                    info.dexPatchMd5s.put(dexPatchName, dexPatchMd5);
                    info.dexPatch = true;
                } else if (line.contains(RESOURCE_PATCH_NAME) && line.contains(RESOURCE_PATCH_MD5)) {
                    String[] resourcePatch = line.split("&");
                    String resourceName = resourcePatch[0].split("=")[1];
                    String resourceMd5 = resourcePatch[1].split("=")[1];
                    if (TextUtils.isEmpty(resourceName) || TextUtils.isEmpty(resourceMd5)) {
                        throw new Exception("resource patch info error");
                    }
                    XmLogger2.log(TAG, "resource patch info , resourcePatchName= " + resourceName + " resourcePatchMd5= " + resourceMd5);
                    info.resourcePatchMd5s.put(resourceName, resourceMd5);
                    info.resourcePatch = true;
                } else if (line.contains(SO_PATCH_NAME) && line.contains(SO_PATCH_MD5)) {
                    String[] soPatch = line.split("&");
                    String soPatchName = soPatch[0].split("=")[1];
                    String soPatchMd5 = soPatch[1].split("=")[1];
                    if (TextUtils.isEmpty(soPatchName) || TextUtils.isEmpty(soPatchMd5)) {
                        throw new Exception("so patch info error");
                    }
                    XmLogger2.log(TAG, "so patch info , soPatchName= " + soPatchName + " soPatchMd5= " + soPatchMd5);
                    info.soPatchMd5s.put(soPatchName, soPatchMd5);
                    info.soPatch = true;
                }
            }
            // An empty file, or one with no matching lines, still counts as valid, with all three
            // flags false and empty maps.
            info.valid = true;
            return info;
        } catch (Throwable throwable) {
            info.valid = false;
            XmLogger2.log(TAG, "parsePatchFileInfo error " + throwable);
            return info;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds a host patch. Unlike createBundlePatch, each stage runs only when patch.info listed
     * that kind. Dex files stay loose in <slot>/dex and are optimised one by one into <slot>/oat.
     * The old native libraries are not copied first, and the recorded base version is
     * Configure.dispatchBundleModel.version.
     */
    public void createHostPatch(String oldApkPath, File patchFile, File newPatchFileCompose, String newPatchVersion) throws Exception {
        Util.deleteFolderKeepRootDir(newPatchFileCompose.getAbsolutePath());
        //解压路径
        String newPatchFolderPath = newPatchFileCompose.getAbsolutePath() + File.separator + "patch";
        String newDexApkFilePath = newPatchFileCompose.getAbsolutePath() + File.separator + "dex";

        String newSoApkFilePath = newPatchFileCompose.getAbsolutePath() + File.separator + "lib";

        String newPatchInfoPath = newPatchFileCompose.getAbsolutePath() + File.separator + "patch.info";
        String newPatchInfoFileLockPath = newPatchFileCompose.getAbsolutePath() + File.separator + "lock";
        File newPatchInfoFile = new File(newPatchInfoPath);
        File newPatchInfoFileLock = new File(newPatchInfoFileLockPath);


        Util.unZipFiles(patchFile, newPatchFolderPath);
        PatchFileInfo patchFileInfo = parsePatchFileInfo(newPatchFolderPath);

        if (patchFileInfo == null || !patchFileInfo.valid) {
            XmLogger2.log(TAG, "patchFileInfo not valid");
            throw new Exception("patchFileInfo not valid");
        }

        long dexFileSize = 0;
        // Even with dexPatch set, createNewDex returns false when none of the listed names matches
        // an entry in the old APK, which aborts the build.
        if (patchFileInfo.dexPatch) {
            boolean isCreateDexPatchSuccess = createNewDex(oldApkPath, patchFileInfo, newPatchFolderPath, newDexApkFilePath, true);
            if (!isCreateDexPatchSuccess) {
                throw new Exception("create dex patch fail");
            }
            File newDexApkFileRoot = new File(newDexApkFilePath);
            // Size is the total of the plain files under dex, summed by
            // Util.getTotalFileNotDirSize.
            dexFileSize = Util.getTotalFileNotDirSize(newDexApkFileRoot);
        }


        XmLogger2.log(TAG, "create new dex finish");

        long resourceFileSize = 0;
        if (patchFileInfo.resourcePatch) {
            boolean isCreateResourcePatchSuccess = createNewResource(oldApkPath, patchFileInfo, newPatchFolderPath, newPatchFileCompose.getAbsolutePath());
            if (!isCreateResourcePatchSuccess) {
                throw new Exception("create resource patch fail");
            }
            File newResourceApkFilePathWithApkNameFile = new File(newPatchFileCompose.getAbsolutePath(), "newResource.apk");
            resourceFileSize = newResourceApkFilePathWithApkNameFile.length();

        }

        XmLogger2.log(TAG, "create new resource finish ");

        long soSize = 0;
        if (patchFileInfo.soPatch) {
            boolean isCreateSoPatchSuccess = createNewSo(oldApkPath, patchFileInfo, newPatchFolderPath, newSoApkFilePath);
            if (!isCreateSoPatchSuccess) {
                throw new Exception("create so patch fail");
            }
            // Size of lib after patching, which in the host build holds only the patched
            // libraries.
            soSize = Util.getTotalSizeOfFilesInDir(new File(newSoApkFilePath));
        }
        XmLogger2.log(TAG, "so patch finish ");


        // The three kind flags and sizes come straight from the parsed patch.info, so a host
        // record may, for example, mark dex only with resource and so sizes of 0.
        boolean commitSuccess = XMPatchInfo.writePatchInfoWithLock(newPatchInfoFile, new XMPatchInfo(Configure.dispatchBundleModel.version, newPatchVersion, Build.FINGERPRINT, true,
                patchFileInfo.dexPatch, patchFileInfo.resourcePatch, patchFileInfo.soPatch, dexFileSize, resourceFileSize, soSize), newPatchInfoFileLock);


        if (commitSuccess) {
            // The host uses its own preferences file, and commit writes synchronously before the
            // method continues.
            SharedPreferences.Editor editor = getSharedPreferences("host_patch_file", Context.MODE_MULTI_PROCESS).edit();
            editor.putBoolean("need_exit_process_host", true);
            editor.commit();
            XmLogger2.log(TAG, "make patch success");

        } else {
            XmLogger2.log(TAG, "writePatchInfoWithLock fail");
        }

        //清空解压文件夹
        Util.deleteFile(new File(newPatchFolderPath));
    }

    /**
     * Makes two passes over the old APK. First, for each listed dex, the name before its first dot
     * is matched against each zip entry's name before its first dot; the first match is rebuilt
     * with bspatch from patch/dex/<name> and its md5 is checked. Second, every entry ending in dex
     * whose base name is not listed is copied unchanged. Example: an APK with classes.dex and
     * classes2.dex, patched for classes2.dex only, yields a patched classes2.dex plus a copied
     * classes.dex.
     */
    public boolean createNewDex(String oldApkPath, PatchFileInfo patchFileInfo, String newPatchFolderPath, String newDexApkFilePath, boolean needOpt) throws Exception {
        // Null or empty paths and a null info all raise the same exception before any file is
        // made.
        if (TextUtils.isEmpty(oldApkPath) || TextUtils.isEmpty(newDexApkFilePath) || TextUtils.isEmpty(newPatchFolderPath) || patchFileInfo == null) {
            throw new Exception("apk path is null");
        }
        File newDexDirFile = new File(newDexApkFilePath);
        if (!newDexDirFile.exists()) {
            newDexDirFile.mkdirs();
        }
        // 至少有一个dex打过补丁才算成功
        boolean dexPatched = false;
        try {
            for (Map.Entry<String, String> entry : patchFileInfo.dexPatchMd5s.entrySet()) {
                // The base name is everything before the first dot, so classes2.dex gives
                // classes2.
                String dexName = entry.getKey().split("\\.")[0];
                String dexFileMd5 = entry.getValue();
                ZipFile oldApkZipFile = new ZipFile(oldApkPath);
                Enumeration zipEntries = oldApkZipFile.entries();
                while (zipEntries.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                    String oldDexName = zipEntry.getName().split("\\.")[0];
                    if (dexName.equals(oldDexName)) {
                        File newPatchFile = new File(newPatchFolderPath, "dex" + File.separator + entry.getKey());
                        File newDexFile = new File(newDexApkFilePath, zipEntry.getName());
                        // Any older output file is removed first so bspatch writes a fresh file; a
                        // failed delete aborts.
                        if (newDexFile.exists() && !newDexFile.delete()) {
                            throw new Exception("newDexFile delete failed");
                        }
                        InputStream oldDexIs = oldApkZipFile.getInputStream(zipEntry);
                        // Applies the binary diff to the old entry's stream, given the entry's
                        // uncompressed size, and writes the result as <dex dir>/<entry name>.
                        JBPatch.bspatch(oldDexIs, zipEntry.getSize(), newDexFile, newPatchFile);
                        String md5 = Util.getMd5ByFile(newDexFile);
                        // A mismatch returns false at once and leaves any files already written;
                        // both callers turn false into an exception.
                        if (!dexFileMd5.equals(md5)) {
                            XmLogger2.log(TAG, "md5 not equal. new dex file " + newDexFile.getAbsolutePath() + " md5 " + md5 + "  oldApkPath:" + oldApkPath);
                            return false;
                        } else {
                            XmLogger2.log(TAG, "md5 equal. new dex file " + newDexFile.getAbsolutePath() + " md5 " + md5 + "  oldApkPath:" + oldApkPath);
                        }

                        if (needOpt) {
                            // oat sits beside the dex folder, that is <slot>/oat, the same place
                            // createBundlePatch uses.
                            File oatDir = new File(newDexDirFile.getParent(), "oat");
                            if (!oatDir.exists() && !oatDir.mkdirs()) {
                                throw new Exception("oatDir.mkdirs failed");
                            }
                            //单独优化dex
                            File optimizedDexFile = new File(DexInstaller.optimizedPathFor(new File(newDexFile.getAbsolutePath()), new File(oatDir.getAbsolutePath())));
                            DexFile.loadDex(newDexFile.getAbsolutePath(),
                                    optimizedDexFile.getAbsolutePath(),
                                    0);
                        }

                        // The break stops the scan at the first matching entry, so each listed dex
                        // is patched at most once.
                        dexPatched = true;
                        break;
                    }
                }
            }


            //将旧的apk中的补丁文件中没有的dex拷贝过来
            ZipFile oldApkZipFile = new ZipFile(oldApkPath);
            Enumeration zipEntries = oldApkZipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                // Only entry names ending in dex are copied, and the base-name comparison uses the
                // same before-the-first-dot rule as the first pass.
                if (zipEntry.getName().endsWith("dex")) {
                    String oldDexName = zipEntry.getName().split("\\.")[0];
                    boolean hasDex = false;
                    for (Map.Entry<String, String> entry : patchFileInfo.dexPatchMd5s.entrySet()) {
                        String dexName = entry.getKey().split("\\.")[0];
                        if (dexName.equals(oldDexName)) {
                            hasDex = true;
                            break;
                        }
                    }
                    // Unlisted dex files are streamed out through a 1 KB buffer; a read or write
                    // error is rethrown after the finally closes both streams.
                    if (!hasDex) {
                        XmLogger2.log(TAG, "dex not in patch: " + zipEntry.getName());
                        File newDexFile = new File(newDexApkFilePath, zipEntry.getName());
                        if (newDexFile.exists() && !newDexFile.delete()) {
                            throw new Exception("newDexFile delete failed");
                        }
                        InputStream oldDexIs = null;
                        FileOutputStream newDexFileOutputStream = null;
                        try {
                            oldDexIs = oldApkZipFile.getInputStream(zipEntry);
                            newDexFileOutputStream = new FileOutputStream(newDexFile);
                            byte[] buffer = new byte[1024];
                            int byteCount;
                            while ((byteCount = oldDexIs.read(buffer)) != -1) {
                                newDexFileOutputStream.write(buffer, 0, byteCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        } finally {
                            try {
                                if (oldDexIs != null) {
                                    oldDexIs.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (newDexFileOutputStream != null) {
                                    newDexFileOutputStream.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Copied dex files get the same per-file optimisation as patched ones when
                        // needOpt is set, so every host dex file ends with an optimised form in
                        // oat.
                        if (needOpt) {
                            File oatDir = new File(newDexDirFile.getParent(), "oat");
                            if (!oatDir.exists() && !oatDir.mkdirs()) {
                                throw new Exception("oatDir.mkdirs failed");
                            }
                            //单独优化dex
                            File optimizedDexFile = new File(DexInstaller.optimizedPathFor(new File(newDexFile.getAbsolutePath()), new File(oatDir.getAbsolutePath())));
                            DexFile.loadDex(newDexFile.getAbsolutePath(),
                                    optimizedDexFile.getAbsolutePath(),
                                    0);
                        }


                    }
                }
            }
        } catch (Exception e) {
            XmLogger2.log(TAG, "createNewDex error " + e);
            throw e;
        }
        // False when the patch listed no dex, or when none of its names matched an entry in the
        // old APK.
        return dexPatched;
    }


    /**
     * Copies the old APK's resources into a temp folder under the output folder, overlays each
     * listed resource from patch/resource, and zips the temp folder into newResource.apk. A listed
     * name is overwritten when both sides exist, added with its parent folders when only the patch
     * side exists, and skipped when the patch side is missing. It returns true or throws, and the
     * finally deletes the temp folder in both cases.
     */
    public boolean createNewResource(String oldApkPath, PatchFileInfo patchFileInfo, String newPatchFolderPath, String newResourceApkFilePath) throws Exception {
        if (TextUtils.isEmpty(oldApkPath) || TextUtils.isEmpty(newPatchFolderPath) || TextUtils.isEmpty(newResourceApkFilePath) || patchFileInfo == null) {
            throw new Exception("apk path is null");
        }
        File newResourceDirFile = new File(newResourceApkFilePath);
        if (!newResourceDirFile.exists()) {
            newResourceDirFile.mkdirs();
        }

        File newResourceTempFile = new File(newResourceDirFile, "temp");
        File needReplaceSourceDir = new File(newPatchFolderPath, "resource");

        File newResourceApk = new File(newResourceApkFilePath, "newResource.apk");
        try {
            // An existing temp folder has its contents cleared first, so files from an earlier run
            // are not packed.
            if (newResourceTempFile.exists()) {
                Util.deleteFolderKeepRootDir(newResourceTempFile.getAbsolutePath());
            } else {
                newResourceTempFile.mkdirs();
            }

            Util.copyResource(oldApkPath, newResourceTempFile.getAbsolutePath());

            for (Map.Entry<String, String> entry : patchFileInfo.resourcePatchMd5s.entrySet()) {
                File outResource = new File(newResourceTempFile, entry.getKey());
                File innerResource = new File(needReplaceSourceDir, entry.getKey());
                // Both resolved paths must lie strictly inside their root folders, so a name
                // containing .. or an absolute path is rejected before any copy.
                if (!isInsideDir(newResourceTempFile, outResource) || !isInsideDir(needReplaceSourceDir, innerResource)) {
                    throw new Exception("resource patch name invalid: " + entry.getKey());
                }

                if (outResource.exists() && innerResource.exists()) {
                    //需要覆盖
                    Util.copyFileToFile(innerResource.getAbsolutePath(), outResource.getAbsolutePath());

                } else if (!outResource.exists() && innerResource.exists()) {
                    //需要添加
                    Util.createPathDirAndCopyFile(newResourceTempFile, entry.getKey(), innerResource.getAbsolutePath());
                }
            }

            // The archive is written into the output folder itself, which is the slot root when
            // called from either create method.
            Util.zip(newResourceTempFile.getAbsolutePath(), newResourceApk.getAbsolutePath());

        } catch (Exception e) {
            XmLogger2.log(TAG, "createNewResource error : " + e);
            e.printStackTrace();
            throw e;
        } finally {
            Util.deleteFile(newResourceTempFile);
        }

        return true;
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. Appending the separator
     * means a sibling such as temp2 does not pass for temp, and the folder itself does not count
     * as inside. Example: dir /x/temp with name ../a resolves to /x/a, which lacks the prefix
     * /x/temp/, so the result is false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * For each listed library, the name before its first dot is compared with the file-name part
     * of APK entries that start with lib, end with .so and are rejected by Util.isBundleSo. The
     * first match is rebuilt with bspatch from patch/so/<name> into <lib>/<base>.so, dropping the
     * entry's subfolder, so lib/x86/libfoo.so becomes lib/libfoo.so. An md5 mismatch returns
     * false; an empty list, or a name that matches no entry, still returns true.
     */
    public boolean createNewSo(String oldApkPath, PatchFileInfo patchFileInfo, String newPatchFolderPath, String newSoApkFilePath) throws Exception {
        if (TextUtils.isEmpty(oldApkPath) || TextUtils.isEmpty(newPatchFolderPath) || TextUtils.isEmpty(newSoApkFilePath)) {
            throw new Exception("apk path is null");
        }
        File newResourceDirFile = new File(newSoApkFilePath);
        if (!newResourceDirFile.exists()) {
            newResourceDirFile.mkdirs();
        }

        try {
            for (Map.Entry<String, String> entry : patchFileInfo.soPatchMd5s.entrySet()) {
                String soName = entry.getKey().split("\\.")[0];
                String soFileMd5 = entry.getValue();
                ZipFile oldApkZipFile = new ZipFile(oldApkPath);
                Enumeration zipEntries = oldApkZipFile.entries();
                while (zipEntries.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
                    File needReplaceSoFile = new File(zipEntry.getName());
                    String outSoName = needReplaceSoFile.getName().split("\\.")[0];
                    if (zipEntry.getName().endsWith(".so") && zipEntry.getName().startsWith("lib")) {
                        if (!Util.isBundleSo(zipEntry.getName())) {
                            if (soName.equals(outSoName)) {
                                //需要补丁
                                File newPatchFile = new File(newPatchFolderPath, "so" + File.separator + entry.getKey());
                                File newSoFile = new File(newSoApkFilePath, outSoName + ".so");
                                if (newSoFile.exists() && !newSoFile.delete()) {
                                    throw new Exception("newSoFile delete failed");
                                }
                                InputStream oldSoIs = oldApkZipFile.getInputStream(zipEntry);
                                JBPatch.bspatch(oldSoIs, zipEntry.getSize(), newSoFile, newPatchFile);
                                String soMd5 = Util.getMd5ByFile(newSoFile);

                                if (soFileMd5.equals(soMd5)) {
                                    XmLogger2.log(TAG, "new dex file " + newSoFile.getAbsolutePath() + " md5 " + Util.getMd5ByFile(newSoFile));
                                } else {
                                    return false;
                                }
                                // Only the first matching entry in zip order is patched for each
                                // listed name, even when several subfolders hold a library of that
                                // name.
                                break;
                            }
                        }

                    }
                }
            }
            return true;
        } catch (Exception e) {
            XmLogger2.log(TAG, "createNewSo error : " + e);
            throw e;
        }
    }


    /**
     * Builds an explicit intent carrying every argument as an extra and starts the service. Any
     * Throwable from startService is printed and swallowed, so callers get no sign of failure.
     */
    public static void runPatchService(Context context, String patchPatch, String oldApkPath
            , String bundleName, String newPatchVersion, String dexFileName, String localBundleVersion
            , int usePatch, boolean cleanUnusedDir) {

        try {
            Intent intent = new Intent(context, XMPatchService.class);
            intent.putExtra(PATCH_PATH_EXTRA, patchPatch);
            intent.putExtra(OLD_APK_PATH_EXTRA, oldApkPath);
            intent.putExtra(PATCH_COMPOSE_DIR_NAME_EXTRA, bundleName);
            intent.putExtra(PATCH_VERSION, newPatchVersion);
            intent.putExtra(DEX_FILE_NAME_EXTRA, dexFileName);
            intent.putExtra(LOCAL_BUNDLE_VERSION, localBundleVersion);
            intent.putExtra(CLEAN_UNUSED_DIR_EXTRA, cleanUnusedDir);
            intent.putExtra(USE_PATCH_DIR, usePatch);
            context.startService(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Result of parsePatchFileInfo. For each kind it holds a map from listed file name to expected
     * md5, plus a flag set once a line of that kind is parsed; valid is false when parsing threw.
     * It is non-static, so each instance is tied to the service that made it.
     */
    class PatchFileInfo {
        public boolean valid;
        public boolean dexPatch;
        public boolean resourcePatch;
        public boolean soPatch;
        public Map<String, String> dexPatchMd5s = new HashMap<>();
        public Map<String, String> resourcePatchMd5s = new HashMap<>();
        public Map<String, String> soPatchMd5s = new HashMap<>();

    }

    /**
     * On creation it enters the foreground with notificationId and an empty Notification, then
     * stops itself at once; onDestroy removes that notification. increasingPriority starts it
     * right after putting this service in the foreground under the same id.
     */
    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent arg1) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                startForeground(notificationId, new Notification());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }


    /**
     * Returns early on API 26 and above and for one value of Build.MANUFACTURER. Otherwise it puts
     * this service in the foreground with an empty Notification, and on API 18 and above also
     * starts InnerService, which uses the same id. Any error is only printed.
     */
    private void increasingPriority() {
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }

        if ("ZUK".equals(Build.MANUFACTURER)) {
            return;
        }
        try {
            Notification notification = new Notification();
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(notificationId, notification);
            } else {
                startForeground(notificationId, notification);
                startService(new Intent(this, InnerService.class));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
