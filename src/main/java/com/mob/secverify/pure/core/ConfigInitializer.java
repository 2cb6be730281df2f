/*
 * Loads the remote configuration and pushes its values into CacheOAuthManager and OperatorConfig.
 * requestConfig runs a fetch on a background pool with a TimeoutMonitor attached, and a success is
 * applied only if the monitor is no longer waiting. A failure falls back to the in-memory map,
 * then to the ConfigFileCache copy, before the error is reported. loadConfig skips the network
 * when an earlier fetch succeeded and a map is held in memory or on file. Every applied map goes
 * through applyConfig, which writes it to the file cache and then copies each known key, with
 * defaults, into the singletons.
 */
package com.mob.secverify.pure.core;

import android.util.Log;

import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.LoginStage;
import com.mob.secverify.crypto.ConfigFileCache;
import com.mob.secverify.crypto.TimeoutMonitor;
import com.mob.secverify.executor.LoggingThreadPool;
import com.mob.secverify.executor.NamedThreadFactory;
import com.mob.secverify.log.PureLog;
import com.mob.secverify.log.RequestContext;
import com.mob.secverify.pure.operator.OperatorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ConfigInitializer {

    /**
     * Static and shared by all callers. It is set true only by a success applied in handleResult.
     * It is set false on any failure, or when a result arrives while the monitor is still waiting.
     * loadConfig reads it to decide whether to fetch again.
     */
    public static boolean preConfigSuccess = false;
    /**
     * The last map kept by a fetch or by the file fallback in onFetchFailed, and null until then.
     * onFetchFailed and loadConfig check it before trying the file cache.
     */
    HashMap config;
    /**
     * Holds the monitor of the most recent requestConfig run and is replaced on each run.
     */
    TimeoutMonitor timeoutController;
    private LoggingThreadPool executor;
    private static ConfigInitializer instance = new ConfigInitializer();

    private ConfigInitializer() {
        // Fetches run on this pool, with threads named through the FetchConfig factory. The
        // LinkedBlockingQueue has no capacity bound.
        executor = new LoggingThreadPool(
                2,
                5,
                4,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("FetchConfig")
        );
    }

    public static ConfigInitializer getInstance() {
        return instance;
    }

    public HashMap getConfig() {
        return config;
    }

    public void requestConfig(final RequestContext requestContext, final InternalCallback<HashMap> callback) {
        Runnable fetch = new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous callback, which is built first, read the
                // monitor assigned afterwards.
                final TimeoutMonitor[] monitor = new TimeoutMonitor[1];
                InternalCallback<HashMap> configCallback = new InternalCallback<HashMap>() {
                    public void handleResult(HashMap result) {
                        monitor[0].release();

                        // If the monitor still reports waiting after release, the result is
                        // dropped and no callback fires. Otherwise the result becomes config, is
                        // applied and saved, and is passed to the caller.
                        if (monitor[0] != null && monitor[0].isWaiting()) {
                            preConfigSuccess = false;
                        } else {
                            preConfigSuccess = true;
                            config = result;
                            applyConfig(config);
                            callback.onSuccess(config);
                        }
                    }

                    @Override
                    public void onSuccess(HashMap object) {
                        handleResult(object);
                    }

                    @Override
                    public void onFailure(VerifyException e) {
                        preConfigSuccess = false;
                        if (monitor[0] != null) {
                            // A failure is handled only when the monitor is waiting with
                            // getRemaining() equal to 1, or when it is not waiting. Both handled
                            // paths release the monitor and fall back through onFetchFailed. In
                            // any other state only preConfigSuccess is cleared, and the caller
                            // gets no callback.
                            if (monitor[0].isWaiting() && monitor[0].getRemaining() == 1) {
                                Log.d("mob-timeout", "init time out");
                                monitor[0].release();
                                onFetchFailed(requestContext, callback, e);
                            } else if (!monitor[0].isWaiting()) {
                                Log.d("mob-timeout", "init error");
                                monitor[0].release();
                                onFetchFailed(requestContext, callback, e);
                            }
                        } else {
                            onFetchFailed(requestContext, callback, e);
                        }
                    }
                };
                // Created before fetchConfig so that both callback methods find it in monitor[0].
                // It also receives configCallback and LoginStage.INIT.
                monitor[0] = new TimeoutMonitor(configCallback, LoginStage.INIT);
                timeoutController = monitor[0];
                new ConfigFetcher().fetchConfig(configCallback);
            }
        };
        executor.execute(fetch);
    }

    /**
     * Falls back in order to the in-memory config and then to ConfigFileCache.load(), whose map is
     * also kept as config. Each fallback is applied and reported as a success, and the original
     * exception reaches the caller only when both are null. For example, a first launch with the
     * fetch failing and no saved file ends in onFailure(e).
     */
    final void onFetchFailed(RequestContext requestContext, InternalCallback<HashMap> callback, VerifyException e) {

        if (config != null) {
            applyConfig(config);
            callback.onSuccess(config);
        } else {
            HashMap cache = ConfigFileCache.load();
            if (cache != null) {
                config = cache;
                applyConfig(config);
                callback.onSuccess(config);
            } else {
                callback.onFailure(e);
            }
        }
    }

    /**
     * When no fetch has succeeded yet, this always fetches. Otherwise it reuses the in-memory map,
     * then the file, and fetches only if both are null.
     */
    public void loadConfig(final RequestContext requestContext, final InternalCallback<HashMap> callback) {
        if (!preConfigSuccess) {
            PureLog.getInstance().d("[SecPure] ==>%s", "preConfigSuccess failed...");
            requestConfig(requestContext, callback);
        } else {
            if (config != null) {
                applyConfig(config);
                callback.onSuccess(config);
            } else {
                HashMap cache = ConfigFileCache.load();
                if (cache != null) {
                    // Unlike in onFetchFailed, the file map is applied but not stored in config,
                    // so the next call reads the file again.
                    applyConfig(cache);
                    callback.onSuccess(cache);
                } else {
                    PureLog.getInstance().d("[SecPure] ==>%s", "both memeory and file cahce all null,so request config");
                    requestConfig(requestContext, callback);
                }
            }
        }
    }

    /**
     * Copies cacheType (default -1) and cacheUrl (which may be null) to CacheOAuthManager, and
     * useWocucc (default false) to OperatorConfig. Each cast unboxes, so a stored value of another
     * type throws ClassCastException, which is not caught here.
     */
    private void applyCacheConfig(HashMap configMap) {
        if (configMap != null) {
            Object cacheTypeObj = configMap.get("cacheType");
            int cacheType = -1;
            if (cacheTypeObj != null) {
                cacheType = (int) cacheTypeObj;
            }
            CacheOAuthManager.getInstance().setCacheType(cacheType);
            String cacheUrl = (String) configMap.get("cacheUrl");
            CacheOAuthManager.getInstance().setCacheUrl(cacheUrl);

            Object useWocuccObj = configMap.get("useWocucc");
            boolean useWocucc = false;
            if (useWocuccObj != null) {
                useWocucc = (boolean) useWocuccObj;
            }
            OperatorConfig.getInstance().setUseWocucc(useWocucc);
        }
    }

    private void applyClientConfig(HashMap configMap) {
        if (configMap != null) {
            HashMap<String, Object> clientConfigArgs = (HashMap<String, Object>) configMap.get("clientConfig");
            // Nothing in OperatorConfig is set when clientConfig is missing or empty, so earlier
            // values stay. When it is present, each absent key takes its default: 0 for the
            // switches and allowNoUI, and 4000 for the three timeouts.
            if (clientConfigArgs != null && !clientConfigArgs.isEmpty()) {
                //移动的开关
                Object cmccCloseObj = clientConfigArgs.get("cmccClose");
                int cmccClose = 0;
                if (cmccCloseObj != null) {
                    cmccClose = (int) cmccCloseObj;
                }
                OperatorConfig.getInstance().setCmccClose(cmccClose);

                //联通的开关
                Object cuccCloseObj = clientConfigArgs.get("cuccClose");
                int cuccClose = 0;
                if (cuccCloseObj != null) {
                    cuccClose = (int) cuccCloseObj;
                }
                OperatorConfig.getInstance().setCuccClose(cuccClose);

                //电信的开关
                Object ctccCloseObj = clientConfigArgs.get("ctccClose");
                int ctccClose = 0;
                if (ctccCloseObj != null) {
                    ctccClose = (int) ctccCloseObj;
                }
                OperatorConfig.getInstance().setCtccClose(ctccClose);

                //总开关
                Object isCloseObj = clientConfigArgs.get("isClose");
                int isClose = 0;
                if (isCloseObj != null) {
                    isClose = (int) isCloseObj;
                }
                OperatorConfig.getInstance().setClose(isClose);

                //oppo流量
                Object oppoNetObj = clientConfigArgs.get("oppoNet");
                int oppoNet = 0;
                if (oppoNetObj != null) {
                    oppoNet = (int) oppoNetObj;
                }
                OperatorConfig.getInstance().setOppoNet(oppoNet);

                // The list is passed on as found, so a missing key sets null.
                ArrayList<String> notUploadOperators = (ArrayList<String>) clientConfigArgs.get("notUpload");
                OperatorConfig.getInstance().setNotUpload(notUploadOperators);

                Object openTimeOutObj = clientConfigArgs.get("openTimeOut");
                int openTimeOut = 4000;
                if (openTimeOutObj != null) {
                    openTimeOut = (int) openTimeOutObj;
                }
                OperatorConfig.getInstance().setOpenTimeOut(openTimeOut);

                Object preTimeOutObj = clientConfigArgs.get("preTimeOut");
                int preTimeOut = 4000;
                if (preTimeOutObj != null) {
                    preTimeOut = (int) preTimeOutObj;
                }
                OperatorConfig.getInstance().setPreTimeOut(preTimeOut);

                Object verifyTimeOutObj = clientConfigArgs.get("verifyTimeOut");
                int verifyTimeOut = 4000;
                if (verifyTimeOutObj != null) {
                    verifyTimeOut = (int) verifyTimeOutObj;
                }
                OperatorConfig.getInstance().setVerifyTimeOut(verifyTimeOut);

                //是否允许无UI（默认值为0）
                Object allowNoUIObj = clientConfigArgs.get("allowNoUI");
                int allowNoUI = 0;
                if (allowNoUIObj != null) {
                    allowNoUI = (int) allowNoUIObj;
                }
                OperatorConfig.getInstance().setAllowNoUI(allowNoUI);
                // allowNoUI is also saved on its own in the file cache, apart from the full map.
                ConfigFileCache.saveAllowNoUI(allowNoUI);
            }
        }
    }

    /**
     * The map is saved before any value is applied, so the file copy is already written if a later
     * cast throws.
     */
    public void applyConfig(HashMap configMap) {
        ConfigFileCache.save(configMap);
        applyCacheConfig(configMap);
        applyClientConfig(configMap);
    }
}
