/*
 * Hashes with MessageDigest "MD5", either a whole array at once or a file streamed in 8 KB blocks.
 * toHex then formats the 16-byte digest as 32 hex characters.
 */
package com.ximalaya.reactnative.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of bytes or of a file's content; null when the file can't be read.
 */
public class Md5Utils {

    public static String md5(byte[] data) {
        try {
            // Any exception, a null array included, gives null instead of being thrown.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(File file) {
        // A missing path or a folder returns null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static String getFileMd5(File file) {
        return md5(file);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf drops the sign bits a negative byte brings: for byte -1, (-1 >> 4)
            // & 0xf is 15 and -1 & 0xf is 15, giving "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
