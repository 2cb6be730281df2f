/*
 * Extends the base Banner with advertising, tracking and routing data. Besides the empty
 * constructor, it can be filled three ways: a copy constructor, a factory that maps an Advertis ad
 * onto a banner, and a constructor that parses a JSON string. The copy and factory paths pass list
 * and share-data references straight through, so the new banner shares those objects with its
 * source. The JSON path reads only a fixed set of keys and swallows any parse error, so bad input
 * gives back a partly filled banner instead of failing.
 */
package com.ximalaya.ting.android.host.model.rank;

import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.opensdk.model.advertis.AdShareDataForOpenSDK;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerM extends Banner {
    /**
     * Equals the content type 10 that thirdAd2BannerM writes as a literal, so comparing
     * getBannerContentType() with this constant matches banners built by that factory.
     */
    public static final int TYPE_AD = 10;
    private int activityId;
    private int adtype;
    private String adName;
    private String adMark;
    private int isInternal;
    private List<String> clickUrls;
    private List<String> showUrls;
    private List<String> thirdShowStatUrls;
    private List<String> thirdClickStatUrls;
    private List<String> clickTokens;
    private List<String> showTokens;
    private long liveId;
    private long roomId;
    private boolean isAd;
    private boolean isShareFlag;
    private AdShareDataForOpenSDK shareData;
    private int openlinkType;
    private String realLink;
    private String recSrc;
    private String recTrack;
    private long responseId;
    private int specialId;
    private int subType;
    private String thirdStatUrl;
    private boolean isLandScape;

    public BannerM() {
    }

    /**
     * Copies the inherited Banner fields through their setters, then this class's fields. The copy
     * is shallow: clickUrls, showUrls, the stat URL and token lists, and shareData are the same
     * objects in both banners, so editing one list changes both. Passing null throws
     * NullPointerException at the first getter call.
     */
    public BannerM(BannerM bannerM) {
        setBannerId(bannerM.getBannerId());
        setBannerTitle(bannerM.getBannerTitle());
        setBannerShortTitle(bannerM.getBannerShortTitle());
        setBannerUrl(bannerM.getBannerUrl());
        setBannerRedirectUrl(bannerM.getBannerRedirectUrl());
        setCanShare(bannerM.isCanShare());
        setBannerContentType(bannerM.getBannerContentType());
        setBannerUid(bannerM.getBannerUid());
        setTrackId(bannerM.getTrackId());
        setColumnId(bannerM.getColumnId());
        setColumnContentType(bannerM.getColumnContentType());
        setAlbumId(bannerM.getAlbumId());
        setThirdPartyUrl(bannerM.getThirdPartyUrl());
        setExternalUrl(bannerM.isExternalUrl());
        this.activityId = bannerM.activityId;
        this.specialId = bannerM.specialId;
        this.liveId = bannerM.liveId;
        this.roomId = bannerM.roomId;
        this.subType = bannerM.subType;
        this.thirdStatUrl = bannerM.thirdStatUrl;
        this.shareData = bannerM.shareData;
        this.isShareFlag = bannerM.isShareFlag;
        this.adtype = bannerM.adtype;
        this.clickUrls = bannerM.clickUrls;
        this.showUrls = bannerM.showUrls;
        this.openlinkType = bannerM.openlinkType;
        this.isAd = bannerM.isAd;
        this.adName = bannerM.adName;
        this.thirdShowStatUrls = bannerM.thirdShowStatUrls;
        this.thirdClickStatUrls = bannerM.thirdClickStatUrls;
        this.showTokens = bannerM.showTokens;
        this.clickTokens = bannerM.clickTokens;
        this.realLink = bannerM.getRealLink();
        this.recSrc = bannerM.getRecSrc();
        this.recTrack = bannerM.getRecTrack();
        this.responseId = bannerM.getResponseId();
        this.adMark = bannerM.getAdMark();
        this.isInternal = bannerM.isInternal;
    }

    /**
     * Builds an ad banner from an Advertis. The id, name, image and link map onto the Banner
     * fields, the content type is fixed at 10, and isAd is set to true. adName comes from the
     * caller, not from the ad. Lists and share data are passed by reference, and a null advertis
     * throws NullPointerException on the first getter.
     */
    public static BannerM thirdAd2BannerM(Advertis advertis, String adName) {
        BannerM bannerM = new BannerM();
        bannerM.setBannerId(advertis.getAdid());
        bannerM.setBannerShortTitle(advertis.getName());
        bannerM.setBannerTitle(advertis.getName());
        bannerM.setBannerUrl(advertis.getImageUrl());
        bannerM.setBannerContentType(10);
        bannerM.setClickUrls(advertis.getClickUrls());
        bannerM.setShowUrls(advertis.getShowUrls());
        bannerM.setAdtype(advertis.getAdtype());
        bannerM.setBannerRedirectUrl(advertis.getLinkUrl());
        // The ad's single third-party stat URL is stored twice, as the inherited thirdPartyUrl and
        // as this class's thirdStatUrl, so readers of either field see the same value.
        bannerM.setThirdPartyUrl(advertis.getThirdStatUrl());
        bannerM.setThirdStatUrl(advertis.getThirdStatUrl());
        bannerM.setShareFlag(advertis.isShareFlag());
        bannerM.setShareData(advertis.getShareData());
        bannerM.setOpenlinkType(advertis.getOpenlinkType());
        bannerM.setAd(true);
        bannerM.setAdName(adName);
        bannerM.setBannerTitle(advertis.getName());
        bannerM.setThirdShowStatUrls(advertis.getThirdShowStatUrls());
        bannerM.setThirdClickStatUrls(advertis.getThirdClickStatUrls());
        bannerM.setClickTokens(advertis.getClickTokens());
        bannerM.setShowTokens(advertis.getShowTokens());
        bannerM.setRealLink(advertis.getRealLink());
        bannerM.setRecSrc(advertis.getRecSrc());
        bannerM.setRecTrack(advertis.getRecTrack());
        bannerM.setResponseId(advertis.getResponseId());
        bannerM.setAdMark(advertis.getAdMark());
        bannerM.setIsInternal(advertis.getIsInternal());
        bannerM.setLandScape(advertis.isLandScape());
        return bannerM;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public String getAdMark() {
        return this.adMark;
    }

    /**
     * Carries the AdManager.positionName annotation. It returns whatever setAdName or the factory
     * stored, with no check here.
     */
    @AdManager.positionName
    public String getAdName() {
        return this.adName;
    }

    public int getAdtype() {
        return this.adtype;
    }

    public List<String> getClickTokens() {
        return this.clickTokens;
    }

    public List<String> getClickUrls() {
        return this.clickUrls;
    }

    public int getIsInternal() {
        return this.isInternal;
    }

    public long getLiveId() {
        return this.liveId;
    }

    public int getOpenlinkType() {
        return this.openlinkType;
    }

    public String getRealLink() {
        return this.realLink;
    }

    public String getRecSrc() {
        return this.recSrc;
    }

    public String getRecTrack() {
        return this.recTrack;
    }

    public long getResponseId() {
        return this.responseId;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public AdShareDataForOpenSDK getShareData() {
        return this.shareData;
    }

    public List<String> getShowTokens() {
        return this.showTokens;
    }

    public List<String> getShowUrls() {
        return this.showUrls;
    }

    public int getSpecialId() {
        return this.specialId;
    }

    public int getSubType() {
        return this.subType;
    }

    public List<String> getThirdClickStatUrls() {
        return this.thirdClickStatUrls;
    }

    public List<String> getThirdShowStatUrls() {
        return this.thirdShowStatUrls;
    }

    public String getThirdStatUrl() {
        return this.thirdStatUrl;
    }

    public boolean isAd() {
        return this.isAd;
    }

    public boolean isLandScape() {
        return this.isLandScape;
    }

    public boolean isShareFlag() {
        return this.isShareFlag;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setClickTokens(List<String> clickTokens) {
        this.clickTokens = clickTokens;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public void setLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setOpenlinkType(int openlinkType) {
        this.openlinkType = openlinkType;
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

    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setShareData(AdShareDataForOpenSDK adShareDataForOpenSDK) {
        this.shareData = adShareDataForOpenSDK;
    }

    public void setShareFlag(boolean isShareFlag) {
        this.isShareFlag = isShareFlag;
    }

    public void setShowTokens(List<String> showTokens) {
        this.showTokens = showTokens;
    }

    public void setShowUrls(List<String> showUrls) {
        this.showUrls = showUrls;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setThirdClickStatUrls(List<String> thirdClickStatUrls) {
        this.thirdClickStatUrls = thirdClickStatUrls;
    }

    public void setThirdShowStatUrls(List<String> thirdShowStatUrls) {
        this.thirdShowStatUrls = thirdShowStatUrls;
    }

    public void setThirdStatUrl(String thirdStatUrl) {
        this.thirdStatUrl = thirdStatUrl;
    }

    /**
     * Parses a banner from a JSON string using opt lookups, so a missing key leaves numbers at 0,
     * booleans false and strings empty instead of failing. adtype, adName, isAd, isInternal,
     * clickUrls, showUrls and isLandScape are not read here and stay at their defaults.
     */
    public BannerM(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);

            setBannerId(json.optLong("id"));
            setBannerShortTitle(json.optString("shortTitle"));
            setBannerTitle(json.optString("longTitle"));
            // Uses pic whenever that key exists, even if its value is empty, and falls back to
            // banner_url only otherwise. For example, with pic set to a.png and banner_url to
            // b.png the URL becomes a.png; with neither key present the URL is empty.
            if (json.has("pic")) {
                setBannerUrl(json.optString("pic"));
            } else {
                setBannerUrl(json.optString("banner_url"));
            }
            setBannerContentType(json.optInt("type"));
            setBannerRedirectUrl(json.optString("url"));
            activityId = json.optInt("activityId");
            liveId = json.optLong("liveId");
            roomId = json.optLong("roomId");
            setCanShare(json.optBoolean("isShare"));
            setExternalUrl(json.optBoolean("is_External_url"));
            setAlbumId(json.optLong("albumId"));
            setTrackId(json.optInt("trackId"));
            setSubType(json.optInt("subType"));
            setSpecialId(json.optInt("specialId"));
            setThirdStatUrl(json.optString("third_url"));
            setBannerUid(json.optInt("uid"));
            // The key is read exactly as openlinkTyp; a payload that spells it any other way
            // leaves openlinkType at 0.
            setOpenlinkType(json.optInt("openlinkTyp"));
            // shareData is built only when the key is present, from that value's string form, and
            // otherwise stays null. If the nested constructor throws, the outer catch ends
            // parsing, and every field after this point keeps its default.
            if (json.has("shareData")) {
                setShareData(new AdShareDataForOpenSDK(json.optString("shareData")));
            }
            setShareFlag(json.optBoolean("isShareFlag", false));
            // Each of the four arrays below is copied element by element into a new ArrayList
            // through optString. A missing or non-array key leaves the matching list null, not
            // empty, so readers must check for null.
            JSONArray thirdShowStatUrlsArr = json.optJSONArray("thirdShowStatUrls");
            if (thirdShowStatUrlsArr != null) {
                List<String> thirdShowStatUrls = new ArrayList<>();
                for (int i = 0, length = thirdShowStatUrlsArr.length(); i < length; i++) {
                    thirdShowStatUrls.add(thirdShowStatUrlsArr.optString(i));
                }
                setThirdShowStatUrls(thirdShowStatUrls);
            }
            JSONArray thirdClickStatUrlsArr = json.optJSONArray("thirdClickStatUrls");
            if (thirdClickStatUrlsArr != null) {
                List<String> thirdClickStatUrls = new ArrayList<>();
                for (int i = 0, length = thirdClickStatUrlsArr.length(); i < length; i++) {
                    thirdClickStatUrls.add(thirdClickStatUrlsArr.optString(i));
                }
                setThirdClickStatUrls(thirdClickStatUrls);
            }

            JSONArray showTokensArr = json.optJSONArray("showTokens");
            if (showTokensArr != null) {
                List<String> showTokens = new ArrayList<>();
                for (int i = 0, length = showTokensArr.length(); i < length; i++) {
                    showTokens.add(showTokensArr.optString(i));
                }
                setShowTokens(showTokens);
            }
            JSONArray clickTokensArr = json.optJSONArray("clickTokens");
            if (clickTokensArr != null) {
                List<String> clickTokens = new ArrayList<>();
                for (int i = 0, length = clickTokensArr.length(); i < length; i++) {
                    clickTokens.add(clickTokensArr.optString(i));
                }
                setClickTokens(clickTokens);
            }
            // These four strings become empty when their keys are absent, unlike the null they
            // hold after the empty constructor.
            setRealLink(json.optString("realLink"));
            setRecSrc(json.optString("recSrc"));
            setRecTrack(json.optString("recTrack"));
            setResponseId(json.optLong("responseId"));
            setAdMark(json.optString("adMark"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
