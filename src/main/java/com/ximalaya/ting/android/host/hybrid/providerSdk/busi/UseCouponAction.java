/*
 * Handles a page request to use a coupon. It reads couponId from the request JSON, parses it as an
 * int, and, when the container's activity is MainActivity, opens the coupon's album list fragment
 * through the main action router. The page gets a fail response with code -1 if the id is missing
 * or is not a number. Once the id parses, the page gets a success response whether or not a
 * fragment was opened.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * 使用优惠劵
 */
public class UseCouponAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer iHybridContainer,
            JSONObject jsonObject,
            BaseJsSdkAction.ActionCallback actionCallback,
            Component component,
            String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);
        // optString returns an empty string for an absent key, so a missing couponId and an empty
        // couponId both fail at the check below.
        String couponId = jsonObject.optString("couponId");
        if (TextUtils.isEmpty(couponId)) {
            actionCallback.respond(NativeResponse.fail(-1, ""));
            return;
        }

        try {
            // Input such as "12a", or a value beyond the int range, throws NumberFormatException.
            // The outer catch reports it as a fail response with the exception's message.
            int id = Integer.parseInt(couponId);
            // Any other activity type skips navigation but still reaches the success response.
            if (iHybridContainer.getActivityContext() instanceof MainActivity) {
                // The inner catch keeps router and fragment-creation errors away from the outer
                // catch, so the page still receives success after a parsed id.
                try {
                    ((MainActivity) iHybridContainer.getActivityContext()).startFragment(Router.getMainActionRouter().getFragmentAction().newAlbumListFragmentByCoupon(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            actionCallback.respond(NativeResponse.success());
        } catch (Exception e) {
            actionCallback.respond(NativeResponse.fail(-1, e.getMessage()));
        }
    }
}
