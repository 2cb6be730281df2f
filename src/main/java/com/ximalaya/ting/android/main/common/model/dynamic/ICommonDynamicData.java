/*
 * Contract for reading and updating an item's id, like count, praised state and follow state;
 * DynamicDetailContent clamps counts at zero.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

public interface ICommonDynamicData {
    long getId();
    void addLikeCount(int count);
    void deleteLikeCount(int count);
    long getLikeCount();
    boolean isPraised();
    void setFollow(boolean isFollow);
    void setPraised(boolean isPraised);
}
