/*
 * Models the data describing the sound now playing: album, track, author, lyrics, background music
 * and e-book info at the top level, plus a NoCacheInfo group with counts, comments, sponsors,
 * authorization, VIP offers, bookmarks and related albums and tracks. The @SerializedName
 * annotations show it is filled from JSON by Gson, and they tie some fields to JSON keys that
 * differ from the Java names. OtherInfo turns a comment permission level into a hint text and a
 * yes-or-no answer. AssociationAlbumsInfo.conver and the two AlbumInfo.toAlbumM methods copy album
 * data into the app's AlbumM type so other screens can use it.
 */
package com.ximalaya.ting.android.host.model.play;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.ad.AnchorAlbumAd;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.album.ArtistListInfo;
import com.ximalaya.ting.android.host.model.album.TagResult;
import com.ximalaya.ting.android.host.model.album.VipCheckInActivityInfo;
import com.ximalaya.ting.android.host.model.album.VipPriorListenResOfPlay;
import com.ximalaya.ting.android.host.model.community.CommunityInfo;
import com.ximalaya.ting.android.host.model.group.GroupInfo;
import com.ximalaya.ting.android.host.model.live.Sponsor;
import com.ximalaya.ting.android.host.model.quora.AnswerOfQuestionInfo;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.RandomTextUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"SpellCheckingInspection"})
public class PlayingSoundInfo {
    // May be null; toAlbumM returns null in that case rather than building an empty album.
    @Nullable
    public AlbumInfo albumInfo;
    // Starts as a non-null instance, but it is a public field and can be replaced, so toAlbumM
    // still checks it for null.
    public NoCacheInfo noCacheInfo = new NoCacheInfo();

    public ArtistListInfo artistListInfo;

    public String musicLyricUrl;
    public List<MusicInfo> backgroundMusicInfos;
    public EBookInfo ebookInfo;
    public TrackInfo trackInfo;
    public UserInfo userInfo;
    // Independent of the recAlbumsPanelTitle field inside NoCacheInfo; the two are filled and read
    // separately.
    public String recAlbumsPanelTitle;

    // A non-static inner class, so every instance keeps a reference to an enclosing
    // PlayingSoundInfo, and code outside an instance method must create one as outer.new
    // NoCacheInfo(). Some fields are private with accessors, others public with none.
    public class NoCacheInfo {

        private CountInfo countInfo;
        private List<TagResult> albumTags;
        private GroupInfo groupInfo;
        private CommentsInfo commentInfo;//评论相关
        private OtherInfo otherInfo;
        private AuthorizeInfo authorizeInfo;
        private SponsorList giftSponsorUsersInfo; //礼物打赏用户列表
        private SponsorTopRank giftTopUsersInfo;//礼物互动排行榜列表
        /**
         * Gson fills this field from the JSON key freeToPaidInfo, so renaming the Java field does
         * not change the key it reads.
         */
        @SerializedName("freeToPaidInfo")
        public AlbumFreeToPaidInfo albumFreeToPaidInfo;
        private AnswerOfQuestionInfo answerOfQuestionsInfo;
        private SponsorTopRank userGiftTopUsersInfo;//用户礼物互动排行榜列表
        public AssociationAlbumsInfo[] associationAlbumsInfo;
        public String recAlbumsPanelTitle;
        public AssociationTracks associationTracks;
        public CommunityInfo communityInfo;
        public List<TrackMarkModel> trackMarks;
        @SerializedName("vipFirstText")
        public VipPriorListenResOfPlay vipPriorListenRes;
        @SerializedName("vipFirstResourceBtns")
        public List<VipPriorListenResOfPlay.VipPriorListenBtnRes> vipPriorListenBtnRes;
        @SerializedName("vipCheckInActivityInfo")
        public VipCheckInActivityInfo vipCheckInActivityInfo;
        /**
         * This nested albumInfo key carries only the paid voice alert template. It is separate
         * from the outer AlbumInfo field, even though both use the JSON name albumInfo.
         */
        @SerializedName("albumInfo")
        public NoCacheAlbumInfo noCacheAlbumInfo;
        @SerializedName("albumUnlockInfo")
        public ShareToFreeListenPlayModel shareToFreeListenInfo;
        public VipResourceBtnInfo[] vipResourceBtns;

        public List<TagResult> getAlbumTags() {
            return albumTags;
        }

        public AnswerOfQuestionInfo getAnswerOfQuestionsInfo() {
            return answerOfQuestionsInfo;
        }

