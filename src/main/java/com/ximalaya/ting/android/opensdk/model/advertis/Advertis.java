/*
 * Holds one ad's fields as plain data, with a getter and a setter for each and one static check on
 * material urls. Nothing is computed: every getter returns the stored value, so unset numbers read
 * 0, flags false, and strings and lists null, and setters keep the given object itself rather than
 * a copy.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import java.util.List;

/**
 * One ad as the ad server sends it: what it shows, where a click leads, and the urls that count
 * its showings and clicks.
 */
public class Advertis {
    private int planId;
    /**
     * The popup (firework) the ad shows in.
     */
    private String popupId;
    /**
     * An ad shown only to preview it, not counted.
     */
    private boolean previewAd;
    private String floatingLayerGuideCopy;
    private long adSoundTime;

    private int adid;
    private int adtype;
    private String name;
    private String description;
    /* BannerModel keeps its own buttonText field; gson allows one field per name. */
    private String adButtonText;
    private String imageUrl;
    private String dynamicCover;
    private String videoCover;
    private String bgCover;
    private String subCover;
    private String adMark;
    private String soundUrl;
    private int soundType;
    private int volume;
    private int showstyle;
    /**
     * position is an int and adPositionId a string; they are stored apart and never compared here.
     */
    private int position;
    private String adPositionId;
    private int cmpType;
    private int clickType;
    private int linkType;
    private int openlinkType;
    /**
     * linkUrl, realLink and dpRealLink are kept side by side; nothing in this class picks between
     * them.
     */
    private String linkUrl;
    private String realLink;
    private String dpRealLink;
    private String scheme;
    private String apkUrl;
    /**
     * isInternal and isDownloadAd are ints, not booleans; this class gives no meaning to their
     * values.
     */
    private int isInternal;
    private int isDownloadAd;
    private boolean isAutoNotifyInstall;
    /**
     * startAt and endAt are stored as given; no unit and no order between them is checked here.
     */
    private long startAt;
    private long endAt;
    private long loadingShowTime;
    private long onClickCurrTime;
    private long responseId;
    private long trackId;
    private long radioId;
    private String adpr;
    /**
     * bucketIds and adBucketIds are separate strings with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String bucketIds;
    private String adBucketIds;
    private String recSrc;
    private String recTrack;
    private String tempToken;
    /**
     * Each list field stays null until set; the setter stores the given list and the getter
     * returns it, so changes made to it anywhere show in the ad.
     */
    private List<String> showUrls;
    private List<String> clickUrls;
    private List<String> showTokens;
    private List<String> clickTokens;
    /**
     * thirdShowStatUrls and thirdClickStatUrls are lists, while thirdStatUrl beside them is a
     * single string.
     */
    private List<String> thirdShowStatUrls;
    private List<String> thirdClickStatUrls;
    private String thirdStatUrl;
    private List<String> loadedUrls;
    /**
     * landScape and shareFlag read false until set.
     */
    private boolean landScape;
    private boolean shareFlag;
    /**
     * Held by reference like the lists.
     */
    private AdShareDataForOpenSDK shareData;

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named for buttonText but reads and writes adButtonText, so anything that maps by field name
     * sees adButtonText.
     */
    public String getButtonText() {
        return adButtonText;
    }

