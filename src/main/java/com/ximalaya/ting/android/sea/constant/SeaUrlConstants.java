/*
 * Builds endpoint URLs from one lazily created shared instance. Every getter except
 * getNetworkCheckUrl appends a fixed path to getHomeUrl(), which is inherited from
 * ConchUrlConstants, so changing the base there moves all of them. Several getters also append
 * System.currentTimeMillis(), which makes their path differ on each call. Obtain the object
 * through getInstance and call a getter for each request rather than keeping a timestamped URL.
 */
package com.ximalaya.ting.android.sea.constant;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

/**
 * @des 声音合辑代理api url
 */
public class SeaUrlConstants extends ConchUrlConstants {

    /**
     * volatile is required for the double-checked locking in getInstance so no thread sees a
     * partly constructed instance.
     */
    private volatile static SeaUrlConstants instance4;

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static SeaUrlConstants getInstance(){
        if (instance4 == null){
            synchronized (SeaUrlConstants.class){
                if (instance4 == null){
                    instance4 = new SeaUrlConstants();
                }
            }
        }

        return instance4;
    }


    public String getReportUrl() {
        return getHomeUrl() + "/v1/report";
    }

    // 免打扰
    public String getDisturbUrl() {
        return getHomeUrl() + "/v1/disturb";
    }


    /**
     * Unlike the other getters, this returns a fixed host name with no scheme and no getHomeUrl
     * prefix.
     */
    public String getNetworkCheckUrl() {
        return "www.baidu.com";
    }

    public String getFeedUnreadCountUrl() {
        // The trailing timestamp makes the path differ on every call, ending in the current epoch
        // milliseconds. A URL built once and then reused keeps its original timestamp.
        return getHomeUrl() + "/feed/message/unreadcount/v1/" + System.currentTimeMillis();
    }

    public String getInitVoiceUrl() {
        return getHomeUrl() + "/v1/initVoice";
    }
    public String getVoiceSentencesUrl() {
        return getHomeUrl() + "/config/voice_sentences/" + System.currentTimeMillis();
    }

    public String getVoiceCardUrl() {
        return getHomeUrl() + "/v2/voiceCard";
    }

    //匹配
    public String getSlideUrl() {
        return getHomeUrl() + "/v1/slide";
    }

    // 推荐声音地址
    public String getSuggestVoicesUrl() {
        return getHomeUrl() + "/v1/suggestVoices";
    }

    public String getVoiceCardsRecommendUrl() {
        return getHomeUrl() + "/v1/voice_cards/recommend";
    }

    public String getIdentifyUrl() {
        return getHomeUrl() + "/v3/identify";
    }

    public String getFriendHallUrl() {
        return getHomeUrl() + "/v1/friendHall";
    }

    public String getFollowUrl2() {
        return getHomeUrl() + "/v1/follow";
    }

    public String getChatTokenUrl() {
        return getHomeUrl() + "/token/chat";
    }

    public String getReceivedLikeListUrl() {
        return getHomeUrl() + "/v1/voice_cards/received_like/list";
    }

    /**
     * Returns exactly the same path as getReceivedLikeListUrl.
     */
    public String getReceivedLikeListAltUrl() {
        return getHomeUrl() + "/v1/voice_cards/received_like/list";
    }
    public String getLikeEachotherHasNewUrl() {
        return getHomeUrl() + "/v1/voice_cards/like_eachother/has_new";
    }

    public String getLikeEachotherListUrl() {
        return getHomeUrl() + "/v1/voice_cards/like_eachother/list";
    }

    /**
     * Overrides the inherited ConchUrlConstants getter, so callers that hold this instance through
     * the parent type also get this /v1/hasIdentify path.
     */
    @Override
    public String getHasIdentifyUrl() {
        return getHomeUrl() + "/v1/hasIdentify";
    }

    public String getOnlineCountUrl() {
        return getHomeUrl() + "/online/count";
    }

    public String getMatchOnlineChatUrl() {
        return getHomeUrl() + "/match/online_chat";
    }

    /**
     * 拒绝曝光
     * @return
     */
    public String getRefuseExposureUrl() {
        return getHomeUrl()+"/v1/refuseExposure";
    }


    /************************************************ meet **************************************************/
    public String getMeetEntranceUrl() {
        return getHomeUrl() + "/meet/entrance/" + System.currentTimeMillis();
    }

    public String getMeetEntranceV2Url() {
        return getHomeUrl() + "/meet/entrance/v2/" + System.currentTimeMillis();
    }

    public String getMeetScopeMetadataUrl() {
        return getHomeUrl() + "/meet/scope/metadata/" + System.currentTimeMillis();
    }

    public String getRecUserListUrl() {
        return getHomeUrl() + "/meet/onlineMeet/recUserListV2/" + System.currentTimeMillis();
    }

    public String getMeetSignalSendUrl() {
        return getHomeUrl() + "/v1/meet/signal/send";
    }

    public String getMeetSignalTemplatesUrl() {
        return getHomeUrl() + "/meet/signal/templates/" + System.currentTimeMillis();
    }

    public String getMeetGreetUrl() {
        return getHomeUrl() + "/v1/meet/greet";
    }

    public String getMeetMatchStartUrl() {
        return getHomeUrl() + "/v1/meet/match/start";
    }

    public String getMeetMatchConfirmUrl() {
        return getHomeUrl() + "/v1/meet/match/confirm";
    }

    /**
     * Sits beside the original confirm path, and both stay available, so each caller picks one
     * explicitly.
     */
    public String getMeetMatchConfirmV2Url() {
        return getHomeUrl() + "/v1/meet/match/confirmV2";
    }

    public String getMeetSignalSelfUrl() {
        return getHomeUrl() + "/v1/meet/signal/self/" + System.currentTimeMillis();
    }

    public String getMeetRecommendUrl() {
        return getHomeUrl() + "/v1/meet/recommend/" + System.currentTimeMillis();
    }

}
