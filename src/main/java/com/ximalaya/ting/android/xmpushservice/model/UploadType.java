package com.ximalaya.ting.android.xmpushservice.model;

/**
 * How push receipts are reported: by HTTP, through the log channel, or both.
 */
public enum UploadType {
    TYPE_HTTP,
    TYPE_XLOG,
    TYPE_ALL
}
