/*
 * Describes a challenge topic: its id, name, text, status, creator, sample track, join count and
 * type. It can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the nine fields in one fixed order, and CREATOR rebuilds instances through
 * that constructor. DubShowModel also fills instances with Gson from its topicInfo JSON.
 */
package com.ximalaya.ting.android.host.model.play;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeInfoModel implements Parcelable {
    private long topicId;       //话题Id
    private String name;        //话题名
    private String description; //话题内容
    private int status;         //状态
    private String creator;     //创建者UID
    private String creatorName; //创建者名称
    private long modelTrackId;
    private long joinCount;
    private int topicType;

    public ChallengeInfoModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other misaligns every later value. For example,
     * inserting a string before status in only the writer would make readInt consume the string's
     * bytes.
     */
    protected ChallengeInfoModel(Parcel in) {
        topicId = in.readLong();
        name = in.readString();
        description = in.readString();
        status = in.readInt();
        creator = in.readString();
        creatorName = in.readString();
        modelTrackId = in.readLong();
        joinCount = in.readLong();
        topicType = in.readInt();
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getModelTrackId() {
        return modelTrackId;
    }

    public void setModelTrackId(long modelTrackId) {
        this.modelTrackId = modelTrackId;
    }

    public long getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(long joinCount) {
        this.joinCount = joinCount;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.topicId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.status);
        dest.writeString(this.creator);
        dest.writeString(this.creatorName);
        dest.writeLong(this.modelTrackId);
        dest.writeLong(this.joinCount);
        dest.writeInt(this.topicType);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray allocates a typed array whose slots are all null.
     */
    public static final Creator<ChallengeInfoModel> CREATOR = new Creator<ChallengeInfoModel>() {
        @Override
        public ChallengeInfoModel createFromParcel(Parcel source) {
            return new ChallengeInfoModel(source);
        }

        @Override
        public ChallengeInfoModel[] newArray(int size) {
            return new ChallengeInfoModel[size];
        }
    };
}
