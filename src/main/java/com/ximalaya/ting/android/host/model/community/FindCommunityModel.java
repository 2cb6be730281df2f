/*
 * Gson-shaped model of one page of a community feed: the outer object carries paging and prompt
 * fields plus the list of Lines, and each Lines is one feed item with nested author, statistics,
 * community and content objects. Lines implements IDynamicBean, so callers update an item in place
 * through its setters. The count setters write into statCount only when it exists, setVoteCount
 * rewrites the first "vote" content node, and setVideoPlayCount hands the item to a router action.
 * Lines equality is by id when both ids are positive, otherwise by timeline, and every Lines
 * shares a single hash value.
 */
package com.ximalaya.ting.android.host.model.community;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IDynamicBean;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.util.List;

/**
 * 发现页推荐和关注
 *
 */
public class FindCommunityModel {

    public String emptyTip;  // 空文案提示
    public String pullTip;   // 向下刷新提示
    /**
     * Whichever of the keys "lines", "list" or "streamList" the response uses, Gson fills this
     * same list.
     */
    @SerializedName(value = "lines", alternate = { "list", "streamList" })
    public List<Lines> lines;//lines
    public long startScore;
    public long endScore;
    public long lastTimeLine;
    public boolean hasMore;
    public int totalSize;//总数
    public int unreadNum;
    public String json;

    /**
     * Source type picks how the free-form data string is to be read; the shown constants are 1, 2
     * and 5.
     */
    public static class Source {

        public static final int SOURCE_TYPE_TOPIC = 1; // 话题
        public static final int SOURCE_TYPE_FREE_QUESTION = 2; // 免费
        public static final int SOURCE_TYPE_PAID_QUESTION = 5; // 付费

        public int type; //来源类型
        public String data; //具体看source type
    }

    public static class CommunityContext {
        public Community community; //圈子信息
        public Source source; //来源
        public boolean isTop; //是否置顶
        public boolean isEssence; //是否精华
        public long categoryId; //二级分类id
        public String categoryName;
        public boolean hasJoin; //是否关注圈子
        public boolean isHot;//是否热动态
    }

    public static class Community {

        public static final int COMMUNITY_TYPE_STAR = 1;
        public static final int COMMUNITY_TYPE_PAID = 2;

        public long id; //圈子id
        public int type; //圈子类型（0:普通圈子, 1:主播圈, 2: 付费圈）
        public String name; //圈子名称
        public String logo; //圈子logo
        public String intro; //圈子简介
        public long ownerUid;
        public int memberType; //0 未加入 1 黑名单 2 成员 3 管理员 4 群主
        public int memberCount;
        public int articleCount;

        public long defaultSectionId; // 默认板块 id
        public long defaultCategoryId; // 默认二级分类 id
        public int newArticleNotifySwitch;//是否开启新动态推送 （0:关闭；1:开启）
        public int noticeCount; //公告数量
    }

    public static class TopicContext {

        public long id; //话题id
        public String tag; //话题
    }

    public static class PraisedUsers {

        public long createdTs;//赞过动态的时间
        public AuthorInfo userInfo; //用户信息（欣赏用户列表信息）
    }

    public static class TrafficResource {

        public LiveRoom liveRoom;
    }

    public static class LiveRoom {

        public boolean onLive;
        public long roomId;
    }

    public static class StatCount {

        public long readCount;//阅读量
        public long repostCount;//转发量
        public long shareCount;//分享量
        public int commentCount;//评论数
        public long followerCount;//粉丝数
        public int feedPraiseCount;//点赞数
    }

    /**
     * One feed item; it is both the Gson target for a list element and the object that the
     * IDynamicBean setters mutate after a like, comment, share, vote or video play.
     */
    public static class Lines implements IDynamicBean {

        public static final String RECOMEND_TAG = "recommend";
        public static final String NEW_TAG = "new";
        public static final int SOURCE_TYPE_FREE_QUESTION = 2; // 免费
        /**
         * Private status code, changed only through setStatue and read through getStatue; a new
         * item starts at 0.
         */
        private int state = 0; // 0:read&show!enableTobeView; 1:enableTobeView; 2:not show
        public long timeline;//动态时间戳
        public long id; //动态id
        public String bizType;
        public String subType; //album: 修改之后会返回

        public List<Community> recommendList;  // 推荐动态列表
        public boolean isRecommendModel = false;
        public String recommendOrNewTag; //区分类型展示 new和recommend

        public boolean isBanner = false; //是否是banner

        public long bannerId; //activityId


        public boolean isGuide = false;
        public String guideTitle;
        public String guideLink; //引导跳转链接
        public String guideContent;
        public boolean isLookLabel = false;
        public String location;


        public String styleType; //feedStyleType 0:女神节样式 默认原来样式 1:热情活动
        public String topicCalendarJoinTitle;

        public String url; //链接
        public String picUrl; //图片
        public TopicContext topicContext; //话题

        public long requestTime; //底层请求时间戳
        public boolean zoneTopicCalendar = false;

        public long createdTs;
        public long updatedTs;
        public long lastCommentTs;
        public long score;

        public StatCount statCount;
        public AuthorInfo authorInfo;

