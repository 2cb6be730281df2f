/*
 * Represents a developer-supplied bundle read from the public Downloads/xmrn/<packageName>/
 * folder. It has a fixed high version and isNewerThan always returns true, so it is preferred over
 * any other copy.
 */
package com.ximalaya.reactnative.bundle;

import android.os.Environment;

import com.ximalaya.reactnative.manager.exception.InvalidBundleException;

import java.io.File;

public class ExternalBundle extends RNBundle {
    public ExternalBundle(String packageName) throws InvalidBundleException {

        super(packageName, "10000.0.0", packageName + ".bundle", null, "", true);
    }

    @Override
    public String getBundleDir() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "xmrn/");

            if (directory.exists() && directory.isDirectory()) {

                // Unlike BaseBundle, this returns a per-package subfolder ending in a separator,
                // e.g. .../xmrn/home/ for package "home".
                return directory.getAbsolutePath() + File.separator + getBundleName() + File.separator;
            }
        }

        return null;
    }

    @Override
    public boolean isNewerThan(RNBundle other) {

        return true;
    }
}
