/*
 * Variant of RNBundle for the shared base bundle. Its name is fixed, its path sits under a
 * __baseBundle folder keyed by version, and version equality ignores the name. Its download check
 * also verifies the file's MD5 and remembers the verdict.
 */
package com.ximalaya.reactnative.bundle;

import java.io.File;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.manager.exception.BundleException;
import com.ximalaya.reactnative.utils.Md5Utils;

import org.json.JSONObject;

public class RNBaseBundle extends RNBundle {

    public RNBaseBundle(JSONObject json) throws BundleException {
        super(json);
    }

    @Override
    public boolean isSameNameAndVersion(RNBundle bundle) {
        // Only versions are compared, because every instance reports the same fixed name.
        return bundle != null && getVersion().equals(bundle.getVersion());
    }

    @Override
    public String getFullPath() {
        return ReactNativeSettings.getBaseDir() + File.separator + "__baseBundle" + File.separator + getVersion() + File.separator + getBundleName();
    }

    /**
     * 0 means not checked yet, 1 valid and -1 invalid; any value of 0 or below triggers a new
     * check, so a failed check is retried on the next call while a passed one is kept.
     */
    protected int validState;

    @Override
    public boolean isDownloaded() {
        if (validState <= 0) {
            boolean hasBundle = super.isDownloaded();
            if (hasBundle) {
                String md5 = Md5Utils.getFileMd5(new File(getFullPath()));
                // The file must both exist and hash to the expected MD5; a present but altered
                // file counts as not downloaded.
                hasBundle = getMd5().equals(md5);
                validState = hasBundle ? 1 : -1;
            } else {
                validState = -1;
            }
        }
        return validState == 1;
    }

    public RNBaseBundle(String bundleName, String version, String entry, String url, String md5, boolean isForce) {
        super(bundleName, version, entry, url, md5, isForce);
    }

    @Override
    public String getBundleName() {
        return "base.bundle";
    }
}
