/*
 * Static entry points for the login service's HTTP calls, each building parameters, choosing an
 * endpoint URL and handing work to one shared background thread pool. Every call funnels into
 * baseRequest, which runs the GET or JSON POST through the caller's IRequestData, reads the JSON
 * "ret" code, lets a registered IHandleRequestCode react to special codes, and passes the parsed
 * model or an error to the callback through a delivery object built on the main-thread handler.
 * Most account-changing calls first fetch a one-time nonce with getLoginNone, then build a fresh
 * map, add the nonce, and sign the map with signatureParams before posting. Password login and SMS
 * sending also pass a risk verification step first, and its token is added to the signed
 * parameters. When the nonce is empty, the caller receives a model with ret -1 through onSuccess
 * rather than onError, so callers must check ret on success.
 */
package com.ximalaya.ting.android.loginservice;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.login.model.RefreshTokenModel;
import com.ximalaya.ting.android.host.manager.login.model.RefreshTokenResult;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.loginservice.bindstrategy.AuthorizationInfo;
import com.ximalaya.ting.android.loginservice.callback.IRequestCallBack;
import com.ximalaya.ting.android.loginservice.model.AuthCode;
import com.ximalaya.ting.android.loginservice.model.AuthInfo;
import com.ximalaya.ting.android.loginservice.model.AuthState;
import com.ximalaya.ting.android.loginservice.model.BindStatusResult;
import com.ximalaya.ting.android.loginservice.model.BindToken;
import com.ximalaya.ting.android.loginservice.model.OneKeyLoginModel;
import com.ximalaya.ting.android.loginservice.model.QrcodeInfo;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.tool.risk.IRiskVerifyCallback;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * @description 登录库中登录接口统一管理
 */
public class LoginRequest {
    /**
     * Fallback message passed to onError when a rejected response carries no "msg" field.
     */
    public static final String NET_ERR_CONTENT = "网络请求失败";
    /**
     * Held weakly, so the registered handler can be garbage collected. Once cleared, baseRequest
     * treats the special ret codes as ordinary errors.
     */
    private static WeakReference<IHandleRequestCode> mHandleRequestCode;

