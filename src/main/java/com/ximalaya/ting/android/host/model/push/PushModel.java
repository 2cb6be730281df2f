/*
 * Carries the parameters of a push message or jump request as public mutable fields with no
 * methods, so any code can read or write them directly. Fields not assigned keep Java defaults: 0
 * for numbers, false for booleans, null for strings and for the xdcsParams map; the last four
 * fields instead start at explicit values.
 */
package com.ximalaya.ting.android.host.model.push;

import java.util.HashMap;

public class PushModel {
    /**
     * The key string is the same text as the name of the pageStackTag field below.
     */
    public static final String PAGE_STACK_TAG = "pageStackTag";
    /**
     * The class itself never compares type or any other field with this constant.
     */
    public static final String TYPE_GROUP_RANK = "cluster";

    public String actionId;
    public long activityId;
    public String activityName;
    public long adAlbumId;
    public String albumActivityParams;
    public long albumId;
    /**
     * amount and weikeCouponPrice are doubles, the only floating-point fields here.
     */
    public double amount;
    public long anchorId;
    public long anchorUid;
    public String api;
    public long articleId;
    public int audioType;
    public boolean autoPlay;
    public int auto_join;
    public long bid;
    public long bookId;
    public String calcDimension; // 统计维度
    public String category;
    public int categoryId;
    public String channel;
    public long channelId;
    public long chapterId;
    public long chatId;
    public String cityCode;
    public String cityName;
    public String classId;
    public long clusterId;
    /**
     * commentId (a String) and commentid (a long) are separate fields that differ only in case;
     * writing one leaves the other unchanged.
     */
    public String commentId;
    public long commentid;
    public long communityId;
    public int contentType;
    public long created;
    public int dailyId;
    public String date;
    public String defaultUrl;
    public String deviceId;
    public boolean disableSlide;
    public int dubTopicId;
    public String dubTopicName;
    public String dubTypeFrom;
    public long expireAt;
    public int expirySenconds;
    public long feedId;
    public long feedTopicId;
    public int fold;
    /**
     * from is an int and from_page a String; they are unrelated fields.
     */
    public int from;
    public boolean fromDesktop;
    public String from_page;
    public long giftId;
    public long giftRoomId;
    public long groupId;
    public long groupInviteId;
    public long groupMasterUid;
    public long headLineTabId;
    public long headLineTrackId;
    public boolean hideRelated; // 是否隐藏相关推荐
    public long idolId;
    public boolean inWebActivity;
    public boolean isLatestChapter;
    public boolean isPaid;
    public boolean isPush;
    public boolean keepWeb;
    public String key;
    public int keywordId;
    public int limit;
    public long listenCategoryId;
    public long listenChannelId;
    public String liveCommonId;
    public int liveCourseCategoryId;
    public int liveCourseLiveId;
    public String liveCustomerAnimationFrom;
    public int liveCustomerCorner;
    public String liveCustomerExtraUrl;
    public int liveCustomerHeigh;
    public String liveCustomerPosition;
    public int liveCustomerShowClose;
    public int liveCustomerTransparent;
    public int liveCustomerWidth;
    public int liveId;
    public long liveRoomId;
    public int liveStatus;//直播状态
    public int liveType;
    public String localPicPath;
    /**
     * mRecSrc and mRecTrack are distinct from recSrc and recTrack further down; each pair is
     * stored separately and nothing copies values between them.
     */
    public String mRecSrc;
    public String mRecTrack;
    public String message;
    public int messageType;
    public String metadataStr;
    public String metadatas;
    public String moduleId;
    public String msgId;
    public String name;
    public int needToAll;
    public boolean notOpenIfFragmentExist;
    public long onekeyListenChannelId;
    public long onekeyPlayTrackId;
    public String onekeyPlayTrackIds;
    public boolean onlyShowPlay;
    public String opGroup;
    public String opName;
    public int opType;
    public String openChannel;
    public boolean openDoc;
    public boolean openRich;
    public int open_type;
    public int order_by;
    public long packageId;
    public int pageId;
    public String pageStackTag;
    public String paramsFilePath;
    public long pkId;
    public long pkTopicId;  //pk话题id
    public boolean playFirst;
    public int playSource;
    public long popId;
    public String prefID;
    public long processTime;
    public int productType;
    public long pushId;
    public String pushUrl;
    public long questionId;
    public int radioCategoryId;
    public int radioId;
    public int rankingListId;
    public String recSrc;
    public String recTrack;
    public String redeemCode;
    public long refundId;
    public int reqType;
    public boolean resetHeadlineTracks;
    public long roomId;
    public long rootCommentId;
    public int scene;
    public String schema;
    public String screenShotPath;
    public long sectionId;
    public long segmentId;
    public int selectSortRuleId;
    public long sendTime;
    public long sessionId;
    public long shootVideoId;
    public String sortRuleGroup;
    public String source;
    public int sourceType;
    public int squareOperationId;
    public String src;
    /**
     * startTime is an int, while sendTime, processTime, timestamp and created are long.
     */
    public int startTime;
    public String status;
    public String tab;
    /**
     * tabId and tab_id are two separate String fields, as are type and type_id; nothing keeps
     * either pair in step.
     */
    public String tabId;
    public String tabName;
    public String tab_id;
    public String tag; // 标签
    public String tagName;
    public String tag_id;
    public String term;
    public String text;
    public long timeline;
    public long timestamp;
    public long tingListId;
    public String title;
    public boolean toHome;
    public String toUid;
    public int topicId;
    public long trackId;
    public String trackIds;
    public String trackList;
    public String type;
    public String type_id;
    public long uid;
    public String uploadId;
    /**
     * url, pushUrl and defaultUrl are three separate strings; nothing here chooses among them.
     */
    public String url;
    public long userId;
    public int videoBuzId;
    public int videoId;
    public long videoLiveAlbumId;
    public long videoLiveId;
    public int voice_tab_id;
    public int weikeCategoryId;
    public String weikeCategoryName;
    public long weikeCouponId;
    public double weikeCouponPrice;
    public long weikeCourseId;
    public int weikeCourseType;
    public String weikeEntertrance;
    public long weikeHostId;
    public long weikeOpenDiscussId;
    /**
     * Starts null, so code reading it must check for null or assign a map first.
     */
    public HashMap<String, String> xdcsParams;
    public long zoneId;
    /**
     * nType starts at 0 and channelJumpOver at false, matching defaults, but adPosition starts at
     * -1 and isDisplay at true, so a new object reports isDisplay true without any assignment.
     */
    public int nType = 0;
    public int adPosition = -1;
    public boolean isDisplay = true;
    public boolean channelJumpOver = false;
}
