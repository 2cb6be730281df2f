package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Set in front of the host's class loader: host classes that a dispatch patch (dispatch.jar in the
 * dispatch bundle's folder) replaces are found here first.
 */
public class DispatchClassLoader extends DexClassLoader {
    private static final String PATCH_FILE_NAME = "dispatch.jar";

    public DispatchClassLoader(String dexRootDir, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(patchPath(dexRootDir), optimizedDirectory, librarySearchPath, parent);
    }

    private static String patchPath(String dexRootDir) {
        if (dexRootDir == null) {
            return "";
        }
        File patch = new File(dexRootDir, PATCH_FILE_NAME);
        return patch.isFile() ? patch.getAbsolutePath() : "";
    }
}
