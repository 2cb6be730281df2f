package com.ximalaya.ting.android.upload.utils;

import com.ximalaya.ting.android.upload.common.UploadType2;

/**
 * The upload types that are done once the server gives the file's url, whatever the strategy.
 */
public final class SpecialFileChecker {

    public static boolean isSpecialFile(String uploadType) {
        return UploadType2.dubshowImage.getName().equals(uploadType);
    }
}
