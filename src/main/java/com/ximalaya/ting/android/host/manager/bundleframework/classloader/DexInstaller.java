package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;

/**
 * Optimizes a bundle's dex ahead of its class loader, which a system update (OTA) makes necessary:
 * the optimized files of the old system no longer fit.
 */
public class DexInstaller {
    private static final String KEY_SYSTEM_FINGERPRINT = "system_fingerprint";
    private static Boolean sSystemOTA;

    /**
     * Whether the system changed (another build fingerprint) since the app last ran; decided once
     * per process, which records the current fingerprint.
     */
    public static synchronized boolean isSystemOTA() {
        if (sSystemOTA == null) {
            Context context = BaseApplication.getMyApplicationContext();
            if (context == null) {
                return false;
            }
            SharedPreferences sp = context.getSharedPreferences(SpConstants.FILE_PLUGIN_SHARE_FILE, Context.MODE_MULTI_PROCESS);
            String saved = sp.getString(KEY_SYSTEM_FINGERPRINT, "");
            sSystemOTA = !TextUtils.isEmpty(saved) && !saved.equals(Build.FINGERPRINT);
            if (!Build.FINGERPRINT.equals(saved)) {
                sp.edit().putString(KEY_SYSTEM_FINGERPRINT, Build.FINGERPRINT).apply();
            }
        }
        return sSystemOTA;
    }

    /**
     * Optimizes the bundle's dex file into its optimizedDirectory.
     */
    public static void installDex(BundleModel bundleModel) throws IOException {
        File dexFile = new File(bundleModel.dexFilePath);
        File optimizedDirectory = new File(bundleModel.optimizedDirectory);
        if (!optimizedDirectory.exists()) {
            optimizedDirectory.mkdirs();
        }
        DexFile dex = DexFile.loadDex(dexFile.getAbsolutePath(), optimizedPathFor(dexFile, optimizedDirectory), 0);
        dex.close();
    }

    /**
     * Where the optimized form of the dex (or apk/jar) file goes: its name with the ".dex" suffix,
     * in optimizedDirectory.
     */
    public static String optimizedPathFor(File path, File optimizedDirectory) {
        String fileName = path.getName();
        if (!fileName.endsWith(".dex")) {
            int lastDot = fileName.lastIndexOf('.');
            if (lastDot < 0) {
                fileName = fileName + ".dex";
            } else {
                fileName = fileName.substring(0, lastDot) + ".dex";
            }
        }
        return new File(optimizedDirectory, fileName).getPath();
    }
}
