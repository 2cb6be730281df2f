/*
 * Pins DNS resolution for individual OkHttp calls. An around advice intercepts
 * `okhttp3.Dns.lookup` calls made from inside a `RouteSelector`. It reads that selector's private
 * `call` field and looks the call's `hashCode` up in a host/ip map filled by `putData`. When the
 * host matches, the stored address is returned instead of a real lookup. The override only runs
 * while a context is set, the process is main or player, `DNSCache` is enabled and
 * `GatewaySwitchManager.USE_TICKET` is still true; otherwise the original lookup proceeds.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.internal.connection.RouteSelector;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class DnsAspect {

    /**
     * Keyed by a Call's hashCode. `lookUp` reads it without locking while `putData` and
     * `removeData` write under `synchronized`, so a concurrent map is used.
     */
    private        Map<Integer, DnsDomainIp> map  = new ConcurrentHashMap<>();
    public static Context                    sContext;
    private final static String              TAG = "DnsAspect";

    public static DnsAspect ajc$perSingletonInstance = null;
    private static volatile DnsAspect singleton;

    private static /* synthetic */ Throwable ajc$initFailureCause;

    static {
        // Creates the shared aspect instance at class load; any failure is kept so `aspectOf` can
        // report it as the cause.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static /* synthetic */ void ajc$postClinit() {
        ajc$perSingletonInstance = new DnsAspect();
    }

    private DnsAspect() {
    }

    /**
     * Returns the instance built in the static block, or throws `NoAspectBoundException` carrying
     * the stored init failure when that instance is null.
     */
    public static DnsAspect aspectOf() {
        DnsAspect dnsAspect = ajc$perSingletonInstance;
        if (dnsAspect != null) {
            return dnsAspect;
        }
        throw new NoAspectBoundException("com.ximalaya.ting.android.opensdk.httputil.DnsAspect", ajc$initFailureCause);
    }

    /**
     * Lazily builds a second instance, distinct from `ajc$perSingletonInstance`. Both `lookUp` and
     * `putData` go through this one, so its map is the one they share.
     */
    public static synchronized DnsAspect getInstance() {
        if (singleton == null) {
            synchronized (DnsAspect.class) {
                if (singleton == null) {
                    singleton = new DnsAspect();
                }
            }
        }
        return singleton;
    }

    class DnsDomainIp{
        public String host;
        public String ip;
    }


    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * detect if proxy exists
     */
    boolean detectIfProxyExist(Context ctx) {
        // On ICS or later the JVM system properties are read; older releases ask
        // `android.net.Proxy` with the context.
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyHost = null;
        int proxyPort = -1;
        try {
            if (IS_ICS_OR_LATER) {
                proxyHost = java.lang.System.getProperty("http.proxyHost");
                String portStr = java.lang.System.getProperty("http.proxyPort");
                // A missing port property becomes -1, so with `http.proxyHost` set but no port the
                // method returns false.
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyHost = android.net.Proxy.getHost(ctx);
                proxyPort = android.net.Proxy.getPort(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True only when a host exists and the port is not -1. A non-numeric port throws on parse
        // and yields false via the catch.
        return !(proxyHost == null || proxyPort == -1);
    }




    /**
     * Matches only `Dns.lookup` calls whose caller is a `RouteSelector`, so lookups made elsewhere
     * are untouched.
     */
    @Around("call(public  * okhttp3.Dns.lookup(..)) && this(okhttp3.internal.connection.RouteSelector)")
    public List<InetAddress> lookUp(ProceedingJoinPoint joinPoint) throws Throwable {
        List<InetAddress> arrayList = null;
        // Once `USE_TICKET` is cleared by `GatewaySwitchManager`, pinning stops for the rest of
        // the process.
        if (sContext != null && (BaseUtil.isMainProcess(sContext) || BaseUtil.isPlayerProcess(sContext)) && DNSCache.getInstance().isUseDnsCache() && GatewaySwitchManager.USE_TICKET) {
            try {
                String hostname = (String) joinPoint.getArgs()[0];
                if (!TextUtils.isEmpty(hostname)) {
                    RouteSelector routeSelector = (RouteSelector) joinPoint.getThis();
                    // `RouteSelector` keeps its Call in a private field, so reflection is the only
                    // way to reach the key used by `putData`.
                    Field field = RouteSelector.class.getDeclaredField("call");
                    field.setAccessible(true);
                    Call realCall = (Call) field.get(routeSelector);
                    if (realCall != null) {
                        DnsDomainIp dnsDomainIp = getInstance().map.get(realCall.hashCode());
                        // The entry is ignored unless its host equals the hostname being resolved,
                        // so a reused hashCode for another host still resolves normally.
                        if (dnsDomainIp != null && !TextUtils.isEmpty(dnsDomainIp.host) && !TextUtils.isEmpty(dnsDomainIp.ip) && hostname.equals(dnsDomainIp.host)) {
                            // The stored value is passed to `getAllByName`; for an IP literal this
                            // parses the address rather than querying DNS.
                            arrayList = Arrays.asList(InetAddress.getAllByName(dnsDomainIp.ip));
                            XmLogger2.log(TAG, "hostname =  " + dnsDomainIp.host + " ip = " + dnsDomainIp.ip + " hashcode " + realCall.hashCode());
                            return arrayList;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every failure or miss, including reflection or cast errors caught above.
        return (List) joinPoint.proceed(joinPoint.getArgs());
    }

    synchronized void putData(int hashcode, String host, String ip) {
        DnsDomainIp dnsDomainIp = new DnsDomainIp();
        dnsDomainIp.host = host;
        dnsDomainIp.ip = ip;
        DnsAspect.getInstance().map.put(hashcode, dnsDomainIp);
    }

    synchronized void removeData(int hashcode) {
        map.remove(hashcode);
    }
}
