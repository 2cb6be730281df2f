/*
 * JavaScript pay bridge for a web page. It starts native app pay and Alipay or WeChat auto-renew
 * signing through the host fragment's pay action, runs the in-page H5 pay flow, and closes the
 * hosting activity. Each result reaches the page through doJsCallback, by way of small callback
 * classes that hold this module. The H5 flow goes from startH5Pay to a balance request answered by
 * PayInfoCallback, then to H5PayDialogCallback, which shows the dialog. PayDialogResultCallback is
 * the handler for the outcome. These steps share h5PayDialog, payCallback and the callback name
 * stored on the parent fragment.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSPayModule extends JsBaseModule {
    /**
     * The dialog of the current H5 pay flow: H5PayDialogCallback sets it, PayDialogResultCallback
     * dismisses it and destroy clears it.
     */
    BaseDialogFragment h5PayDialog;
    private BaseDialogFragment successDialog;
    private BaseDialogFragment failDialog;
    /**
     * H5PayDialogCallback creates this once and registers it with PayManager; it is unregistered
     * only in destroy.
     */
    PayManager.PayCallback payCallback;

    public JSPayModule(Context context, IWebFragment.IJSInterface iFragment) {
        super(context, iFragment);
    }

    @Override
    public void destroy() {
        if (h5PayDialog != null) {
            h5PayDialog.clear();
        }

        if (payCallback != null) {
            PayManager.getInstance().unregisterPayCallback(payCallback);
        }
        super.destroy();
    }

    public void finish() {
        closeActivity(null);
    }

    /**
     * The raw params go to the pay action with the true flag; WechatAutoRenewCallback reports only
     * failures back to the page.
     */
    public void autoRenewWechat2(String callbackName, String paramsParam) {
        mParentFragment.getPayAction().autoRenewWechat(true, paramsParam, new WechatAutoRenewCallback(this, callbackName));
    }

    @SuppressLint("RestrictedApi")
    public void startH5Pay(final String callbackName, String orderParam) {
        // A new flow is not started while the previous dialog is still attached to the fragment
        // manager; a dialog that was created but never added does not block.
        if (h5PayDialog != null && mParentFragment.getFragmentManager().getFragments().contains(h5PayDialog)) {
            return;
        }

        // The name is stored on the fragment because both H5 callbacks read it from there when
        // they answer the page.
        mParentFragment.setCallbackName(callbackName);
        H5PayDialogCallback h5PayDialogCallback = new H5PayDialogCallback(this);
        PayDialogResultCallback resultCallback = new PayDialogResultCallback(this);
        getDifference(mContext, orderParam, h5PayDialogCallback, resultCallback);
    }

    /**
     * The fail dialog is built once and reused. It is shown only when it is neither added nor
     * visible, so repeated failures do not stack copies. If building it throws, nothing is shown
     * and the next call tries again.
     */
    final void showFailDialog() {
        if (failDialog == null) {
            try {
                failDialog = Router.getMainActionRouter().getFragmentAction().newPayResultSimpleDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (failDialog != null && !failDialog.isAdded() && !failDialog.isVisible()) {
            failDialog.show(mParentFragment.getChildFragmentManager(), failDialog.tag);
        }
    }

    public void autoRenewAlipay2(String callbackName, String paramsParam) {
        mParentFragment.getPayAction().autoRenewAlipay(true, paramsParam, new AlipayAutoRenewCallback(this, callbackName));
    }

    // Requests the account balance, then hands the order and balance to mapCallback
    public static void getDifference(Context context, String order, IDataCallBack<Map<String, Object>> mapCallback, IDataCallBack<JSONObject> jsonCallback) {
        Map<String, String> params = new HashMap<String, String>();
        // The balance request carries an empty parameter map; the order is parsed only once the
        // balance reply arrives, in PayInfoCallback.
        CommonRequestM.getDifference(params, new PayInfoCallback(order, context, jsonCallback, mapCallback));
    }

    private void closeActivity(String callbackName) {
        if (mActivity != null) {
            // Closing is posted to the activity's UI thread, so callers on any thread can use it;
            // with no activity, nothing happens.
            mActivity.runOnUiThread(new ActivityCloser(this));
        }
    }

    /**
     * Uses the same build-once caching and show guard as showFailDialog, for the success variant.
     */
    final void showSuccessDialog() {
        if (successDialog == null) {
            try {
                successDialog = Router.getMainActionRouter().getFragmentAction().newPayResultSimpleDialog(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (successDialog != null && !successDialog.isAdded() && !successDialog.isVisible()) {
            successDialog.show(mParentFragment.getChildFragmentManager(), successDialog.tag);
        }
    }

    public String getSupportPayType() {
        String type = PayActionHelper.getSupportPayType(mActivity);
        XmLogger2.log((Object) ("getSupportPayType=" + type));
        return type;
    }

    public void appPay2(String callbackName, String orderParam) {
        try {
            // The page sends the order URL-encoded, so it is decoded once here; if decoding fails,
            // the error is only printed and the page gets no callback.
            String order = URLDecoder.decode(orderParam, "utf-8");
            mParentFragment.getPayAction().appPay(order, new PayResultJsCallback(this, callbackName));
            mParentFragment.setCallbackName(callbackName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void closeWithCallback(String callbackName) {
        closeActivity(callbackName);
    }

    /**
     * PayDialogResultCallback notifies this when an H5 payment returns ret 0.
     */
    public interface IPayQuora {
        void paySuccess();
    }

    /**
     * This is passed to the H5 pay dialog as its pay action; the implementation that
     * PayInfoCallback builds is H5PayRequest.
     */
    public interface IPayInH5 {
        void pay(DialogFragment dialogFragment);
    }
}
