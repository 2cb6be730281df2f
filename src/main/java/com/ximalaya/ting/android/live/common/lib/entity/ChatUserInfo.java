/*
 * Models a user shown in live-room chat. It is built either empty, through the no-argument
 * constructor and its setters, or from a JSON string by the string constructor. That constructor
 * reads flat values with opt getters, so absent keys give 0, false or an empty string. It passes
 * each nested object's JSON text to the nested bean's own string constructor to parse. Every catch
 * block prints the stack trace and then, in a finally, passes a join point built from the class's
 * static printStackTrace descriptor to LogAspect, so parse failures in the string constructors end
 * in a partly filled object rather than an exception.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天用户信息
 */
public class ChatUserInfo {
    /**
     * Static descriptor of the printStackTrace call, filled once by ajc$preClinit during class
     * initialisation and used by the catch in the JSON constructor.
     */
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
    /** 粉丝数 */
    public int followerCount;
    /** 总贡献值 */
    private long totalXiaiValue;
    /** 贝壳id */
    public long conchShowId;
    /** 相册 */
    private List<UserPhotoBean> photos;
    /** 个人简介 */
    private String description;
    /** 大头像 */
    public String largeAvatar;
    /** 中头像 */
    public String middleAvatar;
    /** 小头像 */
    public String smallAvatar;
    /** 头像 */
    public String avatar;
    /** 是否关注 */
    private boolean followed;
    /** 昵称 */
    private String nickname;
    /** 是否是房管 */
    private boolean operatorIsAdmin;
    private long sendCount;
    /** 关注数 */
    private int followingCount;
    /** 主播等级 */
    private int anchorGrade;
    /** 认证类型 */
    private int verifyType;
    /** 性别 */
    private int gender;
    /** 所在地 */
    private String location;
    /** 财富等级 */
    private WealthGradeBean wealthGrade;
    /** 粉丝团信息 */
    private FansClubVoBean fansClubVo;
    /** 勋章 */
    private MedalInfo medalInfo;
    /** 聊天气泡框用 */
    private int bubbleType;
    /** 头像挂件 */
    private int hangerType;
    private String bgPic;
    private String framePic;
    /** 头像挂件图片 */
    private String avatarHangerPic;
    /** 距离 */
    private int distance;
    /** 星座 */
    private String constellation;
    /** 年龄 */
    private int age;

    /** 是否主播 */
    private boolean operatorIsAnchor;

    private boolean targetIsAnchor;

    /** 是否禁言 */
    private boolean targetIsForbbident;

    /** 是否管理员 */
    private boolean targetIsAdmin;

    /** 认证信息 */
    private String verifyInfo;

    /** 是否私属主播 */
    private boolean isExclusiveAnchor;

    /** 贵族信息*/
    private NobleInfoVoBean nobleInfoVo;

    /** 勋章信息 */
    private ArchiveMedalInfoVoBean archiveMedalInfoVo;

