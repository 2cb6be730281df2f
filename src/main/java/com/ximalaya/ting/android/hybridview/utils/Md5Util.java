/*
 * Computes MD5 digests of a byte array or of a file's contents and renders them as lowercase hex.
 * Both entry points return null instead of throwing when hashing or reading fails.
 */
package com.ximalaya.ting.android.hybridview.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * 把byte[] b转为表示16进制字符串
     * @param b
     * @return
     */
    private static String toHexString(byte[] b) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            hexString.append(byteToHex(b[i]));
        }
        // Each byte yields exactly two characters, so a 16-byte MD5 digest becomes a 32-character
        // string.
        return hexString.toString();
    }

    /**
     * 计算byte[]数组的md5值并转换为16进制字符串
     * @param array
     * @return: null 转换失败
     */
    public static String md5(byte[] array) {
        String ret = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(array);
            byte[] result = digest.digest();
            ret = toHexString(result);//将二进制数据转换为字符串
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取一个文件的md5值
     * @param file 文件对象
     * @return: null 读取失败
     */
    public static String md5File(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            FileInputStream in;
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // Feeds the file in 4096-byte chunks, so memory use stays fixed whatever the file
            // size.
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            byte[] result =  digest.digest();
            return toHexString(result);//将二进制数据转换为字符串
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个字节转换为一个十六进制数
     * @param b 字节
     * @return String 字符串
     */
    private static String byteToHex(byte b){
        int i = b;
        String[] hexString = {    "0", "1", "2",
                "3", "4", "5",
                "6", "7", "8",
                "9", "a", "b",
                "c", "d", "e", "f"
        };
        // Java bytes are signed, so a negative byte is moved into 0..255 first: byte -1 becomes
        // 255, giving "f"+"f"; byte 0x1a is 26, where 26>>4=1 and 26&15=10 give "1a".
        if (i < 0) {
            i = i + 256;
        }
        return hexString[i >> 4] + hexString[i & 15];
    }

}
