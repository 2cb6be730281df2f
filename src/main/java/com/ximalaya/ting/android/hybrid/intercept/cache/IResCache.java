package com.ximalaya.ting.android.hybrid.intercept.cache;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.util.Map;

/**
 * The in-memory lookup of installed static resources, keyed by match condition.
 */
public interface IResCache {
    void clearWebRes();

    WebResource getWebRes(String matchCond);

    boolean removeWebRes(String matchCond);

    void setCache(Map<String, WebResource> cache);
}
