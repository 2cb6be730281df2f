/*
 * Builds chat-related request URLs from a lazily created singleton. Each getter reads the base
 * from the inherited getHomeUrl() on every call and appends a fixed path, so a changed base is
 * picked up at once. Four of the getters also append the current millisecond time as the last path
 * segment.
 */
package com.ximalaya.ting.android.main.chat.config;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

public class ChatUrlProvider extends ConchUrlConstants {

    protected static ChatUrlProvider instance4;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static ChatUrlProvider getInstance() {
        if (instance4 == null) {
            synchronized (ChatUrlProvider.class) {
                if (instance4 == null) {
                    instance4 = new ChatUrlProvider();
                }
            }
        }
        return instance4;
    }

    /**
     * 用户聊天卡片列表地址
     */
    public String getUserChatCardListUrl() {
        String prefix = getHomeUrl();
        return prefix + "/v1/userChatCardList";
    }

    /**
     * 用户聊天地址
     */
    public String getUserChatUrl() {
        String prefix = getHomeUrl();
        // The trailing System.currentTimeMillis() makes each call return a different URL: the base
        // plus "/v1/userChat/" plus the current epoch milliseconds. Identical requests therefore
        // never share a URL.
        return prefix + "/v1/userChat" + "/" + System.currentTimeMillis();
    }

    /**
     * 在线房间列表地址
     */
    public String getOnlineRoomListUrl() {
        String prefix = getHomeUrl();
        return prefix + "/user/online_room/v1/list";
    }

    /**
     * 快捷短语配置地址
     */
    public String getFastSentencesUrl() {
        String prefix = getHomeUrl();
        return prefix + "/config/fast_sentences/" + System.currentTimeMillis();
    }


    /**
     * 关注的房间列表地址
     */
    public String getFollowRoomListUrl() {
        String prefix = getHomeUrl();
        return prefix + "/room/v1/follow/list/" + System.currentTimeMillis();
    }

    /**
     * 动态消息未读数地址
     */
    public String getUnreadCountUrl() {
        String prefix = getHomeUrl();
        return prefix + "/feed/message/unreadcount/v1/" + System.currentTimeMillis();
    }

    /**
     * 快捷短语查询地址
     */
    public String getFastSentenceQueryUrl() {
        String prefix = getHomeUrl();
        // There is no time suffix here, so repeated calls give the same string.
        return prefix + "/chat/fast_sentence/query";
    }

    /**
     * 清除未读数地址
     */
    public String getClearUnreadCountUrl() {
        String prefix = getHomeUrl();
        return prefix + "/message/unreadcount/v1/clear";
    }

    /**
     * 默契话题 - 选择
     */
    public String getTacitTopicSelectUrl() {
        String prefix = getHomeUrl();
        return prefix + "/chat/tacit/topic/v1/select";
    }

    /**
     * 默契话题 - 提问
     */
    public String getTacitTopicAskUrl() {
        String prefix = getHomeUrl();
        return prefix + "/chat/tacit/topic/v1/ask";
    }

    /**
     * 默契话题 - 问题列表
     */
    public String getTacitTopicsQueryUrl() {
        String prefix = getHomeUrl();
        return prefix + "/chat/tacit/topics/v1/query";
    }
}