        public AuthorizeInfo getAuthorizeInfo() {
            return authorizeInfo;
    }

        /**
         * Returns null when no comment data was delivered.
         */
        @Nullable
        public CommentsInfo getCommentInfo() {
            return commentInfo;
    }

        public CountInfo getCountInfo() {
            return countInfo;
        }

        public SponsorList getGiftSponsorUsersInfo() {
            return giftSponsorUsersInfo;
        }

        public SponsorTopRank getGiftTopUsersInfo() {
            return giftTopUsersInfo;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public OtherInfo getOtherInfo() {
            return otherInfo;
        }

        public SponsorTopRank getUserGiftTopUsersInfo() {
            return userGiftTopUsersInfo;
        }

        public void setAlbumTags(List<TagResult> albumTags) {
            this.albumTags = albumTags;
        }

        public void setAnswerOfQuestionsInfo(AnswerOfQuestionInfo answerOfQuestionsInfo) {
            this.answerOfQuestionsInfo = answerOfQuestionsInfo;
        }

        public void setAuthorizeInfo(AuthorizeInfo authorizeInfo) {
            this.authorizeInfo = authorizeInfo;
        }

        public void setCommentInfo(CommentsInfo commentInfo) {
            this.commentInfo = commentInfo;
        }

        public void setCountInfo(CountInfo countInfo) {
            this.countInfo = countInfo;
        }

        public void setGiftSponsorUsersInfo(SponsorList giftSponsorUsersInfo) {
            this.giftSponsorUsersInfo = giftSponsorUsersInfo;
        }

        public void setGiftTopUsersInfo(SponsorTopRank giftTopUsersInfo) {
            this.giftTopUsersInfo = giftTopUsersInfo;
        }

        public void setGroupInfo(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public void setOtherInfo(OtherInfo otherInfo) {
            this.otherInfo = otherInfo;
        }

        public void setUserGiftTopUsersInfo(SponsorTopRank userGiftTopUsersInfo) {
            this.userGiftTopUsersInfo = userGiftTopUsersInfo;
        }
    }

    public static class OtherInfo {

        /**
         * Only level 1 lets the user comment, according to canComment. getCommentHint maps levels
         * 2 and 3 to fixed prompt texts.
         */
        public static final int ALLOW_COMMENT_TYPE_LEVEL_1 = 1; // 开放评论
        public static final int ALLOW_COMMENT_TYPE_LEVEL_2 = 2; // 给关注我的人开放评论（未关注我的）
        public static final int ALLOW_COMMENT_TYPE_LEVEL_3 = 3; // 对满足条件的所有人关闭评论

        public static final String COMMENT_HINT_LEVEL_1 = "期待您的神评论";
        public static final String COMMENT_HINT_LEVEL_2 = "请先关注对方才能评论哦～";
        public static final String COMMENT_HINT_LEVEL_3 = "由于对方的设置，你不能评论哦";

        public long followerNum;
        public boolean isFavorite;
        public boolean isFollowed;//是否关注作者
        @Deprecated
        public boolean isAllowComment;//声音是否允许发布评论
        /**
         * {@link PlayingSoundInfo.OtherInfo#ALLOW_COMMENT_TYPE_LEVEL_1} 开放评论
         * {@link PlayingSoundInfo.OtherInfo#ALLOW_COMMENT_TYPE_LEVEL_2} 只有关注我的可以评论
         * {@link PlayingSoundInfo.OtherInfo#ALLOW_COMMENT_TYPE_LEVEL_3} 根据互动的开放规则来评论
         */
        public int allowCommentType = ALLOW_COMMENT_TYPE_LEVEL_1;
        @Deprecated
        public String commentCloseTip;//如果不允许发布评论，提示文案
        public boolean isLike;//是否Like
        public int likeCount;//喜欢数
        public int invitedOpenAskAndAnswerCount;//邀请开启提问数
        public boolean isInvitedOpenAskAndAnswerByUser;//true开启提问，否则没有

        /**
         * Uses this object's own allowCommentType with the static overload.
         */
        public String getCommentHint() {
            return getCommentHint(allowCommentType);
        }

        /**
         * Level 1 gets a phrase from RandomTextUtil.getRandomPhrase(false), so repeated calls may
         * return different text. Levels 2 and 3 return their fixed constants. Any other value,
         * such as 0 or 4, falls out of the switch and returns an empty string.
         */
        public static String getCommentHint(int allowCommentType) {
            switch (allowCommentType) {
                case ALLOW_COMMENT_TYPE_LEVEL_1:
                    return RandomTextUtil.getRandomPhrase(false);
                case ALLOW_COMMENT_TYPE_LEVEL_2:
                    return COMMENT_HINT_LEVEL_2;
                case ALLOW_COMMENT_TYPE_LEVEL_3:
                    return COMMENT_HINT_LEVEL_3;
            }
            return "";
        }

        /**
         * True only for level 1; levels 2 and 3 and any unknown value give false. The deprecated
         * isAllowComment flag is not consulted.
         */
        public static boolean canComment(int allowCommentType) {
            return allowCommentType == ALLOW_COMMENT_TYPE_LEVEL_1;
        }
    }

    public static class NoCacheAlbumInfo {
        public PaidVoiceAlertTemplate paidVoiceAlertTemplate;
    }

    public static class PaidVoiceAlertTemplate {
        public int templateId;
        public String templateName;
        public String templateUrl;
    }

    // Has only this three-argument constructor, so every bookmark is created with its track id,
    // mark id and mark time all supplied.
    public static class TrackMarkModel {

        public long trackId;
        public long markId;//书签id
        public int markTime;//书签时间


        public TrackMarkModel(long trackId, long markId, int markTime) {
            this.trackId = trackId;
            this.markId = markId;
            this.markTime = markTime;
        }
    }

    // Has the same shape as SponsorTopRank, but the two are separate types and cannot be assigned
    // to each other.
    public static class SponsorList {
        public int totalCount;
        public List<Sponsor> list;
    }

    public static class SponsorTopRank {
        public int totalCount;
        public List<Sponsor> list;
    }

    public static class AuthorizeInfo {
        public boolean isAlbumAuthorized;
        public boolean isTrackAuthorized;
        public boolean hasWiretapped;   //是否窃听
    }

    // Carries paging state next to the page of comments. pageId and maxPageId let a caller tell
    // whether more pages remain.
    public static class CommentsInfo {
        public int pageSize;
        public int pageId;
        public int maxPageId;
        public int totalCount;
        public ArrayList<CommentModel> list;
    }

    public static class TrackInfo {

        public long trackId;
        public long uid;
        public int bulletSwitchType;//动态弹幕开关
        public ArrayList<String> images;
        public int comments;//评论数
        public int shares;
        public int playtimes;
        public int status;
        public int userSource;
        public int categoryId;
        public String categoryName;
        public String shortRichIntro;
        public long chantBookId;
        public String chantBookUrl;
        public boolean isPublic;
        public boolean isAntiLeech;
        public boolean isVipFree;
        public double vipPrice;
        public String displayVipPrice;

        public long albumId;//专辑id
        public int likes;//声音点赞数

        /**
         * Gson fills this from the JSON key vipFirstStatus.
         */
        @SerializedName("vipFirstStatus")
        public int vipPriorListenStatus;    // 声音是否支持会员抢先听
    }

    // Each count is a map keyed by string rather than a single number. Play counts use Long values
    // while the other counts use Integer.
    public static class CountInfo {
        public Map<String, Integer> albumSubscribes;//订阅数
        public Map<String, Integer> albumTracks;//节目数
        public Map<String, Integer> trackShareCounts;//分享数
        public Map<String, Long> albumPlays;//播放数

    }

    // Related-album entry shown next to the playing sound. conver turns it into an AlbumM.
    public static class AssociationAlbumsInfo {
        public long albumId;
        public long uid;
        public int priceTypeId;
        public long tracks;
        public String title;
        public String coverMiddle;
        public String coverSmall;
        public boolean isPaid;
        public long updatedAt;
        public String intro;
        public String recSrc;
        public String recTrack;
        public double albumScore;
        public int commentNum;
        public double discountedPrice;
        public double price;
        public String displayPrice;
        public String displayDiscountedPrice;
        public int priceTypeEnum;
        public String priceUnit;
        public boolean isDraft;
        public AnchorAlbumAd adInfo;

        public long getIAlbumId() {
            return albumId;
        }

        public String getIAlbumCoverUrl() {
            return coverSmall;
    }

        public long getIAlbumLastUpdateAt() {
            return updatedAt;
    }

        /**
         * Always returns 0, because this type holds no play count field.
         */
        public long getIAlbumPlayCount() {
            return 0;
        }

        /**
         * Always returns null, because this type holds no tag field.
         */
        public String getIAlbumTag() {
            return null;
        }

        public String getIAlbumTitle() {
            return title;
        }

        public long getIAlbumTrackCount() {
            return tracks;
        }

        public String getIIntro() {
            return intro;
        }

        public void setIAlbumCollect(boolean isCollect) {

        }

        public boolean isPaid() {
            return isPaid;
        }

        //转换为AlbumM
        public AlbumM conver() {
            AlbumM albumM = new AlbumM();
            albumM.setId(albumId);
            albumM.setAlbumTitle(title);
            albumM.setCoverUrlSmall(coverSmall);
            albumM.setCoverUrlMiddle(coverMiddle);
            albumM.setUpdatedAt(updatedAt);
            albumM.setIncludeTrackCount(tracks);
            Announcer announcer = new Announcer();
            announcer.setAnnouncerId(uid);
            albumM.setAnnouncer(announcer);
            albumM.setRecommentSrc(recSrc);
            albumM.setRecommendTrace(recTrack);
            albumM.setAlbumIntro(intro);
            albumM.setIsPaid(isPaid);
            albumM.setScore(albumScore);
            albumM.setCommentsCounts(commentNum);
            albumM.setDiscountedPrice(discountedPrice);
            albumM.setPrice(price);
            albumM.setDisplayDiscountedPrice(displayDiscountedPrice);
            albumM.setDisplayPrice(displayPrice);
            albumM.setPriceTypeEnum(priceTypeEnum);
            albumM.setPriceTypeId(priceTypeId);
            albumM.setPriceUnit(priceUnit);
            albumM.setIsDraft(isDraft);
            albumM.setAdInfo(adInfo);
            return albumM;
        }
    }

    public static class MusicInfo {
        public String musician;
        public String musicName;
    }

    public static class EBookInfo {
        public String bookName;
        public long albumId;
        public long bookId;
        public String bookWxCover;
        public String authorName;
        public String bookTip;
        public String landingTitle;
        public String landingBtn;
        public String newChapterBtn;
        public String newChapterUrl;
        public String landingUrl;
        public String key;
    }

    public static class AlbumInfo {
        public long albumId;
        public long uid;
        public int priceTypeId;
        public long tracks;
        public long playsCounts;
        public String title;
        public String tags;
        public long categoryId;
        public String categoryName;
        public String coverOrigin;
        public String coverLarge;
        public String coverMiddle;
        public String coverSmall;
        public String coverWebLarge;
        public boolean isFavorite;
        public boolean isPaid;
        public int status;
        public int serialState;
        /**
         * serialState and serializeStatus are two separate fields, each filled on its own.
         */
        public int serializeStatus;
        public long updatedAt;
        public long createdAt;
        public String intro;
        public long playTimes;//声音播放量
        public long shares;//专辑分享数
        public double vipPrice;//vip接口返回的原价
        public PaidVoiceAlertTemplate paidVoiceAlertTemplate;

        // vip免费专辑类型
        public int vipFreeType;
        public double price;
        public double discountedPrice;
        public String displayPrice;
        public String displayDiscountedPrice;
        public String displayVipPrice;
        public boolean isVipFree;
        public boolean hasNew;
        public boolean isAlbumOpenGift;
        public boolean canInviteListen;
        public boolean canShareAndStealListen;

        public String getCoverMiddle() {
            return coverMiddle;
        }

        public long getIAlbumId() {
            return albumId;
        }

        /**
         * Reports the small cover as the album cover URL; getCoverMiddle exposes the middle-size
         * one.
         */
        public String getIAlbumCoverUrl() {
            return coverSmall;
        }

        public String getIIntro() {
            return intro;
        }

        public long getIAlbumTrackCount() {
            return tracks;
        }

        public long getIAlbumPlayCount() {
            return playsCounts;
        }

        public long getIAlbumLastUpdateAt() {
            return updatedAt;
        }

        public String getIAlbumTag() {
            return tags;
        }

        public String getIAlbumTitle() {
            return title;
        }

        public boolean isIAlbumCollect() {
            return isFavorite;
        }

        /**
         * Writes straight to isFavorite, so isIAlbumCollect reflects the change at once.
         */
        public void setIAlbumCollect(boolean isCollect) {
            isFavorite = isCollect;
        }

        public int getVipFreeType() {
            return vipFreeType;
        }

        public int getPriceTypeId() {
            return priceTypeId;
        }

        public void setCoverMiddle(String coverMiddle) {
            this.coverMiddle = coverMiddle;
        }

        public void setPriceTypeId(int priceTypeId) {
            this.priceTypeId = priceTypeId;
        }

        /**
         * Copies only id, title, three cover sizes and the update time from the subordinated
         * album. The argument must not be null, since its getters are called directly.
         */
        public static Album toAlbumM(SubordinatedAlbum subordinatedAlbum) {
            Album album = new AlbumM();
            album.setId(subordinatedAlbum.getAlbumId());
            album.setAlbumTitle(subordinatedAlbum.getAlbumTitle());
            album.setCoverUrlSmall(subordinatedAlbum.getCoverUrlSmall());
            album.setCoverUrlMiddle(subordinatedAlbum.getCoverUrlMiddle());
            album.setCoverUrlLarge(subordinatedAlbum.getCoverUrlLarge());
            album.setUpdatedAt(subordinatedAlbum.getUptoDateTime());
            return album;
        }

        //声音服务适配专辑服务，修复收听历史、播放列表等专辑类型不一样，导致UI显示不一样的问题。
        public static Album toAlbumM(@Nullable PlayingSoundInfo info) {
            // Returns null if either the info or its albumInfo is missing, so callers must handle
            // a null album.
            if (null == info) {
                return null;
            }
            PlayingSoundInfo.AlbumInfo albumInfo = info.albumInfo;
            if (null == albumInfo) {
                return null;
            }
            PlayingSoundInfo.OtherInfo otherInfo =
                    null != info.noCacheInfo ? info.noCacheInfo.getOtherInfo() : null;
            AlbumM albumM = new AlbumM();
            albumM.setId(albumInfo.getIAlbumId());
            if (null != otherInfo) {
                // Marks the favorite status as known only when OtherInfo was delivered. Without it
                // the AlbumM's favorite flag is left untouched rather than forced to false.
                albumM.setHasGetFavoriteStatus(true);
                albumM.setFavorite(otherInfo.isFavorite);
            }
            // Turns the long timestamp into its decimal string by concatenation, e.g. 123 becomes
            // "123"; the same long is also set on the last-update track below.
            albumM.setLastUptrackAt(albumInfo.getIAlbumLastUpdateAt() + "");
            // Narrows the long count to int, so values above Integer.MAX_VALUE wrap, e.g.
            // 2147483648 becomes -2147483648.
            albumM.setIncludeTrackCount((int) albumInfo.getIAlbumTrackCount());
            albumM.setCoverUrlSmall(albumInfo.coverSmall);
            albumM.setCoverUrlMiddle(albumInfo.coverMiddle);
            albumM.setCoverWebLarge(albumInfo.coverWebLarge);
            albumM.setCoverOrigin(albumInfo.coverOrigin);
            albumM.setCoverUrlLarge(albumInfo.coverLarge);
            // Empty LastUpTrack and Announcer objects are attached first so that the following
            // lines have objects to fill.
            albumM.setLastUptrack(new LastUpTrack());
            albumM.setAnnouncer(new Announcer());
            // The nickname is copied only when user info is present; otherwise the announcer stays
            // empty.
            if (null != info.userInfo) {
                albumM.getAnnouncer().setNickname(info.userInfo.nickname);
            }
            albumM.getLastUptrack().setUpdatedAt(albumInfo.getIAlbumLastUpdateAt());
            albumM.setAlbumTitle(albumInfo.getIAlbumTitle());
            albumM.setPriceTypeId(albumInfo.getPriceTypeId());
            albumM.setIsPaid(albumInfo.isPaid);
            return albumM;
        }
    }

    // Author profile for the playing sound. askPrice is held as a string rather than a number.
    public static class UserInfo {
        public long uid;
        public int albums;
        public int tracks;
        public int followers;
        public String smallLogo;
        public String nickname;
        public int anchorGrade;
        public boolean isOpenAskAndAnswer;
        public String ptitle;
        public String personalSignature;
        public String askPrice;
        public String askAndAnswerBrief;
        public boolean isVerified;
        public int verifyType;
        public String personDescribe;
        public String skilledTopic;
        public int answerCount;
    }




    // hasMore shows that more associated tracks exist beyond the list delivered.
    public static class AssociationTracks {
        public boolean hasMore;
        public List<TrackM> associationTracksInfo;
    }

    // One VIP resource button, a URL paired with its label; NoCacheInfo holds these as an array.
    public static class VipResourceBtnInfo {
        public String url;
        public String text;
}
}