    public void setButtonText(String buttonText) {
        this.adButtonText = buttonText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDynamicCover() {
        return dynamicCover;
    }

    public void setDynamicCover(String dynamicCover) {
        this.dynamicCover = dynamicCover;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getBgCover() {
        return bgCover;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public String getSubCover() {
        return subCover;
    }

    public void setSubCover(String subCover) {
        this.subCover = subCover;
    }

    public String getAdMark() {
        return adMark;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getShowstyle() {
        return showstyle;
    }

    public void setShowstyle(int showstyle) {
        this.showstyle = showstyle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getCmpType() {
        return cmpType;
    }

    public void setCmpType(int cmpType) {
        this.cmpType = cmpType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getOpenlinkType() {
        return openlinkType;
    }

    public void setOpenlinkType(int openlinkType) {
        this.openlinkType = openlinkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRealLink() {
        return realLink;
    }

    public void setRealLink(String realLink) {
        this.realLink = realLink;
    }

    public String getDpRealLink() {
        return dpRealLink;
    }

    public void setDpRealLink(String dpRealLink) {
        this.dpRealLink = dpRealLink;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public int getIsDownloadAd() {
        return isDownloadAd;
    }

    public void setIsDownloadAd(int isDownloadAd) {
        this.isDownloadAd = isDownloadAd;
    }

    public boolean getIsAutoNotifyInstall() {
        return isAutoNotifyInstall;
    }

    public void setIsAutoNotifyInstall(boolean isAutoNotifyInstall) {
        this.isAutoNotifyInstall = isAutoNotifyInstall;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public long getLoadingShowTime() {
        return loadingShowTime;
    }

    public void setLoadingShowTime(long loadingShowTime) {
        this.loadingShowTime = loadingShowTime;
    }

    public long getOnClickCurrTime() {
        return onClickCurrTime;
    }

    public void setOnClickCurrTime(long onClickCurrTime) {
        this.onClickCurrTime = onClickCurrTime;
    }

    public long getResponseId() {
        return responseId;
    }

    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public String getAdpr() {
        return adpr;
    }

    public void setAdpr(String adpr) {
        this.adpr = adpr;
    }

    public String getBucketIds() {
        return bucketIds;
    }

    public void setBucketIds(String bucketIds) {
        this.bucketIds = bucketIds;
    }

    public String getAdBucketIds() {
        return adBucketIds;
    }

    public void setAdBucketIds(String adBucketIds) {
        this.adBucketIds = adBucketIds;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<String> getShowUrls() {
        return showUrls;
    }

    public void setShowUrls(List<String> showUrls) {
        this.showUrls = showUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public List<String> getShowTokens() {
        return showTokens;
    }

    public void setShowTokens(List<String> showTokens) {
        this.showTokens = showTokens;
    }

    public List<String> getClickTokens() {
        return clickTokens;
    }

    public void setClickTokens(List<String> clickTokens) {
        this.clickTokens = clickTokens;
    }

    public List<String> getThirdShowStatUrls() {
        return thirdShowStatUrls;
    }

    public void setThirdShowStatUrls(List<String> thirdShowStatUrls) {
        this.thirdShowStatUrls = thirdShowStatUrls;
    }

    public List<String> getThirdClickStatUrls() {
        return thirdClickStatUrls;
    }

    public void setThirdClickStatUrls(List<String> thirdClickStatUrls) {
        this.thirdClickStatUrls = thirdClickStatUrls;
    }

    public String getThirdStatUrl() {
        return thirdStatUrl;
    }

    public void setThirdStatUrl(String thirdStatUrl) {
        this.thirdStatUrl = thirdStatUrl;
    }

    public List<String> getLoadedUrls() {
        return loadedUrls;
    }

    public void setLoadedUrls(List<String> loadedUrls) {
        this.loadedUrls = loadedUrls;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public AdShareDataForOpenSDK getShareData() {
        return shareData;
    }

    /**
     * Stores the reference, so later changes to that object show through getShareData.
     */
    public void setShareData(AdShareDataForOpenSDK shareData) {
        this.shareData = shareData;
    }
    /**
     * True when the ad's material comes from a third party's server rather than from a local
     * file.
     */
    public static boolean checkAdSourceIsThirdPath(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * How long the ad's sound plays, in ms.
     */
    public long getAdSoundTime() {
        return adSoundTime;
    }

    public void setAdSoundTime(long adSoundTime) {
        this.adSoundTime = adSoundTime;
    }

    /**
     * The words shown over the splash ad to lead to its floating layer.
     */
    public String getFloatingLayerGuideCopy() {
        return floatingLayerGuideCopy;
    }

    public void setFloatingLayerGuideCopy(String floatingLayerGuideCopy) {
        this.floatingLayerGuideCopy = floatingLayerGuideCopy;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    /**
     * false until set.
     */
    public boolean isPreviewAd() {
        return previewAd;
    }

    public void setPreviewAd(boolean previewAd) {
        this.previewAd = previewAd;
    }
}
