/*
 * Deletes the files directly inside the SSL session cache directory that SSLExtensionSocketFactory
 * registers, and does nothing until that directory is set and exists.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import java.io.File;

class SslCacheManager {
    static File sSslCacheFile;
    private static volatile boolean sInClear;

    static void clearSslCache() {
        if (null != sSslCacheFile && sSslCacheFile.exists() && sSslCacheFile.isDirectory()) {
            // The volatile flag makes a call that starts while a clear is running return at once
            // instead of deleting alongside it.
            if(sInClear){
                return;
            }
            sInClear = true;
            try {
                File[] files = sSslCacheFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        if (null != file && file.exists()) {
                            // Only direct children are removed, and the result of delete is
                            // ignored.
                            file.delete();
                        }
                    }
                }
                sInClear = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
