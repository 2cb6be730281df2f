/*
 * Carries the app, device, user and session fields as a Parcelable. The parcel constructor reads
 * them in exactly the order writeToParcel writes them, so adding or moving a field means changing
 * both together. A newly made object starts with os set to "android" and environment set to
 * UploadUrls.UPLOAD_MODE.
 */
package com.ximalaya.ting.android.watchdog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who the watchdog reports for (the app, its version and channel, the device and user), handed to
 * {@link WatchDogService} in its start intent.
 */
public class AppInfo implements Parcelable {
    public int appId;
    public String channel;
    public String os = "android";
    public String version;
    public String carrierOperator;
    public String deviceId;
    public String deviceName;
    public String deviceType;
    public String manufacturer;
    public String networkMode;
    public long uid;
    public String nsup;
    public String extraInfo;
    public String sessionId;
    /**
     * This default holds only for objects made with the no-argument constructor; one read from a
     * parcel takes the written value.
     */
    public int environment = com.ximalaya.ting.android.watchdog.upload.UploadUrls.UPLOAD_MODE;

    public AppInfo() {
    }

    /**
     * Must read field for field in writeToParcel's order and with the same types; any mismatch
     * shifts every later value.
     */
    protected AppInfo(Parcel in) {
        appId = in.readInt();
        channel = in.readString();
        os = in.readString();
        version = in.readString();
        carrierOperator = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        manufacturer = in.readString();
        networkMode = in.readString();
        uid = in.readLong();
        nsup = in.readString();
        extraInfo = in.readString();
        sessionId = in.readString();
        environment = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(channel);
        dest.writeString(os);
        dest.writeString(version);
        dest.writeString(carrierOperator);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(manufacturer);
        dest.writeString(networkMode);
        dest.writeLong(uid);
        dest.writeString(nsup);
        dest.writeString(extraInfo);
        dest.writeString(sessionId);
        dest.writeInt(environment);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable so Android can rebuild an AppInfo from a parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
