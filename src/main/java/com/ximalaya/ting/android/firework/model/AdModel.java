package com.ximalaya.ting.android.firework.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * An ad shown as a popup: its creative (cover, video, page), where it leads and the statistics it
 * reports.
 */
public class AdModel extends FireworkShowInfo implements Parcelable {
    public int adid;
    public int planId;
    public int adType;
    public String cover;
    public String bgCover;
    public String videoUrl;
    public String videoMD5;
    public String h5Link;
    public String h5MD5;
    /**
     * The md5 of the resource shown: the page's or the video's, chosen by the content type.
     */
    public String resMd5;
    public String link;
    public String realLink;
    public String dpRealLink;
    public String apkUrl;
    public String adMark;
    public int clickType;
    public int linkType;
    public int openLinkType;
    public int loadingShowTime;
    public long endAt;
    public String thirdStatUrl;
    public List<String> thirdClickStatUrls;
    public List<String> thirdShowStatUrls;
    public List<String> clickTokens;
    public List<String> showTokens;
    public boolean auto;
    public boolean isShareFlag;
    public ShareData shareData;
    public String recSrc;
    public String recTrack;
    public boolean isLandScape;
    public int isInternal;
    public String adpr;
    public String bucketIds;
    private transient String commonPath;

    /**
     * The ad's destination with its changing parameters masked, by which repeats are found.
     */
    public String getCommonPath() {
        return commonPath;
    }

    public void setCommonPath(String commonPath) {
        this.commonPath = commonPath;
    }

    /**
     * Whether the ad has something to show and somewhere to lead.
     */
    public boolean isValidAd() {
        return (!TextUtils.isEmpty(cover) || !TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(h5Link))
                && (!TextUtils.isEmpty(realLink) || !TextUtils.isEmpty(link));
    }

    /**
     * Handed to the ad's page as its JSON, the form in which the ad came.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdModel> CREATOR = new Creator<AdModel>() {
        @Override
        public AdModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AdModel.class);
        }

        @Override
        public AdModel[] newArray(int size) {
            return new AdModel[size];
        }
    };

    public static class ShareData {
        public String linkUrl;
        public String linkTitle;
        public String linkCoverPath;
        public String linkContent;
        public boolean isExternalUrl;
    }
}
