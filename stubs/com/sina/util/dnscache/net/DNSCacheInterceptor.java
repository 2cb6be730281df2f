// Stand-in for the HTTP-DNS library's OkHttp interceptor (com.sina.util.dnscache.net); no HTTP-DNS server is asked.
// A request goes out as it is; when it fails to connect and the app's DNS config (map: host -> comma-separated IPs)
// names the host, it is sent once more to the first configured IP with the host kept in the Host header.
package com.sina.util.dnscache.net;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DNSCacheInterceptor implements Interceptor {
    public static ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            String host = request.url().host();
            String ips = map.get(host);
            if (ips == null || ips.trim().isEmpty()) {
                throw e;
            }
            String ip = ips.split(",")[0].trim();
            Request retry = request.newBuilder()
                    .url(request.url().newBuilder().host(ip).build())
                    .header("Host", host)
                    .build();
            return chain.proceed(retry);
        }
    }
}
