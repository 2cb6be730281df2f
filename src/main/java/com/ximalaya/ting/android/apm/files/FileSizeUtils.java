/*
 * Declares a final class whose private constructor blocks instantiation; it has no other members.
 */
package com.ximalaya.ting.android.apm.files;

public final class FileSizeUtils {
    private FileSizeUtils() {}
}
