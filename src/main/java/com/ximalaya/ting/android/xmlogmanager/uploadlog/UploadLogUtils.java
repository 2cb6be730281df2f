/*
 * Provides static helpers for the upload path: network and debuggable checks, version and string
 * normalization, gzip compression with an optional two-byte prefix inside the compressed stream,
 * gzip decompression, and JSON serialization of Global parameters. The compression, network and
 * JSON helpers catch their failures, print them and report them through LogAspect, then return a
 * fallback value instead of throwing. The static initializer prepares the join-point descriptors
 * those catch blocks use, so they exist before any helper runs.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadLogUtils {

    /**
     * Cached copy of isAppDebuggable, refreshed only when updateDebuggable is called and false
     * until then.
     */
    public static boolean debuggable = false;

    static void updateDebuggable(Context context) {
        debuggable = isAppDebuggable(context);
    }

    private static JoinPoint.StaticPart ioErrorPointA;
    private static JoinPoint.StaticPart gzipHeaderIoPoint;
    private static JoinPoint.StaticPart gzipBytesIoPoint;
    private static JoinPoint.StaticPart gzipBytesExPoint;
    private static JoinPoint.StaticPart connectivityExPoint;
    private static JoinPoint.StaticPart gsonExPoint;
    private static JoinPoint.StaticPart gsonRetryExPoint;

    /**
     * Each static part describes a printStackTrace call site for LogAspect; the catch blocks pair
     * one with the caught exception via Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("Utils.java", UploadLogUtils.class);
        ioErrorPointA = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 56);
        gzipHeaderIoPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 75);
        gzipBytesIoPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 93);
        gzipBytesExPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 96);
        connectivityExPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 169);
        gsonExPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 217);
        gsonRetryExPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 232);
    }

    static {
        initJoinPoints();
    }

    /**
     * Answers true when no context is given. A missing ConnectivityManager or any exception
     * answers false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return true;
        }

        try {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return false;
            }

            // Below Android M the legacy NetworkInfo must be connected or connecting. From M on,
            // any active Network counts, without checking that it has internet access.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo netInfo = conManager.getActiveNetworkInfo();
                return netInfo != null && netInfo.isConnectedOrConnecting();
            } else {
                return conManager.getActiveNetwork() != null;
            }
        } catch (Exception e) {
            // afterPrintStackTrace runs in finally, so the aspect is reached even if printing the
            // trace throws.
            JoinPoint ajc$tjp_0 = Factory.makeJP(connectivityExPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        }
        return false;
    }

    public static String replaceNewlines(String msg) {
        // Only line feeds are replaced, so a CRLF pair becomes a carriage return plus a space;
        // null is returned as null.
        Pattern sLineBreaks = Pattern.compile("\n");
        return msg != null ? sLineBreaks.matcher(msg).replaceAll(" ") : msg;
    }

    public static byte[] gzipCompress(String data, String charset) {
        byte[] tmp = null;
        // Null or empty text gives null rather than an empty array, so callers must check before
        // sending.
        if (data == null || data.length() == 0) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos;
            gos = new GZIPOutputStream(outputStream);
            gos.write(data.getBytes(charset));
            gos.flush();
            gos.close();
        } catch (IOException e) {
            JoinPoint ajc$tjp_0 = Factory.makeJP(ioErrorPointA, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        }
        // This line is also reached after an IOException, so a failed compression returns whatever
        // partial bytes were written rather than null.
        tmp = outputStream.toByteArray();
        return tmp;
    }

    public static boolean isAppDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            // Any exception, including one from a null context, leaves the result false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }

    /**
     * 版本号只取前三位。比如从 1.2.3.4 到 1.2.3
     */
    public static String truncateVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }

        // split drops trailing empty parts, so 1.2.3. stays unchanged while 10.0.1.25.7 becomes
        // 10.0.1. Versions with three or fewer parts are returned as given.
        String[] parts = version.split("\\.");
        String aimVersion = version;

        if (parts != null && parts.length > 3) {
            StringBuilder builder = null;
            for (int i = 0; i < 3; i++) {
                if (builder == null) {
                    builder = new StringBuilder();
                    builder.append(parts[i]);
                } else {
                    builder.append(".");
                    builder.append(parts[i]);
                }
            }

            if (builder != null) {
                aimVersion = builder.toString();
            }
        }

        return aimVersion;
    }


    /**
     * An empty string passes because the loop never runs, and Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    static boolean isAllDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The two header bytes are compressed together with the text, so they appear only as the first
     * two bytes after gzipDecompress. For example, header 0x0102 on a little-endian device
     * decompresses to 02 01 followed by the encoded text.
     */
    public static byte[] gzipCompressWithHeader(String data, short header, String charset) {
        byte[] tmp = null;
        if (data == null || data.length() == 0) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos;
            gos = new GZIPOutputStream(outputStream);
            gos.write(shortToBytes(header));
            gos.flush();
            gos.write(data.getBytes(charset));
            gos.flush();
            gos.close();
        } catch (IOException e) {
            JoinPoint ajc$tjp_0 = Factory.makeJP(gzipHeaderIoPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        }
        tmp = outputStream.toByteArray();
        return tmp;
    }

    /**
     * Uses the same layout as gzipCompressWithHeader, but for bytes that are already encoded.
     * Runtime exceptions are also caught and reported, and partial output is still returned.
     */
    public static byte[] gzipCompressBytesWithHeader(byte[] data, short header, String charset) {
        byte[] tmp = null;
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos;
            gos = new GZIPOutputStream(outputStream);
            gos.write(shortToBytes(header));
            gos.write(data);
            gos.close();
        } catch (IOException e) {
            JoinPoint ajc$tjp_0 = Factory.makeJP(gzipBytesIoPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        } catch (Exception e) {
            JoinPoint ajc$tjp_0 = Factory.makeJP(gzipBytesExPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        }
        tmp = outputStream.toByteArray();
        return tmp;
    }

    /**
     * Puts the low byte first, then the high byte, masked after the shift so sign extension cannot
     * leak; on big-endian hosts the pair is swapped. For s = 0x0102 that gives 02 01 on
     * little-endian and 01 02 on big-endian, and -1 gives FF FF on both.
     */
    public static byte[] shortToBytes(short s) {
        byte[] b = new byte[2];
        b[0] = (byte) (s & 0xff);
        b[1] = (byte) (s >> 8 & 0xff);
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) { // 大端法 低位到高位
            byte[] bb = new byte[b.length];
            for (int i = 0; i < bb.length; i++) {
                bb[i] = b[bb.length - i - 1];
            }
            return bb;
        }
        return b;
    }


    /**
     * Reads in 256-byte chunks until read returns -1. An IOException, such as input that is not
     * gzip, ends reading silently and returns the bytes decompressed so far, possibly an empty
     * array. Null or empty input gives null.
     */
    public static byte[] gzipDecompress(byte[] srcBytes) {
        byte[] tmp = null;
        if (srcBytes == null || srcBytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(srcBytes);
        try {
            GZIPInputStream gis;
            gis = new GZIPInputStream(inputStream);
            byte[] buf = new byte[256];
            int len;
            while ((len = gis.read(buf)) >= 0) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
        }

        tmp = outputStream.toByteArray();
        return tmp;

    }

    /**
     * split drops trailing empty pieces, so a-b-c-d-e and a-b-c-d-e- are both true while a-b-c-d-
     * is false; null input throws.
     */
    static boolean isFiveDashSeparated(String str) {
        return str.split("-").length == 5;
    }


    /**
     * Starts from the original global map. For a subclass of Global it then adds every field
     * declared directly on that runtime class, renamed through Global.keyMap when a mapping exists
     * and otherwise under the field's own name. These values overwrite map entries with the same
     * key. Fields declared on Global itself are not reflected. A Gson failure yields an empty
     * string, while reflective access errors propagate as IllegalAccessException.
     */
    static String toParamJson(Global global) throws IllegalAccessException {
        Map<String, Object> params = new HashMap<>(30);
        params.putAll(global.getOriginGlobalMap());
        if (global.getClass() != Global.class) {
            Field[] fields = global.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String publicFieldName = Global.keyMap.get(field.getName());
                if (publicFieldName != null) {
                    params.put(publicFieldName, field.get(global));
                } else {
                    //兼容子类新增参数
                    params.put(field.getName(), field.get(global));
                }
            }
        }
        String result = "";
        try {
            result = new Gson().toJson(params);
        } catch (Exception e) {
            JoinPoint ajc$tjp_0 = Factory.makeJP(gsonExPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
            }
        }
        return result;
    }

    public static String toJsonRetry(@NonNull Object obj) {
        String json = null;
        // Tries at most three times and stops at the first non-empty result; if every attempt
        // throws, null is returned.
        for (int i = 3; i > 0; i--) {
            try {
                json = new Gson().toJson(obj);
                if (!TextUtils.isEmpty(json)) {
                    break;
                }
            } catch (Exception e) {
                JoinPoint ajc$tjp_0 = Factory.makeJP(gsonRetryExPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(ajc$tjp_0);
                }
            }
        }
        return json;
    }

    /**
     * Reads the package name from AppHelper's global context rather than from a passed context.
     */
    public static String getPackageName3() {
        return AppHelper.getContext().getPackageName();
    }


}
