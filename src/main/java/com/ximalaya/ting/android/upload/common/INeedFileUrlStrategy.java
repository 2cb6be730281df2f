package com.ximalaya.ting.android.upload.common;

/**
 * Tells which upload types count as uploaded once the server has given the file's url (rather
 * than its id).
 */
public interface INeedFileUrlStrategy {
    boolean isNeedFileUrlType(String uploadType);
}
