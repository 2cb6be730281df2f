/*
 * Holds the download description of one gift's resources: the remote paths and MD5 values of a
 * zip, an SVG and an MP4, read from JSON. It also holds local fields for the downloaded zip and
 * its unpacked frames, which no code here fills in. The constructor and parseFromNet read the same
 * keys. On bad JSON both print the stack trace and leave the fields at their defaults.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.model;

import org.json.JSONObject;

import java.util.List;

public class GiftPack {
    public long giftId;
    public String zipFdfsPath;            //zip文件的下载路径
    public String zipMd5;                 //zip文件的md5
    public String svgFdfsPath;
    public String svgMd5;
    public String mp4FdfsPath;
    public String mp4Md5;

    /** Where the downloaded zip lies on this device, and where it was unpacked. */
    public String localUrl;
    public String localUnZipUrl;
    /** The unpacked animation frames, in order, and how many there are. */
    public List<String> localPaths;
    public int localPicSize;

    public GiftPack() {
    }

    /**
     * Invalid JSON throws in the JSONObject constructor before any field is set, so all fields
     * stay 0 or null. Missing keys give 0 from optLong and an empty string from optString.
     */
    public GiftPack(String content) {
        JSONObject json = null;
        try {
            json = new JSONObject(content);
            giftId = json.optLong("giftId");
            zipFdfsPath = json.optString("zipFdfsPath");
            zipMd5 = json.optString("zipMd5");
            svgFdfsPath = json.optString("svgFdfsPath");
            svgMd5 = json.optString("svgMd5");
            mp4FdfsPath = json.optString("mp4FdfsPath");
            mp4Md5 = json.optString("mp4Md5");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a non-null object, even when parsing fails. giftId is read with optInt and
     * widened to long.
     */
    public static GiftPack parseFromNet(String content){
        GiftPack giftDownLoadPack = new GiftPack();
        try {
            JSONObject json = new JSONObject(content);
            giftDownLoadPack.giftId = json.optInt("giftId");
            giftDownLoadPack.zipFdfsPath = json.optString("zipFdfsPath");
            giftDownLoadPack.zipMd5 = json.optString("zipMd5");
            giftDownLoadPack.svgFdfsPath = json.optString("svgFdfsPath");
            giftDownLoadPack.svgMd5 = json.optString("svgMd5");
            giftDownLoadPack.mp4FdfsPath = json.optString("mp4FdfsPath");
            giftDownLoadPack.mp4Md5 = json.optString("mp4Md5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftDownLoadPack;
    }

    @Override
    public String toString() {
        // Only the remote fields are printed. localUrl, localUnZipUrl, localPaths and localPicSize
        // are left out.
        return  "GiftPack{giftId=" + giftId +
                ", zipFdfsPath='" + zipFdfsPath + "'" +
                ", zipMd5='" + zipMd5 + "'" +
                ", svgFdfsPath='" + svgFdfsPath + "'" +
                ", svgMd5='" + svgMd5 + "'" +
                ", mp4FdfsPath='" + mp4FdfsPath + "'" +
                ", mp4Md5='" + mp4Md5 + "'" + "}";
    }
}
