/*
 * Runs each lookup on a shared pool and waits at most timeoutMillis. Any failure or timeout
 * surfaces as UnknownHostException, the exception OkHttp expects from a Dns.
 */
package com.ximalaya.ting.android.im.base.http.base;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * The system DNS, given up after timeoutMillis so a hanging lookup cannot block a request.
 */
public class XmDns implements Dns {
    /**
     * Shared by all instances; its threads are created on demand and reused.
     */
    private static final ExecutorService LOOKUP_EXECUTOR = Executors.newCachedThreadPool();
    private final long timeoutMillis;

    public XmDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        Future<InetAddress[]> future = LOOKUP_EXECUTOR.submit(() -> InetAddress.getAllByName(hostname));
        try {
            // With a timeoutMillis of 0 or less, get fails unless the lookup has already finished.
            return Arrays.asList(future.get(timeoutMillis, TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            // cancel interrupts the worker, and the caller is released at once either way.
            future.cancel(true);
            UnknownHostException exception = new UnknownHostException("Lookup of " + hostname + " failed: " + e);
            // The original cause (a timeout, an interruption or a lookup error) is kept for logs.
            exception.initCause(e);
            throw exception;
        }
    }
}
