/*
 * Decides whether a URL's host belongs to the internal domains: three built in, plus extra ones
 * loaded as JSON from a remote configuration entry. A single instance is created lazily in a
 * holder class. loadDomainsAsync fills the extra list on a background task, while isInternalUrl
 * can run on any thread and sees whatever entries have been added so far. Each domain is tested by
 * hostMatches, which accepts the domain itself or any subdomain of it.
 */
package com.ximalaya.ting.android.host.fragment.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configure.exception.NonException;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalDomainChecker {
    public static final String XIMALAYA_DOMAIN = "ximalaya.com";
    public static final String CDN_DOMAIN = " xmcdn.com";
    private static JoinPoint.StaticPart configExceptionPoint;
    private static JoinPoint.StaticPart jsonExceptionPoint;
    /**
     * Copy-on-write, so isInternalUrl can iterate while a background load appends without a
     * ConcurrentModificationException. Entries are only ever added, so a second load appends the
     * same domains again, and isInternalUrl simply returns at the first hit.
     */
    private List<String> extraDomains = new CopyOnWriteArrayList<>();

    static {
        initJoinPoints();
    }

    /**
     * The instance is built when getInstance first touches this class, and class initialization
     * runs that creation once.
     */
    private static class InstanceHolder{
        private static InternalDomainChecker instance = new InternalDomainChecker();
    }

    public static InternalDomainChecker getInstance(){
        return InstanceHolder.instance;
    }

    // Static parts for the woven printStackTrace join points
    private static void initJoinPoints() {
        Factory factory = new Factory("InternalDomainCheck.java", InternalDomainChecker.class);
        configExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "com.ximalaya.ting.android.configurecenter.exception.NonException", "", "", "", "void"), 60);
        jsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 77);
    }

    private InternalDomainChecker(){}

    public void loadDomainsAsync(Context context) {
        // Reading and parsing run on MyAsyncTask; until that finishes, only the built-in domains
        // match.
        MyAsyncTask.execute(this::loadInternalDomains);
    }

    /**
     * Expects JSON such as {"domains":["a.com"," b.com "]}, which adds "a.com" and "b.com" after
     * trimming; blank entries are skipped. If the config read fails, the JSON is null and nothing
     * is parsed. If "domains" is missing, the JSONException is logged and nothing is added.
     */
    private void loadInternalDomains() {
        String domainJson = null;
        try {
            domainJson = ConfigureCenter.getInstance().getString("sys", "hybrid_internal_domain");
        } catch (NonException e) {
            JoinPoint joinPoint = Factory.makeJP(configExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if(!TextUtils.isEmpty(domainJson)){
            XmLogger2.log("InternalDomainCheck", "InternalDomainCheck " + domainJson);
            try {
                JSONObject jsonObject = new JSONObject(domainJson);
                JSONArray domainArray = jsonObject.getJSONArray("domains");
                if(domainArray != null && domainArray.length() > 0){
                    for (int i = 0; i < domainArray.length(); i ++){
                        String domain = domainArray.optString(i);
                        if(!TextUtils.isEmpty(domain)){
                            extraDomains.add(domain.trim());
                        }
                    }
                }
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(jsonExceptionPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    /**
     * Runs the same load synchronously on the caller's thread.
     */
    public void reloadDomains(){
        loadInternalDomains();
    }

    public boolean isInternalUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // Takes a URL or a bare host, as most callers pass. An empty URL, or one without a host, is never internal.
        String host = url.trim().matches("[\\w.-]+") ? url.trim() : Uri.parse(url.trim()).getHost();
        if(TextUtils.isEmpty(host)){
            return false;
        }
        // Lowercased so matching ignores case; hostMatches lowercases the domain side as well.
        host = host.toLowerCase(Locale.ROOT);
        if(extraDomains.size() > 0) {
            for (String extraDomain : extraDomains) {
                if(hostMatches(host, extraDomain)){
                   return true;
                }
            }
        }
        // Example: for a URL with host m.ximalaya.com, the host ends with ".ximalaya.com" and
        // matches, while badximalaya.com matches neither the equality test nor the suffix test.
        // The leading space in CDN_DOMAIN is removed by the trim in hostMatches.
        if(hostMatches(host, XIMALAYA_DOMAIN) || hostMatches(host, "conchdate.com") || hostMatches(host, CDN_DOMAIN)){
            return true;
        }
        return false;
    }

    /**
     * A leading dot is dropped so ".ximalaya.com" and "ximalaya.com" behave alike; a null or blank
     * domain never matches.
     */
    private static boolean hostMatches(String host, String domain) {
        if (domain == null) {
            return false;
        }
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return host.equals(d) || host.endsWith("." + d);
    }
}
