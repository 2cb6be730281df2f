/*
 * Holds a user's home-page account data on top of what UserInfoModel carries: unread and
 * new-activity counters, play, share and follower totals, anchor rank, score, credit and income
 * figures, VIP state, and nested objects for the live, community, e-book, game and promotion
 * sections. Gson's @SerializedName fixes the JSON key for some fields, and for several of them the
 * key differs from the field name. Each getter returns its field unchanged and each setter stores
 * its argument with no check or conversion, so there is no derived state and no call order to
 * respect. A field that is never set stays null, 0 or false, except listeningDuration, which
 * starts at -2.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.Photo.PhotoInfo;
import com.ximalaya.ting.android.host.model.album.SimpleAlbumList;
import com.ximalaya.ting.android.host.model.anchor.AnchorInfo;
import com.ximalaya.ting.android.host.model.anchor.AnchorManualInfo;
import com.ximalaya.ting.android.host.model.anchor.AnchorPromotionInfo;
import com.ximalaya.ting.android.host.model.anchor.AnchorUpGradeInfo;
import com.ximalaya.ting.android.host.model.anchor.AnchorValueInfo;
import com.ximalaya.ting.android.host.model.anchor.PromotionIncomeInfo;
import com.ximalaya.ting.android.host.model.group.GroupList;
import com.ximalaya.ting.android.host.model.live.MyLiveNobleInfo;
import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.model.quora.AnswerOfQuestionInfo;

import java.util.List;

/**
 * Extends UserInfoModel, so one parsed object carries both the inherited fields and those declared
 * here. No method here reads one field to produce another.
 */
public class HomePageModel extends UserInfoModel {

    /**
     * Has no annotation, so under Gson's default naming the JSON key is spelled exactly like the
     * field. Renaming this or any other unannotated field would stop it from being filled.
     */
    private int leters;
    private int events;
    /**
     * The annotation value equals the field name, so the key stays "newComments" even if the field
     * is renamed. There is no setter, so within this class only deserialization writes it.
     */
    @SerializedName("newComments")
    private int newComments;
    private String personalSignature;
    private String skilledTopic;
    private int anchorGrade;
    /**
     * Read through isHasPwd(). There is no setter.
     */
    private boolean hasPwd;
    /**
     * 收藏的专辑列表是否有更新
     */
    private boolean favoriteAlbumIsUpdate;

    /**
     * The getter is named hasAlbumCommentPannel() rather than is- or get-prefixed, so JavaBeans
     * introspection does not report it as a property, unlike the other boolean flags.
     */
    private boolean hasAlbumCommentPannel;
    /**
     * Deprecated together with isIfShowAskAndAnswerBubble(). The ifShowBubble flag below has its
     * own accessors, and nothing here ties the two values together.
     */
    @Deprecated
    private boolean ifShowAskAndAnswerBubble;
    private boolean ifShowBubble;
    private String askAndAnswerBrief;
    /**
     * Held as a String, unlike the double income fields further down. Whatever text arrives is
     * returned as is, with no numeric parsing.
     */
    private String askAndAnswerAccumulatedIncome;
    private boolean isOpenAskAndAnswer;
    private double askPrice;                                                         //问题定价
    private int answeredCount;                                                       //已回答数

    private int newZoneCommentCount;


    private String ptitle;

    private String fansClubUrl;

    /**
     * Reuses the nested SponsorList type from PlayingSoundInfo rather than a type of this package.
     */
    private PlayingSoundInfo.SponsorList giftTopUser;                                    //收到打赏最多的用户排行

    /**
     * Filled from the JSON key "checkInRemindInfo", not "signInEntry". Renaming the field is
     * harmless, but changing the annotation value changes the key. Read-only here: there is no
     * setter.
     */
    @SerializedName("checkInRemindInfo")
    private SignInEntry signInEntry;                                                    //签到入口

    /**
     * Stored independently of groupCount below. Nothing keeps groupCount equal to the number of
     * groups in this list.
     */
    private GroupList commonGroups;

    private int groupCount;

    /**
     * The field itself carries the is-prefix, so with default naming its JSON key is
     * "isInUserGradeBlacklist". The setter drops the prefix (setInUserGradeBlacklist).
     * isOpenAskAndAnswer and isStar follow the same pattern.
     */
    private boolean isInUserGradeBlacklist;
    private int userGrade;
    private AnswerOfQuestionInfo answerOfQuestionInfo;                             //问答

