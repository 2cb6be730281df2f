package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

/**
 * A dynamic (feed post) as the feed bundle's lists and the host's models share it: who it is, and the counts and
 * state that change while it is shown.
 */
public interface IDynamicBean {

    int getType();

    long getId();

    long getTimeline();

    void setCommentCount(int commentCount);

    void setIsPraise(boolean isPraise);

    void setPraiseCount(int praiseCount);

    void setRepostCount(int repostCount);

    void setStatue(int statue);

    int getStatue();

    void setVideoPlayCount(long videoPlayCount);

    void setVoteCount(String voteInfo);
}
