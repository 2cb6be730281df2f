/*
 * Thin static wrapper: hash passes the bytes straight to Md5Util.md5 and returns its string
 * unchanged.
 */
package com.ximalaya.ting.android.host.hybrid.util;

import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;

/**
 * 由内容得出固定的文件名等：MD5 十六进制串，交给 {@link Md5Util#md5(byte[])}。
 */
public class HashUtil {

    public static String hash(byte[] data) {
        return Md5Util.md5(data);
    }
}
