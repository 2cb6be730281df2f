/*
 * Runs a two-step phone-number login: preVerify gets a masked-number result, and verify turns it
 * into a result that carries a token, each on its own worker thread. Both public entry points
 * first return any error held by ErrorHolder, then wrap the caller's callback with a
 * TimeoutMonitor kept in a one-slot array, so that only the first outcome reaches the caller. The
 * worker calls initOperator, which requests operator config and, through parseOpeImpl, builds the
 * operator object in operators[0] or records an error in operatorErrors[0]; the worker waits on
 * lock until pendingLoads falls to zero before it reads those slots. The cache type from
 * CacheOAuthManager then decides whether the carrier operator, the access-code cache, or both are
 * tried, and in what order. Every outcome ends in completeSuccess or completeFailure, which hand
 * the caller's callback to h_2.a and clear the stored access code and pre-verify result once the
 * flow is done.
 */
package com.mob.secverify.pure.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mob.mini.MiniSDK;
import com.mob.mini.tools.h_2;
import com.mob.secverify.common.ErrorHolder;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.ForbThrowable;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.ApiUrls;
import com.mob.secverify.core.LoginStage;
import com.mob.secverify.core.SafeThread;
import com.mob.secverify.core.SdkConfig;
import com.mob.secverify.core.TokenFetcher;
import com.mob.secverify.crypto.ConfigFileCache;
import com.mob.secverify.crypto.ConfigLoader;
import com.mob.secverify.crypto.MessageStrings;
import com.mob.secverify.crypto.SdkState;
import com.mob.secverify.crypto.TimeoutMonitor;
import com.mob.secverify.crypto.VerifyReporter;
import com.mob.secverify.datatype.AccessCode;
import com.mob.secverify.executor.HttpExecutor;
import com.mob.secverify.log.PureLog;
import com.mob.secverify.log.RequestContext;
import com.mob.secverify.pure.core.ope.BaseOperatorImpl;
import com.mob.secverify.pure.core.ope.ct.CtOperatorImpl;
import com.mob.secverify.pure.core.ope.cu.CuOperatorImpl;
import com.mob.secverify.pure.core.ope.cu.cache.OperatorCache;
import com.mob.secverify.pure.core.ope.cm.CmOperatorImpl;
import com.mob.secverify.pure.core.ope.wo.WoOperatorImpl;
import com.mob.secverify.pure.operator.OperatorConfig;
import com.mob.secverify.pure.operator.OperatorSwitch;
import com.mob.secverify.pure.operator.ResultCleaner;
import com.mob.secverify.pure.operator.TokenExceptionMapper;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

import java.util.HashMap;

/**
 * Holds per-instance state shared between the init thread, the request workers and the async
 * config callbacks; the lock field coordinates the handshake between workers and callbacks.
 */
public class PureVerifier {

    public static boolean enabled = true;
    /**
     * Slot for the operator object built by parseOpeImpl; it stays from one request to the next
     * and is only replaced when parseOpeImpl builds a new one.
     */
    final BaseOperatorImpl[] operators = new BaseOperatorImpl[1];
    /**
     * Error from the latest config load or operator build; it is written under lock by the load
     * callbacks and parseOpeImpl, read by the worker after its wait, and reset to null after each
     * read so the next request does not inherit it.
     */
    final VerifyException[] operatorErrors = new VerifyException[1];
    /**
     * Monitor for the handshake between request workers and config-load callbacks; it guards
     * pendingLoads, operatorPending and the writes to operatorErrors.
     */
    private Object lock = new Object();
    /**
     * Set by the carrier pre-verify callbacks and read in the failure path of preVerify, which
     * runs on another thread, hence volatile.
     */
    private volatile boolean preVerifySuccess = false;
    private Object initLock = new Object();
    private boolean operatorPending = true;
    /**
     * Count of config loads started by initOperator whose callback has not yet run; it is raised
     * before loadConfig and lowered in either callback. Example: two overlapping requests raise it
     * to 2, and both workers wait until both loads have finished.
     */
    private int pendingLoads = 0;
    private TokenFetcher tokenFetcher;
    /**
     * Most recent monitors created by preVerify and verify; each request also keeps its own
     * monitor in a local slot, and that slot is what its callbacks use.
     */
    private TimeoutMonitor preLoginTimer, loginTimer;

    /**
     * Starts the background init right away; the init thread polls until the SDK allows work, and
     * construction does not wait for it.
     */
    public PureVerifier() {
        PureLog.prepare();
        SdkConfig config = SdkConfig.getInstance();
        Log.d("SecPure", "initconfig");
        startInit(config);
        tokenFetcher = new TokenFetcher();
    }

