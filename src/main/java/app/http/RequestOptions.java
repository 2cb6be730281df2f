/*
 * Immutable per-request settings made through RequestOptionsBuilder. They cover the timeout, cache
 * use, forced refresh, a skipped status check, when to write the cache, and two matchers that
 * compare stored cache parameters with request parameters. The builder's setters only flip or
 * store fields. build fills in the cache write policy and the dual matcher defaults, then hands
 * the builder to the constructor, which copies every field.
 */
package app.http;

import android.text.TextUtils;

import java.util.Map;

public class RequestOptions {
    public final long timeout;
    public final boolean useCache;
    public final boolean forceRefresh;

    /**
     * Defaults are: useCache, forceRefresh and skipStatusCheck false; timeout Integer.MAX_VALUE;
     * policy ON_ERROR; a new DualParamMatcher; and a null paramMatcher.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptionsBuilder().build();
    }

    public final boolean skipStatusCheck;
    public final CacheWritePolicy cacheWritePolicy;

    public final DualParamMatcher dualParamMatcher;
    public final ParamMatcher paramMatcher;
    public RequestOptions(RequestOptionsBuilder builder) {
        useCache = builder.useCache;
        forceRefresh = builder.forceRefresh;
        skipStatusCheck = builder.skipStatusCheck;
        timeout = builder.timeout;
        cacheWritePolicy = builder.cacheWritePolicy;
        dualParamMatcher = builder.dualParamMatcher;
        paramMatcher = builder.paramMatcher;
    }


    public static class RequestOptionsBuilder {
        private boolean forceRefresh;
        private boolean useCache;
        private boolean skipStatusCheck;
        private long timeout;
        private CacheWritePolicy cacheWritePolicy;
        private DualParamMatcher dualParamMatcher;
        private ParamMatcher paramMatcher;

        public RequestOptionsBuilder() {
            // The limit is held in a long but starts at the int maximum; no unit is fixed here.
            timeout = Integer.MAX_VALUE;  //设置允许最大时长
        }

        public RequestOptionsBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestOptionsBuilder enableCache() {
            this.useCache = true;
            return this;
        }

        public RequestOptionsBuilder forceRefresh() {
            this.forceRefresh = true;
            return this;
        }

        public RequestOptionsBuilder skipStatusCheck() {
            this.skipStatusCheck = true;
            return this;
        }

        public RequestOptionsBuilder setCacheWritePolicy(CacheWritePolicy cacheWritePolicy) {
            this.cacheWritePolicy = cacheWritePolicy;
            return this;
        }

        public RequestOptionsBuilder setDualParamMatcher(DualParamMatcher dualParamMatcher) {
            this.dualParamMatcher = dualParamMatcher;
            return this;
        }

        public RequestOptionsBuilder setParamMatcher(ParamMatcher paramMatcher) {
            this.paramMatcher = paramMatcher;
            return this;
        }

        public RequestOptions build() {
            // Defaults are written into the builder itself, so building twice from one builder
            // shares the same DualParamMatcher instance.
            if(cacheWritePolicy == null) {
                cacheWritePolicy = CacheWritePolicy.ON_ERROR;
            }
            if(dualParamMatcher == null) {
                dualParamMatcher = new DualParamMatcher();
            }
            return new RequestOptions(this);
        }
    }

    public enum CacheWritePolicy {
        ON_ERROR,
        IMMEDIATELY
    }

    /**
     * 判断两组参数是否都逐项匹配
     */
    public static class DualParamMatcher {
        /**
         * Each cache group that is non-empty must find every one of its keys in its request group,
         * with an equal string value. An empty or null cache group passes. A request group smaller
         * than its cache group fails at once, since it cannot hold every key.
         */
        public boolean matches(Map<String, ?> cacheParams1, Map<String, String> requestParams1,
                               Map<String, ?> cacheParams2, Map<String, String> requestParams2) {

            if(cacheParams1 != null && cacheParams1.size() > 0) {
                if(requestParams1 == null || requestParams1.size() < cacheParams1.size()) {
                    return false;
                } else {
                    for(String key : cacheParams1.keySet()) {
                        // String.valueOf lets non-string cache values match their text, so Integer
                        // 5 matches "5". A null cache value becomes "null", so it matches only
                        // that literal text and never an absent key.
                        String val = String.valueOf(cacheParams1.get(key));
                        if(!TextUtils.equals(val, requestParams1.get(key))) {
                            return false;
                        }
                    }
                }
            }

            if(cacheParams2 != null && cacheParams2.size() > 0) {
                if(requestParams2 == null || requestParams2.size() < cacheParams2.size()) {
                    return false;
                } else {
                    for(String key : cacheParams2.keySet()) {
                        String val = String.valueOf(cacheParams2.get(key));
                        if(!TextUtils.equals(val, requestParams2.get(key))) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    /**
     * 判断一组参数是否逐项匹配
     */
    public static class ParamMatcher {
        public boolean matches(Map<String, ?> cacheParams, Map<String, String> requestParams) {
            // Same rule as one group of DualParamMatcher. With cache {page=1}, the request
            // {page=1, size=20} gives true, while the request {page=2} gives false.
            if (cacheParams == null || cacheParams.size() <= 0) {
                return true;
            }

            if (requestParams == null || requestParams.size() < cacheParams.size()) {
                return false;
            } else {
                for (String key : cacheParams.keySet()) {
                    String val = String.valueOf(cacheParams.get(key));
                    if (!TextUtils.equals(val, requestParams.get(key))) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

}
