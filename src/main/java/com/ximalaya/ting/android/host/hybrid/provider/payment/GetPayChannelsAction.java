/*
 * Answers a hybrid page's request for the payment channels available on this device. The response
 * is a JSON array. It starts with "wxpay" only when the WeChat app is installed and reports an API
 * level at or above a fixed threshold. It always contains "alipay" and "xmpay" after that.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ximalaya.ting.android.host.util.constant.AppKeyConstants;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPayChannelsAction extends BaseAction {
    private JSONArray buildPayChannels(IHybridContainer handler) {
        List channels = new ArrayList();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(handler.getAttachFragment().getActivity().getApplicationContext(), AppKeyConstants.WEIXIN_APP_ID_SHARE, false);
        boolean wxPaySupported;
        // Both checks must pass. If WeChat is missing or too old, the list is ["alipay","xmpay"].
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345) {
            wxPaySupported = true;
        } else {
            wxPaySupported = false;
        }
        if (wxPaySupported) {
            channels.add("wxpay");
        }
        channels.add("alipay");
        channels.add("xmpay");
        return new JSONArray(channels);
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback actionCallback, Component component, String url) {
        super.doAction(container, args, actionCallback, component, url);
        // Always answers with success, because the list is built synchronously. The attached
        // fragment must be attached to an activity, or the lookup above fails.
        actionCallback.respond(NativeResponse.success(buildPayChannels(container)));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
