/*
 * Holds one recommended subject (special) item: its covers, titles, content type, id, release time
 * and hot flag, read by Gson from the annotated JSON keys. A list of these is carried by
 * SubjectMList. The fields smallLogo, nickname, personalSignature, uid and intro have no
 * annotation, so Gson reads them under their own field names. toString dumps the annotated fields
 * as name=value lines, for logging.
 */
package com.ximalaya.ting.android.host.data.model.recommend;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐模块-专题数据模型
 *
 */

public class SubjectM {
    @SerializedName("coverPathSmall")
    private String coverPathSmall;
    @SerializedName("coverPathBig")
    private String coverPathBig;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("footnote")
    private String footnote;
    @SerializedName("contentType")
    private int contentType; // 1专辑，2声音
    /**
     * Unlike the other fields, title is public and can also be set directly, bypassing setTitle.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("specialId")
    private long specialId;
    @SerializedName("releasedAt")
    private long releasedAt;
    /**
     * The getter for this flag is isHot() and the setter is setHot, not setIsHot.
     */
    @SerializedName("isHot")
    private boolean isHot;

    /**
     * These fields are read from JSON keys matching their names. toString leaves them out.
     */
    private String smallLogo;
    private String nickname;
    private String personalSignature;
    private long uid;
    private String intro;

    public int getContentType() {
        return contentType;
    }

    public String getCoverPathBig() {
        return coverPathBig;
    }

    public String getCoverPathSmall() {
        return coverPathSmall;
    }

    public String getFootnote() {
        return footnote;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public long getReleasedAt() {
        return releasedAt;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public long getSpecialId() {
        return specialId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverPathBig(String coverPathBig) {
        this.coverPathBig = coverPathBig;
    }

    public void setCoverPathSmall(String coverPathSmall) {
        this.coverPathSmall = coverPathSmall;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setReleasedAt(long releasedAt) {
        this.releasedAt = releasedAt;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public void setSpecialId(long specialId) {
        this.specialId = specialId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Writes the nine annotated fields as "name=value" lines, each ending in "\n", e.g.
     * "specialId=12\ncontentType=1\n...". A null string field prints as "null". smallLogo,
     * nickname, personalSignature, uid and intro are not included.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("specialId").append("=").append(getSpecialId()).append("\n");
        sb.append("contentType").append("=").append(getContentType()).append("\n");
        sb.append("coverPathBig").append("=").append(getCoverPathBig()).append("\n");
        sb.append("coverPathSmall").append("=").append(getCoverPathSmall()).append("\n");
        sb.append("title").append("=").append(getTitle()).append("\n");
        sb.append("subtitle").append("=").append(getSubtitle()).append("\n");
        sb.append("footnote").append("=").append(getFootnote()).append("\n");
        sb.append("releasedAt").append("=").append(getReleasedAt()).append("\n");
        sb.append("isHot").append("=").append(isHot()).append("\n");
        return sb.toString();
    }

}
