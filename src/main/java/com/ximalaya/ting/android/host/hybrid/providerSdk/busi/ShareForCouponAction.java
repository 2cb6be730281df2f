/*
 * Shares a track or album for a coupon campaign and reports the outcome. doAction needs a params
 * object, picks the id to share, starts the share with type code 28 and sets a ShareCouponListener
 * on ShareResultManager. onDestroy and reset clear that manager's listener before the base class
 * unregisters the cancel receiver. createMultiShareResult builds a result JSON with device details
 * for a given return code and channel.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import android.content.Context;
import android.os.Build;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.Logger;

import org.json.JSONObject;

public class ShareForCouponAction extends BaseJsSdkShareAction {

    private final static String TAG = "ShareForCouponAction";

    ShareResultManager.ShareListener shareListener;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);

        String type = jsonObject.optString("type");
        JSONObject params = jsonObject.optJSONObject("params");

        if (type == null || params == null) {
            actionCallback.respond(NativeResponse.fail(-1L, "参数错误"));
            return;
        }

        // -1 marks a missing albumId, in which case the top-level activityId is used; params
        // {"albumId":3} shares id 3, while params {"couponId":5} with activityId 7 shares id 7.
        long id = params.optLong("albumId", -1L);

        long activityId = id == -1L ? jsonObject.optLong("activityId") : id;
        // A missing couponId is passed on as 0.
        long couponId = params.optLong("couponId");

        ShareHelper.shareTrackByIds(hybridContainer.getActivityContext(), type, activityId, couponId, 28);

        shareListener = new ShareCouponListener(this, hybridContainer, actionCallback);
        ShareResultManager.getInstance().setListener(shareListener);
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        // Clears the manager's listener first so a later share result is no longer routed to this
        // action's listener.
        ShareResultManager.getInstance().clearListener();
        shareListener = null;
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        ShareResultManager.getInstance().clearListener();
        shareListener = null;
        super.reset(hybridContainer);
    }

    final JSONObject createMultiShareResult(Context context, int ret, String channel) {
        Logger.debug(TAG, "createMultiShareResult IN");
        try {
            JSONObject resultJson = new JSONObject();
            resultJson.put("ret", ret);
            // Only ret 0 counts as success; any other code, such as -1, gets the failure message.
            if (ret == 0) {
                resultJson.put("msg", "分享成功");
            } else {
                resultJson.put("msg", "分享失败");
            }

            JSONObject dataJson = new JSONObject();
            dataJson.put("device", "android");   // 固定，平台渠道
            dataJson.put("deviceId", DeviceUtil.getDeviceToken(context));
            dataJson.put("appVersion", CommonRequestM.getInstanse().getVersionName());
            dataJson.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            dataJson.put("channel", channel);

            resultJson.put("data", dataJson);
            return resultJson;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when building the JSON throws, so callers must handle a null result.
            return null;
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
