package com.ximalaya.reactnative.bundle;

import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.manager.exception.InvalidBundleException;
import com.ximalaya.reactnative.utils.IoUtils;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.utils.Md5Utils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetBaseBundle extends RNBaseBundle {

    private String fileName;

    public AssetBaseBundle(JSONObject json) throws InvalidBundleException {
        super(json);

        fileName = json.optString("file", null);
    }

    private String getAssetPath() {

        return "rn" + File.separator + fileName;
    }

    @Override
    public String getFullPath() {

        return "assets://" + getAssetPath();
    }

    public boolean isDownloaded() {

        // 0: 未校验, 1: md5 校验通过, -1: 校验失败
        if (validState == 0) {

            InputStream inputStream = null;
            try {
                inputStream = ReactNativeSettings.getApplication().getAssets().open(getAssetPath());

                // Reads the entire asset into memory before hashing. On any exception validState
                // stays 0, so the next call tries again.
                validState = getMd5().equals(Md5Utils.md5(IoUtils.readBytes(inputStream))) ? 1 : -1;

            } catch (Exception e) {
                Logger2.log("valid base bundle from assets error", e);

            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }

        // A result of -1 is kept for this instance, so a failed check is not repeated.
        return validState == 1;
    }
}
