/*
 * Holds the link, title, cover path, body text and external-link flag for sharing an ad. An
 * instance can be built empty, copied from another instance, restored from a Parcel or parsed from
 * a JSON string. The parcel carries the four strings in declaration order, followed by the flag as
 * one byte. Both readFromParcel and the Parcel constructor read that same layout.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AdShareDataForOpenSDK implements Parcelable{
    private String linkUrl;         // 分享链接地址
    private String linkTitle;       // 分享标题
    private String linkCoverPath;   // 分享封面图片地址
    private String linkContent;     // 分享内容详情
    private boolean isExternalUrl;  // URL外/内链标志位：true外链，false内链

    public AdShareDataForOpenSDK() {
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkCoverPath() {
        return linkCoverPath;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isExternalUrl() {
        return isExternalUrl;
    }

    /**
     * Refills an existing instance using the same layout the Parcel constructor reads, and any
     * nonzero byte reads back as true.
     */
    public void readFromParcel(Parcel in) {
        linkUrl = in.readString();
        linkTitle = in.readString();
        linkCoverPath = in.readString();
        linkContent = in.readString();
        isExternalUrl = in.readByte() != 0;
    }

    public void setExternalUrl(boolean externalUrl) {
        isExternalUrl = externalUrl;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkCoverPath(String linkCoverPath) {
        this.linkCoverPath = linkCoverPath;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkUrl);
        dest.writeString(linkTitle);
        dest.writeString(linkCoverPath);
        dest.writeString(linkContent);
        dest.writeByte(isExternalUrl ? (byte) 1 : (byte) 0);
    }

    protected AdShareDataForOpenSDK(Parcel in) {
        linkUrl = in.readString();
        linkTitle = in.readString();
        linkCoverPath = in.readString();
        linkContent = in.readString();
        isExternalUrl = in.readByte() != 0;
    }

    public static final Creator<AdShareDataForOpenSDK> CREATOR = new Creator<AdShareDataForOpenSDK>() {
        @Override
        public AdShareDataForOpenSDK createFromParcel(Parcel in) {
            return new AdShareDataForOpenSDK(in);
        }

        @Override
        public AdShareDataForOpenSDK[] newArray(int size) {
            return new AdShareDataForOpenSDK[size];
        }
    };

    /**
     * Copies field by field; since strings are immutable, sharing the references is enough. A null
     * argument throws NullPointerException on the first field access.
     */
    public AdShareDataForOpenSDK(AdShareDataForOpenSDK shareDataForOpenSDK) {
        this.linkUrl = shareDataForOpenSDK.linkUrl;
        this.linkTitle = shareDataForOpenSDK.linkTitle;
        this.linkCoverPath = shareDataForOpenSDK.linkCoverPath;
        this.linkContent = shareDataForOpenSDK.linkContent;
        this.isExternalUrl = shareDataForOpenSDK.isExternalUrl;
    }

    /**
     * Missing keys give empty strings from optString and false from optBoolean. If the text is
     * null or not a JSON object, the constructor throws, the exception is caught and printed, and
     * the strings stay null with the flag false. The opt calls themselves do not throw, so parsing
     * never stops with only some fields set.
     */
    public AdShareDataForOpenSDK(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            linkUrl = jsonObject.optString("linkUrl");
            linkTitle = jsonObject.optString("linkTitle");
            linkCoverPath = jsonObject.optString("linkCoverPath");
            linkContent = jsonObject.optString("linkContent");
            isExternalUrl = jsonObject.optBoolean("isExternalUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
