/*
 * Dispatches a hybrid page's payment request by its "type". Alipay and WeChat Pay go through
 * BasePayAction.payByApp with payType 1 or 2 added to the request. "xmpay" requests an order
 * through CommonRequestM.getDifference with PayOrderCallback. Per-container UI state lives in a
 * WeakHashMap keyed by container: the loading, success and failure dialogs and a pay callback.
 * That state is created on first use and released on reset or destroy, which dismisses the dialogs
 * and unregisters the callback. An unknown type or a JSONException from the Alipay or WeChat Pay
 * path answers the page with -1.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.IThirdPayManager;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentAction extends BaseAction {
    /**
     * Static join-point descriptors, built once by ajc$preClinit. They are passed to LogAspect or
     * PluginAgent after the wrapped printStackTrace and dialog show calls.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart doActionErrorPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart alipayErrorPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart wxpayErrorPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart showSuccessDialogPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart showFailureDialogPoint = null;
    private static final String HYBRID_TAG = ("hybrid" + PaymentAction.class.getSimpleName());
    /**
     * Weak keys let the state go once a container is no longer referenced elsewhere. Explicit
     * cleanup still happens in onDestroy and reset.
     */
    private WeakHashMap<IHybridContainer, PaymentState> containerStates = new WeakHashMap<>();

    /**
     * State for one container. The success and failure dialogs are created lazily and then reused
     * for that container.
     */
    static class PaymentState {
        BaseDialogFragment loadingDialog;
        PayManager.PayCallback payCallback;
        private BaseDialogFragment successDialog;
        private BaseDialogFragment failureDialog;

        PaymentState() {
        }
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PaymentAction.java", PaymentAction.class);
        doActionErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 76);
        alipayErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 135);
        wxpayErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 144);
        showSuccessDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 384);
        showFailureDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 396);
    }

    /**
     * Creates the failure dialog on first use and reuses it after that. It is shown in the
     * attached fragment's child fragment manager only when it is neither added nor visible, so
     * repeated calls do not show it twice. An attached fragment is required.
     */
    final void showPayFailureDialog(IHybridContainer container) throws Exception {
        PaymentState containerState = getContainerState(container);
        if (containerState.failureDialog == null) {
            containerState.failureDialog = Router.getMainActionRouter().getFragmentAction().newPayResultSimpleDialog(false);
        }
        if (!containerState.failureDialog.isAdded() && !containerState.failureDialog.isVisible()) {
            BaseDialogFragment baseDialogFragment = containerState.failureDialog;
            FragmentManager childFragmentManager = container.getAttachFragment().getChildFragmentManager();
            String tag = containerState.failureDialog.tag;
            // The PluginAgent hook runs in finally, after show returns or throws.
            JoinPoint point = Factory.makeJP(showFailureDialogPoint, this, baseDialogFragment, childFragmentManager, tag);
            try {
                baseDialogFragment.show(childFragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
        }
    }

    /**
     * Same flow as showPayFailureDialog, but using the success dialog from the same container
     * state.
     */
    final void showPaySuccessDialog(IHybridContainer container) throws Exception {
        PaymentState containerState = getContainerState(container);
        if (containerState.successDialog == null) {
            containerState.successDialog = Router.getMainActionRouter().getFragmentAction().newPayResultSimpleDialog(true);
        }
        if (!containerState.successDialog.isAdded() && !containerState.successDialog.isVisible()) {
            BaseDialogFragment baseDialogFragment = containerState.successDialog;
            FragmentManager childFragmentManager = container.getAttachFragment().getChildFragmentManager();
            String tag = containerState.successDialog.tag;
            JoinPoint point = Factory.makeJP(showSuccessDialogPoint, this, baseDialogFragment, childFragmentManager, tag);
            try {
                baseDialogFragment.show(childFragmentManager, tag);
            } finally {
                PluginAgent.aspectOf().afterDFShow(point);
            }
        }
    }

    /**
     * Starts an order request with an empty parameter map. PayOrderCallback receives the page's
     * params string, the context and both callbacks, and carries the flow forward.
     */
    public static void xmPayForQuora(Context context, String params, IDataCallBack<Map<String, Object>> mapCallBack, IDataCallBack<JSONObject> jsonCallBack) {
        CommonRequestM.getDifference(new HashMap<>(), new PayOrderCallback(params, context, jsonCallBack, mapCallBack));
    }

    /**
     * Adds payType 1 and sends the whole request JSON as the payment info. A failing put is only
     * logged, and payment still starts.
     */
    public void alipay(BasePayAction basePayAction, IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback) throws JSONException {
        try {
            args.put("payType", 1);
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(alipayErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        basePayAction.payByApp(args.toString(), container, callback);
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback actionCallback, Component component, String url) {
        super.doAction(container, args, actionCallback, component, url);
        // A new BasePayAction is made for each request and bound to the container's activity.
        BasePayAction basePayAction = new BasePayAction(container.getActivityContext());
        // A missing type becomes "", which falls into the error branch and answers -1.
        String type = args.optString("type");
        try {
            if ("alipay".equals(type)) {
                alipay(basePayAction, container, args, actionCallback);
            } else if ("wxpay".equals(type)) {
                wxpay(basePayAction, container, args, actionCallback);
            } else if ("xmpay".equals(type)) {
                xmpay(container, args, actionCallback);
            } else {
                actionCallback.respond(NativeResponse.fail(-1, "type参数错误"));
                reportPayEvent(url, "0");
            }
        } catch (JSONException e) {
            actionCallback.respond(NativeResponse.fail(-1, "参数错误"));
            reportPayEvent(url, "0");
            JoinPoint point = Factory.makeJP(doActionErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Releases the container's state: its dialogs are dismissed and its pay callback is
     * unregistered.
     */
    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        releaseContainerState(container);
    }

    /**
     * Reset releases the state the same way, so the next payment on this container starts with
     * fresh dialogs.
     */
    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        releaseContainerState(container);
    }

    public void wxpay(BasePayAction basePayAction, IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback) throws JSONException {
        try {
            args.put("payType", 2);
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(wxpayErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        // The pay service may be missing from the router. A missing service, a missing WxPay
        // action or an unsupported one each answer -1 without starting payment.
        IThirdPayManager service = RouterServiceManager.getInstance().getService(IThirdPayManager.class);
        IPayAction payActionForType = service == null ? null : service.getPayActionForType(container.getActivityContext(), "WxPay");
        if (payActionForType == null || !payActionForType.isSupported()) {
            callback.respond(NativeResponse.fail(-1, "weixin is not install"));
        } else {
            basePayAction.payByApp(args.toString(), container, callback);
        }
    }

    public void xmpay(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback) {
        // Ignores the request while this container's loading dialog is still among the attached
        // fragment's fragments, so a repeat request during a running xmpay is dropped. With no
        // attached fragment, the request always proceeds.
        PaymentState containerState = getContainerState(container);
        if (containerState.loadingDialog != null && container.getAttachFragment() != null && container.getAttachFragment().getFragmentManager().getFragments().contains(containerState.loadingDialog)) {
            return;
        }
        // Only the nested "params" value is forwarded, as a string. optString gives "" when it is
        // missing.
        String params = args.optString("params");
        xmPayForQuora(container.getActivityContext().getApplicationContext(), params, new PayInfoCallback(this, containerState, container, callback), new XmPayResultCallback(this, container, containerState, callback));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    final void reportPayEvent(String url, String status) {
    }

    /**
     * Returns the container's state, creating and storing an empty one on first use. Later calls
     * for the same container share that object until it is released.
     */
    private PaymentState getContainerState(IHybridContainer container) {
        PaymentState paymentState = this.containerStates.get(container);
        if (paymentState != null) {
            return paymentState;
        }
        paymentState = new PaymentState();
        this.containerStates.put(container, paymentState);
        return paymentState;
    }

    /**
     * Removes the state first, so later calls for the container start fresh. The loading dialog is
     * also cleared and set to null, while the success and failure dialogs are only dismissed.
     */
    private void releaseContainerState(IHybridContainer container) {
        PaymentState paymentState = this.containerStates.remove(container);
        if (paymentState != null) {
            if (paymentState.successDialog != null) {
                paymentState.successDialog.dismiss();
            }
            if (paymentState.failureDialog != null) {
                paymentState.failureDialog.dismiss();
            }
            if (paymentState.loadingDialog != null) {
                paymentState.loadingDialog.dismiss();
                paymentState.loadingDialog.clear();
                paymentState.loadingDialog = null;
            }
            if (paymentState.payCallback != null) {
                PayManager.getInstance().unregisterPayCallback(paymentState.payCallback);
            }
        }
    }
}
