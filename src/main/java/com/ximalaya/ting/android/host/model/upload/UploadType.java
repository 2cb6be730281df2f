package com.ximalaya.ting.android.host.model.upload;

/**
 * What kind of file goes to the upload server.
 */
public enum UploadType {
    TYPE_ADUIO
}
