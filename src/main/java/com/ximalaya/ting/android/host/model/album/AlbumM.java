package com.ximalaya.ting.android.host.model.album;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Primitives;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.downloadservice.DownloadedAlbum;
import com.ximalaya.ting.android.host.data.model.feed.AttentionModel;
import com.ximalaya.ting.android.host.model.account.AnchorStoreInfo;
import com.ximalaya.ting.android.host.model.ad.AnchorAlbumAd;
import com.ximalaya.ting.android.host.model.ad.BubbleAd;
import com.ximalaya.ting.android.host.model.ad.ItemAds;
import com.ximalaya.ting.android.host.model.community.CommunityInfo;
import com.ximalaya.ting.android.host.model.group.GroupInfo;
import com.ximalaya.ting.android.host.model.play.AlbumCheckInFoldBackModel;
import com.ximalaya.ting.android.host.model.play.AlbumFreeToPaidInfo;
import com.ximalaya.ting.android.host.model.play.ShareToFreeListenPlayModel;
import com.ximalaya.ting.android.host.model.search.SearchMetadata;
import com.ximalaya.ting.android.host.model.setting.WholeAlbumVipButtonSource;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album's own data (id, title, covers, album intro, tags, counts and more) is written through
 * inherited setters in the parse methods, while the fields declared here hold the extra app-side
 * data. Several getters further down override Album's getters so that ad content can take their
 * place.
 */
public class AlbumM extends Album {
   /**
    * Fixed so that Java serialization of stored instances stays compatible across builds; changing
    * it makes previously serialized AlbumM objects fail to deserialize.
    */
   private static final long serialVersionUID = 775089848080857416L;
   /**
    * avatarPath, categoryName and category start as empty strings, so their getters return ""
    * rather than null on an album built with the no-arg constructor or by convertAd.
    */
   private String avatarPath = "";
   private String categoryName = "";
   private String category = "";
   /**
    * user_source and verify_type keep the snake_case of the JSON keys that parseAlbum copies into
    * them unconditionally, so a payload without those keys resets them to "" and 0.
    */
   private String user_source;
   private String highLightTitle;
   private String highLightTitle2;
   private int verify_type;
   /**
    * parseAlbum writes this twice from the same "playTrackId" key, so it ends up as that key's
    * number, or 0 when the key is absent.
    */
   private long playTrackId;
   /**
    * parseAlbum falls back to -1 when "price" is missing, and parseOrderPrice falls back to 0.
    * getValidDisplayPrice treats any value not above zero as "no numeric price" and shows the
    * server's display text instead, so both fallbacks behave the same there.
    */
   private double price;
   /**
    * Replaced by parseAlbum only when "dooolyVipPrice" is present, so an earlier value survives a
    * later parse that lacks the key.
    */
   private double dooolyVipPrice;
   /**
    * Read in two places: getSpannablePrice treats values below 0.01 as no price, and
    * getValidDisplayDiscountedPrice treats a value equal to price as no discount. parseAlbum
    * defaults it to 0, and a price_types object can overwrite it afterwards.
    */
   private double discountedPrice;
   /**
    * Server text that carries both the number and its unit. obtainUnitOfPrice and
    * getValidDisplayPrice remove the two-decimal form of price from this text to recover the unit.
    */
   private String displayPrice;
   private String displayDiscountedPrice;
   /**
    * Filled from "serialState", or from "serializeStatus" only when "serialState" is absent. With
    * neither key present, the previous value is kept.
    */
   private int serialState;
   /**
    * Appended after the number in getSpannablePrice. parseAlbum takes it from
    * "price_unit_per_album" or "priceUnit", and a later "price_types" object overrides it with its
    * "price_unit".
    */
   private String priceUnit;
   /**
    * parseAlbum prefers "price_type_id" over "priceTypeId", and a price_types object overwrites it
    * again; parseSimpleAlbum reads only "priceTypeId".
    */
   private int priceTypeId;
   /**
    * Both parsers check for the camelCase key with has() before falling back to "price_type_enum".
    * A present but non-numeric camelCase value therefore yields 0 instead of falling through to
    * the snake_case key.
    */
   private int priceTypeEnum;
   private long uid;
   private boolean authorized;
   /**
    * Set from "totalTrackCount" and overwritten by "total_track_count" when a price_types object
    * is present. It is separate from the inherited include-track count, which parseTracks sets
    * from the list's totalCount.
    */
   private int totalTrackCount;
   private int updateCount;
   /**
    * A second intro store, separate from the inherited album intro. setIntro, parseSimpleAlbum and
    * the tail of parseAlbum write it, and the parsers do so only when an "intro" key exists.
    */
   private String intro = "";
   /**
    * parseAlbum writes this unconditionally ("" when missing), while parseAlbumDetail falls back
    * to "richIntro" and parseSimpleAlbum writes only when the key is present.
    */
   private String introRich = "";

   private boolean hasGetFavoriteStatus = false;
   private boolean isRecommended = false;
   /**
    * parseAlbum defaults this to true when "isRecordDesc" is missing, unlike the field's own false
    * default.
    */
   private boolean isRecordDesc;
   /**
    * No parser touches this; it carries selection state set through setSelected.
    */
   private boolean isSelected;
   /**
    * Written by parseAlbum and again at the data level of parseAlbumMNew. The data-level read runs
    * after the nested album parse and is unconditional, so its value (false when the key is
    * absent) wins.
    */
   private boolean showFeedButton;
   private String activityTag;

   /**
    * Gson maps the JSON name "isDraft" to this field. parseAlbum writes it directly when the key
    * exists, and getIsDraft, setIsDraft and setDraft all read or write this one flag.
    */
   @SerializedName("isDraft")
   private boolean isDraft;
   private String timeTag;
   /**
    * pageId and pageSize are overwritten by parseTracks and again by parseAlbumPageNewContents
    * from its newContents object, so whichever page block is parsed last decides them.
    */
   private int pageId;
   private int pageSize;
   /**
    * Replaced by parseAlbumRec, which is called for the "recs" section and again for
    * "otherPayAlbum" inside albumPageNewContents. Because the second call runs later, its result,
    * including null for a non-object value, replaces the first.
    */
   private AlbumRecommends albumRecommends;
   private String description;
   /**
    * Null when the key is absent, when the value isn't an array, or when any element fails the
    * String cast in parseJsonArray; partial lists are never stored.
    */
   private List<String> albumIntroduces;

   public String getActivityTag() {
       return activityTag;
   }

   public void setActivityTag(String activityTag) {
       this.activityTag = activityTag;
   }

   public int getPriceTypeEnum() {
       return priceTypeEnum;
   }

   public void setPriceTypeEnum(int priceTypeEnum) {
       this.priceTypeEnum = priceTypeEnum;
   }

   public boolean isSupportCoupon() {
       return isSupportCoupon;
   }

   public void setSupportCoupon(boolean supportCoupon) {
       isSupportCoupon = supportCoupon;
   }

   public boolean isSearchModuleItemClicked() {
       return isSearchModuleItemClicked;
   }

   public void setSearchModuleItemClicked(boolean searchModuleItemClicked) {
       isSearchModuleItemClicked = searchModuleItemClicked;
   }

   public int getZoneId() {
       return zoneId;
   }

   public void setZoneId(int zoneId) {
       this.zoneId = zoneId;
   }

    /**
     * Declared after its accessors. parseAlbum writes it unconditionally, so album JSON without
     * "zoneId" resets it to 0.
     */
    private int zoneId;
    private boolean isSearchModuleItemClicked;
    /**
     * parseTracks replaces this with a fresh list at the start of every call. A second call in the
     * same parse (data.tracks followed by data.list in parseAlbumMNew) therefore discards the
     * first result.
     */
    private CommonTrackList<TrackM> commonTrackList;
    /**
     * Built only by parseAlbumDetail from "showTagList". It keeps its previous value when that key
     * is missing or empty.
     */
    private List<TagResult> tagResults;
    /**
     * coverOrigin, coverWebLarge and albumCoverUrl290 are set unconditionally by parseAlbum with
     * "" fallbacks, so a parse without those keys clears earlier values. coverPathHighClear is
     * only set when its own key exists.
     */
    private String coverOrigin;
    private String coverPathHighClear;//高清封面
    private String coverWebLarge;
    private String albumCoverUrl290;
    private long channelId;
    /**
     * Not filled by any parser; callers set it through setIndexOfList.
     */
    private int indexOfList;
    /**
     * Set only through setGdtAd or convertGDTAd; it sits alongside the Advertis held in ad.
     */
    private NativeADDataRef gdtAd;
    private boolean currentAdStatue;

    /**
     * Rebuilt from scratch by each parseAlbumPageNewContents call; nothing else in this class
     * writes it.
     */
    private AlbumPageNewContents albumPageNewContents;
    private boolean hasRecs;
    private String recAlbumsPanelTitle;
    /**
     * Replaced only when "hasWiretapped" is present in the album JSON.
     */
    private boolean hasWiretapped;
    /**
     * Gson reads and writes this field under the name "viewTag", while parseAlbumMNew copies it
     * from the "viewTab" key of the data object, with "" as the fallback.
     */
    @SerializedName("viewTag")
    private String viewTab;

    /**
     * parseSimpleAlbum writes this unconditionally (false when missing), while parseAlbum writes
     * it only when "isNoCopyright" is present.
     */
    private boolean isNoCopyright;//是否是无版权声明
    /**
     * parseAlbum writes this unconditionally, so a missing "status" resets it to 0.
     */
    private int status;
    /**
     * The -1 fallback applies only when "roomId" is present but not numeric, because the read is
     * guarded by has().
     */
    private long roomId;
    /**
     * Written only from the data level of parseAlbumMNew, and only when "isOfflineHidden" exists
     * there.
     */
    private boolean isOfflineHidden;//下架状态
    /**
     * Deserialized with Gson from the "vipResource" text. If Gson throws, the exception is logged
     * and the previous value is kept.
     */
    private WholeAlbumVipButtonSource wholeAlbumVipButtonSource;
    private HistoryModel historyModel;
    private AlbumGuideVipResourceModel guideVipResourceModel;
    private AlbumListGuideVipResourceModel listGuideVipResourceModel;
    /**
     * Raw JSON text of data.activities, kept unparsed for later consumers.
     */
    private String couponActivities;
    /**
     * Raw JSON text of data.availablePromotions, kept unparsed.
     */
    public String availablePromotions;
    private boolean hasVoucher;
    /**
     * Gson accepts either spelling. parseAlbum checks "refundSupportType" before
     * "refund_support_type" and leaves the field alone when neither is present.
     */
    @SerializedName(value = "refund_support_type", alternate = "refundSupportType")
    private int refundSupportType;
    /**
     * Has no setter; only parseAlbumMNew writes it, using getBoolean, which throws for a value
     * that can't be read as a boolean.
     */
    private boolean isShowCommunity;

    /**
     * Built from data.groupInfo through getJSONObject, which throws when the value isn't an object
     * and so ends the rest of parseAlbumMNew.
     */
    private GroupInfo groupInfo;
    private boolean isAlbumRefunding;
    private long refundId;
    /**
     * Cache for getSpannablePrice. Being transient, it is skipped by Java serialization and by
     * Gson, so a restored instance rebuilds it on first use.
     */
    private transient SpannableString mSpannablePriceStr;
    /**
     * parseAlbum reads this with getInt. A non-numeric "vipFreeType" throws JSONException and
     * stops the rest of parseAlbum.
     */
    private int vipFreeType;

    public boolean isIfShowBubble() {
        return ifShowBubble;
    }

    public void setIfShowBubble(boolean ifShowBubble) {
        this.ifShowBubble = ifShowBubble;
    }

    /**
     * The field defaults to false, but both parsers read it with a true fallback.
     * isAuthorizedMember is always set to its inverse right after it is parsed.
     */
    private boolean ifShowBubble;
    /**
     * Replaced only when "refundStatusId" is present.
     */
    private int refundStatusId;
    /**
     * Written only from the album's "isAutoBuy" key.
     */
    private boolean isAutoBuy;
    /**
     * Deserialized with Gson from data.ebookInfo in parseAlbumMNew.
     */
    private EbookInfo ebookInfo;

    /**
     * 是否开启礼物功能
     */
    private boolean isOpenGiftSwitch;

    /**
     * The flag behind this getter is set only when "isOpenGiftSwitch" exists in the album JSON.
     */
    public boolean getIsOpenGiftSwitch() {
        return isOpenGiftSwitch;
    }

    public void setIsOpenGiftSwitch(boolean openGiftSwitch) {
        isOpenGiftSwitch = openGiftSwitch;
    }

    public boolean getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(boolean draft) {
        isDraft = draft;
    }

    /**
     * Writes the same field as setIsDraft; both names exist so either accessor style can be used.
     */
    public void setDraft(boolean draft) {
        isDraft = draft;
    }
    /**
     * Gson accepts both names. parseAlbum prefers "recReason" and falls back to "recommendReason"
     * only when the first is absent.
     */
    @SerializedName(value = "recReason",alternate = "recommendReason")
    private String recReason;

