/*
 * Marks a from/to range, with flags for whether it has been shown, closed or is playing. Only from
 * and to go into a Parcel, written and read in that order, so the three flags are kept per
 * instance and start false on a rebuilt copy.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing here checks that from is at most to; the setters store any int.
 */
public class AnchorTimeRange implements Parcelable {
    private int from;
    private int to;
    private boolean isShowed;
    private boolean isClosed;
    private boolean isPlaying;

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isShowed() {
        return isShowed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setShowed(boolean showed) {
        isShowed = showed;
    }

    public void setTo(int to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.from);
        dest.writeInt(this.to);
    }

    public AnchorTimeRange() {
    }

    /**
     * Reads from and then to, matching writeToParcel, and leaves the flags at their default of
     * false.
     */
    protected AnchorTimeRange(Parcel in) {
        this.from = in.readInt();
        this.to = in.readInt();
    }

    public static final Parcelable.Creator<AnchorTimeRange> CREATOR = new Parcelable.Creator<AnchorTimeRange>() {
        @Override
        public AnchorTimeRange createFromParcel(Parcel source) {
            return new AnchorTimeRange(source);
        }

        @Override
        public AnchorTimeRange[] newArray(int size) {
            return new AnchorTimeRange[size];
        }
    };
}
