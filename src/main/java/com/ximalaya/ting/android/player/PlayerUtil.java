package com.ximalaya.ting.android.player;

import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * Device and file helpers of the player library.
 */
public class PlayerUtil {

    public static boolean isX86Arch() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi != null && abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isArmV7Plus() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("armeabi-v7a".equals(abi) || "arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The file at path, created with its folders when it does not exist yet; null when it can't be.
     */
    public static File fileIsExistCreate(String path) {
        if (path == null) {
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
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return file.exists() ? file : null;
    }
}
