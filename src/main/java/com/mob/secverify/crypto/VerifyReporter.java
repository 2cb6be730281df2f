/*
 * Keeps timing and error records for the init, pre-verify and verify stages of a login flow and
 * uploads them through LogUploader. Start calls (markPhaseStart, markCacheStart,
 * recordPhaseResult, endVerify) stamp a step name and a wall-clock start time on a stage's
 * TimingRecord. The later report or finish call subtracts that start time from the current time,
 * fills the error fields from a VerifyException and uploads the record. The records live in one
 * lazily created shared instance and are reused, so each start call overwrites the previous start.
 * startSession builds a separate currentLog, which is filled in but not uploaded by any method
 * here.
 */
package com.mob.secverify.crypto;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mob.mini.MiniSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.log.LogUploader;
import com.mob.secverify.log.PureLog;
import com.mob.secverify.log.RequestContext;
import com.mob.secverify.log.TimingRecord;
import com.mob.secverify.pure.operator.OperatorConfig;

/**
 * 记录一键登录流程中的关键日志信息
 */
public class VerifyReporter {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static VerifyReporter instance;

    /**
     * The session record from startSession; it is null until that is called, and finishSession and
     * recordNetworkError do nothing while it is null.
     */
    private TimingRecord currentLog;
    /**
     * The stage records are created once and then overwritten in place by each later call, so two
     * overlapping flows for the same stage write into one record.
     */
    private TimingRecord initLog;
    private TimingRecord preVerifyLog;
    private TimingRecord verifyLog;
    private TimingRecord authLog;
    private TimingRecord cacheLog;
    /**
     * Uptime at startSession; recordNetworkError measures elapsed time from this value.
     */
    private long startTime;

    /**
     * Creates every stage record up front; currentLog is left for startSession to create.
     */
    public VerifyReporter() {
        initLog = new TimingRecord();
        preVerifyLog = new TimingRecord();
        verifyLog = new TimingRecord();
        authLog = new TimingRecord();
        cacheLog = new TimingRecord();
    }

