/*
 * Returns a device identifier taken from the native encryption library. The value is re-read on
 * every call and cached in a public static field.
 */
package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class DeviceTokenUtil {
    public static String mDeviceToken;

    /**
     * A null context returns "" and leaves mDeviceToken as it was; otherwise the field is
     * overwritten with the fresh native value.
     */
    public static String getDeviceToken(@Nullable Context ctx) {
        if (ctx == null)
            return "";
        mDeviceToken = EncryptUtil.getInstance(ctx).getDeviceIdentifier(ctx);
        XmLogger2.log("DeviceUtile","###########&&&&&&uuid=====================" + mDeviceToken);
        return mDeviceToken;
    }

}
