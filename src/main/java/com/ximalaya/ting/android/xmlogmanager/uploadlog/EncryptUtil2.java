/*
 * Applies a repeating-key XOR to UTF-8 bytes in three forms: String to String, String to byte
 * array, and byte array changed in place. Each loop pairs byte i with key byte i % key length, so
 * a 3-byte key covers positions 0, 1, 2, 0, 1 and so on, and XORing the same bytes twice with one
 * key restores them. An encoding failure is printed and then reported to LogAspect through join
 * points that the static block builds before any method can run.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EncryptUtil2 {

    static {
        // Runs when the class loads, so the three join-point fields are set before any catch block
        // reads them.
        initJoinPoints();
    }

    // AspectJ 织入的 printStackTrace 调用点
    private static void initJoinPoints() {
        Factory factory = new Factory("EncryptUtil.java", EncryptUtil2.class);
        tjpXorString = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 30);
        tjpXorBytesWithKey = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 50);
        tjpXorStringBytes = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 70);
    }

    private static JoinPoint.StaticPart tjpXorString;

    static String xorToString(String origin, String key) {
        try {
            byte[] bytes = origin.getBytes("UTF-8");
            byte[] keys = key.getBytes("UTF-8");

            for (int i = 0, N = bytes.length; i < N; i++) {
                // The key bytes cycle. With an 8-byte text and the key "ab", index 5 uses keys[5 %
                // 2] = keys[1].
                bytes[i] = (byte) (bytes[i] ^ keys[i % keys.length]);
            }
            // The XORed bytes are decoded back as UTF-8, so callers get text rather than the raw
            // XOR output that xorToBytes returns.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint joinPoint = Factory.makeJP(tjpXorString, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            // Java guarantees UTF-8, so this empty-string result is not reached in practice.
            return "";
        }
    }


    private static JoinPoint.StaticPart tjpXorBytesWithKey;
    /**
     * Works on the caller's array and returns that same array, so the input is changed rather than
     * copied.
     */
    static byte[] xorBytesWithKey(byte[] bytes, String key) {
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        try {
            byte[] keys = key.getBytes("UTF-8");
            for (int i = 0, N = bytes.length; i < N; i++) {
                bytes[i] = (byte) (bytes[i] ^ keys[i % keys.length]);
            }
        } catch (UnsupportedEncodingException e) {
            JoinPoint joinPoint = Factory.makeJP(tjpXorBytesWithKey, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return bytes;
    }
    private static JoinPoint.StaticPart tjpXorStringBytes;

    static byte[] xorToBytes(String origin, String key) {
        // Starts as an empty array so that the method always has a non-null value to return.
        byte[] result = new byte[0];
        try {
            result = origin.getBytes("UTF-8");
            byte[] keys = key.getBytes("UTF-8");

            for (int i = 0, N = result.length; i < N; i++) {
                result[i] = (byte) (result[i] ^ keys[i % keys.length]);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            JoinPoint joinPoint = Factory.makeJP(tjpXorStringBytes, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return result;
    }
}
