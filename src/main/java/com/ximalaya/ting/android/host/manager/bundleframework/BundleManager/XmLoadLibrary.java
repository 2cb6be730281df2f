/*
 * Loads a native library, preferring a copy from a downloaded patch over the one packaged with the
 * app. Each of two patch slots, a and b, under the app's private dex directory is read from its
 * patch.info under a lock file and checked by checkPatchDirIsValid. The valid slot is used, or,
 * when both are valid, the one Util.checkNeedUpdate picks. If that patch carries native libraries,
 * the matching .so is loaded by path; otherwise, or on any failure, System.loadLibrary loads the
 * packaged one.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

public class XmLoadLibrary {
    private static final String TAG = "XmLoadLibrary";

    /**
     * Rejects a slot unless the patch succeeded and its bundle version equals
     * Configure.dispatchBundleModel.version, then checks each part the patch claims against the
     * sizes on disk. Dex and resource mismatches only clear the result, while native-library
     * mismatches return false at once. Any exception also yields false.
     */
    private static boolean checkPatchDirIsValid(XMPatchInfo xmPatchInfo, File patchDir) {
        try {
            if (xmPatchInfo == null || !xmPatchInfo.patchSuccess) {
                return false;
            }
            String bundleVersion = xmPatchInfo.bundleVersion;
            if (TextUtils.isEmpty(bundleVersion)) {
                return false;
            }
            if (!Configure.dispatchBundleModel.version.equals(bundleVersion)) {
                return false;
            }
            boolean valid = true;
            // Example: a dexFileSize of 1000 with the files under dex summing to 1000 keeps valid
            // true. A sum of 999, a recorded size of zero, or a missing dex directory makes it
            // false.
            if (xmPatchInfo.hasDexPatch) {
                valid = false;
                if (xmPatchInfo.dexFileSize != 0) {
                    File dexDir = new File(patchDir, "dex");
                    if (dexDir.exists()) {
                        long dexSize = Util.getTotalFileNotDirSize(dexDir);
                        if (dexSize != 0 && dexSize == xmPatchInfo.dexFileSize) {
                            valid = true;
                        } else {
                            XmLogger2.info("XmLoadLibrary", "dexSize != xmPatchInfo.dexFileSize");
                        }
                    }
                }
            }
            if (xmPatchInfo.hasResourcePatch) {
                if (xmPatchInfo.resourceFileSize == 0) {
                    valid = false;
                } else if (new File(patchDir, "newResource.apk").length() != xmPatchInfo.resourceFileSize) {
                    valid = false;
                    XmLogger2.info("XmLoadLibrary", "resourceFile.length() != xmPatchInfo.resourceFileSize");
                }
            }
            if (xmPatchInfo.hasSoPatch) {
                if (xmPatchInfo.soFileSize == 0) {
                    return false;
                }
                File soFileDir = new File(patchDir, "lib");
                if (!soFileDir.exists()) {
                    return false;
                }
                long soFileDirSize = Util.getTotalSizeOfFilesInDir(soFileDir);
                if (soFileDirSize == 0 || soFileDirSize != xmPatchInfo.soFileSize) {
                    XmLogger2.info("XmLoadLibrary", "soFileDirSize != xmPatchInfo.soFileSize");
                    return false;
                }
            }
            return valid;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void loadLibrary(String soLibName) {
        String fileName = soLibName;
        // A null or empty name does nothing at all, not even the fallback load.
        if (!android.text.TextUtils.isEmpty(soLibName)) {
            try {
                File hostDir = BaseApplication.sInstance.realApplication.getDir("dex", 0);
                File hostPatchDir = new File(hostDir, "dispatch_bundle");
                if (hostPatchDir.exists()) {
                    File patchDirA = new File(hostPatchDir.getAbsolutePath() + File.separator + "a");
                    File patchDirB = new File(hostPatchDir.getAbsolutePath() + File.separator + "b");
                    boolean patchDirAValid = false;
                    XMPatchInfo xmPatchInfoA = null;
                    if (patchDirA.exists()) {
                        // A slot counts only if its directory exists and its info passes
                        // checkPatchDirIsValid; a missing slot is simply invalid.
                        xmPatchInfoA = XMPatchInfo.readAndCheckPropertyWithLock(new File(patchDirA.getAbsolutePath() + File.separator + "patch.info"), new File(patchDirA.getAbsolutePath() + File.separator + "lock"));
                        patchDirAValid = checkPatchDirIsValid(xmPatchInfoA, patchDirA);
                    }
                    boolean patchDirBValid = false;
                    XMPatchInfo xmPatchInfoB = null;
                    if (patchDirB.exists()) {
                        xmPatchInfoB = XMPatchInfo.readAndCheckPropertyWithLock(new File(patchDirB.getAbsolutePath() + File.separator + "patch.info"), new File(patchDirB.getAbsolutePath() + File.separator + "lock"));
                        patchDirBValid = checkPatchDirIsValid(xmPatchInfoB, patchDirB);
                    }
                    if (patchDirAValid && patchDirBValid) {
                        XmLogger2.info("XmLoadLibrary", " a dir & b dir all valid");
                        // With both slots valid, a result of 3 from Util.checkNeedUpdate keeps
                        // slot a, and any other result switches to b.
                        if (Util.checkNeedUpdate(xmPatchInfoA.patchVersion, xmPatchInfoB.patchVersion) == 3) {
                            XmLogger2.info("XmLoadLibrary", "a dir & b dir all valid -> load a dir");
                        } else {
                            XmLogger2.info("XmLoadLibrary", "a dir & b dir all valid -> load b dir");
                            // From here on, patchDirA and xmPatchInfoA name whichever slot was
                            // chosen.
                            patchDirA = patchDirB;
                            xmPatchInfoA = xmPatchInfoB;
                        }
                    } else if (patchDirAValid) {
                        XmLogger2.info("XmLoadLibrary", "load a dir");
                    } else if (patchDirBValid) {
                        XmLogger2.info("XmLoadLibrary", "load b dir");
                        patchDirA = patchDirB;
                        xmPatchInfoA = xmPatchInfoB;
                    } else {
                        XmLogger2.error("XmLoadLibrary", "a dir & b dir all not valid");
                        // Thrown only to reach the catch block, which falls back to the packaged
                        // library.
                        throw new Exception("a dir & b dir all not valid");
                    }
                    if (xmPatchInfoA.hasSoPatch) {
                        File soDir = new File(patchDirA, "lib");
                        if (!soDir.exists() || soDir.listFiles().length == 0) {
                            XmLogger2.error("XmLoadLibrary", "soDir not exit || soDir.listFiles().length == 0");
                            throw new Exception("soDir not exit || soDir.listFiles().length == 0");
                        }
                        // Name normalising: "foo" becomes "libfoo.so", "libfoo" becomes
                        // "libfoo.so", and "libfoo.so" is kept as it is.
                        if (!soLibName.startsWith("lib")) {
                            fileName = "lib" + soLibName;
                        }
                        if (!fileName.endsWith(".so")) {
                            fileName = fileName + ".so";
                        }
                        File soFile = new File(soDir, fileName);
                        if (soFile.exists()) {
                            // System.load takes an absolute path, so the patched file is loaded
                            // directly instead of being searched for on the library path.
                            System.load(soFile.getAbsolutePath());
                            XmLogger2.info("XmLoadLibrary", "load library from patch: " + fileName + " success ");
                            return;
                        }
                        XmLogger2.error("XmLoadLibrary", "so " + fileName + " not exit");
                        throw new Exception(fileName + " so not exit");
                    }
                    // A chosen patch without native libraries falls through to the packaged
                    // library.
                    System.loadLibrary(soLibName);
                    return;
                }
                XmLogger2.error("XmLoadLibrary", "hostPatchDir not exit");
                throw new Exception("hostPatchDir not exit");
            } catch (Throwable e) {
                XmLogger2.info("XmLoadLibrary", "load library from libs: " + fileName + " success ");
                System.loadLibrary(soLibName);
            }
        }
    }
}
