/*
 * Encodes and decodes strings with AES-CBC. key() hashes a fixed seed plus the package name, so
 * the two directions agree only within the same app package; encodeData writes the IV then the
 * cipher text, and decodeData splits them again at IV_LENGTH.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects the collected data while it waits on the device (MMKV, the upload database): AES-CBC
 * with a key derived from the app's package name and a random IV stored in front of the cipher
 * text, all Base64 encoded. Both directions give "" for empty input or on any failure.
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private EncryptUtils() {
    }

    /**
     * The key is derived again on every call; before an application is set the seed lacks the
     * package name and gives a different key, so text encoded then does not decode once it is set,
     * and the reverse.
     */
    private static SecretKeySpec key() throws Exception {
        String seed = "xm_risk_data";
        try {
            if (SystemUtils.getApplication() != null) {
                seed = seed + SystemUtils.getApplication().getPackageName();
            }
        } catch (Throwable ignored) {
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        // The first 16 bytes of the SHA-256 digest form a 128-bit AES key.
        byte[] keyBytes = new byte[16];
        System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String encodeData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call means the same input encodes to different text every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String decodeData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // Input no longer than the IV holds no cipher block, so it is rejected before
            // decrypting.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
            // Text encoded under another key, or damaged, mostly fails the padding check and ends
            // in the catch with "".
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return "";
        }
    }
}