    public final static String KEY_IS_ENCRYED = "KEY_IS_ENCRYED_FROM_SDK";
    /**
     * Code reported when a request fails with any exception other than LoginException, such as a
     * JSON or Gson parse failure.
     */
    public static int ERROR_CODE_DEFALUT = 603;

    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private static Handler mHandle = new Handler(Looper.getMainLooper());
    /**
     * Carries results from pool threads back to callbacks. It is constructed with the main-thread
     * handler above.
     */
    private static ExecutorDeliveryM delivery = new ExecutorDeliveryM(mHandle);

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 threads: with 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4; with 2 CPUs, min(1,
     * 4) = 1 and then max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs give 8 * 2 + 1 = 17.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Unbounded queue: a ThreadPoolExecutor only starts threads beyond the core size when the
     * queue refuses a task, so with this queue new tasks wait here once the core threads are busy.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>();
    /**
     * Numbers threads "LoginRequest #1", "#2" and so on, so login work can be told apart in thread
     * dumps. The counter is atomic because threads can be created concurrently.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "LoginRequest #" + count.getAndIncrement());
        }
    };

    /**
     * Shared by every request in this class, including the nested second request that follows a
     * nonce fetch.
     */
    public static final ThreadPoolExecutor MY_THREAD_POOL_EXECUTOR;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, THREAD_FACTORY);
        // Lets even core threads exit after 30 idle seconds, so the pool holds no threads when no
        // login calls are made.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        MY_THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * The numeric value of each type is sent to the server as the "biz" parameter in sendSms, and
     * it also selects the risk-verification id there.
     */
    public static final int SEND_SMS_TYPE_FOR_LOGIN = 1;// 登录
    public static final int SEND_SMS_TYPE_FOR_EMAIL_BIND_PHONE = 2;// email 登录绑定手机号
    public static final int SEND_SMS_TYPE_FOR_PHONE_BIND_PHONE = 3;// 手机号登录换绑手机号
    public static final int SEND_SMS_TYPE_FOR_LOGIN_BY_PSW = 4;// 密码登录
    public static final int SEND_SMS_TYPE_FOR_THIRD_LOGIN_CHECK = 5;// 第三方登录校验

    /**
     * Restricts sendSms's type argument to these five values at lint time. Nothing checks it at
     * runtime.
     */
    @IntDef({SEND_SMS_TYPE_FOR_LOGIN, SEND_SMS_TYPE_FOR_EMAIL_BIND_PHONE, SEND_SMS_TYPE_FOR_PHONE_BIND_PHONE, SEND_SMS_TYPE_FOR_LOGIN_BY_PSW, SEND_SMS_TYPE_FOR_THIRD_LOGIN_CHECK})
    public @interface SendSmsType {
    }

    /**
     * Posts the caller's params unchanged, with no nonce or signature, to a token endpoint chosen
     * by the third-party id, and parses the reply as AuthorizationInfo.
     */
    public static void accessByToken(IRequestData requestData, int loginFlag, Map<String, String> params, IDataCallBackUseLogin<AuthorizationInfo> callBack) {
        // The login flag is first mapped to a third-party id, because the URL builder takes the id
        // rather than the flag.
        int thirdId = ConstantsForLogin.getThirdIdByLoginFlag(loginFlag);
        String url = LoginUrlConstants.getInstanse().accessByToken(thirdId);
        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<AuthorizationInfo>() {
            @Override
            public AuthorizationInfo success(String json) throws Exception {
                return new Gson().fromJson(json, AuthorizationInfo.class);
            }
        });
    }

    /**
     * Appends the current time in milliseconds as a final path segment, which makes each URL
     * unique. A null or empty url is returned unchanged.
     */
    public static String addTsToUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Avoids a double slash: "a/b/" becomes "a/b/<millis>", and "a/b" also becomes
            // "a/b/<millis>" once the slash is added.
            if (url.endsWith("/"))
                url += System.currentTimeMillis();
            else
                url += ("/" + System.currentTimeMillis());
        }
        return url;
    }

    /**
     * Replaces any previous handler. Passing null, or a reference whose target is gone, turns off
     * special-code handling in baseRequest.
     */
    public static void setHandleRequestCode(WeakReference<IHandleRequestCode> handleRequestCode) {
        mHandleRequestCode = handleRequestCode;
    }


    /**
     * Runs in two steps: it fetches a nonce, then posts state, nonce and signature to the
     * auth-code endpoint. The second request starts only from inside the nonce callback.
     */
    public static void authCode(IRequestData requestData, String state, IDataCallBackUseLogin<AuthCode> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                // An empty nonce (null or "") is reported as a ret -1 AuthCode through onSuccess,
                // not through onError.
                if (TextUtils.isEmpty(object)) {
                    AuthCode modelNew = new AuthCode();
                    modelNew.setRet(-1);
                    modelNew.setMsg("请稍候再试");
                    callBack.onSuccess(modelNew);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("state", state);
                params.put("nonce", object);
                // The signature is computed after state and nonce are in the map, so it covers
                // both. It is added last, so it does not sign itself.
                params.put("signature", signatureParams(requestData, params));

                String url = LoginUrlConstants.getInstanse().getAuthCode();
                basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<AuthCode>() {
                    @Override
                    public AuthCode success(String json) throws Exception {
                        return new Gson().fromJson(json, AuthCode.class);
                    }
                });
            }
        });
    }

    /**
     * A single GET with no nonce. The authCode argument is sent under the "state" key.
     */
    public static void authInfo(IRequestData requestData, String authCode, IDataCallBackUseLogin<AuthInfo> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("state", authCode);
        String url = LoginUrlConstants.getInstanse().getAuthInfo();
        baseGetRequest(requestData, url, params, callBack, new IRequestCallBack<AuthInfo>() {
            @Override
            public AuthInfo success(String json) throws Exception {
                return new Gson().fromJson(json, AuthInfo.class);
            }
        });
    }

    /**
     * Exchanges an auth code for a login. It fetches a nonce, then posts a signed map of code and
     * nonce, and parses the reply as LoginInfoModelNew.
     */
    public static void authLogin(IRequestData requestData, String authCode, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("code", authCode);
                params.put("nonce", object);
                params.put("signature", signatureParams(requestData, params));

                String url = LoginUrlConstants.getInstanse().getAuthLogin();
                basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }

    /**
     * A plain GET with an empty parameter map, parsed as AuthState.
     */
    public static void authState(IRequestData requestData, IDataCallBackUseLogin<AuthState> callBack) {
        Map<String, String> params = new HashMap<>();
        String url = LoginUrlConstants.getInstanse().getAuthState();
        baseGetRequest(requestData, url, params, callBack, new IRequestCallBack<AuthState>() {
            @Override
            public AuthState success(String json) throws Exception {
                return new Gson().fromJson(json, AuthState.class);
            }
        });
    }

    /**
     * Uses the same nonce-then-signed-post pattern as the other login calls. The fields sent are
     * taken from the caller's map.
     */
    @Deprecated
    public static void authenticationLogin(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                // Only accessCode and mobile are copied from the caller's map, so any other keys
                // it holds are neither sent nor signed.
                requestParams.put("accessCode", params.get("accessCode"));
                requestParams.put("mobile", params.get("mobile"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().authenticationLogin();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }

    /**
     * Posts params as a JSON body. Like every request here, it returns at once, and the outcome
     * arrives later through callBack.
     */
    public static <T> void basePostRequestParmasToJson(IRequestData requestData, String url, Map<String, String> params, IDataCallBackUseLogin<T> callBack
            , IRequestCallBack<T> iRequestCallBack) {
        baseRequest(requestData, url, params, callBack, iRequestCallBack, "post");
    }

    /**
     * Sends params with requestData.get. How they are encoded is up to the IRequestData
     * implementation.
     */
    public static <T> void baseGetRequest(IRequestData requestData, String url, Map<String, String> params, IDataCallBackUseLogin<T> callBack
            , IRequestCallBack<T> iRequestCallBack) {
        baseRequest(requestData, url, params, callBack, iRequestCallBack, "get");
    }

    /**
     * Common path for every request. On a pool thread it fetches the raw response, decides from
     * "ret" whether the reply counts as success, and then delivers either the model built by
     * iRequestCallBack or an error.
     */
    public static <T> void baseRequest(IRequestData requestData, String url, Map<String, String> params, IDataCallBackUseLogin<T> callBack
            , IRequestCallBack<T> iRequestCallBack, String type) {
        // The blocking call to requestData runs off the calling thread. Results reach callBack
        // only through delivery or the main handler.
        MY_THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String jsonStr;
                try {
                    // Only "get" and "post" are recognised. Any other type leaves jsonStr null,
                    // and the JSON parse below then throws, so the caller receives an error.
                    if ("get".equals(type)) {
                        jsonStr = requestData.get(url, params);
                    } else if ("post".equals(type)) {
                        jsonStr = requestData.postByJson(url, params);
                    } else {
                        jsonStr = null;
                    }

                    // The whole body must be a JSON object. A body that is not valid JSON throws
                    // and is reported with ERROR_CODE_DEFALUT.
                    JSONObject object = new JSONObject(jsonStr);
                    // A missing "ret" is read as -1, which falls into the error branch.
                    int ret = object.optInt("ret", -1);

                    // ret 0 always goes on. ret 20000, 20004, 33009, 20005 and 20012 go on only
                    // while a handler is registered. For example, ret 20012 with no handler is
                    // delivered as an error with the server's message, and any other ret, such as
                    // 500, is always an error.
                    if ((ret == 0 || ret == 20000 || ret == 20004 || ret == 33009 || ret == 20005 || ret == 20012) && (mHandleRequestCode != null && mHandleRequestCode.get() != null || ret == 0)) {
                        // When handleRequestCode returns true (for 33009 and 20012), the handler
                        // owns the outcome and callBack gets nothing here. For the other codes the
                        // handler is notified, and success is still delivered.
                        if (!handleRequestCode(requestData, object, ret, jsonStr, url, params, callBack, iRequestCallBack, type)) {
                            // Parsing runs on the pool thread. A parser exception goes to the
                            // catch blocks below, so a malformed model still reaches the caller as
                            // an error.
                            T t = iRequestCallBack.success(jsonStr);
                            delivery.postSuccess(callBack, t);

                        }
                    } else {
                        // The server's "msg" is shown when present; otherwise NET_ERR_CONTENT is
                        // used.
                        delivery.postError(ret, object.optString("msg", NET_ERR_CONTENT), callBack);
                    }

                } catch (LoginException e) {
                    // A LoginException keeps its own code and message, unlike other failures,
                    // which all map to ERROR_CODE_DEFALUT.
                    delivery.postError(e.getCode(), e.getMessage(), callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception message may be null, for example for some
                    // NullPointerExceptions, so callers should not count on a non-null info
                    // string.
                    delivery.postError(ERROR_CODE_DEFALUT, e.getMessage(), callBack);
                }
            }
        });

    }

    /**
     * Notifies the registered handler of a special ret code by posting to the main thread. Returns
     * true only when the normal success delivery must be skipped. If no handler is registered, it
     * does nothing and returns false.
     */
    private static <T> boolean handleRequestCode(IRequestData requestData, JSONObject object, int code, String jsonStr, String url, Map<String, String> params,
                                                 IDataCallBackUseLogin<T> callBack, IRequestCallBack<T> iRequestCallBack, String type) {
        // It stays false except in the 33009 and 20012 branches, so the 20000, 20004, 20005 and
        // toSetPwd branches let baseRequest deliver success as well.
        boolean isHandle = false;
        //处理统一返回错误
        if (mHandleRequestCode != null && mHandleRequestCode.get() != null) {
            IHandleRequestCode iHandleRequestCode = mHandleRequestCode.get();
            // The message is read here on the pool thread. Only the String is captured for the
            // main-thread call.
            if (code == 20000) {//封号
                String msgInner = object.optString("msg");

                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        iHandleRequestCode.accountFroze(msgInner);
                    }
                });

            } else if (code == 20004) {//没有绑定手机号
                // Gson parses on the pool thread before posting. A parse failure throws out of
                // this method and is reported by baseRequest's catch as ERROR_CODE_DEFALUT.
                LoginInfoModelNew loginInfoModel = new Gson().fromJson(jsonStr, LoginInfoModelNew.class);

                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        iHandleRequestCode.noBindPhone(loginInfoModel);
                    }
                });
            } else if (code == 33009) {//三方登录时，已经绑定
                LoginInfoModelNew loginInfoModel = new Gson().fromJson(jsonStr, LoginInfoModelNew.class);

                // Marks this reply as handled, so baseRequest does not also deliver a success for
                // it.
                if (!isHandle)
                    isHandle = true;

                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler receives the original requestData, url, params, both
                        // callbacks and the type, which is everything baseRequest needs to run the
                        // same request again.
                        iHandleRequestCode.alreadyBinded(loginInfoModel, requestData, url, params, callBack, iRequestCallBack, type);
                    }
                });
            } else if (code == 20012) {//需要重置密码
                // Parsed the same way as 20004. Because isHandle becomes true, resetPsw becomes
                // the only reaction to this reply.
                LoginInfoModelNew loginInfoModel = new Gson().fromJson(jsonStr, LoginInfoModelNew.class);

                if (!isHandle)
                    isHandle = true;

                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        iHandleRequestCode.resetPsw(loginInfoModel);
                    }
                });
            } else if (code == 20005) {//需要进行短信联合校验
                // After this handler call is posted, baseRequest still delivers the parsed success
                // model to callBack.
                LoginInfoModelNew loginInfoModel = new Gson().fromJson(jsonStr, LoginInfoModelNew.class);

                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        iHandleRequestCode.gotoVerficate(loginInfoModel);
                    }
                });
            } else if (object != null && object.optBoolean("toSetPwd", false)) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        iHandleRequestCode.noSetPswd();
                    }
                });
            }
        }
        // The handler calls are posted and not yet run when this returns, so callBack's success
        // and the handler callback run later, in main-looper order.
        return isHandle;
    }

    /**
     * Posts the caller's params as they are, with no nonce or signature, and parses a
     * BaseResponse.
     */
    public static void bind(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        String url = LoginUrlConstants.getInstanse().bindThird();
        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<BaseResponse>() {
            @Override
            public BaseResponse success(String json) throws Exception {
                return new Gson().fromJson(json, BaseResponse.class);
            }
        });
    }

    /**
     * Encrypts or moves the mobile number in the caller's map, then adds nonce and signature to
     * that same map before posting. The caller's map is therefore changed by this call.
     */
    public static void bindPhone(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        // This runs synchronously before the nonce request, so the encrypted mobile is already in
        // the map when it is signed.
        disposeMobileParams(params);

        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                // With a null map, no nonce or signature is added, and the request is still
                // posted, with null params.
                if (params != null) {
                    params.put("nonce", object);
                    params.put("signature", signatureParams(requestData, params));
                }

                String url = LoginUrlConstants.getInstanse().bindPhone();
                basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }

    /**
     * Sends only oldSmsKey and newSmsKey from the caller's map, plus nonce and signature, in a new
     * map. An empty nonce yields a ret -1 BaseResponse through onSuccess.
     */
    public static void changeBind(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorBaseResponse(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("oldSmsKey", params.get("oldSmsKey"));
                requestParams.put("newSmsKey", params.get("newSmsKey"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().changeBind();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<BaseResponse>() {
                    @Override
                    public BaseResponse success(String json) throws Exception {
                        return new Gson().fromJson(json, BaseResponse.class);
                    }
                });
            }

        });
    }


    /**
     * Plain GET with the caller's params, no nonce. The reply is parsed as BaseResponse.
     */
    public static void changeBindCheckPhone(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        String url = LoginUrlConstants.getInstanse().changeBindCheckPhone();
        baseGetRequest(requestData, url, params, callBack, new IRequestCallBack<BaseResponse>() {
            @Override
            public BaseResponse success(String json) throws Exception {
                return new Gson().fromJson(json, BaseResponse.class);
            }
        });
    }

    /**
     * Reports whether the session is logged in. The result is false unless the reply has ret 0 and
     * "login": true.
     */
    public static void checkIsLogin(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<Boolean> callBack) {
        // Adds a millisecond timestamp segment inline, as addTsToUrl does, so each check uses a
        // distinct URL.
        String url = LoginUrlConstants.getInstanse().checkIsLogin() + "/" + System.currentTimeMillis();
        baseGetRequest(requestData, url, params, callBack, new IRequestCallBack<Boolean>() {
            @Override
            public Boolean success(String json) throws Exception {
                JSONObject jsonObject = new JSONObject(json);
                // This test matters because baseRequest can also reach the parser with ret 20000
                // to 20012 when a handler is registered; those replies give false.
                if (jsonObject.optInt("ret") == 0) {
                    return jsonObject.optBoolean("login");
                }
                return false;
            }
        });
    }

    /**
     * Polls a QR login by putting qrid and a timestamp into the URL path. No query params are
     * sent.
     */
    public static void checkQRcode(IRequestData requestData, String qrid, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        String url = LoginUrlConstants.getInstanse().checkQRcode() + "/" + qrid + "/" + System.currentTimeMillis();
        // Null params are passed through to requestData.get as they are.
        baseGetRequest(requestData, url, null, callBack, new IRequestCallBack<LoginInfoModelNew>() {
            @Override
            public LoginInfoModelNew success(String json) throws Exception {
                return new Gson().fromJson(json, LoginInfoModelNew.class);
            }
        });
    }

    /**
     * Leaves the map holding a single "mobile" entry ready to send. A pre-encrypted
     * "encryptedMobile" value is moved under "mobile"; otherwise a plain "mobile" value is
     * encrypted in place. A null map is ignored.
     */
    private static void disposeMobileParams(Map<String, String> params) {
        if (params != null) {
            // The value is used as it is, with no second encryption, and the "encryptedMobile" key
            // is removed, so it is not sent alongside "mobile".
            if (params != null && params.containsKey("encryptedMobile")) {//由前期的页面自行加密
                String encryedMobile = params.remove("encryptedMobile");
                params.put("mobile", encryedMobile);
            } else {//加密由这里完成
                // Running this again on the same map would pass the already encrypted value
                // through encryPsw a second time. Each map should go through this method only
                // once.
                if (params.containsKey("mobile")) {
                    String encryPsw = LoginHelper.encryPsw(params.get("mobile"));
                    params.put("mobile", encryPsw);
                }
            }
        }
    }

    /**
     * Plain GET with the caller's params, parsed as BindStatusResult.
     */
    public static void getBindStatus(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BindStatusResult> callBack) {
        String url = LoginUrlConstants.getInstanse().getBindStatus();
        baseGetRequest(requestData, url, params, callBack, new IRequestCallBack<BindStatusResult>() {
            @Override
            public BindStatusResult success(String json) throws Exception {
                return new Gson().fromJson(json, BindStatusResult.class);
            }
        });
    }

    /**
     * Fetches the one-time nonce that the signed calls need. The callback receives the nonce, null
     * when ret is not 0, or "" when ret is 0 but the "nonce" field is missing.
     */
    public static void getLoginNone(IRequestData requestData, IDataCallBackUseLogin<String> callBack) {
        String url = LoginUrlConstants.getInstanse().getLoginNone();
        baseGetRequest(requestData, url, null, callBack, new IRequestCallBack<String>() {
            @Override
            public String success(String json) throws Exception {
                JSONObject jsonObject = new JSONObject(json);
                // optInt defaults to 0 when "ret" is absent. baseRequest has already rejected a
                // missing ret as -1 before this point, so that reply never reaches here.
                if (jsonObject.optInt("ret") == 0) {
                    return jsonObject.optString("nonce");
                }
                return null;
            }
        });
    }

    /**
     * Same as getLoginNone but against the one-key phone-number nonce endpoint. The nonce is used
     * only by the two one-key phone lookups.
     */
    public static void getOneKeyLoginNone(IRequestData requestData, IDataCallBackUseLogin<String> callBack) {
        String url = LoginUrlConstants.getInstanse().oneKeyGetPhoneNumNonce();
        baseGetRequest(requestData, url, null, callBack, new IRequestCallBack<String>() {
            @Override
            public String success(String json) throws Exception {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optInt("ret") == 0) {
                    return jsonObject.optString("nonce");
                }
                return null;
            }
        });
    }


    /**
     * Unsigned POST of the caller's params to a bind-token URL chosen by the third-party id mapped
     * from loginFlag.
     */
    public static void getThirdPartyBindToken(IRequestData requestData, int loginFlag, Map<String, String> params, final IDataCallBackUseLogin<BindToken> callBack) {
        String bindThirdToken = LoginUrlConstants.getInstanse().getBindThirdToken(ConstantsForLogin.getThirdIdByLoginFlag(loginFlag));
        basePostRequestParmasToJson(requestData, bindThirdToken, params, callBack, new IRequestCallBack<BindToken>() {
            @Override
            public BindToken success(String json) throws Exception {
                return new Gson().fromJson(json, BindToken.class);
            }
        });
    }

    /**
     * Password login in three stages: account and password are encrypted in the caller's map, a
     * nonce is fetched, then risk verification runs before the signed request. The activity is
     * passed to RiskVerifyManager.
     */
    public static void loginByPsw(final FragmentActivity activity, IRequestData requestData, Map<String, String> requestParams, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        //加密
        if (requestParams != null) {
            // The caller's map is changed in place. Reusing the same map for a second call would
            // encrypt the already encrypted values again.
            if (requestParams.containsKey("account")) {
                String encryPsw = LoginHelper.encryPsw(requestParams.get("account"));
                requestParams.put("account", encryPsw);
            }
            if (requestParams.containsKey("password")) {
                String encryPsw = LoginHelper.encryPsw(requestParams.get("password"));
                requestParams.put("password", encryPsw);
            }
        }
        // Encryption above has already finished synchronously, so the nonce callback reads
        // encrypted values.
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {
            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable final String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }

                // Verification starts from the nonce callback. The final request is sent from
                // whichever IRiskVerifyCallback method runs.
                RiskVerifyManager.getInstance().verify(activity, LoginBpIdConstants.getInstance().getLoginByPswBpId(), new IRiskVerifyCallback() {
                    private void request(String otp) {

                        // A fresh map keeps unrelated caller keys out of the signed body. A null
                        // caller map leaves account and password out entirely.
                        Map<String, String> params = new HashMap<>();
                        if (requestParams != null) {
                            params.put("account", requestParams.get("account"));
                            params.put("password", requestParams.get("password"));
                        }
                        params.put("nonce", object);
                        if (!TextUtils.isEmpty(otp)) {
                            params.put("fdsOtp", otp);
                        }
                        // Signed after the optional fdsOtp is added, so the token is part of the
                        // signature when verification supplied one.
                        params.put("signature", signatureParams(requestData, params));
                        String url = LoginUrlConstants.getInstanse().loginByPsw();
                        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                            @Override
                            public LoginInfoModelNew success(String json) throws Exception {
                                return new Gson().fromJson(json, LoginInfoModelNew.class);
                            }
                        });
                    }

                    @Override
                    public void onFail(final int errorCode, final String msg) {
                        // Error code 2 from verification ends the flow with that code and message
                        // on the main thread. Any other failure still sends the login, without
                        // fdsOtp.
                        if (2 == errorCode) {
                            mHandle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onError(errorCode, msg);
                                    }
                                }
                            });
                            return;
                        }
                        // A null otp makes request() leave out fdsOtp.
                        request(null);
                    }

                    @Override
                    public void onSuccess(String otp) {
                        request(otp);
                    }
                });
            }
        });
    }

    /**
     * SMS-code login. The mobile is encrypted, or moved from encryptedMobile, in the caller's map,
     * then mobile and smsKey are copied into a new signed map.
     */
    public static void loginQuick(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        disposeMobileParams(params);

        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                // The caller's map is read from inside the nonce callback, after
                // disposeMobileParams has already changed it.
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("mobile", params.get("mobile"));
                requestParams.put("smsKey", params.get("smsKey"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().quickLogin();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }

    /**
     * Sends bizKey and smsKey from the caller's map with a nonce and signature, and parses a
     * LoginInfoModelNew.
     */
    public static void loginValidateMobile(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("bizKey", params.get("bizKey"));
                requestParams.put("smsKey", params.get("smsKey"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().loginValidateMobile();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }

    /**
     * Reports a failure through onSuccess as a BaseResponse with ret -1 and the message "请稍候再试".
     * With a null callback, nothing happens.
     */
    private static void newErrorBaseResponse(IDataCallBackUseLogin<BaseResponse> callBack) {
        if (callBack == null) {
            return;
        }
        BaseResponse modelNew = new BaseResponse();
        modelNew.setRet(-1);
        modelNew.setMsg("请稍候再试");
        callBack.onSuccess(modelNew);
    }

    /**
     * LoginInfoModelNew version of newErrorBaseResponse, used when the nonce comes back empty in
     * the login flows.
     */
    private static void newErrorLoginInfo(IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        if (callBack == null) {
            return;
        }
        LoginInfoModelNew modelNew = new LoginInfoModelNew();
        modelNew.setRet(-1);
        modelNew.setMsg("请稍候再试");
        callBack.onSuccess(modelNew);
    }

    /**
     * One-key login: it first exchanges the caller's "token" for a mobile and key, then logs in
     * with them through oneKeyLoginRequest, which fetches its own nonce.
     */
    public static void oneKeyLogin(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        oneKeyLoginGetPhoneNum(requestData, params, new IDataCallBackUseLogin<OneKeyLoginModel>() {
            @Override
            public void onSuccess(@Nullable OneKeyLoginModel oneKeyLoginModel) {
                if (oneKeyLoginModel != null) {
                    // The anonymous HashMap subclass reads mobile and key from the model while it
                    // is being built. The model is only checked for null here.
                    oneKeyLoginRequest(requestData, new HashMap<String, String>() {{
                        put("mobile", oneKeyLoginModel.getMobile());
                        put("key", oneKeyLoginModel.getKey());
                    }}, callBack);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    /**
     * Gets a phone number and key for a one-key login token. It fetches a one-key nonce, then
     * posts token, nonce and signature. Any reply whose ret is not 0 is turned into a ret -1
     * model.
     */
    public static void oneKeyLoginGetPhoneNum(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<OneKeyLoginModel> callBack) {
        getOneKeyLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    OneKeyLoginModel modelNew = new OneKeyLoginModel();
                    modelNew.setRet(-1);
                    modelNew.setMsg("请稍候再试");
                    callBack.onSuccess(modelNew);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("token", params.get("token"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().oneKeyGetPhoneNumAndKey();
                // A wrapping callback sits between baseRequest and the caller so that it can
                // normalise the result before the caller sees it.
                basePostRequestParmasToJson(requestData, url, requestParams, new IDataCallBackUseLogin<OneKeyLoginModel>() {

                    @Override
                    public void onError(int code, String info) {
                        if (callBack != null) {
                            callBack.onError(code, info);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable OneKeyLoginModel object) {
                        // Only a ret 0 model is passed on as it is. Both a null model and a
                        // handler-routed code such as 20004 become ret -1 with "请稍候再试".
                        if (object != null && object.getRet() == 0) {
                            if (callBack != null) {
                                callBack.onSuccess(object);
                            }
                        } else {
                            OneKeyLoginModel modelNew = new OneKeyLoginModel();
                            modelNew.setRet(-1);
                            modelNew.setMsg("请稍候再试");
                            callBack.onSuccess(modelNew);
                        }
                    }
                }, new IRequestCallBack<OneKeyLoginModel>() {
                    @Override
                    public OneKeyLoginModel success(String json) throws Exception {
                        return new Gson().fromJson(json, OneKeyLoginModel.class);
                    }
                });
            }
        });
    }

    /**
     * Alternative phone-number lookup against a different endpoint. Unlike oneKeyLoginGetPhoneNum,
     * it signs and posts the caller's whole map, not only "token".
     */
    private static void oneKeyLoginGetPhoneNumUseMobtech(IRequestData requestData, final Map<String, String> params, IDataCallBackUseLogin<OneKeyLoginModel> callBack) {
        getOneKeyLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    OneKeyLoginModel modelNew = new OneKeyLoginModel();
                    modelNew.setRet(-1);
                    modelNew.setMsg("请稍候再试");
                    callBack.onSuccess(modelNew);
                    return;
                }
                // Adds nonce and signature into the caller's map itself, so every key the caller
                // supplied is signed and sent. A null map would throw here, inside the callback.
                params.put("nonce", object);
                params.put("signature", signatureParams(requestData, params));

                String url = LoginUrlConstants.getInstanse().oneKeyGetPhoneNumAndKeyUseMobtech();
                basePostRequestParmasToJson(requestData, url, params, new IDataCallBackUseLogin<OneKeyLoginModel>() {

                    @Override
                    public void onError(int code, String info) {
                        if (callBack != null) {
                            callBack.onError(code, info);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable OneKeyLoginModel object) {
                        if (object != null && object.getRet() == 0) {
                            if (callBack != null) {
                                callBack.onSuccess(object);
                            }
                        } else {
                            OneKeyLoginModel modelNew = new OneKeyLoginModel();
                            modelNew.setRet(-1);
                            modelNew.setMsg("请稍候再试");
                            callBack.onSuccess(modelNew);
                        }
                    }
                }, new IRequestCallBack<OneKeyLoginModel>() {
                    @Override
                    public OneKeyLoginModel success(String json) throws Exception {
                        return new Gson().fromJson(json, OneKeyLoginModel.class);
                    }
                });
            }
        });
    }

    /**
     * Final one-key step: it posts mobile and key with a fresh nonce and signature to the one-key
     * login endpoint, and parses LoginInfoModelNew.
     */
    public static void oneKeyLoginRequest(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {
            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorLoginInfo(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("mobile", params.get("mobile"));
                requestParams.put("key", params.get("key"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().oneKeyLogin();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<LoginInfoModelNew>() {
                    @Override
                    public LoginInfoModelNew success(String json) throws Exception {
                        return new Gson().fromJson(json, LoginInfoModelNew.class);
                    }
                });
            }
        });
    }


    /**
     * One-key login through the alternative lookup. The login step is the same oneKeyLoginRequest
     * used by oneKeyLogin.
     */
    public static void oneKeyLoginUseMobtech(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        oneKeyLoginGetPhoneNumUseMobtech(requestData, params, new IDataCallBackUseLogin<OneKeyLoginModel>() {
            @Override
            public void onSuccess(@Nullable OneKeyLoginModel oneKeyLoginModel) {
                if (oneKeyLoginModel != null) {
                    oneKeyLoginRequest(requestData, new HashMap<String, String>() {{
                        put("mobile", oneKeyLoginModel.getMobile());
                        put("key", oneKeyLoginModel.getKey());
                    }}, callBack);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    /**
     * POSTs with null params and no nonce. The callback receives only the inner data object of the
     * reply.
     */
    public static void refreshToken(IRequestData requestData, IDataCallBackUseLogin<RefreshTokenResult> callBack) {
        String url = LoginUrlConstants.getInstanse().refreshToken();
        basePostRequestParmasToJson(requestData, url, null, callBack, new IRequestCallBack<RefreshTokenResult>() {
            @Override
            public RefreshTokenResult success(String json) throws Exception {
                // Gson builds the RefreshTokenModel wrapper and getData() pulls out the
                // RefreshTokenResult, so a reply with no data field gives the callback null.
                return new Gson().fromJson(json, RefreshTokenModel.class).getData();
            }
        });
    }

    /**
     * Requests a QR image. The base64 image is decoded into a Bitmap on the pool thread, and the
     * caller gets either qrcodeImage(bitmap, qrId) or onError.
     */
    public static void requestGenerateQRCode(IRequestData requestData, Map<String, String> params, final IGenerateCallBack callBack) {
        baseGetRequest(requestData, LoginUrlConstants.getInstanse().generateQRCode(), params, new IDataCallBackUseLogin<QrcodeInfo>() {
            @Override
            public void onError(int code, String info) {
                callBack.onError(code, info);
            }

            @Override
            public void onSuccess(@Nullable QrcodeInfo object) {
                // BitmapFactory returns null for bytes it cannot decode, so a bad image becomes
                // error -1 rather than a null bitmap passed to qrcodeImage.
                if (object == null || object.getBitmap() == null) {
                    callBack.onError(-1, "请求图片出错");
                } else {
                    callBack.qrcodeImage(object.getBitmap(), object.getQrId());
                }
            }
        }, new IRequestCallBack<QrcodeInfo>() {
            @Override
            public QrcodeInfo success(String json) throws Exception {
                QrcodeInfo result = new Gson().fromJson(json, QrcodeInfo.class);
                // Base64.DEFAULT accepts line breaks in the input. Invalid base64 throws
                // IllegalArgumentException, which is reported as ERROR_CODE_DEFALUT.
                byte[] decode = Base64.decode(result.getImg(), Base64.DEFAULT);
                result.setBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                return result;
            }
        });
    }

    /**
     * POSTs with null params to a URL supplied by the caller, not one from LoginUrlConstants.
     */
    public static void requestQRResult(IRequestData requestData, String url, IDataCallBackUseLogin<BaseResponse> callBack) {
        basePostRequestParmasToJson(requestData, url, null, callBack, new IRequestCallBack<BaseResponse>() {
            @Override
            public BaseResponse success(String json) throws Exception {
                return new Gson().fromJson(json, BaseResponse.class);
            }
        });
    }

    /**
     * Posts an authorization code in the caller's params to the token endpoint for the third party
     * mapped from loginFlag. The request is unsigned.
     */
    public static void requestTokenByCode(IRequestData requestData, int loginFlag, Map<String, String> params, IDataCallBackUseLogin<AuthorizationInfo> callBack) {
        int thirdId = ConstantsForLogin.getThirdIdByLoginFlag(loginFlag);
        String url = LoginUrlConstants.getInstanse().getAccessTokenByCode(thirdId);
        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<AuthorizationInfo>() {
            @Override
            public AuthorizationInfo success(String json) throws Exception {
                return new Gson().fromJson(json, AuthorizationInfo.class);
            }
        });
    }

    /**
     * 发送短信接口
     */
    public static void sendSms(final FragmentActivity activity, final @SendSmsType int sendSmsType, IRequestData requestData, Map<String, String> requestParams, IDataCallBackUseLogin<BaseResponse> callBack) {
        // Sends an SMS code. The mobile is encrypted or moved first, then a nonce is fetched, then
        // risk verification runs with an id chosen by sendSmsType, and only then is the signed
        // request posted.
        disposeMobileParams(requestParams);
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable final String nonce) {
                if (TextUtils.isEmpty(nonce)) {
                    newErrorBaseResponse(callBack);
                    return;
                }

                // A type outside the five constants leaves the id at 0, and verification is still
                // called with it.
                long bpId = 0;
                if (sendSmsType == SEND_SMS_TYPE_FOR_LOGIN) {
                    bpId = LoginBpIdConstants.getInstance().getSendSmsForLoginBpId();
                } else if (sendSmsType == SEND_SMS_TYPE_FOR_EMAIL_BIND_PHONE || sendSmsType == SEND_SMS_TYPE_FOR_PHONE_BIND_PHONE) {
                    bpId = LoginBpIdConstants.getInstance().getSendSmsForBindBpId();
                } else if (sendSmsType == SEND_SMS_TYPE_FOR_LOGIN_BY_PSW) {
                    bpId = LoginBpIdConstants.getInstance().getSendSmsForCheckLoginBpId();
                } else if (sendSmsType == SEND_SMS_TYPE_FOR_THIRD_LOGIN_CHECK) {
                    bpId = LoginBpIdConstants.getInstance().getSendSmsForThirdCheckLoginBpId();
                }

                // Failures and the otp are handled in the same way as in loginByPsw: error code 2
                // stops the send, and other failures send without fdsOtp.
                RiskVerifyManager.getInstance().verify(activity, bpId, new IRiskVerifyCallback() {
                    private void request(String otp) {
                        Map<String, String> params = new HashMap<>();
                        if (requestParams != null) {
                            if (requestParams.containsKey("mobile")) {
                                params.put("mobile", requestParams.get("mobile"));
                            }
                            // sendType is always put. HashMap accepts null values, so a missing
                            // key sends and signs a null sendType.
                            params.put("sendType", requestParams.get("sendType"));
                        }
                        params.put("nonce", nonce);
                        if (!TextUtils.isEmpty(otp)) {
                            params.put("fdsOtp", otp);
                        }
                        // For example, SEND_SMS_TYPE_FOR_PHONE_BIND_PHONE is sent as "3". It is
                        // added before signing, so it is covered by the signature.
                        params.put("biz", sendSmsType + "");
                        params.put("signature", signatureParams(requestData, params));

                        String url = LoginUrlConstants.getInstanse().sendSms();
                        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<BaseResponse>() {
                            @Override
                            public BaseResponse success(String json) throws Exception {
                                return new Gson().fromJson(json, BaseResponse.class);
                            }
                        });
                    }

                    @Override
                    public void onFail(final int errorCode, final String msg) {
                        // Posted to the main handler so the error reaches the callback on the UI
                        // thread, like errors delivered through baseRequest.
                        if (2 == errorCode) {
                            mHandle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onError(errorCode, msg);
                                    }
                                }
                            });
                            return;
                        }
                        request(null);
                    }

                    @Override
                    public void onSuccess(String otp) {
                        request(otp);
                    }
                });
            }

        });
    }

    /**
     * Sets a password. Only "password" is copied from the caller's map, with a nonce and
     * signature. An empty nonce yields ret -1 through onSuccess.
     */
    public static void setPwd(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorBaseResponse(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("password", params.get("password"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().setPwd();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<BaseResponse>() {
                    @Override
                    public BaseResponse success(String json) throws Exception {
                        return new Gson().fromJson(json, BaseResponse.class);
                    }
                });
            }
        });
    }

    /**
     * Signs the map as it stands, so callers must add every field they want covered, nonce
     * included, before calling this, and add the result afterwards.
     */
    private static String signatureParams(IRequestData requestData, Map<String, String> params) {
        // The second argument is true for every environmentId except 1, so the signing mode
        // follows the global environment setting.
        return LoginEncryptUtil.getInstance().createLoginParamSign(requestData.getContext(), 1 != ConstantsForLogin.environmentId, params);
    }

    /**
     * Unsigned POST of the caller's params to the third-party login endpoint, parsed as
     * LoginInfoModelNew.
     */
    public static void thirdPartyLogin(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<LoginInfoModelNew> callBack) {
        String url = LoginUrlConstants.getInstanse().thirdPartyLogin();
        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<LoginInfoModelNew>() {
            @Override
            public LoginInfoModelNew success(String json) throws Exception {
                return new Gson().fromJson(json, LoginInfoModelNew.class);
            }
        });
    }


    /**
     * Unlike the other third-party calls, this passes loginFlag directly to the URL builder,
     * without mapping it through getThirdIdByLoginFlag.
     */
    public static void unBindThird(IRequestData requestData, int loginFlag, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        String url = LoginUrlConstants.getInstanse().getUnBindThird(loginFlag);
        basePostRequestParmasToJson(requestData, url, params, callBack, new IRequestCallBack<BaseResponse>() {
            @Override
            public BaseResponse success(String json) throws Exception {
                return new Gson().fromJson(json, BaseResponse.class);
            }
        });
    }


    /**
     * Changes a password by sending oldPwd and newPwd from the caller's map with a nonce and
     * signature, and parses a BaseResponse.
     */
    public static void updatePwd(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<BaseResponse> callBack) {
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    newErrorBaseResponse(callBack);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("oldPwd", params.get("oldPwd"));
                requestParams.put("newPwd", params.get("newPwd"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().updatePwd();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<BaseResponse>() {
                    @Override
                    public BaseResponse success(String json) throws Exception {
                        return new Gson().fromJson(json, BaseResponse.class);
                    }
                });
            }
        });
    }

    /**
     * Checks an SMS code. The mobile is encrypted or moved in the caller's map, then a signed map
     * of mobile, code and nonce is posted, and a VerifySmsResponse is returned.
     */
    public static void verifySms(IRequestData requestData, Map<String, String> params, IDataCallBackUseLogin<VerifySmsResponse> callBack) {
        disposeMobileParams(params);
        getLoginNone(requestData, new IDataCallBackUseLogin<String>() {

            @Override
            public void onError(int code, String info) {
                if (callBack != null) {
                    callBack.onError(code, info);
                }
            }

            @Override
            public void onSuccess(@Nullable String object) {
                if (TextUtils.isEmpty(object)) {
                    VerifySmsResponse modelNew = new VerifySmsResponse();
                    modelNew.setRet(-1);
                    modelNew.setMsg("请稍候再试");
                    callBack.onSuccess(modelNew);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                // "mobile" is copied only when present, so a request without a mobile is signed
                // and sent without that key.
                if (params.containsKey("mobile")) {
                    requestParams.put("mobile", params.get("mobile"));
                }
                requestParams.put("code", params.get("code"));
                requestParams.put("nonce", object);
                requestParams.put("signature", signatureParams(requestData, requestParams));

                String url = LoginUrlConstants.getInstanse().verifySms();
                basePostRequestParmasToJson(requestData, url, requestParams, callBack, new IRequestCallBack<VerifySmsResponse>() {
                    @Override
                    public VerifySmsResponse success(String json) throws Exception {
                        return new Gson().fromJson(json, VerifySmsResponse.class);
                    }
                });
            }
        });
    }

}
