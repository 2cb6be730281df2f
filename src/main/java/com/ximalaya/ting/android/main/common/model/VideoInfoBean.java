/*
 * Describes a video in two ways: local picking and editing state (path, size, cut range, cover
 * time, rotation, clip output) and server playback data parsed from JSON (file id, domain, seed
 * and so on). getRealUrl returns a stored URL, or when none is stored builds an anti-leech URL
 * from the server fields through the request helper. The bean moves between components as a
 * Parcelable. writeToParcel and the Parcel constructor must list the same fields in the same
 * order, and VideoInfoBeanCreator hands each parcel to that constructor. The nested Resolution
 * type holds one size, width and height entry from the server's resolutions list.
 */
package com.ximalaya.ting.android.main.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoBean implements Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * Local-media fields start at 0 or an empty string rather than null, so a bean from parse or
     * the no-argument constructor has a non-null path and thumbnail path.
     */
    private int id = 0;
    private String path = "";
    private int width = 0;
    private int height = 0;
    private long date = 0;
    private String videoThumPath = "";

    private long videoCutLowSecond = 0; // 剪切模块设置的最低时间
    private long videoCutHighSecond = 0; // 剪切模块设置的最高时间
    private long videoChooseCoverSecond = 0; // 封面模块设置的时间
    private int rotateDegree = 0; // 视频的旋转角度

    private int clipProgress = 0; // 剪切进度
    private long duration = 0; // 时长
    private String localVideoThumPath;
    private String clipVideoSuccessOutputFile;
    private String realUrl;

    /**
     * Set to the current wall-clock milliseconds whenever a bean is created, including by parse.
     * The Parcel constructor then overwrites it with the sender's value, so a bean keeps its
     * timestamp across parcelling.
     */
    private long timestamp = System.currentTimeMillis();

    private String uploadId;
    private String coverUrl;
    public long playCount;
    private String apiVersion;
    private String buyKey;
    private String domain;
    private String fileId;
    private String seed;
    private String ep;
    private List<Resolution> resolutions;

    public VideoInfoBean() {
        super();
    }

    /**
     * Constructor for a video found locally: it sets the local fields, leaves the server fields
     * null and the edit settings at 0.
     */
    public VideoInfoBean(int id, String path, int width, int height, long date, long duration, String videoThumPath) {
        super();
        this.id = id;
        this.path = path;
        this.width = width;
        this.height = height;
        this.date = date;
        this.duration = duration;
        this.videoThumPath = videoThumPath;
    }


    /**
     * Builds a bean from the server's JSON and returns null for null input. Missing string keys
     * become empty strings and missing numbers 0, so the server string fields are non-null after
     * parsing. The local fields keep their defaults.
     */
    public static VideoInfoBean parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            VideoInfoBean videoInfoBean = new VideoInfoBean();
            videoInfoBean.apiVersion = jsonObject.optString("apiVersion");
            videoInfoBean.uploadId = jsonObject.optString("uploadId");
            videoInfoBean.coverUrl = jsonObject.optString("coverUrl");
            videoInfoBean.playCount = jsonObject.optInt("playCount");
            videoInfoBean.buyKey = jsonObject.optString("buyKey");
            videoInfoBean.domain = jsonObject.optString("domain");
            videoInfoBean.fileId = jsonObject.optString("fileId");
            videoInfoBean.seed = jsonObject.optString("seed");
            videoInfoBean.ep = jsonObject.optString("ep");
            videoInfoBean.duration = jsonObject.optLong("duration");
            videoInfoBean.clipProgress = jsonObject.optInt("clipProgress");
            JSONArray resolutionJson = jsonObject.optJSONArray("resolutions");
            // resolutions stays null rather than empty when the array is missing or empty. An
            // element that is not an object adds a null entry, because optJSONObject gives null
            // and Resolution.parse returns null for it.
            if(resolutionJson != null && resolutionJson.length() > 0) {
                videoInfoBean.resolutions = new ArrayList<>();
                int len = resolutionJson.length();
                for(int i = 0; i < len; i++) {
                    videoInfoBean.resolutions.add(Resolution.parse(resolutionJson.optJSONObject(i)));
                }
            }
            return videoInfoBean;
        }
        return null;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public int getClipProgress() {
        return clipProgress;
    }

    public String getClipVideoSuccessOutputFile() {
        return clipVideoSuccessOutputFile;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getDate() {
        return date;
    }

    public String getDomain() {
        return domain;
    }

    public long getDuration() {
        return duration;
    }

    public String getEp() {
        return ep;
    }

    public String getFileId() {
        return fileId;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getLocalVideoThumPath() {
        return localVideoThumPath;
    }

    public String getPath() {
        return path;
    }

    public long getPlayCount() {
        return playCount;
    }

    /**
     * Returns the stored URL unless TextUtils.isEmpty reports it empty. Otherwise it puts the file
     * id, ep, duration, API version and domain into a map and asks CommonRequestM.getAntiLeechUrl
     * for the URL. seed and buyKey are not part of the map. The built URL is not stored, so every
     * call without a stored URL builds it again.
     */
    public String getRealUrl() {
        if (TextUtils.isEmpty(realUrl)) {
            Map<String, String> map = new HashMap<>();

            map.put("file_id", getFileId());
            map.put("ep", getEp());
            // Duration goes in as decimal text; for example 125000 becomes "125000".
            map.put("duration", "" + getDuration());
            map.put("api_version", getApiVersion());
            map.put("domain", getDomain());

            return CommonRequestM.getAntiLeechUrl(map);
        }

        return realUrl;
    }

    public List<Resolution> getResolutions() {
        return resolutions;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public String getSeed() {
        return seed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getVideoChooseCoverSecond() {
        return videoChooseCoverSecond;
    }

    public long getVideoCutHighSecond() {
        return videoCutHighSecond;
    }

    public long getVideoCutLowSecond() {
        return videoCutLowSecond;
    }

    public String getVideoThumPath() {
        return videoThumPath;
    }

    public int getWidth() {
        return width;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setBuyKey(String buyKey) {
        this.buyKey = buyKey;
    }

    public void setClipProgress(int clipProgress) {
        this.clipProgress = clipProgress;
    }

    public void setClipVideoSuccessOutputFile(String clipVideoSuccessOutputFile) {
        this.clipVideoSuccessOutputFile = clipVideoSuccessOutputFile;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalVideoThumPath(String localVideoThumPath) {
        this.localVideoThumPath = localVideoThumPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public void setResolutions(List<Resolution> resolutions) {
        this.resolutions = resolutions;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setVideoChooseCoverSecond(long videoChooseCoverSecond) {
        this.videoChooseCoverSecond = videoChooseCoverSecond;
    }

    public void setVideoCutHighSecond(long videoCutHighSecond) {
        this.videoCutHighSecond = videoCutHighSecond;
    }

    public void setVideoCutLowSecond(long videoCutLowSecond) {
        this.videoCutLowSecond = videoCutLowSecond;
    }

    public void setVideoThumPath(String videoThumPath) {
        this.videoThumPath = videoThumPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Covers only the local and edit fields; server fields, rotation and clip state are left
        // out.
        return "id = " + id + ", path = " + path + ",width  = " + width + ",height = " + height + ",date = " + date + ",duration = " + duration + ", videoThumPath = " + videoThumPath + ",videoCutLowSecond = " + videoCutLowSecond + ",videoCutHighSecond = " + videoCutHighSecond + ",videoChooseCoverSecond = " + videoChooseCoverSecond + "";
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; it delegates to
     * VideoInfoBeanCreator.
     */
    public static final Creator<VideoInfoBean> CREATOR = new VideoInfoBeanCreator();

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor below. Each field must be read
        // back with the same type in the same position, or every later field gets a shifted value.
        // resolutions is not written, so it is null after unparcelling.
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(date);
        dest.writeString(videoThumPath);

        dest.writeLong(videoCutLowSecond);
        dest.writeLong(videoCutHighSecond);
        dest.writeLong(videoChooseCoverSecond);
        dest.writeInt(rotateDegree);

        dest.writeInt(clipProgress);
        dest.writeString(localVideoThumPath);
        dest.writeString(clipVideoSuccessOutputFile);
        dest.writeString(realUrl);
        dest.writeString(uploadId);
        dest.writeString(coverUrl);
        dest.writeLong(playCount);
        dest.writeString(apiVersion);
        dest.writeString(buyKey);
        dest.writeString(domain);
        dest.writeString(fileId);
        dest.writeString(seed);
        dest.writeString(ep);
        dest.writeLong(duration);
        dest.writeLong(timestamp);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so the
     * creator in this package can call it. Field initializers run first, so timestamp is briefly
     * set to now and then replaced by the parcelled value.
     */
    protected VideoInfoBean(Parcel in) {
        id = in.readInt();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        date = in.readLong();
        videoThumPath = in.readString();

        videoCutLowSecond = in.readLong();
        videoCutHighSecond = in.readLong();
        videoChooseCoverSecond = in.readLong();
        rotateDegree = in.readInt();

        clipProgress = in.readInt();
        localVideoThumPath = in.readString();
        clipVideoSuccessOutputFile = in.readString();
        realUrl = in.readString();
        uploadId = in.readString();
        coverUrl = in.readString();
        playCount = in.readLong();
        apiVersion = in.readString();
        buyKey = in.readString();
        domain = in.readString();
        fileId = in.readString();
        seed = in.readString();
        ep = in.readString();
        duration = in.readLong();
        timestamp = in.readLong();
    }

    /**
     * One entry of the server's resolutions array, with a size, a width and a height. It is not
     * Parcelable and is never written to the parcel.
     */
    public static class Resolution {
        private long size;
        private int width;
        private int height;

        /**
         * Returns null for null input; missing keys become 0.
         */
        public static Resolution parse(JSONObject jsonObject) {
            if(jsonObject != null) {
                Resolution resolution = new Resolution();
                resolution.height = jsonObject.optInt("height");
                // size is read as an int and widened into the long field.
                resolution.size = jsonObject.optInt("size");
                resolution.width = jsonObject.optInt("width");

                return resolution;
            }

            return null;
        }

        public int getHeight() {
            return height;
        }

        public long getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
