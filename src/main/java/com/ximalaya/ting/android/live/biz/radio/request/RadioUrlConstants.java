/*
 * Builds the endpoint URLs for the radio guardian, club and favorite-room requests from the live
 * server host. A lazily created singleton exposes them, and every URL hangs off one of two base
 * paths derived from getLiveServerMobileHttpHost.
 */
package com.ximalaya.ting.android.live.biz.radio.request;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

public class RadioUrlConstants extends UrlConstants {

    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully
     * constructed object to other threads.
     */
    private volatile static RadioUrlConstants instance;

    private RadioUrlConstants() {

    }

    /**
     * The first null check avoids locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static RadioUrlConstants getInstance() {
        if (instance == null) {
            synchronized (RadioUrlConstants.class) {
                if (instance == null) {
                    instance = new RadioUrlConstants();
                }
            }
        }
        return instance;
    }

    public final String getEntHallBaseUrl(){
        // The host is joined with no separator, so it must already end with the slash that
        // precedes the base path.
        return getLiveServerMobileHttpHost() + "doom-web";
    }

    public final String getGuardianBaseUrl(){
        // Every club and guardian URL below appends its path to this base, so a change here moves
        // all of them together.
        return getLiveServerMobileHttpHost() + "doom-daemon-web";
    }

    /**
     * 删除过期守护
     * @return
     */
    public String getDeleteExpiredGuardianUrl() {
        return getGuardianBaseUrl() + "/v1/club/delete/expired";
    }

    /**
     * 开通守护
     */
    public String getOpenGuardianUrlV2(){
        return getGuardianBaseUrl()+"/v1/club/open/v2";
    }

    /**
     * 我的守护列表
     * @return
     */
    public String getMyGuardianList(){
        return getGuardianBaseUrl()+"/v1/club/my/daemon";
    }

    /**
     * 守护排行榜
     * @return
     */
    public String getGuardianRankInfoUrlV1(){
        return getGuardianBaseUrl()+"/v1/daemon/favorite/rank/total";
    }

    public String getPrivilegeUrl() {
        return getGuardianBaseUrl()+"/v1/source/privilege";
    }

    /**
     * 开通俱乐部提示语
     * @return
     */
    public String getGuardianIntroductionUrl() {
        return getGuardianBaseUrl()+"/v1/club/introduction";
    }

    /**
     * 开通俱乐部送出礼物
     * @return
     */
    public String getOpenGuardGiftInfo() {
        return getGuardianBaseUrl()+"/v1/club/join/gift";
    }

    /**
     * 加入俱乐部
     * @return
     */
    public String joinGuardianGroup() {
        return getGuardianBaseUrl()+"/v1/club/join";
    }

    /**
     * 退出俱乐部
     * @return
     */
    public String quitGuardianGroup() {
        return getGuardianBaseUrl()+"/v1/club/quit";
    }

    /**
     * 开通黄金俱乐部
     * @return
     */
    public String joinGoldGuardianGroup() {
        return getGuardianBaseUrl()+"/v1/club/gold/join";
    }

    /**
     * 续费黄金俱乐部
     * @return
     */
    public String renewGoldGuardianGroup() {
        return getGuardianBaseUrl()+"/v1/club/gold/renew";
    }

    /**
     * 开启俱乐部
     * @return
     */
    public String openGuardianGroup() {
        return getGuardianBaseUrl()+"/v1/club/open";
    }

    /**
     * 获取俱乐部列表
     * @return
     */
    public String guardianGroupList() {
        return getGuardianBaseUrl()+"/v1/daemon/rank/total";
    }

    /**
     * 获取俱乐部详情
     * @return
     */
    public String guardianGroupInfo() {
        return getGuardianBaseUrl()+"/v2/club/detail/fans";
    }

    /**
     * 上报任务数据
     * @return
     */
    public String uploadTaskInfo() {
        return getGuardianBaseUrl()+"/v1/friendship/add";
    }

    public String presideGuardianGroupInfo() {
        return getGuardianBaseUrl()+"/v1/club/detail/anchor";
    }

    public String removeFavoriteRoom(long roomId) {
        // The room id is embedded in the path. For example, roomId 123 gives the entertainment
        // base followed by "/entertain/favorite/123/remove/v1", and addFavoriteRoom differs only
        // in "add".
        return getEntHallBaseUrl()+"/entertain/favorite/" + roomId + "/remove/v1";
    }

    public String addFavoriteRoom(long roomId) {
        return getEntHallBaseUrl()+"/entertain/favorite/" + roomId + "/add/v1";
    }
}
