/*
 * Holds one private-message conversation entry: the local user's id, name and avatar, the
 * contact's id, name and avatar, and the latest message with its unread count, direction and
 * timestamps. equals and hashCode depend only on linkmanUid, so hash sets and list lookups treat
 * two entries for the same contact as one item. The public booleans are read and written directly,
 * without accessors.
 */
package com.ximalaya.ting.android.host.data.model.message;

import com.ximalaya.ting.android.host.model.base.BaseModel;

public class PrivateMsgModel extends BaseModel {
    // My Data
    private long id;// 标识id
    private long uid;// 用户id
    private String nickname;// 用户名称
    private String avatarPath;// 用户头像
    // Linkman Data
    private long linkmanUid;// 对方id
    private String linkmanNickname;// 对方用户名称
    private String linkmanAvatarPath;// 对方头像路径
    // Msg Data
    private String content;// 信息内容
    private int noReadCount; // 未读信息数量
    public boolean isIn;// true表示是收到的信息,false表示发出的信息
    private long lastId;// 本信息上一条信息Id
    private long updatedAt;// 消息更新时间
    private long createdAt;// 消息创建时间
    public boolean flag = true;
    public boolean isInBlacklist;  //在黑名单中
    public boolean isVerified;  //认证用户
    public boolean isOfficial;  //官方用户
    public boolean isLetterQuiet;  //对方私信勿扰
    public boolean isNoReadNumStyle;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public long getLastId() {
        return lastId;
    }

    public String getLinkmanAvatarPath() {
        return linkmanAvatarPath;
    }

    public String getLinkmanNickname() {
        return linkmanNickname;
    }

    public long getLinkmanUid() {
        return linkmanUid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o) {
            if (PrivateMsgModel.class != o.getClass())
                return false;
            return linkmanUid == ((PrivateMsgModel) o).linkmanUid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit linkmanUid into an int the way Long.hashCode does, which keeps it
        // consistent with equals. Example: linkmanUid 0x100000001 gives 0x100000001 ^ 0x1 =
        // 0x100000000, which casts to 0.
        int result = (int) (linkmanUid ^ (linkmanUid >>> 32));
        return result;
    }

    /**
     * Same value as the public isIn field; callers may use either.
     */
    public boolean isIn() {
        return isIn;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsIn(boolean isIn) {
        this.isIn = isIn;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setLinkmanAvatarPath(String linkmanAvatarPath) {
        this.linkmanAvatarPath = linkmanAvatarPath;
    }

    public void setLinkmanNickname(String linkmanNickname) {
        this.linkmanNickname = linkmanNickname;
    }

    public void setLinkmanUid(long linkmanUid) {
        this.linkmanUid = linkmanUid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Prints the private fields and flag but none of the later public status booleans such as
        // isInBlacklist or isVerified.
        return "PrivateMsgModel [id=" + id + ", uid=" + uid + ", nickname=" + nickname + ", avatarPath=" + avatarPath + ", linkmanUid=" + linkmanUid + ", linkmanNickname=" + linkmanNickname + ", linkmanAvatarPath="
                + linkmanAvatarPath + ", content=" + content + ", noReadCount=" + noReadCount + ", isIn=" + isIn + ", lastId=" + lastId + ", updatedAt=" + updatedAt + ", createdAt=" + createdAt + ", flag=" + flag
                + "]";
    }
}
