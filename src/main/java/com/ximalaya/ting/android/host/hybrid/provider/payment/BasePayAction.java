/*
 * Keeps the activity used for in-app payment and starts app payments through PayActionHelper.
 * payByApp passes the payment info and the container's fragment to PayActionHelper, and
 * PayResultCallback answers the page. A separate optional PayFinishedListener is notified by
 * notifyPayResult. getSignedParams signs a parameter map only for a logged-in user.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.pay.PayActionHelper;
import com.ximalaya.ting.android.host.util.SignatureUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Map;

import org.json.JSONException;

public class BasePayAction {
    /**
     * Pay type codes. PaymentAction writes the same values, 1 and 2, into the request's payType
     * field.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WXPAY = 2;
    Activity activity;
    private PayFinishedListener listener;

    public interface PayFinishedListener {
        void onFailure();

        void onSuccess();
    }

    public BasePayAction(Activity activity) {
        this.activity = activity;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Posts BackOrFinishTask to the UI thread when an activity is held, then calls onSuccess on
     * the listener if one is set. The result string is not read.
     */
    public void notifyPayResult(String result) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new BackOrFinishTask(this));
        }
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    public void payByApp(String payInfo, IHybridContainer container, BaseJsSdkAction.ActionCallback actionCallback) throws JSONException {
        // Empty payment info starts nothing and sends no response. The attached fragment is cast
        // to BaseFragment, so it must be one.
        if (!TextUtils.isEmpty(payInfo)) {
            new PayActionHelper(this.activity, (BaseFragment) container.getAttachFragment()).appPay(payInfo, new PayResultCallback(this, actionCallback));
        }
    }

    /**
     * Returns null without signing when there is no context, no user, or a uid of zero or below.
     */
    public static String getSignedParams(Context context, Map<String, String> map) {
        if (context == null || UserInfoMannage.getInstance().getUser() == null || UserInfoMannage.getInstance().getUser().getUid() <= 0) {
            return null;
        }
        return SignatureUtil.getSignature(map);
    }

    public void setListener(PayFinishedListener payFinishedListener) {
        this.listener = payFinishedListener;
    }
}
