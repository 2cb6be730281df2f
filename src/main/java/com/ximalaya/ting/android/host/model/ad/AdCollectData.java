/*
 * Carries the common fields of an ad report record. It sits on BaseAdCollectData and is extended
 * by the more specific report classes in this package. Callers fill an instance through setters,
 * and the object is then read field by field or serialized; no method derives or checks a value.
 * Boxed types such as Long, Integer and Boolean are used where a field must be able to stay unset
 * as null, distinct from 0 or false. The int fields always have a value and default to 0.
 */
package com.ximalaya.ting.android.host.model.ad;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AdCollectData extends BaseAdCollectData {
    /**
     * Boxed so that an unset album reads as null rather than 0. A caller unboxing it into a long
     * must check for null first, or a NullPointerException follows.
     */
    @Nullable private Long albumId;
    @Nullable private Long broadcastId;
    private String bucketIds;
    /**
     * bucketIds and adBucketIds are separate strings; setting one leaves the other unchanged.
     */
    private String adBucketIds;
    private int categoryId;
    private String dropDownStage;
    @Nullable private Boolean isEffectiveExposure;//是否为有效曝光
    private String popupId;
    private String radioId;
    private String realLink;
    /**
     * Gson maps this field to the JSON key rec_src, and the next one to rec_track, instead of the
     * camel-case names.
     */
    @SerializedName("rec_src")
    private String recSrc;
    @SerializedName("rec_track")
    private String recTrack;
    /**
     * Kept as a String, so any time formatting is up to the caller.
     */
    private String time;
    private String trackId;
    private String type;
    @Nullable private Integer closeStyle;//关闭按钮样式
    @Nullable private Integer isDisplayedInScreen;
    @Nullable private Boolean isSkip;//是否跳过
    @Nullable private Integer columnSequence;
    @Nullable private Integer sourcePage;
    @Nullable private Integer completeType;
    @Nullable private Boolean isPrompted;//广告被提示弹框
    private String androidId;
    private String answer;
    private String sourceId;
    @Nullable private Integer  keywordId;
    /**
     * A plain int, unlike the nullable keywordId above, so an unset subcategory reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int subcategoryId;
    @Nullable private Integer bootUpOrder; //启动顺序
    private String adpr;//批量请求标识，通用广告请求id
    private String adSource;
    private String displayAnimation;//显示动画
    private String sequence;//广告请求位置信息
    /**
     * Passed through as text; this class neither creates nor checks the token.
     */
    private String showToken;
    private String sponsorStyle;//赞助商样式
    private String rank;
    private String homeRank;
    private int frames;//AD_CARD_SHOW 当前卡片所展示帧数
    private int showPlace;//AD_CARD_SHOW 某一帧显示充满时对应的帧数
    private int showType;
    /**
     * Kept as a String, whereas AdAlbumUnLock and AdUnLockPayBaseModel hold responseId as a long,
     * so a value copied between them needs conversion.
     */
    private String responseId;//广告流响应id
    /**
     * This getter for isDisplayedInScreen is named after the field, without a get prefix. It
     * returns the boxed Integer, so the result can be null.
     */
    public Integer isDisplayedInScreen() {
        return isDisplayedInScreen;
    }



    public String getAdBucketIds() {
        return adBucketIds;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdpr() {
        return adpr;
    }

    @Nullable public Long getAlbumId() {
        return albumId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAnswer() {
        return answer;
    }

    @Nullable public Integer getBootUpOrder() {
        return bootUpOrder;
    }

    @Nullable public Long getBroadcastId() {
        return broadcastId;
    }

    public String getBucketIds() {
        return bucketIds;
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Nullable public Integer getCloseStyle() {
        return closeStyle;
    }

    @Nullable public Integer getColumnSequence() {
        return columnSequence;
    }

    @Nullable public Integer getCompleteType() {
        return completeType;
    }

    public String getDisplayAnimation() {
        return displayAnimation;
    }

    public String getDropDownStage() {
        return dropDownStage;
    }

    /**
     * Named without the is prefix of the field. Gson works from field names, so the serialized key
     * stays isEffectiveExposure whatever this getter is called.
     */
    @Nullable public Boolean getEffectiveExposure() {
        return isEffectiveExposure;
    }

    public int getFrames() {
        return frames;
    }

    public String getHomeRank() {
        return homeRank;
    }

    @Nullable public Integer getKeywordId() {
        return keywordId;
    }

    public String getPopupId() {
        return popupId;
    }

    /**
     * Returns the boxed field as is, so the result may be null. Unboxing it in an if test throws
     * when no value was set.
     */
    public Boolean getPrompted() {
        return isPrompted;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getRank() {
        return rank;
    }

    public String getRealLink() {
        return realLink;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getSequence() {
        return sequence;
    }

    public int getShowPlace() {
        return showPlace;
    }

    public String getShowToken() {
        return showToken;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Null means the skip state was never set; false is an explicit not-skipped.
     */
    @Nullable public Boolean getSkip() {
        return isSkip;
    }

    public String getSourceId() {
        return sourceId;
    }

    @Nullable public Integer getSourcePage() {
        return sourcePage;
    }

    public String getSponsorStyle() {
        return sponsorStyle;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public String getTime() {
        return time;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getType() {
        return type;
    }

    public void setAdBucketIds(String adBucketIds) {
        this.adBucketIds = adBucketIds;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdpr(String adpr) {
        this.adpr = adpr;
    }

    public void setAlbumId(@Nullable Long albumId) {
        this.albumId = albumId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBootUpOrder(@Nullable Integer bootUpOrder) {
        this.bootUpOrder = bootUpOrder;
    }

    public void setBroadcastId(@Nullable Long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setBucketIds(String bucketIds) {
        this.bucketIds = bucketIds;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCloseStyle(@Nullable Integer closeStyle) {
        this.closeStyle = closeStyle;
    }

    public void setColumnSequence(@Nullable Integer columnSequence) {
        this.columnSequence = columnSequence;
    }

    public void setCompleteType(@Nullable Integer completeType) {
        this.completeType = completeType;
    }

    public void setDisplayAnimation(String displayAnimation) {
        this.displayAnimation = displayAnimation;
    }

    /**
     * Sets the field read by isDisplayedInScreen(). Passing null returns it to the unset state.
     */
    public void setDisplayedInScreen(Integer displayedInScreen) {
        isDisplayedInScreen = displayedInScreen;
    }

    public void setDropDownStage(String dropDownStage) {
        this.dropDownStage = dropDownStage;
    }

    public void setEffectiveExposure(@Nullable Boolean effectiveExposure) {
        isEffectiveExposure = effectiveExposure;
    }

    /**
     * Stored as given. frames and showPlace are set separately, so callers keep the two
     * consistent.
     */
    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setHomeRank(String homeRank) {
        this.homeRank = homeRank;
    }

    public void setKeywordId(@Nullable Integer keywordId) {
        this.keywordId = keywordId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setPrompted(Boolean prompted) {
        isPrompted = prompted;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRealLink(String realLink) {
        this.realLink = realLink;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setShowPlace(int showPlace) {
        this.showPlace = showPlace;
    }

    public void setShowToken(String showToken) {
        this.showToken = showToken;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSkip(@Nullable Boolean skip) {
        isSkip = skip;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourcePage(@Nullable Integer sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setSponsorStyle(String sponsorStyle) {
        this.sponsorStyle = sponsorStyle;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
