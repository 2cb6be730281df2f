/*
 * Holds a type code, a timestamp, an enabled flag and an optional Bundle of extras, and carries
 * them across process boundaries as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order: int type, long time, the Bundle, then enabled as an int.
 */
package com.ximalaya.ting.android.xmlymmkv.aidlbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ValueInfo implements Parcelable {

    public static final Creator<ValueInfo> CREATOR = new ValueInfoCreator();

    private Bundle extras;

    private boolean enabled;

    private long time;

    private int type;

    public ValueInfo() {}

    public Bundle getExtras() {
        return this.extras;
    }

    public int getType() {
        return this.type;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change in one order
     * misreads every later field.
     */
    public ValueInfo(Parcel parcel) {
        this.type = parcel.readInt();
        this.time = parcel.readLong();
        this.extras = parcel.readBundle();
        // The flag travels as an int, so only 1 maps back to true and 0 or any other value reads
        // as false.
        this.enabled = (1 == parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeLong(this.time);
        parcel.writeBundle(this.extras);
        parcel.writeInt((this.enabled ? 1 : 0));
    }
}
