/*
 * Computes a file's MD5 digest by streaming it through MessageDigest in 4 KB chunks. The 16 digest
 * bytes are rendered as a 32-character lowercase hex string, or null is returned on any failure.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {

    public static String computeMd5(File file) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();

            FileInputStream fis = new FileInputStream(file);

            byte[] buffer = new byte[4096];
            int numRead;
            // Only the numRead bytes actually filled are hashed, so a short final read does not
            // mix in stale buffer data.
            while ((numRead = fis.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, numRead);
            }
            fis.close();

            byte[] md5Bytes = messageDigest.digest();
            return toHex(md5Bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] source) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < source.length; i++) {
            result.append(byteToHex(source[i]));
        }
        return result.toString();
    }

    private static String byteToHex(byte b) {
        String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "a", "b", "c", "d", "e", "f" };
        int n = b;
        // Java bytes are signed, so -1 becomes 255 here, which gives d1 = 15, d2 = 15 and the text
        // "ff".
        if ( n < 0) {
            n = b + 256;
        }
        // Each byte always yields exactly two digits, so 10 gives "0a", which keeps leading zeros
        // in the hex string.
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

}
