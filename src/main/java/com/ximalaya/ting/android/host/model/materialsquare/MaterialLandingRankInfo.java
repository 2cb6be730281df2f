/*
 * Carries one ranking entry's track, author and counters between Android components as a
 * Parcelable. writeToParcel and readFromParcel are a pair that must list the fields in the same
 * order and with the same types. CREATOR rebuilds an instance by calling the no-arg constructor
 * and then readFromParcel, which passes each value through its setter. Booleans travel as single
 * bytes.
 */
package com.ximalaya.ting.android.host.model.materialsquare;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialLandingRankInfo implements Parcelable {
    private long trackId;
    private long uid;
    private long likes;
    private long playtimes;
    private String intro;
    private String smallLogo;
    private String nickname;
    private boolean isRichAudio;//富有声音
    private boolean isLike;//是否已赞
    private boolean isModel;
    private boolean availablePlay;


    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public long getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(long playtimes) {
        this.playtimes = playtimes;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isRichAudio() {
        return isRichAudio;
    }

    public void setRichAudio(boolean richAudio) {
        isRichAudio = richAudio;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isModel() {
        return isModel;
    }

    public void setModel(boolean model) {
        isModel = model;
    }

    public boolean isAvailablePlay() {
        return availablePlay;
    }

    public void setAvailablePlay(boolean availablePlay) {
        this.availablePlay = availablePlay;
    }


    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.trackId);
        dest.writeLong(this.uid);
        dest.writeLong(this.likes);
        dest.writeLong(this.playtimes);
        dest.writeString(this.intro);
        dest.writeString(this.smallLogo);
        dest.writeString(this.nickname);
        dest.writeByte(this.isRichAudio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isModel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.availablePlay ? (byte) 1 : (byte) 0);
    }

    /**
     * Needed by CREATOR, which builds an empty instance before filling it from the parcel.
     */
    public MaterialLandingRankInfo() {
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them. Any nonzero byte counts as
     * true, so 1 gives true and 0 gives false, and a null string written earlier comes back as
     * null.
     */
    private void readFromParcel(Parcel in) {
        this.setTrackId(in.readLong());
        this.setUid(in.readLong());
        this.setLikes(in.readLong());
        this.setPlaytimes(in.readLong());
        this.setIntro(in.readString());
        this.setSmallLogo(in.readString());
        this.setNickname(in.readString());
        this.setRichAudio(in.readByte() != 0);
        this.setLike(in.readByte() != 0);
        this.setModel(in.readByte() != 0);
        this.setAvailablePlay(in.readByte() != 0);
    }

    /**
     * Must be a public static field named CREATOR for the Parcelable contract. newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<MaterialLandingRankInfo> CREATOR = new Creator<MaterialLandingRankInfo>() {
        @Override
        public MaterialLandingRankInfo createFromParcel(Parcel source) {
            MaterialLandingRankInfo model = new MaterialLandingRankInfo();
            model.readFromParcel(source);
            return model;
        }

        @Override
        public MaterialLandingRankInfo[] newArray(int size) {
            return new MaterialLandingRankInfo[size];
        }
    };
}
