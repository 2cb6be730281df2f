/*
 * Holds the statistics and cover image of an intro video track; the inline comments name the
 * fields as track id, likes, plays, comments, shares and cover. It can be filled by Gson through
 * the SerializedName keys, by parsing a JSON string with org.json, or by reading an Android
 * Parcel. The string constructor accepts both camelCase and snake_case keys for the track id, play
 * count and cover, and prefers the camelCase key. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.ximalaya.ting.android.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 简介视频
 */
public class IntroVideo implements Parcelable {

    @SerializedName("track_id")
    private long trackId; // 声音id
    @SerializedName("likes")
    private long likes; // 点赞数
    @SerializedName("play_times")
    private long playtimes; // 播放数
    @SerializedName("comments")
    private long comments; // 评论数
    @SerializedName("shares")
    private long shares; // 分享数
    @SerializedName("video_cover")
    private String videoCover; // 视频封面

    public IntroVideo() {
    }

    /**
     * Parse errors are only printed, so a bad string gives an object with every count at 0 and a
     * null cover instead of an exception.
     */
    public IntroVideo(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            fillProperties(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field is set only when its key exists, so absent keys keep the defaults. Where two
     * spellings exist, the camelCase one wins: {"trackId":5,"track_id":7} gives trackId 5. optLong
     * returns 0 for a value that cannot be read as a number. likes, comments and shares are read
     * under a single key each.
     */
    private void fillProperties(JSONObject jsonObject) {
        if (jsonObject.has("trackId")) {
            setTrackId(jsonObject.optLong("trackId"));
        } else if (jsonObject.has("track_id")) {
            setTrackId(jsonObject.optLong("track_id"));
        }
        if (jsonObject.has("likes")) {
            setLikes(jsonObject.optLong("likes"));
        }
        if (jsonObject.has("playtimes")) {
            setPlaytimes(jsonObject.optLong("playtimes"));
        } else if (jsonObject.has("play_times")) {
            setPlaytimes(jsonObject.optLong("play_times"));
        }
        if (jsonObject.has("comments")) {
            setComments(jsonObject.optLong("comments"));
        }
        if (jsonObject.has("shares")) {
            setShares(jsonObject.optLong("shares"));
        }
        if (jsonObject.has("videoCover")) {
            setVideoCover(jsonObject.optString("videoCover"));
        } else if (jsonObject.has("video_cover")) {
            setVideoCover(jsonObject.optString("video_cover"));
        }
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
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

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getShares() {
        return shares;
    }

    public void setShares(long shares) {
        this.shares = shares;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    @Override
    public String toString() {
        return "IntroVideo{" + "trackId=" + trackId + ", likes=" + likes + ", playtimes=" + playtimes + ", comments=" + comments + ", shares=" + shares + ", videoCover='"
                + videoCover + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and the Parcel constructor reads in exactly this
        // order; changing one without the other shifts every value.
        dest.writeLong(this.trackId);
        dest.writeLong(this.likes);
        dest.writeLong(this.playtimes);
        dest.writeLong(this.comments);
        dest.writeLong(this.shares);
        dest.writeString(this.videoCover);
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    protected IntroVideo(Parcel in) {
        this.trackId = in.readLong();
        this.likes = in.readLong();
        this.playtimes = in.readLong();
        this.comments = in.readLong();
        this.shares = in.readLong();
        this.videoCover = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, for example when
     * passing them in an Intent.
     */
    public static final Parcelable.Creator<IntroVideo> CREATOR = new Parcelable.Creator<IntroVideo>() {
        @Override
        public IntroVideo createFromParcel(Parcel source) {
            return new IntroVideo(source);
        }

        @Override
        public IntroVideo[] newArray(int size) {
            return new IntroVideo[size];
        }
    };
}
