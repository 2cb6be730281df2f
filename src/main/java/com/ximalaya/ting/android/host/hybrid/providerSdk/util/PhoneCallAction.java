/*
 * Opens the dialer with a number from the web page already filled in, through the container's
 * startPage, and reports the outcome to the JS caller.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class PhoneCallAction extends BaseAction {
    public PhoneCallAction() {
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        String phoneNumber = jsonObject.optString("phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // For example, "123456" becomes "tel:123456"; ACTION_DIAL only shows the number in the
            // dialer and does not place the call, so the call-phone permission is not needed.
            Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // 在Activity context外启动Activity需要此标志
            phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the container or its activity context is null, no page is started and no
            // response is sent.
            if (iHybridContainer != null && iHybridContainer.getActivityContext() != null) {
                iHybridContainer.startPage(phoneCallIntent);
                actionCallback.respond(NativeResponse.success());
            }
        } else {
            // An empty or missing "phone" fails with -1 and "phone number is empty".
            actionCallback.respond(NativeResponse.fail(-1, "phone number is empty"));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
