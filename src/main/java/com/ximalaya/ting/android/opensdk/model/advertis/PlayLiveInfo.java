/*
 * Describes a live broadcast entry and lets it cross Android parcels. It holds the business type,
 * whether the anchor is currently live, an iting string, record id, logo, nickname, record name,
 * room id, status, play count, uid, and the recSrc and recTrack strings. writeToParcel and
 * readFromParcel walk the same ten fields in the same order, from bizType through uid. CREATOR
 * creates an empty object and fills it via readFromParcel.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayLiveInfo implements Parcelable {
    private int bizType;
    private boolean currentAnchorIsLiving;
    private String iting;
    private int liveRecordId;
    private String logoPic;
    private String nickname;
    private String recordName;
    private int roomId;
    private int status;
    private long playCount;
    private int uid;
    /**
     * recSrc and recTrack are public and also have getters and setters, so they can be changed
     * directly without going through setRecSrc or setRecTrack.
     */
    public String recSrc;
    public String recTrack;

    public PlayLiveInfo() {
    }

    public int getBizType() {
        return bizType;
    }

    public String getIting() {
        return iting;
    }

    public int getLiveRecordId() {
        return liveRecordId;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public String getRecordName() {
        return recordName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCurrentAnchorIsLiving() {
        return currentAnchorIsLiving;
    }

    /**
     * Fills an existing instance in the exact order writeToParcel produced: int, byte, string,
     * int, three strings, then three ints. Reading a different sequence shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        bizType = source.readInt();
        // The living flag comes back from a single byte. Any nonzero byte counts as true, which
        // matches the 1 or 0 written by writeToParcel.
        currentAnchorIsLiving = source.readByte() != 0;
        iting = source.readString();
        liveRecordId = source.readInt();
        logoPic = source.readString();
        nickname = source.readString();
        recordName = source.readString();
        roomId = source.readInt();
        status = source.readInt();
        uid = source.readInt();
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCurrentAnchorIsLiving(boolean currentAnchorIsLiving) {
        this.currentAnchorIsLiving = currentAnchorIsLiving;
    }

    public void setIting(String iting) {
        this.iting = iting;
    }

    public void setLiveRecordId(int liveRecordId) {
        this.liveRecordId = liveRecordId;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {this.recTrack = recTrack;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bizType);
        // The boolean is encoded as a single byte, 1 for true and 0 for false, which
        // readFromParcel decodes.
        dest.writeByte(currentAnchorIsLiving ? (byte) 1 : (byte) 0);
        dest.writeString(iting);
        dest.writeInt(liveRecordId);
        dest.writeString(logoPic);
        dest.writeString(nickname);
        dest.writeString(recordName);
        dest.writeInt(roomId);
        dest.writeInt(status);
        dest.writeInt(uid);
    }

    /**
     * Used by Android to rebuild instances; newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<PlayLiveInfo> CREATOR = new Creator<PlayLiveInfo>() {
        @Override
        public PlayLiveInfo createFromParcel(Parcel source) {
            PlayLiveInfo playLiveInfo = new PlayLiveInfo();
            playLiveInfo.readFromParcel(source);
            return playLiveInfo;
        }

        @Override
        public PlayLiveInfo[] newArray(int size) {
            return new PlayLiveInfo[size];
        }
    };
}
