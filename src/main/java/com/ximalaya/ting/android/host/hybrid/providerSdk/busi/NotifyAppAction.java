/*
 * Lets a web page notify the native app of an event named by type. A "shoppingItem" event is
 * rebroadcast locally with its item fields. Then, when the page sits in a NativeHybridFragment,
 * the fragment's result callback gets the event with the ids that fit its type, the user's VIP
 * flag may be updated, and success is returned.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IWebViewResultCallback;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class NotifyAppAction extends BaseAction {

    private static final String PRODUCT_ACTION = "productFromH5";

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        String type = jsonObject.optString("type");
        // optLong and optBoolean give 0 and false for missing keys, so ids the page did not send
        // arrive as 0.
        long albumId = jsonObject.optLong("albumId");
        long activityId = jsonObject.optLong("activityId");
        long couponId = jsonObject.optLong("couponId");
        boolean isVip = jsonObject.optBoolean("isVip");

        if(TextUtils.equals("shoppingItem", type)) {
            JSONObject data = jsonObject.optJSONObject("data");
            String itemID = data.optString("itemID");
            String itemName = data.optString("itemName");
            // The item fields go in a Bundle under the extra "shoppingItem", and the broadcast
            // goes through the application context rather than the container.
            Intent broadCastIntent = new Intent(PRODUCT_ACTION);
            Bundle bdl = new Bundle();
            bdl.putString("itemID", itemID);
            bdl.putString("itemName", itemName);
            broadCastIntent.putExtra("shoppingItem", bdl);
            LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(broadCastIntent);
        }


        // Outside a NativeHybridFragment the callback is never answered and the VIP flag is not
        // touched.
        if (hybridContainer.getAttachFragment() instanceof NativeHybridFragment) {
            IWebViewResultCallback webViewResultCallback = ((NativeHybridFragment) hybridContainer.getAttachFragment()).getWebViewResultCallback2();
            if (webViewResultCallback != null) {

                if (TextUtils.equals("couponOfAlbum", type)) { //如果是专辑券
                    webViewResultCallback.onWebViewResultCallback(true, type, albumId, couponId);
                } else if(TextUtils.equals("inviteQuora", type)) {
                    webViewResultCallback.onWebViewResultCallback(type);
                } else {
                    // Every other type, shoppingItem included, goes this way; for example type "x"
                    // with activityId 9 calls onWebViewResultCallback(true, "x", 9).
                    webViewResultCallback.onWebViewResultCallback(true, type, activityId);
                }

            }
            //如果有isVip参数,更新用户的vip状态
            if (jsonObject != null && jsonObject.has("isVip") && UserInfoMannage.getInstance().getUser() != null) {
                UserInfoMannage.getInstance().getUser().setVip(isVip);
            }
            actionCallback.respond(NativeResponse.success());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
