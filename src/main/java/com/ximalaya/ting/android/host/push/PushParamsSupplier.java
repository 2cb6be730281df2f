/*
 * Supplies the push service with common request headers and with the parameters used for signing.
 * The values come from the app's shared request helper, device utilities and login state.
 */
package com.ximalaya.ting.android.host.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.xmpushservice.IPushParamsSupplier;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.util.Map;

import okhttp3.Request;

public class PushParamsSupplier implements IPushParamsSupplier {

    /**
     * Used for channel, device id, version and package name on every call to
     * getSignatureCommonParams.
     */
    private Context context;

    public PushParamsSupplier(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public Request.Builder addCommonHeader(Request.Builder builder, String appSecret) {
        Request.Builder requestBuilder = builder;
        try {
            // Delegates to the shared request helper with null as its second argument. On any
            // exception it falls back to returning the builder it was given.
            return CommonRequestM.getInstanse().addHeader(requestBuilder, null, appSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBuilder;
    }

    @NonNull
    @Override
    public Map<String, String> getSignatureCommonParams() {
        // Some keys are conditional: channel only when non-empty, uid and token only when logged
        // in. A logged-out phone with no channel yields just device, deviceId, version and impl.
        Map<String, String> result = new ArrayMap<>();
        String impl = BaseDeviceUtil.getChannelInApk(context);
        if (!TextUtils.isEmpty(impl)) {
            result.put("channel", impl);
        }
        if (UserInfoMannage.hasLogined()) {
            long uid = UserInfoMannage.getInstance().getUser().getUid();
            String token = UserInfoMannage.getInstance().getUser().getToken();
            result.put("uid", String.valueOf(uid));
            result.put("token", token);
        }
        // Gives "androidpad" when AppConstants.isPad is set, otherwise "android".
        result.put("device", AppConstants.isPad ? "androidpad" : "android");
        result.put("deviceId", DeviceUtil.getAndroidId(context));
        result.put("version", DeviceUtil.getVersion(context));
        result.put("impl", context.getPackageName());
        return result;
    }
}
