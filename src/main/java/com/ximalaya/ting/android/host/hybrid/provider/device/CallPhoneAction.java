/*
 * Opens the system dialer with a number supplied by the page. doAction reads "phoneNo", builds an
 * ACTION_DIAL intent with a tel: URI, asks the hybrid container to start it, and then reports
 * success. No response is sent when the number is empty or when the container or its activity
 * context is missing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.device;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class CallPhoneAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);
        String phoneNo = jsonObject.optString("phoneNo");
        if (!TextUtils.isEmpty(phoneNo)) {
            // ACTION_DIAL only shows the dialer with the number filled in, and the user still
            // places the call; e.g. "123" becomes the URI tel:123.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
            // NEW_TASK lets the intent start even if the context used to launch it is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Success is reported only after the start was requested with an activity context
            // present.
            if (iHybridContainer != null && iHybridContainer.getActivityContext() != null) {
                iHybridContainer.startPage(intent);
                NativeResponse nativeResponse = NativeResponse.success();
                actionCallback.respond(nativeResponse);
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