    public String getRecReason() {
        return recReason;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    /**
     * parseAlbum writes this unconditionally, 0 when missing.
     */
    private int boughtCount;
    /**
     * Filled from the "exclusive" key, not "isExclusive".
     */
    private boolean isExclusive;
    /**
     * Filled from the first key found among "commentsCounts", "commentsCount", "count_comment" and
     * "comments_count"; unchanged when none is present.
     */
    private int commentsCounts;
    /**
     * parseAlbum writes this unconditionally, 0 when missing.
     */
    private int columnType;
    /**
     * parseAlbum writes this unconditionally with a 0 fallback; displayVipPrice is the matching
     * server text.
     */
    private double vipPrice;
    private String displayVipPrice;
    private boolean isVip;
    /**
     * isVip, isVipFree and isBuyForGift are written unconditionally by parseAlbum, so a missing
     * key resets each to false.
     */
    private boolean isVipFree;
    private boolean isBuyForGift;
    /**
     * Deserialized with Gson from data.albumUnlockInfo; there is no setter.
     */
    private ShareToFreeListenPlayModel shareFreeListenModel;
    /**
     * hasRedPack and redPackCount are written together by parseRedPack from data.redPack.
     */
    private boolean hasRedPack;
    private int redPackCount;
    /**
     * Filled from "is_recommend" or "isRecommend". It is a different flag from isRecommended,
     * which no parser writes.
     */
    private boolean isRecommend;
    /**
     * Holds only the first element of the "campGroups" array, or 0 if that element isn't numeric;
     * an empty or missing array leaves it unchanged.
     */
    private long campGroupId;

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    /**
     * Replaced only when the album JSON has "trackId".
     */
    private long trackId;
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isShowRecommendTag() {
        return isShowRecommendTag;
    }

    public void setShowRecommendTag(boolean showRecommendTag) {
        isShowRecommendTag = showRecommendTag;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    /**
     * parseAlbum writes this unconditionally from "is_show_recommend_tag".
     */
    private boolean isShowRecommendTag;


    /**
     * salePoint and salePointPopup are each replaced only when their key is present.
     */
    private String salePoint;
    /**
     * Built by ItemAds.initItemAds from the data.itemAds array in parseAlbumMNew.
     */
    private ItemAds itemAds;
    /**
     * Public and filled from the "vipFirstStatus" key, whose name differs from this field's.
     */
    public int vipPriorListenStatus;

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public String getSalePointPopup() {
        return salePointPopup;
    }

    public void setSalePointPopup(String salePointPopup) {
        this.salePointPopup = salePointPopup;
    }

    private String salePointPopup;

    /**
     * parseAlbum writes this unconditionally from "isCommented".
     */
    private boolean isCommented;

    /**
     * Not filled by any parser here; it is set through setTimeline.
     */
    private String timeline;
    /**
     * parseAlbum writes this unconditionally, "" when "outline" is missing.
     */
    private String outline;
    /**
     * 下次更新提示
     */
    private String  nextUpdateDes;

    /**
     * Filled from "isFollowing" in album JSON. It is separate from isFollowed, which
     * parseAlbumUserInfo fills from the user section.
     */
    private boolean isFollowing;

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    /**
     * When an ad is attached and its description is non-empty, the ad text replaces the parsed
     * subtitle.
     */
    public String getSubTitle() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getDescription())) {
            return adInfo.getDescription();
        }
        return subTitle;
    }

    /**
     * Private, so only parseAlbum sets the subtitle, from "subtitle", "trackTitle" or
     * "description" in that order.
     */
    private void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String subTitle;
    /**
     * parseAlbum writes this unconditionally with a false fallback.
     */
    private boolean autoStart;
    private int serializeStatus;

    /**
     * True for albums that only wrap an ad, as built by convertAd and convertGDTAd.
     */
    public boolean isAd() {
        return isAd;
    }
    private String subDisplayText;

    /**
     * Overloaded with setAd(Advertis): this one sets the boolean marker, the other stores the ad
     * object.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    private boolean isAd = false;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Not filled by any parser; it is set through setDisplayText.
     */
    private String displayText;
    /**
     * The ad object itself; toAd reads it back, and it is null on albums parsed from plain album
     * JSON.
     */
    private Advertis ad;
    public NativeADDataRef getGdtAd() {
        return gdtAd;
    }

    public void setGdtAd(NativeADDataRef gdtAd) {
        this.gdtAd = gdtAd;
    }

    /**
     * parseAlbum reads "recInfo" twice: first as an object for recSrc and recTrack, then through
     * Gson into this field. A Gson failure is logged and leaves the previous value.
     */
    private RecInfo recInfo;
    /**
     * Gson maps "isFollowed" here; parseAlbumUserInfo sets it with a false fallback.
     */
    @SerializedName("isFollowed")
    private boolean isFollowed;

    /**
     * Public and built by AlbumCheckInFoldBackModel.parse from data.albumCheckInActivityInfo.
     */
    public AlbumCheckInFoldBackModel albumCheckInFoldBackModel;

    /**
     * cps分成比例
     */
    private double cpsProductCommission;
    /**
     * cps商品是否有效
     */
    private boolean isCpsProductExist;
    /**
     * cps佣金比例
     */
    private double cpsPromotionRate;
    /**
     * merchantOrderNo and the cps fields are each replaced only when their key is present in the
     * album JSON.
     */
    private String merchantOrderNo;

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public int getRefundStatusId() {
        return refundStatusId;
    }

    public void setRefundStatusId(int refundStatusId) {
        this.refundStatusId = refundStatusId;
    }


    public ShareToFreeListenPlayModel getShareFreeListenModel() {
        return shareFreeListenModel;
    }

    /**
     * parseAlbum writes contentType and key unconditionally, "" when missing.
     */
    private String contentType;
    private String key;
    /**
     * Not filled by any parser; it is set through setRecommendation.
     */
    private String recommendation;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getDisplayVipPrice() {
        return displayVipPrice;
    }

    public void setDisplayVipPrice(String displayVipPrice) {
        this.displayVipPrice = displayVipPrice;
    }

    public String getIntroRich() {
        return introRich;
    }

    public void setIntroRich(String introRich) {
        this.introRich = introRich;
    }
    public boolean isHasVoucher() {
        return hasVoucher;
    }

    public void setHasVoucher(boolean hasVoucher) {
        this.hasVoucher = hasVoucher;
    }
    public int getRefundSupportType() {
        return refundSupportType;
    }

    public void setRefundSupportType(int refundSupportType) {
        this.refundSupportType = refundSupportType;
    }

    public String getRecAlbumsPanelTitle() {
        return recAlbumsPanelTitle;
    }

    public void setRecAlbumsPanelTitle(String recAlbumsPanelTitle) {
        this.recAlbumsPanelTitle = recAlbumsPanelTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getIndexOfList() {
        return indexOfList;
    }

    public void setIndexOfList(int index) {
        this.indexOfList = index;
    }

    /**
     * Set only from data.channelId in parseAlbumMNew, when that key exists.
     */
    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long zoneId) {
        this.channelId = zoneId;
    }

    public AlbumRecommends getAlbumRecommends() {
        return albumRecommends;
    }

    public void setAlbumRecommends(AlbumRecommends albumRecommends) {
        this.albumRecommends = albumRecommends;
    }


    public String getCoverPathHighClear() {
        return coverPathHighClear;
    }

    public void setCoverPathHighClear(String coverPathHighClear) {
        this.coverPathHighClear = coverPathHighClear;
    }

    public String getCoverOrigin() {
        return coverOrigin;
    }

    public void setCoverOrigin(String coverOrigin) {
        this.coverOrigin = coverOrigin;
    }

    public String getCoverWebLarge() {
        return coverWebLarge;
    }

    public void setCoverWebLarge(String coverWebLarge) {
        this.coverWebLarge = coverWebLarge;
    }

    public String getAlbumCoverUrl290() {
        return albumCoverUrl290;
    }

    public void setAlbumCoverUrl290(String albumCoverUrl290) {
        this.albumCoverUrl290 = albumCoverUrl290;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public int getRedPackCount() {
        return redPackCount;
    }

    public void setRedPackCount(int redPackCount) {
        this.redPackCount = redPackCount;
    }

    public boolean isHasRedPack() {
        return hasRedPack;
    }

    public void setHasRedPack(boolean hasRedPack) {
        this.hasRedPack = hasRedPack;
    }
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUser_source() {
        return user_source;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }

    public int getVerify_type() {
        return verify_type;
    }

    public void setVerify_type(int verify_type) {
        this.verify_type = verify_type;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getDooolyVipPrice() {
        return dooolyVipPrice;
    }

    public void setDooolyVipPrice(double dooolyVipPrice) {
        this.dooolyVipPrice = dooolyVipPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public void setVipFree(boolean vipFree) {
        isVipFree = vipFree;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isBuyForGift() {
        return isBuyForGift;
    }

    public void setBuyForGift(boolean buyForGift) {
        isBuyForGift = buyForGift;
    }

    public double getAlbumPrice() {
        return albumPrice;
    }

    public void setAlbumPrice(double albumPrice) {
        this.albumPrice = albumPrice;
    }

    public double getAlbumDiscountedPrice() {
        return albumDiscountedPrice;
    }

    public void setAlbumDiscountedPrice(double albumDiscountedPrice) {
        this.albumDiscountedPrice = albumDiscountedPrice;
    }

    private double albumPrice;
    private double albumDiscountedPrice;

    /**
     * 专辑综合评分
     */
    @SerializedName("score")
    private double score;

    /**
     * parseAlbum fills the score from "score", or from "commentScore" only when "score" is absent;
     * with neither key the previous value stays.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getDisplayDiscountedPrice() {
        return displayDiscountedPrice;
    }

    public void setDisplayDiscountedPrice(String displayDiscountedPrice) {
        this.displayDiscountedPrice = displayDiscountedPrice;
    }

    /**
     * parseAlbum writes the field directly with getInt instead of going through this setter.
     */
    public void setVipFreeType(int vipFreeType) {
        this.vipFreeType = vipFreeType;
    }

    public int getVipFreeType() {
        return vipFreeType;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    /**
     * parseSimpleAlbum and parseAlbum both write this unconditionally from "isAuthorized".
     */
    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * Returns the price-type track total, not the count that parseTracks stores from totalCount.
     */
    public int getTotalTrackCount() {
        return totalTrackCount;
    }

    public void setTotalTrackCount(int totalTrackCount) {
        this.totalTrackCount = totalTrackCount;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    /**
     * 未阅读专辑评论数
     */
    private int unReadAlbumCommentCount;

    /**
     * Replaced only when "unReadAlbumCommentCount" is present.
     */
    public int getUnReadAlbumCommentCount() {
        return unReadAlbumCommentCount;
    }

    public void setUnReadAlbumCommentCount(int unReadAlbumCommentCount) {
        this.unReadAlbumCommentCount = unReadAlbumCommentCount;
    }

    public int getSerialState() {
        return serialState;
    }

    public void setSerialState(int serialState) {
        this.serialState = serialState;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    /**
     * parseSimpleAlbum reads this from "uid" and parseFeedAlbum from "albumUid". parseAlbum writes
     * it with a 0 fallback, while the Announcer built in the same call uses -1 when "uid" is
     * missing.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCommentsCounts() {
        return commentsCounts;
    }

    public void setCommentsCounts(int commentsCounts) {
        this.commentsCounts = commentsCounts;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * parseAlbum writes this unconditionally from "isVerified".
     */
    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    private boolean isVerified;

    /**
     * Filled from the "updatedCount" key.
     */
    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public boolean isAlbumRefunding() {
        return isAlbumRefunding;
    }

    public void setAlbumRefunding(boolean albumRefunding) {
        isAlbumRefunding = albumRefunding;
    }

    public boolean isHasWiretapped() {
        return hasWiretapped;
    }

    public void setHasWiretapped(boolean hasWiretapped) {
        this.hasWiretapped = hasWiretapped;
    }

    public double getCpsProductCommission() {
        return cpsProductCommission;
    }

    public void setCpsProductCommission(double cpsProductCommission) {
        this.cpsProductCommission = cpsProductCommission;
    }

    public boolean isCpsProductExist() {
        return isCpsProductExist;
    }

    public void setCpsProductExist(boolean cpsProductExist) {
        isCpsProductExist = cpsProductExist;
    }

    public double getCpsPromotionRate() {
        return cpsPromotionRate;
    }

    public void setCpsPromotionRate(double cpsPromotionRate) {
        this.cpsPromotionRate = cpsPromotionRate;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }
    /**
     * Cache for getValidDisplayDiscountedPrice. Only a non-empty result is reused, so an empty
     * result is recomputed on every call.
     */
    private String mValidDisplayDiscountedPrice;
    /**
     * Once a non-empty string is cached, later changes to discountedPrice, price or
     * displayDiscountedPrice no longer affect what this returns.
     */
    public String getValidDisplayDiscountedPrice() {
        if (!TextUtils.isEmpty(mValidDisplayDiscountedPrice)) {
            return mValidDisplayDiscountedPrice;
        }
        // An exact equality check on doubles decides that there is no discount. Example: price
        // 20.0 and discountedPrice 20.0 return "", and this result is not cached.
        if (discountedPrice == price) {
            return "";
        }
        // The two-decimal text that StringUtil.convertDouble produces for discountedPrice is what
        // gets looked for inside the server's display string.
        String discountedPriceFormat = StringUtil.convertDouble(discountedPrice, 2);
        String unitString = "喜点";
        // If displayDiscountedPrice contains that number text, every occurrence is removed and the
        // remainder becomes the unit. For example, if the number text is "15.00" and the display
        // string is "15.00 pts", the unit becomes " pts". Otherwise the built-in default unit text
        // is kept.
        if (!TextUtils.isEmpty(displayDiscountedPrice) && displayDiscountedPrice.contains(discountedPriceFormat)) {
            unitString = displayDiscountedPrice.replace(discountedPriceFormat, "");
        }
        // A positive discount is shown as StringUtil.subZeroAndDot of the number followed by the
        // unit found above.
        if (discountedPrice > 0) {
            mValidDisplayDiscountedPrice = StringUtil.subZeroAndDot(discountedPrice) + unitString;
        } else if (!TextUtils.isEmpty(displayDiscountedPrice)) {
            mValidDisplayDiscountedPrice = displayDiscountedPrice;
        } else {
            mValidDisplayDiscountedPrice = "";
        }
        return mValidDisplayDiscountedPrice;
    }

    /**
     * Not cached: every call recomputes the unit and text from price and displayPrice. The unit is
     * found with the same rule as obtainUnitOfPrice.
     */
    public String getValidDisplayPrice() {
        String unitString = "喜点";
        if (!TextUtils.isEmpty(displayPrice) && displayPrice.contains(StringUtil.convertDouble(price, 2))) {
            unitString = displayPrice.replace(StringUtil.convertDouble(price, 2), "");
        }
        // Example: with price -1 (parseAlbum's fallback when "price" is missing), this branch is
        // skipped and the method returns displayPrice if it is non-empty, else "".
        if(price>0){
            return StringUtil.subZeroAndDot(price) + unitString;
        }else if (!TextUtils.isEmpty(displayPrice)) {
            return displayPrice;
        } else {
            return "";
        }
    }
    /**
     * 展示大图
     */
    private String coverLargePop;

    /**
     * Filled unconditionally by parseAlbum from "coverLargePop", "" when missing.
     */
    public String getCoverLargePop() {
        return coverLargePop;
    }

    public void setCoverLargePop(String coverLargePop) {
        this.coverLargePop = coverLargePop;
    }
    public boolean isNoCopyright() {
        return isNoCopyright;
    }

    public void setNoCopyright(boolean noCopyright) {
        isNoCopyright = noCopyright;
    }

    public boolean isShowFeedButton() {
        return showFeedButton;
    }

    public void setShowFeedButton(boolean showFeedButton) {
        this.showFeedButton = showFeedButton;
    }
    /**
     * Built from data.albumLiveInfo through optJSONObject, so a non-object value passes null to
     * the AlbumLiveInfo constructor.
     */
    private AlbumLiveInfo albumLiveInfo;

    public AlbumLiveInfo getAlbumLiveInfo() {
        return albumLiveInfo;
    }

    public void setAlbumLiveInfo(AlbumLiveInfo albumLiveInfo) {
        this.albumLiveInfo = albumLiveInfo;
    }

    /**
     * parseAlbumMNew writes this unconditionally, "" when data.giftAlbum is missing.
     */
    private String giftAlbum;

    public String getGiftAlbum() {
        return giftAlbum;
    }

    public void setGiftAlbum(String giftAlbum) {
        this.giftAlbum = giftAlbum;
    }

    public int getColumnType() {
        return columnType;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    //关注
    private AttentionModel attentionModel;

    // 1 原创
    private int originalStatus;

    public int getOriginalStatus() {
        return originalStatus;
    }

    public void setOriginalStatus(int originalStatus) {
        this.originalStatus = originalStatus;
    }

    /**
     * Only an originalStatus of exactly 1 counts; parseAlbum replaces the status only when
     * "originalStatus" is present.
     */
    public boolean isOriginal() {
        return originalStatus == 1;
    }

    /**
     * liveStatus and liveRoomId are set from the user section by parseAlbumUserInfo, each only
     * when its key exists.
     */
    private int liveStatus;
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
    private long liveRoomId;

    /**
     * Filled from the album JSON's "roomId"; it is separate from liveRoomId, which comes from the
     * user section.
     */
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * No parser fills this; it is set through setAttentionModel.
     */
    public  AttentionModel getAttentionModel() {
        return attentionModel;
    }

    public  void setAttentionModel(AttentionModel attentionModel) {
        this.attentionModel = attentionModel;
    }

    /**
     * Written from "lastUptrackTitle" by both parseSimpleAlbum and parseAlbum, which also copy the
     * same text into the inherited LastUpTrack.
     */
    public String getLastUptrackTitle() {
        return lastUptrackTitle;
    }

    public void setLastUptrackTitle(String lastUptrackTitle) {
        this.lastUptrackTitle = lastUptrackTitle;
    }

    private String  lastUptrackTitle;

    /**
     * Built by BubbleAd.initBubbleAd from data.bubbleAd in parseAlbumMNew.
     */
    public BubbleAd getBubbleAd() {
        return bubbleAd;
    }

    public void setBubbleAd(BubbleAd bubbleAd) {
        this.bubbleAd = bubbleAd;
    }

    public ItemAds getItemAds() {
        return itemAds;
    }

    public void setItemAds(ItemAds mItemAds) {
        this.itemAds = mItemAds;
    }


    private BubbleAd bubbleAd;

    /**
     * Leaves every field at its declared default; convertAd and convertGDTAd use it to make
     * ad-only albums.
     */
    public AlbumM() {

    }

    public long getCampGroupId() {
        return campGroupId;
    }

    public void setCampGroupId(long campGroupId) {
        this.campGroupId = campGroupId;
    }

    /**
     * Copies the array's elements as strings in order.
     */
    private void setTrainingCampTags(JSONArray campTags) {
        if (campTags != null && campTags.length() > 0) {
            // The list is created at exactly the array's size, since every element is added.
            this.trainingCampTags = new ArrayList<>(campTags.length());
            for (int i = 0;i < campTags.length();i++) {
                // optString turns non-string elements into their text form instead of skipping
                // them.
                this.trainingCampTags.add(campTags.optString(i));
            }
        } else {
            // A null or empty array stores null, not an empty list, so readers of trainingCampTags
            // must check for null.
            this.trainingCampTags = null;
        }
    }

    /**
     * Public; written only by setTrainingCampTags when "campTags" is present.
     */
    public List<String> trainingCampTags;

    public AlbumCategoryRankInfo getAlbumCategoryRankInfo() {
        return albumCategoryRankInfo;
    }

    public void setAlbumCategoryRankInfo(AlbumCategoryRankInfo albumCategoryRankInfo) {
        this.albumCategoryRankInfo = albumCategoryRankInfo;
    }

    /**
     * Deserialized with Gson from data.albumCategoryRankInfo.
     */
    private AlbumCategoryRankInfo albumCategoryRankInfo;
    /**
     * No parser writes hasGetFavoriteStatus; it is set through its setter.
     */
    public boolean isHasGetFavoriteStatus() {
        return hasGetFavoriteStatus;
    }

    public void setHasGetFavoriteStatus(boolean hasGetFavoriteStatus) {
        this.hasGetFavoriteStatus = hasGetFavoriteStatus;
    }

    /**
     * A separate flag from isRecommend; only setRecommended writes it.
     */
    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isRecordDesc() {
        return isRecordDesc;
    }

    public void setRecordDesc(boolean recordDesc) {
        isRecordDesc = recordDesc;
    }


    /**
     * 会员定价
     */
    private String memberPrice;//会员价格
    /**
     * The four member price strings are not filled by any parser here; they are set only through
     * their setters.
     */
    private String memberDiscountPrice;//会员优惠价格
    private String memberDisplayPrice;//会员价格
    private String memberDispalyDiscountPrice;//会员优惠价格
    /**
     * 是否可以分享免费领取专辑
     */
    private boolean canShareAndStealListen;

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMemberDiscountPrice() {
        return memberDiscountPrice;
    }

    public void setMemberDiscountPrice(String memberDiscountPrice) {
        this.memberDiscountPrice = memberDiscountPrice;
    }

    public String getMemberDisplayPrice() {
        return memberDisplayPrice;
    }

    public void setMemberDisplayPrice(String memberDisplayPrice) {
        this.memberDisplayPrice = memberDisplayPrice;
    }

    public String getMemberDispalyDiscountPrice() {
        return memberDispalyDiscountPrice;
    }

    public void setMemberDispalyDiscountPrice(String memberDispalyDiscountPrice) {
        this.memberDispalyDiscountPrice = memberDispalyDiscountPrice;
    }

    /**
     * Replaced only when "canShareAndStealListen" is present.
     */
    public boolean isCanShareAndStealListen() {
        return canShareAndStealListen;
    }

    public void setCanShareAndStealListen(boolean canShareAndStealListen) {
        this.canShareAndStealListen = canShareAndStealListen;
    }

    public boolean isCurrentAdStatue() {
        return currentAdStatue;
    }

    public void setCurrentAdStatue(boolean currentAdStatue) {
        this.currentAdStatue = currentAdStatue;
    }

    /**
     * Creates the map on first use, so callers always get a non-null, shared, mutable map.
     * parseAlbumMNew stores "album_coupons" (raw text) and "subscriptionCount" (an int) in it.
     */
    public Map<String, Object> getExtras() {
        if (extras == null) {
            extras = new ArrayMap<>();
        }
        return extras;
    }

    /**
     * albumType comes from "albumType". It is separate from type, which comes from the "type" key.
     */
    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    private int albumType;
    public List<String> getAlbumIntroduces() {
        return albumIntroduces;
    }

    public void setAlbumIntroduces(List<String> albumIntroduces) {
        this.albumIntroduces = albumIntroduces;
    }

    public RecInfo getRecInfo() {
        return recInfo;
    }

    public void setRecInfo(RecInfo recInfo) {
        this.recInfo = recInfo;
    }

    public boolean isHasRecs() {
        return hasRecs;
    }

    public void setHasRecs(boolean hasRecs) {
        this.hasRecs = hasRecs;
    }

    public String getNextUpdateDes() {
        return nextUpdateDes;
    }

    public void setNextUpdateDes(String nextUpdateDes) {
        this.nextUpdateDes = nextUpdateDes;
    }

    public AlbumPageNewContents getAlbumPageNewContents() {
        return albumPageNewContents;
    }

    public void setAlbumPageNewContents(AlbumPageNewContents albumPageNewContents) {
        this.albumPageNewContents = albumPageNewContents;
    }

    /**
     * Lazily created by getExtras; read it only through that getter, since it stays null until the
     * first call.
     */
    private Map<String, Object> extras;

    /**
     * Reads the compact album shape whose id key is "albumId". A null object leaves the album
     * unchanged.
     */
    public void parseSimpleAlbum(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Unguarded reads below reset their fields to the opt defaults (false, 0, "") when a key
        // is missing, rather than keeping earlier values.
        this.setAuthorized(jsonObject.optBoolean("isAuthorized"));
        this.setId(jsonObject.optLong("albumId"));
        this.setUid(jsonObject.optLong("uid"));
        this.setIsPaid(jsonObject.optBoolean("isPaid"));
        this.setPriceTypeId(jsonObject.optInt("priceTypeId"));
        this.setAlbumTitle(jsonObject.optString("title"));

        if (jsonObject.has("priceTypeEnum")) {
            setPriceTypeEnum(jsonObject.optInt("priceTypeEnum", 0));
        } else {
            setPriceTypeEnum(jsonObject.optInt("price_type_enum", 0));
        }

        this.setCoverUrlSmall(jsonObject.optString("coverSmall"));
        this.setCoverUrlMiddle(jsonObject.optString("coverMiddle"));
        this.setCoverUrlLarge(jsonObject.optString("coverLarge"));
        // A missing "tracks" key gives -1, not 0, so readers can tell "unknown" apart from an
        // empty album.
        this.setIncludeTrackCount(jsonObject.optLong("tracks", -1L));
        this.setFavorite(jsonObject.optBoolean("isFavorite"));
        // createdAt and updatedAt also use -1 as their missing-key marker.
        this.setCreatedAt(jsonObject.optLong("createdAt", -1L));
        this.setUpdatedAt(jsonObject.optLong("updatedAt", -1L));
        // Here lastUptrackAt is stored as text; parseAlbum reads the same key as a number for
        // LastUpTrack and as text again for this field.
        this.setLastUptrackAt(jsonObject.optString("lastUptrackAt"));
        this.setPlayCount(jsonObject.optLong("playTimes"));
        // Must run before the isAuthorizedMember assignment, which reads the value parsed here; a
        // missing key yields true.
        this.setIfShowBubble(jsonObject.optBoolean("ifShowBubble",true));

        // "serialState" takes precedence; with neither key the previous state is kept.
        if (jsonObject.has("serialState")) {
            this.setSerialState(jsonObject.optInt("serialState"));
        } else if (jsonObject.has("serializeStatus")){
            this.setSerialState(jsonObject.optInt("serializeStatus"));
        }

        this.setNoCopyright(jsonObject.optBoolean("isNoCopyright"));
        // Example: "ifShowBubble": false makes isAuthorizedMember true. A missing key gives
        // ifShowBubble true, so isAuthorizedMember becomes false.
        this.isAuthorizedMember = !ifShowBubble;
        this.setLastUptrackTitle(jsonObject.optString("lastUptrackTitle"));
        // The following optional keys are written only when present, so earlier values survive.
        if (jsonObject.has("tagList")) {
            this.setAlbumTags(jsonObject.optString("tagList"));
        }
        if (jsonObject.has("customSubTitle")) {
            this.setCustomTitle(jsonObject.optString("customSubTitle"));
        }
        if(jsonObject.has("intro")){
            this.setIntro(jsonObject.optString("intro"));
        }

        if(jsonObject.has("introRich")){
            this.setIntroRich(jsonObject.optString("introRich"));
        }

        // Written unconditionally, so a missing key resets the version to 0 and gotoWholeAlbumNew
        // returns false.
        setGoToAlbumPresalePageVersion(jsonObject.optInt("goToAlbumPresalePageVersion", 0));

        if (jsonObject.has("ageLevel")) {
            this.setAgeLevel(jsonObject.optInt("ageLevel"));
        }
    }

    public HistoryModel getHistoryModel() {
        return historyModel;
    }

    public  void setHistoryModel(HistoryModel model) {
        this.historyModel = model;
    }

    /**
     * Reads the combined album-page response. Only the "data" object is used, and each of its
     * sections is handed to the matching parser in a fixed order.
     */
    public void parseAlbumMNew(JSONObject jsonObjAll) {

        if (jsonObjAll == null) {
            return;
        }

        // A response without "data" leaves the album unchanged.
        if (jsonObjAll.has("data")) {
            try {
                // getJSONObject throws when "data" isn't an object. That lands in the catch below
                // before any field is written.
                JSONObject jsonObject = jsonObjAll.getJSONObject("data");
                // "viewTab" is the key read here, while Gson maps the field under "viewTag".
                if (jsonObject.has("viewTab")) {
                    this.setViewTab(jsonObject.optString("viewTab",""));
                }
                // The album section runs first, so the detail, user, tracks and later sections
                // overwrite any field they share with it, such as id, album intro, tags,
                // announcer, include-track count and favorite.
                if (jsonObject.has("album")) {
                    JSONObject jsonObjectAlbum = jsonObject.optJSONObject("album");
                    this.parseAlbum(jsonObjectAlbum);
                }
                // parseAlbumDetail can throw JSONException for a malformed showTagList. That skips
                // every section after it, but fields already set by the album section stay.
                if (jsonObject.has("detail")) {
                    JSONObject jsonObjectAlbumDetail = jsonObject.optJSONObject("detail");
                    parseAlbumDetail(jsonObjectAlbumDetail);
                }

                // Replaces the announcer built by parseAlbum with one carrying follower count,
                // grade and verify type.
                if (jsonObject.has("user")) {
                    JSONObject jsonObjectAlbumuser = jsonObject.optJSONObject("user");
                    parseAlbumUserInfo(jsonObjectAlbumuser);
                }

                if (jsonObject.has("comments")) {
                    JSONObject jsonObjectAlbumComments = jsonObject.optJSONObject("comments");
                    parseAlbumComments(jsonObjectAlbumComments);
                }

                // A "recs" value that isn't an object passes null, which clears albumRecommends.
                if (jsonObject.has("recs")) {
                    JSONObject jsonObjectRecs = jsonObject.optJSONObject("recs");
                    parseAlbumRec(jsonObjectRecs);
                }

                // parseTracks is given the tracks object, whose own "list" holds the tracks.
                if (jsonObject.has("tracks")) {
                    JSONObject jsonObjectRecs = jsonObject.optJSONObject("tracks");
                    parseTracks(jsonObjectRecs, false);
                }
                if(jsonObject.has("channelId")){
                    this.setChannelId(jsonObject.optLong("channelId"));
                }
                // Here the data object itself is treated as a track page. Running after the tracks
                // section, it replaces commonTrackList and the page fields.
                if (jsonObject.has("list")) {
                    parseTracks(jsonObject, false);
                }

                // May call parseAlbumRec again for otherPayAlbum, which replaces the recommends
                // set from "recs".
                if(jsonObject.has("albumPageNewContents")){
                    JSONObject jsonObjectRecs = jsonObject.optJSONObject("albumPageNewContents");
                    parseAlbumPageNewContents(jsonObjectRecs);
                }

                if (jsonObject.has("redPack")) {
                    parseRedPack(jsonObject.optJSONObject("redPack"));
                }
                // Stored as raw text under "album_coupons" in extras, not parsed here.
                if (jsonObject.has("coupon")) {
                    getExtras().put("album_coupons",jsonObject.optString("coupon"));
                }
                // Unconditional and after parseAlbum, so a missing data-level key resets
                // showFeedButton to false.
                this.setShowFeedButton(jsonObject.optBoolean("showFeedButton"));

                setGiftAlbum(jsonObject.optString("giftAlbum"));

                if (jsonObject.has("recAlbumsPanelTitle")) {
                    setRecAlbumsPanelTitle(jsonObject.optString("recAlbumsPanelTitle"));
                }

                if (jsonObject.has("hasGroupInfo")) {
                    setHasGroupInfo(jsonObject.optBoolean("hasGroupInfo"));
                }
                if (jsonObject.has("isShowCommunity")) {
                    // getBoolean throws for a value that can't be read as a boolean. That ends the
                    // remaining sections through the catch below.
                    isShowCommunity =jsonObject.getBoolean("isShowCommunity");
                }

                if (jsonObject.has("groupInfo")) {
                    // getJSONObject throws for a non-object value, with the same effect as above.
                    this.setGroupInfo(new GroupInfo(jsonObject.getJSONObject("groupInfo")));
                }

                if(jsonObject.has("isAlbumRefunding")){
                    setAlbumRefunding(jsonObject.optBoolean("isAlbumRefunding"));
                }


                // optJSONObject hands null to the AlbumLiveInfo constructor when the value isn't
                // an object.
                if(jsonObject.has("albumLiveInfo")){
                    this.setAlbumLiveInfo(new AlbumLiveInfo(jsonObject.optJSONObject("albumLiveInfo")));
                }

                if(jsonObject.has("isOfflineHidden")){
                    setOfflineHidden(jsonObject.optBoolean("isOfflineHidden"));
                }

                // initGrouponInfo's return value is stored, so whatever it returns becomes
                // grouponInfo.
                if(jsonObject.has("grouponInfo")){
                    this.setGrouponInfo(new GrouponInfo().initGrouponInfo(jsonObject.optJSONObject("grouponInfo")));
                }

                if (jsonObject.has("bubbleAd")) {
                    this.setBubbleAd(new BubbleAd().initBubbleAd(jsonObject.optJSONObject("bubbleAd")));
                }

                if (jsonObject.has("itemAds")) {
                    this.setItemAds(new ItemAds().initItemAds(jsonObject.optJSONArray("itemAds")));
                }

                if (jsonObject.has("hasVoucher")) {
                    this.setHasVoucher(jsonObject.optBoolean("hasVoucher"));
                }

                // subscriptionCount goes into extras only when loginUser is an object that
                // contains it.
                if (jsonObject.has("loginUser")) {
                    JSONObject loginUserJsonObject = jsonObject.optJSONObject("loginUser");
                    if (loginUserJsonObject != null && loginUserJsonObject.has("subscriptionCount")) {
                        getExtras().put("subscriptionCount",loginUserJsonObject.optInt("subscriptionCount"));
                    }
                }

                if(jsonObject.has("communityInfo")){
                    // optString gives the object's JSON text for Gson to map. A Gson parse error
                    // is an unchecked exception, not a JSONException, so it is not caught here and
                    // reaches the caller.
                    communityInfo = new Gson().fromJson(jsonObject.optString("communityInfo"),CommunityInfo.class);
                }

                // Runs after parseAlbum, so data.subscribeStatus overrides the favorite flag taken
                // from the album section.
                if (jsonObject.has("subscribeStatus")){//是否订阅
                    this.setFavorite(jsonObject.optBoolean("subscribeStatus"));
                }

                if (jsonObject.has("musicArtistInfo")) {
                    this.setMusicArtistInfo(new Gson().fromJson(jsonObject.optString("musicArtistInfo"), ArtistListInfo.class));
                }

                // RecommendAlbumInfo.parseRecommendInfo receives null when the value isn't an
                // object.
                if (jsonObject.has("recommendAlbumInfo")) {
                    setRecommendAlbumInfo(RecommendAlbumInfo.parseRecommendInfo(jsonObject.optJSONObject("recommendAlbumInfo")));
                }

                // The key is spelled "albumGuidVipResourceInfo" in the response and must stay so.
                if(jsonObject.has("albumGuidVipResourceInfo")){
                    this.guideVipResourceModel =new AlbumGuideVipResourceModel(jsonObject.optJSONObject("albumGuidVipResourceInfo"));
                }
                if(jsonObject.has("trackPurchasePopupVipResourceInfo")){
                    this.listGuideVipResourceModel =new AlbumListGuideVipResourceModel(jsonObject.optJSONObject("trackPurchasePopupVipResourceInfo"));
                }
                if (jsonObject.has("vipCheckInActivityInfo")) {
                    vipCheckInActivityInfo =new VipCheckInActivityInfo(jsonObject.optJSONObject("vipCheckInActivityInfo"));
                }
                if (jsonObject.has("albumCategoryRankInfo")) {
                    this.setAlbumCategoryRankInfo(new Gson().fromJson(jsonObject.optString("albumCategoryRankInfo"),AlbumCategoryRankInfo.class));
                }

                // The "activities" text is kept raw in couponActivities.
                if (jsonObject.has("activities")) {
                   this.couponActivities = jsonObject.optString("activities");
                }
                if (jsonObject.has("availablePromotions")) {
                    this.availablePromotions = jsonObject.optString("availablePromotions");
                }
                if(jsonObject.has("albumUnlockInfo")){
                    this.shareFreeListenModel = new Gson().fromJson(jsonObject.optString("albumUnlockInfo"),ShareToFreeListenPlayModel.class);
                }
                if (jsonObject.has("albumCheckInActivityInfo")) {
                    albumCheckInFoldBackModel = AlbumCheckInFoldBackModel.parse(jsonObject.optJSONObject("albumCheckInActivityInfo"));
                }
                // The anchor notice bar is parsed with AlbumSingleAnchorNoticeBar.parse from the
                // "anchorNoticeBar" key.
                if (jsonObject.has("anchorNoticeBar")) {
                    albumSingleAnchorNoticeBar = AlbumSingleAnchorNoticeBar.parse(jsonObject.optJSONObject("anchorNoticeBar"));
                }

                if (jsonObject.has("ebookInfo")) {
                    EbookInfo ebookInfo = new Gson().fromJson(jsonObject.optString("ebookInfo"), EbookInfo.class);
                    setEbookInfo(ebookInfo);
                }

                // anchorOtherAlbums and trackDownloadPopupVipResourceInfo are kept as raw JSON
                // text for later consumers.
                if (jsonObject.has("anchorOtherAlbums")) {
                    this.anchorOtherAlbumsJson = jsonObject.optString("anchorOtherAlbums");
                }

                if (jsonObject.has("trackDownloadPopupVipResourceInfo")) {
                    vipPriorListenDownloadPopupRes = jsonObject.optString("trackDownloadPopupVipResourceInfo");
                }

                if (jsonObject.has("anchorStoreInfo")) {
                    setAnchorStoreInfo(new Gson().fromJson(jsonObject.optString("anchorStoreInfo"), AnchorStoreInfo.class));
                }

                // Videos are parsed with AlbumVideoInfoModel.parse into the public
                // mAlbumVideoInfoModel.
                if (jsonObject.has("videos")) {
                    mAlbumVideoInfoModel = AlbumVideoInfoModel.parse(jsonObject.optJSONObject("videos"));
                }


            } catch (JSONException e) {
                // Pairs the static description for this catch site with this instance and the
                // exception, then prints the trace. The finally block makes
                // LogAspect.afterPrintException receive the join point even if printing throws;
                // every catch in this class repeats this pattern.
                JoinPoint joinPoint = Factory.makeJP(parseAlbumMNewPrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }

    }
    /**
     * When set, adInfo drives the overrides in getSubTitle, getAlbumIntro, getAlbumTitle, the
     * three cover getters and getPlayCountByAdInfo. parseAlbum fills it with Gson from "adInfo".
     */
    private AnchorAlbumAd adInfo;
    /**
     * parseAlbum writes this unconditionally from "specialId", 0 when missing.
     */
    private long specialId;

    /**
     * Public. It is filled either whole from "albumFreeToPaidInfo", or as a fresh object holding
     * only activateReminder when just that key exists.
     */
    public AlbumFreeToPaidInfo albumFreeToPaidInfo;

    public int getGoToAlbumPresalePageVersion() {
        return goToAlbumPresalePageVersion;
    }

    public void setGoToAlbumPresalePageVersion(int goToAlbumPresalePageVersion) {
        this.goToAlbumPresalePageVersion = goToAlbumPresalePageVersion;
    }
    private int goToAlbumPresalePageVersion;

    public String getSubDisplayText() {
        return subDisplayText;
    }

    public void setSubDisplayText(String subDisplayText) {
        this.subDisplayText = subDisplayText;
    }

    public long getSpecialId() {
        return specialId;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public AnchorAlbumAd getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AnchorAlbumAd mAdInfo) {
        this.adInfo = mAdInfo;
    }

    /**
     * Reads an order-price response into this album and returns this for chaining. A null argument
     * returns null and changes nothing.
     */
    public AlbumM parseOrderPrice(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        this.setId(jsonObject.optLong("albumId"));
        this.setAlbumTitle(jsonObject.optString("albumTitle"));
        // All six values are written unconditionally with 0 fallbacks, so a missing key clears any
        // earlier price.
        this.setCanBuyCount(jsonObject.optInt("canBuyCount"));
        this.setPrice(jsonObject.optDouble("price",0));
        this.setDiscountedPrice(jsonObject.optDouble("discountedPrice",0));
        this.setAlbumPrice(jsonObject.optDouble("albumPrice",0));
        this.setAlbumDiscountedPrice(jsonObject.optDouble("albumDiscountedPrice",0));
        this.setBalanceAmount(jsonObject.optDouble("balanceAmount",0));
        return this;
    }

    public int getCanBuyCount() {
        return canBuyCount;
    }

    public void setCanBuyCount(int canBuyCount) {
        this.canBuyCount = canBuyCount;
    }
    private int canBuyCount;
    private double balanceAmount;

    /**
     * parseAlbum writes this unconditionally, 0 when "shareSupportType" is missing.
     */
    private int shareSupportType;

    /**
     * 是否支持优惠券
     */
    private boolean isSupportCoupon;

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getShareSupportType() {
        return shareSupportType;
    }

    public void setShareSupportType(int shareSupportType) {
        this.shareSupportType = shareSupportType;
    }
    /**
     * Main album parser: it accepts several server spellings of each key and writes both inherited
     * Album fields and this class's own fields. Guarded reads keep earlier values when a key is
     * missing, while unguarded reads reset fields. Several keys read near the end deliberately
     * overwrite values set earlier in the method. A JSONException from getInt, getBoolean or
     * getString propagates and leaves the album partly filled.
     */
    public void parseAlbum(JSONObject jsonAlbum) throws JSONException {
        if (jsonAlbum == null) {
            return;
        }

        // "albumId" wins over "id"; with neither key, the id is unchanged.
        if (jsonAlbum.has("albumId")) {
            this.setId(jsonAlbum.optLong("albumId"));
        } else if (jsonAlbum.has("id")) {
            this.setId(jsonAlbum.optLong("id"));
        }

        // The album intro is written again further down whenever "album_intro" is absent, so that
        // later write, with a "" fallback, decides the intro in that case.
        if (jsonAlbum.has("album_intro")) {
            this.setAlbumIntro(jsonAlbum.optString("album_intro", ""));
        } else if (jsonAlbum.has("intro")) {
            this.setAlbumIntro(jsonAlbum.optString("intro", ""));
        }

        // Custom title precedence: custom_title, then customSubTitle, then customTitle.
        if (jsonAlbum.has("custom_title")) {
            this.setCustomTitle(jsonAlbum.optString("custom_title", ""));
        } else if (jsonAlbum.has("customSubTitle")) {
            this.setCustomTitle(jsonAlbum.optString("customSubTitle"));
        } else if (jsonAlbum.has("customTitle")) {
            this.setCustomTitle(jsonAlbum.optString("customTitle"));
        }

        if (jsonAlbum.has("salePoint")) {
            this.setSalePoint(jsonAlbum.optString("salePoint"));
        }
        if (jsonAlbum.has("salePointPopup")) {
            this.setSalePointPopup(jsonAlbum.optString("salePointPopup"));
        }
        if (jsonAlbum.has("isOpenGiftSwitch")) {
            this.isOpenGiftSwitch = jsonAlbum.optBoolean("isOpenGiftSwitch",false);
        }
        // These three covers are unconditional: a payload without them clears earlier values to
        // "".
        this.setAlbumCoverUrl290(jsonAlbum.optString("albumCoverUrl290", ""));
        this.setCoverOrigin(jsonAlbum.optString("coverOrigin", ""));
        this.setCoverWebLarge(jsonAlbum.optString("coverWebLarge", ""));
        // The large cover is always written: "cover_url_large" if present, otherwise "coverLarge"
        // or "".
        if (jsonAlbum.has("cover_url_large")) {
            this.setCoverUrlLarge(jsonAlbum.optString("cover_url_large", ""));
        } else {
            this.setCoverUrlLarge(jsonAlbum.optString("coverLarge", ""));
        }
        if (jsonAlbum.has("type")) {
            this.setType(jsonAlbum.optInt("type"));
        }
        if (jsonAlbum.has("albumType")) {
            this.setAlbumType(jsonAlbum.optInt("albumType"));
        }
        if (jsonAlbum.has("firstTrackId")) {
            // optInt is used, so a first-track id that doesn't fit in an int is truncated by the
            // conversion from long.
            this.setFirstTrackId(jsonAlbum.optInt("firstTrackId"));
        }
        // Middle cover precedence: coverMiddle, cover_path, cover_url_middle, pic, cover;
        // unchanged when none is present.
        if (jsonAlbum.has("coverMiddle")) {
            this.setCoverUrlMiddle(jsonAlbum.optString("coverMiddle", ""));
        } else if (jsonAlbum.has("cover_path")) {
            this.setCoverUrlMiddle(jsonAlbum.optString("cover_path"));
        } else if (jsonAlbum.has("cover_url_middle")) {
            this.setCoverUrlMiddle(jsonAlbum.optString("cover_url_middle", ""));
        } else if (jsonAlbum.has("pic")) {
            this.setCoverUrlMiddle(jsonAlbum.optString("pic"));
        } else if (jsonAlbum.has("cover")) {
            this.setCoverUrlMiddle(jsonAlbum.optString("cover"));
        }
        // Small cover precedence: coverSmall, coverPathSmall, coverPath; unchanged when none is
        // present.
        if (jsonAlbum.has("coverSmall")) {
            this.setCoverUrlSmall(jsonAlbum.optString("coverSmall", ""));
        } else if (jsonAlbum.has("coverPathSmall")) {
            this.setCoverUrlSmall(jsonAlbum.optString("coverPathSmall", ""));
        } else if (jsonAlbum.has("coverPath")) {
            this.setCoverUrlSmall(jsonAlbum.optString("coverPath", ""));
        }
        // Always written, "" without either key; a later "name" key overrides it.
        if (jsonAlbum.has("album_title")) {
            this.setAlbumTitle(jsonAlbum.optString("album_title", ""));
        } else {
            this.setAlbumTitle(jsonAlbum.optString("title", ""));
        }

        // Here "tags" is read as text; the categoryTag step further down reads the same key as an
        // array.
        if (jsonAlbum.has("album_tags")) {
            this.setAlbumTags(jsonAlbum.optString("album_tags", ""));
        } else {
            this.setAlbumTags(jsonAlbum.optString("tags", ""));
        }

        // Repeats the earlier intro fallback but with an explicit "" default, so the intro is
        // reset even when neither intro key exists.
        if (!jsonAlbum.has("album_intro")) {
            this.setAlbumIntro(jsonAlbum.optString("intro", ""));
        }
        // categoryName and categoryId are written unconditionally here, then rewritten below
        // through fallback keys.
        this.setCategoryName(jsonAlbum.optString("categoryName"));
        this.setCategory(jsonAlbum.optString("category"));
        this.setCategoryId(jsonAlbum.optInt("categoryId"));

        // Include-track count precedence: tracks, trackCounts, include_track_count, tracksCount,
        // tracksCounts.
        if (jsonAlbum.has("tracks")) {
            this.setIncludeTrackCount(jsonAlbum.optInt("tracks"));
        } else if (jsonAlbum.has("trackCounts")) {
            this.setIncludeTrackCount(jsonAlbum.optInt("trackCounts"));
        } else if (jsonAlbum.has("include_track_count")) {
            this.setIncludeTrackCount(jsonAlbum.optInt("include_track_count"));
        } else if(jsonAlbum.has("tracksCount")){
            this.setIncludeTrackCount(jsonAlbum.optInt("tracksCount"));
        }else if(jsonAlbum.has("tracksCounts")){
            this.setIncludeTrackCount(jsonAlbum.optInt("tracksCounts"));
        }

        // recSrc and recTrack are first taken from the top level; an object under "recInfo" then
        // overrides both, with "" for any key it lacks.
        this.setBasedRelativeAlbumId(jsonAlbum.optLong("basedRelativeAlbumId"));
        this.setRecommentSrc(jsonAlbum.optString("recSrc", ""));
        this.setRecTrack(jsonAlbum.optString("recTrack", ""));
        if (jsonAlbum.has("recInfo") ) {
            JSONObject recInfJSONObject = jsonAlbum.optJSONObject("recInfo");
            if (recInfJSONObject != null) {
                this.setRecommentSrc(recInfJSONObject.optString("recSrc", ""));
                this.setRecTrack(recInfJSONObject.optString("recTrack", ""));
            }
        }

        if (jsonAlbum.has("is_recommend")) {
            this.setRecommend(jsonAlbum.optBoolean("is_recommend"));
        } else if(jsonAlbum.has("isRecommend")){
            this.setRecommend(jsonAlbum.optBoolean("isRecommend"));
        }


        this.setShowRecommendTag(jsonAlbum.optBoolean("is_show_recommend_tag"));


        // Play count precedence: playTimes, playsCounts, play, play_count, count, playsCount. A
        // later "playCount" key overrides all of them.
        if (jsonAlbum.has("playTimes")) {
            this.setPlayCount(jsonAlbum.optLong("playTimes"));
        } else if (jsonAlbum.has("playsCounts")) {
            this.setPlayCount(jsonAlbum.optLong("playsCounts"));
        } else if(jsonAlbum.has("play")){
            this.setPlayCount(jsonAlbum.optLong("play"));
        } else if(jsonAlbum.has("play_count")){
            this.setPlayCount(jsonAlbum.optLong("play_count"));
        } else if(jsonAlbum.has("count")){
            this.setPlayCount(jsonAlbum.optLong("count"));
        } else if(jsonAlbum.has("playsCount")){
            this.setPlayCount(jsonAlbum.optLong("playsCount"));
        }
        this.setKey(jsonAlbum.optString("key",""));
        this.setContentType(jsonAlbum.optString("contentType", ""));
        // Subtitle precedence: subtitle, trackTitle, description; getSubTitle may still return ad
        // text instead.
        if (jsonAlbum.has("subtitle")) {
            this.setSubTitle(jsonAlbum.optString("subtitle", ""));
        } else if (jsonAlbum.has("trackTitle")) {
            this.setSubTitle(jsonAlbum.optString("trackTitle", ""));
        } else if (jsonAlbum.has("description")) {
            this.setSubTitle(jsonAlbum.optString("description", ""));
        }

        this.setSpecialId(jsonAlbum.optLong("specialId"));
        // A LastUpTrack is always built and set, so missing keys give id 0, time 0 and an empty
        // title, replacing any earlier one.
        LastUpTrack lastUpTrack = new LastUpTrack();
        lastUpTrack.setTrackId(jsonAlbum.optLong("lastUptrackId"));
        lastUpTrack.setUpdatedAt(jsonAlbum.optLong("lastUptrackAt"));
        lastUpTrack.setTrackTitle(jsonAlbum.optString("lastUptrackTitle"));

        this.setLastUptrack(lastUpTrack);
        this.setLastUptrackTitle(jsonAlbum.optString("lastUptrackTitle"));
        // isRecordDesc falls back to true; updatedAt and createdAt fall back to -1.
        this.setRecordDesc(jsonAlbum.optBoolean("isRecordDesc",true));
        this.setUpdatedAt(jsonAlbum.optLong("updatedAt", -1L));
        this.setCreatedAt(jsonAlbum.optLong("createdAt", -1L));


        // trackDocs holds search-recommended tracks and replaces the inherited track list.
        if (jsonAlbum.has("trackDocs")){//搜索推荐专辑
            parseSearchRecommendAlbum(jsonAlbum);
        }

        if (jsonAlbum.has("listen")) {
            this.setListened(jsonAlbum.optBoolean("listen"));
        }

        // isFinished is an int read from "is_finished" or "isFinished". The separate "finished"
        // boolean below feeds isCompleted.
        if (jsonAlbum.has("is_finished")) {
            this.setIsFinished(jsonAlbum.optInt("is_finished"));
        } else if (jsonAlbum.has("isFinished")) {
            this.setIsFinished(jsonAlbum.optInt("isFinished"));
        }

        this.setIsCompleted(jsonAlbum.optBoolean("finished"));

        if (jsonAlbum.has("serialState")) {
            this.setSerialState(jsonAlbum.optInt("serialState"));
        } else if (jsonAlbum.has("serializeStatus")){
            this.setSerialState(jsonAlbum.optInt("serializeStatus"));
        }

        // Repeats the category id read with a snake_case fallback, after the unconditional read
        // above.
        if (jsonAlbum.has("categoryId")) {
            this.setCategoryId(jsonAlbum.optInt("categoryId"));
        } else if (jsonAlbum.has("category_id")) {
            this.setCategoryId(jsonAlbum.optInt("category_id"));
        }

        this.setFavorite(jsonAlbum.optBoolean("isFavorite"));
        this.setStatus(jsonAlbum.optInt("status"));
        // A later step also copies "categoryName" into categoryTag.
        if (jsonAlbum.has("categoryName")) {
            this.setCategoryName(jsonAlbum.optString("categoryName"));
        } else if (jsonAlbum.has("category_title")){
            this.setCategoryName(jsonAlbum.optString("category_title"));
        }
        this.setIntroRich(jsonAlbum.optString("introRich"));
        this.setVerified(jsonAlbum.optBoolean("isVerified"));
        this.setShareCount(jsonAlbum.optString("shares"));
        this.setFootnote(jsonAlbum.optString("footnote"));
        // A new Announcer is built from top-level nickname, uid and avatar fields and replaces any
        // previous one; its avatar prefers "avatar" over "logoPicMiddle".
        Announcer announcer = new Announcer();
        announcer.setNickname(jsonAlbum.optString("nickname", ""));
        announcer.setAnnouncerId(jsonAlbum.optLong("uid", -1L));

        if (jsonAlbum.has("avatar")) {
            announcer.setAvatarUrl(jsonAlbum.optString("avatar", ""));
        } else if (jsonAlbum.has("logoPicMiddle")) {
            announcer.setAvatarUrl(jsonAlbum.optString("logoPicMiddle", ""));
        }
        this.setAnnouncer(announcer);
        if (jsonAlbum.has("avatarPath")){
            this.setAvatarPath(jsonAlbum.optString("avatarPath"));
        }
        this.setPublic(jsonAlbum.optBoolean("isPublic"));
        // The uid field falls back to 0 here, while the announcer id above falls back to -1 for
        // the same missing key.
        this.setUid(jsonAlbum.optLong("uid"));
        this.setAutoStart(jsonAlbum.optBoolean("autoStart", false));
        this.setZoneId(jsonAlbum.optInt("zoneId"));
        // lastUptrackAt is stored as text here and as a number inside LastUpTrack.
        this.setLastUptrackAt(jsonAlbum.optString("lastUptrackAt"));
        this.setIsV(jsonAlbum.optBoolean("is_v"));
        this.setLastUptrackAtHour(jsonAlbum.optInt("last_uptrack_at_hour"));
        this.setOfficialType(jsonAlbum.optInt("officialType"));
        this.setUser_source(jsonAlbum.optString("user_source"));
        this.setVerify_type(jsonAlbum.optInt("verify_type"));
        if (jsonAlbum.has("recReason")) {
            this.setRecReason(jsonAlbum.optString("recReason"));
        } else if (jsonAlbum.has("recommendReason")) {
            this.setRecReason(jsonAlbum.optString("recommendReason"));
        }

        // playTrackId is read once here and again after the price fields, from the same key.
        this.setPlayTrackId(jsonAlbum.optLong("playTrackId"));
        this.setBoughtCount(jsonAlbum.optInt("boughtCount"));
        this.setUpdateCount(jsonAlbum.optInt("updatedCount"));
        this.setIsExclusive(jsonAlbum.optBoolean("exclusive"));
        if (jsonAlbum.has("commentsCounts")) {
            this.setCommentsCounts(jsonAlbum.optInt("commentsCounts"));
        } else if (jsonAlbum.has("commentsCount")){
            this.setCommentsCounts(jsonAlbum.optInt("commentsCount"));
        } else if (jsonAlbum.has("count_comment")) {
            this.setCommentsCounts(jsonAlbum.optInt("count_comment"));
        } else if (jsonAlbum.has("comments_count")) {
            this.setCommentsCounts(jsonAlbum.optInt("comments_count"));
        }

        // Paid flag: "is_paid" when present, otherwise "isPaid", defaulting to false.
        if (jsonAlbum.has("is_paid")) {
            this.setIsPaid(jsonAlbum.optBoolean("is_paid",false));
        } else {
            this.setIsPaid(jsonAlbum.optBoolean("isPaid",false));
        }

        if (jsonAlbum.has("priceTypeEnum")) {
            setPriceTypeEnum(jsonAlbum.optInt("priceTypeEnum", 0));
        } else {
            setPriceTypeEnum(jsonAlbum.optInt("price_type_enum", 0));
        }
        // Must stay before setAuthorizedMember, which inverts the value read here; a missing key
        // gives true and so isAuthorizedMember false.
        this.setIfShowBubble(jsonAlbum.optBoolean("ifShowBubble",true));
        this.setAuthorizedMember(!isIfShowBubble());

        
        // The -1 fallback marks a missing price; the price display helpers treat it as "no numeric
        // price".
        this.setPrice(jsonAlbum.optDouble("price", -1));
        // Discounted, album and album-discounted prices each prefer the snake_case key and fall
        // back to camelCase with 0.
        if (jsonAlbum.has("discounted_price")) {
            this.setDiscountedPrice(jsonAlbum.optDouble("discounted_price", 0));
        } else {
            this.setDiscountedPrice(jsonAlbum.optDouble("discountedPrice", 0));
        }
        if (jsonAlbum.has("dooolyVipPrice")) {
            this.setDooolyVipPrice(jsonAlbum.optDouble("dooolyVipPrice", 0));
        }

        if (jsonAlbum.has("album_price")) {
            this.setAlbumPrice(jsonAlbum.optDouble("album_price", 0));
        } else {
            this.setAlbumPrice(jsonAlbum.optDouble("albumPrice", 0));
        }
        if (jsonAlbum.has("album_discounted_price")) {
            this.setAlbumDiscountedPrice(jsonAlbum.optDouble("album_discounted_price", 0));
        } else {
            this.setAlbumDiscountedPrice(jsonAlbum.optDouble("albumDiscountedPrice", 0));
        }

        if (jsonAlbum.has("score")) {
            this.setScore(jsonAlbum.optDouble("score", 0));
        } else if(jsonAlbum.has("commentScore")){
            this.setScore(jsonAlbum.optDouble("commentScore", 0));
        }
        this.setAuthor(jsonAlbum.optString("author", ""));

        this.setAuthorized(jsonAlbum.optBoolean("isAuthorized"));
        this.setCommented(jsonAlbum.optBoolean("isCommented"));

        // Price type id, unit, display price and display discounted price each prefer the
        // snake_case key. They are written unconditionally, so a missing key yields 0 or "".
        if (jsonAlbum.has("price_type_id")) {
            this.setPriceTypeId(jsonAlbum.optInt("price_type_id"));
        } else {
            this.setPriceTypeId(jsonAlbum.optInt("priceTypeId"));
        }
        this.setTotalTrackCount(jsonAlbum.optInt("totalTrackCount"));
        if (jsonAlbum.has("price_unit_per_album")) {
            this.setPriceUnit(jsonAlbum.optString("price_unit_per_album"));
        } else {
            this.setPriceUnit(jsonAlbum.optString("priceUnit"));
        }

        if (jsonAlbum.has("display_price_with_unit")) {
            this.setDisplayPrice(jsonAlbum.optString("display_price_with_unit"));
        } else {
            this.setDisplayPrice(jsonAlbum.optString("displayPrice"));
        }

        if (jsonAlbum.has("display_discounted_price_with_unit")) {
            this.setDisplayDiscountedPrice(jsonAlbum.optString("display_discounted_price_with_unit"));
        } else {
            this.setDisplayDiscountedPrice(jsonAlbum.optString("displayDiscountedPrice"));
        }
        this.setPlayTrackId(jsonAlbum.optLong("playTrackId"));
        this.setCoverLargePop(jsonAlbum.optString("coverLargePop"));


        // A price_types object overrides the unit, type id, price, total count and discounted
        // price set above. optInt, optString and optDouble without fallbacks give 0, "" and NaN
        // for missing keys, and a NaN price fails every "> 0" check in the display helpers.
        if (jsonAlbum.has("price_types")) {
            JSONObject jo = jsonAlbum.optJSONObject("price_types");
            if(jo!=null){
                this.setFreeTrackCount(jo.optInt("free_track_count"));
                this.setPriceUnit(jo.optString("price_unit"));
                this.setPriceTypeId(jo.optInt("price_type_id"));
                this.setPrice(jo.optDouble("price"));
                this.setTotalTrackCount(jo.optInt("total_track_count"));
                this.setDescription(jo.optString("description"));
                this.setFreeTrackIds(jo.optString("free_track_ids"));
                this.setDiscountedPrice(jo.optDouble("discounted_price"));
            }
        }
        // showFeedButton, showCommentAlert and commentAlertMsg are unconditional; parseAlbumMNew
        // may overwrite showFeedButton again.
        this.setShowFeedButton(jsonAlbum.optBoolean("showFeedButton"));
        this.setShowCommentAlert(jsonAlbum.optBoolean("showCommentAlert"));
        this.setCommentAlertMsg(jsonAlbum.optString("commentAlertMsg"));
        // Activity tag comes from "activityTag", or from "activityLabel" when only that key
        // exists.
        if(jsonAlbum.has("activityTag")) {
            this.setActivityTag(jsonAlbum.optString("activityTag"));
        }else if(jsonAlbum.has("activityLabel")) {
            this.setActivityTag(jsonAlbum.optString("activityLabel"));
        }

        // Subscribe count prefers "subscribesCounts", otherwise "subscribeCount", 0 when both are
        // missing.
        if (jsonAlbum.has("subscribesCounts")) {
            this.setSubscribeCount(jsonAlbum.optLong("subscribesCounts",0));
        } else {
            this.setSubscribeCount(jsonAlbum.optLong("subscribeCount",0));
        }

        if (jsonAlbum.has("isDraft")) {
            this.isDraft = jsonAlbum.optBoolean("isDraft");
        }

        if(jsonAlbum.has("unReadAlbumCommentCount")){
            this.setUnReadAlbumCommentCount(jsonAlbum.optInt("unReadAlbumCommentCount",0));
        }

        if (jsonAlbum.has("canShareAndStealListen")) {
            this.setCanShareAndStealListen(jsonAlbum.optBoolean("canShareAndStealListen"));
        }

        if (jsonAlbum.has("isSupportCoupon")) {
            this.setSupportCoupon(jsonAlbum.optBoolean("isSupportCoupon"));
        }
        if(jsonAlbum.has("hasWiretapped")){
            this.setHasWiretapped(jsonAlbum.optBoolean("hasWiretapped"));
        }
        // cps 商品
        if (jsonAlbum.has("cpsProductCommission")) {
            // optDouble with no fallback gives NaN when the key holds a non-numeric value.
            this.setCpsProductCommission(jsonAlbum.optDouble("cpsProductCommission"));
        }
        if (jsonAlbum.has("isCpsProductExist")) {
            this.setCpsProductExist(jsonAlbum.optBoolean("isCpsProductExist"));
        }
        if (jsonAlbum.has("cpsPromotionRate")) {
            this.setCpsPromotionRate(jsonAlbum.optDouble("cpsPromotionRate"));
        }
        if (jsonAlbum.has("merchantOrderNo")) {
            this.setMerchantOrderNo(jsonAlbum.optString("merchantOrderNo"));
        }

        if(jsonAlbum.has("refundId")) {
            this.setRefundId(jsonAlbum.optLong("refundId"));
        }

        if(jsonAlbum.has("refundStatusId")) {
            this.setRefundStatusId(jsonAlbum.optInt("refundStatusId"));
        }
        if(jsonAlbum.has("commentStatusId")) {
            this.setCommentStatusId(jsonAlbum.optInt("commentStatusId"));
        }
        // Checks the camelCase key first, the opposite of most price fields above.
        if (jsonAlbum.has ("refundSupportType")) {
            this.setRefundSupportType(jsonAlbum.optInt("refundSupportType"));
        }else if(jsonAlbum.has("refund_support_type")) {
            this.setRefundSupportType(jsonAlbum.optInt("refund_support_type"));
        }
        if (jsonAlbum.has("infoType")) {
            this.setInfoType(jsonAlbum.optString("infoType"));

        }
        // When "tags" holds text rather than an array, optJSONArray returns null and categoryTag
        // is left unchanged. A later "categoryName" key overrides the tag chosen here.
        if (jsonAlbum.has("categoryTag")) {
            this.setCategoryTag(jsonAlbum.optString("categoryTag"));
        }else if(jsonAlbum.has("tags")){
            JSONArray tags = jsonAlbum.optJSONArray("tags");
            if(tags!= null && tags.length()> 0){
                // Only the first tag is used, read with getString.
                this.setCategoryTag(tags.getString(0));
            }
        }

        this.setColumnType(jsonAlbum.optInt("columnType"));

        // VIP price, display text and VIP flags are unconditional, so missing keys reset them.
        this.setVipPrice(jsonAlbum.optDouble("vipPrice",0));
        this.setDisplayVipPrice(jsonAlbum.optString("displayVipPrice"));
        this.setVip(jsonAlbum.optBoolean("isVip"));
        this.setVipFree(jsonAlbum.optBoolean("isVipFree"));
        this.setBuyForGift(jsonAlbum.optBoolean("isBuyForGift"));
        this.setHasRecs(jsonAlbum.optBoolean("hasRecs"));
        if(jsonAlbum.has("isNoCopyright")) {
            this.setNoCopyright(jsonAlbum.optBoolean("isNoCopyright"));
        }

        this.setOutline(jsonAlbum.optString("outline",""));
        this.setNextUpdateDes(jsonAlbum.optString("nextUpdateDes",""));
        if (jsonAlbum.has("highLightTitle2")){
            this.setHighLightTitle2(jsonAlbum.optString("highLightTitle2",""));
        }
        if (jsonAlbum.has("highLightTitle")) {
            this.setHighLightTitle(jsonAlbum.optString("highLightTitle",""));
        }
        // A Gson failure is logged and leaves adInfo as it was, so any earlier ad overrides stay
        // in effect.
        if (jsonAlbum.has("adInfo")) {
            try {
                this.adInfo = new Gson().fromJson(jsonAlbum.optString("adInfo"),AnchorAlbumAd.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(adInfoPrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
        // "name" overrides the title chosen earlier from album_title or title.
        if(jsonAlbum.has("name")) {
            this.setAlbumTitle(jsonAlbum.optString("name",""));
        }
        if (jsonAlbum.has("materialType")) {
            this.setMaterialType(jsonAlbum.optString("materialType", ""));
        }
        // Overrides the play count chosen earlier; -1 applies only when the key holds a
        // non-numeric value.
        if (jsonAlbum.has("playCount")) {
            this.setPlayCount(jsonAlbum.optLong("playCount", -1));
        }

        if (jsonAlbum.has("roomId")) {
            this.setRoomId(jsonAlbum.optLong("roomId",-1));
        }
        // Copies the category name into categoryTag, overriding the value from "categoryTag" or
        // "tags".
        if(jsonAlbum.has("categoryName")){
            this.setCategoryTag(jsonAlbum.optString("categoryName",""));
        }

        if(jsonAlbum.has("recInfo")){
            try {
                this.recInfo = new Gson().fromJson(jsonAlbum.optString("recInfo"),RecInfo.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(recInfoPrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
        if(jsonAlbum.has("trackId")){
            this.setTrackId(jsonAlbum.optLong("trackId",0));
        }

        this.setShareSupportType(jsonAlbum.optInt("shareSupportType"));
        if(jsonAlbum.has("vipFreeType")) {
            // getInt throws JSONException for a non-numeric value, stopping the remaining reads
            // and propagating to the caller.
            this.vipFreeType = jsonAlbum.getInt("vipFreeType");
        }

        if (jsonAlbum.has("originalStatus")) {//原创类型
            this.setOriginalStatus(jsonAlbum.optInt("originalStatus"));
        }

        // getBoolean can throw likewise. When "contractStatus" is also present, its check for 1
        // overrides this value.
        if(jsonAlbum.has("isOfficialPublish")){//官方认证
            this.setOfficialPublish(jsonAlbum.getBoolean("isOfficialPublish"));
        }
        if(jsonAlbum.has("contractStatus")){
            this.setOfficialPublish(jsonAlbum.optInt("contractStatus") == 1);
        }

        if (jsonAlbum.has("isVideo")) {
            this.setVideo(jsonAlbum.getBoolean("isVideo"));
        }
        // Writes this class's own intro field, separate from the inherited album intro set
        // earlier.
        if (jsonAlbum.has("intro")) {
            this.intro = jsonAlbum.optString("intro");
        }

        if (jsonAlbum.has("isAutoBuy")) {
            this.isAutoBuy = jsonAlbum.optBoolean("isAutoBuy");
        }
        if(jsonAlbum.has("clickInfo")) {
            this.setClickInfo(new AlbumClickInfo(jsonAlbum.optJSONObject("clickInfo")));
        }
        if (jsonAlbum.has("realLink")) {
            setRealLink(jsonAlbum.optString("realLink"));
        }
        if(jsonAlbum.has("subscribeStatus")) {
            this.setFavorite(jsonAlbum.optBoolean("subscribeStatus"));
        }
        // A fresh Gson is made per call; a failure keeps the previous wholeAlbumVipButtonSource.
        if(jsonAlbum.has("vipResource")) {
            try {
                Gson gson = new Gson();
                this.wholeAlbumVipButtonSource = gson.fromJson(jsonAlbum.optString("vipResource"),WholeAlbumVipButtonSource.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(vipResourcePrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
        // activateReminder is consulted only when "albumFreeToPaidInfo" is absent. In that case a
        // new AlbumFreeToPaidInfo carries just the reminder, even if Gson then fails on it.
        if (jsonAlbum.has("albumFreeToPaidInfo")) {
            try {
                Gson gson = new Gson();
                albumFreeToPaidInfo = gson.fromJson(jsonAlbum.optString("albumFreeToPaidInfo"), AlbumFreeToPaidInfo.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(freeToPaidPrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        } else if (jsonAlbum.has("activateReminder")) {
            try {
                albumFreeToPaidInfo = new AlbumFreeToPaidInfo();
                albumFreeToPaidInfo.activateReminder = new Gson().fromJson(jsonAlbum.optString("activateReminder"), AlbumFreeToPaidInfo.ActivateReminder.class);
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(activateReminderPrintStack, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintException(joinPoint);
                }
            }
        }
        if (jsonAlbum.has("isFollowing")) {
            this.setFollowing(jsonAlbum.optBoolean("isFollowing"));
        }

        // A null value or any non-string element makes parseJsonArray return null, which clears
        // albumIntroduces.
        if(jsonAlbum.has("albumIntroduces")){
            JSONArray jsonArray = jsonAlbum.optJSONArray("albumIntroduces");

            List<String> introduces = parseJsonArray(jsonArray, String.class);
            this.setAlbumIntroduces(introduces);
        }

        if(jsonAlbum.has("subscriptionItemId")) {
            this.setSubscriptionItemId(jsonAlbum.optString("subscriptionItemId"));
        }
        if(jsonAlbum.has("subscriptionProductId")) {
            this.setSubscriptionProductId(jsonAlbum.optString("subscriptionProductId"));
        }

        // A single statement without braces; only the setter call is conditional.
        if (jsonAlbum.has("coverPathHighClear"))
            this.setCoverPathHighClear(jsonAlbum.optString("coverPathHighClear"));

        if (jsonAlbum.has("ageLevel")) {
            this.setAgeLevel(jsonAlbum.optInt("ageLevel"));
        }
        // Copied into the public vipPriorListenStatus field.
        if (jsonAlbum.has("vipFirstStatus")) {
            this.vipPriorListenStatus = jsonAlbum.optInt("vipFirstStatus");
        }

        if (jsonAlbum.has("campTags")) {
            setTrainingCampTags(jsonAlbum.optJSONArray("campTags"));
        }
        // Only the first camp group id is kept; an empty array leaves campGroupId unchanged.
        if (jsonAlbum.has("campGroups")) {
            JSONArray campGroups = jsonAlbum.optJSONArray("campGroups");
            if (campGroups != null && campGroups.length() > 0) {
                campGroupId = campGroups.optLong(0);
            }
        }
    }

    /**
     * Reads the compact feed album shape into this album and returns this, or returns null for a
     * null argument without touching any field. All six keys are written unconditionally.
     */
    public AlbumM parseFeedAlbum(JSONObject feedAlbum) {
        if(feedAlbum != null){
            this.setCoverUrlSmall(feedAlbum.optString("albumCover"));
            this.setId(feedAlbum.optLong("albumId"));
            this.setFavorite(feedAlbum.optBoolean("albumIsSubscribe"));
            this.setPlayCount(feedAlbum.optLong("albumPlayCount"));
            this.setAlbumTitle(feedAlbum.optString("albumTitle"));
            this.setUid(feedAlbum.optLong("albumUid"));
            return this;
        }
        return null;
    }

    /**
     * Builds commonTrackList from a page object holding totalCount, maxPageId, pageId, pageSize
     * and a "list" array. The include-track count and this album's page fields are updated as a
     * side effect. The containFree argument is not read.
     */
    public void parseTracks(JSONObject jsonTracks, boolean containFree) {

        if (jsonTracks == null) {
            return;
        }
        try {
            // The list is replaced before parsing, so a failure partway leaves a list with counts
            // and params but without the tracks set.
            commonTrackList = new CommonTrackList<TrackM>();
            commonTrackList.setTotalCount(jsonTracks.optInt("totalCount"));
            // The include-track count mirrors the page's totalCount, overwriting counts taken from
            // album JSON.
            this.setIncludeTrackCount(commonTrackList.getTotalCount());
            commonTrackList.setTotalPage(jsonTracks.optInt("maxPageId"));
            setPageId(jsonTracks.optInt("pageId"));
            setPageSize(jsonTracks.optInt("pageSize"));
            // The params hold "total_page" and "page" as strings. Example: maxPageId 5 and pageId
            // 2 give {total_page=5, page=2}.
            Map<String, String> param = new HashMap<String, String>();
            param.put("total_page", String.valueOf(commonTrackList.getTotalPage()));
            param.put("page", String.valueOf(jsonTracks.optInt("pageId")));
            commonTrackList.setParams(param);
            List<TrackM> tracks = new ArrayList<TrackM>();
            JSONArray trackJSONArray = jsonTracks.optJSONArray("list");

            if (trackJSONArray != null && trackJSONArray.length() > 0) {
                for (int i = 0; i < trackJSONArray.length(); i++) {
                    // A non-object element makes optJSONObject return null, and the resulting
                    // NullPointerException is caught below like any other Exception.
                    tracks.add(new TrackM(trackJSONArray.optJSONObject(i).toString()));
                }
            }

            commonTrackList.setTracks(tracks);

        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(parseTracksPrintStack, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }

    }

    /**
     * Like parseTracks, but returns a new list without touching this album's fields. Any exception
     * yields null, and a null argument also yields null.
     */
    public CommonTrackList parseTracksIndependent(JSONObject jsonTracks) {

        if (jsonTracks == null) {
            return null;
        }
        CommonTrackList commTrackList = null;
        try {
            commTrackList = new CommonTrackList<TrackM>();
            commTrackList.setTotalCount(jsonTracks.optInt("totalCount"));
            commTrackList.setTotalPage(jsonTracks.optInt("maxPageId"));
            // The "count" param is added only when "pageSize" exists; 20 is used when that value
            // isn't numeric.
            if(jsonTracks.has("pageSize")){
                Map<String, String> params = new HashMap<>();
                params.put("count", String.valueOf(jsonTracks.optInt("pageSize",20)));
                commTrackList.setParams(params);
            }
            List<TrackM> tracks = new ArrayList<TrackM>();
            JSONArray trackJSONArray = jsonTracks.optJSONArray("list");

            if (trackJSONArray != null && trackJSONArray.length() > 0) {
                for (int i = 0; i < trackJSONArray.length(); i++) {
                    tracks.add(new TrackM(trackJSONArray.optJSONObject(i).toString()));
                }
            }

            commTrackList.setTracks(tracks);

        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(parseTracksIndependentPrintStack, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
            return null;
        }
        return commTrackList;
    }

    /**
     * Applies the detail section: id, album intro, rich intro, short rich intro, tags and
     * structured tag results.
     */
    public void parseAlbumDetail(JSONObject jsonAlbumDetail) throws JSONException {
        if (jsonAlbumDetail == null) {
            return;
        }
        if (jsonAlbumDetail.has("albumId")) {
            this.setId(jsonAlbumDetail.optLong("albumId"));
        }
        // Unconditional, so a detail object without "intro" clears the album intro set by
        // parseAlbum to "".
        this.setAlbumIntro(jsonAlbumDetail.optString("intro", ""));
        // The rich intro prefers "introRich" and falls back to "richIntro", "" when both are
        // missing.
        if (jsonAlbumDetail.has("introRich")) {
            this.setIntroRich(jsonAlbumDetail.optString("introRich"));
        } else {
            this.setIntroRich(jsonAlbumDetail.optString("richIntro"));
        }
        if (jsonAlbumDetail.has("shortIntroRich")) {
            this.setShortIntroRich(jsonAlbumDetail.optString("shortIntroRich"));
        }


        // Tags are overwritten with "" when the detail has no "tags" key.
        this.setAlbumTags(jsonAlbumDetail.optString("tags", ""));
        if (jsonAlbumDetail.has("showTagList")) {
            String res = jsonAlbumDetail.optString("showTagList");
            if (!TextUtils.isEmpty(res)){
                // showTagList is read as text and reparsed, which works whether the server sends a
                // JSON array or a string holding one. Malformed text throws JSONException to the
                // caller.
                JSONArray arr = new JSONArray(res);
                List<TagResult> tags = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++){
                    // getJSONObject throws for a non-object element, so one bad entry aborts the
                    // whole tag list and tagResults keeps its previous value.
                    JSONObject jt = arr.getJSONObject(i);
                    if(jt != null){
                        TagResult tr = new TagResult();
                        tr.setTagId(jt.optInt("tagId"));
                        tr.setTagName(jt.optString("tagName"));
                        // Each tag's metadataValueList is also reparsed from text into
                        // SearchMetadata items; a tag without it keeps no metadata list.
                        String list = jt.optString("metadataValueList");
                        if (!TextUtils.isEmpty(list)){
                            JSONArray jsonArray = new JSONArray(list);
                            List<SearchMetadata> metadata = new ArrayList<>();
                            for(int j = 0; j < jsonArray.length(); j++){
                                if (jsonArray.getString(j) != null){
                                    SearchMetadata sm=new SearchMetadata(jsonArray.getString(j));
                                    metadata.add(sm);
                                }
                            }
                            tr.setMetadataList(metadata);
                        }

                        tags.add(tr);
                    }
                }
                this.setTagResults(tags);

            }
        }
    }

    /**
     * Builds a new Announcer from the user section and replaces the album's announcer. It also
     * sets the followed flag, announcer intro and live fields.
     */
    public void parseAlbumUserInfo(JSONObject jsonAlbumuser) throws JSONException {
        if (jsonAlbumuser == null) {
            return;
        }
        Announcer announcer = new Announcer();
        announcer.setNickname(jsonAlbumuser.optString("nickname", ""));
        // uid, followers, anchorGrade and verifyType fall back to -1 rather than 0, so readers can
        // tell a missing value apart.
        announcer.setAnnouncerId(jsonAlbumuser.optLong("uid", -1L));
        announcer.setFollowerCount(jsonAlbumuser.optInt("followers", -1));
        announcer.setVerified(jsonAlbumuser.optBoolean("isVerified", false));
        announcer.setAvatarUrl(jsonAlbumuser.optString("smallLogo", ""));
        announcer.setAnchorGrade(jsonAlbumuser.optInt("anchorGrade", -1));
        announcer.setVerifyType(jsonAlbumuser.optInt("verifyType", -1));
        this.setAnnouncer(announcer);
        this.setFollowed(jsonAlbumuser.optBoolean("isFollowed", false));

        // The announcer intro prefers "personalSignature" and falls back to "personDescribe", ""
        // when both are missing.
        if (jsonAlbumuser.has("personalSignature")) {
            this.setAnouncerIntro(jsonAlbumuser.optString("personalSignature", ""));
        } else {
            this.setAnouncerIntro(jsonAlbumuser.optString("personDescribe", ""));
        }

        if (jsonAlbumuser.has("liveStatus")) {
            this.setLiveStatus(jsonAlbumuser.optInt("liveStatus"));
        }
        if (jsonAlbumuser.has("liveRoomId")) {
            this.setLiveRoomId(jsonAlbumuser.optLong("liveRoomId"));
        }
    }

    /**
     * Replaces the album's comments with an AlbumComments built from the object; a null object
     * leaves the existing comments.
     */
    public void parseAlbumComments(JSONObject jsonAlbumComments) throws JSONException {
        if (jsonAlbumComments == null) {
            return;
        }
        setAlbumComments(new AlbumComments(jsonAlbumComments));

    }

    /**
     * Unlike the other section parsers, a null input clears the recommends instead of keeping
     * them.
     */
    public void parseAlbumRec(JSONObject jsonRecs) throws JSONException {
        if (jsonRecs != null) {
            setAlbumRecommends(new AlbumRecommends(jsonRecs));
        } else {
            setAlbumRecommends(null);
        }
    }

    /**
     * Rebuilds albumPageNewContents from scratch. Nested track pages are parsed with
     * parsePageListTracks and parseTracksIndependent, either of which can leave a field null.
     */
    public void parseAlbumPageNewContents(JSONObject jsonAlbumPageNewContents)throws JSONException{
        if(jsonAlbumPageNewContents==null){
            return;
        }

        albumPageNewContents = new AlbumPageNewContents();
        // Null when the logos key is missing or any logo isn't a string.
        albumPageNewContents.setListenedUserLogos(parseJsonArray(jsonAlbumPageNewContents.optJSONArray("listenedUserLogos"),
                String.class));
        albumPageNewContents.setPageListTracks(parsePageListTracks(jsonAlbumPageNewContents.optJSONObject("tracks")));
        albumPageNewContents.setSuitable(jsonAlbumPageNewContents.optString("suitable"));
        albumPageNewContents.setAchieve(jsonAlbumPageNewContents.optString("achieve"));
        albumPageNewContents.setBuyNotes(jsonAlbumPageNewContents.optString("buyNotes"));
        albumPageNewContents.setOther_title(jsonAlbumPageNewContents.optString("other_title"));
        albumPageNewContents.setOther_content(jsonAlbumPageNewContents.optString("other_content"));
        albumPageNewContents.setIntroRich(jsonAlbumPageNewContents.optString("introRich"));
        albumPageNewContents.setPersonalDescription(jsonAlbumPageNewContents.optString("personalDescription"));
        albumPageNewContents.setFreeTrackList(parseTracksIndependent(jsonAlbumPageNewContents.optJSONObject("freeTracks")));
        // newContents feeds both this album's page fields and the list set on the contents object.
        JSONObject jsonObject=jsonAlbumPageNewContents.optJSONObject("newContents");

        if(jsonObject!=null){
            // Overwrites the pageId and pageSize set by parseTracks earlier in parseAlbumMNew.
            this.setPageId(jsonObject.optInt("pageId"));
            this.setPageSize(jsonObject.optInt("pageSize"));
        }
        albumPageNewContents.setNewContents(parseTracksIndependent(jsonObject));
        albumPageNewContents.setDetailCoverPath(jsonAlbumPageNewContents.optString("detailCoverPath"));
        albumPageNewContents.setIndustryRecommend(jsonAlbumPageNewContents.optString("industryRecommend"));
        albumPageNewContents.setStaff(jsonAlbumPageNewContents.optString("staff"));
        albumPageNewContents.setCampServiceIntro(jsonAlbumPageNewContents.optString("campServiceIntro"));
        if(jsonAlbumPageNewContents.has("comments")){
            AlbumComments comments=new AlbumComments(jsonAlbumPageNewContents.optJSONObject("comments"));
            albumPageNewContents.setHotComments(comments);
        }
        if(jsonAlbumPageNewContents.has("otherPayAlbum")){
            // Replaces the recommends from the "recs" section; a non-object value clears them.
            parseAlbumRec(jsonAlbumPageNewContents.optJSONObject("otherPayAlbum"));
        }

        // Trailer tracks are set only when the key exists, and may be null if that page fails to
        // parse.
        if (jsonAlbumPageNewContents.has("trailerTracks")) {
            CommonTrackList commonTrackList = parseTracksIndependent(jsonAlbumPageNewContents.optJSONObject("trailerTracks"));
            albumPageNewContents.setTrailerTracks(commonTrackList);
        }
    }

    /**
     * Reads "trackDocs" as text, reparses it, and replaces the inherited track list with
     * lightweight TrackM entries.
     */
    private void parseSearchRecommendAlbum(JSONObject jsonAlbum) throws JSONException {
        String s=jsonAlbum.optString("trackDocs");
        if(!TextUtils.isEmpty(s)){
            JSONArray tracks=new JSONArray(s);
            List<Track> trackList=new ArrayList<>();
            for(int j = 0; j < tracks.length(); j++){
                JSONObject jt = tracks.getJSONObject(j);
                // Entries missing "id" or "title" are skipped; duration, paid and free are copied
                // only when present.
                if(jt != null && jt.has("id") && jt.has("title")){
                    TrackM track = new TrackM();
                    // The id is read with optInt, so an id beyond the int range is truncated by
                    // the conversion from long.
                    track.setDataId(jt.optInt("id"));
                    track.setTrackTitle(jt.optString("title"));
                    if(jt.has("duration")){
                        track.setDuration(jt.optInt("duration"));
                    }
                    if(jt.has("is_paid")){
                        track.setPaid(jt.optBoolean("is_paid"));
                    }
                    if(jt.has("is_free")){
                        track.setFree(jt.optBoolean("is_free"));
                    }
                    trackList.add(track);
                }
            }
            this.setTracks(trackList);
        }
    }

    /**
     * Converts a JSONArray into a list of cls, all or nothing. A null array, a JSONException or
     * any element of the wrong type returns null after logging.
     */
    private<T> List<T> parseJsonArray(JSONArray jsonArray, Class<T> cls) {
        if(jsonArray == null){
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i++){
                Object obj= jsonArray.get(i);
                // Primitives.wrap lets a primitive class match boxed values; for example int.class
                // becomes Integer.class, so Integer elements cast.
                T t= Primitives.wrap(cls).cast(obj);
                list.add(t);
            }
            return list;
        } catch (JSONException e) {
           XmLogger2.logException(e);
        } catch (ClassCastException e){
            XmLogger2.logException(e);
        }
        return null;
    }

    /**
     * Builds a PageList of TrackM from a page object that may use either key set: maxPageId or
     * totalPage, pageId or pageNo, result or list.
     */
    private PageList<Track> parsePageListTracks(JSONObject jo){
        if(jo==null){
            return null;
        }
        PageList<Track> pageList=new PageList<>();
        pageList.setPageSize(jo.optInt("pageSize"));
        // With neither page-count key, the total page stays at PageList's default.
        if(jo.has("maxPageId")){
            pageList.setTotalPage(jo.optInt("maxPageId"));
        }else if(jo.has("totalPage")){
            pageList.setTotalPage(jo.optInt("totalPage"));
        }
        pageList.setTotalCount(jo.optInt("totalCount"));
        // Example: {"pageNo":3} has no "pageId", so optInt("pageNo") gives 3.
        pageList.setPageNo(jo.optInt(jo.has("pageId") ? "pageId" : "pageNo"));

        // Without a "result" array the "list" key is used; with neither, no result list is set.
        JSONArray list = jo.optJSONArray(jo.has("result") ? "result" : "list");
        if(list!=null){
            List<Track> result=new ArrayList<>();
            for(int i=0;i<list.length();i++){
                // optString gives each object element's JSON text for the TrackM constructor;
                // empty entries are skipped.
                String js=list.optString(i);
                if(!TextUtils.isEmpty(js)){
                    result.add(new TrackM(js));
                }
            }
            pageList.setResult(result);
        }
        return pageList;
    }

    /**
     * Both values are written unconditionally, so a red-pack object missing a key resets that
     * value to false or 0.
     */
    public void parseRedPack(JSONObject jo){
        if(jo == null){
            return;
        }
        this.setHasRedPack(jo.optBoolean("hasRedPack"));
        this.setRedPackCount(jo.optInt("redPackCount"));
    }

    public double getPrice() {
        return price;
    }

    public Advertis getAd() {
        return ad;
    }

    public void setAd(Advertis ad) {
        this.ad = ad;
    }

    /**
     * Wraps an ad as an album with only the ad and the ad marker set. A null ad returns null.
     */
    public static AlbumM convertAd(Advertis advertis) {
        if (advertis != null) {
            AlbumM album = new AlbumM();
            album.setAd(advertis);
            album.setAd(true);
            return album;
        }
        return null;
    }

    /**
     * Same as convertAd but also keeps gdtAd, which may be null; only a null advertis returns
     * null.
     */
    public static AlbumM convertGDTAd(Advertis advertis, NativeADDataRef gdtAd) {
        if (advertis != null) {
            AlbumM album = new AlbumM();
            album.setAd(advertis);
            album.setGdtAd(gdtAd);
            album.setAd(true);
            return album;
        }
        return null;
    }

    /**
     * Returns the ad held by an album, or null for a null album.
     */
    public static Advertis toAd(AlbumM album) {
        if(album != null) {
            return album.getAd();
        }
        return null;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public WholeAlbumVipButtonSource getWholeAlbumVipButtonSource() {
        return wholeAlbumVipButtonSource;
    }

    public AlbumClickInfo getClickInfo() {
        return clickInfo;
    }

    public void setClickInfo(AlbumClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    private AlbumClickInfo clickInfo;

    public DownloadedAlbum getDownLoadedAlbum() {
        return downLoadedAlbum;
    }

    public void setDownLoadedAlbum(DownloadedAlbum downLoadedAlbum) {
        this.downLoadedAlbum = downLoadedAlbum;
    }

    private DownloadedAlbum downLoadedAlbum;

    public RecommendAlbumInfo getRecommendAlbumInfo() {
        return recommendAlbumInfo;
    }

    public void setRecommendAlbumInfo(RecommendAlbumInfo recommendAlbumInfo) {
        this.recommendAlbumInfo = recommendAlbumInfo;
    }

    private RecommendAlbumInfo recommendAlbumInfo;

    public ArtistListInfo getMusicArtistInfo() {
        return musicArtistInfo;
    }

    public void setMusicArtistInfo(ArtistListInfo musicArtistInfo) {
        this.musicArtistInfo = musicArtistInfo;
    }

    private ArtistListInfo musicArtistInfo; // 音乐专辑对应的演唱者

    public EbookInfo getEbookInfo() {
        return ebookInfo;
    }

    public void setEbookInfo(EbookInfo ebookInfo) {
        this.ebookInfo = ebookInfo;
    }

    public boolean isAutoBuy() {
        return isAutoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        isAutoBuy = autoBuy;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isCommented() {
        return isCommented;
    }

    private CommunityInfo communityInfo;

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public void setCommented(boolean commented) {
        isCommented = commented;
    }

    public String getViewTab() {
        return viewTab;
    }

    public void setViewTab(String viewTab) {
        this.viewTab = viewTab;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<TagResult> getTagResults() {
        return tagResults;
    }

    public void setTagResults(List<TagResult> tagResults) {
        this.tagResults = tagResults;
    }

    public boolean isShowCommunity() {
        return isShowCommunity;
    }


    public long getPlayTrackId() {
        return playTrackId;
    }

    public void setPlayTrackId(long playTrackId) {
        this.playTrackId = playTrackId;
    }


    public String getAnouncerIntro() {
        return anouncerIntro;
    }

    public void setAnouncerIntro(String anouncerIntro) {
        this.anouncerIntro = anouncerIntro;
    }

    private String anouncerIntro;

    public boolean isAuthorizedMember() {
        return isAuthorizedMember;
    }

    public void setAuthorizedMember(boolean authorizedMember) {
        isAuthorizedMember = authorizedMember;
    }

    private boolean isAuthorizedMember;

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    private boolean isVideo;//是否是视频专辑

    /**
     * True for any positive presale page version; parseSimpleAlbum sets that version to 0 when the
     * key is missing.
     */
    public boolean gotoWholeAlbumNew() {
        return this.goToAlbumPresalePageVersion > 0;
    }

    public int getCommentStatusId() {
        return commentStatusId;
    }

    public void setCommentStatusId(int commentStatusId) {
        this.commentStatusId = commentStatusId;
    }

    private int commentStatusId;

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    private boolean isCompleted;

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    private String infoType;

    public CommonTrackList<TrackM> getCommonTrackList() {
        return commonTrackList;
    }

    public void setCommonTrackList(CommonTrackList<TrackM> commonTrackList) {
        this.commonTrackList = commonTrackList;
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public void setCategoryTag(String categoryTag) {
        this.categoryTag = categoryTag;
    }

    private String categoryTag;
    /**
     * Picks the first non-empty of large, middle and small cover, else "". These getters are the
     * overridden ones, so a non-empty ad image URL wins at the first step.
     */
    @Override
    public String getValidCover() {
        if (!TextUtils.isEmpty(getCoverUrlLarge())) {
            return getCoverUrlLarge();
        } else if (!TextUtils.isEmpty(getCoverUrlMiddle())) {
            return getCoverUrlMiddle();
        } else if (!TextUtils.isEmpty(getCoverUrlSmall())) {
            return getCoverUrlSmall();
        } else {
            return "";
        }
    }

    /**
     * Both the remote switch and an originalStatus of 1 are needed.
     */
    public boolean canShowOriginalTag() {
        return allowShowOriginalTag() ? isOriginal() : false;
    }

    /**
     * Reads the "original" switch from the "tob" group of ConfigureCenter, defaulting to true when
     * unset.
     */
    public static boolean allowShowOriginalTag() {
        return ConfigureCenter.getInstance().getBool("tob", "original", true);
    }
    /**
     * 获得价格单位
     */
    public String obtainUnitOfPrice(){
        // Uses the same rule as getValidDisplayPrice: remove the two-decimal price text from
        // displayPrice to get the unit, else keep the built-in default unit text.
        String unitString = "喜点";
        if (!TextUtils.isEmpty(displayPrice) && displayPrice.contains(StringUtil.convertDouble(price, 2))) {
            unitString = displayPrice.replace(StringUtil.convertDouble(price, 2), "");
        }
        return unitString;
    }

    public String getCouponActivities() {
        return couponActivities;
    }

    /**
     * vipPriorListenDownloadPopupRes, anchorOtherAlbumsJson and the other public fields below are
     * written by parseAlbumMNew and read directly by callers.
     */
    public String vipPriorListenDownloadPopupRes;

    public AnchorStoreInfo getAnchorStoreInfo() {
        return anchorStoreInfo;
    }

    public void setAnchorStoreInfo(AnchorStoreInfo anchorStoreInfo) {
        this.anchorStoreInfo = anchorStoreInfo;
    }

    private AnchorStoreInfo anchorStoreInfo;

    public VipCheckInActivityInfo vipCheckInActivityInfo;

    public String anchorOtherAlbumsJson;

    public AlbumSingleAnchorNoticeBar albumSingleAnchorNoticeBar;

    public AlbumVideoInfoModel mAlbumVideoInfoModel;

    /**
     * Static join point descriptions, one per catch site, passed to Factory.makeJP so that
     * LogAspect can tell which printStackTrace call ran; constructorPrintStack belongs to the
     * String constructor.
     */
    private static final JoinPoint.StaticPart constructorPrintStack ;
    private static final JoinPoint.StaticPart parseTracksPrintStack ;
    private static final JoinPoint.StaticPart parseTracksIndependentPrintStack ;
    private static final JoinPoint.StaticPart parseAlbumMNewPrintStack ;
    private static final JoinPoint.StaticPart adInfoPrintStack ;
    private static final JoinPoint.StaticPart recInfoPrintStack ;
    private static final JoinPoint.StaticPart vipResourcePrintStack ;
    private static final JoinPoint.StaticPart freeToPaidPrintStack ;
    private static final JoinPoint.StaticPart activateReminderPrintStack ;


    static {
        // One Factory per class builds a method-call description for each catch site. Each names
        // printStackTrace with JSONException or Exception to match the caught type. They are ready
        // before any instance exists, because static initialization finishes first.
        Factory joinPointFactory = new Factory("AlbumM.java", AlbumM.class);

        constructorPrintStack = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", JSONException.class.getName(), "", "", "", "void"), 440);
        parseTracksPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace", Exception.class.getName(), "", "", "", "void"),  799);
        parseTracksIndependentPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace",  Exception.class.getName(), "", "", "", "void"), 852);
        parseAlbumMNewPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace", JSONException.class.getName(), "", "", "", "void"),  1670);
        adInfoPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace",  Exception.class.getName(), "", "", "", "void"), 2093);
        recInfoPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace", Exception.class.getName(), "", "", "", "void"), 2124);
        vipResourcePrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace",  Exception.class.getName(), "", "", "", "void"), 2181);
        freeToPaidPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace", Exception.class.getName(), "", "", "", "void"), 2189);
        activateReminderPrintStack = joinPointFactory.makeSJP("method-call",joinPointFactory.makeMethodSig("1", "printStackTrace", Exception.class.getName(), "", "", "", "void"), 2196);
    }

    public String getHighLightTitle() {
        return highLightTitle;
    }

    public void setHighLightTitle(String highLightTitle) {
        this.highLightTitle = highLightTitle;
    }

    public String getHighLightTitle2() {
        return highLightTitle2;
    }

    public void setHighLightTitle2(String highLightTitle2) {
        this.highLightTitle2 = highLightTitle2;
    }

    public AlbumGuideVipResourceModel getGuideVipResourceModel() {
        return guideVipResourceModel;
    }

    public AlbumListGuideVipResourceModel getListGuideVipResourceModel() {
        return listGuideVipResourceModel;
    }

    /**
     * Backing fields for accessors that follow. Most are filled by parseAlbum, which mixes guarded
     * and unguarded reads as noted there.
     */
    private AlbumComments albumComments;
    private String author;
    private String commentAlertMsg;
    private String customTitle;
    private int firstTrackId;
    private String footnote;
    private GrouponInfo grouponInfo;
    private boolean hasGroupInfo;
    private boolean isFavorite;
    /**
     * Gson maps "listen" to this field, the same key that parseAlbum reads it from when present.
     */
    @SerializedName("listen")
    private boolean isListened;
    private boolean isOfficialPublish;
    private boolean isPublic;
    private boolean isV;
    private String lastUptrackAt;
    private int lastUptrackAtHour;
    private String materialType;
    private int officialType;
    private String recTrack;
    private String shortIntroRich;
    private boolean showCommentAlert;
    private String subscriptionItemId;
    private String subscriptionProductId;
    private int type;

    /**
     * Parses album JSON text with parseAlbum. Malformed text or a JSONException during parsing is
     * logged, and the album keeps whatever was set before the failure.
     */
    public AlbumM(String json) {
        try {
            parseAlbum(new JSONObject(json));
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(constructorPrintStack, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }
    }

    /**
     * A non-empty ad description replaces the parsed album intro.
     */
    @Override
    public String getAlbumIntro() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getDescription())) {
            return adInfo.getDescription();
        }
        return super.getAlbumIntro();
    }

    /**
     * A non-empty ad name replaces the parsed title, including the title set from "name".
     */
    @Override
    public String getAlbumTitle() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getName())) {
            return adInfo.getName();
        }
        return super.getAlbumTitle();
    }

    /**
     * The same ad image URL replaces all three cover sizes, so getValidCover returns it first.
     */
    @Override
    public String getCoverUrlLarge() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getImageUrl())) {
            return adInfo.getImageUrl();
        }
        return super.getCoverUrlLarge();
    }

    @Override
    public String getCoverUrlMiddle() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getImageUrl())) {
            return adInfo.getImageUrl();
        }
        return super.getCoverUrlMiddle();
    }

    @Override
    public String getCoverUrlSmall() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getImageUrl())) {
            return adInfo.getImageUrl();
        }
        return super.getCoverUrlSmall();
    }

    /**
     * Uses the ad's sub-data number only when it is non-zero; otherwise returns the parsed play
     * count.
     */
    public long getPlayCountByAdInfo() {
        if (adInfo != null && adInfo.getSubDataDetail() != null && adInfo.getSubDataDetail().getNum() != 0L) {
            return adInfo.getSubDataDetail().getNum();
        }
        return getPlayCount();
    }

    /**
     * 优惠价格带单位的富文本，数字部分放大标红，单位部分缩小，结果缓存
     */
    public SpannableString getSpannablePrice() {
        // The first call builds the string and later calls return the cached instance, even if
        // discountedPrice or priceUnit change afterwards.
        if (mSpannablePriceStr != null) {
            return mSpannablePriceStr;
        }
        // A discount below 0.01, including 0 or negative values, caches an empty string, so later
        // calls never rebuild it.
        if (discountedPrice < 0.01) {
            mSpannablePriceStr = new SpannableString("");
        } else {
            // Double.toString gives "9.0" for 9, which is trimmed to "9". Values from 10^7 up
            // print in exponent form, such as "1.0E7", and are not trimmed.
            String priceString = String.valueOf(discountedPrice);
            if (priceString.endsWith(".0")) {
                priceString = priceString.substring(0, priceString.length() - 2);
            }
            // The trailing space belongs to the number part, so it takes the larger number size. A
            // null priceUnit is appended as the text "null".
            String numberPart = priceString + " ";
            mSpannablePriceStr = new SpannableString(numberPart + priceUnit);
            // Example: 12.5 with unit "X" gives "12.5 X"; characters 0 to 5 get 14dp size and the
            // color, and the rest gets 10dp.
            mSpannablePriceStr.setSpan(new AbsoluteSizeSpan(14, true), 0, numberPart.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannablePriceStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4612")), 0, numberPart.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannablePriceStr.setSpan(new AbsoluteSizeSpan(10, true), numberPart.length(),
                    mSpannablePriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannablePriceStr;
    }

    public AlbumComments getAlbumComments() {
        return albumComments;
    }

    public void setAlbumComments(AlbumComments albumComments) {
        this.albumComments = albumComments;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCommentAlertMsg() {
        return commentAlertMsg;
    }

    public void setCommentAlertMsg(String commentAlertMsg) {
        this.commentAlertMsg = commentAlertMsg;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public int getFirstTrackId() {
        return firstTrackId;
    }

    public void setFirstTrackId(int firstTrackId) {
        this.firstTrackId = firstTrackId;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GrouponInfo getGrouponInfo() {
        return grouponInfo;
    }

    public void setGrouponInfo(GrouponInfo grouponInfo) {
        this.grouponInfo = grouponInfo;
    }

    public boolean isHasGroupInfo() {
        return hasGroupInfo;
    }

    public void setHasGroupInfo(boolean hasGroupInfo) {
        this.hasGroupInfo = hasGroupInfo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Written by parseSimpleAlbum, parseFeedAlbum and parseAlbum. "subscribeStatus", at the album
     * level or the data level of parseAlbumMNew, overrides it when present.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Replaced only when the album JSON has "listen".
     */
    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    /**
     * Set from "isOfficialPublish", then overridden by "contractStatus" equal to 1 when both
     * exist.
     */
    public boolean isOfficialPublish() {
        return isOfficialPublish;
    }

    public void setOfficialPublish(boolean officialPublish) {
        isOfficialPublish = officialPublish;
    }

    public boolean isOfflineHidden() {
        return isOfflineHidden;
    }

    public void setOfflineHidden(boolean offlineHidden) {
        isOfflineHidden = offlineHidden;
    }

    /**
     * parseAlbum writes this unconditionally from "isPublic".
     */
    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Filled from "is_v", false when missing.
     */
    public boolean isV() {
        return isV;
    }

    public void setIsV(boolean isV) {
        this.isV = isV;
    }

    public String getLastUptrackAt() {
        return lastUptrackAt;
    }

    public void setLastUptrackAt(String lastUptrackAt) {
        this.lastUptrackAt = lastUptrackAt;
    }

    /**
     * Filled from "last_uptrack_at_hour", 0 when missing.
     */
    public int getLastUptrackAtHour() {
        return lastUptrackAtHour;
    }

    public void setLastUptrackAtHour(int lastUptrackAtHour) {
        this.lastUptrackAtHour = lastUptrackAtHour;
    }

    /**
     * Replaced only when "materialType" is present, with "" for a value that can't be read as
     * text.
     */
    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    /**
     * parseAlbum writes this unconditionally from "officialType".
     */
    public int getOfficialType() {
        return officialType;
    }

    public void setOfficialType(int officialType) {
        this.officialType = officialType;
    }

    public String getRecTrack() {
        return recTrack;
    }

    public void setRecTrack(String recTrack) {
        this.recTrack = recTrack;
    }

    /**
     * Set only by parseAlbumDetail when "shortIntroRich" exists.
     */
    public String getShortIntroRich() {
        return shortIntroRich;
    }

    public void setShortIntroRich(String shortIntroRich) {
        this.shortIntroRich = shortIntroRich;
    }

    public boolean isShowCommentAlert() {
        return showCommentAlert;
    }

    public void setShowCommentAlert(boolean showCommentAlert) {
        this.showCommentAlert = showCommentAlert;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * subscriptionItemId and subscriptionProductId are each replaced only when their key is
     * present.
     */
    public String getSubscriptionItemId() {
        return subscriptionItemId;
    }

    public void setSubscriptionItemId(String subscriptionItemId) {
        this.subscriptionItemId = subscriptionItemId;
    }

    public String getSubscriptionProductId() {
        return subscriptionProductId;
    }

    public void setSubscriptionProductId(String subscriptionProductId) {
        this.subscriptionProductId = subscriptionProductId;
    }

    /**
     * Filled from the album JSON's "type" when present; it is separate from albumType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
