/*
 * Carries the eight string fields of a third-party login request between Android components as a
 * Parcelable. writeToParcel writes them in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. There are no setters, and the no-argument
 * constructor leaves every field null.
 */
package com.ximalaya.ting.android.host.model.sso;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方应用发起授权登录时带来的参数，以 "oauth_info" 在 Intent / Bundle 中传递。
 */
public class SsoAuthInfo implements Parcelable {
    private String appKey;
    private String redirectUrl;
    private String packageId;
    private String deviceId;
    private String state;
    private String thirdAppName;
    private String clientOsType;
    private String obtainAuthType;

    public SsoAuthInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Because every field is a String,
     * swapping two lines would not fail; it would silently put, say, the state value into
     * deviceId.
     */
    protected SsoAuthInfo(Parcel in) {
        appKey = in.readString();
        redirectUrl = in.readString();
        packageId = in.readString();
        deviceId = in.readString();
        state = in.readString();
        thirdAppName = in.readString();
        clientOsType = in.readString();
        obtainAuthType = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel; newArray lets
     * typed arrays of it be unparceled.
     */
    public static final Creator<SsoAuthInfo> CREATOR = new Creator<SsoAuthInfo>() {
        @Override
        public SsoAuthInfo createFromParcel(Parcel in) {
            return new SsoAuthInfo(in);
        }

        @Override
        public SsoAuthInfo[] newArray(int size) {
            return new SsoAuthInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null as null, so fields that were never set cross the
        // Parcel unchanged.
        dest.writeString(appKey);
        dest.writeString(redirectUrl);
        dest.writeString(packageId);
        dest.writeString(deviceId);
        dest.writeString(state);
        dest.writeString(thirdAppName);
        dest.writeString(clientOsType);
        dest.writeString(obtainAuthType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getState() {
        return state;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getClientOsType() {
        return clientOsType;
    }

    public String getObtainAuthType() {
        return obtainAuthType;
    }
}
