/*
 * Holds the data for a PK-style banner: topic name and id, a sort value, a suffix, a cover image
 * URL, a participant count and a list of barrage users. BannerModel refers to it through its
 * pkBannerModel field. The users list is stored by reference, so the getter hands back the same
 * list the setter received.
 */
package com.ximalaya.ting.android.host.model.ad;

import java.util.List;

public class PKBannerModel {
    private String name;

    private long sort;

    private String suffix;

    private String surfaceUrl;

    private long topicId;

    /**
     * A separate number set on its own; nothing here derives it from the size of users.
     */
    private long userCount;

    private List<PKBannerBarrageModel> users;

    public String getName() {
        return name;
    }

    public long getSort() {
        return sort;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSurfaceUrl() {
        return surfaceUrl;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getUserCount() {
        return userCount;
    }

    public List<PKBannerBarrageModel> getUsers() {
        return users;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setSurfaceUrl(String surfaceUrl) {
        this.surfaceUrl = surfaceUrl;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public void setUsers(List<PKBannerBarrageModel> users) {
        this.users = users;
    }
}
