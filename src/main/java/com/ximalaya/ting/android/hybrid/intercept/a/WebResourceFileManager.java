/*
 * Process-wide singleton that extracts a zip archive into a target folder through ZipUtil. It
 * reports the folder path or an error message through IFetchCallback. It also holds a volatile
 * initialized flag that callers set and read across threads.
 */
package com.ximalaya.ting.android.hybrid.intercept.a;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.b.ZipUtil;

import java.io.File;

public class WebResourceFileManager {
    /**
     * Being volatile, a value written on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the value just passed in, not the previous state.
     */
    public boolean setInitialized(boolean initialized) {
        this.initialized = initialized;
        return initialized;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * makes that single creation thread-safe.
     */
    private static class SingletonHolder {
        private static WebResourceFileManager instance = new WebResourceFileManager();
    }

    public static WebResourceFileManager getInstance() {
        return SingletonHolder.instance;
    }

    private WebResourceFileManager() {

    }


    public void unzip(String dst, final String unzipPath, final IFetchCallback<String> fetchCallback) {
        final File dstFile = new File(dst);
        if (!dstFile.exists()) {
            if (fetchCallback != null) {
                fetchCallback.onError("zipPath file is not exist!");
            }
        }
        File unzipFolder = new File(unzipPath);
        // mkdirs also creates any missing parents, so a deeply nested unzipPath works.
        if (!unzipFolder.exists()) {
            unzipFolder.mkdirs();
        }

        try {
            ZipUtil.unzipFile(dst, unzipPath);
            if (fetchCallback != null) {
                fetchCallback.onSuccess(unzipPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fetchCallback != null) {
                fetchCallback.onError("unzip Error" + " filePath " + dstFile + " error " + e.getMessage());
            }
        }

    }

}
