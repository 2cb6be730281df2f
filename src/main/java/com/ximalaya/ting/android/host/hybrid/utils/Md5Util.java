/*
 * Computes MD5 digests of byte arrays, array slices and files and returns them as 32 lowercase hex
 * characters, two for each of the 16 digest bytes. Each public method returns null instead of
 * throwing when hashing or reading fails.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5 用于生成文件的摘要信息。在Android下的实现：
 */

public class Md5Util {


    /**
     * 将二进制转化成字符串的形式。
     */
    private static String toHex(byte[] too) {
        // Each byte adds two characters, so a 16-byte digest gives 32.
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < too.length; i++) {
            sb.append(byteToHex(too[i]));
        }

        return sb.toString();
    }

    public static String md5(byte[] input) {
        String MD5 = "MD5";

        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(MD5);
            messageDigest.reset();
            messageDigest.update(input);
            byte[] output = messageDigest.digest();
            return toHex(output);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * offset is passed as the length argument of MessageDigest.update, so md5Range(b, 2, 4) hashes
     * b[2] through b[5]; bounds outside the array throw inside the try and yield null.
     */
    public static String md5Range(byte[] input, int startIndex, int offset) {
        String MD5 = "MD5";

        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance(MD5);
            messageDigest.reset();
            messageDigest.update(input, startIndex, offset);
            byte[] output = messageDigest.digest();
            return toHex(output);
        } catch (Exception e) {
            return null;
        }
    }

    // MD5 输入流 -> MD5
    @SuppressWarnings("resource")
    public static String md5File(File file) {
        MessageDigest messageDigest;
        String MD5 = "MD5";
        try {

            messageDigest = MessageDigest.getInstance(MD5);
            messageDigest.reset();

            FileInputStream fileInputStream = null;

            // 把文件读取到 input 输入流
            fileInputStream = new FileInputStream(file);

            byte[] buffer = new byte[4096];

            int result = 0;

            while (true) {
                // Reads at most 4096 bytes at a time, so large files are hashed without loading
                // them whole.
                result = fileInputStream.read(buffer, 0, buffer.length);
                if (result == -1) // 读取结束。
                    break;
                // 把读取的数据转码存入到 MD5 中。
                messageDigest.update(buffer, 0, result);
            }

            // 关闭文件输入流
            fileInputStream.close();

            // 把MD5 二进制流转换为String
            byte[] resultByteArray = messageDigest.digest();

            return toHex(resultByteArray);


        } catch (Exception e) {
            // A missing or unreadable file is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


    // 将二进制转换为16进制。
    private static String byteToHex(byte data) {
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                "a", "b", "c", "d", "e", "f"};

        // Widening keeps the sign, so negative bytes are shifted into 0..255: byte -1 becomes 255,
        // giving d1 15 and d2 15, i.e. "ff".
        int i = data;

        if (i < 0) {
            i = 256 + i;
        }
        int d1 = i / 16;
        int d2 = i % 16;

        return hex[d1] + hex[d2];
    }




}
