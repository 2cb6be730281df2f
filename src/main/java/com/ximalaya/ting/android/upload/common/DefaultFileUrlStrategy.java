/*
 * Adds no extra matches, so only special files need a file URL.
 */
package com.ximalaya.ting.android.upload.common;

public class DefaultFileUrlStrategy extends  BaseFileUrlStrategy{

    @Override
    protected boolean matchesFileUrl(String filePath) {
        return false;
    }
}
