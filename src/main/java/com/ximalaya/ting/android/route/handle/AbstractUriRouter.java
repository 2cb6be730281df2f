/*
 * Base for a router that owns one section of URIs. Subclasses call registerHandler to map exact
 * URI paths to handlers. route then looks up the full path, runs the matching handler and reports
 * success, or reports 404 when nothing is registered. The static helpers turn string parameter
 * values into numbers or booleans and fall back to a default instead of throwing.
 */
package com.ximalaya.ting.android.route.handle;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractUriRouter {

    /**
     * Null or empty text gives 0, and so does text that Double.parseDouble rejects, after its
     * stack trace is printed.
     */
    protected static double parseDouble(String value){
        if(TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return 0;
    }

    /**
     * parseInt("12a") returns 0, so a real 0 and a bad value look the same; use parseIntOrDefault
     * when the two must differ.
     */
    protected static int parseInt(String value){
        if(TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return 0;
    }

    /**
     * Here the caller picks the fallback. parseIntOrDefault("", 5) and
     * parseIntOrDefault("3000000000", 5) both return 5, the second because the value overflows int
     * and Integer.parseInt throws.
     */
    protected static int parseIntOrDefault(String value,int defaultValue){
        if(TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Integer.parseInt(value);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return defaultValue;
    }

    protected static long parseLong(String value){
        if(TextUtils.isEmpty(value)) return 0;
        try {
            return Long.parseLong(value);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return 0;
    }

    protected static long parseLongOrDefault(String value, long defaultValue){
        if(TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Long.parseLong(value);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Only "true", in any letter case, gives true; "1" or "yes" give false.
     */
    protected static boolean parseBoolean(String value){
        if(TextUtils.isEmpty(value)) return false;
        return Boolean.parseBoolean(value);
    }

    /**
     * path 与 实际处理的RouterHandler的映射
     */
    private Map<String, IPathRouterHandler> handlers = new HashMap<>();

    public AbstractUriRouter(){

    }

    /**
     * Hook run for every non-null uri before the handler lookup; it does nothing by default.
     */
    protected void onBeforeRoute(Uri uri){}

    public void route(final Uri uri,IXmRouterCallback callback){
        if(uri == null) return;
        //do route
        onBeforeRoute(uri);
        String path = uri.getPath();
        IPathRouterHandler routerHandler = handlers.get(path);
        if(routerHandler != null){
            handlers.get(path).handleUri(uri);
            // Success is reported as soon as handleUri returns, and work the handler starts in the
            // background is not awaited.
            if(callback != null){
                callback.onSuccess();
            }
        }else{
            //has no register action
            if(callback != null){
                callback.onFail(404,"scheme not found");
            }
        }
    }

    /**
     * Registering the same path again replaces the earlier handler.
     */
    protected void registerHandler(String path, IPathRouterHandler handler){
        handlers.put(path, handler);
    }
}
