/*
 * Callable that resolves one host name through the system resolver and returns all its addresses
 * as a fixed-size list; TimeoutDns runs it on its own thread so the wait can be bounded.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

class DnsLookupTask implements Callable<List<InetAddress>> {

    final String host;
    final TimeoutDns owner;

    DnsLookupTask(TimeoutDns owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public List<InetAddress> call() throws Exception {
        // Blocks until the resolver answers; an UnknownHostException thrown here reaches
        // TimeoutDns wrapped in an ExecutionException.
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
