/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as lowercase hex. The key string's UTF-8 bytes serve as both the DES key and the IV, so the key
 * must encode to exactly 8 bytes or the cipher setup throws. desEncrypt hex-encodes the bytes from
 * desEncryptbyte, and decrypt reverses this by parsing the hex first.
 */
package com.ximalaya.ting.android.framework.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    /**
     * Reads two hex digits per byte, e.g. "0aff" gives 0x0a and 0xff (-1 as a Java byte). An odd
     * trailing character is ignored, and a pair that is not hex throws NumberFormatException.
     */
    private static byte[] convertHexString(String ss) {
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }

        return digest;
    }

    public static String decrypt(String message, String key) throws Exception {
        byte[] bytesrc = convertHexString(message);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
        byte[] retByte = cipher.doFinal(bytesrc);
        // Decoded with the platform default charset, while encryption encodes with UTF-8; on
        // Android the default charset is UTF-8.
        return new String(retByte);
    }

    public static String desEncrypt(String data, String desSecretKey) throws Exception {
        return toHexString(desEncryptbyte(data, desSecretKey));
    }

    public static byte[] desEncryptbyte(String data, String desSecretKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(desSecretKey.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(desSecretKey.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] enByte = cipher.doFinal(data.getBytes("UTF-8"));
        return enByte;
    }

    private static String toHexString(byte b[]) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff makes negative bytes positive, e.g. -1 becomes 255 and prints
            // "ff". Single digits such as 5 are padded to "05", so the output is always twice as
            // long as the byte count.
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() < 2)
                plainText = "0" + plainText;
            buffer.append(plainText);
        }

        return buffer.toString();
    }
}
