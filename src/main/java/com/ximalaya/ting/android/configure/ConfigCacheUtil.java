/*
 * Caches configuration data in two places: files under the app's files directory, and one private
 * multi-process SharedPreferences file. It also provides a repeating-key XOR cipher wrapped in
 * Base64 for strings. The file helpers depend on cacheDir, which stays null until initCacheDir
 * runs, so before that they return null or false, or do nothing. readFileString and
 * readDecodedFile both go through readFileBytes, and writeFile is the write side. Each caught
 * exception is printed and then reported to LogAspect.afterPrintStackTrace, in a finally, with a
 * JoinPoint built from one of the static parts set up in initJoinPoints.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfigCacheUtil {

    static final String CONFIGURE_FILE = "configure.cfg";
    static final String ABTEST_FILE = "abtest.cfg";
    /**
     * Name of the SharedPreferences file that every pref helper below opens through getPrefs.
     */
    private static final String SP_NAME = "configure_data";
    /**
     * MODE_PRIVATE limits the file to this app; MODE_MULTI_PROCESS makes getSharedPreferences
     * reload the file when another process has changed it.
     */
    static final int prefMode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;

    static {
        // Static initializers run in source order, and this block comes before the join-point
        // fields. The fields keep the values assigned here only because they have no initializers
        // of their own; adding "= null" to them would wipe these values.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart writeClosePoint;
    private static JoinPoint.StaticPart writeErrorPoint;
    private static JoinPoint.StaticPart writeCloseErrorPoint;
    private static JoinPoint.StaticPart writeExceptionPoint;
    private static JoinPoint.StaticPart closeOnErrorPoint;
    private static JoinPoint.StaticPart closeFinallyPoint;
    private static JoinPoint.StaticPart readChannelClosePoint;
    private static JoinPoint.StaticPart readStreamClosePoint;
    private static JoinPoint.StaticPart readErrorPoint;
    private static JoinPoint.StaticPart readChannelCloseErrorPoint;
    private static JoinPoint.StaticPart readStreamCloseErrorPoint;
    private static JoinPoint.StaticPart readChannelFinalPoint;
    private static JoinPoint.StaticPart readStreamFinalPoint;
    private static JoinPoint.StaticPart encodeUtf8Point;
    private static JoinPoint.StaticPart encodeUtf8ValuePoint;
    private static JoinPoint.StaticPart decodeBase64Point;
    private static JoinPoint.StaticPart decodeUtf8KeyPoint;
    private static JoinPoint.StaticPart decodeUtf8ResultPoint;
    private static JoinPoint.StaticPart decodeBase64StringPoint;
    private static JoinPoint.StaticPart decodeUtf8StringKeyPoint;
    private static JoinPoint.StaticPart decodeUtf8StringResultPoint;

    /**
     * Builds each static part with the AspectJ Factory as a method-call of printStackTrace on the
     * named exception type. Several parts have identical signatures and differ only in which catch
     * block passes them to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ConfigCacheUtil.java", ConfigCacheUtil.class);
        writeClosePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 71);
        writeErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 62);
        readStreamCloseErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 131);
        readChannelCloseErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 124);
        readStreamFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 131);
        encodeUtf8Point = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 191);
        encodeUtf8ValuePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 197);
        decodeBase64Point = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 221);
        decodeUtf8KeyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 227);
        decodeUtf8ResultPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 238);
        decodeBase64StringPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 255);
        decodeUtf8StringKeyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 261);
        writeCloseErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 71);
        decodeUtf8StringResultPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 272);
        writeExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 64);
        closeOnErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 71);
        closeFinallyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 71);
        readChannelClosePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 124);
        readStreamClosePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 131);
        readErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 116);
        readChannelFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 124);
    }

    static String cacheDir;

    static {
        // Null until initCacheDir is called; every file helper checks for this first.
        cacheDir = null;
    }

    /**
     * True only for an existing regular file, so a directory with the same name counts as absent.
     */
    static boolean fileExists(String name) {
        if (cacheDir == null) return false;
        File f = new File(cacheDir, name);
        return f.exists() && f.isFile();
    }

    static File writeFile(String name, String data) {
        // Empty data writes nothing and leaves any earlier file with this name in place.
        if (TextUtils.isEmpty(data) || cacheDir == null) {
            return null;
        }
        FileOutputStream fos = null;
        // join point reported for a failed close, chosen by how the write ended
        JoinPoint.StaticPart closePoint = closeFinallyPoint;
        try {
            File f = new File(cacheDir, name);
            // FileOutputStream truncates, so an existing file is replaced rather than appended to.
            fos = new FileOutputStream(f);
            // Uses the platform default charset, the same one readFileString uses to turn the
            // bytes back into a String.
            fos.write(data.getBytes());
            closePoint = writeClosePoint;
            // The finally block still closes the stream before the caller gets f. A failure on
            // close is only logged, so f is still returned.
            return f;
        } catch (IOException e) {
            JoinPoint ePrint = Factory.makeJP(writeErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
            closePoint = writeCloseErrorPoint;
        } catch (Exception e) {
            JoinPoint ePrint = Factory.makeJP(writeExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
            closePoint = closeOnErrorPoint;
        } finally {
            // fos is still null when the FileOutputStream constructor failed, and then there is
            // nothing to close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    JoinPoint ePrint = Factory.makeJP(closePoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(ePrint);
                    }
                }
            }
        }
        // Reached only after one of the catch blocks has handled an exception.
        return null;
    }

    static void initCacheDir(Context context) {
        // Must run before any file helper; it points cacheDir at the app's internal files
        // directory as an absolute path.
        cacheDir = context.getFilesDir().getAbsolutePath();
    }

    @Nullable
    public static byte[] readFileBytes(File file) {
        // Returns the whole file as one array, or null when file is null or an IOException occurs.
        if (file == null) return null;
        FileInputStream fis = null;
        FileChannel channel = null;
        // join points reported for a failed close, chosen by how the read ended
        JoinPoint.StaticPart channelClosePoint = readChannelCloseErrorPoint;
        JoinPoint.StaticPart streamClosePoint = readStreamFinalPoint;
        try {
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // The buffer is sized to the channel size read at this moment. For example, a 120-byte
            // file gives a 120-byte buffer.
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            // Loops until read returns 0, which happens once the buffer is full, or -1 at end of
            // file. With the 120-byte file, reads continue until all 120 bytes are in, and the
            // next call returns 0.
            while (channel.read(buffer) > 0) {
            }
            channelClosePoint = readChannelClosePoint;
            streamClosePoint = readStreamClosePoint;
            // Returns the buffer's backing array directly; an empty file gives a zero-length
            // array, not null.
            return buffer.array();
        } catch (IOException e) {
            JoinPoint ePrint = Factory.makeJP(readErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
            channelClosePoint = readChannelFinalPoint;
            streamClosePoint = readStreamCloseErrorPoint;
        } finally {
            // The channel and the stream are closed in separate try blocks, so a failure closing
            // one still lets the other close.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    JoinPoint ePrint = Factory.makeJP(channelClosePoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(ePrint);
                    }
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    JoinPoint ePrint = Factory.makeJP(streamClosePoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(ePrint);
                    }
                }
            }
        }
        return null;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Fetched again on every call; the multi-process flag makes that fetch pick up changes
        // made by other processes.
        return context.getSharedPreferences(SP_NAME, prefMode);
    }

    public static String getString2(Context context, String key) {
        // A null context or key, or a missing key, all give the empty string, so callers cannot
        // tell a stored "" from an absent value.
        if (context == null || key == null) return "";
        return getPrefs(context).getString(key, "");
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background; the other
        // writers below work the same way.
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * XORs the UTF-8 bytes of data with the key bytes, repeating the key as needed, then
     * Base64-encodes with flag 4. For example, data "AB" with key "k" gives 0x41^0x6B = 0x2A and
     * 0x42^0x6B = 0x29 before encoding. A key of "ab" on five bytes applies a, b, a, b, a.
     */
    public static String xorEncode(String data, String key) {
        byte[] dataBytes = new byte[0];
        try {
            // UTF-8 is a required charset on every Java platform, so this catch and the ones like
            // it below are not expected to run.
            dataBytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(encodeUtf8Point, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        byte[] keyBytes = new byte[0];
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(encodeUtf8ValuePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        for (int i = 0, len = dataBytes.length; i < len; i++) {
            // keyBytes must not be empty when there is any data, because i % 0 throws
            // ArithmeticException, and nothing here catches it.
            dataBytes[i] = (byte) (dataBytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return Base64.encodeToString(dataBytes, 4);
    }

    @Nullable
    static String readFileString(String filename) {
        // Returns null rather than "" for every failure and for empty content: no cache directory,
        // no regular file, an unreadable file, or zero bytes.
        if (cacheDir == null) return null;
        File file = new File(cacheDir, filename);
        if (!file.exists() || !file.isFile()) return null;
        byte[] data = readFileBytes(file);
        if (data == null || data.length == 0) return null;
        // Decodes with the platform default charset, matching the encoding writeFile used.
        String result = new String(data);
        return TextUtils.isEmpty(result) ? null : result;
    }

    static void deleteFile(String filename) {
        // Does nothing without a cache directory or name. Directories are left alone, and the
        // result of delete is ignored.
        if (cacheDir == null || filename == null) return;
        File file = new File(cacheDir, filename);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static void removePref(Context context, String key) {
        // Like the other writers, this goes through apply, so the removal is visible in memory at
        // once.
        getPrefs(context).edit().remove(key).apply();
    }

    public static void putString2(Context context, String key, String value) {
        if (context == null || key == null) return;
        // A null value is stored by putString, and SharedPreferences treats that as removing the
        // key.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong2(Context context, String key) {
        // A missing key reads as 0, the same as a stored 0.
        return getPrefs(context).getLong(key, 0L);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Reverses xorEncode for file contents. It Base64-decodes the bytes with flag 4, XORs them
     * with the key's UTF-8 bytes, and decodes the result as UTF-8. It returns null for a null
     * file, a null key or a missing file. A Base64 failure leaves data empty, so the result is "".
     */
    public static String readDecodedFile(File file, String key) {
        if (file == null || key == null || !file.exists()) return null;
        byte[] raw = readFileBytes(file);
        byte[] data = new byte[0];
        try {
            data = Base64.decode(raw, 4);
        } catch (Exception e) {
            JoinPoint ePrint = Factory.makeJP(decodeBase64Point, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        byte[] keyBytes = new byte[0];
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(decodeUtf8KeyPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        // XOR undoes itself with the same key, so the earlier example gives 0x2A^0x6B = 0x41,
        // which is 'A' again. An empty key with non-empty data throws ArithmeticException here.
        for (int i = 0, len = data.length; i < len; i++) {
            data[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        String result = "";
        try {
            result = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(decodeUtf8ResultPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        return result;
    }

    /**
     * Same steps as readDecodedFile but starting from a String, and it Base64-decodes with flag 0.
     * Decode failures leave the bytes empty and return "".
     */
    public static String xorDecode(String data, String key) {
        byte[] dataBytes = new byte[0];
        try {
            dataBytes = Base64.decode(data, 0);
        } catch (Exception e) {
            JoinPoint ePrint = Factory.makeJP(decodeBase64StringPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        byte[] keyBytes = new byte[0];
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(decodeUtf8StringKeyPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        for (int i = 0, len = dataBytes.length; i < len; i++) {
            // The same non-empty-key rule as in xorEncode applies, because i % keyBytes.length
            // divides by the key length.
            dataBytes[i] = (byte) (dataBytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        String result = "";
        try {
            result = new String(dataBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            JoinPoint ePrint = Factory.makeJP(decodeUtf8StringResultPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ePrint);
            }
        }
        return result;
    }
}
