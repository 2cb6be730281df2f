/*
 * Holds one comment poster's display data and passes it between Android components as a
 * Parcelable. writeToParcel writes the eleven fields in a fixed order and the Parcel constructor
 * reads them back in exactly that order, with CREATOR linking the platform to that constructor.
 */
package com.ximalaya.ting.android.host.model.share;

import android.os.Parcel;
import android.os.Parcelable;

public class SharePosterModel implements Parcelable {
    public static final int TYPE_MY_COMMENT = 0;
    public static final int TYPE_ALL_COMMENT = 1;

    public long id;
    public String avatarUrl;
    public String author;
    public String content;
    public String albumCoverUrl;
    public String albumTitle;
    public long playCount;
    public long commentId;
    public String trackTitle;
    public String trackCoverUrl;
    /**
     * Defaults to TYPE_MY_COMMENT (0), so an instance counts as the user's own comment unless set
     * to TYPE_ALL_COMMENT (1).
     */
    public int myComment = TYPE_MY_COMMENT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(avatarUrl);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeString(albumCoverUrl);
        dest.writeString(albumTitle);
        dest.writeLong(playCount);
        dest.writeLong(commentId);
        dest.writeString(trackTitle);
        dest.writeString(trackCoverUrl);
        dest.writeInt(myComment);
    }

    public static final Parcelable.Creator<SharePosterModel> CREATOR = new Parcelable.Creator<SharePosterModel>() {
        @Override
        public SharePosterModel createFromParcel(Parcel source) {
            return new SharePosterModel(source);
        }

        @Override
        public SharePosterModel[] newArray(int size) {
            return new SharePosterModel[size];
        }
    };

    public SharePosterModel(Parcel in) {
        this.id = in.readLong();
        this.avatarUrl = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.albumCoverUrl = in.readString();
        this.albumTitle = in.readString();
        this.playCount = in.readLong();
        this.commentId = in.readLong();
        this.trackTitle = in.readString();
        this.trackCoverUrl = in.readString();
        this.myComment = in.readInt();
    }

    /**
     * Leaves ids and counts at 0, strings null and myComment at TYPE_MY_COMMENT.
     */
    public SharePosterModel() {
    }

}
