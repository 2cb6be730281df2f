/*
 * Holds a single message in a chat thread. It carries the message id and text, the other party's
 * uid, name and avatar, the local user's uid, name and avatar, timestamps kept as strings, and
 * read and direction flags. Two messages count as equal only when they share a nonzero id, so each
 * message with id 0 differs from every other object but itself.
 */
package com.ximalaya.ting.android.host.data.model.message;

import com.ximalaya.ting.android.host.model.base.BaseModel;

public class TalkModel extends BaseModel {
    public long id;// 本信息标识ID
    public String content;// 信息内容
    public String withUid;// 发信人
    public String withNickname;// 发信人昵称
    public String withAvatarPath;// 发信人头像
    public String updatedAt;// 私信更新时间
    public String createdAt;// 私信创建时间
    public boolean flag = true;
    public boolean isIn;
    public String myKey = "";
    public long uniqueId;
    public boolean hasRead;
    public boolean SendMsg_FLAG = true;
    public String time;
    public String uid;
    public String nickname;
    public String avatarPath;

    public TalkModel() {
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWithAvatarPath() {
        return withAvatarPath;
    }

    public String getWithNickname() {
        return withNickname;
    }

    public String getWithUid() {
        return withUid;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWithAvatarPath(String withAvatarPath) {
        this.withAvatarPath = withAvatarPath;
    }

    public void setWithNickname(String withNickname) {
        this.withNickname = withNickname;
    }

    public void setWithUid(String withUid) {
        this.withUid = withUid;
    }


    public void setIsIn(boolean isIn) {
        this.isIn = isIn;
    }

    public boolean getIsIn() {
        return isIn;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o) {
            if (o == this)
                return true;
            if (o instanceof TalkModel)
                return id != 0 && ((TalkModel) o).getId() != 0 && ((TalkModel) o).id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id in the usual 31-based form, so equal models share a hash. Example: id 5
        // gives 31 * 1 + 5 = 36, and every id-0 model hashes to 31 while staying unequal.
        final int prime = 31;
        int res = 1;
        res = prime * res + (int) (id ^ (id >>> 32));
        return res;
    }
}
