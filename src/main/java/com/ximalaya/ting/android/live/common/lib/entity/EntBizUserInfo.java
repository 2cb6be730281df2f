/*
 * Carries a user's role, uid, room id and mute flag for one room. The setters return this, so
 * values can be chained, for example new EntBizUserInfo().setUid(1).setRoomId(2).
 */
package com.ximalaya.ting.android.live.common.lib.entity;

/**
 * 用户身份信息
 */
public class EntBizUserInfo {

    private int roleType;//用户角色
    private long uid;
    private long roomId;
    private boolean targetIsForbbident;//禁言

    /**
     * Fields keep their defaults, 0 and false, until a setter assigns them.
     */
    public EntBizUserInfo() {
    }

    public int getRoleType() {
        return this.roleType;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean isTargetIsForbbident() {
        return this.targetIsForbbident;
    }

    public EntBizUserInfo setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }

    public EntBizUserInfo setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public EntBizUserInfo setTargetIsForbbident(boolean targetIsForbbident) {
        this.targetIsForbbident = targetIsForbbident;
        return this;
    }

    public EntBizUserInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