    static {
        // Runs after the field initialiser above has set printStackTraceJoinPoint to null; if this
        // block came first, that initialiser would overwrite the descriptor with null.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {

        // Factory ties the descriptor to this class and source name; makeSJP records a method-call
        // join point for printStackTrace on the exception type named here.
        Factory factory = new Factory("ChatUserInfo.java", ChatUserInfo.class);
        printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 186);
    }

    /**
     * Leaves every field at its default: numbers 0, flags false, and strings, photos and nested
     * beans null.
     */
    public ChatUserInfo() {
    }


    public int getAge() {
        return age;
    }

    public int getAnchorGrade() {
        return anchorGrade;
    }

    public ArchiveMedalInfoVoBean getArchiveMedalInfoVo() {
        return archiveMedalInfoVo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarHangerPic() {
        return avatarHangerPic;
    }

    public String getBgPic() {
        return bgPic;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public long getConchShowId() {
        return conchShowId;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the same field as getFansClubVo; both getter and setter pairs read and write
     * fansClubVo.
     */
    public FansClubVoBean getFansClubInfo() {
        return fansClubVo;
    }

    public FansClubVoBean getFansClubVo() {
        return fansClubVo;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public String getFramePic() {
        return framePic;
    }

    public int getGender() {
        return gender;
    }

    public int getHangerType() {
        return hangerType;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public String getLocation() {
        return location;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    /**
     * 根据优先级由高到底逐级返回，middleAvatar -》 largeAvatar -》smallAvatar -》avatar
     */
    public String getMiddleLargeAvatar() {
        // TextUtils.isEmpty treats null and "" alike, so a blank middle URL falls through; e.g.
        // middleAvatar "" and largeAvatar "l.jpg" returns "l.jpg".
        if(!TextUtils.isEmpty(middleAvatar)) {
            return middleAvatar;
        }

        if (!TextUtils.isEmpty(largeAvatar)) {
            return largeAvatar;
        }

        if (!TextUtils.isEmpty(smallAvatar)) {
            return smallAvatar;
        }

        // avatar is returned without a check, so the result may still be null or empty when all
        // four are blank, and callers must handle that.
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public NobleInfoVoBean getNobleInfoVo() {
        return nobleInfoVo;
    }

    /**
     * Null for objects built with the no-argument constructor or when JSON parsing failed before
     * the photos step; otherwise a list, possibly empty.
     */
    public List<UserPhotoBean> getPhotos() {
        return photos;
    }

    public long getSendCount() {
        return sendCount;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public long getTotalXiaiValue() {
        return totalXiaiValue;
    }

    /**
     * uid is declared lower in the class, after the setters; the JSON constructor fills it from
     * the "uid" key, 0 when absent.
     */
    public long getUid() {
        return uid;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public WealthGradeBean getWealthGrade() {
        return wealthGrade;
    }

    public boolean isExclusiveAnchor() {
        return isExclusiveAnchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isOperatorIsAdmin() {
        return operatorIsAdmin;
    }

    public boolean isOperatorIsAnchor() {
        return operatorIsAnchor;
    }

    public boolean isTargetIsAdmin() {
        return targetIsAdmin;
    }

    public boolean isTargetIsAnchor() {
        return targetIsAnchor;
    }

    /**
     * The JSON constructor fills this flag from the key targetIsForbbident, spelled as the field
     * is.
     */
    public boolean isTargetIsForbidd() {
        return targetIsForbbident;
    }

    public boolean isWealthGradeInvisible() {
        // Null-safe: a user with no wealthGrade object counts as visible, so this returns false
        // rather than throwing.
        return wealthGrade != null && wealthGrade.invisible;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }

    /**
     * Setters that return this can be chained, e.g. setBubbleType(1).setHangerType(2); the void
     * setters cannot.
     */
    public ChatUserInfo setArchiveMedalInfoVo(ArchiveMedalInfoVoBean archiveMedalInfoVo) {
        this.archiveMedalInfoVo = archiveMedalInfoVo;
        return this;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatUserInfo setAvatarHangerPic(String avatarHangerPic) {
        this.avatarHangerPic = avatarHangerPic;
        return this;
    }

    public ChatUserInfo setBgPic(String bgPic) {
        this.bgPic = bgPic;
        return this;
    }

    public ChatUserInfo setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
        return this;
    }

    public void setConchShowId(long conchShowId) {
        this.conchShowId = conchShowId;
    }

    public ChatUserInfo setConstellation(String constellation) {
        this.constellation = constellation;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ChatUserInfo setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public ChatUserInfo setExclusiveAnchor(boolean exclusiveAnchor) {
        isExclusiveAnchor = exclusiveAnchor;
        return this;
    }

    /**
     * @param fansClubInfo 粉丝团信息
     */
    public void setFansClubInfo(FansClubVoBean fansClubInfo) {
        // Writes the same field as setFansClubVo but returns nothing; the JSON constructor uses
        // this form.
        this.fansClubVo = fansClubInfo;
    }

    public ChatUserInfo setFansClubVo(FansClubVoBean fansClubVo) {
        this.fansClubVo = fansClubVo;
        return this;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public ChatUserInfo setFramePic(String framePic) {
        this.framePic = framePic;
        return this;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ChatUserInfo setHangerType(int hangerType) {
        this.hangerType = hangerType;
        return this;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ChatUserInfo setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
        return this;
    }

    public void setMiddleAvatar(String middleAvatar) {
        this.middleAvatar = middleAvatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ChatUserInfo setNobleInfoVo(NobleInfoVoBean nobleInfoVo) {
        this.nobleInfoVo = nobleInfoVo;
        return this;
    }

    public ChatUserInfo setOperatorIsAdmin(boolean operatorIsAdmin) {
        this.operatorIsAdmin = operatorIsAdmin;
        return this;
    }

    public ChatUserInfo setOperatorIsAnchor(boolean operatorIsAnchor) {
        this.operatorIsAnchor = operatorIsAnchor;
        return this;
    }

    public void setPhotos(List<UserPhotoBean> photos) {
        this.photos = photos;
    }

    public void setSendCount(long sendCount) {
        this.sendCount = sendCount;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public ChatUserInfo setTargetIsAdmin(boolean targetIsAdmin) {
        this.targetIsAdmin = targetIsAdmin;
        return this;
    }

    public ChatUserInfo setTargetIsAnchor(boolean targetIsAnchor) {
        this.targetIsAnchor = targetIsAnchor;
        return this;
    }

    public ChatUserInfo setTargetIsForbidd(boolean targetIsForbbident) {
        this.targetIsForbbident = targetIsForbbident;
        return this;
    }

    public void setTotalXiaiValue(long totalXiaiValue) {
        this.totalXiaiValue = totalXiaiValue;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public ChatUserInfo setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
        return this;
    }

    public ChatUserInfo setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public void setWealthGrade(WealthGradeBean wealthGrade) {
        this.wealthGrade = wealthGrade;
    }

    /** 用户id */
    private long uid;

    /**
     * 财富等级
     */
    public static class WealthGradeBean {
        /**
         * Not read by the JSON constructor; only setPeak changes it.
         */
        private boolean peak;
        private String bgColor;
        private long contribution;
        private String coverPath;
        private long difference; // 到下一级距离
        private int grade;
        private String gradeName;
        private String iconCoverPath;
        private long threshold; // 达到这一级要求的贡献
        private boolean invisible; // true 隐身，不显示
        private String levelDescription;
        /**
         * Each nested class keeps its own descriptor, built by its own ajc$preClinit, so the join
         * point it reports names that class.
         */
        private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {

            Factory factory = new Factory("ChatUserInfo.java", WealthGradeBean.class);
            // Same pattern as the outer class, here naming JSONException as the type of the
            // printed exception.
            printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 592);
        }

        /**
         * Parses one wealth-grade JSON object, and any missing key yields 0, false or "". peak and
         * levelDescription are not among the keys read, so they keep their defaults. Malformed
         * text throws JSONException from the JSONObject constructor before any setter runs. That
         * exception is caught, so a bean with every field at its default is still returned.
         */
        public WealthGradeBean(@NonNull String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                setBgColor(jsonObject.optString("bgColor"));
                setContribution(jsonObject.optLong("contribution"));
                setCoverPath(jsonObject.optString("coverPath"));
                setDifference(jsonObject.optLong("difference"));
                setGrade(jsonObject.optInt("grade"));
                setGradeName(jsonObject.optString("gradeName"));
                setIconCoverPath(jsonObject.optString("iconCoverPath"));
                setThreshold(jsonObject.optLong("threshold"));
                setInvisible(jsonObject.optBoolean("invisible"));
            } catch (JSONException e) {
                // The join point pairs the static descriptor with this bean and the exception; the
                // finally hands it to LogAspect even if printing the trace itself throws.
                JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }

        public String getBgColor() {
            return bgColor;
        }

        public long getContribution() {
            return contribution;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public long getDifference() {
            return difference;
        }

        public int getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getIconCoverPath() {
            return iconCoverPath;
        }

        public String getLevelDescription() {
            return levelDescription;
        }

        public boolean getPeak() {
            return peak;
        }

        public long getThreshold() {
            return threshold;
        }

        public boolean isInvisible() {
            return invisible;
        }

        public WealthGradeBean setBgColor(String bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public void setContribution(long contribution) {
            this.contribution = contribution;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDifference(long difference) {
            this.difference = difference;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setIconCoverPath(String iconCoverPath) {
            this.iconCoverPath = iconCoverPath;
        }

        public void setInvisible(boolean invisible) {
            this.invisible = invisible;
        }

        public void setLevelDescription(String levelDescription) {
            this.levelDescription = levelDescription;
        }

        public void setPeak(boolean peak) {
            this.peak = peak;
        }

        public WealthGradeBean setThreshold(long threshold) {
            this.threshold = threshold;
            return this;
        }
    }

    /**
     * 聊天用户的相册数据
     */
    public static class UserPhotoBean {
        private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
        /**
         * smallPhoto mini size
         */
        private String smallPhoto;
        /**
         * largePhoto large size
         */
        private String largePhoto;
        /**
         * middlePhoto middle size
         */
        private String middlePhoto;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {

            Factory factory = new Factory("ChatUserInfo.java", UserPhotoBean.class);
            printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 785);
        }

        /**
         * Empty photo whose URLs stay null; getPhotoUrl then returns null.
         */
        public UserPhotoBean() {
        }

        /**
         * A JSONException can only come from parsing the text, before any setter runs, so
         * malformed input leaves all three URLs null.
         */
        public UserPhotoBean(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                setLargePhoto(jsonObject.optString("largePhoto"));
                setMiddlePhoto(jsonObject.optString("middlePhoto"));
                setSmallPhoto(jsonObject.optString("smallPhoto"));
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }

        public String getLargePhoto() {
            return largePhoto;
        }

        public String getMiddlePhoto() {
            return middlePhoto;
        }

        /**
         * Picks the first non-empty size in the order middle, large, small, and returns null
         * rather than "" when none is set; e.g. middle "", large "" and small "s.jpg" gives
         * "s.jpg".
         */
        public String getPhotoUrl() {
            if (!TextUtils.isEmpty(getMiddlePhoto())) {
                return getMiddlePhoto();
            } else if (!TextUtils.isEmpty(getLargePhoto())) {
                return getLargePhoto();
            } else if (!TextUtils.isEmpty(getSmallPhoto())) {
                return getSmallPhoto();
            } else {
                return null;
            }
        }

        public String getSmallPhoto() {
            return smallPhoto;
        }

        public void setLargePhoto(String largePhoto) {
            this.largePhoto = largePhoto;
        }

        public void setMiddlePhoto(String middlePhoto) {
            this.middlePhoto = middlePhoto;
        }

        public void setSmallPhoto(String smallPhoto) {
            this.smallPhoto = smallPhoto;
        }
    }

    /**
     * 粉丝团信息
     */
    public static class FansClubVoBean {
        private long clubIconId;
        private String clubName;
        private int code;
        private int count;
        private int fansGrade;
        private static JoinPoint.StaticPart printStackTraceJoinPoint = null;
        /**
         * Not read by the JSON constructor; only setFansClubHtmlUrl fills it.
         */
        private String fansClubHtmlUrl;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {

            Factory factory = new Factory("ChatUserInfo.java", FansClubVoBean.class);
            printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 715);
        }

        /**
         * Reads name, count, code, fansGrade and clubIconId; on malformed text the JSONException
         * is caught and the bean keeps a null name and zero numbers.
         */
        public FansClubVoBean(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                setClubName(jsonObject.optString("clubName"));
                setCount(jsonObject.optInt("count"));
                setCode(jsonObject.optInt("code"));
               setFansGrade(jsonObject.optInt("fansGrade"));
               setClubIconId(jsonObject.optLong("clubIconId"));
            } catch (JSONException e) {
                JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }

        public long getClubIconId() {
            return clubIconId;
        }

        public String getClubName() {
            return clubName;
        }

        public int getCode() {
            return this.code;
        }

        public int getCount() {
            return count;
        }

        public String getFansClubHtmlUrl() {
            return this.fansClubHtmlUrl;
        }

        public int getFansGrade() {
            return this.fansGrade;
        }

        public void setClubIconId(long clubIconId) {
            this.clubIconId = clubIconId;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFansClubHtmlUrl(String fansClubHtmlUrl) {
            this.fansClubHtmlUrl = fansClubHtmlUrl;
        }

        public void setFansGrade(int fansGrade) {
            this.fansGrade = fansGrade;
        }

    }

    /**
     * 勋章
     */
    public static class MedalInfo {
        /**
         * tags字体颜色
         */
        public int fontColor;
        /**
         * 勋章tag列表
         */
        public List<Integer> tagsNo = new ArrayList<>();
        private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {

            Factory factory = new Factory("ChatUserInfo.java", MedalInfo.class);
            printStackTraceJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1013);
        }


        /**
         * getInt throws for an element that cannot be read as an int, and the catch below ends the
         * loop there. Tags added before the failing element stay in tagsNo, e.g. [3, "x", 5]
         * leaves [3]. A missing or non-array tagsNo key leaves the list empty, and the list is
         * never null because of its initialiser.
         */
        public MedalInfo(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                fontColor = jsonObject.optInt("fontColor");
                JSONArray jsonArray = jsonObject.optJSONArray("tagsNo");
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        Integer tagNo = jsonArray.getInt(i);
                        tagsNo.add(tagNo);
                    }
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }

        @Override
        public String toString() {
            // Prints tagsNo through List.toString, e.g. MedalInfo{fontColor=0, tagsNo=[1, 2]}.
            return "MedalInfo{" +
                    "fontColor=" + fontColor +
                    ", tagsNo=" + tagsNo +
                    '}';
        }
    }

    /**
     * 勋章信息
     */
    public static class MedalsBean {
        /** 勋章Id */
        private String medalId;
        /** 勋章名称 */
        private String medalName;
        /** 勋章图标 */
        private String medalIconUrl;

        public String getMedalIconUrl() {
            return medalIconUrl;
        }

        public String getMedalId() {
            return medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalIconUrl(String medalIconUrl) {
            this.medalIconUrl = medalIconUrl;
        }

        public void setMedalId(String medalId) {
            this.medalId = medalId;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        /**
         * Each string is wrapped in single quotes, so a null id prints as 'null'.
         */
        @Override
        public String toString() {
            return "MedalsBean{" +
                    "medalId='" + medalId + '\'' +
                    ", medalName='" + medalName + '\'' +
                    ", medalIconUrl='" + medalIconUrl + '\'' +
                    '}';
        }
    }

    /**
     * 贵族信息
     */
    public static class NobleInfoVoBean {
        /** 贵族名称 */
        private String nobleName;

        /** 左边头像 */
        private String nobleHeadFirstIconUrl;

        /** 右边头像 */
        private String nobleHeadSecondIconUrl;

        /** 中间图标 */
        private String nobleIconUrl;

        /** 中间头像 */
        private String nobleHeadIconUrl;

        public String getNobleHeadFirstIconUrl() {
            return nobleHeadFirstIconUrl;
        }

        /**
         * Only settable through setNobleHeadIconUrl; the JSON constructor of ChatUserInfo fills
         * the other four noble fields but not this one.
         */
        public String getNobleHeadIconUrl() {
            return nobleHeadIconUrl;
        }

        public String getNobleHeadSecondIconUrl() {
            return nobleHeadSecondIconUrl;
        }

        public String getNobleIconUrl() {
            return nobleIconUrl;
        }

        public String getNobleName() {
            return nobleName;
        }

        public void setNobleHeadFirstIconUrl(String nobleHeadFirstIconUrl) {
            this.nobleHeadFirstIconUrl = nobleHeadFirstIconUrl;
        }

        public void setNobleHeadIconUrl(String nobleHeadIconUrl) {
            this.nobleHeadIconUrl = nobleHeadIconUrl;
        }

        public void setNobleHeadSecondIconUrl(String nobleHeadSecondIconUrl) {
            this.nobleHeadSecondIconUrl = nobleHeadSecondIconUrl;
        }

        public void setNobleIconUrl(String nobleIconUrl) {
            this.nobleIconUrl = nobleIconUrl;
        }

        public void setNobleName(String nobleName) {
            this.nobleName = nobleName;
        }
    }

    /**
     * 勋章信息
     */
    public static class ArchiveMedalInfoVoBean {
        /**
         * Null until the constructor finds a non-null medals value; the list is then sized to the
         * array length.
         */
        private List<MedalsBean> medals;
        private int totalSize;

        /**
         * Unlike the other nested string constructors, this one lets JSONException propagate, for
         * malformed text or a medals element that is not an object. Inside ChatUserInfo the
         * exception reaches the outer catch.
         */
        public ArchiveMedalInfoVoBean(String jsonStr) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // totalSize stays 0 when the key is absent; a present value that cannot be read as an
            // int also gives 0 through optInt.
            if (jsonObject.has("totalSize")) {
                totalSize = jsonObject.optInt("totalSize");

            }

            // medals stays null when the key is absent or null. Otherwise it must be an array, since
            // optJSONArray returns null for any other type and length() would then fail.
            if (!jsonObject.isNull("medals")) {
                JSONArray jsonArray = jsonObject.optJSONArray("medals");
                int jsonArrayLength = jsonArray.length();
                // Entries are added in array order, so getMedals keeps the server's order.
                medals = new ArrayList<>(jsonArrayLength);
                for (int i = 0; i < jsonArrayLength; i++) {
                    // getJSONObject throws when this element is not an object; the constructor
                    // then does not complete, so no bean with a partial list is returned.
                    JSONObject medalsBeanJSONObject = jsonArray.getJSONObject(i);
                    MedalsBean medalsBean = new MedalsBean();
                    medalsBean.setMedalId(medalsBeanJSONObject.optString("medalId"));
                    medalsBean.setMedalName(medalsBeanJSONObject.optString("medalName"));
                    medalsBean.setMedalIconUrl(medalsBeanJSONObject.optString("medalIconUrl"));
                    medals.add(medalsBean);
                }
            }
        }

        public List<MedalsBean> getMedals() {
            return medals;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setMedals(List<MedalsBean> medals) {
            this.medals = medals;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * medals prints through each MedalsBean.toString, or as null when the key was absent or
         * null.
         */
        @Override
        public String toString() {
            return "ArchiveMedalInfoVoBean{" +
                    "totalSize=" + totalSize +
                    ", medals=" + medals +
                    '}';
        }
    }


    /**
     * uid, age, conchShowId, totalXiaiValue, operatorIsAnchor and the three target flags are left
     * out. wealthGrade, fansClubVo, nobleInfoVo and each photo have no toString of their own here,
     * so they print in Object's class@hash form.
     */
    @Override
    public String toString() {
        return "ChatUserInfo{" +
                "description='" + description + '\'' +
                ", largeAvatar='" + largeAvatar + '\'' +
                ", middleAvatar='" + middleAvatar + '\'' +
                ", smallAvatar='" + smallAvatar + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isFollowed=" + followed +
                ", nickname='" + nickname + '\'' +
                ", operatorIsAdmin=" + operatorIsAdmin +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                ", sendCount=" + sendCount +
                ", anchorGrade=" + anchorGrade +
                ", verifyType=" + verifyType +
                ", gender=" + gender +
                ", location='" + location + '\'' +
                ", wealthGrade=" + wealthGrade +
                ", fansClubVo=" + fansClubVo +
                ", medalInfo=" + medalInfo +
                ", photos=" + photos +
                ", bubbleType=" + bubbleType +
                ", hangerType=" + hangerType +
                ", bgPic='" + bgPic + '\'' +
                ", framePic='" + framePic + '\'' +
                ", avatarHangerPic='" + avatarHangerPic + '\'' +
                ", distance=" + distance +
                ", constellation='" + constellation + '\'' +
                ", isExclusiveAnchor=" + isExclusiveAnchor +
                ", verifyInfo='" + verifyInfo + '\'' +
                ", nobleInfoVo=" + nobleInfoVo +
                ", archiveMedalInfoVo=" + archiveMedalInfoVo +
                '}';
    }

    /**
     * Fills fields in a fixed order inside one try, and the first exception stops every later
     * step, so fields after it keep their defaults. Flat values use opt getters, which do not
     * throw. Nested values are read with optString, which turns an object into its JSON text for
     * the nested bean to parse again.
     */
    public ChatUserInfo(String jsonStr) {
        try {
            // Malformed or non-object text fails here, before any field is set, leaving the same
            // state as the no-argument constructor.
            JSONObject jsonObject = new JSONObject(jsonStr);
            setUid(jsonObject.optLong("uid"));
            setAge(jsonObject.optInt("age"));
            setConchShowId(jsonObject.optLong("conchShowId"));
            // optString gives "" for a missing key, not null, so for parsed users
            // getMiddleLargeAvatar falls back to "" when all four are absent.
            setAvatar(jsonObject.optString("avatar"));
            setLargeAvatar(jsonObject.optString("largeAvatar"));
            setMiddleAvatar(jsonObject.optString("middleAvatar"));
            setSmallAvatar(jsonObject.optString("smallAvatar"));
            setNickname(jsonObject.optString("nickname"));
            setDescription(jsonObject.optString("description"));
            setLocation(jsonObject.optString("location"));
            setBgPic(jsonObject.optString("bgPic"));
            setFramePic(jsonObject.optString("framePic"));
            setAvatarHangerPic(jsonObject.optString("avatarHangerPic"));
            setConstellation(jsonObject.optString("constellation"));
            setSendCount(jsonObject.optLong("sendCount"));
            setFollowed(jsonObject.optBoolean("followed"));
            setExclusiveAnchor(jsonObject.optBoolean("isExclusiveAnchor"));
            setBubbleType(jsonObject.optInt("bubbleType"));
            setHangerType(jsonObject.optInt("hangerType"));
            setFollowerCount(jsonObject.optInt("followerCount"));
            setFollowingCount(jsonObject.optInt("followingCount"));
            setGender(jsonObject.optInt("gender"));
            setAnchorGrade(jsonObject.optInt("anchorGrade"));
            setDistance(jsonObject.optInt("distance"));
            setTotalXiaiValue(jsonObject.optLong("totalXiaiValue"));
            setOperatorIsAdmin(jsonObject.optBoolean("operatorIsAdmin"));
            // Without the key, verifyType stays 0 and a message is logged; with it, a non-numeric
            // value still becomes 0 through optInt.
            if (jsonObject.has("verifyType")) {
                setVerifyType(jsonObject.optInt("verifyType"));
            } else {
                XmLogger2.log((Object) "verifyType is null!");
            }

            // Only set when present, so an absent key leaves verifyInfo null rather than the ""
            // the other string fields get.
            if(jsonObject.has("verifyInfo")) {
                setVerifyInfo(jsonObject.optString("verifyInfo"));
            }

            // has is true even for an explicit JSON null, unlike the isNull checks further down.
            // In that case the nested constructors receive text that is not an object and keep
            // default fields instead of being skipped.
            if (jsonObject.has("wealthGrade")) {
                setWealthGrade(new WealthGradeBean(jsonObject.optString("wealthGrade")));
            }
            if (jsonObject.has("fansClubVo")) {
                // Uses setFansClubInfo, which writes the same field as setFansClubVo.
                setFansClubInfo(new FansClubVoBean(jsonObject.optString("fansClubVo")));
            }
            if (jsonObject.has("medalInfoVo")) {
                // The JSON key is medalInfoVo while the field is medalInfo.
                setMedalInfo(new MedalInfo(jsonObject.optString("medalInfoVo")));
            }

            // A null value is skipped; any other value must be a JSON object. optJSONObject gives
            // null for any other type, and the first call on it then throws into the catch below.
            // That leaves archive medals, the operator and target flags and photos unset.
            if(!jsonObject.isNull("nobleInfoVo")) {
                JSONObject nobleInfoVoObj = jsonObject.optJSONObject("nobleInfoVo");
                // nobleHeadIconUrl is not read here, so it stays null on parsed users.
                NobleInfoVoBean nobleInfoVoBean = new NobleInfoVoBean();
                nobleInfoVoBean.setNobleName(nobleInfoVoObj.optString("nobleName"));
                nobleInfoVoBean.setNobleIconUrl(nobleInfoVoObj.optString("nobleIconUrl"));
                nobleInfoVoBean.setNobleHeadFirstIconUrl(nobleInfoVoObj.optString("nobleHeadFirstIconUrl"));
                nobleInfoVoBean.setNobleHeadSecondIconUrl(nobleInfoVoObj.optString("nobleHeadSecondIconUrl"));
                setNobleInfoVo(nobleInfoVoBean);
            }

            // A present, non-null archiveMedalInfoVo that is malformed throws out of its
            // constructor into the catch below, so the flags and photos steps that follow are
            // skipped.
            if (!jsonObject.isNull("archiveMedalInfoVo")) {
                setArchiveMedalInfoVo(new ArchiveMedalInfoVoBean(jsonObject.optString("archiveMedalInfoVo")));
            }

            // These five flags are assigned directly rather than through setters; operatorIsAdmin
            // reads the same key as the setter call above, so its value does not change here.
            operatorIsAdmin = jsonObject.optBoolean("operatorIsAdmin");
            operatorIsAnchor = jsonObject.optBoolean("operatorIsAnchor");
            targetIsAdmin = jsonObject.optBoolean("targetIsAdmin");
            targetIsAnchor = jsonObject.optBoolean("targetIsAnchor");
            targetIsForbbident = jsonObject.optBoolean("targetIsForbbident");
            // photos becomes an empty list when the key is absent or not an array, so a fully
            // parsed user never has null photos; only an earlier failure leaves it null.
            JSONArray jsonArray = jsonObject.optJSONArray("photos");
            photos = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString turns each element, objects included, into its text, which
                    // UserPhotoBean parses again; an element whose text is not a JSON object gives
                    // a photo with all three URLs null.
                    photos.add(new UserPhotoBean(jsonArray.getString(i)));
                }
            }
            setPhotos(photos);

        } catch (Exception e) {
            // Logs and swallows any failure; the constructor still completes, keeping the fields
            // set before the failing step.
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
