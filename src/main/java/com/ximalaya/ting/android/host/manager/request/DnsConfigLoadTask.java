/*
 * Loads the saved DNS mapping from shared preferences on a background task and copies it into the
 * static maps of both DNS interceptors. It then stores the mapping on the manager and asks for a
 * fresh IP list. The interceptor maps are cleared before filling, so they hold exactly the saved
 * entries.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.content.Context;

import com.sina.util.dnscache.net.DNSCacheInterceptor;
import com.ximalaya.ting.android.opensdk.httputil.HttpDNSInterceptor;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.HashMap;

class DnsConfigLoadTask extends MyAsyncTask<Void, Void, Void> {

    final DnsConfigManager dnsManager;
    final Context context;

    DnsConfigLoadTask(DnsConfigManager dnsManager, Context context) {
        this.dnsManager = dnsManager;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        HashMap<String, String> hashMapByKey = SharedPreferencesUtil.getInstance(this.context).getHashMapByKey("dnsconfig");
        HttpDNSInterceptor.map.clear();
        HttpDNSInterceptor.map.putAll(hashMapByKey);
        DNSCacheInterceptor.map.clear();
        DNSCacheInterceptor.map.putAll(hashMapByKey);
        // Resets the manager's retry counter before a new IP-list request is started.
        this.dnsManager.retryCount = 0;
        // The default entry goes only into the map kept on the manager; the interceptor maps were
        // filled before this step.
        if (!hashMapByKey.containsKey("dns.vendor.example")) {
            hashMapByKey.put("dns.vendor.example", "203.0.113.6");
        }
        this.dnsManager.dnsConfig = hashMapByKey;
        DnsConfigManager.getInstance().requestIpList(this.context);
        return null;
    }
}
