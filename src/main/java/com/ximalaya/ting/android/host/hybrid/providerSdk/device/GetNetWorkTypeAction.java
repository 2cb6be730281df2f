/*
 * Reports the current connection type to a hybrid page as one of none, 2g, 3g, 4g, wifi or
 * unknown. The name from NetworkType is mapped to those labels, and a 3g reading is refined by
 * asking TelephonyManager whether the radio is on LTE, in which case 4g is sent. The label goes
 * back under networkType as a success, or as a failure with code -1 if the JSON put throws.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.NetworkType;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNetWorkTypeAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String sourceUrl) {
        super.doAction(container, object, callback, component, sourceUrl);
        String networkTypeName = NetworkType.getNetworkType4(BaseApplication.getMyApplicationContext()).getName();
        String tempName;
        // Any name other than the four listed cases gives unknown.
        switch (networkTypeName) {
            case "no_network":
                tempName = "none";
                break;
            case "2g":
                tempName = "2g";
                break;
            case "3g":
                // A 3g name is split here: if the telephony network type is LTE the page gets 4g,
                // otherwise 3g.
                if (isLteNetwork(BaseApplication.getMyApplicationContext())) {
                    tempName = "4g";
                } else {
                    tempName = "3g";
                }
                break;
            case "wifi":
                tempName = "wifi";
                break;
            default:
                tempName = "unknown";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("networkType", tempName);
            callback.respond(NativeResponse.success(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1, e.getMessage()));
        }
    }


    /**
     * 判断当前网络类型是否为LTE网络
     *
     * @param context
     * @return true：LTE网络；false: 其他网络
     */
    private boolean isLteNetwork(Context context) {
        // Starts at 0 so that a failed lookup leaves a value that is not LTE; any exception is
        // swallowed and the method returns false rather than throwing.
        int telephonyNetType = 0;
        try {
            telephonyNetType = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        } catch (Exception e) {
        }

        return telephonyNetType == TelephonyManager.NETWORK_TYPE_LTE;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
