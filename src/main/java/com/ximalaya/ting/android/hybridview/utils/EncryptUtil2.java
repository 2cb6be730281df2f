/*
 * Wraps JCA calls for DES and generic ciphers, signing, signature checks and hex digests behind
 * static methods that log failures instead of throwing them. The static initializer builds the
 * join-point descriptors first and then obtains the shared MessageDigest and SecureRandom, because
 * the digest lookup's catch block reads digestPoint. encryptDes and decryptDes derive a key with
 * createDesKey and hand it to doCipher with PLACEHOLDER_TEXT as the transformation. encrypt and
 * decrypt pass the caller's key with PLACEHOLDER_TEXT_2, which sign and verify also use as their
 * signature algorithm. Each catch prints the exception and reports it to LogAspect with its own
 * join point.
 */
package com.ximalaya.ting.android.hybridview.utils;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 加密工具类
 */
public class EncryptUtil2 {

    private static final String RSA_ALGORITHM = "rsa";
    private static final String DES_ALGORITHM = "des";
    private static final int KEY_SIZE = 2048;
    /**
     * Join-point descriptors, one per catch site, built once in initJoinPoints and combined with
     * the caught exception by Factory.makeJP when a failure is reported.
     */
    private static JoinPoint.StaticPart desKeyPoint = null;
    private static JoinPoint.StaticPart cipherPoint = null;
    private static JoinPoint.StaticPart signPoint = null;
    private static JoinPoint.StaticPart verifyPoint = null;
    private static JoinPoint.StaticPart digestPoint = null;
    /**
     * Set once in the static initializer and then shared by every digestHex call.
     */
    private static MessageDigest messageDigest;
    private static final String PLACEHOLDER_TEXT = "";
    private static final String PLACEHOLDER_TEXT_2 = "";
    /**
     * Passed to each Cipher.init call in doCipher.
     */
    private static SecureRandom secureRandom;

    static {
        // Must run before the digest lookup below, because that lookup's catch block reads
        // digestPoint.
        initJoinPoints();
        try {
            messageDigest = MessageDigest.getInstance(PLACEHOLDER_TEXT);
        } catch (NoSuchAlgorithmException e0) {
            // The lookup failure is printed and reported but not rethrown, so class initialisation
            // goes on and secureRandom is still created.
            JoinPoint jp = Factory.makeJP(digestPoint, null, e0);
            try {
                e0.printStackTrace();
            } catch (Throwable t) {
                // If printing itself throws, an ExceptionInInitializerError is rethrown as it is,
                // and any other Throwable is first reported to LogAspect and then rethrown.
                if (t instanceof ExceptionInInitializerError) {
                    throw (ExceptionInInitializerError) t;
                }
                LogAspect.getInstance().afterPrintStackTrace(jp);
                throw t;
            }
            LogAspect.getInstance().afterPrintStackTrace(jp);
        }
        secureRandom = new SecureRandom();
    }

    private EncryptUtil2() {
    }

    /**
     * DES 加密
     *
     * @param toBeEncrypt  待加密的内容
     * @param secretKeyStr 密钥(不能小于8个字节)
     */
    public static byte[] encryptDes(final byte[] toBeEncrypt, String secretKeyStr) {
        // DESKeySpec takes only the first 8 bytes of the key string's encoding, so two key strings
        // with the same first 8 bytes give the same key; createDesKey returns null on failure, and
        // that null goes straight into doCipher.
        return doCipher(toBeEncrypt, createDesKey(secretKeyStr), Cipher.ENCRYPT_MODE, PLACEHOLDER_TEXT);
    }

    /**
     * DES 解密
     *
     * @param decryptStr   给定的加密内容(密文)
     * @param secretKeyStr 密钥
     */
    public static byte[] decryptDes(final byte[] decryptStr, String secretKeyStr) {
        // Uses the same key derivation and transformation name as encryptDes and returns null if
        // key creation or decryption fails.
        return doCipher(decryptStr, createDesKey(secretKeyStr), Cipher.DECRYPT_MODE, PLACEHOLDER_TEXT);
    }

