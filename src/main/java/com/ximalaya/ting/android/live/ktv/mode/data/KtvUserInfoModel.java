/*
 * Extends the shared user model with KTV role data and maps it onto the publisher interface used
 * by streaming code, reporting this user's nickname and uid as the publisher's.
 */
package com.ximalaya.ting.android.live.ktv.mode.data;

import com.ximalaya.ting.android.live.common.lib.entity.UserInfoModel;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;

public class KtvUserInfoModel extends UserInfoModel implements IPublishUserInfo {
    private int roleType;
    private boolean hasFavorited;
    /**
     * -1 means no stream role has been set; only setStreamRoleType changes it.
     */
    private int streamRoleType = -1;

    /**
     * Roles 1 and 3 qualify. The default role 0 matches neither this check nor isAudience.
     */
    public boolean canBePresenter() {
        return getRoleType() == 1
                || getRoleType() == 3;
    }

    @Override
    public String getPublisherNickname() {
        return getNickname();
    }

    @Override
    public long getPublisherUid() {
        return getUid();
    }

    public int getRoleType() {
        return roleType;
    }


    public int getStreamRoleType() {
        return streamRoleType;
    }

    /**
     * Negative roles also count as audience, so a role of -1 is treated like role 9.
     */
    public boolean isAudience() {
        return getRoleType() == 9
                || getRoleType() < 0;
    }

    public boolean isHasFavorited() {
        return hasFavorited;
    }

    public UserInfoModel setHasFavorited(boolean hasFavorited) {
        this.hasFavorited = hasFavorited;
        return this;
    }


    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public KtvUserInfoModel setStreamRoleType(int streamRoleType) {
        this.streamRoleType = streamRoleType;
        return this;
    }
}
