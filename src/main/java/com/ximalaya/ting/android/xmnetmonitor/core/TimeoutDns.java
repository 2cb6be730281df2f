/*
 * OkHttp Dns implementation that bounds how long a system lookup may take. Each lookup starts a
 * fresh thread running DnsLookupTask and waits on its FutureTask up to the configured time. Every
 * failure, whether a timeout, an interruption or a resolver error, comes out as an
 * UnknownHostException whose cause holds the original exception.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * dns 超时
 */
public class TimeoutDns implements Dns {

    /**
     * With zero or a negative value, get times out at once unless the lookup has already finished.
     */
    private long timeoutMillis; // 超时时间，毫秒


    public TimeoutDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {

        // Rejects null and empty names before any thread is started.
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            FutureTask<List<InetAddress>> task = new FutureTask<>(new DnsLookupTask(this, hostname));
            Thread thread = new Thread(task, "dns_lookup_thread");
            // One thread per lookup; after a timeout the caller stops waiting, and the thread
            // keeps running until the resolver returns.
            thread.start();
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // 查询失败或超时统一转为 UnknownHostException
            UnknownHostException o = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            // Keeps the TimeoutException, InterruptedException or ExecutionException as the cause
            // so callers can tell a timeout from a resolver failure.
            o.initCause(e);
            throw o;
        }
    }
}
