/*
 * Holds the unlock state for an ad-based unlock: an ad id, a link, pop-up button copy, limits, an
 * interval and a status code. The two status checks both read unlockStatus. converToAdvertis
 * builds a minimal Advertis from the ad id and link, so the record can be handed to code that
 * expects that type.
 */
package com.ximalaya.ting.android.host.model.ad;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

/**
 * 广告解锁支付的基类
 */
public class AdUnLockPayBaseModel {

    private int adid;
    //各地区解锁次数限制
    private String albumUnlockLimitCount;
    private String link;
    //弹框中button的文案
    private String popButtonCopy;
    //推荐专辑信息
    private String recommendAlbums;
    private long responseId;
    /**
     * Gson fills this field from the JSON key positionName, so the Java name sourceName differs
     * from the wire name.
     */
    @SerializedName("positionName")
    private String sourceName;
    //下次解锁的时间间隔
    private int unlockIntervalTime;
    //0: 未解锁, 2、3: 超过解锁限制
    private int unlockStatus;

    /**
     * Creates a fresh Advertis on each call and copies only adid and the link. Every other field
     * of this model is left at the Advertis defaults.
     */
    public Advertis converToAdvertis() {
        Advertis advertis = new Advertis();
        advertis.setAdid(adid);
        advertis.setLinkUrl(getLink());
        return advertis;
    }

    public int getAdid() {
        return adid;
    }

    public String getAlbumUnlockLimitCount() {
        return albumUnlockLimitCount;
    }

    public String getLink() {
        return link;
    }

    public String getPopButtonCopy() {
        return popButtonCopy;
    }

    public String getRecommendAlbums() {
        return recommendAlbums;
    }

    public long getResponseId() {
        return responseId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getUnlockIntervalTime() {
        return unlockIntervalTime;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    /**
     * 是否超过解锁限制
     */
    public boolean isIsUnlockLimit() {
        // True only for status 2 or 3; status 0 or 1, for example, gives false.
        return getUnlockStatus() == 2 || getUnlockStatus() == 3;
    }

    /**
     * 解锁成功
     */
    public boolean isIsUnlocked() {
        // True for any non-zero status, so status 2 or 3 makes both this method and
        // isIsUnlockLimit() return true.
        return unlockStatus != 0;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public void setAlbumUnlockLimitCount(String albumUnlockLimitCount) {
        this.albumUnlockLimitCount = albumUnlockLimitCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPopButtonCopy(String popButtonCopy) {
        this.popButtonCopy = popButtonCopy;
    }

    public void setRecommendAlbums(String recommendAlbums) {
        this.recommendAlbums = recommendAlbums;
    }

    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setUnlockIntervalTime(int unlockIntervalTime) {
        this.unlockIntervalTime = unlockIntervalTime;
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }
}