        public boolean isPraised; // 是否赞过该动态
        public boolean isCollected;// 是否收藏该动态
        public boolean isFollowed; // 是否关注用户

        public HotComment hotComment;

        public String recSrc;
        public String recTrack;

        public CommunityContext communityContext;
        public TrafficResource trafficResource;
        public Content content;

        /**
         * Shared sentinel with every field at its default. With id 0 and timeline 0, equals never
         * matches on id or timeline in either direction, so DELETED equals only itself.
         */
        public static final Lines DELETED = new Lines(); // 已删除

        @Override
        public int getType() {
            // Every Lines reports type 0 to IDynamicBean callers, whatever its bizType or subType.
            return 0;
        }

        @Override
        public long getId() {
            return id;
        }
        @Override
        public long getTimeline() {
            return timeline;
        }
        @Override
        public void setCommentCount(int commentCount) {
            // When statCount is null the new count is dropped; no StatCount is created here, and
            // the praise and repost setters below behave the same way.
            if (statCount != null) {
                statCount.commentCount = commentCount;
            }
        }
        @Override
        public void setIsPraise(boolean isPraise) {
            this.isPraised = isPraise;
        }

        @Override
        public void setPraiseCount(int praiseCount) {
            if (statCount != null) {
                statCount.feedPraiseCount = praiseCount;
            }
        }

        @Override
        public void setRepostCount(int repostCount) {
            if (statCount != null) {
                // The repost count is stored in statCount.shareCount; StatCount.repostCount is not
                // touched by this setter.
                statCount.shareCount = repostCount;
            }
        }
        @Override
        public void setStatue(int mStatue) {
            state = mStatue;
        }
        @Override
        public void setVideoPlayCount(long videoCount) {
            // A count of 0 is ignored. Any exception from the router lookup or call is printed and
            // swallowed, so the caller never sees a failure.
            if (videoCount != 0) {
                try {
                    Router.getFeedActionRouter().getFunctionAction().setVideoPlayCount(this, videoCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setVoteCount(String voteInfo) {
            // set voteCount
            if (content != null && !TextUtils.isEmpty(voteInfo)) {
                for (Nodes node : content.nodes) {
                    if ("vote".equals(node.type)) {
                        node.data = voteInfo;
                        break;
                    }
                }
            }
        }
        @Override
        public int getStatue() {
            return state;
        }

        /**
         * Example: this id 7 and other id 7 are equal whatever their timelines. This id 0 with
         * timeline 1000 against other id 9 with timeline 1000 falls to the timeline test and is
         * equal. If neither test applies, only the same object is equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof Lines) {
                if (getId() > 0 && ((Lines)obj).getId() > 0) {
                    return getId() == ((Lines)obj).getId();
                }
                // id不可用时，按timeline判断
                if (getTimeline() != 0) {
                    return getTimeline() == (((Lines) obj).getTimeline());
                }
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // equals may match on id alone or on timeline alone, so neither can feed the hash
            final int prime = 31;
            // The result is always 31, so every Lines lands in one hash bucket and hashed
            // collections fall back to equals for each lookup.
            int result = 1;
            return prime * result;
        }

        public static final String SUB_TYPE_DUB = "dub"; // 配音
        public static final String SUB_TYPE_ARTICLE = "article"; // 文章
        public static final String SUB_TYPE_AUDIO = "audio"; // 音频
        public static final String SUB_TYPE_TRACK = "track";//音频新加
        public static final String SUB_TYPE_VIDEO = "video"; // 视频
        public static final String SUB_TYPE_ALBUM = "album"; //想听
        public static final String SUB_TYPE_LIVE = "live"; //直播
        public static final String SUB_TYPE_PIC = "pic";//图片
        public static final String SUB_TYPE_TEXT = "text";//文字纯文本
        public static final String SUB_TYPE_UNIVERSAL_SHARE = "universal_share";// 通用分享类型
    }

    public static class HotComment {

        public long id; //评论id
        public long createdTs;//评论创建时间戳
        public AuthorInfo authorInfo; //用户信息
        public String content; //评论内容
        public long praiseCount; //点赞数
        public boolean isPraised;
        public boolean isGod;
        public String location; //地理位置
    }

    public static class Content {

        public String title; //标题
        public String intro; //简介
        public List<Nodes> nodes;
    }

    /**
     * One typed piece of an item's content; setVoteCount locates vote data by matching type
     * against "vote" and replaces data.
     */
    public static class Nodes {

        public String type; //show-type
        public String data; //具体数据
        public Object mParseData;
        public String mOldData;
    }

    public static class AuthorInfo {

        public long uid; //作者uid
        public String nickname; //作者昵称
        public String avatar; //作者头像
        /**
         * Gson accepts either the "type" or the "memberType" key for this field.
         */
        @SerializedName(value = "type", alternate = "memberType")
        public int type; //主播级别 0：普通用户，1：认证主播, 2: 蓝v， 3：VIP ,4:西柚儿 针对Lines里面authorInfo是 0，1，4；针对hotComment是 0，1，2，3
        public boolean isAdmin;//是否是管理员
        public boolean isVerified;//是否是认证
        public int anchorGrade;//主播等级 0-15

        public boolean isBanned;//是否禁言
    }

}
