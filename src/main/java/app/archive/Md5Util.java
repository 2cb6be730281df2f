/*
 * Computes lowercase hexadecimal MD5 digests of files, paths and UTF-8 strings, and returns null
 * instead of throwing when the file is missing or hashing fails.
 */
package app.archive;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String md5File(@NonNull File file) {
        if (file.exists()) {
            String md5 = null;
            int length;
            byte[] buffer;
            byte[] digest;
            FileInputStream fis = null;
            try {
                buffer = new byte[4096];
                MessageDigest m = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                // Streams the file in 4096-byte chunks so large files are hashed without loading
                // them whole; read returns -1 at end of file.
                while ((length = fis.read(buffer)) != -1) {
                    m.update(buffer, 0, length);
                }
                digest = m.digest();
                md5 = toHex(digest);
            } catch (NoSuchAlgorithmException | IOException e) {
                Log.e("rt_md5_util", e.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.e("rt_md5_util", e.toString());
                    }
                }
            }
            // Still null if an exception was logged, so callers get null both for a missing file
            // and for a read or digest failure.
            return md5;
        }
        return null;
    }

    public static String md5FilePath(String filePath) {
        File file = new File(filePath);
        return md5File(file);
    }

    public static String toHex(byte[] buffer) {
        char[] chars = new char[buffer.length * 2];
        int i = 0;
        for (byte b : buffer) {
            // The unsigned shift and mask pick the high nibble even for negative bytes: 0xAB (-85
            // as a byte) yields 'a' then 'b', so a 16-byte digest becomes 32 characters.
            chars[i++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            chars[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }

    public static String md5String(@NonNull String string) {
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 fixes the hashed bytes whatever the platform's default charset.
            byte[] data = string.getBytes("UTF-8");
            md5Digest.update(data);
            byte[] digest = md5Digest.digest();
            return toHex(digest);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            Log.e("rt_md5_util", e.getMessage());
        }
        return null;
    }
}