    private AnchorStoreInfo anchorStoreInfo;                                        //主播小店

    private PhotoInfo photoAlbum;                                                    //相册

    /**
     * Stored as an int with no meaning assigned in this class. The same holds for
     * stateInfoIdentifier.
     */
    private int incomeIdentifier;

    /**
     * A plain score, kept apart from the credit object read from "creditInfo" further down.
     * Neither is derived from the other.
     */
    @SerializedName("creditScore")
    private int creditScore;

    private int albums;

    private int followings;

    private int messages;

    private int stateInfoIdentifier;

    /**
     * 创建者信息
     */
    private AnchorInfo anchorInfo;

    /**
     * The key matches the field name. Unlike anchorInfo above, which has only a getter, this field
     * has a setter.
     */
    @SerializedName("anchorValueInfo")
    private AnchorValueInfo anchorValueInfo;

    /**
     * 专辑评价指数
     */
    private String albumRecommentIndex;

    /**
     * Kept alongside rankOfDifference, rankOfDaily and anchorScore. All are stored exactly as
     * received, and none is computed from another.
     */
    private int anchorIncreasedRank;

    /**
     * 昨日增粉数
     */
    private int lastDaySubcribed;

    /**
     * 用户总增粉数
     */
    private int totalSubcribed;

    /**
     * These three ints are independent values. Setting one does not update the others.
     */
    private int rankOfDifference;
    private int rankOfDaily;
    private int anchorScore;

    private int favorites;

    /**
     * 注册时间
     */
    private long registerTime;


    /**
     * Typed long while totalSharedNum is int. Play totals above Integer.MAX_VALUE fit, but a share
     * total that large cannot pass through setTotalSharedNum.
     */
    private long totalPlayedNum;// 总播放量

    private int totalSharedNum;// 总分享次数

    private int lastDayPlayedNum;// 昨日播放数

    private int lastDaySharedNum;// 昨日分享数

    /**
     * No setter exists for this or for newTingPraises, so only deserialization fills them.
     */
    @SerializedName("newTingComments")
    private int newTingComments;

    @SerializedName("newTingPraises")
    private int newTingPraises;

    private boolean hasLive;// 是否有直播

    private boolean musician;

    private boolean isStar;

    private String userTitle;

    private String titleTip;

    /**
     * The getter returns this same list and the setter keeps the caller's reference without
     * copying. A change made through either is visible to every holder.
     */
    private List<String> userInterestTags;// 用户标签

    /**
     * A separate count, not derived from the size of userInterestTags.
     */
    private int followingTags;// 关注标签数

    /**
     * Held as a long, like overCount and livingCount, while most other counters are int.
     */
    private long waittingCount;

    private long overCount;

    private int newThirdRegisters;

    private int newUpdatedAlbums;

    private int noReadFollowers;


    /**
     * Its setter is the only one that returns this, so it alone can be chained.
     */
    private MyLiveNobleInfo liveNobleInfo;

    private SimpleAlbumList subscribeInfo;

    @SerializedName("anchorManualInfo")
    private AnchorManualInfo anchorManualInfo;



    /**
     * Exposed through getLivingCount() and setLivingCount() with no bounds check.
     */
    private long livingCount;

    private int albumNewCommentCount;

    private String vipTip;// vip的tip

    /**
     * vip状态
     */
    private int vipStatus;

    /**
     * Nested VIP data, separate from the flat vipStatus, vipTip, vipUrl and expiry fields.
     */
    private VipResourceInfo vipResourceInfo;

    /**
     * Filled from the key "newerListenRewardActivityInfo". There is no setter.
     */
    @SerializedName("newerListenRewardActivityInfo")
    private MySpaceInviteNewModel inviteNewModel;

    @SerializedName("microLessonInfo")
    private MicroLessonInfo microLessonInfo;

    //大于0 表示收听中，小于0表示没在听
    private long listeningDuration = -2;

    /**
     * The accessors are spelled geteBookcaseInfo and seteBookcaseInfo, keeping the lowercase e of
     * the field name.
     */
    @SerializedName("eBookcaseInfo")
    private BookCaseInfo eBookcaseInfo;

