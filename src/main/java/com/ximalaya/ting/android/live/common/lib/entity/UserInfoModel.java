/*
 * Holds one user's profile as plain mutable fields, with static nested value types for photos, fan
 * club, medals, noble info and wealth grade that can be built without an outer instance. Almost
 * every member is a plain getter or setter. The logic that derives a value lives in two places.
 * isWealthGradeInvisible turns a missing wealth grade into false. UserPhotoBean.getPhotoUrl picks
 * the first non-empty photo URL. Instances share no state and need no call order, and setUid
 * returns the instance so building a model can start with it.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoModel {

    /**
     * Primitive fields start at 0 or false and object fields start at null, so any getter for an
     * object field may return null until its setter has been called.
     */
    private int anchorGrade;
    private ArchiveMedalInfoVoBean archiveMedalInfoVo;
    private String avatar;
    private String avatarHangerPic;
    private String largeAvatar;
    private String bgPic;
    private String constellation;
    private String description;
    private int distance;
    private FansClubVoBean fansClubVo;
    private int gender;
    private String location;
    private String nickname;
    private NobleInfoVoBean nobleInfoVo;
    /**
     * The list is kept by reference. setPhotos does not copy it and getPhotos hands back the same
     * object, so a change made through either side is seen by the other.
     */
    private List<UserPhotoBean> photos;
    private String smallAvatar;
    private String middleAvatar;
    private long uid;
    private String verifyInfo;
    private int verifyType;
    private String framePic;

    /**
     * Read with isFollowed() and written with setFollowed(), so the "is" prefix appears in the
     * field name but not in the setter.
     */
    private boolean isFollowed;
    /**
     * This one field has two getters, isIsVerify and isVerify, and two setters, setIsVerify and
     * setVerify. Any of them reads or writes the same value, so a change through one pair is seen
     * through the other.
     */
    private boolean isVerify;
    private boolean operatorIsAdmin;
    private boolean operatorIsAnchor;
    private boolean targetIsAdmin;
    private boolean targetIsAnchor;
    /**
     * The spelling of this name is carried into its getter and setter, so renaming it means
     * changing all three together.
     */
    private boolean targetIsForbbident;
    /**
     * This is the only public field of the outer class, so code can change it directly without
     * going through setFollowerCount.
     */
    public int followerCount;
    private WealthGradeBean wealthGrade;
    private MedalInfoVo medalInfoVo; // 勋章相关信息

    public int getAnchorGrade() {
        return anchorGrade;
    }

    public ArchiveMedalInfoVoBean getArchiveMedalInfoVo() {
        return archiveMedalInfoVo;
    }

    public String getAvatar() {
        return avatar;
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

    public FansClubVoBean getFansClubVo() {
        return fansClubVo;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public MedalInfoVo getMedalInfoVo() {
        return medalInfoVo;
    }

    public String getNickname() {
        return nickname;
    }

    public NobleInfoVoBean getNobleInfoVo() {
        return nobleInfoVo;
    }

    /**
     * Returns the stored list itself, which is null when setPhotos was never called.
     */
    public List<UserPhotoBean> getPhotos() {
        return photos;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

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

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isIsVerify() {
        return isVerify;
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

    public boolean isTargetIsForbbident() {
        return targetIsForbbident;
    }

    public boolean isVerify() {
        return isVerify;
    }

    /**
     * Returns true only when a wealth grade is set and its invisible flag is true. The null check
     * runs first, so a missing grade gives false instead of throwing. For example, with no grade
     * the result is false, and with a grade whose invisible flag is true the result is true.
     */
    public boolean isWealthGradeInvisible() {
        return wealthGrade != null && wealthGrade.isInvisible();
    }

    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }

    public void setArchiveMedalInfoVo(ArchiveMedalInfoVoBean archiveMedalInfoVo) {
        this.archiveMedalInfoVo = archiveMedalInfoVo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFansClubVo(FansClubVoBean fansClubVo) {
        this.fansClubVo = fansClubVo;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMedalInfoVo(MedalInfoVo medalInfoVo) {
        this.medalInfoVo = medalInfoVo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleInfoVo(NobleInfoVoBean nobleInfoVo) {
        this.nobleInfoVo = nobleInfoVo;
    }

    public void setOperatorIsAdmin(boolean operatorIsAdmin) {
        this.operatorIsAdmin = operatorIsAdmin;
    }

    public void setOperatorIsAnchor(boolean operatorIsAnchor) {
        this.operatorIsAnchor = operatorIsAnchor;
    }

    public void setPhotos(List<UserPhotoBean> photos) {
        this.photos = photos;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public void setTargetIsAdmin(boolean targetIsAdmin) {
        this.targetIsAdmin = targetIsAdmin;
    }

    public void setTargetIsAnchor(boolean targetIsAnchor) {
        this.targetIsAnchor = targetIsAnchor;
    }

    public void setTargetIsForbbident(boolean targetIsForbbident) {
        this.targetIsForbbident = targetIsForbbident;
    }

    /**
     * Unlike the other setters, this one returns the model, so new UserInfoModel().setUid(42)
     * gives an instance whose uid is 42 in a single expression.
     */
    public UserInfoModel setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setWealthGrade(WealthGradeBean wealthGrade) {
        this.wealthGrade = wealthGrade;
    }

    /**
     * Carries up to three sizes of one photo, each a URL string that may be null.
     */
    public static class UserPhotoBean {
        private String largePhoto;
        private String middlePhoto;
        private String smallPhoto;

        public String getLargePhoto() {
            return largePhoto;
        }

        public String getMiddlePhoto() {
            return middlePhoto;
        }

        /**
         * Checks middle, then large, then small, and returns the first one that TextUtils.isEmpty
         * does not reject, which skips null values as well. For example, with middle null, large
         * "L" and small "S" the result is "L". Swapping the branches would change which size
         * callers show.
         */
        public String getPhotoUrl() {
            String photoUrl = null;
            if (!TextUtils.isEmpty(getMiddlePhoto()))
                photoUrl = getMiddlePhoto();
            else if (!TextUtils.isEmpty(getLargePhoto()))
                photoUrl = getLargePhoto();
            else if (!TextUtils.isEmpty(getSmallPhoto()))
                photoUrl = getSmallPhoto();
            // Stays null when all three sizes are empty, so callers must handle a missing URL.
            return photoUrl;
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
     * A fan club summary. Its numeric fields default to 0 and its strings to null when no value is
     * given.
     */
    public static class FansClubVoBean {
        private long clubIconId;
        private String clubName;
        private int code;
        private int count;
        private String fansClubHtmlUrl;
        private int fansGrade;

        public long getClubIconId() {
            return clubIconId;
        }

        public String getClubName() {
            return clubName;
        }

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

        public String getFansClubHtmlUrl() {
            return fansClubHtmlUrl;
        }

        public int getFansGrade() {
            return fansGrade;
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
     * Both fields are public as well as having accessors, so they can be read or set either way.
     */
    public static class MedalInfoVo {
        public int fontColor;
        /**
         * Starts as an empty list, so getTagsNo does not return null unless setTagsNo(null) has
         * been called. setTagsNo replaces the list reference without copying it.
         */
        public List<Integer> tagsNo = new ArrayList<>();

        public int getFontColor() {
            return fontColor;
        }

        public List<Integer> getTagsNo() {
            return tagsNo;
        }

        public void setFontColor(int fontColor) {
            this.fontColor = fontColor;
        }

        public void setTagsNo(List<Integer> tagsNo) {
            this.tagsNo = tagsNo;
        }
    }

    public static class NobleInfoVoBean {
        private String nobleHeadIconUrl;
        private String nobleIconUrl;
        private String nobleName;

        public String getNobleHeadIconUrl() {
            return nobleHeadIconUrl;
        }

        public String getNobleIconUrl() {
            return nobleIconUrl;
        }

        public String getNobleName() {
            return nobleName;
        }

        public void setNobleHeadIconUrl(String nobleHeadIconUrl) {
            this.nobleHeadIconUrl = nobleHeadIconUrl;
        }

        public void setNobleIconUrl(String nobleIconUrl) {
            this.nobleIconUrl = nobleIconUrl;
        }

        public void setNobleName(String nobleName) {
            this.nobleName = nobleName;
        }
    }


    /**
     * One entry in ArchiveMedalInfoVoBean.medals.
     */
    public static class MedalsBean {
        private String medalIconUrl;
        private int medalId;
        private String medalName;

        public String getMedalIconUrl() {
            return medalIconUrl;
        }

        public int getMedalId() {
            return medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalIconUrl(String medalIconUrl) {
            this.medalIconUrl = medalIconUrl;
        }

        public void setMedalId(int medalId) {
            this.medalId = medalId;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }
    }

    /**
     * totalSize is stored on its own and is never computed from medals.size(), so the two can
     * disagree, for example when only part of the medals is present.
     */
    public static class ArchiveMedalInfoVoBean {
        /**
         * Public and null until set, unlike MedalInfoVo.tagsNo, which starts as an empty list.
         */
        public List<MedalsBean> medals;
        private int totalSize;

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
    }

    /**
     * The invisible flag here is what the outer isWealthGradeInvisible reads. Of the numeric
     * fields, threshold is a long while contribution, difference and grade are ints.
     */
    public static class WealthGradeBean {
        private String bgColor;
        private int contribution;
        private String coverPath;
        private int difference;
        private int grade;
        private String gradeName;
        private String iconCoverPath;
        private boolean invisible;
        private String levelDescription;
        private boolean peak;
        private long threshold;

        public String getBgColor() {
            return bgColor;
        }

        public int getContribution() {
            return contribution;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public int getDifference() {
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

        /**
         * This boolean getter uses a "get" prefix, unlike isInvisible, so code that looks up
         * accessors by name must use getPeak for this field.
         */
        public boolean getPeak() {
            return peak;
        }

        public long getThreshold() {
            return threshold;
        }

        public boolean isInvisible() {
            return invisible;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDifference(int difference) {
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

        public void setThreshold(long threshold) {
            this.threshold = threshold;
        }
    }

}
