/*
 * Describes one sound patch tied to a track: where to fetch it, where it is stored, when in
 * playback it plays, what kind it is, and an optional Bundle of extras. Identity is the triple of
 * trackId, playIndex and type, and equals and hashCode both use exactly that triple. Two patches
 * that differ only in url, file path, flags or extras therefore count as the same entry in a set
 * or map. Parcelling writes and reads trackId, url, filePath, playIndex, type and extraInfo in
 * that order.
 */
package com.ximalaya.ting.android.opensdk.model.ad;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SoundPatchInfo implements Parcelable {
    /**
     * Named values that can be stored in playIndex; as ordinary ints they compare like any other
     * index in equals and hashCode.
     */
    public static final int PLAY_INDEX_START = -1;
    public static final int PLAY_INDEX_END = -2;
    private long trackId;
    private String url;
    private String filePath;
    private boolean isDownloaded;
    private boolean isTimeout;
    private int playIndex;
    private int type;
    private Bundle extraInfo;

    public SoundPatchInfo() {
    }

    public SoundPatchInfo(long trackId, String url, String filePath, int playIndex, int type) {
        this.trackId = trackId;
        this.url = url;
        this.filePath = filePath;
        this.playIndex = playIndex;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class check rather than instanceof, so a subclass instance is never equal
        // to a plain SoundPatchInfo even when the fields match.
        if (obj == null || SoundPatchInfo.class != obj.getClass()) {
            return false;
        }
        SoundPatchInfo other = (SoundPatchInfo) obj;
        if (trackId != other.trackId) {
            return false;
        }
        if (playIndex != other.playIndex) {
            return false;
        }
        return type == other.type;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public long getTrackId() {
        return trackId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        // Folds the 64-bit id into an int by xoring its high and low halves. For trackId
        // 0x100000002, playIndex -1 and type 0, the steps give 3, then 31*3-1=92, then 31*92=2852.
        result = prime * result + (int) (trackId ^ (trackId >>> 32));
        result = prime * result + playIndex;
        result = prime * result + type;
        return result;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(trackId);
        parcel.writeString(url);
        parcel.writeString(filePath);
        parcel.writeInt(playIndex);
        parcel.writeInt(type);
        parcel.writeBundle(extraInfo);
    }

    /**
     * Reads in the exact order writeToParcel writes. The download and timeout flags are not in the
     * stream, so an instance rebuilt here has both set to false.
     */
    protected SoundPatchInfo(Parcel parcel) {
        trackId = parcel.readLong();
        url = parcel.readString();
        filePath = parcel.readString();
        playIndex = parcel.readInt();
        type = parcel.readInt();
        extraInfo = parcel.readBundle();
    }

    public static final Creator<SoundPatchInfo> CREATOR = new Creator<SoundPatchInfo>() {
        @Override
        public SoundPatchInfo createFromParcel(Parcel parcel) {
            return new SoundPatchInfo(parcel);
        }

        @Override
        public SoundPatchInfo[] newArray(int i) {
            return new SoundPatchInfo[i];
        }
    };
}