    /**
     * Filled from "creditInfo" and exposed as getCreditInfo() despite the field name. There is no
     * setter.
     */
    @SerializedName("creditInfo")
    private AnchorCreditInfo mAnchorCreditInfo;

    /**
     * vip过期时间
     */
    private long vipExpireTime;

    /**
     * vip过期剩余天数
     */
    private int vipAvailableDays;

    /**
     * A string stored as given. Nothing here validates it as a URL.
     */
    private String vipUrl;

    @SerializedName("promotionIncomeInfo")
    private PromotionIncomeInfo promotionIncomeInfo;

    /**
     * Set via setMobileLoginable and read via isMobileLoginable.
     */
    private boolean mobileLoginable;

    /**
     * Comes from the singular key "communityInfo", while the list below comes from
     * "communityInfos". The two keys are independent, so either may be present without the other,
     * and neither has a setter.
     */
    @SerializedName("communityInfo")
    private CommunityForMySpace communityForMySpace;

    @SerializedName("communityInfos")
    private List<CommunityForMySpace> communityInfoList;

    /**
     * 本月累计收入
     */
    private double currentMonthTotalIncome;

    /**
     * 累计总收入
     */
    private double totalIncome;
    /**
     * 退款数量
     */
    private int refundCount;

    /**
     * Wraps the tag list in one more object, so the JSON value for anchorTagInfo must be an object
     * holding anchorTagItems, not a bare array.
     */
    private AnchorTagWrapper anchorTagInfo;

    @SerializedName("anchorPromotionInfo")
    private AnchorPromotionInfo anchorPromotionInfo;

    private AnchorAdInfo anchorAdInfo;

    /**
     * Filled from "gameSubscribeInfo". It is read through getGameModel() and has no setter.
     */
    @SerializedName("gameSubscribeInfo")
    private MyGameModel gameModel;

    /**
     * 主播升级信息
     */
    private AnchorUpGradeInfo anchorUpgradeInfo;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing HomePageModel,
     * and code must create one as model.new AnchorTagWrapper().
     */
    public class AnchorTagWrapper {
        public List<AnchorTag> anchorTagItems;
    }

    public int getAlbumNewCommentCount() {
        return albumNewCommentCount;
    }

    public String getAlbumRecommentIndex() {
        return albumRecommentIndex;
    }

    public int getAlbums() {
        return albums;
    }

    public AnchorAdInfo getAnchorAdInfo() {
        return anchorAdInfo;
    }

    public int getAnchorGrade() {
        return anchorGrade;
    }

    public int getAnchorIncreasedRank() {
        return anchorIncreasedRank;
    }

    public AnchorInfo getAnchorInfo() {
        return this.anchorInfo;
    }

    public AnchorManualInfo getAnchorManualInfo() {
        return anchorManualInfo;
    }

    public AnchorPromotionInfo getAnchorPromotionInfo() {
        return anchorPromotionInfo;
    }

    public int getAnchorScore() {
        return anchorScore;
    }

    public AnchorStoreInfo getAnchorStoreInfo() {
        return anchorStoreInfo;
    }

    public AnchorTagWrapper getAnchorTagInfo() {
        return anchorTagInfo;
    }

    public AnchorUpGradeInfo getAnchorUpgradeInfo() {
        return anchorUpgradeInfo;
    }

    public AnchorValueInfo getAnchorValueInfo() {
        return anchorValueInfo;
    }

