/*
 * Waits for the bundle that provides the payment action to install, then starts a JdPay payment
 * with the parameters from JS. A failed install rejects the promise. A successful install converts
 * the parameters to JSON and calls jdPay with a JdPayResultCallback, which settles the promise
 * and, on success, passes successParams to PaymentModule.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class JdPayInstallHandler implements Router.IBundleInstallHandler {

    final ReadableMap payParams;
    final Promise promise;
    final PaymentModule module;
    /**
     * May be null; in that case a successful payment only resolves the promise.
     */
    final ReadableMap successParams;

    JdPayInstallHandler(PaymentModule module, ReadableMap params, Promise promise, ReadableMap successParams) {
        this.module = module;
        this.payParams = params;
        this.promise = promise;
        this.successParams = successParams;
    }

    @Override public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Each outcome removes this handler from Router before touching the promise.
        Router.removeBundleInstallListener(this);
        promise.reject("unInstallBundle", "bundle 未安装");
    }

    @Override public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            JSONObject payJson = RNUtils.readableMapToJson(this.payParams);
            Router.getRNUnionPayActionRouter().getFunctionAction().jdPay(module.getCurrentActivity(), payJson, new JdPayResultCallback(this));
        } catch (Exception e) {
            // An exception while converting the parameters or starting the payment is printed and
            // passed to LogAspect; the promise is not settled on this path.
            JoinPoint jp = Factory.makeJP(exceptionPoint, this, e);
            try{
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(jp);
            }
        }
    }
    private static JoinPoint.StaticPart exceptionPoint = null;
    /**
     * Runs from the static initializer when the class loads, so the catch block above always has
     * its join point ready.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PaymentModule.java", JdPayInstallHandler.class);
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 289);
    }

    static {
        initJoinPoints();
    }
}
