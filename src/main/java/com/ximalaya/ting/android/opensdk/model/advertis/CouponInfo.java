/*
 * Carries one coupon across Android parcels: its int value, description text, start and end times,
 * and whether it has been accepted. writeToParcel and the protected Parcel constructor mirror each
 * other field by field, so a field added to one must be added at the same position in the other.
 * CREATOR simply delegates to that constructor.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 优惠券信息
 */
public class CouponInfo implements Parcelable {
    private int value;
    private String description;
    private long startTime;
    private long endTime;
    private boolean isAccept;

    public CouponInfo() {
    }
    public String getDescription() {
        return description;
    }
    public long getEndTime() {
        return endTime;
    }
    public long getStartTime() {
        return startTime;
    }
    public int getValue() {
        return value;
    }
    public boolean isAccept() {
        return isAccept;
    }
    public void setAccept(boolean accept) {
        isAccept = accept;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setValue(int value) {
        this.value = value;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.description);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // The flag travels as an int, true as 1 and false as 0.
        dest.writeInt(this.isAccept?1:0);
    }

    protected CouponInfo(Parcel in) {
        this.value = in.readInt();
        this.description = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        // Only the value 1 reads back as true; any other int, such as a stray 2, gives false.
        this.isAccept = in.readInt()==1;
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