    public static VerifyReporter getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (VerifyReporter.class) {
                if (instance == null) {
                    instance = new VerifyReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 标记取号操作
     */
    public void markVerify() {
        // Sets only the operation label; the step and start time come from other calls.
        if (verifyLog != null) {
            verifyLog.setOperation("verify");
        }
    }

    /**
     * 标记预取号操作
     */
    public void markPreVerify() {
        if (preVerifyLog != null) {
            preVerifyLog.setOperation("preVerify");
        }
    }

    /**
     * 标记初始化操作
     */
    public void markInit() {
        if (initLog != null) {
            initLog.setOperation("init");
        }
    }


    /**
     * Restarts verify timing with step "verify", so a following finishVerify or reportPhaseError
     * for VERIFY measures from this moment.
     */
    public void endVerify() {
        if (verifyLog != null) {
            verifyLog.setStep("verify");
            verifyLog.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * 开始一个新的操作流程，用于为后续日志上报做准备
     *
     * @return {@link VerifyReporter}实例
     */
    public VerifyReporter startSession() {
        // Replaces any earlier session record, which drops the previous session's state.
        currentLog = new TimingRecord();
        // Uses uptime, while the stage records use wall-clock milliseconds, so the two kinds of
        // timing cannot be compared.
        startTime = SystemClock.uptimeMillis();

        currentLog.setOperation("verify");
        currentLog.setStep("verify");

        currentLog.setCached(false);
        currentLog.setFinished(false);
        // 初始化无错误发生
        currentLog.setError(false);

        //断网处理
        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
            recordNetworkError();
            clearState();
        }
        return this;
    }


    /**
     * 标记操作流程已结束，该方法不会上报任何信息
     *
     * @return {@link VerifyReporter}实例
     */
    public VerifyReporter finishSession() {
        // Flags only currentLog; the isFinished checks in recordPhaseResult read the stage
        // records, which this call does not change.
        if (currentLog != null) {
            currentLog.setFinished(true);
        }
        return this;
    }


    /**
     * 记录网络未打开的错误信息
     *
     * @return {@link VerifyReporter}实例
     */
    public VerifyReporter recordNetworkError() {
        // Needs a session record with a non-empty operation; otherwise nothing changes.
        if (currentLog != null && !TextUtils.isEmpty(currentLog.getOperation())) {
            // 标记有错误发生
            currentLog.setError(true);
            //记录错误内部code以及错误信息
            if (TextUtils.equals(currentLog.getOperation(), "init")) {
                currentLog.setCode(6119102);
                currentLog.setInnerCode(6119102);
            } else if (TextUtils.equals(currentLog.getOperation(), "preVerify")) {
                currentLog.setCode(6119122);
                currentLog.setInnerCode(6119122);
            } else if (TextUtils.equals(currentLog.getOperation(), "authPageOpend")) {
                currentLog.setCode(6119142);
                currentLog.setInnerCode(6119142);
            } else if (TextUtils.equals(currentLog.getOperation(), "verify")) {
                currentLog.setCode(6119162);
                currentLog.setInnerCode(6119162);
            }
            currentLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
            currentLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
            // Both values are uptime elapsed since startSession; for example, started at 1000 and
            // called at 1250 gives 250 ms.
            currentLog.setTotalTime(SystemClock.uptimeMillis() - startTime);
            currentLog.setCostTime(SystemClock.uptimeMillis() - startTime);
            currentLog.setCached(false);
        }
        return this;
    }


    /**
     * 标记某一阶段开始的时间
     *
     * @param context 阶段
     */
    public void markPhaseStart(RequestContext context) {
        // A null context is ignored, and contexts not listed reach default and do nothing.
        if (context == null) {
            return;
        }
        switch (context) {
            case INIT:
                // Each stage starts with step "init" and a wall-clock start time, which the
                // matching report call later subtracts from.
                initLog.setStep("init");
                initLog.setStartTime(System.currentTimeMillis());
                break;
            case PREVERIFY:
                preVerifyLog.setStep("init");
                preVerifyLog.setStartTime(System.currentTimeMillis());
                break;
            case VERIFY:
                verifyLog.setStep("init");
                verifyLog.setStartTime(System.currentTimeMillis());
                break;

            default:
                break;
        }
    }

    /**
     * 上报并记录内部流程中运营商接口回传的处理结果
     *
     * @param context   阶段
     * @param throwable 异常处理
     */
    public void reportPhaseError(RequestContext context, VerifyException throwable) {
        // Closes the operator request of PREVERIFY or VERIFY: it records the elapsed time, fills
        // the error fields and uploads. INIT does nothing, and a null context throws
        // NullPointerException at this switch.
        long time;
        long time1;
        switch (context) {
            case INIT:
                break;
            case PREVERIFY:
                if (preVerifyLog != null) {
                    time = preVerifyLog.getStartTime();
                    // Elapsed time is now minus the stage start; for example, start 10000 and now
                    // 10350 give cost 350 and end time 10350.
                    time1 = System.currentTimeMillis() - time;
                    preVerifyLog.setCostTime(time1);
                    preVerifyLog.setEndTime(time1 + time);
                    Log.d("SecPure", "预取号步骤运营商預取号接口耗时：" + (time1));

                    // A null throwable records success but leaves any code and message fields from
                    // an earlier failure unchanged.
                    if (throwable == null) {
                        preVerifyLog.setError(false);
                    } else {
                        preVerifyLog.setError(true);
                        // When offline, 6119102 and the network_unexist text replace the
                        // exception's own code and message.
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            preVerifyLog.setCode(6119102);
                            preVerifyLog.setInnerCode(6119102);
                            preVerifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            preVerifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            // The inner message uses the cause's message, and falls back to the
                            // exception's own message when there is no cause or its message is
                            // empty.
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            // Codes of 6119000 or more are kept in both fields. A lower code is
                            // kept only as the inner code, and the outer code becomes 6119101; for
                            // example, code 404 gives code 6119101 and innerCode 404.
                            if (code >= 6119000) {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(code);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            } else {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(6119101);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            }
                        }
                    }
                }
                // The upload happens outside the null check.
                LogUploader.upload(preVerifyLog);
                break;
            case VERIFY:
                // Follows the same steps as PREVERIFY, applied to verifyLog.
                if (verifyLog != null) {
                    time = verifyLog.getStartTime();
                    time1 = System.currentTimeMillis() - time;
                    verifyLog.setCostTime(time1);
                    //记录请求结束的时间
                    verifyLog.setEndTime(time1 + time);
                    PureLog.getInstance().d("[SecPure] ==>%s", "取号步骤运营商預取号接口耗时：" + (time1));

                    if (throwable == null) {
                        verifyLog.setError(false);
                    } else {
                        verifyLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            verifyLog.setCode(6119102);
                            verifyLog.setInnerCode(6119102);
                            verifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            verifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(code);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            } else {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(6119101);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            }
                        }
                    }
                }
                LogUploader.upload(verifyLog);
                break;
        }
    }

