/*
 * Holds the cache settings and the cached token for the current operator, and turns a cached-auth
 * lookup into an access code. A lazily created singleton keeps cacheType, cacheUrl and cacheToken,
 * which ConfigInitializer fills from the fetched configuration. getCachedToken picks a token
 * reader by the operator string. requestAccessCode asks ConfigFetcher for a cached result, then
 * stores the resulting access code in OperatorConfig and keeps its token.
 */
package com.mob.secverify.pure.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mob.mini.MiniSDK;
import com.mob.mini.tools.KeyEncoder;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.datatype.CachedAuthResult;
import com.mob.secverify.datatype.FkAccessCode;
import com.mob.secverify.log.PureLog;
import com.mob.secverify.pure.operator.OperatorConfig;

public class CacheOAuthManager {

    private static CacheOAuthManager instance;
    private ConfigFetcher fetcher;

    private int cacheType = -1; //cache类型，-1：未获取到该配置
    private String cacheUrl; //cacheUrl
    private String cacheToken; //token存储
    private String prefKey;//sp存储key

    private CacheOAuthManager() {
        fetcher = new ConfigFetcher();
    }

    /**
     * The instance is created on the first call. The second null check runs under the class lock,
     * so two threads that both pass the first check still build only one instance.
     */
    public static CacheOAuthManager getInstance() {
        if (instance == null) {
            synchronized (CacheOAuthManager.class) {
                if (instance == null) {
                    instance = new CacheOAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取缓存的token
     * @return 缓存token
     */
    private String readCmccCache() {
        String token = null;
        try {
            // The key is the encoded "securityphone" text in upper case. It is computed once and
            // then reused from prefKey.
            if (TextUtils.isEmpty(prefKey)) {
                String key = KeyEncoder.encode("securityphone");
                prefKey = key.toUpperCase();
            }

            // Mode 0 is the private mode. A missing entry yields "", while any Throwable is logged
            // and leaves the result null.
            SharedPreferences sp = MiniSDK.getContext().getSharedPreferences("ssoconfigs", 0);
            token = sp.getString(prefKey, "");
        } catch (Throwable t) {
            PureLog.getInstance().d(t, "[SecPure] ==>%s");
        }

        return token;
    }

    private String readCtccCache() {
        String token = null;
        try {
            // The CTCC token comes from the library call alone. Any Throwable, including an error
            // from a missing class, is logged with the upgrade hint, and the method returns null.
            token = cn.com.chinatelecom.account.sdk.a.a_2.a().c();
        } catch (Throwable t) {
            PureLog.getInstance().d(t, "[SecPure] ==>%s", "WARNING: Maybe need to upgrade CT");
        }

        return token;
    }

    public int getCacheType() {
        return cacheType;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public String getCacheToken() {
        return cacheToken;
    }

    /**
     * Only "CMCC" and "CTCC" have readers. Any other operator, or a failure while reading the
     * operator, returns null.
     */
    public String getCachedToken() {
        String token = null;
        try {
            String operator = OperatorConfig.getInstance().getOperator();

            if ("CMCC".equals(operator)) {
                token = readCmccCache();
            } else if ("CTCC".equals(operator)) {
                token = readCtccCache();
            }
        } catch (Throwable t) {
            PureLog.getInstance().d(t, "[SecPure] ==>%s");
        }

        return token;
    }

    public void setCacheToken(String cacheToken) {
        this.cacheToken = cacheToken;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    /**
     * 读取缓存的AccessCode
     */
    public void requestAccessCode(final String correlationData, final InternalCallback<AccessCode> callback) {
        // A non-null result with valid set becomes an FkAccessCode, which is stored in
        // OperatorConfig with its token kept before success is reported. A null or invalid result
        // fails with 6119145 "No cache". A fetch failure passes the original exception through.
        fetcher.requestCachedAuth(correlationData, new InternalCallback<CachedAuthResult>() {
            public void handleResult(CachedAuthResult result) {
                if (result != null && result.valid) {
                    FkAccessCode accessCode = new FkAccessCode(result);
                    OperatorConfig.getInstance().setAccessCode(accessCode);
                    setCacheToken(result.token);
                    callback.onSuccess(accessCode);
                } else {
                    callback.onFailure(new VerifyException(6119145, "No cache"));
                }
            }

            @Override
            public void onSuccess(CachedAuthResult object) {
                handleResult(object);
            }

            @Override
            public void onFailure(VerifyException e) {
                Log.d("[SecPure] ==>%s", "req cache failed");
                callback.onFailure(e);
            }
        });
    }

    public interface ActionNotifier {
        void onPageFinished();
    }
}
