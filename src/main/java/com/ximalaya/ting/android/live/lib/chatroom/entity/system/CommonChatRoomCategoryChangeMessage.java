package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * @description 通用，直播分类变化的message
 */
public class CommonChatRoomCategoryChangeMessage {

    // 直播间id
    public long roomId;
    // 分类ID
    public int categoryId;
    // 直播间主题
    public String title;
    // 电台公告
    public String notice;
    // 直播间分类
    public String categoryName;
    // 直播间分类图标
    public String categoryIconUrl;
    // 直播间分类背景图片
    public String bgImagePath;
}
