/*
 * Represents a comment on a track, with its reply chain, likes, VIP state and optional voice data.
 * Gson fills it through SerializedName annotations, some of which accept alternate keys. It is
 * Serializable with a fixed serialVersionUID and defines constants for comment kind and list
 * grouping. Equality uses only the comment id and author uid, while isSameUser compares uid alone.
 */
package com.ximalaya.ting.android.host.model.play;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable{
    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 正常情况
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 礼物评论
     */
    public static final int TYPE_GIFT = 1;
    /**
     * 音频评论
     */
    public static final int TYPE_VOICE = 2;
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    public static final int GROUP_TYPE_ALL = 0;
    public static final int GROUP_TYPE_HOT = 1;

    /**
     * Starts at -1, so a response that carried no ret stays distinguishable from SUCCESS, which is
     * 0.
     */
    public int ret = -1;

    public boolean isPlaying;

    public String msg;

    /**
     * Gson accepts either key for the same id field.
     */
    @SerializedName(value = "id", alternate = "commentId")
    public long id;

    public long uid;

    public String nickname;

    public String smallHeader;

    public String content;

    public long createdAt;

    /**
     * Any of the three keys fills trackId; if several appear, Gson keeps the one read last.
     */
    @SerializedName(value = "trackId", alternate = {"track_id", "recordId"})
    public long trackId;

    public long trackUid;

    public long parentId;

    public long parentUid;

    public String pNickName;

    public long ancestorId;

    public long startTime;

    public int likes;

    public boolean isVip;

    public long vipExpireTime;

    public List<CommentModel> replies;

    public int replyCount;

    public boolean liked;

    /** 语音时长 */
    public double second;

    /** 语音地址 */
    public String voiceUrl;

    /** 评论类型 */
    public int type;

    public String voicePath;

    public long updatedAt;

    /** 语音长度 */
    public int voiceDuration;

    public boolean lookAlled;

    /** 是否来自配音 */
    public boolean isFromDubbing = false;

    /** 业务号 */
    public int business = 0;

    /** 0是全部 1是热门 */
    public int groupType;

    /**
     * Two comments are equal when both id and uid match. For example, id 5 with uid 9 equals
     * another id 5 with uid 9 even if the content differs. Null and other types fail the
     * instanceof check and give false.
     */
    @Override
    public boolean equals(Object o) {
        if ((o instanceof CommentModel)) {
            if (this == o) {
                return true;
            }
            CommentModel model = (CommentModel) o;
            return this.id == model.id && this.uid == model.uid;
        }

        return false;
    }

    /**
     * 判断是否是同一用户
     * @return true：是同一用户；false：不是同一用户
     */
    public boolean isSameUser(CommentModel model){
        boolean isSame = false;
        // A null argument yields false. Otherwise only uid is compared, so two different comments
        // by one user count as the same user.
        if(model == null) {
            return isSame;
        }
        if(this == model){
            isSame = true;
        } else {
            isSame = this.uid == model.uid;
        }
        return isSame;
    }

    public CommentModel() {
        super();
    }

    /**
     * Copies field by field. replies is assigned by reference, so both objects share one list.
     * isPlaying, voiceUrl, voicePath, type, voiceDuration and groupType are not copied and keep
     * their defaults. A null argument throws NullPointerException.
     */
    public CommentModel(CommentModel commentModel) {
        this.ret = commentModel.ret;
        this.msg = commentModel.msg;
        this.id = commentModel.id;
        this.uid = commentModel.uid;
        this.nickname = commentModel.nickname;
        this.smallHeader = commentModel.smallHeader;
        this.content = commentModel.content;
        this.createdAt = commentModel.createdAt;
        this.trackId = commentModel.trackId;
        this.trackUid = commentModel.trackUid;
        this.parentId = commentModel.parentId;
        this.parentUid = commentModel.parentUid;
        this.pNickName = commentModel.pNickName;
        this.ancestorId = commentModel.ancestorId;
        this.startTime = commentModel.startTime;
        this.likes = commentModel.likes;
        this.isVip = commentModel.isVip;
        this.vipExpireTime = commentModel.vipExpireTime;
        this.replies = commentModel.replies;
        this.replyCount = commentModel.replyCount;
        this.second = commentModel.second;
        this.updatedAt = commentModel.updatedAt;
        this.liked = commentModel.liked;
        this.lookAlled = commentModel.lookAlled;
        this.isFromDubbing = commentModel.isFromDubbing;
        this.business = commentModel.business;
    }
}
