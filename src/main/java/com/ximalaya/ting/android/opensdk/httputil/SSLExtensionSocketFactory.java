/*
 * An SSLSocketFactory that delegates to a TLS SSLContext built with the given trust manager and
 * backed by a persistent Android SSLSessionCache. The constructor picks a per-process cache
 * directory, shares it with SslCacheManager and attaches the cache to the context by reflection.
 * If setup throws, it falls back to the system default factory. Every createSocket overload
 * delegates, then limits the socket to TLSv1.2 on API 16 to 21. The context and cache are static,
 * so every instance shares them and each new construction replaces them.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.content.Context;
import android.net.SSLSessionCache;
import android.os.Build;

import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLExtensionSocketFactory extends SSLSocketFactory {
    private static final String TAG = "SSLExtensionSocketFactory";
    private SSLSocketFactory mDelegate;

    private static SSLContext mSslContext = null;
    private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

    private static SSLSessionCache sslSessionCache;

    SSLExtensionSocketFactory(Context context, X509TrustManager x509TrustManager) {
        try {
            mSslContext = SSLContext.getInstance("TLS");
            mSslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            try {
                File sslCacheFile;
                // The main process uses "sslCache"; any other process appends its name, so each
                // process gets its own directory.
                if (ProcessUtil.isMainProcess(context)) {
                    sslCacheFile = new File(context.getFilesDir(), "sslCache");
                } else {
                    sslCacheFile = new File(context.getFilesDir(), "sslCache_" + ProcessUtil.getProcessName(context));
                }
                sslSessionCache = new SSLSessionCache(sslCacheFile);
                SslCacheManager.sSslCacheFile = sslCacheFile;
            } catch (IOException e) {
                XmLogger2.log(TAG, "create ssl cache fail " + e);
                sslSessionCache = new SSLSessionCache(context);
            }
            install(sslSessionCache, mSslContext);
            mDelegate = mSslContext.getSocketFactory();
            XmLogger2.log(TAG, "create SSLExtensionSocketFactory success");
        } catch (Exception e) {
            XmLogger2.log(TAG, "create SSLExtensionSocketFactory fail " + e);
            //兜底使用系统默认
            mDelegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    /**
     * Reflectively calls SSLSessionCache.install with a null cache for the shared context. It does
     * nothing if either static is unset, and failures are only logged.
     */
    static void closePersistentCache() {
        if (sslSessionCache != null && mSslContext != null) {
            try {
                Method method = sslSessionCache.getClass().getMethod("install", SSLSessionCache.class, SSLContext.class);
                method.invoke(sslSessionCache, null, mSslContext);
                XmLogger2.log(TAG, "closePersistentCache success");
            } catch (Exception e) {
                XmLogger2.log(TAG, "closePersistentCache fail " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * If the reflective install fails, the size and timeout settings in the same try are skipped
     * too. Otherwise the client session cache holds 100 sessions for 24*60*60 = 86400 seconds, one
     * day.
     */
    private static void install(SSLSessionCache sslSessionCache, SSLContext sslContext) {
        Class<?> sslSessionCacheClass = sslSessionCache.getClass();
        try {
            Method membersInject = sslSessionCacheClass.getMethod("install", SSLSessionCache.class, SSLContext.class);
            membersInject.invoke(sslSessionCache, sslSessionCache, sslContext);
            SSLSessionContext sslSessionContext = sslContext.getClientSessionContext();
            sslSessionContext.setSessionCacheSize(100);
            sslSessionContext.setSessionTimeout(24 * 60 * 60);
        } catch (Exception e) {
            XmLogger2.log(TAG, " install exception " + e);
        }
    }

    /**
     * Only API levels 16 through 21 are affected; other versions and non-SSL sockets keep their
     * protocols.
     */
    private void setTlsV12Only(Socket socket) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22 && null != socket && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_V12_ONLY);
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This wraps an already connected socket; the TLS limit is applied after the delegate
        // creates it.
        Socket socket = mDelegate.createSocket(s, host, port, autoClose);
        setTlsV12Only(socket);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = mDelegate.createSocket(host, port);
        setTlsV12Only(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = mDelegate.createSocket(host, port, localHost, localPort);
        setTlsV12Only(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = mDelegate.createSocket(host, port);
        setTlsV12Only(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        Socket socket = mDelegate.createSocket(address, port, localAddress, localPort);
        setTlsV12Only(socket);
        return socket;
    }
}
