package com.ximalaya.ting.android.upload.utils;

/**
 * File helpers of the uploader.
 */
public final class FileUtils {

    /**
     * Whether the file was encrypted before upload and is joined by the video endpoint. Nothing in
     * this app encrypts a file before it uploads it.
     */
    public static boolean isEncrypted(String path) {
        return false;
    }

    /**
     * The file's extension without its dot ("mp3" for "a.b.mp3"), or "" when it has none.
     */
    public static String getFileKey(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