    public static byte[] encrypt(byte[] content, Key key) {
        // Unlike the DES methods, the key comes from the caller and the transformation name is
        // PLACEHOLDER_TEXT_2.
        return doCipher(content, key, Cipher.ENCRYPT_MODE, PLACEHOLDER_TEXT_2);
    }

    public static byte[] decrypt(byte[] content, Key key) {
        return doCipher(content, key, Cipher.DECRYPT_MODE, PLACEHOLDER_TEXT_2);
    }

    /**
     * Returns the signature bytes, or null if the algorithm lookup, key initialisation or signing
     * throws; the failure is printed and reported with signPoint.
     */
    public static byte[] sign(byte[] toBeSigned, PrivateKey privateKey) {
        try {
            Signature signature = Signature.getInstance(PLACEHOLDER_TEXT_2);
            signature.initSign(privateKey);
            signature.update(toBeSigned);
            return signature.sign();
        } catch (Exception e0) {
            JoinPoint jp = Factory.makeJP(signPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
        return null;
    }

    /**
     * False means either that the signature did not match or that verification threw, and callers
     * cannot tell these two cases apart.
     */
    public static boolean verify(byte[] toBeVerified, byte[] hashedSign, PublicKey publicKey) {
        try {
            Signature signature = Signature.getInstance(PLACEHOLDER_TEXT_2);
            signature.initVerify(publicKey);
            signature.update(toBeVerified);
            return signature.verify(hashedSign);
        } catch (Exception e0) {
            JoinPoint jp = Factory.makeJP(verifyPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
        return false;
    }

    /**
     * str.getBytes() uses the platform default charset. Each digest byte becomes two lowercase hex
     * characters, so the result is twice as long as the digest.
     */
    public static String digestHex(String str) {
        byte[] bytes = messageDigest.digest(str.getBytes());
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff".
            int i = b & 0xFF;
            String omgIjustNeedTwoNumbers = Integer.toHexString(i);
            // Single-digit values get a leading zero, so byte 10 becomes "0a" instead of "a" and
            // every byte takes exactly two characters.
            if (omgIjustNeedTwoNumbers.length() == 1) {
                omgIjustNeedTwoNumbers = "0" + omgIjustNeedTwoNumbers;
            }
            stringBuilder.append(omgIjustNeedTwoNumbers);
        }
        return stringBuilder.toString();
    }

    /**
     * Creates a new Cipher on each call, initialises it in the given mode with secureRandom and
     * processes the whole input in one doFinal; any exception is printed, reported with
     * cipherPoint and returned as null.
     */
    private static byte[] doCipher(byte[] toBeEncrypted, Key secretKey, int trasformMode, String algrithm) {
        try {
            Cipher cipher = Cipher.getInstance(algrithm);
            cipher.init(trasformMode, secretKey, secureRandom);
            return cipher.doFinal(toBeEncrypted);
        } catch (Exception e0) {
            JoinPoint jp = Factory.makeJP(cipherPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
        return null;
    }

    /**
     * DESKeySpec throws when the default-charset encoding is shorter than 8 bytes; that exception
     * is caught, as are factory failures, and the method then returns null.
     */
    private static SecretKey createDesKey(String secretKeyStr) {
        SecretKey secretKey = null;
        try {
            DESKeySpec keySpec = new DESKeySpec(secretKeyStr.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES_ALGORITHM);
            secretKey = keyFactory.generateSecret(keySpec);
        } catch (Exception e0) {
            JoinPoint jp = Factory.makeJP(desKeyPoint, null, e0);
            try {
                e0.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
        return secretKey;
    }

    /**
     * Builds one static descriptor per reported catch site, each describing a printStackTrace call
     * on the caught exception type; these must exist before any catch block calls Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("EncryptUtil.java", EncryptUtil2.class);
        desKeyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 99);
        cipherPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 119);
        signPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 161);
        verifyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 180);
        digestPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.security.NoSuchAlgorithmException", "", "", "", "void"), 45);
    }
}
