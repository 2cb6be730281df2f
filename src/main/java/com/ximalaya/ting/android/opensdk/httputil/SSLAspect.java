/*
 * An AspectJ aspect that wraps OkHttp's Platform.configureTlsExtensions whenever RealConnection
 * calls it. On API 22 and above, with USE_TICKET on and without the ConscryptFileDescriptorSocket
 * class, it inspects the on-disk session cache for the route's host and socket port. When it
 * decides the session should be cached, it proceeds with an empty list as the third argument; in
 * every other case the call goes ahead with its own arguments. The static aspectOf and hasAspect
 * follow AspectJ's singleton aspect contract. If sContext is null, the cache step throws inside
 * the try and the call proceeds unchanged.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SSLAspect {

    private static final String TAG = "SSLAspect";

    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    public static SSLAspect aspectInstance = null;

    /**
     * Holds whatever the static initializer threw, so aspectOf can report it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initFailureCause;

    private static boolean sNewVersionSSL = false;
    /**
     * The class probe runs once per process; its result is kept in sNewVersionSSL and reused by
     * later calls.
     */
    private static boolean sHasCheckSslIfOld = false;

    private static void createAspectInstance() {
        aspectInstance = new SSLAspect();
    }


    static {
        try {
            createAspectInstance();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    public static SSLAspect aspectOf() {
        if (aspectInstance == null) {
            throw new NoAspectBoundException("com.ximalaya.ting.android.opensdk.httputil.SSLAspect", initFailureCause);
        }
        return aspectInstance;
    }

    public static boolean hasAspect() {
        return aspectInstance != null;
    }


    @SuppressLint("PrivateApi")
    @Around("call(public void okhttp3.internal.platform.Platform.configureTlsExtensions(..))" +
            "&& this(okhttp3.internal.connection.RealConnection) ")
    public void configureTlsExtensions(ProceedingJoinPoint joinPoint) throws Throwable {
        if (Build.VERSION.SDK_INT < 22) {
            joinPoint.proceed(joinPoint.getArgs());
            return;
        }

        if (!GatewaySwitchManager.USE_TICKET) {
            joinPoint.proceed(joinPoint.getArgs());
            return;
        }


        if (sNewVersionSSL) {
            //如果是新版本，就直接调用
            joinPoint.proceed(joinPoint.getArgs());
            return;
        }

        if (!sHasCheckSslIfOld) {
            try {
                // The probe only checks whether this class can be loaded; on
                // ClassNotFoundException sNewVersionSSL stays false.
                Class.forName("com.android.org.conscrypt.ConscryptFileDescriptorSocket");
                sNewVersionSSL = true;
                XmLogger2.log(TAG, "ssl version is new");
            } catch (ClassNotFoundException cfException) {
                XmLogger2.log(TAG, "ssl version is old");
                cfException.printStackTrace();
            } finally {
                sHasCheckSslIfOld = true;
            }
        }

        if (sNewVersionSSL) {
            //如果是新版本，就直接调用
            joinPoint.proceed(joinPoint.getArgs());
            return;
        }

        try {
            RealConnection realConnection = (RealConnection) joinPoint.getThis();
            Route route = realConnection.route();
            Address address = route.address();
            SSLSocketFactory sslSocketFactory = address.sslSocketFactory();
            // Only connections whose factory is SSLExtensionSocketFactory get the cache logic;
            // others proceed untouched.
            if (!(sslSocketFactory instanceof SSLExtensionSocketFactory)) {
                joinPoint.proceed(joinPoint.getArgs());
                XmLogger2.log(TAG, "sslSocketFactory not SSLExtensionSocketFactory " + address.url());
                return;
            }

            // These are the same per-process directory names SSLExtensionSocketFactory gives its
            // session cache, so this reads what that cache wrote.
            File sslCacheFile;
            if (ProcessUtil.isMainProcess(sContext)) {
                sslCacheFile = new File(sContext.getFilesDir(), "sslCache");
            } else {
                sslCacheFile = new File(sContext.getFilesDir(), "sslCache_" + ProcessUtil.getProcessName(sContext));
            }

            Object[] args = joinPoint.getArgs();
            // args[0] is the socket being configured; its port, not the URL's port, names the
            // cache entry.
            SSLSocket sslSocket = (SSLSocket) args[0];

            //如果有session cache 解析内容key是否存在
            //缓存文件不存在时 无法获取缓存key 都认为是需要缓存
            boolean needSetSSLSessionCache = false;
            // If the cache directory does not exist, the flag stays false and the call proceeds
            // with its own arguments.
            if (sslCacheFile.exists()) {
                // The entry name is the host, a dot, then the socket port, for example
                // "api.example.com.443"; a missing entry counts as needing the cache.
                File cacheFile = new File(sslCacheFile, route.address().url().host() + "." + sslSocket.getPort());
                XmLogger2.log(TAG, "host = " + route.address().url().host() + " port = " + route.address().url().port() + " socket port" + sslSocket.getPort());
                if (!cacheFile.exists()) {
                    XmLogger2.log(TAG, cacheFile + " not exit");
                    needSetSSLSessionCache = true;
                } else if (!cacheFile.canRead()) {
                    XmLogger2.log(TAG, cacheFile + " can not read");
                } else {
                    XmLogger2.log(TAG, "sessionCache exit " + cacheFile.getAbsolutePath());
                    FileInputStream stream = new FileInputStream(cacheFile);
                    // The whole entry is read into memory, with its length narrowed to int.
                    byte[] sessionBytes = new byte[(int) cacheFile.length()];
                    DataInputStream dis = new DataInputStream(stream);
                    try {
                        dis.readFully(sessionBytes);
                    } finally {
                        dis.close();
                    }

                    //解析内容key是否存在
                    ByteBuffer buf = ByteBuffer.wrap(sessionBytes);
                    // The first int is skipped and the second is read as the id length; only
                    // exactly 13 sets the flag. A file shorter than 8 bytes underflows, the catch
                    // below handles it, and the call proceeds unchanged.
                    buf.getInt();
                    int lengthOfId = buf.getInt();
                    XmLogger2.log(TAG, "session length = " + lengthOfId);
                    if (lengthOfId == 13) {
                        needSetSSLSessionCache = true;
                    }
                }
            }

            // The third argument is swapped for an empty list. Any exception from this proceed is
            // logged and swallowed, and the method returns without proceeding again.
            if (needSetSSLSessionCache) {
                ArrayList<String> extensionTypes = new ArrayList<>();
                args[2] = extensionTypes;
                try {
                    joinPoint.proceed(args);
                } catch (Exception e) {
                    Log.i(TAG, "print configureTlsExtensions exception " + e);
                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the catch or when no caching is needed, so the original call still runs
        // once.
        joinPoint.proceed(joinPoint.getArgs());
    }
}
