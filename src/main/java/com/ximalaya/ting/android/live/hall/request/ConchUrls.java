package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

/**
 * URL builders for the room services. Every path is appended directly to the base from
 * getApiAddress(), getHomeUrl() or getDoomWebUrl().
 */
public class ConchUrls extends ConchUrlConstants {

    /**
     * Protected, so only subclasses and this package can construct one. Other callers use
     * getInstance().
     */
    protected ConchUrls() {
    }

    /**
     * Returns the single instance. Class initialization of the holder creates it on the first
     * call, with no explicit locking.
     */
    public static ConchUrls getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 礼物榜服务
     */
    private String getLiveGiftRankServiceBaseUrl() {
        // No separator is inserted between the API address and the service name.
        return getApiAddress() + "gift-rank";
    }

    /**
     * 授权服务
     */
    private String getLiveLamiaAuthorizeServiceBaseUrl() {
        return getApiAddress() + "lamia-authorize-web";
    }

    /**
     * 添加管理员
     */
    public String getAddAdminUrl() {
        return getDoomWebUrl() + "/entertain/admin/add/v1";
    }

    /**
     * 添加主持人
     */
    public String getAddPresenterUrl() {
        return getDoomWebUrl() + "/entertain/presenter/add/v1";
    }

    /**
     * 禁言房间
     */
    public String getBanRoomUrl() {
        return getDoomWebUrl() + "/entertain/room/ban/v1";
    }

    /**
     * 移除主持人
     */
    public String getRemovePresenterUrl() {
        return getDoomWebUrl() + "/entertain/presenter/remove/v1";
    }

    /**
     * 创建房间
     */
    public String getCreateRoomUrl() {
        return getDoomWebUrl() + "/entertain/room/create/v1";
    }

    /**
     *  主持人名单
     */
    public String getPresenterListUrl() {
        // The trailing System.currentTimeMillis() makes the URL differ from call to call.
        return getDoomWebUrl() + "/entertain/presenter/list/v1/" + System.currentTimeMillis();
    }

    /**
     * 礼物列表
     */
    public String getGiftListUrl() {
        return getHomeUrl() + "/coin/v1/gift/list/" + System.currentTimeMillis();
    }

    /**
     * 房间排名
     */
    public String getRoomRankUrl() {
        return getHomeUrl() + "/room/v1/rank/list";
    }

    /**
     * 我的电台
     */
    public String getMyRadioUrl() {
        return getDoomWebUrl() + "/entertain/my/radio/v1/" + System.currentTimeMillis();
    }

    /**
     * 用户状态
     */
    public String getUserStatusUrl(long roomId) {
        return getDoomWebUrl() + "/entertain/userstatus/" + roomId + "/v1";
    }

    /**
     * 我的房间页
     */
    public String getMyPageUrl() {
        return getDoomWebUrl() + "/entertain/my/page/v1/" + System.currentTimeMillis();
    }

    public String addFavoriteRoom(long roomId) {
        // Example: roomId 88 gives the doom-web base + "/entertain/favorite/88/add/v1".
        return getDoomWebUrl() + "/entertain/favorite/" + roomId + "/add/v1";
    }

    /**
     * 房间详情
     */
    public final String getRoomUrl(long roomId) {
        // Example: roomId 88 gives home + "/room/88/v2/" followed by the current millis.
        return getHomeUrl() + "/room/" + roomId + "/v2/" + System.currentTimeMillis();
    }

    public String getMyPageUrlV3() {
        return getDoomWebUrl() + "/entertain/my/page/v3/" + System.currentTimeMillis();
    }

    public String getEnterRoomUrl(long roomId) {
        return getHomeUrl() + "/room/" + roomId + "/v2/enter/" + System.currentTimeMillis();
    }

    /**
     * 获取礼物面板运营位
     */
    public String getGiftTabUrl() {
        return getDoomWebUrl() + "/doom/operationtab/gift";
    }

    /**
     * 获取room用户信息
     */
    public String getRoomUserInfoUrl(long roomUid) {
        return getHomeUrl() + "/room/v1/" + roomUid + "/userinfo";
    }

    public String getResourceQueryUrl() {
        return getDoomWebUrl() + "/entertain/source/query/v1";
    }

    /**
     * 分类列表
     */
    public String getCategorySearchUrl() {
        return getDoomWebUrl() + "/entertain/category/search/" + System.currentTimeMillis();
    }

    public String getHomeFavoriteUrl() {
        return getDoomWebUrl() + "/entertain/homepage/favorite/v1/" + System.currentTimeMillis();
    }

    public String getSortRoomUrl() {
        return getDoomWebUrl() + "/entertain/homepage/sortroom/v1/" + System.currentTimeMillis();
    }

    public final String getGuardianBaseUrl() {
        return getApiAddress() + "doom-daemon-web";
    }

    public String getGuardianRankInfoUrlV1() {
        return getGuardianBaseUrl() + "/v1/daemon/favorite/rank/total";
    }

    /**
     * 管理员列表
     */
    public String getAdminListUrl() {
        return getDoomWebUrl() + "/entertain/admin/list/v1/" + System.currentTimeMillis();
    }

    /**
     * 订阅房列表
     */
    public String getFavoriteListUrl() {
        return getDoomWebUrl() + "/entertain/favorite/list/v1/" + System.currentTimeMillis();
    }

    /**
     * 榜单说明文档
     */
    public String getRankDocumentUrl() {
        return getHomeUrl() + "/room/v1/rank/document";
    }

    /**
     * 停止连续打赏地址
     */
    public String stopConsecutiveSendUrl() {
        return getHomeUrl() + "/coin/v1/gift/consecutive_send/stop";
    }

    /**
     * 送礼地址
     */
    public String sendGiftUrl() {
        return getHomeUrl() + "/coin/v1/gift/send";
    }

    /**
     * 禁言名单
     */
    public String getBanListUrl() {
        return getDoomWebUrl() + "/entertain/room/ban/list/" + System.currentTimeMillis();
    }

    public String getPlayUrl() {
        // Built on the authorize service base, not on doom-web.
        return getLiveLamiaAuthorizeServiceBaseUrl() + "/v1/app/entertain/play/" + System.currentTimeMillis();
    }

    /**
     * Overrides the parent, so every doom-web URL in this class resolves under getApiAddress() +
     * "doom-web".
     */
    @Override
    public String getDoomWebUrl() {
        return getApiAddress() + "doom-web";
    }

    /**
     * 删除管理员
     */
    public String getRemoveAdminUrl() {
        return getDoomWebUrl() + "/entertain/admin/remove/v1";
    }

    /**
     * 更新房间
     */
    public String getUpdateRoomUrl() {
        return getDoomWebUrl() + "/entertain/room/update/v1";
    }

    public String removeFavoriteRoom(long roomId) {
        return getDoomWebUrl() + "/entertain/favorite/" + roomId + "/remove/v1";
    }

    /**
     * INSTANCE is built only when InstanceHolder is first loaded.
     */
    private static class InstanceHolder {
        private static final ConchUrls INSTANCE = new ConchUrls();
    }
}