    /**
     * 标记某一阶段的处理结果。该方法仅在操作未完结时记录处理结果
     *
     * @param context 阶段
     * @param ret     结果
     */
    public void recordPhaseResult(RequestContext context, boolean ret) {
        // The step becomes "preverify" and the start time is reset before isFinished is checked,
        // so a finished record still gets new timing; only its cached flag is left alone.
        switch (context) {
            case INIT:
                break;
            case PREVERIFY:
                if (preVerifyLog != null) {
                    preVerifyLog.setStep("preverify");
                    preVerifyLog.setStartTime(System.currentTimeMillis());
                    if (preVerifyLog.isFinished()) {
                        // 操作已完成，此处不再记录处理结果
                        return;
                    }
                    // The result flag is stored as the cached marker, to be uploaded later by a
                    // report call.
                    preVerifyLog.setCached(ret);
                }
                break;
            case VERIFY:
                if (verifyLog != null) {
                    verifyLog.setStep("preverify");
                    verifyLog.setStartTime(System.currentTimeMillis());
                    if (verifyLog.isFinished()) {
                        // 操作已完成，此处不再记录处理结果
                        return;
                    }
                    verifyLog.setCached(ret);
                }
                break;

        }
    }


    /**
     * 用于上报并记录内部流程中某一阶段回传的处理结果
     *
     * @param context   阶段
     * @param throwable 异常处理
     */
    public void reportPhaseOutcome(RequestContext context, VerifyException throwable) {
        long time;
        long time1;
        // 记录为空时落入下一阶段的处理
        switch (context) {
            // For example, an INIT call with a null initLog skips its block. If preVerifyLog is
            // non-null, it then times and uploads preVerifyLog with step "init" and stops there.
            case INIT:
                if (initLog != null) {
                    // The step is set back to "init" before timing, whatever step the record held
                    // before.
                    initLog.setStep("init");
                    time = initLog.getStartTime();
                    time1 = System.currentTimeMillis() - time;
                    initLog.setCostTime(time1);
                    //记录请求结束的时间
                    initLog.setEndTime(time + time1);
                    // Init results are always marked as not cached.
                    initLog.setCached(false);
                    Log.d("SecPure", "初始化接口耗时：" + (time1));
                    if (throwable == null) {
                        initLog.setError(false);
                    } else {
                        initLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            initLog.setCode(6119102);
                            initLog.setInnerCode(6119102);
                            initLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            initLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                initLog.setInnerCode(code);
                                initLog.setCode(code);
                                initLog.setInnerMessage(errorCause);
                                initLog.setMessage(errorMessage);
                            } else {
                                initLog.setInnerCode(code);
                                initLog.setCode(6119101);
                                initLog.setInnerMessage(errorCause);
                                initLog.setMessage(errorMessage);
                            }
                        }
                    }
                    LogUploader.upload(initLog);
                    // This break is inside the null check, which lets control fall through to the
                    // next case when initLog is null.
                    break;
                }
            case PREVERIFY:
                // Overwrites the step with "init", whereas reportPhaseError keeps the step set by
                // the start call.
                if (preVerifyLog != null) {
                    preVerifyLog.setStep("init");
                    time = preVerifyLog.getStartTime();
                    time1 = System.currentTimeMillis() - time;
                    preVerifyLog.setCostTime(time1);
                    preVerifyLog.setEndTime(time + time1);
                    Log.d("SecPure", "预取号步骤初始化接口耗时：" + (time1));
                    if (throwable == null) {
                        preVerifyLog.setError(false);
                    } else {
                        preVerifyLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            preVerifyLog.setCode(6119102);
                            preVerifyLog.setInnerCode(6119102);
                            preVerifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            preVerifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(code);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            } else {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(6119101);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            }
                        }
                    }
                    LogUploader.upload(preVerifyLog);
                    break;
                }
            case VERIFY:
                // As the last case, VERIFY ends with a break outside the null check, so the
                // fall-through stops here.
                if (verifyLog != null) {
                    verifyLog.setStep("init");
                    time = verifyLog.getStartTime();
                    long time2 = System.currentTimeMillis() - time;
                    verifyLog.setCostTime(time2);
                    verifyLog.setEndTime(time + time2);
                    Log.d("SecPure", "取号步骤初始化接口耗时：" + (time2));
                    if (throwable == null) {
                        verifyLog.setError(false);
                    } else {
                        verifyLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            verifyLog.setCode(6119102);
                            verifyLog.setInnerCode(6119102);
                            verifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            verifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(code);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            } else {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(6119101);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            }
                        }
                    }
                    LogUploader.upload(verifyLog);
                }
                break;
        }
    }

    /**
     * Starts a cache step that finishCache then measures from; INIT and other contexts do nothing.
     */
    public void markCacheStart(RequestContext context) {
        switch (context) {
            case INIT:
                break;
            case PREVERIFY:
                if (preVerifyLog != null) {
                    preVerifyLog.setStep("cache");
                    preVerifyLog.setStartTime(System.currentTimeMillis());

                }
                break;
            case VERIFY:
                if (verifyLog != null) {
                    verifyLog.setStep("cache");
                    verifyLog.setStartTime(System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the end of a cache lookup and uploads it. The offline codes here differ from the
     * other report methods: 6119122 for PREVERIFY and 6119142 for VERIFY.
     */
    public void finishCache(RequestContext context, VerifyException throwable) {
        long time;
        long time1;
        switch (context) {
            case INIT:
                break;
            case PREVERIFY:
                if (preVerifyLog != null) {
                    preVerifyLog.setStep("cache");
                    time = preVerifyLog.getStartTime();
                    time1 = System.currentTimeMillis() - time;
                    preVerifyLog.setCostTime(time1);
                    preVerifyLog.setEndTime(time + time1);
                    // The record is marked cached whether or not the lookup failed.
                    preVerifyLog.setCached(true);
                    Log.d("SecPure", "预取号步骤缓存接口耗时：" + (time1));

                    // A null throwable takes the else branch and records success; the error fields
                    // are filled only on failure.
                    if (throwable != null) {
                        preVerifyLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            preVerifyLog.setCode(6119122);
                            preVerifyLog.setInnerCode(6119122);
                            preVerifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            preVerifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(code);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            } else {
                                preVerifyLog.setInnerCode(code);
                                preVerifyLog.setCode(6119101);
                                preVerifyLog.setInnerMessage(errorCause);
                                preVerifyLog.setMessage(errorMessage);
                            }
                        }
                    } else {
                        preVerifyLog.setError(false);
                    }
                    LogUploader.upload(preVerifyLog);
                }
                break;
            case VERIFY:
                // Follows the same steps as the PREVERIFY case, applied to verifyLog, with a
                // different offline code.
                if (verifyLog != null) {
                    verifyLog.setStep("cache");
                    time = verifyLog.getStartTime();
                    time1 = System.currentTimeMillis() - time;
                    verifyLog.setCostTime(time1);
                    verifyLog.setEndTime(time + time1);
                    verifyLog.setCached(true);
                    Log.d("SecPure", "取号步骤缓存接口耗时：" + (time1));

                    if (throwable != null) {
                        verifyLog.setError(true);
                        if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                            verifyLog.setCode(6119142);
                            verifyLog.setInnerCode(6119142);
                            verifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                            verifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                        } else {
                            Throwable cause = throwable.getCause();
                            String errorMessage = throwable.getMessage();
                            String errorCause = "";
                            if (cause != null) {
                                errorCause = cause.getMessage();
                            }
                            if (TextUtils.isEmpty(errorCause)) {
                                errorCause = errorMessage;
                            }
                            int code = throwable.getCode();
                            if (code >= 6119000) {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(code);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            } else {
                                verifyLog.setInnerCode(code);
                                verifyLog.setCode(6119101);
                                verifyLog.setInnerMessage(errorCause);
                                verifyLog.setMessage(errorMessage);
                            }

                        }
                    } else {
                        verifyLog.setError(false);
                    }
                    LogUploader.upload(verifyLog);
                }
                break;
        }
    }

    /**
     * Closes the verify request using verifyLog's most recent start time, whichever start call set
     * it last, then uploads. Timeouts from TimeoutMonitor during LOGIN arrive here.
     */
    public void finishVerify(VerifyException throwable) {
        long time;
        if (verifyLog != null) {
            time = verifyLog.getStartTime();
            long time1 = System.currentTimeMillis() - time;
            verifyLog.setCostTime(time1);
            //记录请求结束的时间
            verifyLog.setEndTime(time + time1);
            PureLog.getInstance().d("[SecPure] ==>%s", "取号步骤运营商取號接口耗时：" + (time1));
            if (throwable == null) {
                verifyLog.setError(false);
            } else {
                verifyLog.setError(true);
                // When offline, 6119142 replaces the exception's details, the same code
                // finishCache uses for VERIFY.
                if (!MessageStrings.isNetworkAvailable(MiniSDK.getContext())) {
                    verifyLog.setCode(6119142);
                    verifyLog.setInnerCode(6119142);
                    verifyLog.setMessage(MessageStrings.getString("network_unexist", "network unexist"));
                    verifyLog.setInnerMessage(MessageStrings.getString("network_unexist", "network unexist"));
                } else {
                    // The exception's own message fills both the inner and outer message; the
                    // cause is not read here.
                    String message = throwable.getMessage();

                    int code = throwable.getCode();
                    // Codes of 6119000 or more pass through unchanged to both fields.
                    if (code >= 6119000) {
                        verifyLog.setInnerCode(code);
                        verifyLog.setInnerMessage(message);
                        verifyLog.setCode(code);
                        verifyLog.setMessage(message);
                    } else {
                        // For a lower code, the outer code and message are chosen by the operator
                        // type string. An unknown or null type leaves them as they were, while the
                        // inner code and message are still updated; for example, code 404 with an
                        // unknown type sets only innerCode 404.
                        if ("CMCC".equals(OperatorConfig.getInstance().getOperatorType())) {
                            verifyLog.setCode(6119147);
                            verifyLog.setMessage(MessageStrings.getString("cmcc_pull_up_page_err", "cmcc pull up err"));
                        } else if ("CUCC".equals(OperatorConfig.getInstance().getOperatorType())) {
                            verifyLog.setCode(6119148);
                            verifyLog.setMessage(MessageStrings.getString("cucc_pull_up_page_err", "cucc pull up err"));
                        } else if ("CTCC".equals(OperatorConfig.getInstance().getOperatorType())) {
                            verifyLog.setCode(6119149);
                            verifyLog.setMessage(MessageStrings.getString("ctcc_pull_up_page_err", "ctcc pull up err"));
                        }
                        verifyLog.setInnerCode(code);
                        verifyLog.setInnerMessage(message);

                    }
                }
            }
            // Uploaded even when the throwable is null, so a successful verify is reported as
            // well.
            LogUploader.upload(verifyLog);
        }
    }


    public void clearState() {
    }
}
