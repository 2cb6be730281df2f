/*
 * Holds one page of hot topics read through Gson field names: the outer bean keeps the paging
 * values and the list, and each nested Topic keeps the display and redirect data for one topic.
 * Callers read hasMore, pageId and pageSize to decide whether and which page to fetch next, and
 * walk getTopics for the entries. Fields absent from the JSON stay at their defaults, so topics is
 * null rather than empty when no list arrives.
 */
package com.ximalaya.ting.android.host.model.feed.community;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotTopicBean {

    private boolean hasMore;

    private int pageId;

    private int pageSize;

    /**
     * Gson fills this field from either the topics key or the list key, and writes it back as
     * topics; if one payload carried both keys, each read overwrites the field, so whichever
     * appears later in the JSON wins.
     */
    @SerializedName(alternate = "list", value = "topics")
    private List<Topic> topics;

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }


    /**
     * Static, so instances are created without an outer HotTopicBean; each field maps to the JSON
     * key of the same name.
     */
    public static class Topic {

        private int clickCount;

        private String coverPath;

        private String description;

        private int feedCount;

        private long id;

        /**
         * The JSON key is isFollower, matching the field name, while the accessors are isFollower
         * and setFollower.
         */
        private boolean isFollower;

        private String redirectTitle;

        private String redirectUrl;

        private String title;

        private int type;

        private VoteDetailM voteDetail;

        public int getClickCount() {
            return clickCount;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getDescription() {
            return description;
        }

        public int getFeedCount() {
            return feedCount;
        }

        public long getId() {
            return id;
        }

        public String getRedirectTitle() {
            return redirectTitle;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public VoteDetailM getVoteDetail() {
            return voteDetail;
        }

        public boolean isFollower() {
            return isFollower;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFeedCount(int feedCount) {
            this.feedCount = feedCount;
        }

        public void setFollower(boolean follower) {
            isFollower = follower;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRedirectTitle(String redirectTitle) {
            this.redirectTitle = redirectTitle;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVoteDetail(VoteDetailM voteDetail) {
            this.voteDetail = voteDetail;
        }
    }

}
