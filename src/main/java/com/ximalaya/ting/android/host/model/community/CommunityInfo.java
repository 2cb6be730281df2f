/*
 * Parcelable model of a community (circle) that Gson fills from JSON and that can be passed
 * between Android components through a Parcel. The Parcel constructor reads fields in exactly the
 * order and types that writeToParcel writes them. Only the int, long, String and boolean fields
 * listed there cross a Parcel; ownerUid, latestEssenceArticle and essenceArticles are neither
 * written nor read, so an instance rebuilt from a Parcel has them at 0 or null.
 */
package com.ximalaya.ting.android.host.model.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityInfo implements Parcelable {

    public boolean isJoin;/**是否是加入状态*/
    public String url;
    public String logo;/**圈子logo*/
    public String logoMiddle;/**圈子logo中等大小 */
    public String logoSmall;/**圈子logo 小 */
    public String name;/**圈子名*/

    /**
     * Gson fills this field from either the "introduce" or the "intro" JSON key, and writes it
     * back under "introduce".
     */
    @SerializedName(alternate = "intro", value = "introduce")
    public String introduce;/**圈子简介*/
    public int articleCount;/**圈子下包含动态个数*/
    public int id;
    public int type;
    public int memberCount;/**圈子成员数*/
    public int sectionId;

    public int memberType;//用户角色，0访客 1黑名单 2成员 3管理员 4群主

    public long ownerUid;

    public long defaultSectionId; // 默认板块 id

    public long defaultCategoryId; // 默认二级分类 id

    public ArticleInfo latestEssenceArticle;

    public List<EssenceArticle> essenceArticles;

    /**
     * Each read must match writeToParcel in order and type; inserting, dropping or reordering one
     * read shifts every later field onto the wrong bytes.
     */
    protected CommunityInfo(Parcel in) {
        articleCount = in.readInt();
        id = in.readInt();
        type = in.readInt();
        introduce = in.readString();
        isJoin = in.readByte() != 0;
        logo = in.readString();
        logoMiddle = in.readString();
        logoSmall = in.readString();
        memberCount = in.readInt();
        name = in.readString();
        sectionId = in.readInt();
        url = in.readString();
        defaultSectionId = in.readLong();
        defaultCategoryId = in.readLong();
        memberType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articleCount);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(introduce);
        // The boolean is stored as one byte, 1 or 0, and the constructor turns it back with a
        // nonzero test.
        dest.writeByte((byte) (isJoin ? 1 : 0));
        dest.writeString(logo);
        dest.writeString(logoMiddle);
        dest.writeString(logoSmall);
        dest.writeInt(memberCount);
        dest.writeString(name);
        dest.writeInt(sectionId);
        dest.writeString(url);
        dest.writeLong(defaultSectionId);
        dest.writeLong(defaultCategoryId);
        dest.writeInt(memberType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CommunityInfo> CREATOR = new Creator<CommunityInfo>() {
        @Override
        public CommunityInfo createFromParcel(Parcel in) {
            return new CommunityInfo(in);
        }

        @Override
        public CommunityInfo[] newArray(int size) {
            return new CommunityInfo[size];
        }
    };

    /**
     * Not Parcelable and not written by writeToParcel, so it is only filled from JSON.
     */
    public static class ArticleInfo {
        public long id;
        public String title;
        public int commentCount;
        public int praiseCount;
        public long createdAt;
        public String url;
    }
}
