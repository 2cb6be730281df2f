package com.ximalaya.ting.android.player;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Scrambles the head of a paid sound's downloaded file, and unscrambles it for playing. The head
 * keeps its length (AES in counter mode), so the file's size and offsets stay as downloaded.
 */
public class MediadataCrytoUtil {

    /**
     * How many bytes at the start of the file are scrambled.
     */
    public static final int ENCRYPT_DATA_LENGTH = 1024;

    private static final String KEY_SEED = "xm_media_head";

    private static volatile MediadataCrytoUtil sInstance;

    private final SecretKeySpec mKey;
    private final IvParameterSpec mIv;

    private MediadataCrytoUtil() {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(hash, 0, key, 0, 16);
        System.arraycopy(hash, 16, iv, 0, 16);
        mKey = new SecretKeySpec(key, "AES");
        mIv = new IvParameterSpec(iv);
    }

    public static MediadataCrytoUtil getInstance() {
        if (sInstance == null) {
            synchronized (MediadataCrytoUtil.class) {
                if (sInstance == null) {
                    sInstance = new MediadataCrytoUtil();
                }
            }
        }
        return sInstance;
    }

    public static void release() {
        sInstance = null;
    }

    public byte[] encryptData(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decryptData(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, mKey, mIv);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
