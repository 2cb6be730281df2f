/*
 * Accessors for a home zone's id, name, images, counts and join/sign state, plus setSign.
 */
package com.ximalaya.ting.android.main.common.model.zone;

public interface IBaseHomeZoneModel {
    long getId();

    String getName();

    String getAvatar();

    String getCover();

    int getFeedCount();

    int getJoinCount();

    boolean isJoined();

    boolean isSigned();

    void setSign();
}
