/*
 * Builds an HTTP proxy at the config's proxyHost and the given port, and writes it into slot 0 of
 * the caller's array so the caller can read it after the task runs. Creating the InetSocketAddress
 * resolves the host name. Exceptions, such as a port outside 0–65535, leave the slot unchanged.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.opensdk.httputil.Config;

import java.net.InetSocketAddress;
import java.net.Proxy;

class ProxyCreateTask implements Runnable {
    final FreeFlowService service;
    final Proxy[] proxies;
    final Config config;
    final int port;

    ProxyCreateTask(FreeFlowService service, Proxy[] proxies, Config config, int port) {
        this.service = service;
        this.proxies = proxies;
        this.config = config;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            proxies[0] = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(config.proxyHost, port));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
