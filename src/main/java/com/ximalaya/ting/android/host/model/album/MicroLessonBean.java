/*
 * Holds the fields of a micro lesson as private fields with plain getters and setters, and renders
 * them as text through toString.
 */
package com.ximalaya.ting.android.host.model.album;

public class MicroLessonBean {

    /**
     * 微课id
     */
    private int id;

    /**
     * 主播uid
     */
    private int uid;

    /**
     * 直播间类型
     */
    private int liveType;

    /**
     * 计划微课标题
     */
    private String title;

    /**
     * 计划微课封面
     */
    private String cover;

    /**
     * 开课类型
     */
    private int openType;

    /**
     * 参与人数 | 报名人数
     */
    private int participationCount;

    /**
     * 计划微课数
     */
    private int planLessonCount;

    /**
     * 计划微课副标题
     */
    private String subTitle;

    /**
     * 直播状态
     */
    private int liveStatus;


    /**
     * The numeric fields are ints that read 0 until set, and the string fields read null until
     * set.
     */
    public int getId() {
        return id;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getOpenType() {
        return openType;
    }

    /**
     * Setters store values without checks; a negative count or an empty title is kept as given.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setParticipationCount(int participationCount) {
        this.participationCount = participationCount;
    }

    public void setPlanLessonCount(int planLessonCount) {
        this.planLessonCount = planLessonCount;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getParticipationCount() {
        return participationCount;
    }

    public String getCover() {
        return cover;
    }

    public int getPlanLessonCount() {
        return planLessonCount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Lists every field except liveStatus, so two objects differing only in live status print the
     * same; a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "MicroLessonBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", liveType=" + liveType +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", openType=" + openType +
                ", participationCount=" + participationCount +
                ", planLessonCount=" + planLessonCount +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
