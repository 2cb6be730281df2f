/*
 * Points the base bundle at a side-loaded base.bundle file in the public Downloads/xmrn folder. It
 * counts as present when that file exists, and isNewerThan always returns true, so it wins every
 * comparison.
 */
package com.ximalaya.reactnative.bundle;

import android.os.Environment;

import java.io.File;

public class BaseBundle extends RNBaseBundle {

    public BaseBundle() {
        super("base.bundle", "10000.0.0", "base.bundle", null, "", true);
    }

    @Override
    public String getFullPath() {

        return getBundleDir() + File.separator + getBundleName();
    }

    @Override
    public String getBundleDir() {

        // Needs mounted external storage and an existing xmrn directory; otherwise the method
        // returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xmrn/");

            if (directory.exists() && directory.isDirectory()) {

                return directory.getAbsolutePath();
            }
        }

        return null;
    }

    @Override
    public boolean isDownloaded() {

        File file = new File(getFullPath());

        return file.exists();
    }

    @Override
    public boolean isNewerThan(RNBundle other) {

        return true;
    }
}