    /**
     * Skips all work while MiniSDK reports forbidden. Otherwise it records the init phase and asks
     * ConfigInitializer for server config, reporting the phase outcome either way and running
     * ConfigLoader.load only after a successful response.
     */
    private void initServerConfig() {
        if (MiniSDK.isForb()) {
            return;
        }
        VerifyReporter.getInstance().markInit();
        VerifyReporter.getInstance().markPhaseStart(RequestContext.INIT);

        Log.d("SecPure", "initServerConfig");


        ConfigInitializer.getInstance().requestConfig(RequestContext.INIT, new InternalCallback<HashMap>() {
            public void handleConfig(HashMap res) {
                VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.INIT, null);
                ConfigLoader.load();
            }

            @Override
            public void onFailure(VerifyException throwable) {
                VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.INIT, throwable);
            }

            @Override
            public void onSuccess(HashMap res) {
                handleConfig(res);
            }
        });
    }

    /**
     * Posts SdkConfig's parameters to the path api/pv under the base URL from ApiUrls.getUrl(1),
     * and only when SdkState is 0; the response and any error are ignored.
     */
    private void reportToServer() {
        if (SdkState.getState() != 0) {
            return;
        }

        HashMap<String, Object> params = SdkConfig.getInstance().getParams();
        String baseUrl = ApiUrls.getUrl(1);
        String reportUrl = baseUrl + "api/pv";
        HttpExecutor.getInstance(false).post(params, reportUrl, true, new HttpExecutor.ResponseCallback<HashMap>() {
            @Override
            public void onSuccess(HashMap response) {
            }

            @Override
            public void onFailure(VerifyException e) {
            }
        });
    }

    /**
     * Runs one verify request on a new worker thread: it reloads operator config, waits for the
     * load, and then either fails, uses a cached access code, pre-verifies first, or asks the
     * carrier directly.
     */
    private final void doVerify(InternalCallback<VerifyResult> callback) {
        new SafeThread("mob-Verify") {
            @Override
            protected void doWork() {
                VerifyReporter.getInstance().markVerify();
                PureVerifier.this.initOperator(RequestContext.VERIFY);
                // Waits for the config loads begun by initOperator. Each load's callback lowers
                // pendingLoads and calls notifyAll under the same lock. If none is outstanding,
                // the wait is skipped. operatorPending is then set back to true.
                synchronized (PureVerifier.this.lock) {
                    try {
                        while (PureVerifier.this.pendingLoads > 0) {
                            PureVerifier.this.lock.wait();
                        }

                        PureVerifier.this.operatorPending = true;
                    } catch (Throwable throwable) {
                        PureLog.getInstance().d(throwable, "[SecPure] ==>%s", "PureImplLock error");
                        PureVerifier.this.completeFailure(callback, new VerifyException(throwable));
                        VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.VERIFY, new VerifyException(throwable));
                    }
                }
                // The phase is reported with the load error, or with null when the load succeeded.
                VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.VERIFY, operatorErrors[0]);
                // A load error ends the request. The slot is cleared on both branches so that a
                // stale error cannot fail the next request.
                if (operatorErrors[0] != null) {
                    completeFailure(callback, operatorErrors[0]);
                    operatorErrors[0] = null;
                } else {
                    operatorErrors[0] = null;

                    // Cache types -1 and 0 skip the access-code cache and go straight to the
                    // carrier. For other types, a stored access code is used only with more than
                    // 30 seconds left: with expireAt = now + 20000, 20000 - 30000 is negative, so
                    // the code counts as expired and a fresh pre-verify runs.
                    int cacheType = CacheOAuthManager.getInstance().getCacheType();
                    if(cacheType == -1 || cacheType == 0){
                        PureVerifier.this.verifyFromCarrier(callback, operators[0]);
                    }else {
                        AccessCode code = OperatorConfig.getInstance().getAccessCode();
                        if (code != null && code.getExpireAt() - 30000 > System.currentTimeMillis()) {
                            //判断是否可以使用
                            boolean isCache = code.isCh();
                            PreVerifyResult result = OperatorConfig.getInstance().getPreVerifyResult();
                            Log.d("[SecPure] ==>%s", "Has cached access code. isCache: " + isCache);
                            // When the code is flagged by isCh, the result is built from the
                            // code's masked phone, the cached token and the stored operator label,
                            // so only the token fetch remains; otherwise the carrier verifies.
                            if(isCache) {
                                Log.d("[SecPure] ==>%s", "to fk opt");
                                VerifyResult verifyResult = new VerifyResult(code.getSecurityPhone(), CacheOAuthManager.getInstance().getCacheToken(), OperatorConfig.getInstance().getOperator());
                                attachToken(verifyResult, callback);
                            }else {
                                verifyFromCarrier(callback, operators[0]);
                            }
                        } else {
                            Log.d("[SecPure] ==>%s", "No cached access code, do pre verify");
                            // Without a usable code, verify has to pre-verify first, and
                            // verifyAfterPreVerify chains the two steps.
                            PureVerifier.this.verifyAfterPreVerify(PureVerifier.this.operators[0], callback);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Returns without calling anything when callback is null.
     */
    public void verify(OperationCallback<VerifyResult> callback) {
        if (callback == null) {
            return;
        }
        // Errors held by ErrorHolder are delivered through h_2.a before any timer or thread is
        // created, and the first error takes precedence over the second.
        VerifyException error = ErrorHolder.getFirstError();
        if (error != null) {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onFailure(error);
                    return false;
                }
            });
            return;
        }
        VerifyException secondError = ErrorHolder.getSecondError();
        if (secondError != null) {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onFailure(secondError);
                    return false;
                }
            });
            return;
        }

        VerifyReporter verifyReporter = new VerifyReporter();
        verifyReporter.startSession().finishSession();

        // One-slot array so the anonymous callbacks and takeTimer share this request's monitor;
        // each request gets its own slot.
        final TimeoutMonitor[] timer = new TimeoutMonitor[1];
        InternalCallback<VerifyResult> verifyCallback = new InternalCallback<VerifyResult>() {
            public void onResult(final VerifyResult result) {
                // takeTimer empties the slot, so when two outcomes race, only the first finds the
                // monitor and the other finds null and does nothing.
                TimeoutMonitor monitor = takeTimer(timer);
                if(monitor != null) {
                    if (monitor.isWaiting()) {
                        monitor.release();
                    } else {
                        monitor.release();
                        h_2.a(0, new Handler.Callback() {
                            public boolean handleMessage(Message msg) {
                                callback.onComplete(result);
                                return false;
                            }
                        });
                    }
                }
            }

            // A failure reaches the caller through h_2.a whether or not the monitor was still
            // waiting, and the monitor is released first in both cases.
            public void onFailure(final VerifyException throwable) {
                TimeoutMonitor monitor = takeTimer(timer);
                if(monitor != null) {
                        if (monitor.isWaiting()) {
                            monitor.release();
                            h_2.a(0, new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    callback.onFailure(throwable);
                                    return false;
                                }
                            });
                        } else {
                            monitor.release();
                            h_2.a(0, new Handler.Callback() {
                                public boolean handleMessage(Message msg) {
                                    callback.onFailure(throwable);
                                    return false;
                                }
                            });
                        }
                }

            }

            @Override
            public void onSuccess(VerifyResult result) {
                onResult(result);
            }
        };
        // The timer must exist before doVerify starts. Every completion path checks this
        // request's timer, and nothing reaches the caller once it is null.
        synchronized (timer) {
            timer[0] = loginTimer = new TimeoutMonitor(verifyCallback, LoginStage.LOGIN);
        }
        doVerify(verifyCallback);
    }

    /**
     * Takes a request's timer, so that only the first of its callbacks acts on it.
     */
    private static TimeoutMonitor takeTimer(TimeoutMonitor[] timer) {
        // Reading and clearing the slot under its own monitor makes the take atomic: of two
        // callers, exactly one gets the monitor and the other gets null.
        synchronized (timer) {
            TimeoutMonitor monitor = timer[0];
            timer[0] = null;
            return monitor;
        }
    }

    /**
     * Runs init on a new thread that holds initLock and polls every 500 ms until MiniSDK is not
     * forbidden and has an app key; the loop has no upper bound. Only then does it request server
     * config and possibly report.
     */
    private void startInit(final SdkConfig config) {
        new SafeThread("mob-init") {
            @Override
            protected void doWork() {
                synchronized (PureVerifier.this.initLock) {
                    while (MiniSDK.isForb() || MiniSDK.getAppkey() == null) {
                        SystemClock.sleep(500);
                    }
                    Log.d("SecPure", "custom agree privacy,do init");
                    PureVerifier.this.initServerConfig();
                    config.setSdkReady(false);
                    if(!SdkConfig.getInstance().isPrivacyAgreed()) {
                        PureVerifier.this.reportToServer();
                    }
                }
            }
        }.start();
    }

    /**
     * Stores OperatorConfig's state, which the load callback in initOperator compares with 0; any
     * other value there fails the next load with a ForbThrowable error.
     */
    public void setOperatorType(int type) {
        OperatorConfig.getInstance().setState(type);
    }

    /**
     * Pre-verify counterpart of doVerify, on its own worker: it reloads operator config, waits for
     * the load, then either returns a stored pre-verify result or runs a fresh pre-verify.
     */
    private final void doPreVerifyThread(InternalCallback<PreVerifyResult> callback) {
        new SafeThread("mob-Preverify") {
            @Override
            protected void doWork() {
                VerifyReporter.getInstance().markPreVerify();
                PureVerifier.this.initOperator(RequestContext.PREVERIFY);
                // Same handshake as in doVerify. The callback from initOperator lowers
                // pendingLoads and notifies; this thread waits until no load is outstanding.
                synchronized (PureVerifier.this.lock) {
                    try {
                        while (PureVerifier.this.pendingLoads > 0) {
                            PureVerifier.this.lock.wait();
                        }

                        PureVerifier.this.operatorPending = true;
                    } catch (Throwable throwable) {
                        Log.d("SecPure", "getCarrierImpl throwable : " + throwable.getMessage());
                        PureLog.getInstance().d(throwable, "[SecPure] ==>%s", "PureImplLock error");
                        PureVerifier.this.completeFailure(callback, new VerifyException(throwable));
                        VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.PREVERIFY, new VerifyException(throwable));
                    }
                }
                // Reported before the branch, so the phase is logged as failed or successful
                // before the caller is told.
                VerifyReporter.getInstance().reportPhaseOutcome(RequestContext.PREVERIFY, operatorErrors[0]);
                if (PureVerifier.this.operatorErrors[0] != null) {
                    Log.d("SecPure", "do preverify failed");
                    PureVerifier.this.completeFailure(callback, PureVerifier.this.operatorErrors[0]);
                    PureVerifier.this.operatorErrors[0] = null;
                } else {
                    PureVerifier.this.operatorErrors[0] = null;

                    // A stored result is reused only with more than 30 seconds of validity left.
                    // For example, expireAt = now + 45000 leaves 15000 ms after the margin, so the
                    // result is returned without contacting the carrier.
                    PreVerifyResult result = OperatorConfig.getInstance().getPreVerifyResult();
                    if (result != null && result.getExpireAt() - 30000 > System.currentTimeMillis()) {
                        Log.d("SecPure", "preverify hit cache");
                        OperatorCache.getInstance(MiniSDK.getContext()).warmUp();
                        completeSuccess(callback, result);
                    } else {
                        Log.d("SecPure", "reallyDoPreVerify");
                        PureVerifier.this.dispatchPreVerify(callback, RequestContext.PREVERIFY);
                    }
                }
            }
        }.start();
    }

    /**
     * Applies the same early checks as verify: a null callback returns at once, and held errors
     * are delivered before any timer exists.
     */
    public void preVerify(OperationCallback<PreVerifyResult> callback) {
        if (callback == null) {
            return;
        }

        VerifyException error = ErrorHolder.getFirstError();
        if (error != null) {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onFailure(error);
                    return false;
                }
            });
            return;
        }
        VerifyException secondError = ErrorHolder.getSecondError();
        if (secondError != null) {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onFailure(secondError);
                    return false;
                }
            });
            return;
        }


        final TimeoutMonitor[] timer = new TimeoutMonitor[1];
        InternalCallback<PreVerifyResult> preVerifyCallback = new InternalCallback<PreVerifyResult>() {
            public void onResult(final PreVerifyResult result) {
                TimeoutMonitor monitor;
                synchronized (timer) {
                    // The waiting check and the take happen under one lock, so a concurrent
                    // failure cannot take the monitor between them.
                    monitor = timer[0] != null && !timer[0].isWaiting() ? takeTimer(timer) : null;
                }
                if(monitor != null){
                    monitor.release();
                    h_2.a(0, new Handler.Callback() {
                        public boolean handleMessage(Message msg) {
                            callback.onComplete(result);
                            return false;
                        }
                    });
                }
            }

            public void onFailure(final VerifyException throwable) {
                TimeoutMonitor monitor = takeTimer(timer);
                if(monitor != null) {
                    // When isWaiting returns true and a carrier pre-verify has succeeded, the
                    // caller gets the stored pre-verify result instead of the error, if one is
                    // stored. The stored code and result are then cleared so the next request
                    // starts empty.
                    if (monitor.isWaiting()) {
                        monitor.release();
                        h_2.a(0, new Handler.Callback() {
                            public boolean handleMessage(Message msg) {
                                if(preVerifySuccess) {
                                    PreVerifyResult preVerifyResult = OperatorConfig.getInstance().getPreVerifyResult();
                                    if (preVerifyResult != null) {
                                        callback.onComplete(preVerifyResult);
                                    } else {
                                        callback.onFailure(throwable);
                                    }
                                    OperatorConfig.getInstance().setAccessCode((AccessCode) null);
                                    OperatorConfig.getInstance().setPreVerifyResult((PreVerifyResult) null);
                                }else {
                                    callback.onFailure(throwable);
                                }
                                return false;
                            }
                        });
                    } else {
                        monitor.release();
                        h_2.a(0, new Handler.Callback() {
                            public boolean handleMessage(Message msg) {
                                callback.onFailure(throwable);
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(PreVerifyResult result) {
                onResult(result);
            }
        };

        VerifyReporter.getInstance().markPreVerify();
        // Set before the worker starts, because the callbacks deliver nothing while this
        // request's timer is null.
        synchronized (timer) {
            timer[0] = preLoginTimer = new TimeoutMonitor(preVerifyCallback, LoginStage.PRELOGIN);
        }
        doPreVerifyThread(preVerifyCallback);
    }

    /**
     * Runs dispatchPreVerify in the VERIFY context and continues only when it succeeds; any
     * pre-verify failure ends the verify with that same error.
     */
    private void verifyAfterPreVerify(final BaseOperatorImpl operator, final InternalCallback<VerifyResult> callback) {
        //执行verify需要确保预取号已经进行
        this.dispatchPreVerify(new InternalCallback() {
            public void onResult(Object result) {
                //判断是否有缓存
                AccessCode code = OperatorConfig.getInstance().getAccessCode();
                // After the pre-verify, a code flagged by isCh lets the verify skip the carrier
                // and only fetch a token; unlike in doVerify, the code's expiry is not checked
                // here.
                if (code != null && code.isCh()) {
                    Log.d("[SecPure] ==>%s", "We Can Use Cache");
                    VerifyResult verifyResult = new VerifyResult(code.getSecurityPhone(),
                            CacheOAuthManager.getInstance().getCacheToken(), OperatorConfig.getInstance().getOperator());
                    attachToken(verifyResult, callback);

                } else {
                    PureVerifier.this.verifyFromCarrier(callback, operator);
                }
            }

            public void onFailure(final VerifyException throwable) {
                PureLog.getInstance().d("[SecPure] ==>%s", "pre fail, end!");
                PureVerifier.this.completeFailure(callback, throwable);
            }

            @Override
            public void onSuccess(Object result) {
                onResult(result);
            }
        }, RequestContext.VERIFY);
    }

    /**
     * Cache type 1 tries the access-code cache first, and preVerifyFromCache falls back to the
     * carrier if that fails. Every other type starts at the carrier, which may still consult the
     * cache afterwards.
     */
    private void dispatchPreVerify(InternalCallback<PreVerifyResult> callback, RequestContext context) {

        int cacheType = CacheOAuthManager.getInstance().getCacheType();

        if (cacheType == 1) {
            this.preVerifyFromCache(callback, operators[0], null, null, context, null);
        } else {
            this.preVerifyFromCarrier(callback, operators[0], context);
        }
    }

    /**
     * With a null operator it returns without calling anything.
     */
    private void preVerifyFromCarrier(final InternalCallback<PreVerifyResult> callback, final BaseOperatorImpl operator, final RequestContext context) {
        Log.d("SecPure", "doPreVerifyFromCarrier");
        VerifyReporter.getInstance().recordPhaseResult(context, false);
        if (operator != null) {
            operator.preVerify(new InternalCallback<PreVerifyResult>() {
                public void onResult(final PreVerifyResult result) {
                    // The success flag and the stored result are set before completion, so the
                    // failure path of preVerify can hand out this result.
                    PureVerifier.this.preVerifySuccess = true;
                    Log.d("SecPure", "PreVerify Success");
                    VerifyReporter.getInstance().reportPhaseError(context, null);
                    int cacheType = CacheOAuthManager.getInstance().getCacheType();
                    OperatorConfig.getInstance().setPreVerifyResult(result);
                    // Types -1, 0, 1 and 3 finish with the carrier result. Types 2 and 4 also ask
                    // the cache for an access code, passing the result's masked phone (or the
                    // cached token when that phone is empty) along with the carrier result as a
                    // fallback.
                    if(cacheType == -1 || cacheType == 0 || cacheType == 1 || cacheType == 3){
                        PureVerifier.this.completeSuccess(callback, result);
                    } else if (cacheType == 2 || cacheType == 4) {
                        String phone = "";
                        if (result != null) {
                            phone = result.getSecurityPhone();
                        }
                        if (TextUtils.isEmpty(phone)) {
                            phone = CacheOAuthManager.getInstance().getCachedToken();
                        }
                        PureVerifier.this.preVerifyFromCache(callback, operator, phone, result, context, null);
                    }
                }

                public void onFailure(VerifyException throwable) {
                    Log.d("SecPure", "PreVerify fail" + throwable.getMessage());
                    PureVerifier.this.preVerifySuccess = false;
                    VerifyReporter.getInstance().reportPhaseError(context, throwable);
                    int cacheType = CacheOAuthManager.getInstance().getCacheType();
                    // On failure, types -1, 0, 1 and 2 end with the carrier error. Types 3 and 4
                    // try the cache instead, passing the carrier error so that it is reported if
                    // the cache fails too.
                    if (cacheType == -1 || cacheType == 0 || cacheType == 1 || cacheType == 2) {
                        PureVerifier.this.completeFailure(callback, throwable);
                    } else if (cacheType == 3 || cacheType == 4) {
                        PureVerifier.this.preVerifyFromCache(callback, operator, null, null, context, throwable);
                    }
                }

                @Override
                public void onSuccess(PreVerifyResult result) {
                    onResult(result);
                }
            });
        }
    }

    /**
     * Asks CacheOAuthManager for an access code for maskPhone, which is null when the cache is
     * tried before or without a carrier result. On success it stores the access code and a
     * pre-verify result built from its masked phone, which doVerify and verifyAfterPreVerify read
     * later.
     */
    private void preVerifyFromCache(final InternalCallback<PreVerifyResult> callback,
                                    final BaseOperatorImpl operator, String maskPhone,
                                    final PreVerifyResult cachedResult, final RequestContext context, final VerifyException carrierError) {
        Log.d("SecPure", "doPreverifyFromCache");
        VerifyReporter.getInstance().markCacheStart(context);
        CacheOAuthManager.getInstance().requestAccessCode(maskPhone, new InternalCallback<AccessCode>() {
            public void onResult(final AccessCode result) {
                Log.d("SecPure", "doPreverifyFromCache success");
                PreVerifyResult preVerifyResult = new PreVerifyResult(result.getSecurityPhone(), OperatorConfig.getInstance().getOperator());
                OperatorConfig.getInstance().setPreVerifyResult(preVerifyResult);
                OperatorConfig.getInstance().setAccessCode(result);
                PureVerifier.this.completeSuccess(callback, preVerifyResult);
                VerifyReporter.getInstance().finishCache(context, null);
            }

            public void onFailure(VerifyException throwable) {
                Log.d("SecPure", "doPreverifyFromCache failed");
                PureLog.getInstance().d("[SecPure] ==>%s", "preverify from cache failed:  " + throwable.getMessage());
                // Type 1 falls back to the carrier. Types 2, 3 and 4 return the carrier result
                // passed in if there is one, else the carrier error, else the cache error. Trace
                // for type 3 after a carrier failure: cachedResult is null and carrierError is
                // set, so the carrier's error reaches the caller.
                if (CacheOAuthManager.getInstance().getCacheType() == 1) {
                    PureVerifier.this.preVerifyFromCarrier(callback, operator, context);
                    VerifyReporter.getInstance().finishCache(context, throwable);
                } else if (CacheOAuthManager.getInstance().getCacheType() == 2
                        || CacheOAuthManager.getInstance().getCacheType() == 3 || CacheOAuthManager.getInstance().getCacheType() == 4) {
                    if (cachedResult != null) {
                        PureVerifier.this.completeSuccess(callback, cachedResult);
                    } else {
                        PureLog.getInstance().d("[SecPure] ==>%s", "get preVerify from carrier success,but the code is null");
                        if (carrierError != null) {
                            PureVerifier.this.completeFailure(callback, carrierError);
                        } else {
                            PureVerifier.this.completeFailure(callback, throwable);
                        }
                    }
                    VerifyReporter.getInstance().finishCache(context, throwable);
                }
            }

            @Override
            public void onSuccess(AccessCode result) {
                onResult(result);
            }
        });
    }

    /**
     * Asks the operator for a verify result. A null result becomes an access-token error, and both
     * that error and carrier failures pass through TokenExceptionMapper before reaching callback.
     * With a null operator it returns without calling anything.
     */
    private void verifyFromCarrier(final InternalCallback<VerifyResult> callback, final BaseOperatorImpl operator) {
        if (operator != null) {
            VerifyReporter.getInstance().endVerify();
            Log.d("SecPure", "real doVerifyFromCarrier");
            operator.verify(new InternalCallback<VerifyResult>() {

                public void onResult(final VerifyResult result) {

                    VerifyReporter.getInstance().finishVerify(null);

                    if (result != null) {
                        // A carrier result still needs the token from tokenFetcher before it is
                        // completed.
                        PureVerifier.this.attachToken(result, callback);
                    } else {
                        VerifyException exception = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR);
                        PureVerifier.this.completeFailure(callback, TokenExceptionMapper.mapError(exception));
                    }
                }

                public void onFailure(VerifyException throwable) {
                    VerifyReporter.getInstance().finishVerify(throwable);
                    PureVerifier.this.completeFailure(callback, TokenExceptionMapper.mapError(throwable));
                }

                @Override
                public void onSuccess(VerifyResult result) {
                    onResult(result);
                }
            });
        }
    }

    /**
     * Fetches a token with the flag true, stores it on the given result and completes with that
     * same object; a fetch failure is wrapped in a new VerifyException.
     */
    private void attachToken(final VerifyResult hahaha, final InternalCallback callback) {
        this.tokenFetcher.fetchToken(true, new InternalCallback<String>() {
            public void onResult(String token) {
                hahaha.setToken(token);
                PureVerifier.this.completeSuccess(callback, hahaha);
            }

            public void onFailure(VerifyException throwable) {
                PureVerifier.this.completeFailure(callback, new VerifyException(throwable));
            }

            @Override
            public void onSuccess(String token) {
                onResult(token);
            }
        });
    }

    /**
     * Sets the operator label from the operator code in MessageStrings, then starts an async
     * config load counted in pendingLoads. Its callbacks fill operators[0] or operatorErrors[0]
     * and wake the waiters on lock.
     */
    private void initOperator(final RequestContext context) {
        final int operator = MessageStrings.getOperatorType();
        // Code 0 and any value outside 1 to 3 keep the default label, the same one as code 1; when
        // their config arrives, parseOpeImpl rejects them as unsupported.
        String operatorValue = "CMCC";
        switch (operator) {
            case 0:
                break;
            case 1:
                operatorValue = "CMCC";
                break;
            case 2:
                operatorValue = "CUCC";
                break;
            case 3:
                operatorValue = "CTCC";
                break;
        }

        PureLog.getInstance().d("[SecPure] ==>%s", "getOpeImpl >>> Operator: " + operator + " " + operatorValue);
        OperatorConfig.getInstance().setOperator(operatorValue);

        VerifyReporter.getInstance().markPhaseStart(context);
        // Raised before loadConfig so the count is already above zero when the callback lowers it;
        // the worker, on this same thread, then waits only while this load is outstanding.
        synchronized (this.lock) {
            this.pendingLoads++;
        }
        ConfigInitializer.getInstance().loadConfig(context, new InternalCallback<HashMap>() {
            // A failed load stores a config error built from the failure's cause, lowers the count
            // and wakes the worker.
            public void onFailure(VerifyException throwable) {
                synchronized (PureVerifier.this.lock) {
                    PureVerifier.this.operatorPending = false;
                    PureVerifier.this.pendingLoads--;
                    PureVerifier.this.operatorErrors[0] = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable.getCause());
                    PureVerifier.this.lock.notifyAll();
                }
            }

            // With a non-zero state the load fails as forbidden and the response is not parsed,
            // and a null response is a data error. Parsing runs under lock, so the worker reads
            // operators[0] only after it has been built.
            public void handleConfig(HashMap res) {
                synchronized (PureVerifier.this.lock) {
                    if (OperatorConfig.getInstance().getState() != 0) {
                        PureVerifier.this.operatorErrors[0] = new VerifyException(new ForbThrowable());
                    } else if (res != null) {
                        PureVerifier.this.parseOpeImpl(res, operator);
                    } else {
                        PureVerifier.this.operatorErrors[0] = new VerifyException(VerifyErr.C_RESPONSE_DATA_ABNORMAL);
                    }
                    PureVerifier.this.operatorPending = false;
                    PureVerifier.this.pendingLoads--;
                    PureVerifier.this.lock.notifyAll();
                }
            }

            @Override
            public void onSuccess(HashMap res) {
                handleConfig(res);
            }
        });

    }

    /**
     * Builds the operator object for the given code from its config map in res, or records an
     * error in operatorErrors[0]; it is called under lock from the load callback.
     */
    private void parseOpeImpl(HashMap res, int operator) {
        boolean unsupported;
        boolean canUseCache = true;
        int[] switchs = OperatorSwitch.getSwitches();
        // each operator is turned off by its own switch; unknown operators are unsupported
        switch (operator) {
            case 1:
                // Worked case: with switches {0, 1, 0}, code 2 reads switchs[1] = 1 and is
                // unsupported, while code 1 reads switchs[2] = 0 and continues.
                unsupported = switchs[2] == 1;
                break;
            case 2:
                unsupported = switchs[1] == 1;
                break;
            case 3:
                unsupported = switchs[0] == 1;
                break;
            default:
                unsupported = true;
                break;
        }
        if (unsupported) {
            this.operatorErrors[0] = new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR);
            return;
        }
        try {
            switch (operator) {
                case 1:
                    HashMap config0 = (HashMap) res.get("cmccLogin");
                    if (config0 != null) {
                        this.operators[0] = new CmOperatorImpl(config0);
                    } else {
                        Throwable throwable = new Throwable("Can not get cm operator config, problem encountered during sdk initializing");
                        this.operatorErrors[0] = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable);
                    }
                    break;
                case 3:
                    HashMap config1 = (HashMap) res.get("ctccLogin");
                    if (config1 != null) {
                        this.operators[0] = new CtOperatorImpl(config1);
                    } else {
                        Throwable throwable = new Throwable("Can not get ct operator config, problem encountered during sdk initializing");
                        this.operatorErrors[0] = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable);
                    }
                    break;
                case 2:
                    HashMap config2;
                    Log.d("SecPure", "getWOSwitch: " + OperatorConfig.getInstance().isWoSwitchOn());
                    // For code 2, the Wo operator is used only when its switch is on and its
                    // config has both clientId and clientSecret. Otherwise the fallback config is
                    // read and canUseCache becomes false, and setWoLogin records which branch was
                    // chosen.
                    if (OperatorConfig.getInstance().isWoSwitchOn()) {
                        config2 = (HashMap) res.get("woCuccLogin");
                        if (null == config2 || null == config2.get("clientId") || null == config2.get("clientSecret")) {
                            config2 = (HashMap) res.get("cuccLogin");
                            canUseCache = false;
                        }
                    } else {
                        config2 = (HashMap) res.get("cuccLogin");
                        canUseCache = false;
                    }
                    OperatorConfig.getInstance().setWoLogin(canUseCache);
                    if (config2 != null) {
                        try {
                            if (canUseCache) {
                                this.operators[0] = new WoOperatorImpl(config2);
                            } else {
                                this.operators[0] = new CuOperatorImpl(config2);
                            }
                        } catch (Throwable throwable) {
                            this.operatorErrors[0] = new VerifyException(VerifyErr.C_INIT_CARRIER_ERROR, throwable);
                        }
                    } else {
                        Throwable throwable = new Throwable("Can not get cu operator config, problem encountered during sdk initializing");
                        this.operatorErrors[0] = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable);
                    }
                    break;
            }
        } catch (Throwable e) {
            this.operatorErrors[0] = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, e);
        }
    }

    /**
     * Warms the operator cache and clears ResultCleaner, then passes the result to callback
     * through h_2.a. The stored access code and pre-verify result are cleared only after a
     * VerifyResult, so a successful pre-verify keeps them for the verify that follows.
     */
    private void completeSuccess(final InternalCallback callback, final Object result) {
        OperatorCache.getInstance(MiniSDK.getContext()).warmUp();
        ResultCleaner.clear();
        try {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    ConfigFileCache.setReady(true);
                    callback.onSuccess(result);
                    if (result instanceof VerifyResult) {
                        OperatorConfig.getInstance().setAccessCode((AccessCode) null);
                        OperatorConfig.getInstance().setPreVerifyResult((PreVerifyResult) null);
                    }
                    return false;
                }
            });
        } catch (Throwable e) {
            PureLog.getInstance().d(e, "[SecPure][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
        }

    }

    /**
     * Unlike completeSuccess, it initialises ResultCleaner with the app context before clearing
     * it. After any failure it also clears the stored access code and pre-verify result, so the
     * next verify cannot reuse data from a failed flow.
     */
    private void completeFailure(final InternalCallback callback, final VerifyException throwable) {
        OperatorCache.getInstance(MiniSDK.getContext()).warmUp();
        ResultCleaner.init(MiniSDK.getContext());
        ResultCleaner.clear();

        try {
            h_2.a(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onFailure(throwable);
                    OperatorConfig.getInstance().setAccessCode((AccessCode) null);
                    OperatorConfig.getInstance().setPreVerifyResult((PreVerifyResult) null);
                    return false;
                }
            });
        } catch (Throwable e) {
            PureLog.getInstance().d(e, "[SecPure][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
        }

    }

    /**
     * Answers without a network call, from the forbidden flag, SdkState and the operator switches.
     * It uses the same switch-to-code pairing as parseOpeImpl: switch 0 turns off code 3, switch 1
     * code 2 and switch 2 code 1. A current operator of -1 yields false.
     */
    public boolean isVerifySupport() {
        if (MiniSDK .isForb()) {
            return false;
        } else if (SdkState.getState() != 0) {
            return false;
        }

        int currentOperator = OperatorSwitch.getCurrentOperator();
        int[] switches = OperatorSwitch.getSwitches();
        if (currentOperator == -1) {
            return false;
        } else if (switches[0] == 1 && currentOperator == 3) {
            return false;
        } else if (switches[1] == 1 && currentOperator == 2) {
            return false;
        } else if (switches[2] == 1 && currentOperator == 1) {
            return false;
        } else {

            PureLog.getInstance().d("[SecPure][%s][%s] ==>%s", "PureImpl", "isVerifySupport", "true");
            return true;
        }
    }
}
