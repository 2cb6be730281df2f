/*
 * Builds the full endpoint URLs for the feed module by appending fixed paths to getHomeUrl(),
 * inherited from ConchUrlConstants and read again on every call. One lazily created instance is
 * shared through getInstance. The read endpoints end with System.currentTimeMillis(), so each call
 * returns a new string.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

public class DynamicUrls extends ConchUrlConstants {


    /**
     * volatile makes a fully constructed instance visible to other threads once the reference is
     * published by the double-checked lock.
     */
    private static volatile DynamicUrls instance3 = null;

    public static DynamicUrls getInstance() {
        // The unsynchronized check skips locking after creation; the second check inside the lock
        // stops two racing threads from each creating an instance.
        if (instance3 == null) {
            synchronized (DynamicUrls.class) {
                if (instance3 == null) {
                    instance3 = new DynamicUrls();
                }
            }
        }
        return instance3;
    }

    public String getCreateFirstCommentUrl(){
        return getHomeUrl()+ "/feed/comment/v1/create";
    }
    // 一级评论点赞
    public String getPraiseCommentUrl(){
        return getHomeUrl()+ "/praise/v1/comment/create";
    }

    public String getCreateSecondCommentUrl(){
        return getHomeUrl()+ "/feed/comment/v1/create/second";
    }

    public String getDeleteCommentUrl(){
        return getHomeUrl()+ "/feed/comment/v1/delete";
    }
    public String getDeletePraiseCommentUrl(){
        return getHomeUrl()+ "/praise/v1/comment/delete";
    }

    public String getHomeTabListUrl(){
        // Example: at millis 1000 the URL ends in /home_exposure_enbaled/v1/1000, so callers must
        // not cache the string because it changes every millisecond.
        return getHomeUrl()+ "/feed/area/channel/home_exposure_enbaled/v1/"+ System.currentTimeMillis();
    }
    public String getTopicListUrl(){
        return getHomeUrl()+ "/feed/topics/v1/"+ System.currentTimeMillis();
    }

    public String getParseLinkUrl() {
        return getHomeUrl()+ "/thirdparty/url/parse/post/v1";
    }

    public String getFeedRankUrl(long id) {
        return getHomeUrl()+ "/quizzes/rank/v1/feed/" + id + "/" + System.currentTimeMillis();
    }

    // 动态发动向
     public String getPostDynamicUrl(){
         return getHomeUrl()+ "/feed/content/post/v1";
    }
    public String getPaperRankUrl(long id) {
        return getHomeUrl()+ "/quizzes/rank/v1/paper/"+ id + "/"+System.currentTimeMillis();
    }


    public String getCommentedMessageUrl() {
        return getHomeUrl()+ "/feed/message/commented/v1/"+System.currentTimeMillis();
    }
    public String getLikedMessageUrl() {
        return getHomeUrl()+ "/feed/message/liked/v1/"+System.currentTimeMillis();
    }

    public String getFirstCommentQueryUrl() {
        return getHomeUrl()+ "/feed/comment/v1/query/"+ System.currentTimeMillis();
    }

    public String getSecondCommentQueryUrl(){
        return getHomeUrl()+ "/feed/comment/v1/query/secondary/"+System.currentTimeMillis();
    }
}
