/*
 * Exposes payment operations to React Native JavaScript under the module name "Pay": the ccbPay,
 * unionPay, jdPay and abcPay flows, a wallet path through PayActionHelper, signing of parameter
 * maps, and a report of which payment types are available. Each payment method checks its
 * JavaScript parameters and rejects the promise with a message at the first missing field. When an
 * options map is supplied and Firework is open, it logs a pre-payment event. It then hands a
 * handler to the union-pay bundle router. The abc flow stores its promise and options in weak maps
 * under one key, so that handleAbcPay, given an intent carrying the bank's reply, can settle the
 * promise and report the paid order.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.pay.PaySignUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.routeservice.service.ccbpay.ICcbCallback;
import com.ximalaya.ting.android.xmlog.XmLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = PaymentModule.NAME)
public class PaymentModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener {
    private static final String TAG = PaymentModule.class.getSimpleName();
    public static final String NAME = "Pay";

    private static final String ABC = "abc";
    private static final String ABC_PARAM = "from_bankabc_param";

    private static final String KEY_PAY_ORDER_ID = "orderId";
    private static final String KEY_PAY_ENV = "env";
    private static final String KEY_PAY_MERCHANT = "merchant";
    private static final String KEY_PAY_SINGDATA = "signData";
    private static final String KEY_PAY_EXTRA_INFO = "extraInfo";

    /**
     * Both maps are keyed only by ABC, so one abc payment is tracked at a time: a new abcPay call
     * replaces the stored promise, and handleAbcPay reads the promise and options back from here.
     */
    private WeakHashMap<String, Promise> promiseWeakHashMap = new WeakHashMap<>();
    private WeakHashMap<String, ReadableMap> optionsWeakHashMap = new WeakHashMap<>();

    public PaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Registering as an activity event listener is what routes onActivityResult and
        // onNewIntent to this module; both are empty here.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    //region 建行龙支付
    public static WeakReference<Promise> promiseWeakReference;

    @ReactMethod
    public void ccbPay(ReadableMap params, Promise promise) {
        // The promise is published in the static weak reference before any validation, so it is
        // set even when the url check below rejects; being weak, it holds the promise only while
        // something else keeps it reachable.
        promiseWeakReference = new WeakReference<>(promise);

        // url must be present and non-empty; null params, a missing key and an empty string all
        // reject with the same message.
        String url = params != null && params.hasKey("url") ? params.getString("url") : null;
        if (TextUtils.isEmpty(url)) {
            promise.reject(String.valueOf(false), "支付失败");
            return;
        }

        ReadableMap options = RNUtils.getMapValue(params, "options");
        if (options != null) {
            recordPayLog(options.toHashMap(), "建行龙支付");
        }

        // The router call receives a CcbPayInstallHandler holding the module, options, promise and
        // full params, and the payment continues in that handler.
        Router.getRNUnionPayActionRouter(new CcbPayInstallHandler(this, options, promise, params));
    }
    //endregion

    //region Common Pay

    @ReactMethod
    public void commonPay(String params,
                          final Promise promise) {
        // Only a MainActivity host leads to a payment, since the current fragment is taken from
        // its managed stack and cast to BaseFragment for PayActionHelper.
        Activity activity = getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            if (activity instanceof MainActivity) {
                Fragment currentFragment = ((MainActivity) activity).getCurrentFragmentInManage();

                WritableMap optionsMap = null;
                // Parsing only extracts the options for logging and for the success callback; a
                // JSONException leaves optionsMap null, and the raw params string is still passed
                // to appPay.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    JSONObject options = jsonObject.optJSONObject("options");
                    if (options != null) {
                        optionsMap = RNUtils.jsonToWritableMap(options);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PayActionHelper helper = new PayActionHelper(getCurrentActivity(), ((BaseFragment) currentFragment));
                helper.appPay(params, new CommonPayCallback(this, promise, optionsMap));

                // The pre-payment log is written after appPay has been started, from the converted
                // options map.
                if (optionsMap != null) {
                    recordPayLog(optionsMap.toHashMap(), "微信-支付宝");
                }
            }
        }
        return;
    }

    @ReactMethod
    public void getSignature(ReadableMap params, Promise promise) {
        // Every non-null value is flattened with toString. A JS number arrives as a Double, so 1 is signed
        // as "1.0".
        Map<String, String> paramsMap = new HashMap<>();
        // Null params sign an empty map, and null values are skipped rather than sent as text.
        if (params != null) {
            Map<String, Object> map = params.toHashMap();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object value = map.get(key);
                if (value != null) {
                    paramsMap.put(key, value.toString());
                }
            }
        }

        String signature = PaySignUtil.getSignature(getReactApplicationContext(), paramsMap);
        promise.resolve(signature);
    }

    @ReactMethod
    public void getSupportPayType(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            if (activity instanceof MainActivity) {
                // payType is a JSON object string; parse or conversion failures are caught and
                // fall through to the rejection at the end, as does an empty string or a host that
                // is not a MainActivity.
                String payType = PayActionHelper.getSupportPayType(activity);
                if (!TextUtils.isEmpty(payType)) {
                    try {
                        WritableMap map = RNUtils.jsonToWritableMap(new JSONObject(payType));
                        // The four extra flags are all filled from the same bundle check,
                        // isUnionPayInstall.
                        map.putBoolean("unionpay", isUnionPayInstall());
                        map.putBoolean("ccbpay", isUnionPayInstall());
                        map.putBoolean("abcpay", isUnionPayInstall());
                        map.putBoolean("jdpay", isUnionPayInstall());

                        promise.resolve(map);

                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        promise.reject(String.valueOf(false), "获取支付类型失败");
    }
    //endregion

    //region 银联支付
    @ReactMethod
    public void unionPay(ReadableMap params, Promise promise) {
        // Both fields must be present, non-null and non-empty; isNull is checked so that an
        // explicit JS null rejects instead of reaching getString.
        String orderId = params != null && params.hasKey(KEY_PAY_ORDER_ID) && !params.isNull(KEY_PAY_ORDER_ID) ? params.getString(KEY_PAY_ORDER_ID) : null;
        String env = params != null && params.hasKey(KEY_PAY_ENV) && !params.isNull(KEY_PAY_ENV) ? params.getString(KEY_PAY_ENV) : null;
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(env)) {
            promise.reject(String.valueOf(false), "orderId or env is empty");
            return;
        }

        ReadableMap options = RNUtils.getMapValue(params, "options");
        if (options != null) {
            recordPayLog(options.toHashMap(), "银联支付");
        }

        // Order id, env, promise and options go to UnionPayInstallHandler through the router.
        Router.getRNUnionPayActionRouter(new UnionPayInstallHandler(this, orderId, env, promise, options));
    }
    //endregion

    //region 京东支付
    @ReactMethod
    public void jdPay(ReadableMap params, Promise promise) {
        // The three required fields are checked in order, and the first empty one decides the
        // message. For example, an orderId with a blank merchant rejects with "merchant is empty"
        // even if signData is also blank.
        String orderId = RNUtils.getStringValue(params, KEY_PAY_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            promise.reject(String.valueOf(false), "orderId is empty");
            return;
        }

        String merchant = RNUtils.getStringValue(params, KEY_PAY_MERCHANT);
        if (TextUtils.isEmpty(merchant)) {
            promise.reject(String.valueOf(false), "merchant is empty");
            return;
        }

        String signData = RNUtils.getStringValue(params, KEY_PAY_SINGDATA);
        if (TextUtils.isEmpty(signData)) {
            promise.reject(String.valueOf(false), "signData is empty");
            return;
        }

        ReadableMap options = RNUtils.getMapValue(params, "options");
        if (options != null) {
            recordPayLog(options.toHashMap(), "京东支付");
        }

        // The whole params map, not the extracted fields, is handed to JdPayInstallHandler.
        Router.getRNUnionPayActionRouter(new JdPayInstallHandler(this, params, promise, options));
    }
    //endregion

    //region 是否是银联支付插件

    @ReactMethod
    public void isUnionPayInstalled(Promise promise) {
        promise.resolve(isUnionPayInstall());
    }

    private boolean isUnionPayInstall() {
        try {
            // Calling the router with no handler is wrapped so that any exception is only printed
            // and the bundle flags below are still checked.
            Router.getRNUnionPayActionRouter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the bundle framework the answer is false.
        if (ConstantsOpenSdk.isBundleFrameWork) {
            BundleModel bundleModel = Configure.rnUnionPayBundleModel;
            //如果是边下边用 只有generateBundleFile被解压了才行
            return bundleModel.isDl && bundleModel.hasGenerateBundleFile;
        }
        return false;
    }
    //endregion

    //region 农行掌银

    /**
     * 调用农行掌银APP支付
     */
    @ReactMethod
    public void abcPay(ReadableMap params, Promise promise) {

        Activity activity = getCurrentActivity();
        // The promise is stored before the url is validated, so even a rejected call replaces any
        // earlier abc promise.
        promiseWeakHashMap.put(ABC, promise);
        ReadableMap options = RNUtils.getMapValue(params, "options");
        String url = RNUtils.getStringValue(params, "paymentURL");
        // The url must start with http and carry a TOKEN query parameter; for example, a url whose
        // query is TOKEN=t1 yields tokenId t1, while a missing TOKEN rejects with "tokenId is
        // empty".
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Uri data = Uri.parse(url);
            String tokenId = data.getQueryParameter("TOKEN");
            if (!TextUtils.isEmpty(tokenId)) {
                if (options != null) {
                    // Options are stored only when present, for handlePaySuccess to report once
                    // the bank reply arrives.
                    optionsWeakHashMap.put(ABC, options);
                    recordPayLog(options.toHashMap(), "农行掌银支付");
                }

                Router.getRNUnionPayActionRouter(new AbcPayInstallHandler(this, promise, activity, tokenId));
            } else {
                promise.reject("-1", "tokenId is empty");
            }
        } else {
            promise.reject("-1", "paymentURL is empty or illegal");
        }
    }

    /**
     * Returns true only when the reply's STT code is 0000. Every other path returns false,
     * rejecting the promise along the way, except when no promise is stored, where it returns
     * false without settling anything.
     */
    private boolean handleAbcPay(Intent intent) {
        Promise promise = promiseWeakHashMap.get(ABC);
        if (promise == null) {
            return false;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("-1", "异常错误");
            return false;
        }
        // The reply is a query-style string in the ABC_PARAM extra, for example STT=0000&Msg=ok,
        // parsed by getUrlParams.
        String msg = intent.getStringExtra(ABC_PARAM);
        if (TextUtils.isEmpty(msg)) {
            promise.reject("-1", "未收到回调参数");
            return false;
        }
        Map<String, String> map = getUrlParams(msg);
        if (map.size() > 0) {
            String sttCode = map.get("STT");
            switch (sttCode) {
                case "0000":
                    // On success the parsed pairs are resolved to JS before the stored options are
                    // reported to Firework.
                    promise.resolve(RNUtils.mapToWritableMap(map));
                    ReadableMap options = optionsWeakHashMap.get(ABC);
                    if (options != null) {
                        handlePaySuccess(options.toHashMap());
                    }
                    return true;
                default:
                    // Failure rejects with the STT code as the error code and the reply's Msg
                    // value as the message.
                    promise.reject(sttCode, map.get("Msg"));
                    return false;
            }
        }

        promise.reject("-1", "未收到回调参数");
        return false;
    }

    /**
     * Splits on & and then on =, keeping only pieces that split into exactly two parts; for
     * example STT=0000&Msg=ok&flag&a=b=c gives {STT=0000, Msg=ok}. Values are not URL-decoded, a
     * repeated key keeps its last value, and empty input gives an empty map.
     */
    final Map<String, String> getUrlParams(String params) {
        Map<String, String> ret = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return ret;
        }

        String param = params;
        String[] strs = param.split("&");
        for (int i = 0; i < strs.length; i++) {
            String[] map = strs[i].split("=");
            if (map.length == 2) {
                ret.put(map[0], map[1]);
            }
        }
        return ret;
    }
    //endregion

    class CcbCallback implements ICcbCallback {
        private final Promise promise;

        private ReadableMap options;
        private boolean payToCcb;

        CcbCallback(ReadableMap options, Promise promise) {
            this.promise = promise;
            this.options = options;
        }

        @Override
        public void onSuccess(String resultJson) {
            closeWebFragment();
            // Firework hears of the payment only when options were given, and before the promise
            // resolves with the raw result JSON.
            if (options != null) {
                handlePaySuccess(options.toHashMap());
            }
            promise.resolve(resultJson);
        }

        @Override
        public void onError(String errorMsg) {
            closeWebFragment();
            promise.reject(String.valueOf(false), errorMsg);
        }

        @Override
        public void setPayToCcb(boolean flag) {
            this.payToCcb = flag;
        }

        @Override
        public boolean isPayToCcb() {
            return payToCcb;
        }
    }

    /**
     * Closes the current managed fragment only if it is a NativeHybridFragment; any other fragment
     * is left open.
     */
    final void closeWebFragment() {
        Fragment fragment = ((MainActivity) getCurrentActivity()).getManageFragment().getCurrentFragment();
        if (fragment instanceof NativeHybridFragment) {
            ((NativeHybridFragment) fragment).close();
        }
    }

    /**
     * Reports a paid order to Firework when it is open. orderId, subject and albumId must be
     * strings and amount a Double; for example, amount 9.9 gives price 9.9 and a missing amount
     * gives 0.0. A value of another type throws inside the try, and the report is skipped.
     */
    final void handlePaySuccess(final Map<String, Object> map) {
        if (map == null) {
            return;
        }

        if (!FireworkApi.getInstance().isOpen()) {
            return;
        }

        try {
            String thingId = (String) map.get("orderId");
            String thingName = (String) map.get("subject");
            Object amount = map.get("amount");
            double price = amount != null ? (Double) amount : 0.0;
            String fireworkSupportId = (String) map.get("albumId");
            FireworkApi.getInstance().onPaySuccess(thingName, fireworkSupportId, thingId, price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a firework prePay log with payType and, when the casts succeed, orderId, subject, the
     * amount as text and albumId under thingId; for example, a JS amount of 12 arrives as a Double
     * and is logged as 12.0.
     */
    private void recordPayLog(Map<String, Object> map, String payType) {
        if (!FireworkApi.getInstance().isOpen()) {
            return;
        }

        if (map == null) {
            return;
        }

        Map<String, String> hashMap = new HashMap<>(3);
        hashMap.put("payType", payType);

        // All casts run before any put, so a value of the wrong type leaves only payType in the
        // map, which is still logged below.
        try {
            String thingId = (String) map.get("orderId");
            String thingName = (String) map.get("subject");
            Object amount = map.get("amount");
            double price = amount != null ? (Double) amount : 0.0;
            String fireworkSupportId = (String) map.get("albumId");
            hashMap.put("orderId", thingId);
            hashMap.put("subject", thingName);
            hashMap.put("amount", price + "");
            hashMap.put("thingId", fireworkSupportId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        XmLogger.log(XmLogger.Builder.buildLog("firework", "prePay").put(hashMap));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
