/*
 * Plain bean describing one participant in a cooperative dub: the user's uid, nickname and avatar,
 * the role they take, and the video they are currently dubbing. The accessors only read or write
 * the fields with no checks, so zero ids and null strings pass through unchanged.
 */
package com.ximalaya.ting.android.host.model.play;

public class DubCoopActorData {
    private long uid;   //角色uid
    private long roleId;    //角色Id
    private String roleName;    //角色名称
    private String nickName;    //用户昵称
    private String logo;    //用户头像
    private long currentVideoId;    //当前配音的视频id

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public long getCurrentVideoId() {
        return currentVideoId;
    }

    public void setCurrentVideoId(long currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