    public AnswerOfQuestionInfo getAnswerOfQuestionInfo() {
        return answerOfQuestionInfo;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public String getAskAndAnswerAccumulatedIncome() {
        return askAndAnswerAccumulatedIncome;
    }

    public String getAskAndAnswerBrief() {
        return askAndAnswerBrief;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public GroupList getCommonGroups() {
        return commonGroups;
    }

    public CommunityForMySpace getCommunityForMySpace() {
        return communityForMySpace;
    }

    public List<CommunityForMySpace> getCommunityInfoList() {
        return communityInfoList;
    }

    /**
     * The getter name differs from the field mCreditInfo: it is mAnchorCreditInfo, mapped from the
     * "creditInfo" key.
     */
    public AnchorCreditInfo getCreditInfo() {
        return mAnchorCreditInfo;
    }

    public int getCreditScore() {
        return creditScore;
    }

    /**
     * Returns the stored double with no rounding. The same holds for totalIncome and askPrice.
     */
    public double getCurrentMonthTotalIncome() {
        return currentMonthTotalIncome;
    }

    public int getEvents() {
        return events;
    }

    public String getFansClubUrl() {
        return fansClubUrl;
    }

    public int getFavorites() {
        return favorites;
    }

    public int getFollowingTags() {
        return followingTags;
    }

    public int getFollowings() {
        return followings;
    }

    public MyGameModel getGameModel() {
        return gameModel;
    }

    /**
     * Returns the SponsorList reference itself, so a caller that changes it changes this model's
     * copy.
     */
    public PlayingSoundInfo.SponsorList getGiftTopUser() {
        return giftTopUser;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getIncomeIdentifier() {
        return incomeIdentifier;
    }

    public MySpaceInviteNewModel getInviteNewModel() {
        return inviteNewModel;
    }

    public int getLastDayPlayedNum() {
        return lastDayPlayedNum;
    }

    public int getLastDaySharedNum() {
        return lastDaySharedNum;
    }

    public int getLastDaySubcribed() {
        return lastDaySubcribed;
    }

    public int getLeters() {
        return leters;
    }

    /**
     * Unless a value has been set, this returns the field's initial -2, which the field's own rule
     * reads as not listening. A value of exactly 0 falls into neither case of that rule.
     */
    public long getListeningDuration() {
        return listeningDuration;
    }

    public MyLiveNobleInfo getLiveNobleInfo() {
        return this.liveNobleInfo;
    }

    public long getLivingCount() {
        return livingCount;
    }

    public int getMessages() {
        return messages;
    }

    public MicroLessonInfo getMicroLessonInfo() {
        return microLessonInfo;
    }

    public int getNewComments() {
        return newComments;
    }

    public int getNewThirdRegisters() {
        return newThirdRegisters;
    }

    public int getNewTingComments() {
        return newTingComments;
    }

    public int getNewTingPraises() {
        return newTingPraises;
    }

    public int getNewUpdatedAlbums() {
        return newUpdatedAlbums;
    }

    public int getNewZoneCommentCount() {
        return newZoneCommentCount;
    }

    public int getNoReadFollowers() {
        return noReadFollowers;
    }

    public long getOverCount() {
        return overCount;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public PhotoInfo getPhotoAlbum() {
        return photoAlbum;
    }

    public PromotionIncomeInfo getPromotionIncomeInfo() {
        return promotionIncomeInfo;
    }

    public String getPtitle() {
        return ptitle;
    }

    public int getRankOfDaily() {
        return rankOfDaily;
    }

    public int getRankOfDifference() {
        return rankOfDifference;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public SignInEntry getSignInEntry() {
        return signInEntry;
    }

    public String getSkilledTopic() {
        return skilledTopic;
    }

    public int getStateInfoIdentifier() {
        return stateInfoIdentifier;
    }

    public SimpleAlbumList getSubscribeInfo() {
        return subscribeInfo;
    }

    public String getTitleTip() {
        return titleTip;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public long getTotalPlayedNum() {
        return totalPlayedNum;
    }

    public int getTotalSharedNum() {
        return totalSharedNum;
    }

    public int getTotalSubcribed() {
        return totalSubcribed;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public List<String> getUserInterestTags() {
        return userInterestTags;
    }

    public String getUserTitle() {
        return userTitle;
    }

    /**
     * Stored apart from vipExpireTime. Nothing here derives the remaining days from the expiry
     * time or keeps the two consistent.
     */
    public int getVipAvailableDays() {
        return vipAvailableDays;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public VipResourceInfo getVipResourceInfo() {
        return vipResourceInfo;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public String getVipTip() {
        return vipTip;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public long getWaittingCount() {
        return waittingCount;
    }

    public BookCaseInfo geteBookcaseInfo() {
        return eBookcaseInfo;
    }

    /**
     * Named without an is-prefix, matching the field, unlike the other boolean getters.
     */
    public boolean hasAlbumCommentPannel() {
        return hasAlbumCommentPannel;
    }

    public boolean isFavoriteAlbumIsUpdate() {
        return favoriteAlbumIsUpdate;
    }

    public boolean isHasLive() {
        return hasLive;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    /**
     * Deprecated like its field. Its value comes only from the field and is unrelated to
     * isIfShowBubble().
     */
    @Deprecated
    public boolean isIfShowAskAndAnswerBubble() {
        return ifShowAskAndAnswerBubble;
    }

    public boolean isIfShowBubble() {
        return ifShowBubble;
    }

    /**
     * Reads the field that keeps its is-prefix, so the method and field share one name.
     */
    public boolean isInUserGradeBlacklist() {
        return isInUserGradeBlacklist;
    }

    public boolean isMobileLoginable() {
        return mobileLoginable;
    }

    public boolean isMusician() {
        return musician;
    }

    public boolean isOpenAskAndAnswer() {
        return isOpenAskAndAnswer;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setAlbumNewCommentCount(int albumNewCommentCount) {
        this.albumNewCommentCount = albumNewCommentCount;
    }

    public void setAlbumRecommentIndex(String albumRecommentIndex) {
        this.albumRecommentIndex = albumRecommentIndex;
    }

    public void setAlbums(int albums) {
        this.albums = albums;
    }

    public void setAnchorAdInfo(AnchorAdInfo anchorAdInfo) {
        this.anchorAdInfo = anchorAdInfo;
    }

    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }

    public void setAnchorIncreasedRank(int anchorIncreasedRank) {
        this.anchorIncreasedRank = anchorIncreasedRank;
    }

    public void setAnchorManualInfo(AnchorManualInfo anchorManualInfo) {
        this.anchorManualInfo = anchorManualInfo;
    }

    public void setAnchorPromotionInfo(AnchorPromotionInfo anchorPromotionInfo) {
        this.anchorPromotionInfo = anchorPromotionInfo;
    }

    public void setAnchorScore(int anchorScore) {
        this.anchorScore = anchorScore;
    }

    public void setAnchorStoreInfo(AnchorStoreInfo anchorStoreInfo) {
        this.anchorStoreInfo = anchorStoreInfo;
    }

    public void setAnchorTagInfo(AnchorTagWrapper anchorTagInfo) {
        this.anchorTagInfo = anchorTagInfo;
    }

    public void setAnchorUpgradeInfo(AnchorUpGradeInfo anchorUpgradeInfo) {
        this.anchorUpgradeInfo = anchorUpgradeInfo;
    }

    public void setAnchorValueInfo(AnchorValueInfo anchorValueInfo) {
        this.anchorValueInfo = anchorValueInfo;
    }

    public void setAnswerOfQuestionInfo(AnswerOfQuestionInfo answerOfQuestionInfo) {
        this.answerOfQuestionInfo = answerOfQuestionInfo;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public void setAskAndAnswerAccumulatedIncome(String askAndAnswerAccumulatedIncome) {
        this.askAndAnswerAccumulatedIncome = askAndAnswerAccumulatedIncome;
    }

    public void setAskAndAnswerBrief(String askAndAnswerBrief) {
        this.askAndAnswerBrief = askAndAnswerBrief;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public void setCommonGroups(GroupList commonGroups) {
        this.commonGroups = commonGroups;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public void setCurrentMonthTotalIncome(double currentMonthTotalIncome) {
        this.currentMonthTotalIncome = currentMonthTotalIncome;
    }

    public void setEvents(int events) {
        this.events = events;
    }

    public void setFansClubUrl(String fansClubUrl) {
        this.fansClubUrl = fansClubUrl;
    }

    public void setFavoriteAlbumIsUpdate(boolean favoriteAlbumIsUpdate) {
        this.favoriteAlbumIsUpdate = favoriteAlbumIsUpdate;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setFollowingTags(int followingTags) {
        this.followingTags = followingTags;
    }

    public void setFollowings(int followings) {
        this.followings = followings;
    }

    public void setGiftTopUser(PlayingSoundInfo.SponsorList giftTopUser) {
        this.giftTopUser = giftTopUser;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setHasAlbumCommentPannel(boolean hasAlbumCommentPannel) {
        this.hasAlbumCommentPannel = hasAlbumCommentPannel;
    }

    public void setHasLive(boolean hasLive) {
        this.hasLive = hasLive;
    }

    public void setIfShowAskAndAnswerBubble(boolean ifShowAskAndAnswerBubble) {
        this.ifShowAskAndAnswerBubble = ifShowAskAndAnswerBubble;
    }

    public void setIfShowBubble(boolean ifShowBubble) {
        this.ifShowBubble = ifShowBubble;
    }

    /**
     * The parameter name differs from the field, so no this. qualifier is needed.
     * setOpenAskAndAnswer and setStar work the same way.
     */
    public void setInUserGradeBlacklist(boolean inUserGradeBlacklist) {
        isInUserGradeBlacklist = inUserGradeBlacklist;
    }

    public void setIncomeIdentifier(int incomeIdentifier) {
        this.incomeIdentifier = incomeIdentifier;
    }

    public void setLastDayPlayedNum(int lastDayPlayedNum) {
        this.lastDayPlayedNum = lastDayPlayedNum;
    }

    public void setLastDaySharedNum(int lastDaySharedNum) {
        this.lastDaySharedNum = lastDaySharedNum;
    }

    public void setLastDaySubcribed(int lastDaySubcribed) {
        this.lastDaySubcribed = lastDaySubcribed;
    }

    public void setLeters(int leters) {
        this.leters = leters;
    }

    public void setListeningDuration(long listeningDuration) {
        this.listeningDuration = listeningDuration;
    }

    /**
     * Returns this so calls can be chained, for example
     * model.setLiveNobleInfo(info).getLiveNobleInfo().
     */
    public HomePageModel setLiveNobleInfo(MyLiveNobleInfo liveNobleInfo) {
        this.liveNobleInfo = liveNobleInfo;
        return this;
    }

    public void setLivingCount(long livingCount) {
        this.livingCount = livingCount;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }

    public void setMicroLessonInfo(MicroLessonInfo microLessonInfo) {
        this.microLessonInfo = microLessonInfo;
    }


    public void setMobileLoginable(boolean mobileLoginable) {
        this.mobileLoginable = mobileLoginable;
    }

    public void setMusician(boolean musician) {
        this.musician = musician;
    }

    public void setNewThirdRegisters(int newThirdRegisters) {
        this.newThirdRegisters = newThirdRegisters;
    }

    public void setNewUpdatedAlbums(int newUpdatedAlbums) {
        this.newUpdatedAlbums = newUpdatedAlbums;
    }

    public void setNewZoneCommentCount(int newZoneCommentCount) {
        this.newZoneCommentCount = newZoneCommentCount;
    }

    public void setNoReadFollowers(int noReadFollowers) {
        this.noReadFollowers = noReadFollowers;
    }

    public void setOpenAskAndAnswer(boolean openAskAndAnswer) {
        isOpenAskAndAnswer = openAskAndAnswer;
    }

    public void setOverCount(long overCount) {
        this.overCount = overCount;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setPhotoAlbum(PhotoInfo photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public void setPromotionIncomeInfo(PromotionIncomeInfo promotionIncomeInfo) {
        this.promotionIncomeInfo = promotionIncomeInfo;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public void setRankOfDaily(int rankOfDaily) {
        this.rankOfDaily = rankOfDaily;
    }

    public void setRankOfDifference(int rankOfDifference) {
        this.rankOfDifference = rankOfDifference;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }


    public void setSkilledTopic(String skilledTopic) {
        this.skilledTopic = skilledTopic;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public void setStateInfoIdentifier(int stateInfoIdentifier) {
        this.stateInfoIdentifier = stateInfoIdentifier;
    }

    public void setSubscribeInfo(SimpleAlbumList subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public void setTitleTip(String titleTip) {
        this.titleTip = titleTip;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalPlayedNum(long totalPlayedNum) {
        this.totalPlayedNum = totalPlayedNum;
    }

    public void setTotalSharedNum(int totalSharedNum) {
        this.totalSharedNum = totalSharedNum;
    }

    public void setTotalSubcribed(int totalSubcribed) {
        this.totalSubcribed = totalSubcribed;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show through
     * getUserInterestTags().
     */
    public void setUserInterestTags(List<String> userInterestTags) {
        this.userInterestTags = userInterestTags;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setVipAvailableDays(int vipAvailableDays) {
        this.vipAvailableDays = vipAvailableDays;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setVipResourceInfo(VipResourceInfo vipResourceInfo) {
        this.vipResourceInfo = vipResourceInfo;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVipTip(String vipTip) {
        this.vipTip = vipTip;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setWaittingCount(long waittingCount) {
        this.waittingCount = waittingCount;
    }

    public void seteBookcaseInfo(BookCaseInfo eBookcaseInfo) {
        this.eBookcaseInfo = eBookcaseInfo;
    }
}
